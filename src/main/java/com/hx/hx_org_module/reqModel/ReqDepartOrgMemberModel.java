/*
 * Request model on the /member/depart path carrying the operator id, the organization id and a
 * list of member ids.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

public class ReqDepartOrgMemberModel extends ReqObject {

    /**
     * 操作人id
     */
    private String member_id;
    /**
     * userId数组
     */
    private List member_list;
    /**
     * 组织id
     */
    private String org_id;

    /**
     * Fixes the path; all fields start null.
     */
    public ReqDepartOrgMemberModel() {
        super("/member/depart");
    }

    /**
     * 操作人id
     */
    public String getMember_id() {
        return this.member_id;
    }

    /**
     * userId数组
     */
    public List getMember_list() {
        return this.member_list;
    }

    /**
     * 组织id
     */
    public String getOrg_id() {
        return this.org_id;
    }

    /**
     * 操作人id
     */
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * userId数组
     */
    public void setMember_list(List member_list) {
        // Stores the raw List by reference, and the element type is never checked, so strings and
        // numbers both compile.
        this.member_list = member_list;
    }

    /**
     * 组织id
     */
    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
