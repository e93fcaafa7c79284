/*
 * Describes one organization member as parsed by Gson: record, organization, member and user ids,
 * a department id list and name, admin markers, contact fields, job data and status. Most fields
 * accept a camelCase key or its snake_case alternate and write the camelCase one; mainId, deptId,
 * email, landline, position, birthday and sex carry no annotation and match only their exact
 * names. Getters and setters copy values without checks.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

import java.util.List;

public class HXOrgMemberModel implements IProguard {

    /**
     * Unlike mainId in HXOrgDeptModel or HXOrgAdminModel, this one has no "id" alternate, so a
     * payload sending only "id" leaves it 0.
     */
    private int mainId;

    @SerializedName(value = "orgId", alternate = "org_id")
    private int orgId;

    /**
     * userId is a string while memberId is an int, so the two ids cannot be compared directly.
     */
    @SerializedName(value = "userId", alternate = "user_id")
    private String userId;

    @SerializedName(value = "memberId", alternate = "member_id")
    private int memberId;

    /**
     * deptId has no annotation, so "dept_id" in the JSON is ignored and the value stays 0.
     */
    private int deptId;

    @SerializedName(value = "userName", alternate = "user_name")
    private String userName;

    /**
     * deptIds holds department ids as a list, separate from the single deptId; nothing here keeps
     * the two in step.
     */
    @SerializedName(value = "deptIds", alternate = "dept_ids")
    private List<Integer> deptIds;

    @SerializedName(value = "deptName", alternate = "dept_name")
    private String deptName;

    /**
     * isSeniorAdmin and memberStatus are ints, so the JSON must send numbers; a boolean value
     * makes Gson fail to parse.
     */
    @SerializedName(value = "isSeniorAdmin", alternate = "is_senior_admin")
    private int isSeniorAdmin;

    @SerializedName(value = "userTel", alternate = "user_tel")
    private String userTel;

    private String email;

    @SerializedName(value = "jobNumber", alternate = "job_number")
    private String jobNumber;

    private String landline;

    private String position;

    @SerializedName(value = "memberStatus", alternate = "member_status")
    private int memberStatus;

    @SerializedName(value = "extensionNumber", alternate = "extension_number")
    private String extensionNumber;

    /**
     * telCode is stored apart from userTel; nothing here joins them into one number.
     */
    @SerializedName(value = "telCode", alternate = "tel_code")
    private String telCode;

    private String birthday;

    /**
     * adminType is a free string, kept apart from the numeric isSeniorAdmin flag.
     */
    @SerializedName(value = "adminType", alternate = "admin_type")
    private String adminType;

    /**
     * oldDeptIds is a second id list next to deptIds; both stay null when absent, and neither is
     * copied on set.
     */
    @SerializedName(value = "oldDeptIds", alternate = "old_dept_ids")
    private List<Integer> oldDeptIds;

    /**
     * sex is an int with no annotation, matched only by the key "sex"; an absent value reads as 0.
     */
    private int sex;

    public String getAdminType() {
        return adminType;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getDeptId() {
        return deptId;
    }

    public List<Integer> getDeptIds() {
        return deptIds;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getEmail() {
        return email;
    }

    public String getExtensionNumber() {
        return extensionNumber;
    }

    public int getIsSeniorAdmin() {
        return isSeniorAdmin;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public String getLandline() {
        return landline;
    }

    public int getMainId() {
        return mainId;
    }

    public int getMemberId() {
        return memberId;
    }

    public int getMemberStatus() {
        return memberStatus;
    }

    public List<Integer> getOldDeptIds() {
        return oldDeptIds;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getPosition() {
        return position;
    }

    public int getSex() {
        return sex;
    }

    public String getTelCode() {
        return telCode;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setAdminType(String adminType) {
        this.adminType = adminType;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDeptId(int deptId) {
        this.deptId = deptId;
    }

    public void setDeptIds(List<Integer> deptIds) {
        this.deptIds = deptIds;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtensionNumber(String extensionNumber) {
        this.extensionNumber = extensionNumber;
    }

    public void setIsSeniorAdmin(int isSeniorAdmin) {
        this.isSeniorAdmin = isSeniorAdmin;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setMainId(int mainId) {
        this.mainId = mainId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    public void setOldDeptIds(List<Integer> oldDeptIds) {
        this.oldDeptIds = oldDeptIds;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTelCode(String telCode) {
        this.telCode = telCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }
}
