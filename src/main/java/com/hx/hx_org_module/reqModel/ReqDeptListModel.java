/*
 * Request model on the /dept/list path with organization and department ids, a department-name
 * filter and string paging fields.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqDeptListModel extends ReqObject {

    private String dept_id;
    private String dept_name;
    private String org_id;
    /**
     * page_index and row_count are stored as set; for example, "2" and "10" pass through with no
     * parsing or bounds check.
     */
    private String page_index;
    private String row_count;

    /**
     * Fixes the path; every filter starts null until it is set.
     */
    public ReqDeptListModel() {
        super("/dept/list");
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public String getDept_name() {
        return this.dept_name;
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

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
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
