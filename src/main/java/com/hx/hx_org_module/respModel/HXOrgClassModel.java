/*
 * Holds one category's id and name.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

/**
 * 分类信息
 */

public class HXOrgClassModel implements IProguard {

    /**
     * Accepts "mainId" or "id" when parsing and writes "mainId"; name is matched only by its exact
     * key.
     */
    @SerializedName(value = "mainId", alternate = "id")
    private int mainId;

    private String name;

    public int getMainId() {
        return mainId;
    }

    public String getName() {
        return name;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
