package com.hx.hxutils.Router;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;

import com.hx.hxutils.Router.guider.routerguider.RouterGuider;
import com.hx.hxutils.Router.routercore.InterceptorCallback;

import java.io.Serializable;

/**
 * HXRouter路由表
 * <p>
 * Demo:
 * // 1. 通过path跳转
 * @code RouterTable.startActivity(ActivityA).between();
 * // 2. 带参数跳转由两种
 * @code
 * RouterGuider guider = RouterTable.startActivity(ActivityB);
 * guider.withInt("intParam", 10).withString("stringParam", "我是字符串").between();
 *
 * @code RouterTable.startActivityWithString(ActivityB, "stringParam", "我是字符串").between();
 */
public final class RouterTable {

    // ============================ 获取目标Activity方法 ============================

    public static RouterGuider startActivity(String path){
        // Returns a guider with only the path set and nothing attached, so the caller adds
        // parameters through the guider's own with* methods before launching it.
        return new RouterGuider(path);
    }

    /**
     * Each startActivityWithX helper below takes the same three steps: it makes a new guider for
     * this call, makes one with* call on it, and returns that same guider. Two calls therefore
     * never share extras, and the result still accepts chained calls. For example,
     * startActivityWithString(path, "a", "x") followed by withInt("b", 1) carries both values on
     * one guider.
     */
    public static RouterGuider startActivityWithString(String path, String key, String value){
        RouterGuider guider = new RouterGuider(path);
        guider.withString(key, value);
        return guider;
    }

    public static RouterGuider startActivityWithInt(String path, String key, int value){
        RouterGuider guider = new RouterGuider(path);
        guider.withInt(key, value);
        return guider;
    }

    public static RouterGuider startActivityWithBoolean(String path, String key, boolean value){
        RouterGuider guider = new RouterGuider(path);
        guider.withBoolean(key, value);
        return guider;
    }

    /**
     * A literal argument such as 5 needs a (byte) cast at the call site, because Java does not
     * narrow an int constant when it matches a method parameter.
     */
    public static RouterGuider startActivityWithByte(String path, String key, byte value){
        RouterGuider guider = new RouterGuider(path);
        guider.withByte(key, value);
        return guider;
    }

    /**
     * Takes a char such as 'a', not a one-letter String; "a" would not compile here.
     */
    public static RouterGuider startActivityWithChar(String path, String key, char value){
        RouterGuider guider = new RouterGuider(path);
        guider.withChar(key, value);
        return guider;
    }

    public static RouterGuider startActivityWithLong(String path, String key, long value){
        RouterGuider guider = new RouterGuider(path);
        guider.withLong(key, value);
        return guider;
    }

    /**
     * Any Parcelable fits this helper, Bitmap included, but startActivityWithBigBitmap below
     * routes bitmaps to a separate guider method.
     */
    public static RouterGuider startActivityWithParcelable(String path, String key, Parcelable value){
        RouterGuider guider = new RouterGuider(path);
        guider.withParcelable(key, value);
        return guider;
    }

    /**
     * The parameter is a plain Object, so any reference type compiles here, and how the value is
     * carried is left to RouterGuider.withObject.
     */
    public static RouterGuider startActivityWithObject(String path, String key, Object value){
        RouterGuider guider = new RouterGuider(path);
        guider.withObject(key, value);
        return guider;
    }

    public static RouterGuider startActivityWithSerializable(String path, String key, Serializable value){
        RouterGuider guider = new RouterGuider(path);
        guider.withSerializable(key, value);
        return guider;
    }

    /**
     * Unlike its neighbours, this helper takes no key. The two ints go to withTransition in the
     * same order, enter animation first and exit animation second, and no extra is added.
     */
    public static RouterGuider startActivityWithTransition(String path, int enterAnim, int exitAnim){
        RouterGuider guider = new RouterGuider(path);
        guider.withTransition(enterAnim, exitAnim);
        return guider;
    }

    /**
     * As with the byte helper, a literal such as 7 needs a (short) cast, since method invocation
     * never narrows an int argument.
     */
    public static RouterGuider startActivityWithShort(String path, String key, short value){
        RouterGuider guider = new RouterGuider(path);
        guider.withShort(key, value);
        return guider;
    }

    /**
     * Bitmap also implements Parcelable, so startActivityWithParcelable would accept the same
     * value; this helper sends it to withBigBitmap instead.
     */
    public static RouterGuider startActivityWithBigBitmap(String path, String key, Bitmap value){
        RouterGuider guider = new RouterGuider(path);
        guider.withBigBitmap(key, value);
        return guider;
    }

    /**
     * Adds no extra; it only sets the InterceptorCallback on the new guider, and the caller can
     * chain parameters afterwards.
     */
    public static RouterGuider startActivityWithCallBack(String path,InterceptorCallback interceptorCallback){
        RouterGuider guider = new RouterGuider(path);
        guider.withCallBack(interceptorCallback);
        return guider;
    }

    /**
     * Passes a ready-made Bundle in one call instead of one with* call per key, which suits extras
     * that were already collected elsewhere.
     */
    public static RouterGuider startActivityWithBundle(String path,Bundle bundle){
        RouterGuider guider = new RouterGuider(path);
        guider.withBundle(bundle);
        return guider;
    }
    // ============================ 回调接口（目前只有跨模块调用才需要回调，组件内页面跳转没有提供回调的需求） ============================

    /**
     * 约定跨模块调用确保相互引用方法安全，需要在这里添加路由区分，方便查阅
     *
     * @return
     */
    public static RouterGuider launchFinishWithResult(){
        return new RouterGuider("finish_with_result");
    }
    /**
     * Read by startMeetingDetail at call time, not when the class loads, so the returned guider
     * gets whatever value this static field holds at that moment.
     */
    public static String MeetingDetail ="hxuikit://premeeting/meetingDetail";
    public static RouterGuider startMeetingDetail(){
        return new RouterGuider(MeetingDetail);
    }
    /**
     * startJoinMeeting reads this field each time it is called, the same way startMeetingDetail
     * reads MeetingDetail; it adds no extras.
     */
    public static String JoinMeeting ="hxuikit://premeeting/joinMeeting";
    public static RouterGuider startJoinMeeting(){
        return new RouterGuider(JoinMeeting);
    }

    /**
     * 接收参数
     * @param address
     * @return
     */
    public static RouterGuider launchReceiveParam(String address){
        // Both launchReceiveParam overloads build the same "receive_param" route and differ only
        // in the extras they attach. Java picks the overload from the argument types, so
        // launchReceiveParam("addr") resolves to this one-String version.
        RouterGuider guider = new RouterGuider("receive_param");
        guider.withString("address",address);
        return guider;
    }

    /**
     * 接收参数
     * @param name
     * @param age
     * @return
     */

    public static RouterGuider launchReceiveParam(String name, Integer age){
        // Chosen for a (String, Integer) pair such as launchReceiveParam("n", 3), where 3 is boxed
        // to Integer. The age is then passed to withInt, the same guider call that
        // startActivityWithInt uses.
        RouterGuider guider = new RouterGuider("receive_param");
        guider.withString("name",name);
        guider.withInt("id",age);
        return guider;
    }

    // ============================ 路由地址统一管理，组件间通信只能通过这里路由，路由表只以path形式暴露 =========
    public static String PwdLogin ="hxuikit://premeeting/pwdLogin"; // 用户名密码登录
    /**
     * From here on the fields only hold paths. The host segment, premeeting or meeting, is part of
     * each string, and a field's position under a heading does not change it.
     */
    public static String Register ="hxuikit://premeeting/register"; // 注册
    public static String CancelAccount ="hxuikit://premeeting/cancelAccount"; // 注销账户
    public static String OtherLoginDevice = "hxuikit://premeeting/otherLoginDevice"; // 其他登录设备
    /**
     * Uses the meeting host although it sits among premeeting entries; the string alone decides
     * the route.
     */
    public static String MeetingHome ="hxuikit://meeting/meetingHome"; //参会者会中页面

    public static String PreLoginSettings = "hxuikit://premeeting/preLoginSettings"; //会前登录设置
    public static String SelectReceive = "hxuikit://meeting/selectReceive"; //实时字幕选择
    public static String ScanResultInMeeting = "hxuikit://premeeting/scanResultInMeeting"; //邀请参会者
    public static String LoginFirst="hxuikit://premeeting/loginFirst"; //登录界面
    public static String DeviceExceedThreshold="hxuikit://premeeting/deviceExceedThreshold"; // 设备达到上限
    public static String Connecting="hxuikit://meeting/connecting"; // 进入会议连接中页面
    public static String MeetingNetConnect="hxuikit://meeting/meetingNetConnect"; // 会中网络不佳
    public static String AboutApp="hxuikit://premeeting/aboutApp"; // 查看版本号页面
    public static String HelpAndService="hxuikit://premeeting/helpAndService"; // 帮助与反馈
    public static String WhiteboardHome="hxuikit://meeting/whiteboardHome"; // 白板会中页面





    //会议模块
    public static String ContactSettings = "hxuikit://meeting/contactSettings";// 通讯录设置
    /**
     * Listed under the meeting-module heading, yet the path uses the premeeting host, like
     * AdvancedAudioSettings further down.
     */
    public static String AdvancedVideoSettings = "hxuikit://premeeting/advancedVideoSettings";// 高级设置-视频设置
    public static String WaitRoomChat ="hxuikit://meeting/waitRoomChat"; // 会前聊天室
    public static String AskForHelp ="hxuikit://meeting/askForHelp"; // 申请协助
    public static String SipAndH323 ="hxuikit://meeting/sipAndH323"; //会中邀请SIP/H323终端
    public static String MeetingContact ="hxuikit://meeting/meetingContact"; //会议联系人
    public static String ChangePhone = "hxuikit://premeeting/changePhone"; //绑定手机号码
    public static String Feedback = "hxuikit://premeeting/feedback"; //反馈问题
    public static String GroupSettings ="hxuikit://meeting/groupSettings"; //分组设置
    public static String AssignToGroup ="hxuikit://meeting/assignToGroup"; //分配到分组
    public static String GroupDiscussion ="hxuikit://meeting/groupDiscussion"; //分组讨论
    public static String MeetingChat ="hxuikit://meeting/meetingChat"; //会中聊天
    public static String QrCode = "hxuikit://premeeting/qrCode";// 二维码分享
    public static String AccountAndSafe = "hxuikit://premeeting/accountAndSafe"; //账号与安全
    public static String ResetPwd = "hxuikit://premeeting/resetPwd"; //重置密码
    public static String GroupTemplateDetail = "hxuikit://premeeting/groupTemplateDetail"; //分组模板详情
    public static String GroupBroadcastTarget ="hxuikit://meeting/groupBroadcastTarget"; //分组广播/组内广播
    public static String AddRegisterInfo ="hxuikit://premeeting/addRegisterInfo"; //添加注册信息
    public static String FaceLogin = "hxuikit://premeeting/faceLogin"; //人脸登录
    public static String FingerprintLogin = "hxuikit://premeeting/fingerprintLogin"; //指纹登录
    /**
     * The page segment is countdownWebView; CustomWebView and SSOLoginWebView further down are
     * separate web-view routes with their own paths.
     */
    public static String CountdownWebView ="hxuikit://meeting/countdownWebView";//网页加载页面

    public static String Call5G ="hxuikit://meeting/call5G";//呼叫与接听 5G消息
    public static String CreateGroupTemplate = "hxuikit://meeting/createGroupTemplate"; //添加分组
    public static String GroupBroadcastHistory ="hxuikit://meeting/groupBroadcastHistory"; //组内广播历史
    public static String GroupSendBroadcast ="hxuikit://meeting/groupSendBroadcast"; //分组发送广播
    public static String AddCountdownMember ="hxuikit://meeting/addCountdownMember"; //添加倒计时成员
    public static String ScanResult = "hxuikit://premeeting/scanResult"; // 扫码结果
    public static String DesignationHost = "hxuikit://meeting/designationHost"; //指定主持人
    public static String ShareScreenSetting = "hxuikit://meeting/shareScreenSetting"; //共享和注释会中设置
    public static String WhiteBoardPermissionSettings = "hxuikit://meeting/whiteBoardPermissionSettings"; //白板权限会中设置
    public static String AssignMember ="hxuikit://meeting/assignMember"; //分配人员
    public static String SelectTimeZone = "hxuikit://premeeting/selectTimeZone"; // 不同时区选择
    public static String AdvancedAudioSettings = "hxuikit://premeeting/advancedAudioSettings";// 高级设置-音频设置

    /**
     * DefaultAvatarList and Crop both use the premeeting host, while the two window-selection
     * routes right after them use the meeting host.
     */
    public static String DefaultAvatarList = "hxuikit://premeeting/defaultAvatarList"; // 默认头像列表
    public static String Crop = "hxuikit://premeeting/crop"; // 裁剪图片
    public static String SelectSwitchMember = "hxuikit://meeting/selectSwitchMember"; //更换自己视频窗口
    public static String SelectReplaceWhiteboard = "hxuikit://meeting/selectReplaceWhiteboard"; //选择替换白板窗口


    //个人模块
    public static String ShareEnterMeeting = "hxuikit://premeeting/shareEnterMeeting"; // 分享加入会议

    /**
     * QRLogin differs from ScanResult and ScanResultInMeeting. Scanning-related pages have
     * separate paths, so a caller must pick the constant that matches the target page.
     */
    public static String QRLogin = "hxuikit://premeeting/qrLogin"; // 扫码登录
    /**
     * SSOLoginWebView and SSOLogin further down share the same trailing comment but hold different
     * paths, ssoLoginWebView and ssoLogin, so they are two separate routes.
     */
    public static String SSOLoginWebView = "hxuikit://premeeting/ssoLoginWebView"; // Sso登录
    public static String AddExternal = "hxuikit://premeeting/addExternal"; // 添加外部成员

    public static String CreateMeeting = "hxuikit://premeeting/createMeeting"; // 创建会议
    public static String JoinMeetingPreview = "hxuikit://premeeting/joinMeetingPreview";// 加入会议预览
    public static String VideoPreview = "hxuikit://premeeting/videoPreview";// 视频预览
    public static String OrderMeeting = "hxuikit://premeeting/orderMeeting"; //预订会议
    public static String OrderContact = "hxuikit://premeeting/orderContact"; //预订会议联系人
    public static String JoinOrg = "hxuikit://premeeting/joinOrg"; // 加入组织
    public static String CreateOrg = "hxuikit://premeeting/createOrg"; // 添加组织
    public static String OrgList = "hxuikit://premeeting/orgList"; // 组织列表
    public static String SSOLogin = "hxuikit://premeeting/ssoLogin"; // Sso登录
    public static String DirectMember = "hxuikit://premeeting/directMember"; // 直属成员
    public static String SelectedOrgMember = "hxuikit://premeeting/selectedOrgMember"; // 已选组织成员
    public static String RemoveMember = "hxuikit://premeeting/removeMember"; // 移除成员
    /**
     * Grouped with the personal module, yet the path is built on the meeting host.
     */
    public static String SelectAreaCode = "hxuikit://meeting/selectAreaCode"; // 区号选择
    public static String PersonalCover = "hxuikit://premeeting/personalCover"; // 个人会议室封面选择
    public static String PersonalMeetingSetting = "hxuikit://premeeting/personalMeetingSetting"; // 个人会议室授权与设置
    public static String AddAccount = "hxuikit://premeeting/addAccount"; // 添加账号
    public static String SwitchAccount = "hxuikit://premeeting/switchAccount"; // 切换账号
    public static String UnBindWeChat = "hxuikit://premeeting/unBindWeChat"; // 详情解绑微信
    /**
     * Also a meeting-host route inside the personal-module group, next to the group routes
     * AssignToGroup and GroupSettings in spirit but with its own page segment.
     */
    public static String MoveToGroup ="hxuikit://meeting/moveToGroup"; // 移动到

    public static String CancelAccountProtocol = "hxuikit://premeeting/cancelAccountProtocol";// 注销账号协议
    public static String PreMeetingHome = "hxuikit://premeeting/preMeetingHome"; // 会议首页
    public static String OrgHome = "hxuikit://premeeting/orgHome"; // 组织
    /**
     * PersonalInfoHome and PersonalInfo further down differ only in the Home suffix, so they are
     * two separate paths.
     */
    public static String PersonalInfoHome = "hxuikit://premeeting/personalInfoHome"; // 个人默认信息页面
    public static String MeetingSettings = "hxuikit://premeeting/meetingSettings"; //会前设置
    public static String LocalRecordSettings = "hxuikit://meeting/localRecordSettings"; //录制设置
    public static String PersonalSettings = "hxuikit://premeeting/personalSettings"; // 设置


    public static String MeetingHistory = "hxuikit://premeeting/meetingHistory"; // 历史会议
    public static String MeetingHistoryChat = "hxuikit://premeeting/meetingHistoryChat";// 历史会议聊天内容
    public static String MeetingHistoryDetail = "hxuikit://premeeting/meetingHistoryDetail";// 历史会议详情
    public static String MeetingHistoryMember = "hxuikit://premeeting/meetingHistoryMember";// 历史会议成员
    /**
     * The path names a general customWebView page; the trailing comment names one use of it, the
     * terms and privacy page.
     */
    public static String CustomWebView = "hxuikit://premeeting/customWebView";// 使用条款与隐私政策
    public static String HumanMachineVerification = "hxuikit://premeeting/humanMachineVerification";// 人机验证
    public static String LogUpload = "hxuikit://premeeting/logUpload";// 日志上传
    public static String MeetingHistorySetting = "hxuikit://premeeting/meetingHistorySetting";//历史会议设置
    public static String CycleList = "hxuikit://premeeting/cycleList";//会议周期
    public static String ForgetPwd = "hxuikit://premeeting/forgetPwd";//忘记密码

    /**
     * CollaborativeMemberSettings and CollaborativeMembers share a prefix but map to two separate
     * meeting-host pages.
     */
    public static String CollaborativeMemberSettings = "hxuikit://meeting/collaborativeMemberSettings";//协同成员设置
    public static String CollaborativeMembers = "hxuikit://meeting/collaborativeMembers";//协同成员
    public static String HostTool = "hxuikit://premeeting/hostTool";//主持人工具
    public static String ChatSettings = "hxuikit://meeting/chatSettings";//聊天设置
    public static String ClearCache = "hxuikit://premeeting/clearCache";//清理缓存
    /**
     * Distinct from PersonalInfoHome earlier: personalInfo and personalInfoHome are two paths
     * under the premeeting host.
     */
    public static String PersonalInfo = "hxuikit://premeeting/personalInfo";//个人信息
    public static String ChangeName = "hxuikit://premeeting/changeName";//修改昵称
    public static String MyPhone = "hxuikit://premeeting/myPhone";//我的手机号
    public static String ChangePwd = "hxuikit://premeeting/changePwd";//修改密码
    public static String ChangeWeChat = "hxuikit://premeeting/changeWeChat";//绑定微信
    public static String MyWeChat = "hxuikit://premeeting/myWeChat";//我的微信
    /**
     * NetAgent uses the premeeting host, while MeetingNetConnect earlier covers the in-meeting
     * network page under the meeting host.
     */
    public static String NetAgent = "hxuikit://premeeting/netAgent";//网络检测


    /**
     * The meeting host here separates in-meeting security settings from AccountAndSafe, which uses
     * the premeeting host.
     */
    public static String MeetingSafeSettings = "hxuikit://meeting/meetingSafeSettings";//会中安全设置
    public static String HandList= "hxuikit://meeting/handList";//举手界面

    /**
     * ChangeAvatar (changeAvatar) and Crop (crop) are separate paths, though their comments both
     * mention image cropping; callers choose a route by its constant, not by its description.
     */
    public static String ChangeAvatar= "hxuikit://premeeting/changeAvatar";//头像裁剪界面







}
