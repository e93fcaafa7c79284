/*
 * Holds an organisation record that Gson fills. The @SerializedName annotations let one class read
 * both camelCase and lowercase server keys, while fields without an annotation must match their
 * server keys exactly. Identity is the mainId alone, so two copies loaded by different calls
 * compare equal and collapse into one entry in a HashSet or as HashMap keys.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

/**
 * 企业信息
 */
public class HXOrgModel implements IProguard {

    /**
     * Gson writes "mainId" and reads either "mainId" or "id"; if both appear in one object, the
     * one processed last wins.
     */
    @SerializedName(value = "mainId", alternate = "id")
    private int mainId;//企业ID

    @SerializedName(value = "orgName", alternate = "orgname")
    private String orgName;//企业名称

    @SerializedName(value = "classId", alternate = "classid")
    private String classId;//行业

    private String address;//地址

    private String memail;//邮箱

    private String utel;//电话

    @SerializedName(value = "webPage", alternate = "webpage")
    private String webPage;//网址

    @SerializedName(value = "orgAvatar", alternate = "orgavatar")
    private String orgAvatar;//企业头像

    private String blid;//营业执照

    private String scale;//规模

    /**
     * An int field, so a missing key leaves it at 0.
     */
    @SerializedName(value = "maxNum", alternate = "maxnum")
    private int maxNum;//最大人数

    /**
     * snake_case with no annotation, so only the key "user_name" fills it.
     */
    private String user_name;//我在企业中的名字

    public int getMainId() {
        return mainId;
    }

    /**
     * Changing mainId on an object already held in a HashSet or used as a HashMap key leaves it in
     * the wrong bucket, because equals and hashCode depend on it.
     */
    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMemail() {
        return memail;
    }

    public void setMemail(String memail) {
        this.memail = memail;
    }

    public String getUtel() {
        return utel;
    }

    public void setUtel(String utel) {
        this.utel = utel;
    }

    public String getWebPage() {
        return webPage;
    }

    public void setWebPage(String webPage) {
        this.webPage = webPage;
    }

    public String getOrgAvatar() {
        return orgAvatar;
    }

    public void setOrgAvatar(String orgAvatar) {
        this.orgAvatar = orgAvatar;
    }

    public String getBlid() {
        return blid;
    }

    public void setBlid(String blid) {
        this.blid = blid;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * The same organisation is the same mainId, whatever else was loaded with it.
     */
    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and unrelated types; all other fields are ignored, so the same
        // id with a different name still compares equal.
        return o instanceof HXOrgModel && ((HXOrgModel) o).mainId == mainId;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the id itself is the hash, so equal mainIds always give equal
        // hashes.
        return mainId;
    }
}
