/*
 * Holds the parameters for creating a meeting as a plain bean, with one getter and setter per
 * field and no checks; the meeting settings sit in a separate nested model.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;
import cn.sellatec.hxsdk.HxEnum.HXMeetingType;

/**
 * Create parameters handed to the native jniCreateMeeting.
 */
public class HXMeetingCreateParamModel implements IProguard {

    private String meetingId; // 会议号，空为随机会议号
    /**
     * Left null unless setMeetingType is called; nothing here picks a default type.
     */
    private HXMeetingType meetingType; // 会议类型
    /**
     * Both int fields read 0 when never set, and no range is checked here, so any limits are left
     * to whoever reads the model.
     */
    private int capacity; // 容量
    private int duration; // 时长
    private String topic; // 会议主题
    private String meetingPwd; // 会议密码
    /**
     * false by default, so video stays off on joining unless this is set.
     */
    private boolean openVideo; // 入会开启视频
    private String userName; // 显示名称
    private String telNum; // 手机号
    private String accountId; // 账号id
    private String avatar; // 头像
    private String orgId; // 组织id
    /**
     * Stored by reference, so changes made to that object after setting show through this model;
     * null unless set.
     */
    private HXMeetingCreateSettingsModel hxMeetingCreateSettingsModel; // 会议设置

    /**
     * Getters and setters pass values through unchanged, so null and empty strings reach the
     * reader exactly as given.
     */
    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public HXMeetingType getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(HXMeetingType meetingType) {
        this.meetingType = meetingType;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public void setMeetingPwd(String meetingPwd) {
        this.meetingPwd = meetingPwd;
    }

    public boolean isOpenVideo() {
        return openVideo;
    }

    public void setOpenVideo(boolean openVideo) {
        this.openVideo = openVideo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTelNum() {
        return telNum;
    }

    public void setTelNum(String telNum) {
        this.telNum = telNum;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public HXMeetingCreateSettingsModel getHxMeetingCreateSettingsModel() {
        return hxMeetingCreateSettingsModel;
    }

    public void setHxMeetingCreateSettingsModel(HXMeetingCreateSettingsModel hxMeetingCreateSettingsModel) {
        this.hxMeetingCreateSettingsModel = hxMeetingCreateSettingsModel;
    }
}
