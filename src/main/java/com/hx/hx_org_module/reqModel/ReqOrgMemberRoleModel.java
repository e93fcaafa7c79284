/*
 * Holds an organization id under "/org/member". Unlike most sibling models the id is an int, so it
 * defaults to 0 when never set.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqOrgMemberRoleModel extends ReqObject {
    private int org_id;

    public ReqOrgMemberRoleModel() {
        super("/org/member");
    }

    public int getOrg_id() {
        return this.org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }
}
