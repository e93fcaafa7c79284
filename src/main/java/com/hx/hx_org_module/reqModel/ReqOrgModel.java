/*
 * Holds an organization's profile as eleven strings, including name, address, avatar, scale and
 * contact fields, and chooses its path by constructor. The no-argument form passes "/org" to
 * ReqObject, and the int form appends an id. Each field has a plain getter and setter with no
 * checks, so numeric-looking values such as maxnum and scale are kept as text.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

public class ReqOrgModel extends ReqObject {
    private String address;
    private String blid;
    private String classid;
    /**
     * Separate from the number given to the int constructor. Setting one does not change the
     * other, so the two can disagree.
     */
    private String id;
    private String maxnum;
    private String memail;
    private String orgavatar;
    private String orgname;
    private String scale;
    private String utel;
    private String webpage;

    public ReqOrgModel() {
        super("/org");
    }

    public String getAddress() {
        return this.address;
    }

    public String getBlid() {
        return this.blid;
    }

    public String getClassid() {
        return this.classid;
    }

    public String getId() {
        return this.id;
    }

    public String getMaxnum() {
        return this.maxnum;
    }

    public String getMemail() {
        return this.memail;
    }

    public String getOrgavatar() {
        return this.orgavatar;
    }

    public String getOrgname() {
        return this.orgname;
    }

    public String getScale() {
        return this.scale;
    }

    public String getUtel() {
        return this.utel;
    }

    public String getWebpage() {
        return this.webpage;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBlid(String blid) {
        this.blid = blid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaxnum(String maxnum) {
        this.maxnum = maxnum;
    }

    public void setMemail(String memail) {
        this.memail = memail;
    }

    public void setOrgavatar(String orgavatar) {
        this.orgavatar = orgavatar;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public void setUtel(String utel) {
        this.utel = utel;
    }

    public void setWebpage(String webpage) {
        this.webpage = webpage;
    }

    /**
     * Concatenates the int into the path, so 42 yields "/org/42". All fields, id included, are
     * left null.
     */
    public ReqOrgModel(int orgId) {
        super("/org/" + orgId);
    }
}
