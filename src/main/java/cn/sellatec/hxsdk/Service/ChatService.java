/*
 * Implements the meeting chat operations of IHxChatService on top of the HXMeetingServiceJNI
 * singleton. Setters and plain queries forward their arguments and return the native result as is.
 * The other methods adapt native values into Java types: integer codes become enums through
 * fromInt, and JSON strings become HXMeetingChatModel objects through fastjson. Null lists or
 * strings from the native side are replaced by empty values, and no state is kept between calls,
 * so the methods can be called in any order.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HxEnum.HXCanSendChatResult;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxEnum.HXMeetingReplyType;
import cn.sellatec.hxsdk.HxEnum.HXNewMessageNotificationType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.hxsdk.Service.iInterface.IHxChatService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ChatService implements IHxChatService {

    @Override
    public boolean setChatPriviledgeWithChatPriviledge(HXMeetingChatPriviledge priviledge) {
        // The enum object itself is handed to the native call, while the getter below receives an
        // int back and converts it.
        return HXMeetingServiceJNI.getInstance().jniSetChatPriviledge(priviledge);
    }

    @Override
    public HXMeetingChatPriviledge getChatPriviledge() {
        return HXMeetingChatPriviledge.fromInt(HXMeetingServiceJNI.getInstance().jniGetChatPriviledge());
    }

    @Override
    public boolean setAllowWaitingRoomUserChatToHost(boolean allow) {
        return HXMeetingServiceJNI.getInstance().jniSetAllowWaitingRoomUserChatToHost(allow);
    }

    @Override
    public boolean getAllowWaitingRoomUserChatToHost() {
        return HXMeetingServiceJNI.getInstance().jniGetAllowWaitingRoomUserChatToHost();
    }

    @Override
    public boolean isChatMessageCanBeDeleted(String msgId) {
        return HXMeetingServiceJNI.getInstance().jniIsChatMessageCanBeDeleted(msgId);
    }

    @Override
    public boolean deleteChatMessage(String msgId) {
        return HXMeetingServiceJNI.getInstance().jniDeleteChatMessage(msgId);
    }

    @Override
    public List<String> getAllChatMessageId() {
        // A null from the native side becomes a fresh empty list, so callers can iterate without a
        // null check; a non-null list is returned as the same instance.
        List<String> list = HXMeetingServiceJNI.getInstance().jniGetAllChatMessageId();
        return list == null ? new ArrayList<>() : list;
    }

    @Override
    public HXMeetingChatModel getChatMessage(String msgId) {
        String result = HXMeetingServiceJNI.getInstance().jniGetChatMessage(msgId);
        // Both null and an empty string mean no message, and return null instead of reaching the
        // parser.
        if (result == null || result.isEmpty()) {
            return  null;
        }

        return JSON.parseObject(result, HXMeetingChatModel.class);
    }

    @Override
    public List<HXMeetingChatModel> getChatMsgList() {
        List<String> list = HXMeetingServiceJNI.getInstance().jniGetChatMsgList();
        // A null list yields an empty result. Otherwise each JSON string is parsed into one model
        // in the native order, so an input of three strings gives three models.
        if (list == null) {
            return new ArrayList<>();
        }

        List<HXMeetingChatModel> result = new ArrayList<>();
        for(String item : list) {
            HXMeetingChatModel temp = JSON.parseObject(item, HXMeetingChatModel.class);
            result.add(temp);
        }

        return result;
    }

    @Override
    public boolean sendToMeetingRoomChatMsg(String content, List<String> ids) {
        // The content and the id list go to the native call unchanged; the waiting-room variant
        // below has the same shape and differs only in the native method it calls.
        return HXMeetingServiceJNI.getInstance().jniSendToMeetingRoomChatMsg(content, ids);
    }

    @Override
    public boolean sendToWaitingRoomChatMsg(String content, List<String> ids) {
        return HXMeetingServiceJNI.getInstance().jniSendToWaitingRoomChatMsg(content, ids);
    }

    @Override
    public boolean sendToPrivacyChatMsg(String content, String receiverId) {
        return HXMeetingServiceJNI.getInstance().jniSendToPrivacyChatMsg(content, receiverId);
    }

    @Override
    public boolean setPlaySound(boolean play) {
        return HXMeetingServiceJNI.getInstance().jniSetPlaySound(play);
    }

    @Override
    public boolean isPlaySound() {
        return HXMeetingServiceJNI.getInstance().jniIsPlaySound();
    }

    @Override
    public boolean setNewMessageNotification(boolean newMessageNotification) {
        return HXMeetingServiceJNI.getInstance().jniSetNewMessageNotification(newMessageNotification);
    }

    @Override
    public boolean getNewMessageNotification() {
        return HXMeetingServiceJNI.getInstance().jniGetNewMessageNotification();
    }

    @Override
    public boolean setNewMessageNotificationType(HXNewMessageNotificationType newMessageNotificationType) {
        return HXMeetingServiceJNI.getInstance().jniSetNewMessageNotificationType(newMessageNotificationType);
    }

    @Override
    public HXNewMessageNotificationType getNewMessageNotificationType() {
        return HXNewMessageNotificationType.fromInt(HXMeetingServiceJNI.getInstance().jniGetNewMessageNotificationType());
    }

    @Override
    public int getNewMessageNumber() {
        return HXMeetingServiceJNI.getInstance().jniGetNewMessageNumber();
    }

    @Override
    public long getLastTimestamp() {
        return HXMeetingServiceJNI.getInstance().jniGetLastTimestamp();
    }

    @Override
    public boolean setOnNewMessageCount(boolean onNewMessageCount) {
        return HXMeetingServiceJNI.getInstance().jniSetOnNewMessageCount(onNewMessageCount);
    }

    @Override
    public String exportChat(String path) {
        String result = HXMeetingServiceJNI.getInstance().jniExportChat(path);
        // Null and empty results both collapse to an empty string, so callers need only test
        // isEmpty to detect that there was no output.
        if (result == null || result.isEmpty()) {
            return  "";
        }
        return result;
    }

    @Override
    public boolean enableFreeChat(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableFreeChat(enable);
    }

    @Override
    public boolean isFreeChatEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsFreeChatEnable();
    }

    @Override
    public boolean sendReply(HXMeetingReplyType replyTyp) {
        // The reply type crosses the bridge as the decimal text of its value, so a value of 2 is
        // sent as "2".
        String type = String.valueOf(replyTyp.getValue());
        return HXMeetingServiceJNI.getInstance().jniSendReply(type);
    }

    @Override
    public HXCanSendChatResult canSendMsg(String userId) {
        // The native side returns a plain int code, which is mapped to the enum here.
        int code = HXMeetingServiceJNI.getInstance().jniCanSendMsg(userId);
        return HXCanSendChatResult.fromInt(code);
    }
}
