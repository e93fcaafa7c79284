/*
 * Wraps the departments a member belongs to, each parsed into HXOrgMemberDeptInfoModel.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

import java.util.List;

public class HXOrgMemberDeptInfoListModel implements IProguard{

    /**
     * Reads "deptObjects" or "dept_objects" and writes "deptObjects"; the field name itself plays
     * no part.
     */
    @SerializedName(value = "deptObjects", alternate = "dept_objects")
    List<HXOrgMemberDeptInfoModel> dept_objects;

    public List<HXOrgMemberDeptInfoModel> getDept_objects() {
        return dept_objects;
    }

    public void setDept_objects(List<HXOrgMemberDeptInfoModel> dept_objects) {
        this.dept_objects = dept_objects;
    }
}
