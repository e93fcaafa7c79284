/*
 * Holds one invited participant's details as a plain mutable bean with unchecked setters. It
 * stores the user's id, name, phone and avatar, the invite type, status and phone type as SDK
 * enums, and four snake_case strings for zone, login URL, short number and device name. Unlike the
 * other models shown here, it implements no interface.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteTelType;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;

public class HXMeetingInvitedUserInfo {
    private String userID;
    private String userName;
    private String userTel;
    private String userAvatar;
    /**
     * The three enum fields have no default, so each getter returns null until the matching setter
     * runs.
     */
    private HXInviteType inviteType;
    private HXInviteStatus inviteStatus;
    private HXInviteTelType inviteTelType;

    /**
     * These four start as empty strings, so their getters return non-null unless a setter is
     * handed null. The seven fields above start as null.
     */
    private String zone_id = "";
    private String login_url = "";
    private String short_num = "";
    private String device_name = "";

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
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

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public HXInviteType getInviteType() {
        return inviteType;
    }

    public void setInviteType(HXInviteType inviteType) {
        this.inviteType = inviteType;
    }

    public HXInviteStatus getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(HXInviteStatus inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public HXInviteTelType getInviteTelType() {
        return inviteTelType;
    }

    public void setInviteTelType(HXInviteTelType inviteTelType) {
        this.inviteTelType = inviteTelType;
    }

    public String getZone_id() {
        return zone_id;
    }

    public void setZone_id(String zone_id) {
        this.zone_id = zone_id;
    }

    public String getLogin_url() {
        return login_url;
    }

    public void setLogin_url(String login_url) {
        this.login_url = login_url;
    }

    public String getShort_num() {
        return short_num;
    }

    public void setShort_num(String short_num) {
        this.short_num = short_num;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
}
