package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

/**
 * Extended attribute as the server sends it: ivalue is JSON text that OrgService parses into
 * HXOrgExtendValueModel objects.
 */
public class OrgExtendTempModel implements IProguard {

    @SerializedName(value = "mainId", alternate = "id")
    private int mainId;

    @SerializedName(value = "orgId", alternate = "org_id")
    private int orgId;

    @SerializedName(value = "deptId", alternate = "dept_id")
    private int deptId;

    private String ikey;

    private String ivalue;

    public int getMainId() {
        return mainId;
    }

    public int getOrgId() {
        return orgId;
    }

    public int getDeptId() {
        return deptId;
    }

    public String getIkey() {
        return ikey;
    }

    public String getIvalue() {
        return ivalue;
    }
}
