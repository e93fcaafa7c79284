/*
 * Summarizes one meeting as a plain bean: its ids, theme, times, host roles and cycle flag.
 * Accessors read and write the fields directly. No field is validated or derived from another, so
 * unset Strings read as null, numbers as 0 and is_cycle as false. It shares several field names
 * with HXMeetingDetailRepModel, but one of them has a different type here.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

public class HXMeetingInfoRepModel implements IProguard {
    private int attend_type;
    private int is_host;
    private int is_back_up_host;
    /**
     * meet_host is a String, while backup_host_user below is an int. The host and the backup are
     * therefore identified by values of different types.
     */
    private String meet_host;
    private int backup_host_user;
    private int status;
    private String remark;
    private String theme;
    private String meet_uuid;
    private String meet_id;
    /**
     * reserve_uuid is stored apart from meet_uuid and meet_id, and none of the three is computed
     * from another.
     */
    private String reserve_uuid;
    private int meet_type;//会议类型
    /**
     * meet_host_user_name is set independently of meet_host. Nothing links the two, so either can
     * be null while the other is filled.
     */
    private String meet_host_user_name;
    private long start_time;
    private long end_time;
    private boolean is_cycle;//是否循环
    /**
     * cycle_id is a String here but an int in HXMeetingDetailRepModel, so the caller must convert
     * values moved between them. Nothing ties it to is_cycle, so it may be set while is_cycle is
     * false.
     */
    private String cycle_id;

    public String getMeet_uuid() {
        return meet_uuid;
    }

    public void setMeet_uuid(String meet_uuid) {
        this.meet_uuid = meet_uuid;
    }

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public String getReserve_uuid() {
        return reserve_uuid;
    }

    public void setReserve_uuid(String reserve_uuid) {
        this.reserve_uuid = reserve_uuid;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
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

    public String getCycle_id() {
        return cycle_id;
    }

    public void setCycle_id(String cycle_id) {
        this.cycle_id = cycle_id;
    }

    /**
     * The boolean is_cycle is read through isIs_cycle, while is_host and is_back_up_host are ints
     * read through getIs_ accessors.
     */
    public boolean isIs_cycle() {
        return is_cycle;
    }

    public void setIs_cycle(boolean is_cycle) {
        this.is_cycle = is_cycle;
    }

    public String getMeet_host_user_name() {
        return meet_host_user_name;
    }

    public void setMeet_host_user_name(String meet_host_user_name) {
        this.meet_host_user_name = meet_host_user_name;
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

    public String getMeet_host() {
        return meet_host;
    }

    public void setMeet_host(String meet_host) {
        this.meet_host = meet_host;
    }

    public int getBackup_host_user() {
        return backup_host_user;
    }

    public void setBackup_host_user(int backup_host_user) {
        this.backup_host_user = backup_host_user;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getMeet_type() {
        return meet_type;
    }

    public void setMeet_type(int meet_type) {
        this.meet_type = meet_type;
    }
}
