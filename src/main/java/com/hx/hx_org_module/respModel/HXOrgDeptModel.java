/*
 * Describes one department in an organization tree as parsed by Gson: its own id, organization id,
 * parent id and embedded parent object, sort order, admin id and name lists, and co-managing group
 * data. Most fields accept a camelCase or snake_case key, reading either and writing the camelCase
 * one. Only setDeptAdminUser adds logic: it replaces a null list with an empty ArrayList, so
 * callers going through that setter can iterate without a null check. Gson assigns fields directly
 * rather than through setters, so that guard does not apply to parsed data.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门列表信息
 */

public class HXOrgDeptModel implements IProguard{

    @SerializedName(value = "mainId", alternate = "id")
    private int mainId;// 部门ID

    @SerializedName(value = "orgId", alternate = "org_id")
    private int orgId;

    /**
     * pid has no annotation, so only the exact key "pid" fills it; a missing parent stays 0.
     */
    private int pid;//上级部门ID

    @SerializedName(value = "deptName", alternate = "dept_name")
    private String deptName;

    /**
     * The sort value is stored as-is; nothing in this class orders by it.
     */
    private int sort;

    /**
     * pDept is a nested parent-department object parsed into HXPdept; it stays null when its key
     * is absent, independent of pid.
     */
    @SerializedName(value = "pDept", alternate = "p_dept")
    private HXPdept pDept;//上级部门对象

    /**
     * deptAdmin has no annotation, so only the key "deptAdmin" fills it.
     */
    private List<Integer> deptAdmin;//部门管理员ID列表

    @SerializedName(value = "deptAdminUser", alternate = "dept_admin_user")
    private List<HXDeptAdminUser> deptAdminUser;//特殊管理员列表

    @SerializedName(value = "deptAdminUserName", alternate = "dept_admin_user_name")
    private List<String> deptAdminUserName;//特殊管理员姓名列表

    @SerializedName(value = "deptGroupMasterUser", alternate = "dept_group_master_user")
    private int deptGroupMasterUser;//协管部主管ID

    @SerializedName(value = "deptGroupMasterUserName", alternate = "dept_group_master_user_name")
    private String deptGroupMasterUserName;//协管部主管名称

    @SerializedName(value = "deptGroupName", alternate = "dept_group_name")
    private String deptGroupName;//协管部名称

    /**
     * The two group flags are ints, not booleans, so the JSON must send numbers for them.
     */
    @SerializedName(value = "isDeptGroup", alternate = "is_dept_group")
    private int isDeptGroup;//是否是协管部

    @SerializedName(value = "isDeptGroupChild", alternate = "is_dept_group_child")
    private int isDeptGroupChild;//是否是协管部成员

    public List<Integer> getDeptAdmin() {
        return deptAdmin;
    }

    public List<HXDeptAdminUser> getDeptAdminUser() {
        return deptAdminUser;
    }

    public List<String> getDeptAdminUserName() {
        return deptAdminUserName;
    }

    public int getDeptGroupMasterUser() {
        return deptGroupMasterUser;
    }

    public String getDeptGroupMasterUserName() {
        return deptGroupMasterUserName;
    }

    public String getDeptGroupName() {
        return deptGroupName;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getIsDeptGroup() {
        return isDeptGroup;
    }

    public int getIsDeptGroupChild() {
        return isDeptGroupChild;
    }

    public int getMainId() {
        return mainId;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getPid() {
        return pid;
    }

    public int getSort() {
        return sort;
    }

    public HXPdept getpDept() {
        return pDept;
    }

    public void setDeptAdmin(List<Integer> deptAdmin) {
        this.deptAdmin = deptAdmin;
    }

    public void setDeptAdminUser(List<HXDeptAdminUser> deptAdminUser) {
        // A null argument becomes a fresh empty list; a non-null list is stored by reference, so
        // later changes to it show here.
        if (deptAdminUser == null)
            this.deptAdminUser = new ArrayList<>();
        else
            this.deptAdminUser = deptAdminUser;
    }

    public void setDeptAdminUserName(List<String> deptAdminUserName) {
        this.deptAdminUserName = deptAdminUserName;
    }

    public void setDeptGroupMasterUser(int deptGroupMasterUser) {
        this.deptGroupMasterUser = deptGroupMasterUser;
    }

    public void setDeptGroupMasterUserName(String deptGroupMasterUserName) {
        this.deptGroupMasterUserName = deptGroupMasterUserName;
    }

    public void setDeptGroupName(String deptGroupName) {
        this.deptGroupName = deptGroupName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setIsDeptGroup(int isDeptGroup) {
        this.isDeptGroup = isDeptGroup;
    }

    public void setIsDeptGroupChild(int isDeptGroupChild) {
        this.isDeptGroupChild = isDeptGroupChild;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setpDept(HXPdept pDept) {
        this.pDept = pDept;
    }
}
