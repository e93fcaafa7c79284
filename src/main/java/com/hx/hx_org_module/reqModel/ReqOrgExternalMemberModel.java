/*
 * Holds one external member's details as eleven strings: contact, personal and organization fields
 * plus a target member id. Unlike the request models beside it, it does not extend ReqObject and
 * fixes no path; it only implements IProguard and is carried in the data list of
 * ReqOrgExternalMemberListModel. Each getter returns its field as stored and each setter
 * overwrites it, with no format checks on email, phone or date strings.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.model.IProguard;

public class ReqOrgExternalMemberModel implements IProguard {
    /**
     * A plain string, with no set of allowed values checked here.
     */
    private String authority;
    /**
     * Stored as free text rather than a date type, so any format, empty or null, is kept.
     */
    private String birthday;
    private String company;
    private String depposition;
    private String email;
    private String gender;
    private String landline;
    private String org_id;
    /**
     * Independent of org_id; both are plain strings set separately, and nothing ties one to the
     * other.
     */
    private String to_member_id;
    private String user_name;
    private String user_tel;

    public String getAuthority() {
        return this.authority;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public String getCompany() {
        return this.company;
    }

    public String getDepposition() {
        return this.depposition;
    }

    public String getEmail() {
        return this.email;
    }

    public String getGender() {
        return this.gender;
    }

    public String getLandline() {
        return this.landline;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public String getTo_member_id() {
        return this.to_member_id;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public String getUser_tel() {
        return this.user_tel;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDepposition(String depposition) {
        this.depposition = depposition;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setTo_member_id(String to_member_id) {
        this.to_member_id = to_member_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }
}
