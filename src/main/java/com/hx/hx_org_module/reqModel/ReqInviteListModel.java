/*
 * Request model on the /invite/list path paging through one organization's invites.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqInviteListModel extends ReqObject {
    private String org_id;
    /**
     * Paging fields are strings, stored as set without parsing or range checks.
     */
    private String page_index;
    private String row_count;

    public ReqInviteListModel() {
        super("/invite/list");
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
