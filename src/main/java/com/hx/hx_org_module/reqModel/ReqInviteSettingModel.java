/*
 * Holds four string values for an invite-setting request and chooses its path at construction: the
 * no-argument constructor passes "/invite/setting" to ReqObject, and the int constructor appends a
 * number. Getters and setters are plain, with no checks, so null stays null.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqInviteSettingModel extends ReqObject {
    public String enable_audit;
    private String invite_type;
    public String member_invite_to;
    public String org_id;

    public ReqInviteSettingModel() {
        super("/invite/setting");
    }

    public String getEnable_audit() {
        return this.enable_audit;
    }

    public String getInvite_type() {
        return this.invite_type;
    }

    public String getMember_invite_to() {
        return this.member_invite_to;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public void setEnable_audit(String enable_audit) {
        this.enable_audit = enable_audit;
    }

    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }

    public void setMember_invite_to(String member_invite_to) {
        this.member_invite_to = member_invite_to;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    /**
     * Builds the path by string concatenation, so 7 gives "/invite/setting/7" and -3 gives
     * "/invite/setting/-3". No field is set here.
     */
    public ReqInviteSettingModel(int orgId) {
        super("/invite/setting/" + orgId);
    }
}
