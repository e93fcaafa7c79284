/*
 * Request model on the /dept/tree path for an organization's departments, with a name filter and
 * two string flags, is_all and is_list.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqDeptTreeModel extends ReqObject {

    /**
     * 部门名称
     */
    private String dept_name;
    /**
     * is_all and is_list are strings, not booleans; their values pass through as set, and no
     * default is filled in here.
     */
    private String is_all;
    private String is_list;
    private String org_id;

    public ReqDeptTreeModel() {
        super("/dept/tree");
    }

    /**
     * 部门名称
     */
    public String getDept_name() {
        return this.dept_name;
    }

    public String getIs_all() {
        return this.is_all;
    }

    public String getIs_list() {
        return this.is_list;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    /**
     * 部门名称
     */
    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setIs_all(String is_all) {
        this.is_all = is_all;
    }

    public void setIs_list(String is_list) {
        this.is_list = is_list;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
