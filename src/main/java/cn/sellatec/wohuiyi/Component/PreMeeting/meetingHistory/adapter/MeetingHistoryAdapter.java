/*
 * Lists past meetings in a RecyclerView, one row per HXMeetingHistoryRepModel from setData,
 * grouped under date titles. Binding a row writes the topic, a spaced meeting id, the start-end
 * range, the host line and the record and recurring markers. It then hides the date title when the
 * previous entry started on the same day. Taps go through a one-second throttle shared by all rows
 * before reaching the listener given to setOnAdapterListener.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingHistoryRepModel;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MeetingHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    HXMeetingHistoryRepModel beforeItem;
    private OnAdapterListener onAdapterListener;
    /**
     * Stays null until setLocale is called and is passed as is to the date-title formatter, so set
     * it before rows are bound.
     */
    private Locale currentLocale; 
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * One value for the whole adapter, so an accepted tap on any row blocks taps on every row for
     * MIN_CLICK_INTERVAL milliseconds.
     */
    private long lastClickTime = 0;

    public void setLocale(Locale currentLocale) {
        this.currentLocale = currentLocale;
    }


    /**
     * Receives the position read at tap time, the tapped view and the item captured when the row
     * was bound.
     */
    public interface OnAdapterListener{
        void onItemClick(int position, View view,HXMeetingHistoryRepModel item);

    }

    private List<HXMeetingHistoryRepModel> list = new ArrayList<>();
    private Context mContext;

    public MeetingHistoryAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<HXMeetingHistoryRepModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_meeting_history_item, parent, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        HXMeetingHistoryRepModel item = list.get(position);
        itemHolder.meeting_theme.setText(item.getMeet_topic());
        if (item.getMeet_id()!=null){
            // Ids longer than 8 characters split 3-3-rest, so 123456789 becomes 123 456 789.
            // Shorter ids split after at most 4 characters, so 12345678 becomes 1234 5678 and abc
            // becomes abc followed by a space.
            if (item.getMeet_id().length()>8){
                itemHolder.meeting_id.setText(item.getMeet_id().substring(0, 3)+" "+item.getMeet_id().substring(3, 6)+" "+item.getMeet_id().substring(6, item.getMeet_id().length()));
            }else {
                itemHolder.meeting_id.setText(item.getMeet_id().substring(0, Math.min(4, item.getMeet_id().length()))+" "+item.getMeet_id().substring(Math.min(4, item.getMeet_id().length())));

            }

        }
        String time_start = TimeUtils.getCustonFormatTime(item.getStart_timestamp()*1000L,mContext.getString(R.string.format_hh_mm));
        String time_end = TimeUtils.getCustonFormatTime(item.getEnd_timestamp()*1000L,mContext.getString(R.string.format_hh_mm));
        itemHolder.meeting_time.setText(time_start+"-"+time_end);
        // The host label is followed by the user name, plus the invited label only when getInvited
        // equals "1"; comparing from the literal sends a null value to the empty suffix.
        itemHolder.meeting_host.setText(mContext.getString(R.string.host_name)+item.getUser_name()+("1".equals(item.getInvited())?mContext.getString(R.string.invited):""));
        String time_group_title = TimeUtils.getCustonFormatTime(item.getStart_timestamp()*1000L,mContext.getString(R.string.format_eee_yyyy_m_d), currentLocale);
        itemHolder.tv_group_title.setText(time_group_title);


        // Both visibilities are set each time because rows are recycled: the record icon shows
        // only for rec_status 1, and the recurring label and divider2 only for meet_type 2.
        itemHolder.iv_record_status.setVisibility(item.getRec_status()==1?View.VISIBLE:View.GONE);
        if (item.getMeet_type()==2){
            itemHolder.meeting_type.setText("周期");
            itemHolder.divider2.setVisibility(View.VISIBLE);
            itemHolder.meeting_type.setVisibility(View.VISIBLE);
        }else {
            itemHolder.meeting_type.setVisibility(View.GONE);
            itemHolder.divider2.setVisibility(View.GONE);
        }
        // Date titles show on row 0 and wherever the start day differs from the previous entry, so
        // meetings that start on one day sit under a single title.
        if (position > 0) {
           beforeItem = list.get(position - 1);
            if (TimeUtils.isSameDay(beforeItem.getStart_timestamp()*1000L, item.getStart_timestamp()*1000L)){
                itemHolder.tv_group_title.setVisibility(View.GONE);
            }else {
                itemHolder.tv_group_title.setVisibility(View.VISIBLE);
            }
        }else {
            itemHolder.tv_group_title.setVisibility(View.VISIBLE);
        }

        // A fresh listener is attached on each bind and captures this row's item, while the
        // position is read from the holder at tap time.
        itemHolder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long now = System.currentTimeMillis();
                // With a tap accepted at 10,000 ms, one at 10,600 ms is ignored and one at 11,000
                // ms passes, since only gaps under 1000 ms are dropped.
                if ((now - lastClickTime) < MIN_CLICK_INTERVAL) return;
                lastClickTime = now;

                if (onAdapterListener!=null){
                    onAdapterListener.onItemClick(holder.getAdapterPosition(), view, item);
                }
            }
        });

    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    private static class TimeGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;

        public TimeGroupViewHolder(View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.GroupName);
        }
    }
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView meeting_theme;
        private TextView meeting_time;
        private TextView meeting_id;
        private TextView meeting_host;
        private TextView meeting_type;
        private TextView meeting_remark;
        private LinearLayout item_root;
        private View item_left;
        private View divider1;
        private View divider2;
        private TextView tv_group_title;
        private ImageView iv_record_status;

        public ItemViewHolder(View itemView) {
            super(itemView);
            meeting_theme = itemView.findViewById(R.id.meeting_theme);
            meeting_time = itemView.findViewById(R.id.meeting_time);
            meeting_id = itemView.findViewById(R.id.meeting_id);
            meeting_type = itemView.findViewById(R.id.meeting_type);
            meeting_host = itemView.findViewById(R.id.meeting_host);
            meeting_remark = itemView.findViewById(R.id.meeting_remark);
            item_root = itemView.findViewById(R.id.item_root);
            item_left = itemView.findViewById(R.id.item_left);
            divider1 = itemView.findViewById(R.id.divider1);
            divider2 = itemView.findViewById(R.id.divider2);
            tv_group_title = itemView.findViewById(R.id.tv_group_title);
            iv_record_status = itemView.findViewById(R.id.iv_record_status);
        }


    }
}
