/*
 * Holds three id strings under "/member/remove", the same path ReqRemoveMemberModel uses. It has
 * setters only, so its values can be filled but not read back through this class.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqRemoveMemberListModel extends ReqObject {
    private String login_member_id;
    private String member_id;
    private String org_id;

    public ReqRemoveMemberListModel() {
        super("/member/remove");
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
