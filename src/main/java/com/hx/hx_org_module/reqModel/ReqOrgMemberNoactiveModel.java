/*
 * Carries only an organization id under the fixed path "/member/noactive". The setter stores the
 * string unchanged, null included.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqOrgMemberNoactiveModel extends ReqObject {
    private String org_id;

    public ReqOrgMemberNoactiveModel() {
        super("/member/noactive");
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
