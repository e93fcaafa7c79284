/*
 * Lists HXOrgModel organisations in the same row layout and with the same three selection modes as
 * AccountListAdapter, but every row is clickable and there is no disabled state. An entry whose
 * mainId is 0 is drawn as the personal account, with a fixed label and the user name from the
 * stored login user; other entries show their org name and user name. Single selection compares
 * selectedOrg with mainId, and multi selection toggles entries in selectedModels. As in the
 * account list, the selection setters do not redraw.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.R;

import com.hx.hx_org_module.respModel.HXOrgModel;

import java.util.ArrayList;
import java.util.List;

public class OrgListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Any selectionMode other than 0 or 1 takes the MODE_MULTI branches.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    private OnAdapterListener onAdapterListener;
    OnCheckChangedListener onCheckChangedListener;
    OnItemSelectListener onItemSelectListener;

    /**
     * Compared with mainId, so while it holds its default 0 the personal row shows as selected in
     * single mode.
     */
    public int selectedOrg;

    /**
     * Matched with contains, so it depends on HXOrgModel's equals; setSelectedModels stores the
     * caller's list, which clicks then change.
     */
    public List<HXOrgModel> selectedModels = new ArrayList<>();

    private List<HXOrgModel> data = new ArrayList<>();
    private Context context;

    private int selectionMode = MODE_NONE;

    public OrgListAdapter(Context context) {
        this.context = context;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void setData(List<HXOrgModel> users) {
        // Keeps the given list reference and redraws every row.
        this.data = users;
        notifyDataSetChanged();
    }

    public void setSelectedOrg(int orgId) {
        this.selectedOrg = orgId;
    }

    public void setSelectedModels(List<HXOrgModel> models) {
        this.selectedModels = models;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener onCheckChangedListener) {
        this.onCheckChangedListener = onCheckChangedListener;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_select_org_item, parent, false);
        return new OrgViewHolder(v);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OrgViewHolder orgViewHolder = (OrgViewHolder) holder;
        // mainId 0 marks the personal entry; its user name is read from the stored login user on
        // each bind.
        if (data.get(position).getMainId() == 0) {
            orgViewHolder.tv_org_name.setText(R.string.personal_user);
            orgViewHolder.iv_left.setImageResource(R.drawable.personal_logo);
            orgViewHolder.tv_user_name.setText(PreferencesManager.getLoginUser(context).getUser_name());
        } else {
            orgViewHolder.tv_org_name.setText(data.get(position).getOrgName());
            orgViewHolder.tv_user_name.setText(data.get(position).getUser_name());
            orgViewHolder.iv_left.setImageResource(R.drawable.org_logo);
        }


        // Each mode sets the arrow, the check mark and a fresh listener, since recycled holders
        // keep the previous row's state.
        if (selectionMode == MODE_NONE) {
            orgViewHolder.iv_right.setVisibility(View.VISIBLE);
            orgViewHolder.iv_check.setVisibility(View.GONE);
            orgViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time so the callback gets the row's current position;
                    // NO_POSITION means it has been removed.
                    int adapterPosition = holder.getAdapterPosition();
                    if (onAdapterListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                        onAdapterListener.onItemClick(adapterPosition, data.get(adapterPosition));
                    }
                }
            });
        } else {
            orgViewHolder.iv_right.setVisibility(View.GONE);
            if (selectionMode == MODE_SINGLE) {
                // With selectedOrg 12, only the row whose mainId is 12 shows the check mark.
                if (selectedOrg == data.get(position).getMainId()) {
                    orgViewHolder.iv_check.setVisibility(View.VISIBLE);
                } else {
                    orgViewHolder.iv_check.setVisibility(View.GONE);
                }
            } else {
                Log.e("miki", "selectedModels=" + selectedModels);
                if (selectedModels != null && selectedModels.contains(data.get(position))) {
                    orgViewHolder.iv_check.setVisibility(View.VISIBLE);
                } else {
                    orgViewHolder.iv_check.setVisibility(View.GONE);
                }
            }
            orgViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectionMode == MODE_SINGLE) {
                        // Re-clicking the selected row does nothing; the listener fires before
                        // selectedOrg changes, then a full refresh moves the check mark.
                        if (selectedOrg != data.get(position).getMainId()) {
                            if (onItemSelectListener != null) {
                                Log.e("miki", "=======onItemSelecChanged===" + data.get(position).getOrgName());
                                onItemSelectListener.onItemSelecChanged(holder.getAdapterPosition(), data.get(position));
                            }
                            selectedOrg = data.get(position).getMainId();
                            notifyDataSetChanged();
                        }
                    } else {

                        // Adds the item if absent and removes it if present, then passes the same
                        // list to the listener and redraws.
                        if (selectedModels != null && selectedModels.contains(data.get(position))) {
                            selectedModels.remove(data.get(position));
                        } else {
                            selectedModels.add(data.get(position));
                        }
                        if (onCheckChangedListener != null) {
                            onCheckChangedListener.onCheckChanged(holder.getAdapterPosition(), selectedModels);
                        }
                        notifyDataSetChanged();
                    }
                }
            });

        }

    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }


    /**
     * Like the account holder but without tv_right, since these rows have no disabled label.
     */
    private static class OrgViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_root;
        private TextView tv_org_name;
        private TextView tv_user_name;

        private ImageView iv_left;

        private ImageView iv_check;
        private ImageView iv_right;

        public OrgViewHolder(@NonNull View itemView) {
            super(itemView);
            item_root = itemView.findViewById(R.id.item_root);
            tv_org_name = itemView.findViewById(R.id.tv_org_name);
            tv_user_name = itemView.findViewById(R.id.tv_user_name);

            iv_left = itemView.findViewById(R.id.iv_left);

            iv_check = itemView.findViewById(R.id.iv_check);
            iv_right = itemView.findViewById(R.id.iv_right);
        }
    }
    public interface OnAdapterListener {
        void onItemClick(int pos, HXOrgModel item);
    }
    public interface OnCheckChangedListener {
        void onCheckChanged(int pos, List<HXOrgModel> chechedItems);
    }
    public interface OnItemSelectListener {
        void onItemSelecChanged(int pos, HXOrgModel item);
    }


}
