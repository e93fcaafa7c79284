/*
 * Requests a page of organizations under "/user/orgs", scoped by a top organization id. Page index
 * and row count are strings, so "2" with "20" passes through as written, with no arithmetic or
 * bounds check in this class.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqOrgListModel extends ReqObject {
    private String page_index;
    private String row_count;
    private String top_org_id;

    public ReqOrgListModel() {
        super("/user/orgs");
    }

    public String getPage_index() {
        return this.page_index;
    }

    public String getRow_count() {
        return this.row_count;
    }

    public String getTop_org_id() {
        return this.top_org_id;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public void setRow_count(String row_count) {
        this.row_count = row_count;
    }

    public void setTop_org_id(String top_org_id) {
        this.top_org_id = top_org_id;
    }
}
