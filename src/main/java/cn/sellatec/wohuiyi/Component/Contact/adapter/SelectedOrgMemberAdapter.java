/*
 * Shows the chosen members as rows with name, phone, an optional external tag and an avatar, and
 * lets any row be deleted. The list given to setData is kept by reference, so a delete removes the
 * entry from the caller's own list and only afterwards tells the listener which member and
 * position went away. Row contents are read from the list at bind time, while the delete handler
 * looks up the holder's position at click time.
 */
package cn.sellatec.wohuiyi.Component.Contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class SelectedOrgMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Starts empty, so getItemCount returns zero until setData is called.
     */
    private List<UserDetail> mList = new ArrayList<>();
    private OnDeleteItemListener onDeleteItemListener;

    public SelectedOrgMemberAdapter(Context context) {
        mContext = context;
    }

    /**
     * Redraws every row; later deletions change this same list object.
     */
    public void setData(List<UserDetail> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public void setOnDeleteItemListener(OnDeleteItemListener onDeleteItemListener) {
        this.onDeleteItemListener = onDeleteItemListener;
    }

    @NonNull
    @Override
    public SelectedOrgMemberHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_selected_org_contact_list_item, parent, false);
        return new SelectedOrgMemberHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SelectedOrgMemberHolder selectedOrgMemberHolder = ((SelectedOrgMemberHolder) holder);
        selectedOrgMemberHolder.tv_name.setText(mList.get(position).getUser_name());
        selectedOrgMemberHolder.tv_phone.setText(mList.get(position).getUser_tel());
        // Only an external value of exactly 1 shows the tag; any other value hides the view, which
        // also clears a tag left on a recycled row.
        if(mList.get(position).getExternal() == 1) {
            selectedOrgMemberHolder.tv_status.setText("・"+mContext.getString(R.string.external));
            selectedOrgMemberHolder.tv_status.setVisibility(View.VISIBLE);
        }
        else {
            selectedOrgMemberHolder.tv_status.setVisibility(View.GONE);
        }
        // The avatar field is appended to the shared image base address to build the full image
        // location.
        selectedOrgMemberHolder.iv_header.loadImage(HxContant.imageUrl+mList.get(position).getAvatar());

        // A recycled holder keeps the listener from its first bind, which stays correct because
        // the position is looked up when clicked rather than captured here.
        if (!selectedOrgMemberHolder.tv_delete.hasOnClickListeners()) {
            selectedOrgMemberHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = selectedOrgMemberHolder.getAdapterPosition();
                    // NO_POSITION means the row is no longer tied to an item, for example while
                    // its removal is still pending, so the click is ignored.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    UserDetail model = mList.get(position);
                    mList.remove(position);
                    notifyItemRemoved(position);

                    if (onDeleteItemListener != null) {
                        // The position passed is where the item was before removal; deleting the
                        // third row reports 2 even though index 2 now holds the next member.
                        onDeleteItemListener.onDeleteItemClick(position , model);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class SelectedOrgMemberHolder extends RecyclerView.ViewHolder {
        private TextView tv_delete, tv_name, tv_phone,tv_status;
        private CircleImageView iv_header;

        private SelectedOrgMemberHolder(@NonNull View itemView) {
            super(itemView);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }


    public interface OnDeleteItemListener {
        void onDeleteItemClick(int positon,UserDetail model);
    }
}
