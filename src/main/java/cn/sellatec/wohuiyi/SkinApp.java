/*
 * Sets up process-wide services when the app process starts and then tracks whether any of its
 * screens is on screen. Startup runs in a fixed order: crash reporting and log capture, copying
 * the bundled resource assets into the app-specific external files folder and handing that folder
 * to WebRTC's ContextUtils, putting Conscrypt first among security providers, enabling vector
 * compatibility, and registering the table that maps router keys to activity classes. The same
 * object then receives every activity's lifecycle callbacks and keeps a count of started
 * activities. It uses that count to tell the HX SDK meeting service when the app moves between
 * foreground and background. A static field exposes the running instance to other code.
 */
package cn.sellatec.wohuiyi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.wohuiyi.Component.Contact.DirectMember.DirectMemberActivity;
import cn.sellatec.wohuiyi.Component.Contact.OrderContactActivity;
import cn.sellatec.wohuiyi.Component.Contact.OrgList.OrgListActivity;
import cn.sellatec.wohuiyi.Component.Contact.SelectedOrgMember.SelectedOrgMemberActivity;
import cn.sellatec.wohuiyi.Component.Contact.addExternal.AddExternalActivity;
import cn.sellatec.wohuiyi.Component.Meeting.chat.MeetingChatActivity;
import cn.sellatec.wohuiyi.Component.Meeting.chat.selectReceive.SelectReceiveActivity;
import cn.sellatec.wohuiyi.Component.Meeting.chat.settings.ChatSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.chat.waitChat.WaitRoomChatActivity;
import cn.sellatec.wohuiyi.Component.Meeting.contact.MeetingContactActivity;
import cn.sellatec.wohuiyi.Component.Meeting.contact.call5g.Call5GActivity;
import cn.sellatec.wohuiyi.Component.Meeting.contact.contactSettings.ContactSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.contact.handList.HandListActivity;
import cn.sellatec.wohuiyi.Component.Meeting.contact.selectAreaCode.SelectAreaCodeActivity;
import cn.sellatec.wohuiyi.Component.Meeting.contact.sip.SipAndH323Activity;
import cn.sellatec.wohuiyi.Component.Meeting.countdown.AddCountdownMemberActivity;
import cn.sellatec.wohuiyi.Component.Meeting.countdown.CountdownWebViewActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.AskForHelp.AskForHelpActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.AssignMember.AssignMemberActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.AssignToGroup.AssignToGroupActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.GroupBroadcastTarget.GroupBroadcastTargetActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.SelectExchangeMember.SelectExchangeMemberActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.broadcastHistory.BroadcastHistoryActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.createTemplate.CreateGroupTemplateActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.groupBroadcast.GroupBroadcastActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.groupDiscussion.GroupDiscussionActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.groupSettings.GroupSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.group.moveToGroup.MoveToGroupActivity;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingActivity;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.designationHost.DesignationHostActivity;
import cn.sellatec.wohuiyi.Component.Meeting.meetingNet.MeetingNetActivity;
import cn.sellatec.wohuiyi.Component.Meeting.meetingSafe.MeetingSafeSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.record.LocalRecordSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.settings.MeetingSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.settings.hostTool.HostToolActivity;
import cn.sellatec.wohuiyi.Component.Meeting.settings.removeMember.RemoveMemberActivity;
import cn.sellatec.wohuiyi.Component.Meeting.share.ShareScreenSettingActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMemberSettings.CollaborativeMemberSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMembers.CollaborativeMembersActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.PermissionSettings.WhiteBoardPermissionSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.SelectReplaceWhiteboard.SelectReplaceWhiteboardActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome.WhiteBoardHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.AddRegisterInfo.AddRegisterInfoActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.CreateOrg.CreateOrgActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.FaceLogin.FaceLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.FingerprintLogin.FingerprintLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.ForgetPwd.ForgetPwdActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.HumanMachineVerification.HumanMachineVerificationActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.JoinOrg.JoinOrgActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginFirst.LoginFirstActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome.OrgHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.PwdLogin.PwdLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.QRLogin.QRLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.Register.RegisterActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.ResetPwd.ResetPwdActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin.SSOLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin.SSOLoginWebViewActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView.CustomWebViewActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.preLoginSettings.PreLoginSettingsActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting.CreateMeetingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting.PersonalCoverActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting.PersonalMeetingSettingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.deviceExceedThreshold.DeviceExceedActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.joinMeeting.JoinMeetingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.joinMeeting.JoinMeetingPreviewActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail.CycleListActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail.MeetingDetailActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.HistoryChat.HistoryChatActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHisrotyDetail.MeetingHistoryDetailActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistoryActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistoryMember.MeetingHistoryMemberActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistorySetting.MeetingHistorySettingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.GroupTemplateDetailActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.OrderMeetingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.SelectTimeZoneActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AboutApp.AboutAppActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.AccountAndSafeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.AddAccount.AddAccountActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.CancelAccount.CancelAccountActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.CancelAccountProtocol.CancelAccountProtocolActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangePhone.ChangePhoneActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangePwd.ChangePwdActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangeWeChat.ChangeWeChatActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.MyPhone.MyPhoneActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.MyWeChat.MyWeChatActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.SwitchAccount.SwitchAccountActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.UnbindWeChat.UnBindWeChatActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.multipleDevices.OtherLoginDevicesActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AdvancedAudioSettings.AdvancedAudioSettingsActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AdvancedVideoSettings.AdvancedVideoSettingsActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangName.ChangeNameActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangeAvatar.ChangeAvatarActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ClearCache.ClearCacheActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Crop.CropActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.DefaultAvatar.DefaultAvatarActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Feedback.FeedbackActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.HelpAndService.HelpAndServiceActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.LogUpload.LogUploadActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.NetAgent.NetAgentActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalInfo.PersonalInfoActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalInfoHome.PersonalInfoHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.PersonalSettings.PersonalSettingsActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.VideoPreview.VideoPreviewActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.PreMeetingHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting.QrCodeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting.ScanResultActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting.ScanResultInMeetingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.shareScreen.ShareScreenActivity;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;
import com.hx.hxutils.Router.routercore.Router;
import com.hx.hxutils.Router.routercore.Rule;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.Security;
import java.util.ArrayList;
import java.util.List;

import org.conscrypt.Conscrypt;
import org.webrtc.ContextUtils;

/**
 * Acts as its own ActivityLifecycleCallbacks, registered at the very end of onCreate. The counter
 * below therefore starts from zero before any activity exists, because Application.onCreate runs
 * before the first activity is created.
 */
public class SkinApp extends Application implements Application.ActivityLifecycleCallbacks{
    /**
     * Log tag shared by every log call in this class.
     */
    private String TAG = "SkinApp";

    /**
     * Filled by registerWX with a handle that is created and registered under HxContant.WX_APP_ID.
     */
    public IWXAPI wxapi;

    /**
     * Set at the start of onCreate and never cleared, so getInstance returns null only if it is
     * read before the platform has called onCreate.
     */
    private static SkinApp instance;
    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before anything else, so code reached from the rest of onCreate can already get
        // this object through getInstance.
        instance = this;
        // Marks the start of a process run in the log with the version string returned by
        // AppUtils.getVersion for the application context.
        HxLogUtils.i(TAG, "============================当前版本号是：" + AppUtils.getVersion(getApplicationContext()) + "==========================");
        // 知道crash事件
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // Hands the application to WebRTC's ContextUtils. The resource path for the same helper is
        // passed a few steps later, after the assets have been copied, and the crash handler that
        // follows adds this app's own log capture next to crash reporting.
        ContextUtils.initialize(this);
        // 捕获日志
        CrashHandler.getInstance().register(getApplicationContext());

        // Destination for the copied assets: a resource folder under the app-specific external
        // files directory. The copy below fills this folder before initResourcePath publishes the
        // same path, so the files are in place when the path is handed on. Moving initResourcePath
        // above the copy would publish a folder that can still be empty on a first install. After
        // the first run, the copy only adds entries that are missing from the folder.
        String OutputFolderPath = getExternalFilesDir(null)+"/resource";

        // Records the resolved destination in the log, so a device's actual copy target can be
        // read back from it.
        HxLogUtils.i(TAG,"OutputFolderPath:"+OutputFolderPath);
        // 复制assets/resource目录下的资源文件到外部存储目录下的同名目录
        copyAssetsToFiles(this, "resource", OutputFolderPath);
        // 传递resource文件夹目录
        ContextUtils.initResourcePath(OutputFolderPath);
        // 添加conscrypt支持
        Security.insertProviderAt(Conscrypt.newProvider(), 1);

        // 启用资源中矢量图的兼容支持
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // By this point Conscrypt sits at position 1, the most preferred slot in the JCA provider
        // list, so algorithm lookups that name no provider try it before the platform providers.
        // Routing and lifecycle tracking are registered last, after the resources and providers
        // they may rely on are ready.
        registerRouter();
        // Passing this as the callback means every activity start and stop in the process updates
        // activityCount below.
        registerActivityLifecycleCallbacks(this);
    }


    /**
     * 注册微信
     */
    private void registerWX(){
        // The false argument turns off the open SDK's signature check. registerApp then registers
        // the same app id, so later calls through wxapi are made under it.
        wxapi = WXAPIFactory.createWXAPI(this, HxContant.WX_APP_ID, false);
        wxapi.registerApp(HxContant.WX_APP_ID);
    }

    /**
     * The only entry point onCreate uses for routing; every route comes from initRouterByDynamic.
     */
    private void registerRouter(){
        initRouterByDynamic();
    }

    /**
     * Registers an anonymous table with Router. Its buildRuleList pairs each RouterTable key with
     * the activity class to launch for it, and when the list is read is left to Router. To add a
     * screen, add its key constant and a Rule here; a key without a Rule has no target in this
     * table. Keys do not always match class names, so search by key, not by class.
     */
    private void initRouterByDynamic() {
        Router.registerRouters(new Router.RouterTable() {
            @Override
            public List<Rule> buildRuleList() {
                // A new list is built on each call, so a caller that changes the returned list
                // does not affect later calls.
                List<Rule> list = new ArrayList<Rule>();
                // Login and pre-login screens: password, fingerprint, face, SSO and QR login, plus
                // registration, extra register info, password recovery and human-machine
                // verification.
                list.add(new Rule(RouterTable.LoginFirst, LoginFirstActivity.class));
                list.add(new Rule(RouterTable.PreLoginSettings, PreLoginSettingsActivity.class));
                list.add(new Rule(RouterTable.PwdLogin, PwdLoginActivity.class));
                list.add(new Rule(RouterTable.FingerprintLogin, FingerprintLoginActivity.class));
                list.add(new Rule(RouterTable.Register, RegisterActivity.class));
                list.add(new Rule(RouterTable.AddRegisterInfo, AddRegisterInfoActivity.class));
                list.add(new Rule(RouterTable.ForgetPwd, ForgetPwdActivity.class));
                list.add(new Rule(RouterTable.ResetPwd, ResetPwdActivity.class));
                list.add(new Rule(RouterTable.HumanMachineVerification, HumanMachineVerificationActivity.class));
                list.add(new Rule(RouterTable.FaceLogin, FaceLoginActivity.class));
                list.add(new Rule(RouterTable.SSOLogin, SSOLoginActivity.class));
                list.add(new Rule(RouterTable.SSOLoginWebView, SSOLoginWebViewActivity.class));
                list.add(new Rule(RouterTable.QRLogin, QRLoginActivity.class));
                // Organisation home, joining and creating an organisation, and a general WebView
                // screen.
                list.add(new Rule(RouterTable.OrgHome, OrgHomeActivity.class));
                list.add(new Rule(RouterTable.JoinOrg, JoinOrgActivity.class));
                list.add(new Rule(RouterTable.CreateOrg, CreateOrgActivity.class));
                list.add(new Rule(RouterTable.CustomWebView, CustomWebViewActivity.class));
                // Lobby and meeting entry screens. The key MeetingHome opens MeetingActivity, the
                // in-meeting screen.
                list.add(new Rule(RouterTable.PreMeetingHome, PreMeetingHomeActivity.class));
                list.add(new Rule(RouterTable.MeetingDetail, MeetingDetailActivity.class));
                list.add(new Rule(RouterTable.CycleList, CycleListActivity.class));
                list.add(new Rule(RouterTable.JoinMeeting, JoinMeetingActivity.class));
                list.add(new Rule(RouterTable.JoinMeetingPreview, JoinMeetingPreviewActivity.class));
                list.add(new Rule(RouterTable.MeetingHome, MeetingActivity.class));
                list.add(new Rule(RouterTable.CreateMeeting, CreateMeetingActivity.class));
                list.add(new Rule(RouterTable.PersonalMeetingSetting, PersonalMeetingSettingActivity.class));
                list.add(new Rule(RouterTable.PersonalCover, PersonalCoverActivity.class));
                list.add(new Rule(RouterTable.OrderMeeting, OrderMeetingActivity.class));
                // Contact selection used when booking a meeting: the contact root, organisation
                // list, direct members, selected members and external contacts.
                list.add(new Rule(RouterTable.OrderContact, OrderContactActivity.class));
                list.add(new Rule(RouterTable.OrgList, OrgListActivity.class));
                list.add(new Rule(RouterTable.DirectMember, DirectMemberActivity.class));
                list.add(new Rule(RouterTable.SelectedOrgMember, SelectedOrgMemberActivity.class));
                list.add(new Rule(RouterTable.AddExternal, AddExternalActivity.class));
                list.add(new Rule(RouterTable.MeetingHistory, MeetingHistoryActivity.class));
                list.add(new Rule(RouterTable.MeetingHistoryDetail, MeetingHistoryDetailActivity.class));
                list.add(new Rule(RouterTable.MeetingHistoryMember, MeetingHistoryMemberActivity.class));
                list.add(new Rule(RouterTable.MeetingHistorySetting, MeetingHistorySettingActivity.class));
                // The key MeetingHistoryChat opens HistoryChatActivity, and ShareEnterMeeting on
                // the next line opens ShareScreenActivity.
                list.add(new Rule(RouterTable.MeetingHistoryChat, HistoryChatActivity.class));
                list.add(new Rule(RouterTable.ShareEnterMeeting, ShareScreenActivity.class));
                list.add(new Rule(RouterTable.SelectTimeZone, SelectTimeZoneActivity.class));
                list.add(new Rule(RouterTable.GroupTemplateDetail, GroupTemplateDetailActivity.class));
                list.add(new Rule(RouterTable.ScanResult, ScanResultActivity.class));
                list.add(new Rule(RouterTable.QrCode, QrCodeActivity.class));
                // Personal profile screens. The key DefaultAvatarList opens DefaultAvatarActivity.
                list.add(new Rule(RouterTable.PersonalInfoHome, PersonalInfoHomeActivity.class));
                list.add(new Rule(RouterTable.PersonalInfo, PersonalInfoActivity.class));
                list.add(new Rule(RouterTable.ChangeName, ChangeNameActivity.class));
                list.add(new Rule(RouterTable.ChangeAvatar, ChangeAvatarActivity.class));
                list.add(new Rule(RouterTable.DefaultAvatarList, DefaultAvatarActivity.class));
                list.add(new Rule(RouterTable.HelpAndService, HelpAndServiceActivity.class));
                // Account and security screens for phone, WeChat binding, password, devices and
                // account switching. The key OtherLoginDevice opens OtherLoginDevicesActivity.
                list.add(new Rule(RouterTable.AccountAndSafe, AccountAndSafeActivity.class));
                list.add(new Rule(RouterTable.CancelAccountProtocol, CancelAccountProtocolActivity.class));
                list.add(new Rule(RouterTable.CancelAccount, CancelAccountActivity.class));
                list.add(new Rule(RouterTable.MyPhone, MyPhoneActivity.class));
                list.add(new Rule(RouterTable.ChangePhone, ChangePhoneActivity.class));
                list.add(new Rule(RouterTable.MyWeChat, MyWeChatActivity.class));
                list.add(new Rule(RouterTable.ChangeWeChat, ChangeWeChatActivity.class));
                list.add(new Rule(RouterTable.UnBindWeChat, UnBindWeChatActivity.class));
                list.add(new Rule(RouterTable.ChangePwd, ChangePwdActivity.class));
                list.add(new Rule(RouterTable.OtherLoginDevice, OtherLoginDevicesActivity.class));
                list.add(new Rule(RouterTable.SwitchAccount, SwitchAccountActivity.class));
                list.add(new Rule(RouterTable.AddAccount, AddAccountActivity.class));
                list.add(new Rule(RouterTable.Crop, CropActivity.class));
                list.add(new Rule(RouterTable.NetAgent, NetAgentActivity.class));
                list.add(new Rule(RouterTable.PersonalSettings, PersonalSettingsActivity.class));
                list.add(new Rule(RouterTable.AdvancedAudioSettings, AdvancedAudioSettingsActivity.class));
                list.add(new Rule(RouterTable.AdvancedVideoSettings, AdvancedVideoSettingsActivity.class));
                list.add(new Rule(RouterTable.VideoPreview, VideoPreviewActivity.class));
                list.add(new Rule(RouterTable.AboutApp, AboutAppActivity.class));
                list.add(new Rule(RouterTable.LogUpload, LogUploadActivity.class));
                list.add(new Rule(RouterTable.Feedback, FeedbackActivity.class));
                // The key DeviceExceedThreshold opens DeviceExceedActivity.
                list.add(new Rule(RouterTable.DeviceExceedThreshold, DeviceExceedActivity.class));
                list.add(new Rule(RouterTable.ClearCache, ClearCacheActivity.class));
                list.add(new Rule(RouterTable.ScanResultInMeeting, ScanResultInMeetingActivity.class));
                // In-meeting participant screens: contacts, 5G calls, SIP/H.323 dial-out, area
                // codes and the raised-hand list.
                list.add(new Rule(RouterTable.MeetingContact, MeetingContactActivity.class));
                list.add(new Rule(RouterTable.ContactSettings, ContactSettingsActivity.class));
                list.add(new Rule(RouterTable.Call5G, Call5GActivity.class));
                list.add(new Rule(RouterTable.SipAndH323, SipAndH323Activity.class));
                list.add(new Rule(RouterTable.SelectAreaCode, SelectAreaCodeActivity.class));
                list.add(new Rule(RouterTable.HandList, HandListActivity.class));
                // In-meeting and waiting-room chat, chat settings and selecting who receives a
                // message.
                list.add(new Rule(RouterTable.MeetingChat, MeetingChatActivity.class));
                list.add(new Rule(RouterTable.WaitRoomChat, WaitRoomChatActivity.class));
                list.add(new Rule(RouterTable.ChatSettings, ChatSettingsActivity.class));
                list.add(new Rule(RouterTable.SelectReceive, SelectReceiveActivity.class));
                list.add(new Rule(RouterTable.MeetingSettings, MeetingSettingsActivity.class));
                list.add(new Rule(RouterTable.HostTool, HostToolActivity.class));
                list.add(new Rule(RouterTable.RemoveMember, RemoveMemberActivity.class));
                list.add(new Rule(RouterTable.LocalRecordSettings, LocalRecordSettingsActivity.class));
                list.add(new Rule(RouterTable.DesignationHost, DesignationHostActivity.class));
                // Breakout group screens. Three keys differ from their classes: GroupSendBroadcast
                // opens GroupBroadcastActivity, GroupBroadcastHistory opens
                // BroadcastHistoryActivity, and SelectSwitchMember opens
                // SelectExchangeMemberActivity.
                list.add(new Rule(RouterTable.CreateGroupTemplate, CreateGroupTemplateActivity.class));
                list.add(new Rule(RouterTable.GroupDiscussion, GroupDiscussionActivity.class));
                list.add(new Rule(RouterTable.GroupSettings, GroupSettingsActivity.class));
                list.add(new Rule(RouterTable.GroupSendBroadcast, GroupBroadcastActivity.class));
                list.add(new Rule(RouterTable.GroupBroadcastTarget, GroupBroadcastTargetActivity.class));
                list.add(new Rule(RouterTable.GroupBroadcastHistory, BroadcastHistoryActivity.class));
                list.add(new Rule(RouterTable.AskForHelp, AskForHelpActivity.class));
                list.add(new Rule(RouterTable.SelectSwitchMember, SelectExchangeMemberActivity.class));
                list.add(new Rule(RouterTable.AssignMember, AssignMemberActivity.class));
                list.add(new Rule(RouterTable.AssignToGroup, AssignToGroupActivity.class));
                list.add(new Rule(RouterTable.MoveToGroup, MoveToGroupActivity.class));
                // The key MeetingNetConnect opens MeetingNetActivity.
                list.add(new Rule(RouterTable.MeetingNetConnect, MeetingNetActivity.class));
                list.add(new Rule(RouterTable.MeetingSafeSettings, MeetingSafeSettingsActivity.class));
                // Whiteboard screens, then screen-share settings and the countdown screens.
                list.add(new Rule(RouterTable.WhiteboardHome, WhiteBoardHomeActivity.class));
                list.add(new Rule(RouterTable.CollaborativeMembers, CollaborativeMembersActivity.class));
                list.add(new Rule(RouterTable.CollaborativeMemberSettings, CollaborativeMemberSettingsActivity.class));
                list.add(new Rule(RouterTable.SelectReplaceWhiteboard, SelectReplaceWhiteboardActivity.class));
                list.add(new Rule(RouterTable.WhiteBoardPermissionSettings, WhiteBoardPermissionSettingsActivity.class));
                list.add(new Rule(RouterTable.ShareScreenSetting, ShareScreenSettingActivity.class));
                list.add(new Rule(RouterTable.CountdownWebView, CountdownWebViewActivity.class));
                list.add(new Rule(RouterTable.AddCountdownMember, AddCountdownMemberActivity.class));
                // Every Rule is added unconditionally, so the table is the same on every build of
                // the list.
                return list;
            }
        });
    }

    /**
     * Returns the object stored in onCreate; it is null before onCreate has run.
     */
    public static SkinApp getInstance() {
        return instance;
    }

    /**
     * Copies one asset path, file or folder, to outputFolderPath, recursing into folders.
     * AssetManager.list tells the two apart: a non-empty listing is treated as a folder and an
     * empty one as a file. An empty asset folder therefore lands in the file branch, where open
     * fails and the error is printed. Each call catches its own errors and only prints them, so
     * the caller gets no sign of failure.
     */
    public static void copyAssetsToFiles(Context context, String assetFolder, String outputFolderPath) {
        try {
            AssetManager assetManager = context.getAssets();
            // Returns bare child names, not full paths, so each name is joined to both the asset
            // path and the output path with a slash below.
            String[] files = assetManager.list(assetFolder);
            if (files.length > 0) {
                File outputFolder = new File(outputFolderPath);
                // mkdirs also creates any missing parents. Its result is not checked, so a failure
                // here only shows up when a child file cannot be opened for writing.
                if (!outputFolder.exists()) {
                    outputFolder.mkdirs();
                }

                // Example: assets resource/a/b.txt and resource/c.bin with an empty output folder.
                // The call on resource creates the folder and recurses on resource/a, which
                // creates output/a and then copies b.txt. Next the call on resource/c.bin copies
                // that file.
                for (String file : files) {
                    String assetPath = assetFolder + "/" + file;
                    String outputPath = outputFolderPath + "/" + file;
                    File outputFile = new File(outputPath);
                    // An entry that already exists is skipped as a whole. For a folder, its
                    // contents are not checked again, so a new asset under an existing output
                    // folder is not copied. For a file, the copy from an earlier run is kept even
                    // if the asset has changed.
                    if (!outputFile.exists()) {
                        // Each recursive call has its own try/catch, so a failure in one child is
                        // printed inside that call and the loop moves on to the next sibling.
                        copyAssetsToFiles(context, assetPath, outputPath);
                    }
                }
            } else {
                // In this branch assetFolder names a single asset file, and outputFolderPath is
                // the full path of the destination file, not a folder.
                File outputFile = new File(outputFolderPath);
                if (!outputFile.exists()) {
                    // try-with-resources closes both streams even when reading or writing throws.
                    try (InputStream in = assetManager.open(assetFolder);
                         FileOutputStream out = new FileOutputStream(outputFile)) {

                    // Copies in 1024-byte chunks. Example: a 2500-byte asset is read as 1024, 1024
                    // and 452 bytes, and then read returns -1 and the loop ends.
                    byte[] buffer = new byte[1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        // Writes only the count just read, so the last short chunk does not carry
                        // stale bytes left in the buffer by the previous read.
                        out.write(buffer, 0, read);
                    }

                    // The explicit closes run before try-with-resources closes the streams again;
                    // by the Closeable contract, closing a stream that is already closed has no
                    // effect.
                    out.flush();
                    in.close();
                    out.close();
                    } catch (Exception e) {
                        // Removes the partly written file, so the exists check on the next launch
                        // does not treat a truncated copy as already done.
                        outputFile.delete();
                        // The rethrow reaches the outer catch of this same call, which prints it.
                        // A parent call in the recursion sees a normal return and carries on.
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            // Only prints the error. onCreate continues and publishes the resource folder with
            // whatever was copied.
            e.printStackTrace();
        }
    }

    /**
     * Holds the number of activities between onStart and onStop; zero means none of the app's
     * activities are started. Lifecycle callbacks arrive on the main thread, so the plain int is
     * only changed from that thread.
     */
    private int activityCount = 0; // counter

    /**
     * Required by ActivityLifecycleCallbacks. This callback and the other empty ones leave the
     * counter alone, because only start and stop mark visibility changes.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        activityCount ++; // increment
        // The count equals 1 here only on a step from 0, which is the first started activity after
        // none. Example: launching A gives 0 to 1, so foreground is reported. When A opens B, B's
        // onStart runs before A's onStop, giving 1 to 2 and then back to 1, so nothing is
        // reported. If the SDK is not yet initialized at that step, the change is not reported
        // later.
        if (activityCount == 1 && HXSdk.getInstance().isInitialized()) {
            // If it is switched to the foreground, activityCount == 1,
            // HXSdk.getInstance() has been initialized
            HXSdk.getInstance().getMeetingService().setBackground(false);
            HxLogUtils.i(TAG, "回到前台 setBackground：false");
            // The clipboard check runs only on a return to the foreground, not on every activity
            // start, and it runs after the meeting service has been told the app is visible.
            HxAllActivityManager.getInstance().checkClipboardContent();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount --; // decrement
        // Mirrors onActivityStarted: only the step to zero, after the last started activity stops,
        // such as on pressing Home, reports the background state. This also requires the SDK to be
        // initialized at that moment.
        if (activityCount == 0 && HXSdk.getInstance().isInitialized()) {
            // if it is switched to the background, activityCount == 0,
            // HXSdk.getInstance() has been initialized.
            HXSdk.getInstance().getMeetingService().setBackground(true);
            HxLogUtils.i(TAG, "去到后台 setBackground：true");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
