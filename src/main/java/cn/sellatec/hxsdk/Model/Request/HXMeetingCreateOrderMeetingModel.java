/*
 * Holds the options for creating a scheduled meeting as a plain mutable bean. Each field has one
 * getter and one setter that store and return the value unchanged, with no validation and no
 * checks between fields. Callers set the fields they need before passing the object on. Anything
 * never set stays at zero for numbers and null for strings and lists. Alongside the scheduling
 * options it carries identifiers such as the index id, meeting number, uuid, cycle id and company
 * id.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

import java.util.List;

/**
 * Implements IProguard but adds no methods for it. Every member is a private field with a public
 * accessor pair built from the field's snake_case name, so start_time becomes getStart_time and
 * setStart_time.
 */
public class HXMeetingCreateOrderMeetingModel implements IProguard {
    private String theme; //会议主题
    private long start_time; //会议开始的时间戳，预约会议使用
    private long end_time; //会议结束的时间戳，预约会议使用
    private String timezone; //会议的时区
    private String cycle_frequency_type; //【循环会议】循环会议的频率类型
    private int cycle_loop_num; //【循环会议】循环会议的循环次数
    /**
     * A String with no initial value, so it stays null until setBackup_host_user is called.
     */
    private String backup_host_user;
    private List<String> attend_user; //受邀参会成员的ID列表
    private List<String> attend_user_dept; //受邀参会部门的ID
    private int media_type; //媒体类型
    private int max_video_res;//进入会议默认发送的视频分辨率
    private int meet_id_type; //会议ID的类型
    private String meet_pwd; //会议密码
    private String host_secret_key; //主持人密码
    private int is_enable_waiting_room; //是否开启等候室
    private int multi_client_join; //是否允许多客户端入会
    private int join_auth_mode; //登录用户是否授权入会
    private int join_before_host; //主持人未入会时是否允许成员提前入会
    private int mem_on_join_open_video; //成员入会时是否默认打开视频
    private int mem_on_join_open_audio; //成员入会时是否默认打开音频
    private int host_on_join_open_video; //主持人入会时是否默认打开视频
    private int host_on_join_open_audio; //主持人入会时是否默认打开音频
    private int focus_mode; //是否开启焦点模式
    private String accid; //会议索引id
    private String meet_id; //会议号
    private String meet_uuid; //会议uuid
    /**
     * Kept as an int, unlike meet_id and meet_uuid, which are strings. It stays 0 until
     * setCycle_id runs, so a zero here cannot be told apart from a value that was never set.
     */
    private int cycle_id;
    private int org_id; //公司ID

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public long getStart_time() {
        return start_time;
    }

    /**
     * Stored exactly as given. Nothing compares start_time with end_time, so an end before the
     * start is accepted, and this class does not fix the unit of the timestamp.
     */
    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getCycle_frequency_type() {
        return cycle_frequency_type;
    }

    public void setCycle_frequency_type(String cycle_frequency_type) {
        this.cycle_frequency_type = cycle_frequency_type;
    }

    public int getCycle_loop_num() {
        return cycle_loop_num;
    }

    public void setCycle_loop_num(int cycle_loop_num) {
        this.cycle_loop_num = cycle_loop_num;
    }

    public String getBackup_host_user() {
        return backup_host_user;
    }

    public void setBackup_host_user(String backup_host_user) {
        this.backup_host_user = backup_host_user;
    }

    public List<String> getAttend_user() {
        return attend_user;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here. Null is accepted, and it is also the value before any call.
     */
    public void setAttend_user(List<String> attend_user) {
        this.attend_user = attend_user;
    }

    public List<String> getAttend_user_dept() {
        return attend_user_dept;
    }

    /**
     * Works the same way as setAttend_user: the department list is held by reference and may be
     * null.
     */
    public void setAttend_user_dept(List<String> attend_user_dept) {
        this.attend_user_dept = attend_user_dept;
    }

    public int getMedia_type() {
        return media_type;
    }

    /**
     * media_type and the other int options are plain numbers. No enum or range limits what a
     * caller may store.
     */
    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public int getMax_video_res() {
        return max_video_res;
    }

    public void setMax_video_res(int max_video_res) {
        this.max_video_res = max_video_res;
    }

    public int getMeet_id_type() {
        return meet_id_type;
    }

    public void setMeet_id_type(int meet_id_type) {
        this.meet_id_type = meet_id_type;
    }

    public String getMeet_pwd() {
        return meet_pwd;
    }

    public void setMeet_pwd(String meet_pwd) {
        this.meet_pwd = meet_pwd;
    }

    public String getHost_secret_key() {
        return host_secret_key;
    }

    public void setHost_secret_key(String host_secret_key) {
        this.host_secret_key = host_secret_key;
    }

    public int getIs_enable_waiting_room() {
        return is_enable_waiting_room;
    }

    /**
     * The flag is an int here, so callers pass a number rather than a boolean. This class does not
     * fix which values mean on or off.
     */
    public void setIs_enable_waiting_room(int is_enable_waiting_room) {
        this.is_enable_waiting_room = is_enable_waiting_room;
    }

    public int getMulti_client_join() {
        return multi_client_join;
    }

    public void setMulti_client_join(int multi_client_join) {
        this.multi_client_join = multi_client_join;
    }

    public int getJoin_auth_mode() {
        return join_auth_mode;
    }

    public void setJoin_auth_mode(int join_auth_mode) {
        this.join_auth_mode = join_auth_mode;
    }

    public int getJoin_before_host() {
        return join_before_host;
    }

    public void setJoin_before_host(int join_before_host) {
        this.join_before_host = join_before_host;
    }

    public int getMem_on_join_open_video() {
        return mem_on_join_open_video;
    }

    public void setMem_on_join_open_video(int mem_on_join_open_video) {
        this.mem_on_join_open_video = mem_on_join_open_video;
    }

    public int getMem_on_join_open_audio() {
        return mem_on_join_open_audio;
    }

    public void setMem_on_join_open_audio(int mem_on_join_open_audio) {
        this.mem_on_join_open_audio = mem_on_join_open_audio;
    }

    public int getHost_on_join_open_video() {
        return host_on_join_open_video;
    }

    public void setHost_on_join_open_video(int host_on_join_open_video) {
        this.host_on_join_open_video = host_on_join_open_video;
    }

    public int getHost_on_join_open_audio() {
        return host_on_join_open_audio;
    }

    public void setHost_on_join_open_audio(int host_on_join_open_audio) {
        this.host_on_join_open_audio = host_on_join_open_audio;
    }

    public int getFocus_mode() {
        return focus_mode;
    }

    public void setFocus_mode(int focus_mode) {
        this.focus_mode = focus_mode;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public String getMeet_uuid() {
        return meet_uuid;
    }

    public void setMeet_uuid(String meet_uuid) {
        this.meet_uuid = meet_uuid;
    }

    public int getCycle_id() {
        return cycle_id;
    }

    public void setCycle_id(int cycle_id) {
        this.cycle_id = cycle_id;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }
}
