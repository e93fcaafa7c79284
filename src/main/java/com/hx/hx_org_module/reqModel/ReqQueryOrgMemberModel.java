/*
 * Filters a member listing by organization, department, status and user name, with paging given as
 * page_index and row_count strings. It passes "/member" like the manageable-member and
 * member-profile models, and differs from the manageable one only by member_status in place of
 * member_id.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqQueryOrgMemberModel extends ReqObject {
    private String dept_id;
    /**
     * Kept as a string, so the status values are not limited here; any text, empty or null passes
     * through.
     */
    private String member_status;
    private String org_id;
    private String page_index;
    /**
     * No default is applied, so a row_count that is never set stays null.
     */
    private String row_count;
    private String user_name;

    public ReqQueryOrgMemberModel() {
        super("/member");
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public String getMember_status() {
        return this.member_status;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public String getPage_index() {
        return this.page_index;
    }

    public String getRow_count() {
        return this.row_count;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public void setRow_count(String row_count) {
        this.row_count = row_count;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
