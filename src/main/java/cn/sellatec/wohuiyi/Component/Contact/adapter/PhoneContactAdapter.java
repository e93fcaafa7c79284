/*
 * Shows phone contacts held as UserDetail objects, with single or multi selection, using the same
 * row layout as the direct member list. No contact is disabled here: every row is selectable, and
 * selectAll and unSelectAll touch every entry. Selection state is the select flag on each
 * UserDetail in the caller's list. A single-mode tap notifies OnItemSelectListener and then
 * redraws every row; a multi-mode tap flips one flag, repaints one icon and notifies
 * OnCheckChangedListener. A search query colours its first match in both the name and the phone
 * number.
 */
package cn.sellatec.wohuiyi.Component.Contact.adapter;

import android.content.Context;
import android.graphics.Color;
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

import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any mode other than MODE_SINGLE takes the multi-select branch in the click handlers.
     */
    public static final int MODE_SINGLE = 1;   // 单选模式
    public static final int MODE_MULTI = 2;    // 多选模式

    private Context mContext;
    private List<UserDetail> mList = new ArrayList<>();
    /**
     * Set only by setSearchData and kept when setData replaces the list; empty means no highlight,
     * and it must not be null.
     */
    private String searchQuery = "";
    private boolean isSearchName = true;
    private int selectionMode = MODE_SINGLE; // 默认单选模式

    OnCheckChangedListener onCheckChangedListener;
    OnItemSelectListener onItemSelectListener;

    public PhoneContactAdapter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Redraws all rows but keeps the select flags, so several contacts can stay selected after
     * switching to single mode.
     */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, not a copy, so the select flags this adapter writes land on
     * the caller's objects.
     */
    public void setData(List<UserDetail> data){
        mList = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the query together, so one redraw shows the new highlights.
     */
    public void setSearchData(List<UserDetail> data, String query) {
        mList = data;
        searchQuery = query;
        notifyDataSetChanged();
    }

    public void setIsSearchName(boolean isSearchName) {
        this.isSearchName = isSearchName;
    }

    /**
     * Marks every contact, with no exceptions, and redraws; listeners are not told.
     */
    public void selectAll() {
        for (UserDetail userDetail : mList){
            userDetail.setSelect(true);
        }
        notifyDataSetChanged();
    }

    public void unSelectAll() {
        for (UserDetail userDetail : mList){
            userDetail.setSelect(false);
        }
        notifyDataSetChanged();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener l){
        onCheckChangedListener = l;
    }

    public void setOnItemSelectListener(OnItemSelectListener l){
        onItemSelectListener = l;
    }

    @NonNull
    @Override
    public PhoneContactViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpter_direct_member_list_item, parent, false);
        return new PhoneContactViewHolder(itemView);
    }

    /**
     * Fills a row from the contact at the holder's current position and installs click handlers on
     * the icon and on the row, which run identical logic.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhoneContactViewHolder viewHolder = (PhoneContactViewHolder) holder;
        UserDetail userDetail = mList.get(holder.getAdapterPosition());
        String name = userDetail.getUser_name();
        String phone = userDetail.getUser_tel();
        // No image URL is loaded; the avatar view is given two colours and the contact's name
        // instead.
        viewHolder.iv_header.setErrorColor(Color.WHITE, mContext.getColor(R.color.brand70));
        viewHolder.iv_header.setText(name);

        // Colours and the enabled state are reset on every bind, so a recycled view carries
        // nothing over from its last row.
        viewHolder.tv_name.setTextColor(mContext.getColor(R.color.black100));
        viewHolder.tv_phone.setTextColor(mContext.getColor(R.color.TertiaryColor));
        viewHolder.cb_check.setEnabled(true);

        if (userDetail.isSelect()){
            viewHolder.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
        }
        else{
            viewHolder.cb_check.setBackgroundResource(R.drawable.pop_unselect);
        }

        // 高亮搜索关键字
        if (!searchQuery.isEmpty() && name.toLowerCase().contains(searchQuery.toLowerCase())) {
            SpannableString spannableString = new SpannableString(name);
            int startIndex = name.toLowerCase().indexOf(searchQuery.toLowerCase());
            int endIndex = startIndex + searchQuery.length();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.brand100)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_name.setText(spannableString);
        } else {
            viewHolder.tv_name.setText(name);
        }

        // Phone matching is case-sensitive: query "138" against "13812345678" gives start 0 and
        // end 3.
        if (!searchQuery.isEmpty() && phone.contains(searchQuery)) {
            SpannableString spannableString = new SpannableString(phone);
            int startIndex = phone.indexOf(searchQuery);
            int endIndex = startIndex + searchQuery.length();
            spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.brand100)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.tv_phone.setText(spannableString);
        } else {
            viewHolder.tv_phone.setText(phone);
        }

        viewHolder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single mode: the listener is called before the flags change, so it still sees
                // the old selection. Then all flags are cleared, this contact is set and every row
                // is redrawn. Tapping the contact that is already selected does nothing.
                if (selectionMode == MODE_SINGLE) {
                    // 单选模式
                    if (!userDetail.isSelect()){ // 如果之前已经选中，则不做任何处理<此时不支持取消选中>

                        // 先进行通知
                        if (onItemSelectListener != null){
                            onItemSelectListener.onItemSelecChanged(holder.getAdapterPosition(), userDetail);
                        }

                        for (UserDetail userDetail: mList){
                            userDetail.setSelect(false);
                        }
                        userDetail.setSelect(true);
                        PhoneContactAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    // 多选模式
                    userDetail.setSelect(!userDetail.isSelect());
                    if (userDetail.isSelect()){
                        viewHolder.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
                    }
                    else{
                        viewHolder.cb_check.setBackgroundResource(R.drawable.pop_unselect);
                    }

                    if (onCheckChangedListener != null){
                        onCheckChangedListener.onCheckChanged(userDetail.isSelect(), holder.getAdapterPosition(), userDetail);
                    }
                }
            }
        });

        // Tapping anywhere on the row gives the same result as tapping the check icon.
        viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode == MODE_SINGLE) {
                    // 单选模式
                    if (!userDetail.isSelect()){ // 如果之前已经选中，则不做任何处理<此时不支持取消选中>
                        // 先进行通知
                        if (onItemSelectListener != null){
                            onItemSelectListener.onItemSelecChanged(holder.getAdapterPosition(), userDetail);
                        }

                        for (UserDetail detail: mList){
                            detail.setSelect(false);
                        }
                        userDetail.setSelect(true);
                        PhoneContactAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    // 多选模式
                    userDetail.setSelect(!userDetail.isSelect());
                    if (userDetail.isSelect()){
                        viewHolder.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
                    }
                    else{
                        viewHolder.cb_check.setBackgroundResource(R.drawable.pop_unselect);
                    }

                    if (onCheckChangedListener != null){
                        onCheckChangedListener.onCheckChanged(userDetail.isSelect(), holder.getAdapterPosition(), userDetail);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the row's five views; the ids must exist in the shared row layout.
     */
    public class PhoneContactViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root_view;
        private CircleImageView iv_header;
        private TextView tv_name;
        private TextView tv_phone;
        private ImageView cb_check;

        private PhoneContactViewHolder(@NonNull View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_header = itemView.findViewById(R.id.iv_header);
            cb_check = itemView.findViewById(R.id.cb_check);
        }
    }

    /**
     * Fired in multi mode after a flag flips, with the new value.
     */
    public interface OnCheckChangedListener{
        void onCheckChanged(boolean check, int position, UserDetail userDetail);
    }

    /**
     * Fired in single mode when an unselected contact is picked, before any flag changes.
     */
    public interface OnItemSelectListener{
        void onItemSelecChanged(int position, UserDetail userDetail);
    }
}
