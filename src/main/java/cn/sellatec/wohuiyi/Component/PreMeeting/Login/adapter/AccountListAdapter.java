/*
 * Binds a list of HxAbilityRepModel accounts into rows that show an icon and label chosen by role
 * type, with greyed styling for disabled entries. Three modes decide what a click does: MODE_NONE
 * forwards it to OnAdapterListener, MODE_SINGLE keeps one id in selectedOrg and reports changes
 * through OnItemSelectListener, and MODE_MULTI toggles entries in selectedModels and reports the
 * whole list through OnCheckChangedListener. Disabled rows get no click listener and never show a
 * check mark. setData and setSelectionMode refresh the list, while setSelectedOrg and
 * setSelectedModels only replace state, so a refresh must follow them.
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

import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class AccountListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values for selectionMode; any value other than 0 or 1 takes the MODE_MULTI branches in
     * onBindViewHolder.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_SINGLE = 1;
    public static final int MODE_MULTI = 2;

    private OnAdapterListener onAdapterListener;
    OnCheckChangedListener onCheckChangedListener;
    OnItemSelectListener onItemSelectListener;

    /**
     * Compared with each item's getId() in single mode; it starts at 0 until set.
     */
    public int selectedOrg;

    /**
     * Membership is tested with contains, so it depends on HxAbilityRepModel's equals.
     * setSelectedModels stores the caller's list itself, so toggles change that list.
     */
    public List<HxAbilityRepModel> selectedModels = new ArrayList<>();

    private List<HxAbilityRepModel> data = new ArrayList<>();
    private Context context;

    private int selectionMode = MODE_NONE;

    public AccountListAdapter(Context context) {
        this.context = context;
    }

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public void setData(List<HxAbilityRepModel> users) {
        // Keeps the given list reference; later changes to it show after the next refresh.
        this.data = users;
        notifyDataSetChanged();
    }

    public void setSelectedOrg(int orgId) {
        // Does not redraw; call before setData or setSelectionMode, or refresh afterwards.
        this.selectedOrg = orgId;
    }

    public void setSelectedModels(List<HxAbilityRepModel> models) {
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
        // Every branch below sets each view's image, text, colour, visibility and click listener,
        // because recycled holders keep whatever the previous row left.
        OrgViewHolder orgViewHolder = (OrgViewHolder) holder;
        orgViewHolder.tv_org_name.setText(data.get(position).getCompany_info());
        if(data.get(position).isEnable()){
            // role_type 0 is a personal account, 1 a member account, and any other value an admin
            // account; disabled rows use the disabled logo for every role.
            if (data.get(position).getRole_type() == 0) {
                orgViewHolder.iv_left.setImageResource(R.drawable.personal_logo);
                orgViewHolder.tv_user_name.setText(R.string.personal_account);
            } else if (data.get(position).getRole_type() == 1) {
                orgViewHolder.iv_left.setImageResource(R.drawable.org_logo);
                orgViewHolder.tv_user_name.setText(R.string.ent_member_account);
            } else {
                orgViewHolder.iv_left.setImageResource(R.drawable.org_logo);
                orgViewHolder.tv_user_name.setText(R.string.ent_admin_account);
            }
        }else{
            if (data.get(position).getRole_type() == 0) {
                orgViewHolder.iv_left.setImageResource(R.drawable.org_logo_disable);
                orgViewHolder.tv_user_name.setText(R.string.personal_account);
            } else if (data.get(position).getRole_type() == 1) {
                orgViewHolder.iv_left.setImageResource(R.drawable.org_logo_disable);
                orgViewHolder.tv_user_name.setText(R.string.ent_member_account);
            } else {
                orgViewHolder.iv_left.setImageResource(R.drawable.org_logo_disable);
                orgViewHolder.tv_user_name.setText(R.string.ent_admin_account);
            }
        }

        if(data.get(position).isEnable()){
            orgViewHolder.tv_org_name.setTextColor(context.getColor(R.color.black100));
            orgViewHolder.tv_user_name.setTextColor(context.getColor(R.color.TertiaryColor));
            // tv_right is shown only on disabled rows.
            orgViewHolder.tv_right.setVisibility(View.GONE);
        }else{
            orgViewHolder.tv_org_name.setTextColor(context.getColor(R.color.QuarteraryColor));
            orgViewHolder.tv_user_name.setTextColor(context.getColor(R.color.QuarteraryColor));
            orgViewHolder.tv_right.setVisibility(View.VISIBLE);
        }
        if(data.get(position).isEnable()){
            if (selectionMode == MODE_NONE) {
                orgViewHolder.iv_right.setVisibility(View.VISIBLE);
                orgViewHolder.iv_check.setVisibility(View.GONE);
                orgViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, because it may have shifted since
                        // binding; NO_POSITION means the row has left the adapter.
                        int adapterPosition = holder.getAdapterPosition();
                        if (onAdapterListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                            onAdapterListener.onItemClick(adapterPosition, data.get(adapterPosition));
                        }
                    }
                });
            } else {
                orgViewHolder.iv_right.setVisibility(View.GONE);
                if (selectionMode == MODE_SINGLE) {
                    Log.e("miki", "selectedOrg=" + selectedOrg + ";data.get(position).getId()=" + data.get(position).getId() + ";getCompany_info=" + data.get(position).getCompany_info());
                    // With selectedOrg 7 and rows with ids 3 and 7, only the second row shows the
                    // check mark.
                    if (selectedOrg == data.get(position).getId()) {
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
                            // Clicking the row that is already selected does nothing. The listener
                            // runs before selectedOrg is updated, so inside the callback
                            // selectedOrg still holds the previous id.
                            if (selectedOrg != data.get(position).getId()) {
                                if (onItemSelectListener != null) {
                                    Log.e("miki", "=======onItemSelecChanged===" + data.get(position).getCompany_info());
                                    onItemSelectListener.onItemSelecChanged(holder.getAdapterPosition(), data.get(position));
                                }
                                selectedOrg = data.get(position).getId();
                                // A full refresh is needed so the previously checked row hides its
                                // mark.
                                notifyDataSetChanged();
                            }
                        } else {

                            // Toggles membership: from [A], clicking A gives [] and clicking B
                            // gives [A, B]. The listener receives this same list object.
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
        }else{
            // Disabled rows clear both the check mark and the listener so a recycled holder keeps
            // no state from an enabled row.
            orgViewHolder.iv_check.setVisibility(View.GONE);
            orgViewHolder.item_root.setOnClickListener(null);
        }

    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }


    /**
     * Caches the row's views once per holder.
     */
    private static class OrgViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout item_root;
        private TextView tv_org_name;
        private TextView tv_user_name;

        private TextView tv_right;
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
            tv_right = itemView.findViewById(R.id.tv_right);
        }
    }

    /**
     * Used in MODE_NONE with the clicked row's current position and item.
     */
    public interface OnAdapterListener {
        void onItemClick(int pos, HxAbilityRepModel item);
    }

    /**
     * Used in multi mode after each toggle, with the updated selection list.
     */
    public interface OnCheckChangedListener {
        void onCheckChanged(int pos, List<HxAbilityRepModel> chechedItems);
    }

    /**
     * Used in single mode only when the selection moves to a different id.
     */
    public interface OnItemSelectListener {
        void onItemSelecChanged(int pos, HxAbilityRepModel item);
    }
}
