/*
 * Request model on the /area path with a keyword filter and paging fields.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqAreaModel extends ReqObject {
    private String keyword;
    /**
     * These fields are spelled pageindex and rowcount, without the underscores used in page_index
     * and row_count on the other list requests.
     */
    private String pageindex;
    private String rowcount;

    public ReqAreaModel() {
        super("/area");
    }

    public String getKeyword() {
        return this.keyword;
    }

    public String getPageindex() {
        return this.pageindex;
    }

    public String getRowcount() {
        return this.rowcount;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageindex(String pageindex) {
        this.pageindex = pageindex;
    }

    public void setRowcount(String rowcount) {
        this.rowcount = rowcount;
    }
}
