/*
 * Shows groups as expandable headers with members as children, in the same way as
 * GroupAssignedAdapter but using the "started" head and child layouts.
 * BaseExpandableRecyclerViewAdapter drives it through getGroupCount, getGroupItem and the create
 * and bind methods, and reads each group's children from the group model. A header shows the group
 * name and member count, with "more" and "assign" buttons. A child shows the phone number, the
 * avatar and a right-hand button. All taps are routed to one OnItemListener, and nothing changes
 * on screen in response to them.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.UI.expandablerecycleradapter.BaseExpandableRecyclerViewAdapter;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class GroupAssignedStartedAdapter extends BaseExpandableRecyclerViewAdapter<HXGroupTemplateDetailModel, UserDetail, GroupAssignedStartedAdapter.GroupVH, GroupAssignedStartedAdapter.ChildVH> {
    /**
     * Stays null until setData is called. The count and item methods use it directly, so set data
     * before the list is shown.
     */
    private List<HXGroupTemplateDetailModel> mList;
    private Context context;

    public GroupAssignedStartedAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself and redraws every header and child.
     */
    public void setData(List<HXGroupTemplateDetailModel> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList.size();
    }
	
	/**
	 * Optional. Each click handler checks it for null before calling it.
	 */
	private OnItemListener onItemListener;

    public void setItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    @Override
    public HXGroupTemplateDetailModel getGroupItem(int index) {
        // The index comes from the base adapter and is expected to be below getGroupCount.
        return mList.get(index);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup viewGroup, int viewType) {
        return new GroupVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adpter_group_assigned_started_head_item, viewGroup, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ChildVH(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adpter_group_assigned_started_child_item, viewGroup, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, final HXGroupTemplateDetailModel groupItem, boolean expanded) {
        // For example, a group named "Room 2" holding four members shows "Room 2 (4)".
        holder.group_item_name.setText(groupItem.getGroup_name() + " (" + groupItem.getChildCount() + ")");

        holder.tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemListener!=null){
                    onItemListener.onMoreClick(groupItem);
                }
            }
        });
        // The assign button reports the whole group, so the receiver decides which members are
        // affected.
        holder.tv_assigned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemListener!=null){
                    onItemListener.onAssignClick(groupItem);
                }
            }
        });
    }

    @Override
    public void onBindChildViewHolder(ChildVH holder, final HXGroupTemplateDetailModel groupItem, final UserDetail userDetail) {
        holder.tv_name.setText(userDetail.getUser_tel());
        holder.iv_header.loadImage(HxContant.imageUrl+userDetail.getAvatar());
        // Binding a child implies its group has at least one member, so count minus one is a valid
        // index. The row whose user id equals the last child's id gets no divider, and every other
        // row shows one.
        UserDetail lastChild =  groupItem.getChildAt(groupItem.getChildCount()-1);
        if(lastChild.getUser_id().equals(userDetail.getUser_id())){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Only the member is passed on. A receiver that needs the group must find it itself.
        holder.iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemListener!=null){
                    onItemListener.onMemberMoreClick(userDetail);
                }
            }
        });
    }
    /**
     * Holds the header views found at creation time.
     */
    static class GroupVH extends BaseGroupViewHolder {
        ImageView group_item_indicator;
        TextView group_item_name;
        TextView tv_assigned;
        TextView tv_more;

        GroupVH(View itemView) {
            super(itemView);
            group_item_indicator = itemView.findViewById(R.id.group_item_indicator);
            group_item_name = itemView.findViewById(R.id.group_item_name);
            tv_more = itemView.findViewById(R.id.tv_more);
            tv_assigned = itemView.findViewById(R.id.tv_assigned);
        }

        /**
         * Left empty, so the header view does not change when its group is opened or closed.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean expanded) {

        }
    }

    /**
     * Holds the child row views. The divider visibility is decided again on each bind because rows
     * are reused.
     */
    static class ChildVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView iv_header;
        ImageView iv_right;
        View divider;
        ChildVH(View itemView) {
            super(itemView);
            iv_right = itemView.findViewById(R.id.iv_right);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_header = itemView.findViewById(R.id.iv_header);
            divider = itemView.findViewById(R.id.divider);
        }

    }

    /**
     * Receives the group for the two header buttons and the member for the row button.
     */
    public interface OnItemListener{
        void onMoreClick(HXGroupTemplateDetailModel groupItem);
        void onAssignClick(HXGroupTemplateDetailModel groupItem);
        void onMemberMoreClick(UserDetail userDetail);
    }
}
