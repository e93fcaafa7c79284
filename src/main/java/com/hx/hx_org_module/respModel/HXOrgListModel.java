/*
 * Wraps the JSON "list" array of organizations parsed into HXOrgModel; the list is null when the
 * key is missing.
 */
package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

import java.util.List;

/**
 * 组织列表
 */

public class HXOrgListModel implements IProguard {

    private List<HXOrgModel> list;

    public List<HXOrgModel> getList() {
        return list;
    }

    public void setList(List<HXOrgModel> list) {
        this.list = list;
    }
}
