/*
 * Shows meeting members in a RecyclerView for picking one, with an avatar, a role label, a device
 * badge and a check mark on the selected member. The owner supplies rows through setData or
 * setSearchData; the second also sets a query whose first match in each name is drawn in red.
 * setSelectedModel marks the chosen member, and each of these setters refreshes the whole list.
 * Tapping a row shows its check mark at once and reports the position and model through
 * OnAdapterListener; during binding, the selection is matched by member uuid.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.adapter;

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

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingClientDeviceType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class DesignationHostAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any data is set; the setters keep the caller's
     * list itself, so later changes to it appear after the next refresh.
     */
    private List<HXMeetingUserInfoModel> mList = new ArrayList<>();
    /**
     * Starts as a blank model so binding can compare uuids without checking selectedModel for
     * null.
     */
    private HXMeetingUserInfoModel selectedModel = new HXMeetingUserInfoModel();// 当前选中的成员
    private String searchQuery = "";//用于搜索结果高亮显示

    private Context mContext;

    public DesignationHostAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<HXMeetingUserInfoModel> mList) {
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    /**
     * A null argument keeps the previous selection but still rebinds every row.
     */
    public void setSelectedModel(HXMeetingUserInfoModel selectedModel) {
        if (selectedModel != null) {
            this.selectedModel = selectedModel;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Each name is lowercased before matching, but the query is not, so an uppercase letter in the
     * query never matches; an empty query turns highlighting off.
     */
    public void setSearchData(List<HXMeetingUserInfoModel> mList, String searchQuery) {
        this.mList = mList;
        this.searchQuery = searchQuery;
        this.notifyDataSetChanged();
    }

    private OnAdapterListener onAdapterListener;

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public interface OnAdapterListener {
        void onItemClick(int position, HXMeetingUserInfoModel model);
    }


    @Override
    public SelectedOrgMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_designation_host_item, parent, false);
        return new SelectedOrgMemberHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedOrgMemberHolder selectedOrgMemberHolder = ((SelectedOrgMemberHolder) holder);
        // Reads the row through the holder's current adapter position rather than the position
        // argument.
        HXMeetingUserInfoModel model = mList.get(holder.getAdapterPosition());
        String name = model.getUserName();
        // Rows with an empty member uuid show only the plain name, with avatar and divider hidden
        // and no highlighting.
        if (model.getMemUuid().isEmpty()) {
            selectedOrgMemberHolder.tv_name.setText(name);
            selectedOrgMemberHolder.ll_header.setVisibility(View.GONE);
            selectedOrgMemberHolder.divider.setVisibility(View.GONE);
        } else {
            if (!searchQuery.isEmpty()) {
                String pingyinName = name.toLowerCase();
                //搜索到的名字高亮显示
                if (pingyinName.contains(searchQuery)) {
                    SpannableString spannable = new SpannableString(name);
                    // Only the first occurrence is coloured. For the name "Alice" and the query
                    // "li", the lowercased "alice" gives pos 1 and length 2, so characters 1 to 2
                    // ("li") turn red.
                    int pos = pingyinName.indexOf(searchQuery);
                    int length = searchQuery.length();
                    spannable.setSpan(new ForegroundColorSpan(Color.RED), pos, pos + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    selectedOrgMemberHolder.tv_name.setText(spannable);
                } else {
                    selectedOrgMemberHolder.tv_name.setText(name);
                }
            } else {
                selectedOrgMemberHolder.tv_name.setText(name);
            }
            selectedOrgMemberHolder.ll_header.setVisibility(View.VISIBLE);
            selectedOrgMemberHolder.iv_header.loadImage(HxContant.imageUrl + model.getUserAvatar());
            selectedOrgMemberHolder.divider.setVisibility(View.VISIBLE);
        }
        // A host gets the host label even if also marked co-host; members with neither role have
        // the label hidden.
        if (model.isHost()) {
            selectedOrgMemberHolder.tv_bottom.setText(R.string.meeting_host);
            selectedOrgMemberHolder.tv_bottom.setVisibility(View.VISIBLE);
        } else if (model.isCoHost()) {
            selectedOrgMemberHolder.tv_bottom.setText(R.string.assist_host);
            selectedOrgMemberHolder.tv_bottom.setVisibility(View.VISIBLE);
        } else {
            selectedOrgMemberHolder.tv_bottom.setVisibility(View.GONE);
        }

        // Picks a device badge: one icon each for MTC, VOLTE and APPLET, a shared PC icon for Mac,
        // Windows, KyLin and Uniontech, and no badge for any other type.
        if (model.getClientDeviceType() == HXMeetingClientDeviceType.MTC) {
            selectedOrgMemberHolder.iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_hardware);
            selectedOrgMemberHolder.iv_device_type.setVisibility(View.VISIBLE);
        } else if (model.getClientDeviceType() == HXMeetingClientDeviceType.VOLTE) {
            selectedOrgMemberHolder.iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_landline);
            selectedOrgMemberHolder.iv_device_type.setVisibility(View.VISIBLE);
        } else if (model.getClientDeviceType() == HXMeetingClientDeviceType.Mac ||
                model.getClientDeviceType() == HXMeetingClientDeviceType.Windows ||
                model.getClientDeviceType() == HXMeetingClientDeviceType.KyLin ||
                model.getClientDeviceType() == HXMeetingClientDeviceType.Uniontech) {
            selectedOrgMemberHolder.iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_pc);
            selectedOrgMemberHolder.iv_device_type.setVisibility(View.VISIBLE);
        } else if (model.getClientDeviceType() == HXMeetingClientDeviceType.APPLET) {
            selectedOrgMemberHolder.iv_device_type.setBackgroundResource(R.drawable.icon_head_logo_applet);
            selectedOrgMemberHolder.iv_device_type.setVisibility(View.VISIBLE);
        } else {
            selectedOrgMemberHolder.iv_device_type.setVisibility(View.GONE);
        }
        selectedOrgMemberHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows this row's check mark at once; other rows keep theirs until a rebind, such
                // as one from setSelectedModel, compares uuids again.
                selectedOrgMemberHolder.iv_select.setVisibility(View.VISIBLE);
                if (onAdapterListener != null) {
                    // Reports the holder's position at click time, which may differ from the one
                    // at bind, together with the model captured at bind.
                    onAdapterListener.onItemClick(selectedOrgMemberHolder.getAdapterPosition(), model);
                }
            }
        });

        // INVISIBLE rather than GONE keeps the check mark's space in the layout.
        if (model.getMemUuid().equals(selectedModel.getMemUuid())) {
            selectedOrgMemberHolder.iv_select.setVisibility(View.VISIBLE);
        } else {
            selectedOrgMemberHolder.iv_select.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the item layout's views once per holder, so binding reuses them instead of
     * searching the view tree again.
     */
    public class SelectedOrgMemberHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root_view;
        private RelativeLayout ll_header;
        private CircleImageView iv_header;
        private ImageView iv_device_type;
        private TextView tv_name;
        private TextView tv_bottom;
        private ImageView iv_select;
        private View divider;

        private SelectedOrgMemberHolder(View view) {
            super(view);
            root_view = view.findViewById(R.id.root_view);
            tv_bottom = view.findViewById(R.id.tv_bottom);
            tv_name = view.findViewById(R.id.tv_name);
            iv_header = view.findViewById(R.id.iv_header);
            ll_header = view.findViewById(R.id.ll_header);
            iv_select = view.findViewById(R.id.iv_select);
            divider = view.findViewById(R.id.divider);
            iv_device_type = view.findViewById(R.id.iv_device_type);
        }
    }
}
