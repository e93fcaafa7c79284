package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingChatDeleteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;

/**
 * Replies arrive through onReplyMsgNotification, separate from onChatMsgNotification, though both
 * carry an HXMeetingChatModel and the content. A send result carries a status code and revData.
 * Deletions name only the message id and who deleted it.
 */
public interface ChatCallback extends BaseCallback {
    /**
     * メッセージ送信の結果
     * */
    void onSendMsgResult(int ret, String revData);
    /**
     * チャットメッセージ通知です。
     * */
    void onChatMsgNotification(HXMeetingChatModel chatMessage, String content);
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
    void onReplyMsgNotification(HXMeetingChatModel chatMessage, String content);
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
