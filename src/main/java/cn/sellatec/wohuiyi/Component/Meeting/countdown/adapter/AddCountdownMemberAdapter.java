/*
 * Binds a list of CountdownMember entries to selectable rows that show an avatar, a name and a
 * check image. The owner supplies the list through setData, or through setSearchData, which also
 * stores a query whose first case-insensitive match in each name is coloured. Selection lives on
 * the CountdownMember objects themselves, so selectAll, unSelectAll and row taps change the
 * caller's list directly and the rows redraw from it. A row tap flips its member's flag, swaps the
 * check image at once and reports the new state to the OnCheckChangedListener when one is set.
 */
package cn.sellatec.wohuiyi.Component.Meeting.countdown.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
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
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Component.Meeting.countdown.CountdownMember;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class AddCountdownMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list by reference, not a copy. It must not be null, since getItemCount
     * reads its size.
     */
    private List<CountdownMember> mList = new ArrayList<>();
    /**
     * An empty query turns highlighting off. setData leaves it unchanged, so a query stays in
     * effect until setSearchData replaces it.
     */
    private String searchQuery = "";   // 搜索关键词
    private boolean isSearchName = true; // 是否按名称搜索

    public AddCountdownMemberAdapter(Context context) {
        this.mContext = context;
    }


    public void setData(List<CountdownMember> list) {
        mList = list;
        notifyDataSetChanged();
    }
    public void setSearchData(List<CountdownMember> list, String searchQuery) {
        mList = list;
        this.searchQuery = searchQuery;
        notifyDataSetChanged();
    }
    public void setIsSearchName(boolean isSearchName) {
        this.isSearchName = isSearchName;
    }

    /**
     * Members whose mem_id is "0" keep their current flag, and getMem_id must not return null for
     * any member. No listener is called, so a caller that tracks selection elsewhere must update
     * it itself.
     */
    public void selectAll() {
        for (CountdownMember userDetail : mList) {
            if (!userDetail.getMem_id().equals("0")) {
                userDetail.setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        for (CountdownMember userDetail : mList) {
            if (!userDetail.getMem_id().equals("0")) {
                userDetail.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
    /**
     * Called after a row tap with the member's new flag, its adapter position at tap time and the
     * member itself.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(boolean isChecked, int position, CountdownMember userDetail);
    }

    OnCheckChangedListener onCheckChangedListener;

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    public interface OnItemSelectListener {
        void onItemSelecChanged(int position, UserDetail userDetail);
    }

    OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @NonNull
    @Override
    public AddCountDownMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Passing false for attachToRoot lets RecyclerView attach the row itself, while the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpter_direct_member_list_item, parent, false);
        return new AddCountDownMemberViewHolder(view);
    }

    public class AddCountDownMemberViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout root_view;
        private TextView tv_name;
        private TextView tv_phone;
        private CircleImageView iv_header;
        private ImageView cb_check;

        private AddCountDownMemberViewHolder(@NonNull View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_header = itemView.findViewById(R.id.iv_header);
            cb_check = itemView.findViewById(R.id.cb_check);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AddCountDownMemberViewHolder.
        final AddCountDownMemberViewHolder directMemberViewHolder = (AddCountDownMemberViewHolder) holder;
        final CountdownMember countdownMember = mList.get(holder.getAdapterPosition());
        String name = countdownMember.getMem_name();
        directMemberViewHolder.iv_header.loadImage(HxContant.imageUrl + countdownMember.getMem_avatar());
        directMemberViewHolder.tv_name.setText(name);
        directMemberViewHolder.tv_name.setTextColor(mContext.getColor(R.color.black100));
        directMemberViewHolder.tv_phone.setTextColor(mContext.getColor(R.color.TertiaryColor));

        // The check image is set from the member's flag on every bind, because a recycled holder
        // would otherwise show the state of the member it showed before.
        directMemberViewHolder.cb_check.setEnabled(true);
        if (countdownMember.isSelect()) {
            directMemberViewHolder.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
        } else {
            directMemberViewHolder.cb_check.setBackgroundResource(R.drawable.pop_unselect);
        }
        // 处理关键词高亮
        if (!searchQuery.isEmpty() && name.toLowerCase().contains(searchQuery.toLowerCase())) {
            SpannableString spannableString = new SpannableString(name);
            // Example: the name "Meeting Room" with the query "room" lowercases to "meeting room",
            // so startIndex is 8 and endIndex is 12, and characters 8 to 11 are coloured. Only the
            // first match is marked.
            int startIndex = name.toLowerCase().indexOf(searchQuery.toLowerCase());
            int endIndex = startIndex + searchQuery.length();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.brand100)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            directMemberViewHolder.tv_name.setText(spannableString);
        } else {
            directMemberViewHolder.tv_name.setText(name);
        }
        directMemberViewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click handler captures this member, flips its flag and redraws only the
                // check image instead of notifying the adapter. The listener then receives the new
                // flag.
                countdownMember.setSelect(!countdownMember.isSelect());
                if (countdownMember.isSelect()) {
                    directMemberViewHolder.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
                } else {
                    directMemberViewHolder.cb_check.setBackgroundResource(R.drawable.pop_unselect);
                }
                if (onCheckChangedListener != null) {
                    onCheckChangedListener.onCheckChanged(countdownMember.isSelect(),holder.getAdapterPosition(), countdownMember);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
