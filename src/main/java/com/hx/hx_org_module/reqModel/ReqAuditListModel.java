/*
 * Request model on the /audit/list path, paging through one organization's audit entries with a
 * member-name filter.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqAuditListModel extends ReqObject {
    /**
     * 用户姓名
     */
    private String member_name;
    /**
     * Paging values are plain strings stored without parsing, so a non-numeric page index is not
     * caught here.
     */
    private String org_id;
    private String page_index;
    private String row_count;

    /**
     * Fixes the path; all four fields start null.
     */
    public ReqAuditListModel() {
        super("/audit/list");
    }

    /**
     * 用户姓名
     */
    public String getMember_name() {
        return this.member_name;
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

    /**
     * 用户姓名
     */
    public void setMember_name(String member_name) {
        this.member_name = member_name;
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
}
