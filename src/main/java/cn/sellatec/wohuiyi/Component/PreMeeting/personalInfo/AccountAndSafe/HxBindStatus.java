/*
 * Holds integer step codes for a verification and binding flow: -1 for none, 0 for code
 * verification success, and 1 to 3 for WeChat verification stages and bind failure.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe;

public class HxBindStatus {
    public static int  Verify_Status_NONE                 =-1;
    public static int  Verify_Status_PASSORD_CODE_Success =0; //当前步骤是：验证码验证成功、

    public static int  Verify_WX_ING                      =1; //当前步骤是：微信验证中、
    public static int  Verify_WX_Success                  =2; //当前步骤是：微信验证成功、
    public static int  Verify_WX_Fail                     =3; //当前步骤是：微信验证失败、

    public static int  Verify_Bind_Fail                   =3; //当前步骤是：绑定失败、
}
