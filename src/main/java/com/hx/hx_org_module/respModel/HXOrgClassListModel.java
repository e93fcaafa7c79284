/*
 * Wraps the JSON "list" array of category entries, each parsed into HXOrgClassModel; the list
 * stays null if the key is absent.
 */
package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

import java.util.List;

/**
 * 分类列表信息
 */

public class HXOrgClassListModel implements IProguard {

    private List<HXOrgClassModel> list;

    public List<HXOrgClassModel> getList() {
        return list;
    }

    public void setList(List<HXOrgClassModel> list) {
        this.list = list;
    }
}
