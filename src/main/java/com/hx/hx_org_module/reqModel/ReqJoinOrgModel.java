/*
 * Wraps a single code string under the fixed path "/invite/join/org" passed to ReqObject. The
 * setter stores it as given.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqJoinOrgModel extends ReqObject {
    private String code;

    public ReqJoinOrgModel() {
        super("/invite/join/org");
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
