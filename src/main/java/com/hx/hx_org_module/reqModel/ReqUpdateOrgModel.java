/*
 * Declares the same eleven organization fields as ReqOrgModel under "/org", but has getters and
 * setters only for address, id and orgname. Its second constructor takes the id as a String
 * instead of an int.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqUpdateOrgModel extends ReqObject {
    private String address;
    private String blid;
    private String classid;
    private String id;
    private String maxnum;
    private String memail;
    private String orgavatar;
    private String orgname;
    private String scale;
    private String utel;
    private String webpage;

    public ReqUpdateOrgModel() {
        super("/org");
    }

    public String getAddress() {
        return this.address;
    }

    public String getId() {
        return this.id;
    }

    public String getOrgname() {
        return this.orgname;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    /**
     * Concatenates with no conversion, so "15" yields "/org/15" and a null argument yields
     * "/org/null". No field is set, so the id field stays null.
     */
    public ReqUpdateOrgModel(String orgId) {
        super("/org/" + orgId);
    }
}
