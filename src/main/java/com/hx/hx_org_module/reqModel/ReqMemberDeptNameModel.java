/*
 * Pairs a member id with an organization id, both strings, under the fixed path
 * "/member/deptnames" handed to ReqObject. Neither value is checked, so empty or null values pass
 * through unchanged.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqMemberDeptNameModel extends ReqObject {
    private String member_id;
    private String org_id;

    public ReqMemberDeptNameModel() {
        super("/member/deptnames");
    }

    public String getMember_id() {
        return this.member_id;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }
}
