/*
 * Shows group templates as a rounded card list in which one row can be selected. setData swaps in
 * a new list and redraws it. onBindViewHolder picks a top, bottom or middle background by position
 * and shows the tick only on the row whose group id matches the stored selection. A tap stores
 * that row's model as the selection and reports the position and model to the registered
 * OnAdapterListener. When a listener is set, every row is then redrawn so the tick moves to the
 * tapped row.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setData runs. setData keeps a reference to
     * the caller's list, so later changes to that list show after the next redraw.
     */
    private List<HXGroupTemplateDetailModel> dataList = new ArrayList<>();

    /**
     * Matched by group id, not by object identity, so a new list holding an equal id keeps its
     * tick. Null until the first tap.
     */
    private HXGroupTemplateDetailModel selectModel;

    public GroupListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HXGroupTemplateDetailModel> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpter_group_item, parent, false);
        HandViewHolder holder = new HandViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        HandViewHolder handViewHolder = (HandViewHolder) holder;
        final HXGroupTemplateDetailModel model = dataList.get(position);

        handViewHolder.tv_name.setText(model.getGroup_name());

        // The first-row branch is tested before the last-row branch, so a one-item list gets the
        // top-rounded background with its divider visible. Only the last row hides the divider.
        if (position == 0) {
            handViewHolder.v_line.setVisibility(View.VISIBLE);
            handViewHolder.item_root.setBackgroundResource(R.drawable.rounded_rectangle_top_black10_radius8);
        } else if (position == dataList.size() - 1) {
            handViewHolder.v_line.setVisibility(View.GONE);
            handViewHolder.item_root.setBackgroundResource(R.drawable.rounded_rectangle_bottom_black10_radius8);
        } else {
            handViewHolder.v_line.setVisibility(View.VISIBLE);
            handViewHolder.item_root.setBackgroundResource(R.color.black10);
        }

        // With no selection yet, the tick keeps whatever visibility the layout or a recycled row
        // left it with.
        if (selectModel != null) {
            if (model.getGroup_id().equals(selectModel.getGroup_id())) {
                handViewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                handViewHolder.iv_select.setVisibility(View.INVISIBLE);
            }
        }

        // The selection is stored even when no listener is set, but the rows are redrawn only when
        // one is.
        handViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectModel = model;
                if (onAdapterListener != null) {
                    onAdapterListener.onItemClick(position, model);
                    GroupListAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    private static class HandViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_name;
        private LinearLayout item_root;
        private ImageView iv_select;
        private View v_line;

        public HandViewHolder(@NonNull View itemView) {
            super(itemView);
            item_root = itemView.findViewById(R.id.item_root);
            iv_select = itemView.findViewById(R.id.iv_select);
            tv_name = itemView.findViewById(R.id.tv_name);
            v_line = itemView.findViewById(R.id.v_line);

        }
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    private OnAdapterListener onAdapterListener;

    /**
     * Called on a row tap after the selection is stored, with the position the row had when it was
     * bound.
     */
    public interface OnAdapterListener {
        void onItemClick(int position, HXGroupTemplateDetailModel model);
    }
}
