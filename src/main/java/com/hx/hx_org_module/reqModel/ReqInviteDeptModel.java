/*
 * Request model on the /invite/org path carrying only an invite code string, which stays null
 * until it is set.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqInviteDeptModel extends ReqObject {

    private String invite_code;

    public ReqInviteDeptModel() {
        super("/invite/org");
    }


    public String getInvite_code() {
        return this.invite_code;
    }


    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

}
