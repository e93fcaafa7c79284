/*
 * Carries one member's profile under "/member" in fifteen fields: thirteen strings and two lists
 * of department ids. One request can hold two department-id lists at once, the second under the
 * old_ prefix. Every accessor stores or returns its field as given.
 */
package com.hx.hx_org_module.reqModel;

import com.hx.hx_org_module.http.ReqObject;

import java.util.List;

public class ReqOrgMemberModel extends ReqObject {
    private String birthday;
    /**
     * setDept_ids stores the given list reference, not a copy, so a caller that later adds to its
     * list changes this request too. Null and empty lists are both kept as given.
     */
    private List<String> dept_ids;
    private String email;
    private String extension_number;
    private String id;
    /**
     * Reads like a yes/no value but is a string, so any text is accepted and nothing parses it as
     * a boolean here.
     */
    private String is_senior_admin;
    private String job_number;
    private String landline;
    /**
     * Independent of dept_ids. Nothing keeps the two lists in step, and the same id may appear in
     * both.
     */
    private List<String> old_dept_ids;
    private String org_id;
    private String position;
    private String sex;
    /**
     * tel_code and user_tel are separate strings; neither setter joins, trims or checks them.
     */
    private String tel_code;
    private String user_name;
    private String user_tel;

    /**
     * Same path string as ReqOrgManageableMemberModel and ReqQueryOrgMemberModel; this model
     * differs from them by its profile fields, not by its path.
     */
    public ReqOrgMemberModel() {
        super("/member");
    }

    public String getBirthday() {
        return this.birthday;
    }

    public List<String> getDept_ids() {
        return this.dept_ids;
    }

    public String getEmail() {
        return this.email;
    }

    public String getExtension_number() {
        return this.extension_number;
    }

    public String getId() {
        return this.id;
    }

    public String getIs_senior_admin() {
        return this.is_senior_admin;
    }

    public String getJob_number() {
        return this.job_number;
    }

    public String getLandline() {
        return this.landline;
    }

    public List<String> getOld_dept_ids() {
        return this.old_dept_ids;
    }

    public String getOrg_id() {
        return this.org_id;
    }

    public String getPosition() {
        return this.position;
    }

    public String getSex() {
        return this.sex;
    }

    public String getTel_code() {
        return this.tel_code;
    }

    public String getUser_name() {
        return this.user_name;
    }

    public String getUser_tel() {
        return this.user_tel;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setDept_ids(List<String> dept_ids) {
        this.dept_ids = dept_ids;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExtension_number(String extension_number) {
        this.extension_number = extension_number;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_senior_admin(String is_senior_admin) {
        this.is_senior_admin = is_senior_admin;
    }

    public void setJob_number(String job_number) {
        this.job_number = job_number;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public void setOld_dept_ids(List<String> old_dept_ids) {
        this.old_dept_ids = old_dept_ids;
    }

    public void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setTel_code(String tel_code) {
        this.tel_code = tel_code;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_tel(String user_tel) {
        this.user_tel = user_tel;
    }
}
