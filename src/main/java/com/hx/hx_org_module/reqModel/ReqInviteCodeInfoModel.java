/*
 * Request with no body fields whose path embeds the code, so 1234 gives /invite/code/1234.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqInviteCodeInfoModel extends ReqObject {

    public ReqInviteCodeInfoModel(int code) {
        super("/invite/code/" + code);
    }
}
