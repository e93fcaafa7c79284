/*
 * Carries the fields of a login request: tokens, a phone number with area code, a verification
 * code, a password, device identity, and WeChat and biometric credentials. Most accessors store
 * and return their field unchanged. getCbrand instead reports a vendor name detected through
 * DeviceUtils and falls back to the stored cbrand only when no known vendor matches. device
 * defaults to "android" and timestamp to 0 until set.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.Model.IProguard;

import com.hx.hxutils.DeviceUtils;

public class HXLoginFingerprintModel implements IProguard {
    private String app_token;//app——token
    private String access_token;
    private String system_name; // 系统分类 显示
    private long timestamp; // 时间戳
    private String tel;// 手机号
    private String area_code;// 区号
    private String code; // 验证码
    private String password;// 密码
    /**
     * utel and tel are separate fields, and nothing here copies one into the other.
     */
    private String utel;// 手机号
    private String machine_id;// 当前机器码
    /**
     * Starts as "android" rather than null, so a caller that never sets it still sends a value;
     * setDevice can overwrite it.
     */
    private String device = "android"; // 设备型号
    private String cbrand;// 设备厂商             //自动获取
    private String wx_app_id; // 微信 appid
    private String wx_code; // 微信授权码
    private String biometric; // 指纹id

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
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
     * The vendor checks run in this order and the first true one wins, so a device where both
     * isEmuiOs and isHonor report true gets "huawei". setCbrand changes the result only when all
     * five checks are false. In that case a field that was never set yields null.
     */
    public String getCbrand() {
        if (DeviceUtils.isEmuiOs()) return "huawei";
        if (DeviceUtils.isHonor()) return "honor";
        if (DeviceUtils.isMiuiOs()) return "xiaomi";
        if (DeviceUtils.isVivo()) return "vivo";
        if (DeviceUtils.isOppoOs()) return "oppo";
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

    public String getSystem_name() {
        return system_name;
    }

    public void setSystem_name(String system_name) {
        this.system_name = system_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUtel() {
        return utel;
    }

    public void setUtel(String utel) {
        this.utel = utel;
    }

    public String getArea_code() {
        return area_code;
    }

    public void setArea_code(String area_code) {
        this.area_code = area_code;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getWx_app_id() {
        return wx_app_id;
    }

    public void setWx_app_id(String wx_app_id) {
        this.wx_app_id = wx_app_id;
    }

    public String getWx_code() {
        return wx_code;
    }

    public void setWx_code(String wx_code) {
        this.wx_code = wx_code;
    }

    public String getBiometric() {
        return biometric;
    }

    public void setBiometric(String biometric) {
        this.biometric = biometric;
    }
}
