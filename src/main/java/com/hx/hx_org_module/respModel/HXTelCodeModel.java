/*
 * Holds one calling-code entry that Gson fills: name is read from its own key, and newCode from
 * either "newCode" or "new_code".
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

/**
 * 国际电话区号
 */
public class HXTelCodeModel implements IProguard {

    private String name;//国家或地区名称

    @SerializedName(value = "newCode", alternate = "new_code")
    private String newCode;//区号，如 +86

    public String getName() {
        return name;
    }

    public String getNewCode() {
        return newCode;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNewCode(String newCode) {
        this.newCode = newCode;
    }
}
