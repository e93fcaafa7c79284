/*
 * Has no fields and only fixes the path "/class" given to ReqObject.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqOrgClassModel extends ReqObject {
    public ReqOrgClassModel() {
        super("/class");
    }
}
