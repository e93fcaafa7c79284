/*
 * Request model tied to the /invite/add/org path, carrying an applicant's phone and name, a code
 * and an invite code as plain strings.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqAddInviteOrgModel extends ReqObject {

    private String apply_tel;
    private String apply_user;
    private String code;
    private String invite_code;

    /**
     * The path is fixed when the object is built; every field starts null until its setter runs,
     * and no setter checks its value.
     */
    public ReqAddInviteOrgModel() {
        super("/invite/add/org");
    }

    public String getApply_tel() {
        return this.apply_tel;
    }

    public String getApply_user() {
        return this.apply_user;
    }

    public String getCode() {
        return this.code;
    }

    public String getInvite_code() {
        return this.invite_code;
    }

    public void setApply_tel(String apply_tel) {
        this.apply_tel = apply_tel;
    }

    public void setApply_user(String apply_user) {
        this.apply_user = apply_user;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

}
