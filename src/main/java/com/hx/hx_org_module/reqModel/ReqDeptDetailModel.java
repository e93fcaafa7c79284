/*
 * Request model on the /dept/detail path that names one department by its department id and
 * organization id.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqDeptDetailModel extends ReqObject {
    private String dept_id;
    private String org_id;

    /**
     * Fixes the path; both ids start null.
     */
    public ReqDeptDetailModel() {
        super("/dept/detail");
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
