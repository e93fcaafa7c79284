/*
 * Adapter for the replacement-user picker. Each row shows a member's name, an avatar loaded from
 * HxContant.imageUrl plus the stored value, a host or co-host label, and a check mark. The list
 * comes from setData or setSearchData. setSearchData also sets a query whose first match in a name
 * is coloured red. setSelectedModel decides which memUuid shows the check on bind. A tap shows the
 * check at once and reports the model to OnAdapterListener.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedReplaceWhiteBoardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HXMeetingUserInfoModel> mList;
    /**
     * Starts as a blank model, so at first only a member whose memUuid equals the blank model's
     * shows the check.
     */
    private HXMeetingUserInfoModel selectedModel;
    private Context mContext;
    /**
     * An empty query means no highlighting. Any other value is matched against lower-cased names.
     */
    private String searchQuery;
    private OnAdapterListener onAdapterListener;

    public SelectedReplaceWhiteBoardAdapter(Context mContext) {
        // Starts with an empty list, so the item count is 0 before setData is called.
        this.mList = new ArrayList<>();
        this.selectedModel = new HXMeetingUserInfoModel();
        this.searchQuery = "";
        this.mContext = mContext;
    }

    public void setData(List<HXMeetingUserInfoModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    public void setSelectedModel(HXMeetingUserInfoModel selectedModel) {
        // A null argument is ignored, and the previous selection is kept. This method does not
        // notify, so rows that are already bound keep their check marks until they are bound
        // again.
        if (selectedModel != null) {
            this.selectedModel = selectedModel;
        }
    }

    public void setSearchData(List<HXMeetingUserInfoModel> mList, String searchQuery) {
        this.mList = mList;
        // Replaces both the list and the query, then redraws all rows so that every name is
        // highlighted again against the new query.
        this.searchQuery = searchQuery;
        notifyDataSetChanged();
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    @NonNull
    @Override
    public SelectedOrgMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_select_replace_whiteboard_list_item, parent, false);
        return new SelectedOrgMemberHolder(view);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectedOrgMemberHolder selectedOrgMemberHolder = (SelectedOrgMemberHolder) holder;
        // Reads the holder's adapter position rather than the position parameter, so the row is
        // always bound to the entry where the holder currently is.
        int index = holder.getAdapterPosition();
        HXMeetingUserInfoModel model = mList.get(index);
        String userName = model.getUserName();

        // Only the name is lower-cased; the query is used as given. So "li" highlights "Alice",
        // but "Li" matches nothing, and the name is then shown as plain text.
        if (searchQuery.isEmpty() || !userName.toLowerCase().contains(searchQuery)) {
            selectedOrgMemberHolder.tv_name.setText(userName);
        } else {
            SpannableString spannableString = new SpannableString(userName);
            // Only the first match is coloured. For name "Alice" and query "li", startIndex is 1
            // and endIndex is 3, so "li" turns red.
            int startIndex = userName.toLowerCase().indexOf(searchQuery);
            int endIndex = startIndex + searchQuery.length();
            spannableString.setSpan(new ForegroundColorSpan(Color.RED), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            selectedOrgMemberHolder.tv_name.setText(spannableString);
        }

        selectedOrgMemberHolder.ll_header.setVisibility(View.VISIBLE);
        selectedOrgMemberHolder.iv_header.loadImage(HxContant.imageUrl + model.getUserAvatar());


        // Host takes priority over co-host. Members with neither flag hide tv_bottom so that
        // recycled rows lose any old label.
        if (model.isHost()) {
            selectedOrgMemberHolder.tv_bottom.setText(R.string.meeting_host);
            selectedOrgMemberHolder.tv_bottom.setVisibility(View.VISIBLE);
        } else if (model.isCoHost()) {
            selectedOrgMemberHolder.tv_bottom.setText(R.string.assist_host);
            selectedOrgMemberHolder.tv_bottom.setVisibility(View.VISIBLE);
        } else {
            selectedOrgMemberHolder.tv_bottom.setVisibility(View.GONE);
        }

        selectedOrgMemberHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the check on the tapped row straight away. It does not change
                // selectedModel or clear the checks on other rows.
                selectedOrgMemberHolder.iv_select.setVisibility(View.VISIBLE);
                if (onAdapterListener != null) {
                    onAdapterListener.onItemClick(selectedOrgMemberHolder.getAdapterPosition(), model);
                }
            }
        });

        // On each bind, the check mark depends on matching memUuid with selectedModel. INVISIBLE
        // is used rather than GONE so that the row layout keeps its width either way.
        if (model.getMemUuid().equals(selectedModel.getMemUuid())) {
            selectedOrgMemberHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            selectedOrgMemberHolder.iv_select.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the row's views once per inflated row. The constructor is private, so only this
     * adapter creates holders.
     */
    public class SelectedOrgMemberHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root_view;
        private RelativeLayout ll_header;
        private ImageView iv_select;
        private TextView tv_name;
        private TextView tv_bottom;
        private CircleImageView iv_header;

        private SelectedOrgMemberHolder(View view) {
            super(view);
            root_view = view.findViewById(R.id.root_view);
            tv_bottom = view.findViewById(R.id.tv_bottom);
            tv_name = view.findViewById(R.id.tv_name);
            iv_header = view.findViewById(R.id.iv_header);
            ll_header = view.findViewById(R.id.ll_header);
            iv_select = view.findViewById(R.id.iv_select);
        }
    }

    public interface OnAdapterListener {
        void onItemClick(int position, HXMeetingUserInfoModel memberInfoResponseModel);
    }
}
