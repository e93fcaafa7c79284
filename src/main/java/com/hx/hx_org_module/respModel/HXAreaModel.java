/*
 * Holds an id and a name for one area record, filled by Gson from JSON.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

public class HXAreaModel implements IProguard {

    /**
     * Gson reads the id from either "mainId" or "id"; serializing writes "mainId".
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
