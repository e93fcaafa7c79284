/*
 * Holds one meeting's id, topic, type, owner name, times, status, links and password as a plain
 * bean. Accessors read and write the fields directly, with no validation and no derived values.
 * Unset Strings read as null and numbers as 0.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

public class HXScanMeetingResultRepModel implements IProguard {
    private String meet_id;
    private String meet_topic;
    private int meet_type;
    private String user_name;
    /**
     * create_time and end_time are longs stored unchanged, with no ordering check. This model
     * names its start time create_time, where the other meeting models use start_time or
     * start_timestamp.
     */
    private long create_time;
    private long end_time;
    private int meet_status;//会控会议状态
    /**
     * meet_url and background_meet_url are two independent Strings. Neither is built from meet_id
     * or from the other.
     */
    private String meet_url;
    /**
     * user_header is returned as stored, or null if unset, and is not tied to user_name.
     */
    private String user_header;
    private String background_meet_url;
    /**
     * The password is returned exactly as set, with no encoding or masking in this class.
     */
    private String meet_pwd;

    public String getMeet_topic() {
        return meet_topic;
    }

    public void setMeet_topic(String meet_topic) {
        this.meet_topic = meet_topic;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public int getMeet_type() {
        return meet_type;
    }

    public void setMeet_type(int meet_type) {
        this.meet_type = meet_type;
    }

    public int getMeet_status() {
        return meet_status;
    }

    public void setMeet_status(int meet_status) {
        this.meet_status = meet_status;
    }

    public String getMeet_url() {
        return meet_url;
    }

    public void setMeet_url(String meet_url) {
        this.meet_url = meet_url;
    }

    public String getUser_header() {
        return user_header;
    }

    public void setUser_header(String user_header) {
        this.user_header = user_header;
    }

    public String getBackground_meet_url() {
        return background_meet_url;
    }

    public void setBackground_meet_url(String background_meet_url) {
        this.background_meet_url = background_meet_url;
    }

    public String getMeet_pwd() {
        return meet_pwd;
    }

    public void setMeet_pwd(String meet_pwd) {
        this.meet_pwd = meet_pwd;
    }
}
