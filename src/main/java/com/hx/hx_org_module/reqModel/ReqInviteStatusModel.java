/*
 * Carries an enable flag and an organization id as strings under the fixed path "/invite/status"
 * given to ReqObject. The setters store values unchanged, including null.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqInviteStatusModel extends ReqObject {
    public String enable;
    private String org_id;

    public ReqInviteStatusModel() {
        super("/invite/status");
    }

    public String getEnable() {
        return this.enable;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setEnable(String enable) {
        this.enable = enable;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
