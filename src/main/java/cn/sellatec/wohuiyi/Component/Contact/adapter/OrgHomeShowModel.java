/*
 * Plain data holder for one entry of the organisation home list: a display title, an organisation
 * id and an isDirectMember flag.
 */
package cn.sellatec.wohuiyi.Component.Contact.adapter;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * 在组织架构首页展示的组织架构信息
 * 包含导航名称<可能是公司，可能是部门>，部门ID
 * */
public class OrgHomeShowModel implements IProguard {
    private String title;
    private int orgid;
    private boolean isDirectMember;

    /**
     * Leaves title null, orgid 0 and the flag false until setters are called.
     */
    public OrgHomeShowModel() {
    }

    public OrgHomeShowModel(int orgid, String title, boolean isDirectMember) {
        this.title = title;
        this.orgid = orgid;
        this.isDirectMember = isDirectMember;
    }

    /**
     * Same as the three-argument constructor with isDirectMember false.
     */
    public OrgHomeShowModel(int orgid, String title) {
        this.title = title;
        this.orgid = orgid;
        this.isDirectMember = false;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getOrgid() {
        return orgid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public boolean isDirectMember() {
        return isDirectMember;
    }

    public void setDirectMember(boolean directMember) {
        isDirectMember = directMember;
    }
}
