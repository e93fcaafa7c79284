/*
 * Builds a request under "/orgmemberexternal" that combines a list of external-member entries with
 * paging and filter strings. The list holds ReqOrgExternalMemberModel objects, which are plain
 * data holders and set no path of their own. Paging values are strings, so no numeric range is
 * enforced here.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

public class ReqOrgExternalMemberListModel extends ReqObject {
    /**
     * setData stores the caller's list reference itself, so later changes the caller makes to that
     * list are seen here. Null is accepted.
     */
    private List<ReqOrgExternalMemberModel> data;
    private String member_id;
    private String org_id;
    /**
     * page_index and row_count are strings, so values such as "0" or "-1" pass through exactly as
     * given.
     */
    private String page_index;
    private String row_count;
    private String user_name;

    public ReqOrgExternalMemberListModel() {
        super("/orgmemberexternal");
    }

    public List<ReqOrgExternalMemberModel> getData() {
        return this.data;
    }

    public String getMember_id() {
        return this.member_id;
    }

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

    public void setData(List<ReqOrgExternalMemberModel> data) {
        this.data = data;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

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
