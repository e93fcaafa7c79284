/*
 * Adapter that shows whiteboard members as rows, each with a name, an avatar and a role label. The
 * list passed to setData is shown as is, the avatar string is handed straight to
 * CircleImageView.loadImage, and taps are reported through OnAdapterListener with the row's
 * current position.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class AnnotatorMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HXMeetingUserInfoModel> data;
    private Context context;
    private OnAdapterListener onAdapterListener;

    public AnnotatorMemberListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list rather than a copy and redraws every row, so later changes made by
     * the caller need another notify.
     */
    public void setData(List<HXMeetingUserInfoModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // data starts as null, so setData must be called before the RecyclerView asks for the item
        // count.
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
        // The avatar value is loaded unchanged, with no base URL added in front of it.
        annotatorMemberViewHolder.iv_header.loadImage(data.get(position).getUserAvatar());

        // Host takes priority over co-host. A member with both flags shows only the host label.
        if (data.get(position).isHost()) {
            annotatorMemberViewHolder.tv_role.setText(R.string.meeting_host);
            annotatorMemberViewHolder.tv_role.setVisibility(View.VISIBLE);
        } else if (data.get(position).isCoHost()) {
            annotatorMemberViewHolder.tv_role.setText(R.string.assist_host);
            annotatorMemberViewHolder.tv_role.setVisibility(View.VISIBLE);
        } else {
            // A recycled row may still show an earlier label, so rows with no role hide the label
            // explicitly.
            annotatorMemberViewHolder.tv_role.setVisibility(View.GONE);
        }

        annotatorMemberViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row is bound, so moved
                // rows report where they are now. Rows that have been removed give NO_POSITION and
                // are ignored.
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

    private static class AnnotatorMemberViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout item_root;
        private TextView tv_username;
        private TextView tv_role;
        private CircleImageView iv_header;

        public AnnotatorMemberViewHolder(@NonNull View itemView) {
            super(itemView);
            item_root = itemView.findViewById(R.id.item_root);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_role = itemView.findViewById(R.id.tv_role);
            iv_header = itemView.findViewById(R.id.iv_header);
        }
    }
}
