/*
 * Shows the occurrences of a recurring meeting as a flat RecyclerView list built from
 * CycleTimeGroup objects, where each group gives one header row followed by one row per meeting.
 * Groups are nested but RecyclerView positions are flat, so getItemCount, getItemViewType and
 * onBindViewHolder each walk the groups and add up header-plus-items counts to map a position back
 * to a group and an item index. View type 0 is a header and 1 is a meeting row, and
 * onCreateViewHolder picks the layout and holder from that type. Callers must set the data and the
 * frequency type before binding, and may set a running-meeting flag and a click listener that
 * receives the tapped meeting.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.Model.Rsponse.HXCycleMeetingInfoRepModel;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import java.util.List;

public class CycleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must be supplied through setData before the list is laid out, because getItemCount iterates
     * it without a null check.
     */
    private List<CycleTimeGroup> groups;
    private Context mContext;
    private OnAdapterListener onAdapterListener;
    /**
     * Compared with equals while binding meeting rows, so it has to be set before any meeting row
     * is bound.
     */
    private String cycle_frequency_type ;
    /**
     * Time in milliseconds of the last accepted row click, shared by all rows, so the debounce
     * covers the whole list rather than one row.
     */
    private long lastClickTime= 0;
    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Only affects the row at adapter position 1: it switches that row's status label between
     * ongoing and to-be-started, and blocks clicks on it while true.
     */
    private boolean isMeetingIng = false;

    public CycleListAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<CycleTimeGroup> groups) {
        this.groups = groups;
        // Refreshes every row, since the positions of all groups can shift with new data.
        notifyDataSetChanged();
    }
    public void setCycle_frequency_type(String cycle_frequency_type){this.cycle_frequency_type =cycle_frequency_type;}
    public void setIsMeetingIng(boolean isMeetingIng){this.isMeetingIng = isMeetingIng;}
    @Override
    public int getItemCount() {
        // Example: groups with 2 and 3 meetings give (1+2)+(1+3) = 7 rows.
        int count = 0;
        for (CycleTimeGroup group : groups) {
            count += 1 + group.getItems().size(); // 1 for the header
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // With groups of 2 and 3 meetings, position 3 is past the first group's rows 0–2, so
        // countedItems becomes 3 and position 3 equals it, giving a header (0); position 5 gives a
        // meeting row (1).
        int countedItems = 0;
        for (CycleTimeGroup group : groups) {
            int groupItemCount = 1 + group.getItems().size(); // 1 for the header
            if (position < countedItems + groupItemCount) {
                // This position corresponds to a group item
                return position == countedItems ? 0 : 1; // 0 for header, 1 for items
            }
            countedItems += groupItemCount;
        }
        // Reached only when the position is at or beyond getItemCount.
        throw new IllegalArgumentException("Invalid position");
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // Inflate the group header layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_cycle_list_time_item, parent, false);
            return new TimeGroupViewHolder(view);
        } else {
            // Inflate the regular item layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_cycle_list_metting_item, parent, false);
            return new ItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Uses the same group walk as getItemViewType, so the holder created for a position
        // matches the cast chosen here.
        int countedItems = 0;
        for (CycleTimeGroup group : groups) {
            int groupItemCount = 1 + group.getItems().size(); // 1 for the header
            if (position < countedItems + groupItemCount) {
                if (position == countedItems) {
                    TimeGroupViewHolder viewHolder = (TimeGroupViewHolder) holder;
                    viewHolder.nameTextView.setText(group.getTime());
                } else {
                    ItemViewHolder viewHolder = (ItemViewHolder) holder;
                    // The index skips the header: for position 5 with countedItems 3, the item is
                    // index 5-3-1 = 1.
                    HXCycleMeetingInfoRepModel item = group.getItems().get(position - countedItems - 1);
                    // Stays 0 if the date-time string cannot be parsed, and that value is then
                    // formatted.
                    long timeStamp = 0;
                    try {
                        timeStamp= TimeUtils.timeStamp(mContext.getString(R.string.format_yyyy_mm_dd_hh_mm_ss),item.getDate_time());
                    }catch (Exception e){

                    }
                    //day的显示

                    Log.e("miki","cycle_frequency_type="+cycle_frequency_type);
                    // For these two frequency types the day column shows month and day formatted
                    // from the parsed timestamp; otherwise it shows the item's day value through
                    // the some_day string.
                    if(cycle_frequency_type.equals("YEAR_DAY_NUM")||
                            cycle_frequency_type.equals("MONTH_DAY_NUM")){
                        String MM = item.getDate().substring(5,7);
                        if(MM.substring(0,1).equals("0")){
                            MM = item.getDate().substring(6,7);
                        }
                        viewHolder.tv_day.setText(TimeUtils.getCustonFormatTime(timeStamp, mContext.getString(R.string.format_m_d)));
                    }
                    else{
                        viewHolder.tv_day.setText(mContext.getString(R.string.some_day,item.getDay()));
                    }

                    // getWeek maps 1–7 to Monday–Sunday.
                    viewHolder.tv_week.setText(getWeek(item.getWeek()));
                    viewHolder.tv_time.setText(item.getStart_time() + " - " + item.getEnd_time());

                    //status的显示
                    if(position == 1){
                        // Position 1 is the first meeting of the first group, because position 0
                        // is that group's header. Only this row shows a status label and the brand
                        // colour; other rows show the right-hand icon instead.
                        viewHolder.tv_status.setText(isMeetingIng?mContext.getString(R.string.meeting_state_on_going):mContext.getString(R.string.meeting_state_2_be_started));
                        viewHolder.tv_status.setTextColor(isMeetingIng?mContext.getResources().getColor(R.color.Green):mContext.getResources().getColor(R.color.Orange));
                        viewHolder.tv_status.setVisibility(View.VISIBLE);
                        viewHolder.ll_right_icon.setVisibility(View.INVISIBLE);
                        viewHolder.tv_week.setTextColor(mContext.getColor(R.color.brand90));
                        viewHolder.tv_time.setTextColor(mContext.getColor(R.color.brand90));
                    }
                    else {
                        viewHolder.tv_week.setTextColor(mContext.getColor(R.color.TertiaryColor));
                        viewHolder.tv_time.setTextColor(mContext.getColor(R.color.TertiaryColor));
                        viewHolder.tv_status.setVisibility(View.INVISIBLE);
                        viewHolder.ll_right_icon.setVisibility(View.VISIBLE);
                    }
                    // Checked after the position-1 styling, so a status of -1 overrides it on any
                    // row with the red error label and hides the icon.
                    if(item.getStatus() == -1){
                        viewHolder.tv_status.setText(mContext.getString(R.string.meeting_state_wrong));
                        viewHolder.tv_status.setTextColor(mContext.getResources().getColor(R.color.Red));
                        viewHolder.tv_status.setVisibility(View.VISIBLE);
                        viewHolder.ll_right_icon.setVisibility(View.INVISIBLE);

                    }

                    // Set background based on item position
                    int relativePosition = position - countedItems; // Position relative to the group start

                    // relativePosition is 1 for a group's first meeting. A group of one meeting
                    // has groupItemCount 2, so both tests hold and the row gets all corners
                    // rounded and no divider. The last row, where relativePosition + 1 ==
                    // groupItemCount, has no divider either.
                    if (relativePosition == 1 && relativePosition + 1 == groupItemCount) {
                        // Only one item in the group
                        viewHolder.item_root.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius8);
                        viewHolder.divider.setVisibility(View.GONE);
                    } else if (relativePosition == 1) {
                        // First item in the group
                        viewHolder.item_root.setBackgroundResource(R.drawable.rounded_rectangle_top_black10_radius8);
                        viewHolder.divider.setVisibility(View.VISIBLE);
                    } else if (relativePosition + 1 == groupItemCount) {
                        // Last item in the group
                        viewHolder.item_root.setBackgroundResource(R.drawable.rounded_rectangle_bottom_black10_radius8);
                        viewHolder.divider.setVisibility(View.GONE);
                    } else {
                        // Middle items in the group
                        viewHolder.divider.setVisibility(View.VISIBLE);
                        viewHolder.item_root.setBackgroundResource(R.color.black10);
                    }


                    // The listener captures the bound position and item. The position-1 check
                    // below uses that bound value, while the callback receives the holder's
                    // current adapter position.
                    viewHolder.item_root.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("miki","setOnClickListener");
                            long currentTime = System.currentTimeMillis();
                            // Clicks within 1000 ms of the last accepted one do nothing and leave
                            // lastClickTime unchanged.
                            if (currentTime - lastClickTime< MIN_CLICK_INTERVAL) {

                            }else {
                                lastClickTime = currentTime;
                                if(null != onAdapterListener) {
                                    // The first row of the list does not respond while the meeting
                                    // is running; any other row is passed to the listener when one
                                    // is set.
                                    if((position != 1) || !isMeetingIng) {
                                        onAdapterListener.onItemClick(holder.getAdapterPosition(), view,item);
                                    }
                                }
                            }
                        }
                    });
                }
                // Stops after the matching group so later groups are not visited.
                return;
            }
            countedItems += groupItemCount;
        }
        throw new IllegalArgumentException("Invalid position");
    }

    private String getWeek(int weekNumber) {
        switch (weekNumber) {
            case 1:
                return mContext.getString(R.string.monday);
            case 2:
                return mContext.getString(R.string.tuesday);
            case 3:
                return mContext.getString(R.string.wednesday);
            case 4:
                return mContext.getString(R.string.thursday);
            case 5:
                return mContext.getString(R.string.friday);
            case 6:
                return mContext.getString(R.string.saturday);
            case 7:
                return mContext.getString(R.string.sunday);
            default:
                // Numbers outside 1–7 give an empty label.
                return "";
        }
    }

    /**
     * Holds the header row's single label, which is filled with the group's time text.
     */
    private static class TimeGroupViewHolder extends RecyclerView.ViewHolder {
        private TextView nameTextView;
        public TimeGroupViewHolder(@NonNull View itemView) {
            super(itemView);
            nameTextView = itemView.findViewById(R.id.GroupName);
        }
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_right_icon;
        private TextView tv_day;
        private TextView tv_week;
        private TextView tv_time;
        private TextView tv_status;
        private View divider;
        private LinearLayout item_root;
        public ItemViewHolder(@NonNull  View itemView) {
            super(itemView);
            tv_day = itemView.findViewById(R.id.tv_day);
            tv_week = itemView.findViewById(R.id.tv_week);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_status = itemView.findViewById(R.id.tv_status);
            ll_right_icon = itemView.findViewById(R.id.ll_right_icon);
            divider = itemView.findViewById(R.id.divider);
            item_root = itemView.findViewById(R.id.item_root);
        }
    }

    /**
     * Callback for taps on meeting rows; header rows have no click handling.
     */
    public interface OnAdapterListener{
        void onItemClick(int position, View view, HXCycleMeetingInfoRepModel item);
    }


    public void setOnAdapterListener(OnAdapterListener onAdapterListener){this.onAdapterListener = onAdapterListener ;}
}
