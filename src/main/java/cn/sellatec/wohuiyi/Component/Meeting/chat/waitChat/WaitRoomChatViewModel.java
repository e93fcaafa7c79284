/*
 * Holds waiting-room chat state for the fragment and performs the actions the fragment delegates
 * to it. That state is the message list, the chosen recipient and the local user's host flags.
 * Avatar taps and send attempts both check permissions and fall back to one of two alert dialogs:
 * the private one when the target cannot be used, the public one when permission is withheld.
 * sendText only ever sends a private chat to sendToUserInfoModel, so that field decides every
 * message's target. Date grouping into ChatTimeGroup lists and a full-length RecyclerView
 * screenshot are also offered here.
 */
package cn.sellatec.wohuiyi.Component.Meeting.chat.waitChat;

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
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.chat.ChatMemberRange;
import cn.sellatec.wohuiyi.Component.Meeting.chat.adapter.ChatTimeGroup;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.MeetingChatInputView;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class WaitRoomChatViewModel extends ViewModel {
    protected int pageIndex = 1;


    protected boolean isFromWait = false;

    /**
     * While this is null, ordinary users fall through every comparison in onHeadClick to the
     * public-permission dialog.
     */
    HXMeetingChatPriviledge hxMeetingChatPriviledge;
    CHAT_STATUS current_chat_status;
    /**
     * Filled by groupDataByDate and addGroupDataByDate; day labels keep the order in which they
     * were first seen.
     */
    List<ChatTimeGroup> timeGroups = new ArrayList<>();
    List<HXMeetingChatModel> chatList = new ArrayList<>();

    /**
     * Target of every send; it starts as a freshly constructed model until the fragment or
     * onHeadClick assigns a real member.
     */
    HXMeetingUserInfoModel sendToUserInfoModel = new HXMeetingUserInfoModel();
    HXMeetingUserInfoModel atToUserInfoModel = new HXMeetingUserInfoModel();

    /**
     * Read once when the ViewModel is constructed; a missing self user counts as neither host nor
     * co-host.
     */
    boolean isHost = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser() == null
            ? false : HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost();
    boolean isCoHost = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser() == null
            ? false : HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isCoHost();
    String sendToUuid = "";
    String atToUuid = "";

    List<String> atList = new ArrayList<>();

    void getChatList(Context context) {
        // Replaces chatList with the list the SDK returns, so anything added to the previous list
        // is dropped.
        chatList = HXSdk.getInstance().getMeetingService().getHxChatService().getChatMsgList();

    }

    /**
     * Non-@ mode: the picker receives the current recipient as the preselected member and is
     * limited to the host range.
     */
    void gotoChatSelectReceive(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAt", false);
        bundle.putSerializable("selectedMember", sendToUserInfoModel);
        bundle.putInt("selectRange", ChatMemberRange.ONLT_HOST.getValue());
        RouterTable.startActivityWithBundle(RouterTable.SelectReceive, bundle).navigate(context);
    }

    /**
     * @ mode opens the same picker with no preselection and no range.
     */
    void gotoChatSelectAtReceive(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAt", true);
        RouterTable.startActivityWithBundle(RouterTable.SelectReceive, bundle).navigate(context);
    }

    void gotoChatSettings(Context context) {
        RouterTable.startActivity(RouterTable.ChatSettings).navigate(context);
    }


    /**
     * 不对用户开放私聊的通知
     */
    protected void showPublicPermissonDialog(Context context) {
        HxAlertDialog.Builder dialog = new HxAlertDialog.Builder(context);
        dialog.setTitle(R.string.cannot_send_msg)
                .setContent(R.string.host_changed_chat_authority)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isNotRemindCheck, DialogInterface dialog, int which) {

                    }
                });
        dialog.show();
    }

    /**
     * 对用户没有变成普通成员的弹框
     */
    protected void showPrivatePermissonDialog(Context context) {
        HxAlertDialog.Builder dialog = new HxAlertDialog.Builder(context);
        dialog.setTitle(R.string.cannot_send_msg)
                .setContent(R.string.sb_u_chated_not_in_meeting)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isNotRemindCheck, DialogInterface dialog, int which) {

                    }
                });
        dialog.show();
    }

    /**
     * 获取当前私聊人的信息
     */
    protected HXMeetingUserInfoModel getPriviteUser(String senderMemUuid) {
        return HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(senderMemUuid);
    }

    /**
     * Hosts and co-hosts may pick any sender still found by uuid. Under All, ordinary users may do
     * the same. Under Public or Host, they may only pick a host or co-host. A sender no longer in
     * the meeting shows the private-chat dialog, any other privilege shows the public-permission
     * dialog, and both keep the current recipient.
     */
    void onHeadClick(Context context, HXMeetingChatModel chatModel, MeetingChatInputView chat_input_view) {
        if (isCoHost || isHost) {
            //host可以聊所有人
            if (getPriviteUser(chatModel.getSenderMemUuid()) != null) {
                sendToUserInfoModel = getPriviteUser(chatModel.getSenderMemUuid());
                // The label here is the bare user name, unlike the fragment, which appends the
                // role and " >".
                chat_input_view.setSelectPerson(sendToUserInfoModel.getUserName());
            } else {
                showPrivatePermissonDialog(context);
            }
        } else if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.All) {
            if (getPriviteUser(chatModel.getSenderMemUuid()) != null) {
                sendToUserInfoModel = getPriviteUser(chatModel.getSenderMemUuid());
                chat_input_view.setSelectPerson(sendToUserInfoModel.getUserName());
            } else {
                showPrivatePermissonDialog(context);
            }
        } else if (hxMeetingChatPriviledge == HXMeetingChatPriviledge.Public
                || hxMeetingChatPriviledge == HXMeetingChatPriviledge.Host) {
            //只能与主持人或联席主持人私聊
            if (getPriviteUser(chatModel.getSenderMemUuid()) != null) {
                // Under Public or Host, tapping a co-host's message makes that co-host the
                // recipient, while an ordinary attendee's message shows the private dialog.
                if (getPriviteUser(chatModel.getSenderMemUuid()).isHost() || getPriviteUser(chatModel.getSenderMemUuid()).isCoHost()) {
                    sendToUserInfoModel = getPriviteUser(chatModel.getSenderMemUuid());
                    chat_input_view.setSelectPerson(sendToUserInfoModel.getUserName());
                } else {
                    showPrivatePermissonDialog(context);
                }
            } else {
                showPrivatePermissonDialog(context);
            }
        } else {
            //不对用户开放私聊的通知
            showPublicPermissonDialog(context);
        }
    }

    void sendTextCheckRange(Context context,String text) {
        // Forwards straight to sendText without any range check of its own.
        sendText(context,text);
    }

    private void sendText(Context context,String text) {
        // Null or empty text shows a failure toast and stops; whitespace-only text is not empty
        // for TextUtils.isEmpty, so it goes on to the permission check.
        if (TextUtils.isEmpty(text)) {
            HxToast.showIconToast(context, R.drawable.tips_fail, context.getString(R.string.no_sending_blank_msg));
            return;
        }
        // 发送文本
        if (isCanSendMsg(context,sendToUserInfoModel.getMemUuid())) {
            HXSdk.getInstance().getMeetingService().getHxChatService().sendToPrivacyChatMsg(text, sendToUserInfoModel.getMemUuid());
        }
    }

    private boolean isCanSendMsg(Context context,String memberUuid) {
        // OK allows the send. Null shows the private-chat dialog, and any other result
        // shows the public-permission dialog. Every non-OK result returns false.
        HXCanSendChatResult canSend = HXSdk.getInstance().getMeetingService().getHxChatService().canSendMsg(memberUuid);
        if (canSend == HXCanSendChatResult.OK) {
            return true;
        } else if (canSend == HXCanSendChatResult.Null) {
            showPrivatePermissonDialog(context);
        } else {
            showPublicPermissonDialog(context);
        }
        return false;
    }

    /**
     * Buckets messages by day label, using the today string for today's messages and otherwise an
     * MM-dd label, which drops the year and so merges the same day of different years. The
     * LinkedHashMap keeps first-seen order. For example, messages from today, an earlier day, then
     * today give two groups: today with two messages, then the earlier day with one. The groups
     * are appended without clearing timeGroups.
     */
    public void groupDataByDate(Context context, List<HXMeetingChatModel> chatModels) {
        Map<String, List<HXMeetingChatModel>> map = new LinkedHashMap();
        for (HXMeetingChatModel stringStringMap : chatModels) {
            String time = "";
            if (TimeUtils.isToday(stringStringMap.getTimeStamp())) {
                time = context.getString(R.string.today);
            } else {
                time = TimeUtils.getCustonFormatTime(stringStringMap.getTimeStamp(), "MM-dd");
            }

            if (!map.containsKey(time)) {
                map.put(time, new ArrayList<>());
            }
            map.get(time).add(stringStringMap);
        }
        for (Map.Entry<String, List<HXMeetingChatModel>> entry : map.entrySet()) {
            timeGroups.add(new ChatTimeGroup(entry.getKey(), entry.getValue()));
        }

    }


    /**
     * Also appends the message to chatList, then adds it to the first group whose label matches or
     * to a new group at the end; returns true only when a new group was created.
     */
    public boolean addGroupDataByDate(Context context, HXMeetingChatModel chatModels) {
        chatList.add(chatModels);
        String time = "";
        if (TimeUtils.isToday(chatModels.getTimeStamp())) {
            time = context.getString(R.string.today);
        } else {
            time = TimeUtils.getCustonFormatTime(chatModels.getTimeStamp(), "MM-dd");
        }
        boolean isAdd = true;
        for (int i = 0; i < timeGroups.size(); i++) {
            ChatTimeGroup timeGroup = timeGroups.get(i);
            if (timeGroup.getTime().equals(time)) {
                timeGroup.getItems().add(chatModels);
                isAdd = false;
                break;
            }
        }
        if (isAdd) {
            List<HXMeetingChatModel> list = new ArrayList<>();
            list.add(chatModels);
            timeGroups.add(new ChatTimeGroup(time, list));
        }
        return isAdd;
    }

    /**
     * Returns null without an adapter, otherwise one ARGB_8888 bitmap as tall as the scroll range.
     * At four bytes per pixel, 1080 by 20000 needs about 86 MB. Every item gets a fresh ViewHolder
     * that is bound, measured at the view's width and drawn.
     */
    public Bitmap getRecyclerViewFullScreenshot(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return null;
        }
        int itemCount = adapter.getItemCount();
        int width = recyclerView.getWidth();
        // 创建一个空白的Bitmap作为截图的容器.
        Bitmap bigBitmap = Bitmap.createBitmap(
                width,
                recyclerView.computeVerticalScrollRange(),
                Bitmap.Config.ARGB_8888);

        // 创建一个画布.
        Canvas canvas = new Canvas(bigBitmap);
        // 给画布设置的背景颜色.
        canvas.drawColor(recyclerView.getSolidColor());
        // 遍历recyclerview的每个项
        for (int i = 0; i < itemCount; i++) {
            // 创建并填充ViewHolder
            RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            // 测量ViewHolder的尺寸
            holder.itemView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // 布局.
            holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());
            // 绘制ViewHolder到Bitmap.
            holder.itemView.draw(canvas);
            // The translations accumulate, so item i is drawn at the summed heights of items 0 to
            // i-1.
            canvas.translate(0, holder.itemView.getMeasuredHeight());
            holder.itemView.getMeasuredHeight();

        }
        return bigBitmap;
    }
}
