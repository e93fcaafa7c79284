/*
 * Renders meeting chat messages in a RecyclerView, using one row layout per message. Each bind
 * fills in the date header, the avatar with a device badge, the sender and receiver names and role
 * labels, a private or waiting-room tag, the send time and the message text. It compares member
 * ids with the id held by MeetingDataHolder so the local user is labelled "me". Each row is also
 * compared with the one before it, to hide a repeated date header and to group consecutive
 * messages of one conversation under a single avatar and name line. Tapping another member's
 * avatar opens a ChatPopMenu, whose item passes the message to the registered
 * OnHeaderClickListener.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatMessageType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingClientDeviceType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMemRoleType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMemRoomType;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Core.ChatPopMenu;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.hx.hxutils.DimenUtils;

import java.util.List;
import java.util.Objects;

public class ChatListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    /**
     * Messages in display order. Each row reads its predecessor, so this order decides which date
     * headers and avatar headers appear. setData must run before the list is laid out, because
     * getItemCount reads this list directly.
     */
    private List<HXMeetingChatModel> groups;

    /**
     * Holds the previous row's message during a bind. It is overwritten on every bind above
     * position zero and is read only within that same bind.
     */
    HXMeetingChatModel beforeItem;

    HxToolBar.OnSearchFocusChangeListener onSearchFocusChangeListener;

    private String TAG="ChatListAdapter";

    public ChatListAdapter(Context mContext) {
        this.mContext=mContext;
    }

    /**
     * Replaces the whole list and rebinds every row, so the predecessor comparisons are recomputed
     * for all positions.
     */
    public void setData(List<HXMeetingChatModel> groups){
        this.groups=groups;
        notifyDataSetChanged();
    }

    OnHeaderClickListener onHeaderClickListener;
    public void setOnHeaderClickListener(OnHeaderClickListener onHeaderClickListener1){
        this.onHeaderClickListener=onHeaderClickListener1;
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    @Override
    public int getItemViewType(int viewType) {
        // Every row uses the same layout, so a single view type serves all messages whatever their
        // position.
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpter_chat_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final HXMeetingChatModel item = groups.get(position);
        String m = "";
        // Timestamps are in seconds and are scaled to milliseconds here, so 1,700,000,000 becomes
        // 1,700,000,000,000. Messages from today show the localized "today" string; older ones
        // show a month-day label in MM-dd form.
        if (TimeUtils.isToday(item.getTimeStamp()*1000L)){
            m = mContext.getString(R.string.today);
        }else {
            m = TimeUtils.getCustonFormatTime(item.getTimeStamp() * 1000L, "MM-dd");
        }
        itemHolder.groupTime.setText(m);
        // The avatar URL is the SDK image base joined with the sender's avatar path.
        itemHolder.iv_header.loadImage(HxContant.imageUrl+item.getSenderAvatar());

        // MTC and VOLTE each get their own badge, the four desktop client types share one, and
        // APPLET has its own. Any other type hides the badge, which also clears a badge left over
        // from a recycled row.
        if (item.getSenderClientType()== HXMeetingClientDeviceType.MTC){
            itemHolder.iv_status.setBackgroundResource(R.drawable.icon_head_logo_hardware);
            itemHolder.iv_status.setVisibility(View.VISIBLE);
        }else if (item.getSenderClientType()==HXMeetingClientDeviceType.VOLTE){
            itemHolder.iv_status.setBackgroundResource(R.drawable.icon_head_logo_landline);
            itemHolder.iv_status.setVisibility(View.VISIBLE);
        }else if (item.getSenderClientType()==HXMeetingClientDeviceType.Mac || item.getSenderClientType()==HXMeetingClientDeviceType.Windows
                || item.getSenderClientType()==HXMeetingClientDeviceType.KyLin || item.getSenderClientType()==HXMeetingClientDeviceType.Uniontech){
            itemHolder.iv_status.setBackgroundResource(R.drawable.icon_head_logo_pc);
            itemHolder.iv_status.setVisibility(View.VISIBLE);
        }else if (item.getSenderClientType()==HXMeetingClientDeviceType.APPLET){
            itemHolder.iv_status.setBackgroundResource(R.drawable.icon_head_logo_applet);
            itemHolder.iv_status.setVisibility(View.VISIBLE);
        } else {
            itemHolder.iv_status.setVisibility(View.GONE);
        }

        // The local user's own messages show no sender name, because the role label below carries
        // "me" instead. The text is cleared so a recycled row does not keep an old name.
        if (MeetingDataHolder.getInstance().getMy_memid().equals(item.getSenderMemUuid())){
            itemHolder.tv_sender_name.setVisibility(View.GONE);
            itemHolder.tv_sender_name.setText("");
        }else {
            itemHolder.tv_sender_name.setVisibility(View.VISIBLE);
            itemHolder.tv_sender_name.setText(item.getSenderDisplayName());
        }

        HxLogUtils.v(TAG,"getMy_memid="+MeetingDataHolder.getInstance().getMy_memid()+";getSenderMemUuid="+item.getSenderMemUuid()+";getReceiverMemUuid="+item.getReceiverMemUuid());
        HxLogUtils.v(TAG,"getSenderRoomType="+item.getSenderRoomType()+";getReceiverRoomType="+item.getReceiverRoomType());

        // For the local user the role label is always shown, reading "me" with "・host" or
        // "・co-host" appended according to role. For other members it starts with "・" so it reads
        // as a suffix to the visible name, and ordinary members show no label.
        if (MeetingDataHolder.getInstance().getMy_memid().equals(item.getSenderMemUuid())){
            itemHolder.tv_sender_role.setVisibility(View.VISIBLE);
            if (item.getSenderRole()== HXMeetingMemRoleType.Host) {
                itemHolder.tv_sender_role.setText(mContext.getString(R.string.me)+"・"+mContext.getString(R.string.meeting_host));
            }else if (item.getSenderRole()== HXMeetingMemRoleType.CoHost) {
                itemHolder.tv_sender_role.setText(mContext.getString(R.string.me)+"・"+mContext.getString(R.string.assist_host));
            } else {
                itemHolder.tv_sender_role.setText(mContext.getString(R.string.me));
            }
        }else{
            if (item.getSenderRole()== HXMeetingMemRoleType.Host){
                itemHolder.tv_sender_role.setVisibility(View.VISIBLE);
                itemHolder.tv_sender_role.setText("・"+mContext.getString(R.string.meeting_host));
            }else if (item.getSenderRole()== HXMeetingMemRoleType.CoHost){
                itemHolder.tv_sender_role.setVisibility(View.VISIBLE);
                itemHolder.tv_sender_role.setText("・"+mContext.getString(R.string.assist_host));
            }else {
                itemHolder.tv_sender_role.setVisibility(View.GONE);
                itemHolder.tv_sender_role.setText("");
            }
        }


        // The "to" connector appears only on private messages. A null or empty receiver id marks a
        // message sent to everyone.
        if (item.getReceiverMemUuid()==null || item.getReceiverMemUuid().isEmpty()){
            itemHolder.tv_sender_to.setVisibility(View.GONE);
        }else{
            itemHolder.tv_sender_to.setVisibility(View.VISIBLE);
        }


        // As on the sender side, when the local user is the receiver the name is hidden and the
        // role label shows "me". For broadcasts the receiver id never equals the local id, so this
        // view is made visible with the model's receiver display name.
        if (MeetingDataHolder.getInstance().getMy_memid().equals(item.getReceiverMemUuid())){
            itemHolder.tv_receiver_name.setVisibility(View.GONE);
            itemHolder.tv_receiver_name.setText("");
        }else {
            itemHolder.tv_receiver_name.setVisibility(View.VISIBLE);
            itemHolder.tv_receiver_name.setText(item.getReceiverDisplayName());
        }

        // Mirrors the sender role logic, applied to the receiver's role.
        if (MeetingDataHolder.getInstance().getMy_memid().equals(item.getReceiverMemUuid())){
            itemHolder.tv_receiver_role.setVisibility(View.VISIBLE);
            if (item.getReceiverRole()== HXMeetingMemRoleType.Host) {
                itemHolder.tv_receiver_role.setText(mContext.getString(R.string.me)+"・"+mContext.getString(R.string.meeting_host));
            }else if (item.getReceiverRole()== HXMeetingMemRoleType.CoHost) {
                itemHolder.tv_receiver_role.setText(mContext.getString(R.string.me)+"・"+mContext.getString(R.string.assist_host));
            } else {
                itemHolder.tv_receiver_role.setText(mContext.getString(R.string.me));
            }
        }else{
            if (item.getReceiverRole()== HXMeetingMemRoleType.Host){
                itemHolder.tv_receiver_role.setVisibility(View.VISIBLE);
                itemHolder.tv_receiver_role.setText("・"+mContext.getString(R.string.meeting_host));
            }else if (item.getReceiverRole()== HXMeetingMemRoleType.CoHost){
                itemHolder.tv_receiver_role.setVisibility(View.VISIBLE);
                itemHolder.tv_receiver_role.setText("・"+mContext.getString(R.string.assist_host));
            }else {
                itemHolder.tv_receiver_role.setVisibility(View.GONE);
                itemHolder.tv_receiver_role.setText("");
            }
        }

        if (item.getReceiverMemUuid()==null || item.getReceiverMemUuid().isEmpty()){
            itemHolder.tv_receiver_say.setVisibility(View.GONE);
        }else{
            itemHolder.tv_receiver_say.setVisibility(View.VISIBLE);
        }

        // Choosing the tag: a broadcast gets the orange waiting-room tag when the type is
        // WaitingRoomUsers or either side is in the waiting room, and no tag otherwise. A private
        // message always gets a tag, orange in the waiting-room case and blue otherwise.
        if (item.getReceiverMemUuid()==null || item.getReceiverMemUuid().isEmpty()){
            //群发
            //消息类型
            if (item.getChatMessageType()== HXMeetingChatMessageType.WaitingRoomUsers || item.getReceiverRoomType()== HXMeetingMemRoomType.WaittingRoom || item.getSenderRoomType() == HXMeetingMemRoomType.WaittingRoom){
                HxLogUtils.v(TAG,"消息来自等待室 或消息发往等待室");
                itemHolder.tv_message_status.setText(mContext.getString(R.string.waiting_room_parens));
                itemHolder.tv_message_status.setTextColor(mContext.getColor(R.color.Orange));
                itemHolder.tv_message_status.setVisibility(View.VISIBLE);
            }else {
                itemHolder.tv_message_status.setVisibility(View.GONE);
                itemHolder.tv_message_status.setText("");
            }
        }else{
            //私聊
            itemHolder.tv_message_status.setVisibility(View.VISIBLE);
            if (item.getChatMessageType()== HXMeetingChatMessageType.WaitingRoomUsers || item.getReceiverRoomType()== HXMeetingMemRoomType.WaittingRoom || item.getSenderRoomType() == HXMeetingMemRoomType.WaittingRoom) {
                itemHolder.tv_message_status.setText(mContext.getString(R.string.waiting_room_chat_private_parens));
                itemHolder.tv_message_status.setTextColor(mContext.getColor(R.color.Orange));
            }else {
                itemHolder.tv_message_status.setText(mContext.getString(R.string.chat_private_parens));
                itemHolder.tv_message_status.setTextColor(mContext.getColor(R.color.Blue));
            }
        }

        itemHolder.tv_message_time.setText(TimeUtils.getCustonFormatTime(item.getTimeStamp() * 1000L, "HH:mm"));

        // Widths are estimated rather than measured: the text size in pixels, truncated to int
        // before the multiply, times the character count. With a text size of 36.5 px and "12:34",
        // the estimate is 36 × 5 = 180 px. Role labels and the status tag have their text cleared
        // when hidden, so they add zero here.
        int tv_message_time_with = (int) itemHolder.tv_message_time.getPaint().getTextSize()*itemHolder.tv_message_time.getText().length();
        int tv_message_status_with = (int) itemHolder.tv_message_status.getPaint().getTextSize()*itemHolder.tv_message_status.getText().length();
        int tv_receiver_say_with = (int) itemHolder.tv_receiver_say.getPaint().getTextSize()*itemHolder.tv_receiver_say.getText().length();
        int tv_receiver_role_with = (int) itemHolder.tv_receiver_role.getPaint().getTextSize()*itemHolder.tv_receiver_role.getText().length();
        int tv_sender_to_with = (int) itemHolder.tv_sender_to.getPaint().getTextSize()*itemHolder.tv_sender_to.getText().length();
        int tv_sender_role_with = (int) itemHolder.tv_sender_role.getPaint().getTextSize()*itemHolder.tv_sender_role.getText().length();

        // The space left for a name is the screen width, minus a 60 dp margin, minus the estimated
        // widths of the fixed labels. The same limit is applied to both the sender name and the
        // receiver name.
        int tv_other_width = DimenUtils.getScreenWidth(mContext) - DimenUtils.dp2px(mContext,60.0F)-tv_message_time_with-tv_message_status_with-tv_receiver_say_with-tv_receiver_role_with-tv_sender_to_with-tv_sender_role_with;

        itemHolder.tv_sender_name.setMaxWidth(tv_other_width);
        itemHolder.tv_receiver_name.setMaxWidth(tv_other_width);

        itemHolder.tv_chat_message.setText(item.getContent());
        // Both headers are set visible before the predecessor checks, because rows are recycled.
        // The first row keeps them, since it has no predecessor.
        itemHolder.rl_header.setVisibility(View.VISIBLE);
        itemHolder.ll_name_and_time.setVisibility(View.VISIBLE);

        itemHolder.ll_groupTime.setVisibility(View.VISIBLE);
        if (position>0){
            beforeItem = groups.get(position-1);

            // The date header is shown only on the first message of each day.
            if (TimeUtils.isSameDay(beforeItem.getTimeStamp(),item.getTimeStamp())){
                itemHolder.ll_groupTime.setVisibility(View.GONE);
            }else{
                itemHolder.ll_groupTime.setVisibility(View.VISIBLE);
            }

            // consecutive messages of the same conversation within five minutes share one header
            if (    (Objects.equals(item.getReceiverMemUuid(), beforeItem.getReceiverMemUuid())
                    && item.getSenderMemUuid().equals(beforeItem.getSenderMemUuid())
                    && TimeUtils.isBetweenFiveMinute(beforeItem.getTimeStamp(),item.getTimeStamp())
                    && TimeUtils.isSameDay(beforeItem.getTimeStamp(),item.getTimeStamp())

            ) && (item.getReceiverRoomType() == beforeItem.getReceiverRoomType())){
                // Reached only when the receiver, sender, five-minute window, day and receiver
                // room type all match the previous row. The receiver check uses Objects.equals, so
                // two broadcasts count as a match. Sender ids must be non-null, since they are
                // compared with equals. The row then shows only its text, under the previous row's
                // header.
                itemHolder.rl_header.setVisibility(View.GONE);
                itemHolder.ll_name_and_time.setVisibility(View.GONE);
             }else{
                itemHolder.rl_header.setVisibility(View.VISIBLE);
                itemHolder.ll_name_and_time.setVisibility(View.VISIBLE);
            }
        }


        // A new listener is set on every bind, so it captures this row's message rather than one
        // from an earlier bind of the recycled view.
        itemHolder.rl_header.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping one's own avatar does nothing.
                    if (MeetingDataHolder.getInstance().getMy_memid().equals(item.getSenderMemUuid())){
                        return;
                    }

                    // The menu's item callback passes on the tapped message. If no listener is
                    // registered, the pick is ignored.
                    new ChatPopMenu(mContext).show(view).setOnPopuItemClickListener(new ChatPopMenu.OnPopuItemClickListener() {
                        @Override
                        public void onItemClick() {
                            if (onHeaderClickListener != null){
                                onHeaderClickListener.onHeaderClick(item);
                            }
                        }
                    });

                }
            });

    }

    /**
     * Caches each child view, looked up once per inflated row, so binds avoid repeated
     * findViewById calls.
     */
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout ll_groupTime;
        private TextView groupTime;
        private TextView tv_chat_message;
        private CircleImageView iv_header;
        private ImageView iv_status;
        private RelativeLayout rl_header;
        private RelativeLayout item_root;
        private CardView cv_start_private_chat;

        private TextView tv_sender_name;
        private TextView tv_sender_role;
        private TextView tv_sender_to;
        private TextView tv_receiver_name;
        private TextView tv_receiver_role;
        private TextView tv_receiver_say;
        private TextView tv_message_status;
        private TextView tv_message_time;
        private LinearLayout ll_name_and_time;

        public ItemViewHolder(View view) {
            super(view);
            ll_groupTime=view.findViewById(R.id.ll_groupTime);
            groupTime=view.findViewById(R.id.groupTime);
            tv_chat_message=view.findViewById(R.id.tv_chat_message);
            iv_header=view.findViewById(R.id.iv_header);
            iv_status=view.findViewById(R.id.iv_status);
            rl_header=view.findViewById(R.id.rl_header);
            item_root=view.findViewById(R.id.item_root);
            cv_start_private_chat=view.findViewById(R.id.cv_start_private_chat);

            tv_sender_name = view.findViewById(R.id.tv_sender_name);
            tv_sender_role = view.findViewById(R.id.tv_sender_role);
            tv_sender_to = view.findViewById(R.id.tv_sender_to);
            tv_receiver_name = view.findViewById(R.id.tv_receiver_name);
            tv_receiver_role = view.findViewById(R.id.tv_receiver_role);
            tv_receiver_say = view.findViewById(R.id.tv_receiver_say);
            tv_message_status = view.findViewById(R.id.tv_message_status);
            tv_message_time = view.findViewById(R.id.tv_message_time);
            ll_name_and_time = view.findViewById(R.id.ll_name_and_time);
        }
    }

    /**
     * Receives the message whose avatar was tapped, after the user picks the pop-up menu's item.
     */
    public interface OnHeaderClickListener{
        void onHeaderClick(HXMeetingChatModel item);
    }
}
