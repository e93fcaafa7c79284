/*
 * Shows chat history in a RecyclerView, one inflated row per HxHistoryChatRepModel from setData.
 * Binding a row fills in the sender's avatar, name, identity, time and message, and picks a device
 * icon from the client type. It then compares the entry with the one just before it, to hide the
 * day header, avatar and name row where they would repeat. That comparison looks only at
 * neighbouring entries, so the grouping follows whatever order the caller's list already has.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.HxHistoryChatRepModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; setData stores the caller's
     * list itself, not a copy.
     */
    private List<HxHistoryChatRepModel> groups = new ArrayList<>();
    private Context mContext;

    public HistoryChatListAdapter(Context context) {
        mContext = context;
    }

    /**
     * Redraws every row; the argument must not be null, because getItemCount calls size() on it.
     */
    public void setData(List<HxHistoryChatRepModel> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_history_chat_list_item, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        HxHistoryChatRepModel item = groups.get(position);
        // The stamp is multiplied by 1000 in long arithmetic (seconds to milliseconds) and
        // formatted with the month-day pattern from resources; whether this day header is shown is
        // decided further down.
        String time = TimeUtils.getCustonFormatTime(item.getSender_time_stamp()*1000L,mContext.getString(R.string.format_m_d));

        itemHolder.groupTime.setText(time);
        itemHolder.iv_header.loadImage(HxContant.imageUrl+item.getAvatar());
        itemHolder.tv_sender_name.setText(item.getUser_name());
        itemHolder.tv_sender_role.setText(item.getIdentity());
        itemHolder.tv_message_time.setText(item.getSender_time());
        itemHolder.tv_chat_message.setText(item.getContent());
        // The tests run in this order, so a type containing both SIP and Phone gets the hardware
        // icon; a null or unmatched type hides the icon. Each branch sets visibility because
        // recycled rows keep the state the last bound item left.
        if (item.getClient_type()!=null&&(item.getClient_type().contains("SIP")||item.getClient_type().contains("323"))){
            itemHolder.iv_status.setBackgroundResource(R.drawable.icon_head_logo_hardware);
            itemHolder.iv_status.setVisibility(View.VISIBLE);
        } else if (item.getClient_type()!=null&&item.getClient_type().contains("Phone")){
            itemHolder.iv_status.setBackgroundResource(R.drawable.icon_head_logo_landline);
            itemHolder.iv_status.setVisibility(View.VISIBLE);
        }else if (item.getClient_type()!=null&&(item.getClient_type().contains("Mac")||item.getClient_type().contains("Window"))){
            itemHolder.iv_status.setBackgroundResource(R.drawable.icon_head_logo_pc);
            itemHolder.iv_status.setVisibility(View.VISIBLE);
        }else {
            itemHolder.iv_status.setVisibility(View.GONE);
        }
        // From the second row on, the previous entry decides what repeats; row 0 takes the else
        // branch and always shows the day header, avatar and name row.
        if (position > 0) {
            beforeItem = groups.get(position - 1);
            if (TimeUtils.isSameDay(beforeItem.getSender_time_stamp() * 1000L, item.getSender_time_stamp() * 1000L)) {
                itemHolder.groupTime.setVisibility(View.GONE);
            } else {
                itemHolder.groupTime.setVisibility(View.VISIBLE);
            }
            // Avatar and name collapse only when the sender id matches the previous entry,
            // TimeUtils puts both stamps within five minutes, and both fall on the same day; two
            // messages from one user at 23:58 and 00:01 still show the header because the day
            // changed.
            if (item.getUser_id().equals(beforeItem.getUser_id()) && TimeUtils.isBetweenFiveMinute(beforeItem.getSender_time_stamp() * 1000L, item.getSender_time_stamp() * 1000L) && TimeUtils.isSameDay(beforeItem.getSender_time_stamp() * 1000L, item.getSender_time_stamp() * 1000L)) {
                itemHolder.rl_header.setVisibility(View.GONE);
                itemHolder.ll_name_and_time.setVisibility(View.GONE);
            } else {
                itemHolder.rl_header.setVisibility(View.VISIBLE);
                itemHolder.ll_name_and_time.setVisibility(View.VISIBLE);
            }

        }else {
            itemHolder.groupTime.setVisibility(View.VISIBLE);
            itemHolder.rl_header.setVisibility(View.VISIBLE);
            itemHolder.ll_name_and_time.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    HxHistoryChatRepModel beforeItem;


    /**
     * Looks up the row's views once at inflation, so binding only sets their content.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView groupTime;
        private CircleImageView iv_header;
        private ImageView iv_status;
        private RelativeLayout rl_header;
        private TextView tv_sender_name;
        private TextView tv_sender_role;
        private TextView tv_message_time;
        private TextView tv_chat_message;
        private LinearLayout ll_name_and_time;
        private RelativeLayout item_root;

        public ItemViewHolder(View itemView) {
            super(itemView);
            groupTime = itemView.findViewById(R.id.groupTime);
            tv_chat_message = itemView.findViewById(R.id.tv_chat_message);
            iv_header = itemView.findViewById(R.id.iv_header);
            iv_status = itemView.findViewById(R.id.iv_status);
            rl_header =  itemView.findViewById(R.id.rl_header);
            item_root = itemView.findViewById(R.id.item_root);
            tv_sender_name = itemView.findViewById(R.id.tv_sender_name);
            tv_sender_role = itemView.findViewById(R.id.tv_sender_role);
            tv_message_time = itemView.findViewById(R.id.tv_message_time);
            ll_name_and_time = itemView.findViewById(R.id.ll_name_and_time);
        }


    }
}
