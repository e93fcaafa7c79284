/*
 * Wraps the JSON "list" array of custom-profile values parsed into HXOrgExtendValueModel; an
 * absent key leaves the list null.
 */
package com.hx.hx_org_module.respModel;

import com.hx.hx_org_module.model.IProguard;

import java.util.List;

/**
 * 自定义资料列表
 */

public class HXOrgExtendValueListModel implements IProguard {

    private List<HXOrgExtendValueModel> list;

    public List<HXOrgExtendValueModel> getList() {
        return list;
    }

    public void setList(List<HXOrgExtendValueModel> list) {
        this.list = list;
    }
}
