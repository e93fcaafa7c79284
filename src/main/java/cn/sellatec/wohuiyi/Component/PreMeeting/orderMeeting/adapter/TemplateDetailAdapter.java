/*
 * Shows user groups from template detail models as an expandable list. Each group row shows the
 * group name with its child count and a fold arrow, and each child row shows a user's phone value
 * and avatar. The base expandable adapter drives creation and binding, and this class supplies the
 * groups from the list passed to setData. setData must run before the list lays out, because mList
 * starts null.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.adapter;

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

/**
 * Group rows use the template model and child rows use UserDetail. Child binding also receives the
 * owning group so it can tell whether the row is that group's last child.
 */
public class TemplateDetailAdapter extends BaseExpandableRecyclerViewAdapter<HXGroupTemplateDetailModel, UserDetail, TemplateDetailAdapter.GroupVH, TemplateDetailAdapter.ChildVH> {
    private List<HXGroupTemplateDetailModel> mList;
    private Context context;

    public TemplateDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference without copying it and redraws every row.
     */
    public void setData(List<HXGroupTemplateDetailModel> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // Throws if setData has not been called yet, because mList is still null.
        return mList.size();
    }

    @Override
    public HXGroupTemplateDetailModel getGroupItem(int position) {
        return mList.get(position);
    }

    @Override
    public GroupVH onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        return new GroupVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_template_group_item, parent, false));
    }

    @Override
    public ChildVH onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ChildVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_template_child_item, parent, false));
    }

    @Override
    public void onBindGroupViewHolder(GroupVH holder, HXGroupTemplateDetailModel groupItem, boolean isExpand) {
        // Label is name plus count, for example a group "Sales" with 3 members reads "Sales (3)".
        holder.nameTv.setText(groupItem.getGroup_name()+" ("+groupItem.getChildCount()+")");
        // Arrow points up while the group is expanded and down while it is collapsed.
        holder.foldIv.setImageResource(isExpand ? R.drawable.navbar_up : R.drawable.navbar_down);
    }

    @Override
    public void onBindChildViewHolder(ChildVH holder, HXGroupTemplateDetailModel groupItem, UserDetail childItem) {
        // The name view shows the user's phone value, not a display name.
        holder.tv_name.setText(childItem.getUser_tel());
        // Avatar path from the model is appended to the shared image base URL.
        holder.iv_header.loadImage(HxContant.imageUrl + childItem.getAvatar());
        //最后一个去掉底线
        if (groupItem.getChildAt(groupItem.getChildCount() - 1).getUser_id().equals(childItem.getUser_id())) {
            // A row counts as last when its user_id equals the last child's user_id, so any
            // earlier row with the same id also hides its divider.
            holder.divider.setVisibility(View.GONE);
        } else {
            // Restored explicitly because recycled holders may carry a hidden divider from an
            // earlier bind.
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    static class GroupVH extends BaseGroupViewHolder {
        ImageView foldIv;
        TextView nameTv;

        GroupVH(View view) {
            super(view);
            foldIv = (ImageView) view.findViewById(R.id.group_item_indicator);
            nameTv = (TextView) view.findViewById(R.id.group_item_name);
        }

        /**
         * Sets the down arrow whatever the value of isExpanding.
         */
        @Override
        protected void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding) {
            //监听方法
            foldIv.setImageResource(R.drawable.navbar_down);
        }
    }


    static class ChildVH extends RecyclerView.ViewHolder {
        TextView tv_name;
        CircleImageView iv_header;
        View divider;

        ChildVH(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            iv_header = view.findViewById(R.id.iv_header);
            divider = view.findViewById(R.id.divider);

        }
    }
}
