/*
 * One entry of the admin list held in ReqAdminModel.data, pairing an admin type with department,
 * relation and member ids. It implements IProguard and is therefore Serializable, and unlike the
 * ReqObject subclasses it has no path of its own.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.model.IProguard;

/**
 * 管理端数组数据Model
 */
public class ReqAdminDataModel implements IProguard {
    /**
     * 管理端类型
     */
    private String admin_type;
    /**
     * 部门Id
     */
    private String dept_id;
    /**
     * 关联id
     */
    private String id;

    /**
     * 成员id
     */
    private String member_id;

    /**
     * 管理端类型
     */
    public String getAdmin_type() {
        return this.admin_type;
    }

    /**
     * 部门Id
     */
    public String getDept_id() {
        return this.dept_id;
    }

    /**
     * 关联id
     */
    public String getId() {
        return this.id;
    }

    /**
     * 成员id
     */
    public String getMember_id() {
        return this.member_id;
    }

    /**
     * 管理端类型
     */
    public void setAdmin_type(String admin_type) {
        // Setters store values exactly as given, so a null or empty string passes through
        // unchanged.
        this.admin_type = admin_type;
    }

    /**
     * 部门Id
     */
    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    /**
     * 关联id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 成员id
     */
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }
}
