/*
 * Adapter for the whiteboard member list on the initiator's side. Each row shows a name, an
 * avatar, a role label and an always-visible iv_view icon. Avatars are loaded from
 * HxContant.imageUrl with the stored avatar value added to its end. Taps reach OnAdapterListener
 * with the row's current adapter position and its model.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class InitiatorMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HXMeetingUserInfoModel> data;
    private Context context;
    private OnAdapterListener onAdapterListener;

    public InitiatorMemberListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list by reference and redraws all rows. data stays null until this is
     * called, and getItemCount would then fail.
     */
    public void setData(List<HXMeetingUserInfoModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_white_board_member_item, parent, false);
        return new AnnotatorMemberViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AnnotatorMemberViewHolder annotatorMemberViewHolder = (AnnotatorMemberViewHolder) holder;
        annotatorMemberViewHolder.tv_username.setText(data.get(position).getUserName());
        // The base prefix from HxContant.imageUrl goes before the stored avatar value. For
        // example, a prefix ending in "/" and an avatar of "a.jpg" load prefix + "a.jpg".
        annotatorMemberViewHolder.iv_header.loadImage(HxContant.imageUrl + data.get(position).getUserAvatar());

        // Host is checked first, so a member flagged as both host and co-host gets only the host
        // label. Members with neither flag have their label set to GONE.
        if (data.get(position).isHost()) {
            annotatorMemberViewHolder.tv_role.setText(R.string.meeting_host);
            annotatorMemberViewHolder.tv_role.setVisibility(View.VISIBLE);
        } else if (data.get(position).isCoHost()) {
            annotatorMemberViewHolder.tv_role.setText(R.string.assist_host);
            annotatorMemberViewHolder.tv_role.setVisibility(View.VISIBLE);
        } else {
            annotatorMemberViewHolder.tv_role.setVisibility(View.GONE);
        }

        // Set to visible on every bind and never hidden, so every row shows the icon.
        annotatorMemberViewHolder.iv_view.setVisibility(View.VISIBLE);

        annotatorMemberViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position at tap time so that rows moved since binding report correctly.
                // Taps on rows that are being removed, which give NO_POSITION, are dropped.
                int adapterPosition = holder.getAdapterPosition();
                if (onAdapterListener != null && adapterPosition != RecyclerView.NO_POSITION) {
                    onAdapterListener.onItemClick(adapterPosition, data.get(adapterPosition));
                }
            }
        });
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public interface OnAdapterListener {
        void onItemClick(int position, HXMeetingUserInfoModel memberInfoResponseModel);
    }

    /**
     * Holds references to the row's views, found once per inflated row, so that binding does not
     * repeat the findViewById lookups.
     */
    private static class AnnotatorMemberViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_root;
        private TextView tv_username;
        private TextView tv_role;
        private CircleImageView iv_header;
        private ImageView iv_view;

        public AnnotatorMemberViewHolder(@NonNull View itemView) {
            super(itemView);
            item_root = itemView.findViewById(R.id.item_root);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_role = itemView.findViewById(R.id.tv_role);
            iv_header = itemView.findViewById(R.id.iv_header);
            iv_view = itemView.findViewById(R.id.iv_view);
        }
    }
}
