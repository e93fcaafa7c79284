/*
 * Request model on the /dept/fullName path for one department in an organization, with a join
 * flag.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqDeptFullNameModel extends ReqObject {

    private String dept_id;
    /**
     * 是否包括自己
     */
    private String join;
    private String org_id;

    public ReqDeptFullNameModel() {
        super("/dept/fullName");
    }

    public String getDept_id() {
        return this.dept_id;
    }

    /**
     * 是否包括自己
     */
    public String getJoin() {
        return this.join;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    /**
     * 是否包括自己
     */
    public void setJoin(String join) {
        // join is a string flag, not a boolean, so the accepted values are whatever the caller
        // sets; nothing here fills in a default.
        this.join = join;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
