/*
 * Describes one in-meeting chat message: sender and receiver ids and display names, text content,
 * timestamp, sender avatar, role and room enums for both sides, sender client type, and two
 * message-type enums. Boolean flags record whether the message went to everyone, came from the
 * local user, is addressed to the local user or mentions them, is a new-message marker, or is a
 * private message to a waiting-room member. Every accessor only stores or returns its field, and
 * nothing here derives one flag from another or from the uuids.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.HxEnum.HXMeetingChatMessageType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingClientDeviceType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMemRoleType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMemRoomType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMessageType;
import cn.sellatec.hxsdk.Model.IProguard;

public class HXMeetingChatModel implements IProguard {
    private String receiverMemUuid;//接收人id
    private String messageId;//消息ID
    private String senderMemUuid;//发送人id
    private String senderDisplayName;//发送人名称
    private String receiverDisplayName;//接收人名称
    private String content;//消息内容
    /**
     * Held as a raw long whose unit and clock are whatever the setter's caller supplies; it reads
     * 0 until set.
     */
    private long timeStamp;//时间戳
    /**
     * isChatToAll, isFormMe, isToMe and isAtMe are independent booleans. None is computed from
     * senderMemUuid or receiverMemUuid, so whoever builds a message must set them consistently.
     */
    private boolean isChatToAll;//是否对所有人发言
    private boolean isFormMe;//消息是不是发自自己的
    private boolean isToMe;//消息是不是发给自己的
    private boolean isNewLabel;//是不是新消息的提示
    private boolean isAtMe;//是否@了自已
    private String senderAvatar;//发送人头像
    private HXMeetingMemRoleType senderRole; //角色类型 HXMeetingMemRoleType
    private HXMeetingMemRoomType senderRoomType; //会议成员类型 HXMeetingMemRoomType
    /**
     * Only the sender carries a client type; the receiver side stops at role and room type.
     */
    private HXMeetingClientDeviceType senderClientType; //视频终端类型 HXMeetingClientDeviceType
    private HXMeetingMemRoleType receiverRole; //角色类型 HXMeetingMemRoleType
    private HXMeetingMemRoomType receiverRoomType; //会议成员类型 HXMeetingMemRoomType

    /**
     * chatMessageType and messageType are two unrelated fields set independently. Either one stays
     * null if its setter is never called.
     */
    private HXMeetingChatMessageType chatMessageType; //消息类型 HXMeetingChatMessageType
    private HXMeetingMessageType messageType;

    /**
     * Kept apart from isChatToAll. Both can be true at once because nothing here checks them
     * against each other.
     */
    private boolean isChatToWaitingRoom;//是否在会议中私聊的等候室成员发言

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getSenderMemUuid() {
        return senderMemUuid;
    }

    public void setSenderMemUuid(String senderMemUuid) {
        this.senderMemUuid = senderMemUuid;
    }

    public String getSenderDisplayName() {
        return senderDisplayName;
    }

    public void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    public String getReceiverMemUuid() {
        return receiverMemUuid;
    }

    public void setReceiverMemUuid(String receiverMemUuid) {
        this.receiverMemUuid = receiverMemUuid;
    }

    public String getReceiverDisplayName() {
        return receiverDisplayName;
    }

    public void setReceiverDisplayName(String receiverDisplayName) {
        this.receiverDisplayName = receiverDisplayName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public boolean isChatToAll() {
        return isChatToAll;
    }

    public void setChatToAll(boolean chatToAll) {
        isChatToAll = chatToAll;
    }

    public HXMeetingChatMessageType getChatMessageType() {
        return chatMessageType;
    }

    public void setChatMessageType(HXMeetingChatMessageType chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public HXMeetingMessageType getMessageType() {
        return messageType;
    }

    public void setMessageType(HXMeetingMessageType messageType) {
        this.messageType = messageType;
    }

    public boolean isFormMe() {
        return isFormMe;
    }

    public void setFormMe(boolean formMe) {
        isFormMe = formMe;
    }

    public String getSenderAvatar() {
        return senderAvatar;
    }

    public void setSenderAvatar(String senderAvatar) {
        this.senderAvatar = senderAvatar;
    }

    /**
     * Every enum-typed getter returns null until its setter runs, so a switch on the result needs
     * a null check first or it throws NullPointerException.
     */
    public HXMeetingMemRoleType getSenderRole() {
        return senderRole;
    }

    public void setSenderRole(HXMeetingMemRoleType senderRole) {
        this.senderRole = senderRole;
    }

    public HXMeetingMemRoomType getSenderRoomType() {
        return senderRoomType;
    }

    public void setSenderRoomType(HXMeetingMemRoomType senderRoomType) {
        this.senderRoomType = senderRoomType;
    }

    public HXMeetingClientDeviceType getSenderClientType() {
        return senderClientType;
    }

    public void setSenderClientType(HXMeetingClientDeviceType senderClientType) {
        this.senderClientType = senderClientType;
    }

    public HXMeetingMemRoleType getReceiverRole() {
        return receiverRole;
    }

    public void setReceiverRole(HXMeetingMemRoleType receiverRole) {
        this.receiverRole = receiverRole;
    }

    public HXMeetingMemRoomType getReceiverRoomType() {
        return receiverRoomType;
    }

    public void setReceiverRoomType(HXMeetingMemRoomType receiverRoomType) {
        this.receiverRoomType = receiverRoomType;
    }

    public boolean isChatToWaitingRoom() {
        return isChatToWaitingRoom;
    }

    public void setChatToWaitingRoom(boolean chatToWaitingRoom) {
        isChatToWaitingRoom = chatToWaitingRoom;
    }

    public boolean isToMe() {
        return isToMe;
    }

    public void setToMe(boolean toMe) {
        isToMe = toMe;
    }

    public boolean isNewLabel() {
        return isNewLabel;
    }

    public void setNewLabel(boolean newLabel) {
        isNewLabel = newLabel;
    }

    /**
     * Nothing here scans content for a mention; the result is only what setAtMe stored, false by
     * default.
     */
    public boolean isAtMe() {
        return isAtMe;
    }

    public void setAtMe(boolean atMe) {
        isAtMe = atMe;
    }
}
