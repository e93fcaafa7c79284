/*
 * Holds three strings under "/transadmin": an organization id, a member_id and a separate id. The
 * two ids are set independently, so the class neither relates them nor checks that either is
 * present.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqTransAdminModel extends ReqObject {
    private String id;
    private String member_id;
    private String org_id;

    public ReqTransAdminModel() {
        super("/transadmin");
    }

    public String getId() {
        return this.id;
    }

    public String getMember_id() {
        return this.member_id;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
