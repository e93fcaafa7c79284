/*
 * Has no fields and only passes the path "/telcodes" to ReqObject.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqTelCodeModel extends ReqObject {
    public ReqTelCodeModel() {
        super("/telcodes");
    }
}
