/*
 * Holds invite settings read from JSON: two integer flags and two strings, the last three each
 * accepted by Gson under a camelCase key or a snake_case alternate.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

public class HXInviteSettingModel implements IProguard {

    /**
     * No annotation, so Gson matches only the exact key "enable"; an absent key leaves the int at
     * 0.
     */
    private int enable;

    /**
     * The Java field names keep the snake_case form, while serialized output uses the camelCase
     * value names.
     */
    @SerializedName(value = "enableAudit", alternate = "enable_audit")
    private int enable_audit;

    @SerializedName(value = "inviteType", alternate = "invite_type")
    private String invite_type;

    @SerializedName(value = "memberInviteTo", alternate = "memberInvite_To")
    private String memberInvite_To;

    public int getEnable() {
        return enable;
    }

    public int getEnable_audit() {
        return enable_audit;
    }

    public String getInvite_type() {
        return invite_type;
    }

    public String getMemberInvite_To() {
        return memberInvite_To;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEnable_audit(int enable_audit) {
        this.enable_audit = enable_audit;
    }

    public void setInvite_type(String invite_type) {
        this.invite_type = invite_type;
    }

    public void setMemberInvite_To(String memberInvite_To) {
        this.memberInvite_To = memberInvite_To;
    }
}
