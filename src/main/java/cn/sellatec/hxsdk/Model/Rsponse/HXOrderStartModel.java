/*
 * Carries the meeting number, password, topic, host name and start and end times from that event
 * as a plain bean with no derived values.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * Payload of the "reserve" websocket event: a scheduled meeting is starting. Times in seconds.
 */
public class HXOrderStartModel implements IProguard {

    private String meet_id; // 会议号
    /**
     * Passed through as received, in plain text.
     */
    private String meet_pwd; // 会议密码
    private String theme; // 会议主题
    private String user_name; // 主持人
    /**
     * Both times are seconds: multiply by 1000 before using them as Java milliseconds, so 3600
     * becomes 3600000.
     */
    private long start_time; // 开始时间
    private long end_time; // 结束时间

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public String getMeet_pwd() {
        return meet_pwd;
    }

    public void setMeet_pwd(String meet_pwd) {
        this.meet_pwd = meet_pwd;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
