/*
 * Carries the details of one past meeting as plain fields with getter and setter pairs, including
 * a list of UserDetail entries for the members. Every setter stores its argument unchanged and
 * every getter returns it. No method checks that the fields agree with one another, so counts,
 * times and durations can be set independently.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

import java.util.List;

public class HxHistoryDetailRepModel implements IProguard {

    private String meet_topic;
    private String user_name;
    private String meet_id;
    /**
     * Both times are longs stored as given; nothing here checks that end_time is after start_time.
     */
    private long start_time;
    private long end_time;
    /**
     * Held as text and not derived from start_time and end_time, so changing either time leaves
     * this value as it was.
     */
    private String meet_duration;           //会议时长
    private String member_duration;         //参会时长
    private String time_zone;
    /**
     * The list reference is stored and returned as is, null until set, so adding to the list
     * returned by the getter changes this model.
     */
    private List<UserDetail> member_list;
    /**
     * Not tied to member_list: a list of 3 entries alongside a count of 5 is kept exactly as set.
     */
    private int member_count;               //参会人数
    private int rec_count;                  //录音文件数量
    // BOOLEAN
    private int is_my_meeting;
    private int meet_type;                  //会议类型
    /**
     * The int codes for each media kind are not defined in this class.
     */
    private int media_type;                 //音频、视频

    private String reserve_uuid;

    public String getMeet_topic() {
        return meet_topic;
    }

    public void setMeet_topic(String meet_topic) {
        this.meet_topic = meet_topic;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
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

    public String getMeet_duration() {
        return meet_duration;
    }

    public void setMeet_duration(String meet_duration) {
        this.meet_duration = meet_duration;
    }

    public String getMember_duration() {
        return member_duration;
    }

    public void setMember_duration(String member_duration) {
        this.member_duration = member_duration;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public List<UserDetail> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<UserDetail> member_list) {
        this.member_list = member_list;
    }

    public int getMember_count() {
        return member_count;
    }

    public void setMember_count(int member_count) {
        this.member_count = member_count;
    }

    public int getRec_count() {
        return rec_count;
    }

    public void setRec_count(int rec_count) {
        this.rec_count = rec_count;
    }

    public int getIs_my_meeting() {
        return is_my_meeting;
    }

    public void setIs_my_meeting(int is_my_meeting) {
        this.is_my_meeting = is_my_meeting;
    }

    public int getMeet_type() {
        return meet_type;
    }

    public void setMeet_type(int meet_type) {
        this.meet_type = meet_type;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getReserve_uuid() {
        return reserve_uuid;
    }

    public void setReserve_uuid(String reserve_uuid) {
        this.reserve_uuid = reserve_uuid;
    }
}
