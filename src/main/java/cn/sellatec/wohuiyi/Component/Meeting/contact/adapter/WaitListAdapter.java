/*
 * Lists users waiting to enter the meeting, each row showing an avatar and a name. Taps on each
 * row go to an OnAdapterListener set through setOnAdapterListener. The arrow image and the allow
 * text both call onAllowClick, while the row itself calls onItemClick. setData keeps the caller's
 * list reference instead of copying it, so changes to that list appear only after another setData
 * or notify call.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class WaitListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Refers to the caller's list itself, not a copy, and stays null until setData is called.
     */
    private List<HXMeetingUserInfoModel> data;
    private WaitListAdapter.OnAdapterListener onAdapterListener;

    public WaitListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HXMeetingUserInfoModel> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Requires setData to have been called first, because the count is read directly from the
        // list.
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_wait_item, parent,false);
        return new HandViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only HandViewHolder.
        final HandViewHolder handViewHolder = (HandViewHolder) holder;
        final HXMeetingUserInfoModel model = data.get(position);
        handViewHolder.iv_header.loadImage(HxContant.imageUrl+model.getUserAvatar());
        handViewHolder.tv_username.setText(model.getUserName());
        // All three listeners are replaced on each bind, so a recycled row reports the model it
        // was bound to most recently. The position is read at tap time and is passed on without
        // any check.
        handViewHolder.iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterListener != null){
                    onAdapterListener.onAllowClick(handViewHolder.getAdapterPosition(),model);
                }
            }
        });
        handViewHolder.tv_allow_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterListener != null){
                    onAdapterListener.onAllowClick(handViewHolder.getAdapterPosition(),model);
                }
            }
        });
        handViewHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAdapterListener != null){
                    onAdapterListener.onItemClick(handViewHolder.getAdapterPosition(),model);
                }
            }
        });
    }


    private static class HandViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_down;
        private TextView tv_allow_enter;
        private CircleImageView iv_header;
        private RelativeLayout item_root;
        private TextView tv_username;

        public HandViewHolder(View itemView) {
            super(itemView);
            item_root = itemView.findViewById(R.id.item_root);
            iv_header = itemView.findViewById(R.id.iv_header);
            iv_down = itemView.findViewById(R.id.iv_down);
            tv_username = itemView.findViewById(R.id.tv_username);
            tv_allow_enter = itemView.findViewById(R.id.tv_allow_enter);
        }
    }

    public void setOnAdapterListener(WaitListAdapter.OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    public interface OnAdapterListener{
        void onAllowClick(int position,HXMeetingUserInfoModel model);
        void onItemClick(int position,HXMeetingUserInfoModel model);
    }


}
