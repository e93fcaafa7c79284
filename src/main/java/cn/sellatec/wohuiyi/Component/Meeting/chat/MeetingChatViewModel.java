/*
 * Holds the state of one meeting chat screen: the chosen receiver, the @ list, the chat privilege,
 * the local user's host role and the current chat status. Head clicks and the receiver pickers set
 * the receiver. sendTextCheckRange checks the privilege against that receiver and status, then
 * sendText sends to the waiting room, the meeting room or one member, each after the chat
 * service's canSendMsg check. Messages are also grouped into ChatTimeGroup entries keyed by a
 * "today" label or an MM-dd date. The whole RecyclerView content can be rendered into one bitmap
 * for sharing.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXCanSendChatResult;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.chat.adapter.ChatTimeGroup;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.MeetingChatInputView;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MeetingChatViewModel extends ViewModel {

    private String TAG = "MeetingChatViewModel";


    /**
     * Chat privilege set by the host. It is compared only by identity, so a value matching none of
     * the checked branches, null included, makes non-hosts fall through: no range is passed to the
     * picker, a head click shows the group-chat dialog, and sendTextCheckRange sends nothing.
     */
    HXMeetingChatPriviledge hxMeetingChatPriviledge;

    protected boolean isToWait = false;
    List<ChatTimeGroup> timeGroups = new ArrayList<>();
    List<HXMeetingChatModel> chatList = new ArrayList<>();

    /**
     * The current receiver. An empty member uuid on it means a group message, and a non-empty one
     * means a private message to that member.
     */
    HXMeetingUserInfoModel sendToUserInfoModel = new HXMeetingUserInfoModel();//选中发送人信息
    HXMeetingUserInfoModel atToUserInfoModel = new HXMeetingUserInfoModel();//艾特人信息

    /**
     * isHost and isCoHost are read once, when the instance is created, and are false if the SDK
     * has no self user yet. Nothing shown here recomputes them.
     */
    boolean isHost = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser() == null ? false : HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost();
    boolean isCoHost = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser() != null ? HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isCoHost() : false;

    String sendToUuid = "";
    String atToUuid = "";
    /**
     * Uuids picked in @ mode. They go with group sends only, and are cleared each time the @
     * picker opens.
     */
    List<String> atList = new ArrayList<>();
    protected int pageIndex = 1;

    /**
     * One of WAIT, HOST, SOMEONE or ALL. WAIT sends through the waiting room, and cutSendName sets
     * HOST when the receiver is a host or co-host.
     */
    CHAT_STATUS current_chat_status;


    void gotoChatSettings(Context context) {
        RouterTable.startActivity(RouterTable.ChatSettings).navigate(context);
    }

    void gotoChatSelectReceive(Context context) {
        // Hosts may pick anyone. Other users get a range that follows the privilege: Public lets
        // them pick everyone or the host, Host only the host, and All anyone.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAt", false); //是否是@模式
        bundle.putSerializable("selectedMember", sendToUserInfoModel);
        //主持人（联席主持人）跳转参会人不做权限判断
        if (isHost || isCoHost) {
            HxLogUtils.v(TAG, "跳转参会人");
            bundle.putInt("selectRange", ChatMemberRange.ALL.getValue());//选择范围值是All
        } else {
            //从好多人变为只能对方一人,能选范围是所有人和主持人
            if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.Public) {
                bundle.putInt("selectRange", ChatMemberRange.ALL_AND_HOST.getValue());//选择范围值是 All_And_Host
                HxLogUtils.v(TAG, "跳转参会人，只能选主持人和所有人");
            } else if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.Host) {
                HxLogUtils.v(TAG, "跳转参会人，只能选主持人");
                bundle.putInt("selectRange", ChatMemberRange.ONLT_HOST.getValue());//选择范围值是 ONLT_HOST
            } else if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.All) {
                HxLogUtils.v(TAG, "1-跳转参会人");
                bundle.putInt("selectRange", ChatMemberRange.ALL.getValue());//选择范围值是All
            }
        }
        RouterTable.startActivityWithBundle(RouterTable.SelectReceive, bundle).navigate(context);
    }

    void gotoChatSelectAtReceive(Context context) {
        // The @ list is emptied before the picker opens, so each @ selection starts fresh. The
        // picker is told about waiting-room mode so it can offer the right members.
        atList.clear();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAt", true); //是否是@模式
        bundle.putBoolean("isToWait", current_chat_status == CHAT_STATUS.WAIT); //是否是等待室模式
        RouterTable.startActivityWithBundle(RouterTable.SelectReceive, bundle).navigate(context);
    }

    /*
       初始化加载数据
     */
    void getChatList(Context context) {
        // Replaces chatList with the chat service's message list. Nothing is grouped here;
        // groupDataByDate does that separately.
        chatList = HXSdk.getInstance().getMeetingService().getHxChatService().getChatMsgList();

    }

    /*
        群聊权限提示框
     */
    protected void showPublicPermissonDialog(Context context) {
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.cannot_send_msg)
                .setContent(R.string.host_changed_chat_authority)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isCheckClick, DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /*
       私聊权限提示框
     */
    protected void showPrivatePermissonDialog(Context context) {
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.cannot_send_msg)
                .setContent(R.string.sb_u_chated_not_in_meeting)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isCheckClick, DialogInterface dialog, int which) {

                    }
                });
        builder.show();
    }

    /*
        获取对应uuid私聊对象
     */
    protected HXMeetingUserInfoModel getPriviteUser(String uuid) {
        // Looks the uuid up among the current participants. A null result means the sender is no
        // longer in the meeting, which the callers below treat as "show the private-chat dialog".
        return HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(uuid);
    }


    /*
        @人权限点击头像判断，
     */
    void onHeadClick(Context context, HXMeetingChatModel itemInfo, MeetingChatInputView inputView) {
        //判断当前自己是不是主持人
        if (isCoHost || isHost) {
            // Hosts and co-hosts may chat privately with any sender still present. For other
            // users, All allows any present sender, while Public and Host allow only senders who
            // are a host or co-host. Any other privilege shows the group-chat dialog.
            if (getPriviteUser(itemInfo.getSenderMemUuid()) != null) {
                sendToUserInfoModel = getPriviteUser(itemInfo.getSenderMemUuid());
                cutSendName(context, inputView);
            } else {
                showPrivatePermissonDialog(context);
            }
        } else {
            if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.All) {
                if (getPriviteUser(itemInfo.getSenderMemUuid()) != null) {
                    sendToUserInfoModel = getPriviteUser(itemInfo.getSenderMemUuid());
                    cutSendName(context, inputView);
                } else {
                    showPrivatePermissonDialog(context);
                }
            } else if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.Public || hxMeetingChatPriviledge == HXMeetingChatPriviledge.Host) {
                //只有对方是主持人或联席主持人，才允许
                if (getPriviteUser(itemInfo.getSenderMemUuid()) != null && (getPriviteUser(itemInfo.getSenderMemUuid()).isHost() || getPriviteUser(itemInfo.getSenderMemUuid()).isCoHost())) {
                    sendToUserInfoModel = getPriviteUser(itemInfo.getSenderMemUuid());
                    cutSendName(context, inputView);
                } else {
                    showPrivatePermissonDialog(context);
                }
            } else {
                showPublicPermissonDialog(context);
            }
        }


    }

    /*
      设置文案显示
     */
    protected void cutSendName(Context context, MeetingChatInputView inputView) {
        // Builds the receiver label shown in the input view, for example "name・<host label> >".
        // Choosing a host or co-host also marks the status HOST and turns @ off. Other receivers
        // keep the current status and get just "name >".
        StringBuffer labelBuilder = new StringBuffer();
        HxLogUtils.v(TAG, "sendToUserInfoModel.getUserName().length()=" + sendToUserInfoModel.getUserName() + ";hxMeetingChatPriviledge=" + hxMeetingChatPriviledge + ";countLettersAndDigits=" + AppUtils.countEnglishLettersAndDigits(sendToUserInfoModel.getUserName()));

        labelBuilder.append(sendToUserInfoModel.getUserName());
        if (sendToUserInfoModel.isHost()) {
            labelBuilder.append("・" + context.getString(R.string.meeting_host));
            current_chat_status = CHAT_STATUS.HOST;
            inputView.setAtEnable(false);
        } else if (sendToUserInfoModel.isCoHost()) {
            labelBuilder.append("・" + context.getString(R.string.assist_host));
            current_chat_status = CHAT_STATUS.HOST;
            inputView.setAtEnable(false);
        }

        String label = labelBuilder.toString() + " >";
        inputView.setSelectPerson(label);

    }


    /*
    群聊，私聊，等待室发送信息
     */
    void sendTextCheckRange(Context context, String content) {
        // Hosts, and everyone under the All privilege, skip the checks. Under Public, sending to a
        // host, to a group (empty uuid) or with any status other than SOMEONE goes through, while
        // a private message to a plain member shows the group-chat dialog. Under Host, a plain
        // receiver shows a dialog only for the ALL or SOMEONE status, and any other status sends
        // nothing silently.
        if (isCoHost || isHost) {
            sendText(context, content);
        } else {
            if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.All) {
                sendText(context, content);
            } else if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.Public) {

                if (sendToUserInfoModel.isHost() || sendToUserInfoModel.isCoHost()) {
                    sendText(context, content);
                } else {
                    if (sendToUserInfoModel.getMemUuid().isEmpty()) {
                        //选择人是多人 消息发给多人
                        sendText(context, content);
                    } else {
                        //选择人是某个人，是私聊发送，提示没有权限
                        if (current_chat_status == CHAT_STATUS.SOMEONE) {
                            showPublicPermissonDialog(context);
                        } else {
                            sendText(context, content);
                        }

                    }
                }
            } else if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.Host) {
                //仅主持人
                if (sendToUserInfoModel.isHost() || sendToUserInfoModel.isCoHost()) {
                    sendText(context, content);
                } else {
                    if (current_chat_status == CHAT_STATUS.ALL) {
                        showPublicPermissonDialog(context);
                    } else if (current_chat_status == CHAT_STATUS.SOMEONE) {
                        showPrivatePermissonDialog(context);
                    }

                }
            }
        }

    }

    private void sendText(Context context, String content) {
        //判断信息是否是空
        if (TextUtils.isEmpty(content)) {
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.no_sending_blank_msg));
        } else {
            //判断是否是等待室模式（包括私聊和群聊）
            if (current_chat_status == CHAT_STATUS.WAIT) {
                // In waiting-room mode a group message goes to the waiting room with the @ list. A
                // private one uses the same private send as the meeting room, so the @ list is
                // dropped.
                if (sendToUserInfoModel.getMemUuid().isEmpty()) {
                    //群聊
                    if (isCanSendMsg(context, "")) {
                        boolean isSuccess = HXSdk.getInstance().getMeetingService().getHxChatService().sendToWaitingRoomChatMsg(content, atList);
                        HxLogUtils.v(TAG, "发送等待室结果:" + isSuccess);
                    }
                } else {
                    //私聊
                    if (isCanSendMsg(context, sendToUserInfoModel.getMemUuid())) {
                        boolean isSuccess = HXSdk.getInstance().getMeetingService().getHxChatService().sendToPrivacyChatMsg(content, sendToUserInfoModel.getMemUuid());
                        HxLogUtils.v(TAG, "发送等待室私人结果:" + isSuccess);
                    }
                }
            } else {
                //互动室（包括私聊和群聊）
                if (sendToUserInfoModel.getMemUuid().isEmpty()) {
                    //群聊
                    if (isCanSendMsg(context, "")) {
                        HxLogUtils.v(TAG, "发送互动室:" + atList);
                        boolean isSuccess = HXSdk.getInstance().getMeetingService().getHxChatService().sendToMeetingRoomChatMsg(content, atList);
                        HxLogUtils.v(TAG, "发送互动室结果:" + isSuccess);
                    }

                } else {
                    //私聊
                    if (isCanSendMsg(context, sendToUserInfoModel.getMemUuid())) {
                        boolean isSuccess = HXSdk.getInstance().getMeetingService().getHxChatService().sendToPrivacyChatMsg(content, sendToUserInfoModel.getMemUuid());
                        HxLogUtils.v(TAG, "发送互动室私人结果:" + isSuccess);
                    }

                }
            }

        }
    }

    /*
    发送信息，需要判断权限,是否为空
     */
    private boolean isCanSendMsg(Context context, String mrmuuid) {
        // An empty uuid asks about group sending. OK allows the send. Null shows the private-chat
        // dialog, since the other member is gone, and any other result shows the group-chat
        // dialog; both of those return false.
        HXCanSendChatResult canSendMsg = HXSdk.getInstance().getMeetingService().getHxChatService().canSendMsg(mrmuuid);
        if (canSendMsg == HXCanSendChatResult.OK) {
            return true;
        } else if (canSendMsg == HXCanSendChatResult.Null) {
            showPrivatePermissonDialog(context);
        } else {
            showPublicPermissonDialog(context);
        }
        return false;
    }

    /*
        按照日期分组
     */
    public void groupDataByDate(Context context, List<HXMeetingChatModel> datas) {
        // The LinkedHashMap keeps the keys in first-seen order, so the groups follow the order of
        // the input list. Messages from today get the localized "today" key and the rest get
        // MM-dd. The groups are appended to timeGroups, which is not cleared here.
        Map<String, List<HXMeetingChatModel>> groupedMap = new LinkedHashMap<>();
        for (HXMeetingChatModel chatModel : datas) {
            String dateKey;
            if (TimeUtils.isToday(chatModel.getTimeStamp())) {
                dateKey = context.getString(R.string.today);
            } else {
                dateKey = TimeUtils.getCustonFormatTime(chatModel.getTimeStamp(), "MM-dd");
            }
            if (!groupedMap.containsKey(dateKey)) {
                groupedMap.put(dateKey, new ArrayList<>());
            }
            groupedMap.get(dateKey).add(chatModel);
        }

        for (Map.Entry<String, List<HXMeetingChatModel>> entry : groupedMap.entrySet()) {
            timeGroups.add(new ChatTimeGroup(entry.getKey(), entry.getValue()));
        }
    }

    public boolean addGroupDataByDate(Context context, HXMeetingChatModel chatModel) {
        // The message is added to chatList as well as to a group. The return value is true only
        // when a new group was created.
        chatList.add(chatModel);
        String dateKey;
        if (TimeUtils.isToday(chatModel.getTimeStamp())) {
            dateKey = context.getString(R.string.today);
        } else {
            dateKey = TimeUtils.getCustonFormatTime(chatModel.getTimeStamp(), "MM-dd");
        }
        boolean isAdd = true;

        for (int i = 0; i <timeGroups.size(); i++) {
            ChatTimeGroup group = timeGroups.get(i);
            // A "today" group whose messages are from an earlier day is re-keyed by its date.
            if (group.getTime().equals(context.getString(R.string.today)) && !group.getItems().isEmpty()
                    && !TimeUtils.isToday(group.getItems().get(0).getTimeStamp())) {
                group = new ChatTimeGroup(TimeUtils.getCustonFormatTime(group.getItems().get(0).getTimeStamp(), "MM-dd"), group.getItems());
                timeGroups.set(i, group);
            }
            // The first group whose key matches gets the message and stops the search. Keys are
            // label strings only, so the same MM-dd from different years would share a group.
            if (group.getTime().equals(dateKey)) {
                isAdd = false;
                group.getItems().add(chatModel);
                break;
            }
        }

        if (isAdd) {
            List<HXMeetingChatModel> itemList = new ArrayList<>();
            itemList.add(chatModel);
            timeGroups.add(new ChatTimeGroup(dateKey, itemList));
        }

        return isAdd;


    }


    /*
       按照当前内容全部截屏分享
    */
    public Bitmap getRecyclerViewFullScreenshot(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        }

        // Every item is created and bound twice, once here to add up heights and again below to
        // draw. The cost is therefore about two full binds of the adapter, whatever is on screen.
        int itemCount = adapter.getItemCount();
        int width = recyclerView.getWidth();
        // The height is the sum of every item's measured height, not just the visible part, so
        // the bitmap fits every item stacked top to bottom.
        int height = 0;
        for (int i = 0; i < itemCount; i++) {
            RecyclerView.ViewHolder measureHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(measureHolder, i);
            // The width is fixed to the RecyclerView's width and the height is UNSPECIFIED, so
            // each item takes its natural height.
            measureHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += measureHolder.itemView.getMeasuredHeight();
        }
        // Returns null when the view has not been laid out (width 0) or when the items add no
        // height, for example when there are none.
        if (width <= 0 || height <= 0) {
            return null;
        }

        // 创建一个与 RecyclerView 内容大小一致的 Bitmap
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Fills the bitmap with the view's solid background color first, so gaps between items are
        // not left transparent.
        canvas.drawColor(recyclerView.getSolidColor());

        int top = 0;

        // 遍历所有的 ViewHolder 并绘制到 Canvas 上
        for (int i = 0; i < itemCount; i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);

            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // Each item view is laid out at its own origin, not at its list position. The canvas
            // translate below supplies the vertical offset.
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

            holder.itemView.draw(canvas);

            // Translations add up on the canvas, so item n is drawn below the summed heights of
            // items 0 to n−1. This matches the total height computed above.
            canvas.translate(0, holder.itemView.getMeasuredHeight()); // 移动到下一个 item 的位置

            top += holder.itemView.getMeasuredHeight();
        }


        return bitmap;
    }


}
