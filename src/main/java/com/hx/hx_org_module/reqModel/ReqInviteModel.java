/*
 * Request model on the /invite path with department, organization and single ids, a list of
 * integer invite ids and a validity type.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

public class ReqInviteModel extends ReqObject {
    /**
     * Except org_id, these fields are public, so callers can assign them directly without going
     * through the setters, which only assign.
     */
    public String dept_id;
    public String id;
    public List<Integer> inviteIds;
    private String org_id;
    public String validity_type;

    public ReqInviteModel() {
        super("/invite");
    }

    public String getDept_id() {
        return this.dept_id;
    }

    public String getId() {
        return this.id;
    }

    public List<Integer> getInviteIds() {
        return this.inviteIds;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public String getValidity_type() {
        return this.validity_type;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list appear in this request.
     */
    public void setInviteIds(List<Integer> inviteIds) {
        this.inviteIds = inviteIds;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setValidity_type(String validity_type) {
        this.validity_type = validity_type;
    }
}
