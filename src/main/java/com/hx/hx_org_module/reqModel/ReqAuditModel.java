/*
 * Request model on the /audit path that pairs one status with a batch of audit entries identified
 * by integer ids, for an organization and an operator.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

public class ReqAuditModel extends ReqObject {

    /**
     * These ids are Integer objects, unlike the string ids elsewhere. The setter stores the
     * caller's list reference, so later edits to that list change this request.
     */
    private List<Integer> audit_ids;
    /**
     * 当前操作人id
     */
    private String member_id;
    /**
     * 组织id
     */
    private String org_id;
    /**
     * 审核状态
     */
    private String status;

    /**
     * Fixes the path; the id list and the strings start null.
     */
    public ReqAuditModel() {
        super("/audit");
    }

    public List<Integer> getAudit_ids() {
        return this.audit_ids;
    }

    /**
     * 当前操作人id
     */
    public String getMember_id() {
        return this.member_id;
    }

    /**
     * 组织id
     */
    public String getOrg_id() {
        return this.org_id;
    }

    /**
     * 审核状态
     */
    public String getStatus() {
        return this.status;
    }

    public void setAudit_ids(List<Integer> audit_ids) {
        this.audit_ids = audit_ids;
    }

    /**
     * 当前操作人id
     */
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * 组织id
     */
    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    /**
     * 审核状态
     */
    public void setStatus(String status) {
        this.status = status;
    }
}
