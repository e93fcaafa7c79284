/*
 * Carries four strings under "/admin": an admin type, a department id, an id and an organization
 * id. admin_type is free text rather than an enum, so any value is stored. Setters overwrite
 * without checks, and unset fields stay null.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqUpdateAdminModel extends ReqObject {
    private String admin_type;
    private String dept_id;
    private String id;
    private String org_id;

    public ReqUpdateAdminModel() {
        super("/admin");
    }

    public String getAdmin_type() {
        return this.admin_type;
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public String getId() {
        return this.id;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setAdmin_type(String admin_type) {
        this.admin_type = admin_type;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
