/*
 * Holds one custom-profile entry: record, organization and department ids, a string key and a list
 * of value objects parsed into HXOrgExtendValueModel.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

import java.util.List;

/**
 * 自定义资料
 */

public class HXOrgExtendModel implements IProguard {

    /**
     * The annotation lists alternate before value, but the order does not matter: Gson still reads
     * "id" or "mainId" and writes "mainId".
     */
    @SerializedName(alternate = "id", value = "mainId")
    private int mainId;

    @SerializedName(alternate = "org_id", value = "orgId")
    private int orgId;

    @SerializedName(alternate = "dept_id", value = "deptId")
    private int deptId;

    /**
     * ikey and ivalue have no annotations, so they match only those exact keys; ivalue stays null
     * when absent.
     */
    private String ikey;

    private List<HXOrgExtendValueModel> ivalue;

    public int getDeptId() {
        return deptId;
    }

    public String getIkey() {
        return ikey;
    }

    public List<HXOrgExtendValueModel> getIvalue() {
        return ivalue;
    }

    public int getMainId() {
        return mainId;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setIkey(String ikey) {
        this.ikey = ikey;
    }

    public void setIvalue(List<HXOrgExtendValueModel> ivalue) {
        this.ivalue = ivalue;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }
}
