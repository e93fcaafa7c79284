/*
 * Holds the six fields of the QR code response, each with a plain getter and setter that store and
 * return the value unchanged.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

public class HxQrcodeRepModel implements IProguard {

    private String avatar;
    /**
     * An int flag stored as given, reading 0 when never set.
     */
    private int is_password;
    /**
     * Stored as plain text; nothing in this class loads or checks it.
     */
    private String meet_background;
    private String meet_id;
    /**
     * Plain text with no checks, kept apart from user_name.
     */
    private String self_meet_theme_name;
    private String user_name;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSelf_meet_theme_name() {
        return self_meet_theme_name;
    }

    public void setSelf_meet_theme_name(String self_meet_theme_name) {
        this.self_meet_theme_name = self_meet_theme_name;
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

    public int getIs_password() {
        return is_password;
    }

    public void setIs_password(int is_password) {
        this.is_password = is_password;
    }

    public String getMeet_background() {
        return meet_background;
    }

    public void setMeet_background(String meet_background) {
        this.meet_background = meet_background;
    }
}
