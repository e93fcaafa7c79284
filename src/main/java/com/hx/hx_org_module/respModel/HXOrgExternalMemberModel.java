/*
 * Describes one user from outside the organization as parsed by Gson: ids for the record, the
 * organization and a linked member, plus name, phone and a set of profile strings. Only the id,
 * phone, name and linked-member fields take a camelCase or snake_case key; the rest match their
 * exact lowercase names. Every accessor just reads or writes its field.
 */
package com.hx.hx_org_module.respModel;

import com.google.gson.annotations.SerializedName;
import com.hx.hx_org_module.model.IProguard;

/**
 * 组织外部用户信息
 */

public class HXOrgExternalMemberModel implements IProguard{
        /**
         * Reads "mainId" or "id"; when both appear, whichever Gson reads later overwrites the
         * other.
         */
        @SerializedName(value = "mainId", alternate = "id")
        private int mainId;

        @SerializedName(value = "orgId", alternate = "org_id")
        private int orgId;

        /**
         * The phone is a string, so leading zeros or a plus sign survive parsing.
         */
        @SerializedName(value = "userTel", alternate = "user_tel")
        private String userTel;


        @SerializedName(value = "userName", alternate = "user_name")
        private String userName;

        /**
         * depposition, company and the fields below are matched only by these exact keys, so a key
         * such as "created_at" would leave createdat null.
         */
        private String depposition;

        private String company;

        /**
         * Birthday and createdat are kept as raw strings; no date parsing or format check happens
         * here.
         */
        private String birthday;

        /**
         * authority and gender are free strings, with no set of allowed values checked here.
         */
        private String authority;

        private String gender;

        private String createdat;

        private String email;

        private String landline;

        /**
         * toMemberId is an int, so an absent key reads as 0 rather than null.
         */
        @SerializedName(value = "toMemberId", alternate = "to_member_id")
        private int toMemberId;

        public String getAuthority() {
                return authority;
        }

        public String getBirthday() {
                return birthday;
        }

        public String getCompany() {
                return company;
        }

        public String getCreatedat() {
                return createdat;
        }

        public String getDepposition() {
                return depposition;
        }

        public String getEmail() {
                return email;
        }

        public String getGender() {
                return gender;
        }

        public String getLandline() {
                return landline;
        }

        public int getMainId() {
                return mainId;
        }

        public int getOrgId() {
                return orgId;
        }

        public int getToMemberId() {
                return toMemberId;
        }

        public String getUserName() {
                return userName;
        }

        public String getUserTel() {
                return userTel;
        }

        public void setAuthority(String authority) {
                this.authority = authority;
        }

        public void setBirthday(String birthday) {
                this.birthday = birthday;
        }

        public void setCompany(String company) {
                this.company = company;
        }

        public void setCreatedat(String createdat) {
                this.createdat = createdat;
        }

        public void setDepposition(String depposition) {
                this.depposition = depposition;
        }

        public void setEmail(String email) {
                this.email = email;
        }

        public void setGender(String gender) {
                this.gender = gender;
        }

        public void setLandline(String landline) {
                this.landline = landline;
        }

        public void setMainId(int mainId) {
                this.mainId = mainId;
        }

        public void setOrgId(int orgId) {
                this.orgId = orgId;
        }

        public void setToMemberId(int toMemberId) {
                this.toMemberId = toMemberId;
        }

        public void setUserName(String userName) {
                this.userName = userName;
        }

        public void setUserTel(String userTel) {
                this.userTel = userTel;
        }
}
