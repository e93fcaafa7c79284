/*
 * Process-wide mutable settings read by the rest of the SDK. The static block fills every endpoint
 * from one default base. HxConfig.Builder later overwrites most of them from the configured base,
 * while cancel_account, ServiceTerms and PrivacyProtocol keep their defaults.
 */
package cn.sellatec.hxsdk;

import android.os.Build;

/**
 * Description:常量配置
 */
public class HxContant {
    /**
     * False unless set. HxConfig.Builder reads it when choosing the log upload address, so it must
     * be assigned before a Builder is created.
     */
    public static boolean isTestEnv;
    public static  String base;
    public static  String baseUrl;
    public static  String uploadLog;
    public static  String imageUrl ;
    public static  String SDKbaseUrl;
    public static  String UpLoadUrl;
    public static  String LoginOneSDKUrl="";
    public static  String WX_APP_ID="";
    public static  String WECHAT_SECRET="";
    public static  String Human_Verification;//人机验证页面
    public static  String SSO_Login;//单点登录
    public static  String InviteJoinMeeting;//邀请加入会议
    public static  String PersonalMeetingRoom;//个人会议室管理
    public static  String Countdown;//计时器
    public static  String cancel_account;//注销账号
    /**
     * Captured once, when the class loads.
     */
    public static  String cbrand= Build.BRAND;
    public static boolean isChinaese=true;
    public static  String ServiceTerms;
    public static  String PrivacyProtocol;

    static {
      base ="https://service.example/";
        baseUrl = base+"webbff";
        // Replaced by HxConfig.Builder with an address chosen by isTestEnv.
        uploadLog = base+"stream.gif";
        imageUrl = base+"storage/file/download/";
        SDKbaseUrl= base+"centercontroller";
        UpLoadUrl = base+"storage/file";
        cancel_account=base+"about/logoffDescribe.html";
        Human_Verification=base+"h5ActionCode.html?devicetype=android";
        SSO_Login=base+"meet/SSOLogin.html?";
        Countdown=base+"timer.html";
        InviteJoinMeeting=base+"meet/inviteJoinMeeting.html?";
        PersonalMeetingRoom=base+"meet/personalMeetingRoom.html?";
        PrivacyProtocol="https://service.example/yinsi/index/index.html";
        ServiceTerms="https://service.example/yinsi/user/app/index.html";
    }
   public static boolean isPreMeetingEventBusRegistered=false;//会前标志位
    public static boolean isHasUpdateVersion=false;//最新版本更新标志位 false 没有新版本，true 有新版本
}
