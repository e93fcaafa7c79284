package cn.sellatec.hxsdk.Service.iInterface;

import cn.sellatec.hxsdk.HxEnum.HXCanSendChatResult;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxEnum.HXMeetingReplyType;
import cn.sellatec.hxsdk.HxEnum.HXNewMessageNotificationType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;

import java.util.List;

/**
 * 聊天事件相关--
 */
public interface IHxChatService {

    /**
     * 判断是否可以向指定用户发送消息
     *
     * @return 判断结果
     */

    HXCanSendChatResult canSendMsg(String userId);

    /**
     * 获取新消息提示显示类型
     *
     * @return 返回类型
     */
    HXNewMessageNotificationType getNewMessageNotificationType();

    /**
     * 设置新消息提示显示类型
     *
     * @return 是否成功
     */
    boolean setNewMessageNotificationType(HXNewMessageNotificationType newMessageNotificationType);

    /**
     * 获取入会新消息提示是否开启
     *
     * @return 是否有
     */
    boolean getNewMessageNotification();

    /**
     * 获取最后一条消息的时戳
     *
     * @return 时戳
     */
    long getLastTimestamp();

    /**
     * 设置新消息提示
     *
     * @param newMessageNotification 新消息提示
     * @return 是否成功
     */
    boolean setNewMessageNotification(boolean newMessageNotification);


    /**
     * 新消息数量
     */
    int getNewMessageNumber();

    /**
     * 是否开启聊天过程中消息提示（新消息条数）
     *
     * @param onNewMessageCount 是否开启
     * @return 是否成功
     */
    boolean setOnNewMessageCount(boolean onNewMessageCount);

    /**
     * 根据消息包判断消息内容是否可以被删除
     *
     * @param msgId 消息包 id
     * @return 是否消息内容可以被删除
     */
    boolean isChatMessageCanBeDeleted(String msgId);

    /**
     * 根据消息包删除消息内容
     *
     * @param msgId 消息包 id
     * @return 删除是否成功
     */
    boolean deleteChatMessage(String msgId);

    /**
     * 根据消息包返回具体消息内容
     *
     * @param msgId 消息包 id
     * @return 消息内容 model（HXMeetingChatModel）
     */
    HXMeetingChatModel getChatMessage(String msgId);

    /**
     * 返回已经收到的消息包 id 列表
     *
     * @return 已经收到的消息包 id 列表
     */
    List<String> getAllChatMessageId();

    /**
     * 返回所有消息内容列表
     *
     * @return 所有消息包列表
     */
    List<HXMeetingChatModel> getChatMsgList();

    /**
     * 导出接口
     *
     * @param path 导出文件路径
     * @return 导出结果
     */
    String exportChat(String path);

    /**
     * 发送回复
     *
     * @return 是否成功
     */
    boolean sendReply(HXMeetingReplyType type);

    /**
     * 获取聊天权限
     *
     * @return 聊天权限
     */
    HXMeetingChatPriviledge getChatPriviledge();

    /**
     * 设置聊天权限
     *
     * @param chatPriviledge 聊天权限
     * @return 是否成功
     */
    boolean setChatPriviledgeWithChatPriviledge(HXMeetingChatPriviledge chatPriviledge);

    /**
     * 是否开启自由聊天
     */
    boolean isFreeChatEnable();


    /**
     * 开启自由聊天
     */
    boolean enableFreeChat(boolean enable);

    /**
     * 设置是否允许等候室发消息给主持人
     */
    boolean setAllowWaitingRoomUserChatToHost(boolean allow);


    /**
     * 是否允许等候室发消息给主持人
     */
    boolean getAllowWaitingRoomUserChatToHost();


    /**
     * 是否播放声音
     */
    boolean isPlaySound();

    /**
     * 设置是否开始播放声音
     */
    boolean setPlaySound(boolean play);



    /**
     * Waiting-room recipients go through this call and in-meeting recipients through
     * sendToMeetingRoomChatMsg. Both take the recipients as a list of user ids and return whether
     * the send succeeded.
     */
    boolean sendToWaitingRoomChatMsg(String msg, List<String> ids);

    /**
     * This has the same shape as the waiting-room send. The ids are participants already in the
     * meeting room.
     */
    boolean sendToMeetingRoomChatMsg(String msg, List<String> ids);

    /**
     * A private message goes to exactly one receiverId per call. canSendMsg(userId) tells
     * beforehand whether that user may be messaged.
     */
    boolean sendToPrivacyChatMsg( String msg, String receiverId);
}
