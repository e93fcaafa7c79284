/*
 * Holds one department reference for a member: its name, id and parent id.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

public class HXOrgMemberDeptInfoModel implements IProguard{

    /**
     * Name and id accept camelCase or snake_case keys; pid matches only "pid", and absent ints
     * read as 0.
     */
    @SerializedName(value = "deptName", alternate = "dept_name")
    private String deptName;

    @SerializedName(value = "deptId", alternate = "dept_id")
    private int deptId;

    /**
     * A pid of 0 is also what an absent key yields, so the value alone cannot show whether the key
     * was sent.
     */
    private int pid;

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public int getPid() {
        return pid;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}
