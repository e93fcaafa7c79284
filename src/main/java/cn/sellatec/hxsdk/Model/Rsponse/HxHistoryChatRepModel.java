/*
 * Carries one past meeting chat message with its sender's id, name, avatar, role and client type,
 * the text, and the send time both as text and as a count of seconds. Nothing links the two time
 * fields, so they can disagree.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * One chat message of a past meeting.
 */
public class HxHistoryChatRepModel implements IProguard {

    private String user_id; // 发送者id
    private String user_name; // 发送者
    private String avatar; // 头像
    private String identity; // 身份
    private String client_type; // 终端类型
    private String content; // 内容
    /**
     * Text as the server sends it; sort by the stamp field instead, since string order need not
     * follow time order.
     */
    private String sender_time; // 发送时间
    /**
     * Seconds, not milliseconds: 1000 here is 1000000 ms when compared with Date or
     * System.currentTimeMillis.
     */
    private long sender_time_stamp; // 发送时间戳(秒)

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSender_time() {
        return sender_time;
    }

    public void setSender_time(String sender_time) {
        this.sender_time = sender_time;
    }

    public long getSender_time_stamp() {
        return sender_time_stamp;
    }

    public void setSender_time_stamp(long sender_time_stamp) {
        this.sender_time_stamp = sender_time_stamp;
    }
}
