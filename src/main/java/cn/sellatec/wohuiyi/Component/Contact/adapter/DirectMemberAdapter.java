/*
 * Binds a list of UserDetail members to rows showing an avatar, name, phone and a check icon, and
 * lets the user pick one member or several depending on selectionMode. The adapter keeps no
 * selection of its own. The state is the select flag on each UserDetail, so it lives in the
 * caller's list objects and survives rebinding. Members whose user id is "0" are drawn greyed and
 * marked unactivated, and clicks, selectAll and unSelectAll skip them. A single-mode tap notifies
 * OnItemSelectListener and redraws every row; a multi-mode tap flips one flag, repaints that icon
 * and notifies OnCheckChangedListener.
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

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class DirectMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values accepted by setSelectionMode; any value other than MODE_SINGLE takes the multi-select
     * branch in the click handlers.
     */
    public static final int MODE_SINGLE = 1;   // 单选模式
    public static final int MODE_MULTI = 2;    // 多选模式

    private Context mContext;
    private List<UserDetail> mList = new ArrayList<>();
    /**
     * Text to highlight; empty means no highlight. It is set only through setSearchData and is
     * kept when setData later replaces the list.
     */
    private String searchQuery = "";
    /**
     * True highlights matches in the name and false in the phone number; the other field is always
     * shown plain.
     */
    private boolean isSearchName = true;
    private int selectionMode = MODE_SINGLE; // 默认单选模式

    OnCheckChangedListener onCheckChangedListener;
    OnItemSelectListener onItemSelectListener;

    /**
     * The context supplies the colours and strings read during binding.
     */
    public DirectMemberAdapter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Redraws all rows, but existing select flags are left as they are, so switching from multi to
     * single can leave several members selected.
     */
    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list or
     * its select flags appear on the next bind.
     */
    public void setData(List<UserDetail> data){
        mList = data;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list and the highlight text in one step. Pass an empty query to clear
     * highlighting; it must not be null, since binding calls isEmpty on it.
     */
    public void setSearchData(List<UserDetail> data, String query) {
        mList = data;
        searchQuery = query;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw; the change shows only when rows are next bound, for example after
     * setSearchData.
     */
    public void setIsSearchName(boolean isSearchName) {
        this.isSearchName = isSearchName;
    }

    /**
     * Sets the flag on every member except those with id "0", then redraws. Neither listener is
     * called, so callers must track the change themselves. User ids are expected to be non-null
     * here and in binding.
     */
    public void selectAll() {
        for (UserDetail userDetail : mList){
            if (!userDetail.getUser_id().equals("0")){
                userDetail.setSelect(true);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Mirror of selectAll: clears the flags of all activated members and redraws without notifying
     * listeners.
     */
    public void unSelectAll() {
        for (UserDetail userDetail : mList){
            if (!userDetail.getUser_id().equals("0")){
                userDetail.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnCheckChangedListener(OnCheckChangedListener l){
        onCheckChangedListener = l;
    }

    public void setOnItemSelectListener(OnItemSelectListener l){
        onItemSelectListener = l;
    }

    /**
     * Every row uses one layout, so viewType is ignored.
     */
    @NonNull
    @Override
    public DirectMemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpter_direct_member_list_item, parent, false);
        return new DirectMemberViewHolder(itemView);
    }

    /**
     * Fills a row from the member at the holder's current position and installs fresh click
     * listeners on the check icon and the whole row, which run the same selection logic.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        DirectMemberViewHolder viewHolder = (DirectMemberViewHolder) holder;
        // The click handlers below capture this UserDetail, so they act on the member bound here.
        UserDetail userDetail = mList.get(holder.getAdapterPosition());
        String name = userDetail.getUser_name();
        String phone = userDetail.getUser_tel();
        // The avatar path is appended to the base image URL held in HxContant.imageUrl.
        viewHolder.iv_header.loadImage(HxContant.imageUrl + userDetail.getAvatar());

        // Rows for members waiting for activation get greyed colours, a disabled icon and a phone
        // suffix, and no search highlight.
        if (userDetail.getUser_id().equals("0")){ // 待激活的状态
            viewHolder.tv_name.setTextColor(Color.parseColor("#4D2E3847"));
            viewHolder.tv_phone.setTextColor(mContext.getColor(R.color.QuarteraryColor));
            viewHolder.cb_check.setEnabled(false);
            viewHolder.cb_check.setBackgroundResource(R.drawable.pop_disenable);
            viewHolder.tv_name.setText(name);
            viewHolder.tv_phone.setText(phone + "·" + mContext.getString(R.string.unactivated));
        }
        else{
            viewHolder.tv_name.setText(name);
            viewHolder.tv_name.setTextColor(mContext.getColor(R.color.black100));
            viewHolder.tv_phone.setTextColor(mContext.getColor(R.color.TertiaryColor));
            viewHolder.tv_phone.setText(userDetail.getUser_tel());
            // Re-enabled on every bind because a recycled view may last have shown an unactivated
            // row.
            viewHolder.cb_check.setEnabled(true);
            
            // The icon is reset from the flag on each bind, so a recycled view never keeps another
            // row's state.
            if (userDetail.isSelect()){
                viewHolder.cb_check.setBackgroundResource(R.drawable.icon_pop_select);
            }
            else{
                viewHolder.cb_check.setBackgroundResource(R.drawable.pop_unselect);
            }

            // 高亮搜索关键字
            if (isSearchName) {
                // The name and the query are lowercased, and only the first match is
                // coloured. Example: name "Zhang San", query "san" gives start 6 and end 9, so
                // "San" is coloured.
                if (!searchQuery.isEmpty() && name.toLowerCase().contains(searchQuery.toLowerCase())) {
                    SpannableString spannableString = new SpannableString(name);
                    int startIndex = name.toLowerCase().indexOf(searchQuery.toLowerCase());
                    int endIndex = startIndex + searchQuery.length();
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.brand100)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_name.setText(spannableString);
                } else {
                    viewHolder.tv_name.setText(name);
                }
            }
            else { // 号码搜索
                // Phone matching is case-sensitive and colours only the first match. Example:
                // phone "13800001234" with query "0000" gives start 3 and end 7, colouring the
                // four zeros.
                if (!searchQuery.isEmpty() && phone.contains(searchQuery)) {
                    SpannableString spannableString = new SpannableString(phone);
                    int startIndex = phone.indexOf(searchQuery);
                    int endIndex = startIndex + searchQuery.length();
                    spannableString.setSpan(new ForegroundColorSpan(mContext.getColor(R.color.brand100)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_phone.setText(spannableString);
                } else {
                    viewHolder.tv_phone.setText(phone);
                }
            }
        }

        // A tap on a member with id "0" is ignored before any mode logic runs.
        viewHolder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mList.get(position).getUser_id().equals("0")){
                    return;
                }
                // Single mode: the listener hears of the new choice before any flag changes, so
                // inside onItemSelecChanged the old selection is still marked and userDetail still
                // reads unselected. Then every flag is cleared, this one is set, and all rows are
                // redrawn so the previous icon updates too.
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
                        if (!userDetail.getUser_id().equals("0")){
                            userDetail.setSelect(true);
                        }
                        DirectMemberAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    // 多选模式
                    if(userDetail.getUser_id().equals("0")){
                        return;
                    }
                    // Multi mode flips only this member and repaints this icon directly instead of
                    // redrawing the list. The listener receives the new state and the current
                    // adapter position.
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

        // Tapping anywhere on the row behaves exactly like tapping the check icon.
        viewHolder.root_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mList.get(position).getUser_id().equals("0")){
                    return;
                }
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
                        if (!userDetail.getUser_id().equals("0")){
                            userDetail.setSelect(true);
                        }
                        DirectMemberAdapter.this.notifyDataSetChanged();
                    }
                } else {
                    // 多选模式
                    if(userDetail.getUser_id().equals("0")){
                        return;
                    }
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
     * Holds the five views looked up once per inflated row; their ids must exist in the row
     * layout, or the fields stay null.
     */
    public class DirectMemberViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout root_view;
        private CircleImageView iv_header;
        private TextView tv_name;
        private TextView tv_phone;
        private ImageView cb_check;

        private DirectMemberViewHolder(@NonNull View itemView) {
            super(itemView);
            root_view = itemView.findViewById(R.id.root_view);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_header = itemView.findViewById(R.id.iv_header);
            cb_check = itemView.findViewById(R.id.cb_check);
        }
    }

    /**
     * Fired in multi mode after a member's flag flips; check is the new value.
     */
    public interface OnCheckChangedListener{
        void onCheckChanged(boolean check, int position, UserDetail userDetail);
    }

    /**
     * Fired in single mode only when an unselected member is chosen, before the flags are updated.
     */
    public interface OnItemSelectListener{
        void onItemSelecChanged(int position, UserDetail userDetail);
    }
}
