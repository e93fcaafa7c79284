/*
 * Shows groups as expandable headers with their members as children, and lets the user pick at
 * most one member across all groups. The picked member is held in selecedUser. Tapping a member
 * picks it, or clears the pick if it is already the picked one. After each tap every row is
 * redrawn, so the old row loses its check and the new one gains it. The listener is then told the
 * new pick, or null. Headers show only the group name and member count and take no taps.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.UI.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.List;

//交换成员列表
public class GroupExchangeMemberAdapter extends BaseExpandableRecyclerViewAdapter<HXGroupTemplateDetailModel, UserDetail, GroupExchangeMemberAdapter.GroupVH, GroupExchangeMemberAdapter.ChildVH> {
    /**
     * Null until setData. getGroupCount and getGroupItem rely on it being set first.
     */
    private List<HXGroupTemplateDetailModel> mList;
    private Context context;

    public GroupExchangeMemberAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HXGroupTemplateDetailModel> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }
	
	private OnItemListener onItemListener;

    public void setItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public HXGroupTemplateDetailModel getGroupItem(int index) {
        return mList.get(index);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup viewGroup, int viewType) {
        return new GroupVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adpter_group_exchange_member_head_item, viewGroup, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChildVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adpter_group_exchange_member_child_item, viewGroup, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, final HXGroupTemplateDetailModel groupItem, boolean expanded) {
        // For example, "Group B (2)" for a group with two members.
        holder.group_item_name.setText(groupItem.getGroup_name() + " (" + groupItem.getChildCount() + ")");
    }
    /**
     * The single picked member across all groups, or null. It survives setData, so a pick carries
     * over when the data is reloaded.
     */
    private UserDetail selecedUser;
    @Override
    public void onBindChildViewHolder(final ChildVH holder, final HXGroupTemplateDetailModel groupItem, final UserDetail userDetail) {
        holder.tv_name.setText(userDetail.getUser_tel());
        holder.iv_header.loadImage(HxContant.imageUrl+userDetail.getAvatar());
        // Hides the divider on the group's last member, matched by user id. For children with ids
        // 5 and 9, only the row for id 9 hides it.
        UserDetail lastChild =  groupItem.getChildAt(groupItem.getChildCount()-1);
        if(lastChild.getUser_id().equals(userDetail.getUser_id())){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.item_member_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compared by object identity here but by user id when drawing. If reloaded data
                // holds a new object with the same id, its row still shows checked, but tapping it
                // picks the new object instead of clearing the pick.
                if(selecedUser==userDetail){
                    selecedUser = null;
                }else{
                    selecedUser = userDetail;
                }
                // A full redraw is needed because the previously picked row may sit in any group,
                // and its check must be cleared.
                notifyDataSetChanged();
                if(onItemListener!=null){
                    // Passes null when the tap cleared the pick, so the receiver must handle both
                    // cases.
                    onItemListener.onSelectClick(selecedUser);
                }
            }
        });
        // Set on every bind because rows are recycled. A row is checked only when its user id
        // matches the picked member's id.
        if(selecedUser!=null&&selecedUser.getUser_id().equals(userDetail.getUser_id())){
            holder.iv_checked.setImageResource(R.drawable.icon_pop_select);
        }else{
            holder.iv_checked.setImageResource(R.drawable.pop_unselect);
        }
    }
    /**
     * Header views only. No click handlers are attached to them.
     */
    static class GroupVH extends BaseGroupViewHolder {
        ImageView group_item_indicator;
        TextView group_item_name;
        TextView tv_assigned;

        GroupVH(View itemView) {
            super(itemView);
            group_item_indicator = itemView.findViewById(R.id.group_item_indicator);
            group_item_name = itemView.findViewById(R.id.group_item_name);
            tv_assigned = itemView.findViewById(R.id.tv_assigned);
        }

        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean expanded) {
        }
    }

    /**
     * Child row views. The whole root row is the tap target for picking.
     */
    static class ChildVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView iv_header;
        View divider;
        ImageView iv_checked;
        LinearLayout item_member_root;

        ChildVH(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_header = itemView.findViewById(R.id.iv_header);
            divider = itemView.findViewById(R.id.divider);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            item_member_root = itemView.findViewById(R.id.item_member_root);
        }

    }

    /**
     * Called after every tap on a member, with the new pick or null.
     */
    public interface OnItemListener{
        void onSelectClick(UserDetail userDetail);
    }
}
