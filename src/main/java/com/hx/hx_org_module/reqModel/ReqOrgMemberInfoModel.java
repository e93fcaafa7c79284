/*
 * Holds three ids as strings under "/memberinfo": an organization id and two member ids,
 * login_member_id and member_id. The two member ids are set independently and may hold the same
 * value. Nothing is checked, so null ids stay null.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqOrgMemberInfoModel extends ReqObject {
    private String login_member_id;
    private String member_id;
    private String org_id;

    public ReqOrgMemberInfoModel() {
        super("/memberinfo");
    }

    public String getLogin_member_id() {
        return this.login_member_id;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setLogin_member_id(String login_member_id) {
        this.login_member_id = login_member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
