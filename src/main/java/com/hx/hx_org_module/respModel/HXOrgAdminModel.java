/*
 * Describes one organization admin entry: ids for the record, organization, member and department,
 * plus admin type, user name, department name and phone. Gson fills it from JSON, where every
 * field accepts either a camelCase key or its snake_case alternate, and writes back the camelCase
 * key. Getters and setters only copy values, with no checks.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

public class HXOrgAdminModel implements IProguard {

    /**
     * The record id arrives as "id" or "mainId"; if both keys appear in one object, the one Gson
     * reads last wins.
     */
    @SerializedName(value = "mainId", alternate = "id")
    private int mainId;

    /**
     * Missing integer ids stay 0, which cannot be told apart from a real id of 0.
     */
    @SerializedName(value = "orgId", alternate = "org_id")
    private int orgId;

    @SerializedName(value = "memberId", alternate = "member_id")
    private int memberId;

    /**
     * Admin type is kept as a free string; no values are checked here.
     */
    @SerializedName(value = "adminType", alternate = "admin_type")
    private String adminType;

    @SerializedName(value = "deptId", alternate = "dept_id")
    private int deptId;

    @SerializedName(value = "userName", alternate = "user_name")
    private String userName;

    @SerializedName(value = "deptName", alternate = "dept_name")
    private String deptName;

    @SerializedName(value = "userTel", alternate = "user_tel")
    private String userTel;

    public String getAdminType() {
        return adminType;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getMainId() {
        return mainId;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setAdminType(String adminType) {
        this.adminType = adminType;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }
}
