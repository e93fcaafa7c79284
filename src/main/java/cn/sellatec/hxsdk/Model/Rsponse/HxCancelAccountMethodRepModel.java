/*
 * Carries which verification methods the user can use, one Integer flag per method.
 */
package cn.sellatec.hxsdk.Model.Rsponse;

import cn.sellatec.hxsdk.Model.IProguard;

/**
 * Which ways the user can verify: 1 available, 0 not.
 */
public class HxCancelAccountMethodRepModel implements IProguard {

    /**
     * Integer rather than int, so a method the answer leaves out stays null; check for null before
     * unboxing or compare with equals.
     */
    private Integer password; // 密码验证
    private Integer tel; // 手机验证
    private Integer wechat; // 微信验证

    public Integer getPassword() {
        return password;
    }

    public void setPassword(Integer password) {
        this.password = password;
    }

    public Integer getTel() {
        return tel;
    }

    public void setTel(Integer tel) {
        this.tel = tel;
    }

    public Integer getWechat() {
        return wechat;
    }

    public void setWechat(Integer wechat) {
        this.wechat = wechat;
    }
}
