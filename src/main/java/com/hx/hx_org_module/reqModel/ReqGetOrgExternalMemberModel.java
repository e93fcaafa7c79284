/*
 * Request model on the /orgmemberexternalbyid path carrying a row id, a member id and an
 * organization id.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqGetOrgExternalMemberModel extends ReqObject {

    /**
     * 表主键
     */
    private String Id;
    /**
     * 会员id
     */
    private String MemberId;
    /**
     * 组织id
     */
    private String OrgId;

    /**
     * Unlike the snake_case models, the fields here use the names Id, MemberId and OrgId, and the
     * getters follow the getId style.
     */
    public ReqGetOrgExternalMemberModel() {
        super("/orgmemberexternalbyid");
    }

    /**
     * 表主键
     */
    public String getId() {
        return this.Id;
    }

    /**
     * 会员id
     */
    public String getMemberId() {
        return this.MemberId;
    }

    /**
     * 组织id
     */
    public String getOrgId() {
        return this.OrgId;
    }

    /**
     * 表主键
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     * 会员id
     */
    public void setMemberId(String MemberId) {
        this.MemberId = MemberId;
    }

    /**
     * 组织id
     */
    public void setOrgId(String OrgId) {
        this.OrgId = OrgId;
    }
}
