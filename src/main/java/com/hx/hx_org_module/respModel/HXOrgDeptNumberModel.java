/*
 * Holds three counts for an organization view: members, departments and a count named noStateNum,
 * each an int parsed by Gson.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

/**
 * 部门信息数量信息
 */

public class HXOrgDeptNumberModel implements IProguard{

    /**
     * Each count accepts its camelCase or snake_case key; a count missing from the JSON reads as
     * 0, so an absent count and a real zero look the same.
     */
    @SerializedName(value = "memberNum", alternate = "member_num")
    private int memberNum;

    @SerializedName(value = "deptNum", alternate = "dept_num")
    private int deptNum;

    @SerializedName(value = "noStateNum", alternate = "no_state_num")
    private int noStateNum;

    public int getDeptNum() {
        return deptNum;
    }

    public int getMemberNum() {
        return memberNum;
    }

    public int getNoStateNum() {
        return noStateNum;
    }

    public void setDeptNum(int deptNum) {
        this.deptNum = deptNum;
    }

    public void setMemberNum(int memberNum) {
        this.memberNum = memberNum;
    }

    public void setNoStateNum(int noStateNum) {
        this.noStateNum = noStateNum;
    }
}
