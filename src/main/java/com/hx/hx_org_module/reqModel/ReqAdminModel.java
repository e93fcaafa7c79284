/*
 * Request model on the /admin path for organization admin operations. It carries operator,
 * organization and relation ids, paging fields and a user-name filter as strings, plus a list of
 * ReqAdminDataModel entries.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

/**
 * 组织部门管理列表
 */
public class ReqAdminModel extends ReqObject {
    /**
     * 关联id
     */
    private String id;
    /**
     * 操作人id
     */
    private String member_id;
    /**
     * 组织id
     */
    private String org_id;
    /**
     * Page number and page size are strings such as "1" and "20"; nothing here converts them or
     * checks their range.
     */
    private String page_index;

    private String row_count;
    private String user_name;
    /**
     * 管理数组
     */
    private List<ReqAdminDataModel> data;

    /**
     * Fixes the path; the data list stays null until setData is called.
     */
    public ReqAdminModel() {
        super("/admin");
    }

    /**
     * 管理数组
     */
    public List<ReqAdminDataModel> getData() {
        return this.data;
    }

    /**
     * 关联id
     */
    public String getId() {
        return this.id;
    }

    /**
     * 操作人id
     */
    public String getMember_id() {
        return this.member_id;
    }

    /**
     * 组织id
     */
    public String getOrg_id() {
        return this.org_id;
    }

    public String getPage_index() {
        return this.page_index;
    }

    public String getRow_count() {
        return this.row_count;
    }

    public String getUser_name() {
        return this.user_name;
    }

    /**
     * 管理数组
     */
    public void setData(List<ReqAdminDataModel> data) {
        // Keeps the caller's list reference rather than a copy, so later changes to that list show
        // up in this request.
        this.data = data;
    }

    /**
     * 关联id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 操作人id
     */
    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    /**
     * 组织id
     */
    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setPage_index(String page_index) {
        this.page_index = page_index;
    }

    public void setRow_count(String row_count) {
        this.row_count = row_count;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
