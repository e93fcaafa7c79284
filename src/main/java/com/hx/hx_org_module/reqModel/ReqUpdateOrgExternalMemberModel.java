/*
 * Builds a request for editing one external contact. The constructor fixes the path through
 * ReqObject, and the setters only store values, so callers fill in the fields they want changed.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

/**
 * Update of one external contact, sent with PUT to "/orgmemberexternal". Every field is a string
 * and stays null until set, so Gson leaves unset fields out of the body.
 */
public class ReqUpdateOrgExternalMemberModel extends ReqObject {
    private String id;
    private String org_id;
    private String email;
    private String company;
    private String user_tel;
    private String landline;
    private String user_name;
    private String depposition;
    private String birthday;
    private String gender;
    private String authority;
    private String to_member_id;

    public ReqUpdateOrgExternalMemberModel() {
        // The path is set once here, and nothing in this class changes it later.
        super("/orgmemberexternal");
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setDepposition(String depposition) {
        this.depposition = depposition;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setTo_member_id(String to_member_id) {
        this.to_member_id = to_member_id;
    }
}
