/*
 * Lists UserDetail entries in a RecyclerView, one row per entry from setData, showing the avatar,
 * name, an email line and an external marker.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class MeetingHistoryMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnAdapterListener onAdapterListener;


    public interface OnAdapterListener{
        void onItemClick(int position, UserDetail item);

    }

    /**
     * Starts empty; setData stores the caller's list itself and redraws all rows.
     */
    private List<UserDetail> data = new ArrayList<>();
    private Context context;

    public MeetingHistoryMemberAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<UserDetail> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_history_member_item, parent, false);
        return new MeetingHistoryMemberViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MeetingHistoryMemberViewHolder itemHolder = (MeetingHistoryMemberViewHolder) holder;
        itemHolder.tv_name.setText(data.get(position).getUser_name());
        // The avatar address is the image base from HxContant joined with the user's avatar value.
        itemHolder.iv_header.loadImage(HxContant.imageUrl+data.get(position).getAvatar());
        // For external users (getExternal() == 1), the email gets a trailing separator and the
        // external label shows; any other value hides the label.
        itemHolder.tv_phone.setText(data.get(position).getUser_email()+(data.get(position).getExternal()==1?"・":""));
        itemHolder.tv_external.setVisibility(data.get(position).getExternal()==1?View.VISIBLE:View.GONE);
        // The email line hides only for a user with getExternal() == 0 and an empty email; an
        // external user with an empty email still shows just the separator.
        if (data.get(position).getExternal()==0&&data.get(position).getUser_email().isEmpty()) itemHolder.tv_phone.setVisibility(View.GONE);
        else itemHolder.tv_phone.setVisibility(View.VISIBLE);

    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    /**
     * Caches the four row views found at inflation.
     */
    private static class MeetingHistoryMemberViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_header;
        private TextView tv_name;
        private TextView tv_phone;
        private TextView tv_external;

        public MeetingHistoryMemberViewHolder(View itemView) {
            super(itemView);
            iv_header = itemView.findViewById(R.id.iv_header);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_phone = itemView.findViewById(R.id.tv_phone);
            tv_external = itemView.findViewById(R.id.tv_external);
        }
    }
}
