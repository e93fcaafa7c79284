/*
 * Describes one meeting history entry as a plain bean. Its getters and setters read and write
 * fields directly, with no checks and no derived values. Unset Strings read as null and numeric
 * fields as 0.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

public class HXMeetingHistoryRepModel implements IProguard {
    /**
     * invited is a single String rather than a list, so any grouping of invitees is left inside
     * the text.
     */
    private String invited;
    private String meet_id;
    private String meet_topic;
    private String meet_uuid;
    /**
     * rec_status is a raw int code, and no constants for it are defined here.
     */
    private int rec_status;//录制状态
    private String user_name;
    /**
     * start_timestamp and end_timestamp are longs stored as given. Nothing checks that the end
     * follows the start, and an unset end reads as 0.
     */
    private long start_timestamp;
    private long end_timestamp;
    private int meet_type;
    private int media_type;//媒体类型

    public String getInvited() {
        return invited;
    }

    public void setInvited(String invited) {
        this.invited = invited;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public String getMeet_topic() {
        return meet_topic;
    }

    public void setMeet_topic(String meet_topic) {
        this.meet_topic = meet_topic;
    }

    public String getMeet_uuid() {
        return meet_uuid;
    }

    public void setMeet_uuid(String meet_uuid) {
        this.meet_uuid = meet_uuid;
    }

    public int getRec_status() {
        return rec_status;
    }

    public void setRec_status(int rec_status) {
        this.rec_status = rec_status;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public long getStart_timestamp() {
        return start_timestamp;
    }

    public void setStart_timestamp(long start_timestamp) {
        this.start_timestamp = start_timestamp;
    }

    public int getMeet_type() {
        return meet_type;
    }

    public void setMeet_type(int meet_type) {
        this.meet_type = meet_type;
    }

    public long getEnd_timestamp() {
        return end_timestamp;
    }

    public void setEnd_timestamp(long end_timestamp) {
        this.end_timestamp = end_timestamp;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }
}
