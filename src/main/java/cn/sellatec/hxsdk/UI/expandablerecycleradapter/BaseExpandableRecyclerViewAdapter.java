package cn.sellatec.hxsdk.UI.expandablerecycleradapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/**
 * RecyclerView adapter for a two-level list: each group is a header row, and its children are
 * shown under it while the group is expanded. Groups start collapsed; a tap on a header row
 * expands or collapses that group. Subclasses supply the groups and create and bind the rows.
 */
public abstract class BaseExpandableRecyclerViewAdapter<GroupBean extends BaseExpandableRecyclerViewAdapter.BaseGroupBean<ChildBean>, ChildBean,
        GroupViewHolder extends BaseExpandableRecyclerViewAdapter.BaseGroupViewHolder, ChildViewHolder extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;

    // Expanded groups, by identity, so a refresh with the same group objects keeps their state.
    private final Set<GroupBean> expandedGroups = Collections.newSetFromMap(new IdentityHashMap<GroupBean, Boolean>());

    public abstract int getGroupCount();

    public abstract GroupBean getGroupItem(int groupIndex);

    public abstract GroupViewHolder onCreateGroupViewHolder(ViewGroup parent, int groupViewType);

    public abstract ChildViewHolder onCreateChildViewHolder(ViewGroup parent, int childViewType);

    public abstract void onBindGroupViewHolder(GroupViewHolder holder, GroupBean groupBean, boolean isExpand);

    public abstract void onBindChildViewHolder(ChildViewHolder holder, GroupBean groupBean, ChildBean childBean);

    public boolean isGroupExpanded(GroupBean groupBean) {
        return expandedGroups.contains(groupBean);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += 1 + visibleChildCount(getGroupItem(i));
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? onCreateGroupViewHolder(parent, viewType) : onCreateChildViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        int[] pos = locate(position);
        final GroupBean group = getGroupItem(pos[0]);
        if (pos[1] < 0) {
            final GroupViewHolder groupHolder = (GroupViewHolder) holder;
            onBindGroupViewHolder(groupHolder, group, isGroupExpanded(group));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleGroup(groupHolder, group);
                }
            });
        } else {
            onBindChildViewHolder((ChildViewHolder) holder, group, group.getChildAt(pos[1]));
        }
    }

    private void toggleGroup(GroupViewHolder holder, GroupBean group) {
        int groupPosition = holder.getAdapterPosition();
        if (groupPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int childCount = group.getChildCount();
        boolean expand = !isGroupExpanded(group);
        if (expand) {
            expandedGroups.add(group);
            notifyItemRangeInserted(groupPosition + 1, childCount);
        } else {
            expandedGroups.remove(group);
            notifyItemRangeRemoved(groupPosition + 1, childCount);
        }
        holder.onExpandStatusChanged(this, expand);
        notifyItemChanged(groupPosition);
    }

    private int visibleChildCount(GroupBean group) {
        return isGroupExpanded(group) ? group.getChildCount() : 0;
    }

    // {group index, child index}; the child index is -1 for the group's own row.
    private int[] locate(int position) {
        int start = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            int size = 1 + visibleChildCount(getGroupItem(i));
            if (position < start + size) {
                return new int[]{i, position - start - 1};
            }
            start += size;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + start);
    }

    /**
     * A group row's data: its children are read through these two methods.
     */
    public interface BaseGroupBean<ChildBean> {
        int getChildCount();

        ChildBean getChildAt(int index);
    }

    /**
     * Holder of a group row; told when its group expands or collapses.
     */
    public static abstract class BaseGroupViewHolder extends RecyclerView.ViewHolder {
        public BaseGroupViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void onExpandStatusChanged(RecyclerView.Adapter relatedAdapter, boolean isExpanding);
    }
}
