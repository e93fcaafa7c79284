/*
 * Shows navigation entries and department entries in one RecyclerView, navigation first. setData
 * copies both lists into list in that order and remembers navList, whose size alone decides every
 * row's view type, layout and click callback. Example: two nav entries and three departments give
 * five rows; positions 0 and 1 use the nav layout and onNavClick, and positions 2 to 4 use the
 * dept layout and onDeptClick.
 */
package cn.sellatec.wohuiyi.Component.Contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织架构列表适配器，先展示导航项，再展示部门信息
 * */
public class OrgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<OrgHomeShowModel> list = new ArrayList<>(); // 显示的数据
    /**
     * After setData, only its size is read, to split list into the two kinds of row.
     */
    private List<OrgHomeShowModel> navList = new ArrayList<>(); // 导航数据（公司，部门等）

    private OnAdapterListener onAdapterListener;

    public OrgListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * list belongs to the adapter and is refilled, while nav is kept by reference. The caller must
     * not change nav's size without calling setData again, since the type split reads
     * navList.size().
     */
    public void setData(List<OrgHomeShowModel> nav, List<OrgHomeShowModel> dept){
        navList = nav;
        list.clear();
        list.addAll(nav);
        list.addAll(dept);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // 0 marks a navigation row and 1 a department row; onCreateViewHolder and onBindViewHolder
        // use the same split.
        if (position < navList.size()){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0){
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adpter_org_list_nav_item, parent, false);
            return new NavViewHolder(itemView);
        }
        else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adpter_org_list_dept_item, parent, false);
            return new DeptViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast relies on getItemViewType having used this same test, so the holder class
        // matches the branch.
        if (position < navList.size()){
            NavViewHolder navViewHolder = (NavViewHolder) holder;
            navViewHolder.nav_name.setText(list.get(position).getTitle());
            navViewHolder.nav_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onAdapterListener != null){
                        // Position and item are read with getAdapterPosition at tap time, not
                        // taken from the bound position, so they follow later moves.
                        onAdapterListener.onNavClick(holder.getAdapterPosition(), view, list.get(navViewHolder.getAdapterPosition()));
                    }
                }
            });
        }
        else {
            DeptViewHolder deptViewHolder = (DeptViewHolder) holder;
            deptViewHolder.dept_name.setText(list.get(position).getTitle());
            deptViewHolder.dept_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onAdapterListener != null){
                        onAdapterListener.onDeptClick(holder.getAdapterPosition(), view, list.get(deptViewHolder.getAdapterPosition()));
                    }
                }
            });
        }
    }

    public void setOnAdapterListener(OnAdapterListener listener) {
        this.onAdapterListener = listener;
    }

    /**
     * Both holders look up their views once; the ids must exist in the matching layout.
     */
    private static class NavViewHolder extends RecyclerView.ViewHolder {

        private TextView nav_name;
        private View nav_root;

        public NavViewHolder(View itemView) {
            super(itemView);
            nav_name = itemView.findViewById(R.id.nav_name);
            nav_root = itemView.findViewById(R.id.nav_root);
        }
    }

    private static class DeptViewHolder extends RecyclerView.ViewHolder {

        private TextView dept_name;
        private View dept_root;

        public DeptViewHolder(View itemView) {
            super(itemView);
            dept_name = itemView.findViewById(R.id.dept_name);
            dept_root = itemView.findViewById(R.id.dept_root);
        }
    }

    /**
     * Callers implement both callbacks; neither is invoked while no listener is set.
     */
    public interface OnAdapterListener {
        void onDeptClick(int position, View v, OrgHomeShowModel item);
        void onNavClick(int position, View v, OrgHomeShowModel item);
    }
}
