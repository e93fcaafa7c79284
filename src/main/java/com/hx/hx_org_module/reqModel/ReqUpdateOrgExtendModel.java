/*
 * Wraps a list of RequestModel items under "/deptextend", the path ReqOrgExtendModel also uses.
 * setData keeps the caller's list reference rather than a copy.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

public class ReqUpdateOrgExtendModel extends ReqObject {
    private List<RequestModel> data;

    public ReqUpdateOrgExtendModel() {
        super("/deptextend");
    }

    public List<RequestModel> getData() {
        return this.data;
    }

    public void setData(List<RequestModel> data) {
        this.data = data;
    }
}
