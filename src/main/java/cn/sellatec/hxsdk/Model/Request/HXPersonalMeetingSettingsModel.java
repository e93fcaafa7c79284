/*
 * Carries one user's personal meeting room settings as a mutable bean whose getters and setters
 * copy single fields without checks. Options are stored as int flags, and the snake_case field
 * names carry over into the accessor names. Fields with initializers start at the values shown.
 * The others read null (the theme, password, domain and background strings) or 0 (the two enable
 * flags and max_video_res) until set.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

public class HXPersonalMeetingSettingsModel implements IProguard {

    private String self_meet_theme_name; //会议主题
    private String meet_pwd; //入会密码
    /**
     * Starts as an empty string, whereas meet_pwd, domain and meet_background start as null, so
     * code reading these strings must handle both defaults.
     */
    private String host_secret_key = ""; //主持密钥
    /**
     * Defaults to 1. The join options below default to 0, except mem_on_join_open_video, which
     * also defaults to 1.
     */
    private int is_enable_waiting_room = 1; //开启等候室
    private int multi_client_join = 0; //允许多个设备重复加入会议
    private int join_auth_mode = 0; //入会成员需认证
    private int join_before_host = 0; //允许成员在主持人开始会议前加入
    private int mem_on_join_open_video = 1; //成员入会时自动开启视频
    private int mem_on_join_open_audio = 0; //成员入会时自动开启音频
    private int host_on_join_open_video = 0; //主持人入会时自动开启视频
    private int host_on_join_open_audio = 0; //主持人入会时自动开启音频
    private String domain; //个人会议号
    private String meet_background; //个人会议间背景
    /**
     * Not tied to meet_pwd. A caller can store a password while this stays 0, or set this to 1
     * with meet_pwd still null, because nothing here checks the pair.
     */
    private int is_enable_password; //是否开启密码
    /**
     * Likewise independent of host_secret_key, which may stay "" while this flag is non-zero.
     */
    private int is_enable_host_secret_key; //是否开启主持人密钥
    /**
     * Reads 0 until set. The setter stores any int without a range check.
     */
    private int max_video_res; //最大视频分辨率

    public String getSelf_meet_theme_name() {
        return self_meet_theme_name;
    }

    public void setSelf_meet_theme_name(String self_meet_theme_name) {
        this.self_meet_theme_name = self_meet_theme_name;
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

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public void setHost_secret_key(String host_secret_key) {
        this.host_secret_key = host_secret_key;
    }

    public int getIs_enable_waiting_room() {
        return is_enable_waiting_room;
    }

    /**
     * Any int is stored as given, not only 0 or 1, so callers that read it as a flag get whatever
     * value was last set.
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

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getMeet_background() {
        return meet_background;
    }

    public void setMeet_background(String meet_background) {
        this.meet_background = meet_background;
    }

    public int getIs_enable_password() {
        return is_enable_password;
    }

    public void setIs_enable_password(int is_enable_password) {
        this.is_enable_password = is_enable_password;
    }

    public int getIs_enable_host_secret_key() {
        return is_enable_host_secret_key;
    }

    public void setIs_enable_host_secret_key(int is_enable_host_secret_key) {
        this.is_enable_host_secret_key = is_enable_host_secret_key;
    }

    public int getMax_video_res() {
        return max_video_res;
    }

    /**
     * No validation on write, so negative or out-of-range values pass straight through to whoever
     * reads the model.
     */
    public void setMax_video_res(int max_video_res) {
        this.max_video_res = max_video_res;
    }
}
