/*
 * Holds two strings under "/deptextend", the same path ReqUpdateOrgExtendModel uses. The fields
 * keep capitalized names (Deptid, IKeys), while setDeptid takes a lower-case parameter.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqOrgExtendModel extends ReqObject {
    private String Deptid;
    private String IKeys;

    public ReqOrgExtendModel() {
        super("/deptextend");
    }

    public String getDeptid() {
        return this.Deptid;
    }

    public String getIKeys() {
        return this.IKeys;
    }

    public void setDeptid(String deptid) {
        this.Deptid = deptid;
    }

    public void setIKeys(String IKeys) {
        this.IKeys = IKeys;
    }
}
