/*
 * Carries what is needed to join a meeting: the meeting's id, uuid, phone and password, the
 * joining user's name, phone and avatar, and whether audio and video start open. Setters store
 * values unchanged, with no check that the id and uuid agree.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

public class HXMeetingJoinParamModel implements IProguard {
    private String meetingId;
    private String meetingUUid;
    private String meetingTel;
    private String meetingPwd;
    private String userName;
    private String userTel;
    /**
     * Both flags default to false, so unless their setters are called they read as closed.
     */
    private boolean openaudio;
    private boolean openvideo;
    /**
     * The only field with a starting value. It is an empty string, not null, while the other
     * strings start as null.
     */
    private String avatar = "";

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMeetingUUid() {
        return meetingUUid;
    }

    public void setMeetingUUid(String meetingUUid) {
        this.meetingUUid = meetingUUid;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingTel() {
        return meetingTel;
    }

    public void setMeetingTel(String meetingTel) {
        this.meetingTel = meetingTel;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public void setMeetingPwd(String meetingPwd) {
        this.meetingPwd = meetingPwd;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public boolean isOpenaudio() {
        return openaudio;
    }

    public void setOpenaudio(boolean openaudio) {
        this.openaudio = openaudio;
    }

    public boolean isOpenvideo() {
        return openvideo;
    }

    public void setOpenvideo(boolean openvideo) {
        this.openvideo = openvideo;
    }
}
