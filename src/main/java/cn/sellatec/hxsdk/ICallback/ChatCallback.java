package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingChatDeleteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;

/**
 * Replies arrive through onReplyMsgNotification, separate from onChatMsgNotification, though both
 * carry an HXMeetingChatModel and the sender id. A send result is matched to its message by msgId.
 * Deletions name only the message id and who deleted it.
 */
public interface ChatCallback extends BaseCallback {
    /**
     * メッセージ送信の結果
     * */
    void onSendMsgResult(int ret, String msgId);
    /**
     * チャットメッセージ通知です。
     * */
    void onChatMsgNotification(HXMeetingChatModel chatMessage, String senderID);
    /**
     * チャットメッセージが削除されました
     * */
    void onChatMsgDeleteNotification(String msgID, HXMeetingChatDeleteType deleteBy);
    /**
     * 会議での私チャットおよびファイル転送チャット設定の変更
     * */
    void onChatPriviledgeChangedNotification(HXMeetingChatPriviledge privilege);
    /**
     * 返信メッセージの通知
     * */
    void onReplyMsgNotification(HXMeetingChatModel chatMessage, String senderID);
    /**
     * 待合室ユーザーチャット給ホストの適用変更通知
     * **/
    void onAllowWaitingRoomUserChatToHostChangedNotification(boolean allow);
    /**
     * チャットメッセージ@me
     * */
    void onAtMe();
    /**
     * 未読メッセージの数が変更された
     * */
    void onNewMessageNumberChanged(int nNumber);
}
