/*
 * Request model on the /dept path holding department data: name, parent id, organization id,
 * admins, department-group settings, and a single department id or an array of ids. Flags such as
 * is_dept_group are strings rather than booleans. Every field starts null, and the setters store
 * values as given.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

public class ReqDeptModel extends ReqObject {
    /**
     * 部门管理员数组
     */
    private List dept_admin;
    /**
     * Department-group name and master user are stored as given; nothing here ties them to
     * is_dept_group.
     */
    private String dept_group_master_user;
    private String dept_group_name;

    /**
     * A single dept_id and an array dept_ids exist side by side; neither setter clears the other,
     * so both can be set on one request.
     */
    private String dept_id;


    private String[] dept_ids;
    /**
     * 部门名称
     */
    private String dept_name;
    /**
     * 是否成立为部门组
     */
    private String is_dept_group;
    /**
     * 是否成立为部门组子部门
     */
    private String is_dept_group_child;
    /**
     * 组织id
     */
    private String org_id;
    /**
     * 父部门id
     */
    private String p_dept_id;

    public ReqDeptModel() {
        super("/dept");
    }

    /**
     * 部门管理员数组
     */
    public List getDept_admin() {
        return this.dept_admin;
    }

    public String getDept_group_master_user() {
        return this.dept_group_master_user;
    }

    public String getDept_group_name() {
        return this.dept_group_name;
    }

    public String getDept_id() {
        return this.dept_id;
    }

    /**
     * Returns the stored array itself, so writing into it changes this request.
     */
    public String[] getDept_ids() {
        return this.dept_ids;
    }

    /**
     * 部门名称
     */
    public String getDept_name() {
        return this.dept_name;
    }

    /**
     * 是否成立为部门组
     */
    public String getIs_dept_group() {
        return this.is_dept_group;
    }

    /**
     * 是否成立为部门组子部门
     */
    public String getIs_dept_group_child() {
        return this.is_dept_group_child;
    }

    /**
     * 组织id
     */
    public String getOrg_id() {
        return this.org_id;
    }

    /**
     * 父部门id
     */
    public String getP_dept_id() {
        return this.p_dept_id;
    }

    /**
     * 部门管理员数组
     */
    public void setDept_admin(List dept_admin) {
        // Keeps the caller's raw list reference, and its elements are untyped.
        this.dept_admin = dept_admin;
    }

    public void setDept_group_master_user(String dept_group_master_user) {
        this.dept_group_master_user = dept_group_master_user;
    }

    public void setDept_group_name(String dept_group_name) {
        this.dept_group_name = dept_group_name;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }

    public void setDept_ids(String[] dept_ids) {
        this.dept_ids = dept_ids;
    }

    /**
     * 部门名称
     */
    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    /**
     * 是否成立为部门组
     */
    public void setIs_dept_group(String is_dept_group) {
        this.is_dept_group = is_dept_group;
    }

    /**
     * 是否成立为部门组子部门
     */
    public void setIs_dept_group_child(String is_dept_group_child) {
        this.is_dept_group_child = is_dept_group_child;
    }

    /**
     * 组织id
     */
    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    /**
     * 父部门id
     */
    public void setP_dept_id(String p_dept_id) {
        this.p_dept_id = p_dept_id;
    }
}
