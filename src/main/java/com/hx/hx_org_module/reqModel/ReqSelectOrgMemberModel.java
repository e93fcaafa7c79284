/*
 * Gathers filters for selecting organization members under "/memberselect": organization,
 * department, member id, status and user name, plus paging. It combines the member_id of the
 * manageable-member model with the member_status of the query model.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqSelectOrgMemberModel extends ReqObject {
    private String dept_id;
    private String member_id;
    private String member_status;
    private String org_id;
    /**
     * Named pageIndex in camel case, unlike page_index in the sibling models, with matching
     * getPageIndex and setPageIndex. Any mapping by field or accessor name sees this spelling.
     */
    private String pageIndex;
    /**
     * row_count keeps the underscore form, so this model mixes both naming styles.
     */
    private String row_count;
    private String user_name;

    public ReqSelectOrgMemberModel() {
        super("/memberselect");
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public String getMember_status() {
        return this.member_status;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public String getPageIndex() {
        return this.pageIndex;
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

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_status(String member_status) {
        this.member_status = member_status;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRow_count(String row_count) {
        this.row_count = row_count;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
