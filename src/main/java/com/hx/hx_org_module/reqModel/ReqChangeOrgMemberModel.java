/*
 * Request model on the /member/deptchange path carrying a member id, a department list, an
 * organization id and the logged-in member's id.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

public class ReqChangeOrgMemberModel extends ReqObject {

    /**
     * dept_id is a raw List, so any element type compiles; the setter keeps the caller's list
     * rather than a copy.
     */
    private List dept_id;
    private String login_member_id;
    private String member_id;
    private String org_id;

    public ReqChangeOrgMemberModel() {
        super("/member/deptchange");
    }

    public List getDept_id() {
        return this.dept_id;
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

    public void setDept_id(List dept_id) {
        this.dept_id = dept_id;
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
