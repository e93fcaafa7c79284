/*
 * Carries the request fields for binding a third-party login to a phone account. These are the
 * third-party open_id and access token, the phone number, area code and verification code, the app
 * token, device identity, and organisation and SSO identifiers. Every accessor stores or returns
 * its field unchanged.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * 描述：第三方登录绑定
 */
public class HXLoginThirdBindModel implements IProguard {
    private String open_id;//微信授权码 unionId + operId
    private String access_token;//授权码 singWx  accessToken
    private String system_name; // 系统名称
    private String code;// 手机验证码
    private String tel; // 手机号
    private String area_code; // 国际区号
    private String third_type;
    private String app_token;
    private String machine_id;// 当前机器码
    /**
     * Defaults to "android". Every other String field starts null, and org_id and sso_id start at
     * 0, until their setters run.
     */
    private String device = "android"; // 设备型号
    private String cbrand;// 设备厂商
    /**
     * org_id and sso_id are primitive ints, so an unset value reads as 0 and cannot be told apart
     * from an explicit 0. sso_type is a separate string, and nothing here checks it against them.
     */
    private int org_id;
    private int sso_id;
    private String sso_type;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOpen_id() {
        return open_id;
    }

    public void setOpen_id(String open_id) {
        this.open_id = open_id;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    /**
     * No vendor detection happens here; the result is only what setCbrand stored, or null if it
     * was never called.
     */
    public String getCbrand() {
        return cbrand;
    }

    public void setCbrand(String cbrand) {
        this.cbrand = cbrand;
    }

    public String getApp_token() {
        return app_token;
    }

    public void setApp_token(String app_token) {
        this.app_token = app_token;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getThird_type() {
        return third_type;
    }

    public void setThird_type(String third_type) {
        this.third_type = third_type;
    }

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public int getOrg_id() {
        return org_id;
    }

    public void setOrg_id(int org_id) {
        this.org_id = org_id;
    }

    public int getSso_id() {
        return sso_id;
    }

    public void setSso_id(int sso_id) {
        this.sso_id = sso_id;
    }

    public String getSso_type() {
        return sso_type;
    }

    public void setSso_type(String sso_type) {
        this.sso_type = sso_type;
    }
}
