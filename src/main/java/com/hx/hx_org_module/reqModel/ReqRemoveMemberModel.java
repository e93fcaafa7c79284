/*
 * Targets "/member/remove" with an organization id, a department id, a single member_id and a
 * member_list of ids, so one request can name one member, many, or both.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

public class ReqRemoveMemberModel extends ReqObject {
    private String dept_id;
    private String member_id;
    /**
     * The setter keeps the caller's list reference. Nothing removes duplicates or checks the list
     * against member_id, and an empty or null list is kept as given.
     */
    private List<String> member_list;
    private String org_id;

    public ReqRemoveMemberModel() {
        super("/member/remove");
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public List<String> getMember_list() {
        return this.member_list;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_list(List<String> member_list) {
        this.member_list = member_list;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
