/*
 * Shows a flat list of TimeGroup entries as meeting cards, one card per entry, each with the
 * meeting's theme, spaced ID, time range, host label, remark, recurring tag and status. setData
 * replaces the whole list and redraws it. setFirstStartMeeingInfo records one meeting whose card
 * gets the "to be started" label, but it triggers no refresh, so it only affects cards bound after
 * the call. Card clicks go through one throttle timestamp shared by all cards, then reach the
 * OnAdapterListener with the position, the card view and the meeting.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingInfoRepModel;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.hx.hxutils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Minimum gap in milliseconds between two accepted card clicks, so a second tap within one
     * second of the last accepted tap is dropped.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Meeting whose card gets the "to be started" label, matched by meet_uuid in onBindViewHolder;
     * while it is null, no card gets that label.
     */
    private HXMeetingInfoRepModel firstMeetingInfo;
    private OnAdapterListener onAdapterListener;
    /**
     * The adapter's own list with one entry per card; setData copies the entries in, so later
     * changes to the caller's list do not show until setData is called again.
     */
    private List<TimeGroup> groups = new ArrayList<>();
    private Context mContext;
    /**
     * Time of the last accepted click; every card's listener reads and writes it, so the throttle
     * covers the whole list rather than each card.
     */
    private long lastClickTime = 0;

    /**
     * The old entries are cleared before the new ones are added, so a null argument throws from
     * addAll after the list is already empty.
     */
    public void setData(List<TimeGroup> data){
        groups.clear();
        groups.addAll(data);
        HxLogUtils.i("adapter","notifyDataSetChanged");
        notifyDataSetChanged();
    }

    public MeetingListAdapter(Context context){
        mContext = context;
    }

    public void setFirstStartMeeingInfo(HXMeetingInfoRepModel meetingInfo){
        firstMeetingInfo = meetingInfo;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * The view type is always 0, so onCreateViewHolder always inflates the meeting card and
     * onBindViewHolder can cast every holder to ItemViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_meeting_list_metting_item, parent, false);
        return new ItemViewHolder(item);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewholder = (ItemViewHolder) holder;

        HXMeetingInfoRepModel meetingInfo = groups.get(position).getItem();
        Object item = meetingInfo;
        HXMeetingInfoRepModel itemModel = (HXMeetingInfoRepModel) item;
        HxLogUtils.i("adapter","onBindViewHolder---"+meetingInfo.getTheme()+";position="+position);
        itemViewholder.meeting_theme.setText(meetingInfo.getTheme());
        // IDs longer than 8 characters are split 3+3+rest, so "1234567890" becomes "123 456 7890".
        // Other IDs are split after the fourth character, so "12345678" becomes "1234 5678".
        if(meetingInfo.getMeet_id() != null){
            if(meetingInfo.getMeet_id().length() > 8) {
                itemViewholder.meeting_id.setText(meetingInfo.getMeet_id().substring(0, 3)
                        + " " + meetingInfo.getMeet_id().substring(3, 6) + " " + meetingInfo.getMeet_id().substring(6, meetingInfo.getMeet_id().length()));
            }else{
                // Math.min stops a short ID from throwing; for example, "123" becomes "123" plus a
                // space plus an empty tail.
                itemViewholder.meeting_id.setText(meetingInfo.getMeet_id().substring(0, Math.min(4, meetingInfo.getMeet_id().length()))
                        + " " + meetingInfo.getMeet_id().substring(Math.min(4, meetingInfo.getMeet_id().length())));
            }
        }
        // Start and end times are in seconds and are multiplied by 1000L to get milliseconds; an
        // end time of 0 shows the start time alone, otherwise start and end are joined by a
        // hyphen.
        if (meetingInfo.getEnd_time() == 0) {
            itemViewholder.meeting_time.setText(TimeUtils.getCustonFormatTime(meetingInfo.getStart_time() * 1000L, mContext.getString(R.string.format_hh_mm)));
        } else {
            itemViewholder.meeting_time.setText(TimeUtils.getCustonFormatTime(meetingInfo.getStart_time() * 1000L, mContext.getString(R.string.format_hh_mm)) + "-"
                    + TimeUtils.getCustonFormatTime(meetingInfo.getEnd_time() * 1000L, mContext.getString(R.string.format_hh_mm)));
        }
        // On phones, a host name longer than 14 characters that contains fewer than 7 English
        // letters or digits is cut to its first 14 characters; other names are shown in full. In
        // both branches the "invited" suffix is added unless the user is the host or attend_type
        // is 1.
        if(meetingInfo.getMeet_host_user_name().length() > 14 &&
                (AppUtils.countEnglishLettersAndDigits(meetingInfo.getMeet_host_user_name()) <7) &&
                !AppUtils.isTablet(mContext)){
            itemViewholder.meeting_host.setText(mContext.getString(R.string.host_name)
                    + meetingInfo.getMeet_host_user_name().substring(0,14) +
                    (meetingInfo.getIs_host() == 1 ||
                            meetingInfo.getAttend_type() == 1 ?
                            "" : mContext.getString(R.string.invited)));
        }else {
            itemViewholder.meeting_host.setText(mContext.getString(R.string.host_name)
                    + meetingInfo.getMeet_host_user_name() +
                    (meetingInfo.getIs_host() == 1 ||
                            meetingInfo.getAttend_type() == 1 ?
                            "" : mContext.getString(R.string.invited)));
        }
        // Visibility is set in both branches because a recycled holder can still carry GONE or
        // VISIBLE from the meeting it showed before.
        if (meetingInfo.getRemark() == null || meetingInfo.getRemark().isEmpty()) {
            itemViewholder.meeting_remark.setVisibility(View.GONE);
        } else {
            itemViewholder.meeting_remark.setVisibility(View.VISIBLE);
            itemViewholder.meeting_remark.setText(meetingInfo.getRemark());
        }
        if (meetingInfo.isIs_cycle()) {
            itemViewholder.meeting_type.setText(mContext.getString(R.string.meeting_property_cycle));
            itemViewholder.meeting_type.setVisibility(View.VISIBLE);
        } else {
            itemViewholder.meeting_type.setVisibility(View.GONE);
        }
        // Status 3 dims the text and dividers. Both branches set every colour, so a recycled card
        // never keeps the colours of its previous meeting.
        if (meetingInfo.getStatus() == 3) {
            itemViewholder.meeting_theme.setTextColor(mContext.getColor(R.color.TertiaryColor));
            itemViewholder.meeting_time.setTextColor(mContext.getColor(R.color.TertiaryColor));
            itemViewholder.meeting_id.setTextColor(mContext.getColor(R.color.QuarteraryColor));
            itemViewholder.meeting_host.setTextColor(mContext.getColor(R.color.QuarteraryColor));
            itemViewholder.meeting_type.setTextColor(mContext.getColor(R.color.QuarteraryColor));
            itemViewholder.divider1.setBackgroundResource(R.color.QuarteraryColor);
            itemViewholder.divider2.setBackgroundResource(R.color.QuarteraryColor);
        } else {
            itemViewholder.meeting_theme.setTextColor(mContext.getColor(R.color.black100));
            itemViewholder.meeting_time.setTextColor(mContext.getColor(R.color.black100));
            itemViewholder.meeting_id.setTextColor(mContext.getColor(R.color.TertiaryColor));
            itemViewholder.meeting_host.setTextColor(mContext.getColor(R.color.TertiaryColor));
            itemViewholder.meeting_type.setTextColor(mContext.getColor(R.color.TertiaryColor));
            itemViewholder.divider1.setBackgroundResource(R.color.TertiaryColor);
            itemViewholder.divider2.setBackgroundResource(R.color.TertiaryColor);
        }
        //状态文字显示
        itemViewholder.meeting_status.setText("");
        // The status text was cleared just above because only status 2, status -1 and the matching
        // first meeting set it; every other card stays blank. Status 2 also gets its own card
        // background.
        if (meetingInfo.getStatus() == 2) {
            itemViewholder.meeting_status.setText(R.string.meeting_state_on_going);
            itemViewholder.meeting_status.setTextColor(mContext.getColor(R.color.Green));
            itemViewholder.item_root.setBackgroundResource(R.drawable.rounded_rectangle_brand10_radius6);
        } else {
            if (meetingInfo.getStatus() == -1) {
                itemViewholder.meeting_status.setText(R.string.meeting_state_wrong);
                itemViewholder.meeting_status.setTextColor(mContext.getColor(R.color.Red));
                itemViewholder.item_root.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius6);
            } else {
                itemViewholder.item_root.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius6);
                if (firstMeetingInfo != null && firstMeetingInfo.getMeet_uuid().equals(meetingInfo.getMeet_uuid())) {
                    itemViewholder.meeting_status.setText(R.string.meeting_state_2_be_started);
                    itemViewholder.meeting_status.setTextColor(mContext.getColor(R.color.Orange));
                }
            }
        }
        // This depends on the type visibility and status text set earlier in this bind: divider2
        // shows only when at least one of them has something to separate.
        if(itemViewholder.meeting_type.getVisibility() == View.GONE &&
                itemViewholder.meeting_status.getText().toString().isEmpty()){
            itemViewholder.divider2.setVisibility(View.GONE);
        }else{
            itemViewholder.divider2.setVisibility(View.VISIBLE);
        }
        //会议是否进行中，显示不同的左侧颜色
        if (meetingInfo.getStatus() == 2) {
            itemViewholder.item_left.setBackgroundResource(R.drawable.rounded_rectangle_left_blue_radius6);
        } else {
            itemViewholder.item_left.setBackgroundResource(R.drawable.rounded_rectangle_left_black50_radius6);
        }
        //点击
        itemViewholder.item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long clickTime = System.currentTimeMillis();
                // A rejected click does not move lastClickTime. For example, clicks at 0, 600 and
                // 1000 ms after an accepted one: 600 is dropped and 1000 passes, since 1000 - 0 >=
                // 1000.
                if (clickTime - lastClickTime >= MIN_CLICK_INTERVAL) {
                    // 满足条件，执行任务
                    lastClickTime = clickTime;
                    if (onAdapterListener != null && onAdapterListener != null) {
                        onAdapterListener.onItemClick(holder.getAdapterPosition(), v, item);
                    }
                }
            }
        });
    }

    public void setOnAdapterListener(OnAdapterListener onAdapterListener) {
        this.onAdapterListener = onAdapterListener;
    }

    /**
     * Receives the holder's adapter position, the clicked card root view and the bound
     * HXMeetingInfoRepModel passed as Object.
     */
    public interface OnAdapterListener {
        void onItemClick(int pos, View view, Object o);
    }

    private static class TimeGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;

        public TimeGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.GroupName);
        }
    }

    /**
     * Looks up the card's views once, when the card is inflated, so binds reuse the references
     * instead of searching the layout again.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView meeting_theme,meeting_time,meeting_id,meeting_type,meeting_status,meeting_host,meeting_remark;
        private LinearLayout item_root;
        private View item_left,divider1,divider2;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            meeting_theme = itemView.findViewById(R.id.meeting_theme);
            meeting_time = itemView.findViewById(R.id.meeting_time);
            meeting_id = itemView.findViewById(R.id.meeting_id);
            meeting_type = itemView.findViewById(R.id.meeting_type);
            meeting_status = itemView.findViewById(R.id.meeting_status);
            meeting_host = itemView.findViewById(R.id.meeting_host);
            meeting_remark = itemView.findViewById(R.id.meeting_remark);
            item_root = itemView.findViewById(R.id.item_root);
            item_left = itemView.findViewById(R.id.item_left);
            divider1 = itemView.findViewById(R.id.divider1);
            divider2 = itemView.findViewById(R.id.divider2);
        }
    }
}
