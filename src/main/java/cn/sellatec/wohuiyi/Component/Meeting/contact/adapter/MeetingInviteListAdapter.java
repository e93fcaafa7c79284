/*
 * Lists users invited to a meeting, each row showing an avatar, a display name and an invite
 * status label. setData replaces the list and refreshes all rows. onBindViewHolder picks the name,
 * plus the status text, colour and visibility, from each HXMeetingInvitedUserInfo. A row click
 * reports the row's current adapter position and its model to the OnAdapterListener.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class MeetingInviteListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<HXMeetingInvitedUserInfo> data;
    private Context context;
    private OnAdapterListener onAdapterListener;

    public MeetingInviteListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HXMeetingInvitedUserInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so setData must receive a non-null list before the
        // RecyclerView asks for the count.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_meeting_invite_item, parent, false);
        return  new HandViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HandViewHolder handViewHolder = (HandViewHolder) holder;
        HXMeetingInvitedUserInfo model = data.get(position);

        handViewHolder.iv_header.loadImage(HxContant.imageUrl + model.getUserAvatar());

        // SIP invitees are shown by telephone number; every other invite type is shown by user
        // name.
        if (model.getInviteType() == HXInviteType.Sip) {
            handViewHolder.tv_username.setText(model.getUserTel());
        } else {
            handViewHolder.tv_username.setText(model.getUserName());
        }

        // There are three cases. Ing shows a green calling label, and Init hides the label. Every
        // other status shows the not-responded text in TertiaryColor. Each branch that shows the
        // label sets both its visibility and its colour, because a recycled holder keeps the
        // previous row's settings.
        if (model.getInviteStatus() == HXInviteStatus.Ing) {
            handViewHolder.tv_status.setTextColor(context.getColor(R.color.Green));
            handViewHolder.tv_status.setVisibility(View.VISIBLE);
            handViewHolder.tv_status.setText(R.string.calling_m);
        }else if (model.getInviteStatus() == HXInviteStatus.Init) {
            handViewHolder.tv_status.setVisibility(View.GONE);
        } else {
            handViewHolder.tv_status.setVisibility(View.VISIBLE);
            handViewHolder.tv_status.setTextColor(context.getColor(R.color.TertiaryColor));
            handViewHolder.tv_status.setText(R.string.no_responsed);
        }

        handViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterListener != null){
                    // getAdapterPosition is read at click time, so it follows moves made after
                    // binding. The model stays the one captured when the row was bound.
                    onAdapterListener.onItemClick(handViewHolder.getAdapterPosition(),model);
                }

            }});

    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }


    public interface OnAdapterListener{
        void onItemClick(int position,HXMeetingInvitedUserInfo hxMemberModel);
    }

    private static class HandViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout item_root;
        private CircleImageView iv_header;
        private TextView tv_username;
        private TextView tv_status;

        /**
         * Each view reference is found once, when the holder is created.
         */
        public HandViewHolder(View v) {
            super(v);
            item_root = v.findViewById(R.id.item_root);
            iv_header = v.findViewById(R.id.iv_header);
            tv_username = v.findViewById(R.id.tv_username);
            tv_status = v.findViewById(R.id.tv_status);
        }


    }


}
