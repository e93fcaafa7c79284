/*
 * Holds the result of a login: session tokens, account identifiers, profile data, organisation
 * data and several int flags, each with a plain getter and setter. No method validates or links
 * the fields. Setting one field never changes another, and unset Strings read null while unset
 * ints read 0.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

public class HxLoginRepModel implements IProguard {

    /**
     * token and access_token are separate fields, so setting one leaves the other unchanged.
     */
    private String token;
    private String tel;
    /**
     * user_id is a String while org_id and sso_id are ints, so comparing an id here with another
     * id means matching the types first, since "42" and 42 are not equal.
     */
    private String user_id;
    private String user_name;
    private String meet_id;
    private String avatar;
    /**
     * is_register, is_bind and is_password are ints stored as given, with no limit to 0 or 1.
     */
    private int is_register;
    private String open_id;
    private int is_bind;
    private String access_token;
    /**
     * Kept apart from tel; no code here joins the two into one number.
     */
    private String area_code;
    /**
     * The wx_ fields are independent of open_id, so setting one does not fill in the other.
     */
    private String wx_open_id;
    private String wx_name;
    private String wx_avatar;
    private String email;
    private int is_password;
    private String org_name;
    /**
     * An unset org_id reads 0, so this class cannot tell an absent value from a real 0.
     */
    private int org_id;
    private String language;
    private String real_name;
    private int sso_id;
    private String sso_type;
    /**
     * Spelled without an underscore, unlike time_zone in the other models, and its accessors are
     * named getTimezone and setTimezone to match.
     */
    private String timezone;
    /**
     * Separate from user_name and real_name; any of the three may be set while the others stay
     * null.
     */
    private String org_user_name;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIs_register() {
        return is_register;
    }

    public void setIs_register(int is_register) {
        this.is_register = is_register;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getWx_open_id() {
        return wx_open_id;
    }

    public void setWx_open_id(String wx_open_id) {
        this.wx_open_id = wx_open_id;
    }

    public String getWx_name() {
        return wx_name;
    }

    public void setWx_name(String wx_name) {
        this.wx_name = wx_name;
    }

    public int getIs_password() {
        return is_password;
    }

    public void setIs_password(int is_password) {
        this.is_password = is_password;
    }

    public String getOrg_name() {
        return org_name;
    }

    public void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public String getWx_avatar() {
        return wx_avatar;
    }

    public void setWx_avatar(String wx_avatar) {
        this.wx_avatar = wx_avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getSso_id() {
        return sso_id;
    }

    public void setSso_id(int sso_id) {
        this.sso_id = sso_id;
    }

    public String getSso_type() {
        return sso_type;
    }

    public void setSso_type(String sso_type) {
        this.sso_type = sso_type;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getOrg_user_name() {
        return org_user_name;
    }

    public void setOrg_user_name(String org_user_name) {
        this.org_user_name = org_user_name;
    }
}
