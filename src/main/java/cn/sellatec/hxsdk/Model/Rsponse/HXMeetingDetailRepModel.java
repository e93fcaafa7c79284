/*
 * Carries the full details of one meeting as a plain bean: basic settings, scheduling and cycle
 * data, join options, host roles and attendee lists. Each getter returns its field unchanged and
 * each setter overwrites it with no checks. Unset references therefore read as null, ints and
 * longs as 0, and the boolean as false. Fields and accessors keep underscore names, and the one
 * boolean is read through isIs_cycle. Related fields, such as the attendee lists and their count,
 * are stored independently, and nothing here keeps them consistent.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

import java.util.List;

/**
 * Fields are grouped under the block comments, but the accessors appear in a different order. When
 * adding or changing a field, find its accessors by name rather than by position.
 */
public class HXMeetingDetailRepModel implements IProguard {
    /**
     * 基本信息
     */
    private boolean is_cycle;//是否循环
    private String cycle_detail_str;//循环详情
    private String cycle_last_str;//循环持续时间

    /**
     * status is a raw int code. This class defines no constants for it, so the meaning of each
     * value lies with whoever reads it.
     */
    private int status;//会议状态
    private String meet_id;//会议号
    /**
     * meet_uuid is held beside meet_id as a separate String, and neither is derived from the
     * other.
     */
    private String meet_uuid;
    private String remark;//会议备注
    private String meet_url;//会议链接

    private String meet_pwd;//会议密码
    /**
     * Stored and returned exactly as given, like meet_pwd. This class does no masking or encoding
     * of either.
     */
    private String host_secret_key;

    /**
     * meet_id_type, max_video_res and media_type are plain ints. The class accepts any value and
     * attaches no meaning to the number.
     */
    private int meet_id_type;//会议号类型
    private int max_video_res;//最大视频分辨率
    private int media_type;//会议媒体类型

    private String theme;//会议主题
    /**
     * start_time and end_time are longs with no unit conversion and no ordering check. An end
     * before the start is accepted as is.
     */
    private long start_time;//会议开始时间
    private long end_time;//会议结束时间
    /**
     * cycle_id is an int here, but HXMeetingInfoRepModel holds cycle_id as a String. Moving a
     * value between the two models needs an explicit conversion.
     */
    private int cycle_id;//周期会议id
    private int cycle_loop_num;//循环周期会议下的循环场次
    /**
     * cycle_frequency_type is text, while the other cycle fields are an int or a boolean.
     */
    private String cycle_frequency_type;
    /**
     * The join options from here through is_enable_waiting_room are ints rather than booleans. Any
     * int is stored, and no value is checked or interpreted here.
     */
    private int host_on_join_open_video;
    private int host_on_join_open_audio;
    private int mem_on_join_open_video;
    private int mem_on_join_open_audio;
    private int join_before_host;
    private int join_auth_mode;
    private int multi_client_join;
    private int is_enable_waiting_room;

    /**
     * 主持人信息
     */
    private int is_host;
    /**
     * backup_host_user is an int, and backup_host_user_detail below is a separate object. Setting
     * one does not update the other.
     */
    private int backup_host_user;
    /**
     * is_host and is_back_up_host are ints, unlike the boolean is_cycle, so callers compare them
     * against their own expected values.
     */
    private int is_back_up_host;
    /**
     * attend_user_number is set on its own and is not computed from attend_user or
     * attend_user_detail. It can differ from either list's size.
     */
    private int attend_user_number;

    private HXTimeZoneRepModel timezone;//会议时区
    private UserDetail host_user_detail;//主持人详情
    private UserDetail backup_host_user_detail;//备用主持人详情
    /**
     * attend_user holds Strings, while attend_user_detail holds UserDetail objects. The two lists
     * are filled separately and may differ in length or order.
     */
    private List<String> attend_user;//参会人
    private List<UserDetail> attend_user_detail;//参会人详情

    private int org_id;
    private int attend_type;//参会方式
    private int focus_mode;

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

    public String getMeet_url() {
        return meet_url;
    }

    public void setMeet_url(String meet_url) {
        this.meet_url = meet_url;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Reads the boolean is_cycle. The accessor name keeps the field's is_ prefix after the usual
     * is getter prefix.
     */
    public boolean isIs_cycle() {
        return is_cycle;
    }

    public void setIs_cycle(boolean is_cycle) {
        this.is_cycle = is_cycle;
    }

    public String getCycle_detail_str() {
        return cycle_detail_str;
    }

    public void setCycle_detail_str(String cycle_detail_str) {
        this.cycle_detail_str = cycle_detail_str;
    }

    public String getCycle_last_str() {
        return cycle_last_str;
    }

    public void setCycle_last_str(String cycle_last_str) {
        this.cycle_last_str = cycle_last_str;
    }

    public UserDetail getHost_user_detail() {
        return host_user_detail;
    }

    public void setHost_user_detail(UserDetail host_user_detail) {
        this.host_user_detail = host_user_detail;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller who adds or removes items changes
     * this model. It returns null if the list was never set.
     */
    public List<UserDetail> getAttend_user_detail() {
        return attend_user_detail;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through
     * getAttend_user_detail.
     */
    public void setAttend_user_detail(List<UserDetail> attend_user_detail) {
        this.attend_user_detail = attend_user_detail;
    }

    public UserDetail getBackup_host_user_detail() {
        return backup_host_user_detail;
    }

    public void setBackup_host_user_detail(UserDetail backup_host_user_detail) {
        this.backup_host_user_detail = backup_host_user_detail;
    }

    public int getAttend_user_number() {
        return attend_user_number;
    }

    public void setAttend_user_number(int attend_user_number) {
        this.attend_user_number = attend_user_number;
    }

    public int getCycle_id() {
        return cycle_id;
    }

    public void setCycle_id(int cycle_id) {
        this.cycle_id = cycle_id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Returns the stored long, or 0 if it was never set. The timezone field is not applied to it
     * here.
     */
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

    /**
     * Returns the stored HXTimeZoneRepModel reference, or null when none was set. Nothing in this
     * class reads it.
     */
    public HXTimeZoneRepModel getTimezone() {
        return timezone;
    }

    public void setTimezone(HXTimeZoneRepModel timezone) {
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

    public int getBackup_host_user() {
        return backup_host_user;
    }

    public void setBackup_host_user(int backup_host_user) {
        this.backup_host_user = backup_host_user;
    }

    public List<String> getAttend_user() {
        return attend_user;
    }

    public void setAttend_user(List<String> attend_user) {
        this.attend_user = attend_user;
    }

    public int getMedia_type() {
        return media_type;
    }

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

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public int getAttend_type() {
        return attend_type;
    }

    public void setAttend_type(int attend_type) {
        this.attend_type = attend_type;
    }

    public int getIs_host() {
        return is_host;
    }

    public void setIs_host(int is_host) {
        this.is_host = is_host;
    }

    public int getIs_back_up_host() {
        return is_back_up_host;
    }

    public void setIs_back_up_host(int is_back_up_host) {
        this.is_back_up_host = is_back_up_host;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
