/*
 * Renders meeting chat history as a message list in which consecutive rows are grouped. Each row
 * shows a month-day date header, avatar, sender name, role, send time, text and a client-type
 * badge. Grouping compares each row only with the row above it. The date header is hidden when
 * both messages fall on the same day. The avatar and name line are hidden when the same user sent
 * again within five minutes on that day. setData swaps in the list and redraws every row, because
 * each row's look depends on its neighbour.
 */
package cn.sellatec.wohuiyi.Component.Meeting.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.HxHistoryChatRepModel;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryBroadcastListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Grouping compares each row with the one before it in this order, so the order of the list
     * decides which headers and avatars show.
     */
    private List<HxHistoryChatRepModel> groups = new ArrayList<>();

    public HistoryBroadcastListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<HxHistoryChatRepModel> list) {
        groups = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int position) {
        // All rows share one layout, so every position reports type 0.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adpter_history_chat_list_item, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    /**
     * Overwritten on every bind at a position above 0 and read only within that same bind.
     */
    HxHistoryChatRepModel beforeItem;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ItemViewHolder handler = (ItemViewHolder) holder;
        HxHistoryChatRepModel item = groups.get(position);
        String format_m_d = mContext.getString(R.string.format_m_d);
        // Multiplying by 1000L turns the seconds stamp into milliseconds. The L suffix makes the
        // multiplication long even for an int stamp, so a value such as 1700000000 * 1000 cannot
        // overflow.
        String time = TimeUtils.getCustonFormatTime(item.getSender_time_stamp() * 1000L, format_m_d);
        handler.groupTime.setText(time);
        //加载头像
        handler.iv_header.loadImage(HxContant.imageUrl + item.getAvatar());

        handler.tv_sender_name.setText(item.getUser_name());
        handler.tv_sender_role.setText(item.getIdentity());
        handler.tv_message_time.setText(item.getSender_time());
        handler.tv_chat_message.setText(item.getContent());

        // The checks run in order and stop at the first match, so a type containing both "SIP" and
        // "Phone" gets the hardware badge. A "Windows" type matches "Window". A null or unmatched
        // type hides the badge.
        if (item.getClient_type() != null && (item.getClient_type().contains("SIP") || item.getClient_type().contains("323"))) {
            handler.iv_status.setBackgroundResource(R.drawable.icon_head_logo_hardware);
            handler.iv_status.setVisibility(View.VISIBLE);
        } else if (item.getClient_type() != null && item.getClient_type().contains("Phone")) {
            handler.iv_status.setBackgroundResource(R.drawable.icon_head_logo_landline);
            handler.iv_status.setVisibility(View.VISIBLE);
        } else if (item.getClient_type() != null && (item.getClient_type().contains("Mac") || item.getClient_type().contains("Window"))) {
            handler.iv_status.setBackgroundResource(R.drawable.icon_head_logo_pc);
            handler.iv_status.setVisibility(View.VISIBLE);
        } else {
            handler.iv_status.setVisibility(View.GONE);
        }

        // Each branch sets the date header, avatar and name line explicitly. This is needed
        // because holders are recycled and may still show the state of another row.
        if (position > 0) {
            beforeItem = groups.get(position - 1);//前一条数据
            //时间逻辑
            boolean is = TimeUtils.isSameDay(beforeItem.getSender_time_stamp() * 1000L, item.getSender_time_stamp() * 1000L);
            if (is) {
                handler.groupTime.setVisibility(View.GONE);
            } else {
                handler.groupTime.setVisibility(View.VISIBLE);
            }
            //头像显示 logo 5分钟内
            boolean is_5m = TimeUtils.isBetweenFiveMinute(beforeItem.getSender_time_stamp() * 1000L, item.getSender_time_stamp() * 1000L);
            // This repeats the same-day test from above and requires it together with the
            // five-minute test. Example: the same user at 10:00 and 10:03 on one day hides the
            // avatar and name; at 10:00 and 10:06 they show.
            boolean is_time = TimeUtils.isSameDay(beforeItem.getSender_time_stamp() * 1000L, item.getSender_time_stamp() * 1000L);

            if (item.getUser_id().equals(beforeItem.getUser_id()) && is_5m && is_time) {
                //隐藏头像、名字和时间
                handler.rl_header.setVisibility(View.GONE);
                handler.ll_name_and_time.setVisibility(View.GONE);
            } else {
                handler.rl_header.setVisibility(View.VISIBLE);
                handler.ll_name_and_time.setVisibility(View.VISIBLE);
            }

        } else {
            // The first row has no predecessor, so it shows the date, avatar and name.
            handler.groupTime.setVisibility(View.VISIBLE);
            handler.rl_header.setVisibility(View.VISIBLE);
            handler.ll_name_and_time.setVisibility(View.VISIBLE);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView groupTime;
        private TextView tv_chat_message;
        private CircleImageView iv_header;
        private ImageView iv_status;
        private RelativeLayout rl_header;
        private RelativeLayout item_root;
        private TextView tv_sender_name;
        private TextView tv_sender_role;
        private TextView tv_message_time;
        private LinearLayout ll_name_and_time;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            groupTime = itemView.findViewById(R.id.groupTime);
            tv_chat_message = itemView.findViewById(R.id.tv_chat_message);
            iv_header = itemView.findViewById(R.id.iv_header);
            iv_status = itemView.findViewById(R.id.iv_status);
            rl_header = itemView.findViewById(R.id.rl_header);
            item_root = itemView.findViewById(R.id.item_root);
            tv_sender_name = itemView.findViewById(R.id.tv_sender_name);
            tv_sender_role = itemView.findViewById(R.id.tv_sender_role);
            tv_message_time = itemView.findViewById(R.id.tv_message_time);
            ll_name_and_time = itemView.findViewById(R.id.ll_name_and_time);
        }
    }
}
