/*
 * Wraps a "data" array of external members.
 */
package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

import java.util.List;

public class HXOrgExternalMemberListModel implements IProguard {
    /**
     * The field is package-private and has no annotation, so Gson matches only the key "data".
     */
    List<HXOrgExternalMemberModel> data;

    public List<HXOrgExternalMemberModel> getData() {
        return data;
    }

    public void setData(List<HXOrgExternalMemberModel> data) {
        this.data = data;
    }
}
