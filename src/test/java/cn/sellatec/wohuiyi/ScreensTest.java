package cn.sellatec.wohuiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Contact.DirectMember.DirectMemberActivity;
import cn.sellatec.wohuiyi.Component.Contact.OrderContactActivity;
import cn.sellatec.wohuiyi.Component.Contact.OrgList.OrgListActivity;
import cn.sellatec.wohuiyi.Component.Contact.SelectedOrgMember.SelectedOrgMemberActivity;
import cn.sellatec.wohuiyi.Component.Contact.addExternal.AddExternalActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.AddRegisterInfo.AddRegisterInfoActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.CreateOrg.CreateOrgActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.FaceLogin.FaceLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.FingerprintLogin.FingerprintLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.ForgetPwd.ForgetPwdActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.HumanMachineVerification.HumanMachineVerificationActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.JoinOrg.JoinOrgActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginFirst.LoginFirstActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginSuccess.LoginSuccessActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome.OrgHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.PwdLogin.PwdLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.QRLogin.QRLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.Register.RegisterActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.ResetPwd.ResetPwdActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin.SSOLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin.SSOLoginWebViewActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView.CustomWebViewActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.preLoginSettings.PreLoginSettingsActivity;
import cn.sellatec.hxsdk.Model.Request.HXPersonalMeetingSettingsModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXMeetingDetailRepModel;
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
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.PreMeetingHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting.QrCodeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting.ScanResultActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting.ScanResultInMeetingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.shareMeeting.ShareEnterMeetingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.shareScreen.ShareScreenActivity;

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
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.CreateVoicePrint.CreateVoicePrintActivity;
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
import cn.sellatec.hxsdk.Model.Rsponse.HXGroupTemplateDetailModel;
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
import cn.sellatec.wohuiyi.Component.Meeting.meetingNet.MeetingNetActivity;
import cn.sellatec.wohuiyi.Component.Meeting.meetingSafe.MeetingSafeSettingsActivity;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.chat.ChatMemberRange;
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
import cn.sellatec.wohuiyi.Component.Meeting.record.LocalRecordSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.settings.MeetingSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.settings.hostTool.HostToolActivity;
import cn.sellatec.wohuiyi.Component.Meeting.settings.removeMember.RemoveMemberActivity;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingActivity;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.designationHost.DesignationHostActivity;
import cn.sellatec.wohuiyi.Component.Meeting.share.ShareScreenSettingActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMemberSettings.CollaborativeMemberSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMembers.CollaborativeMembersActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.PermissionSettings.WhiteBoardPermissionSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.SelectReplaceWhiteboard.SelectReplaceWhiteboardActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome.WhiteBoardHomeActivity;
import cn.sellatec.wohuiyi.zxing.android.CaptureActivity;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.Router.RouterTable;
import com.hx.hxmain.Welcome.WelcomeActivity;
import com.hx.hxmain.Welcome.WelcomeFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/**
 * Opens each screen the way the app does: through the Router rule SkinApp registers for it (or the
 * direct Intent its callers use where there is none), with the extras its callers pass, signed in
 * where the screen only opens after login, and checks that its content view is there.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static Collection<Object[]> screens() {
        return Arrays.asList(new Object[][]{
                // Router key (null: opened by a direct Intent), activity, signed in, extras (key, value, ...)
                {null, WelcomeActivity.class, false, new Object[]{}},
                {RouterTable.LoginFirst, LoginFirstActivity.class, false, new Object[]{}},
                {RouterTable.PreLoginSettings, PreLoginSettingsActivity.class, false, new Object[]{}},
                {RouterTable.PwdLogin, PwdLoginActivity.class, false, new Object[]{"isBind", true, "access_token", "wx-token", "open_id", "wx-open-id"}},
                {RouterTable.FingerprintLogin, FingerprintLoginActivity.class, false, new Object[]{}},
                {RouterTable.Register, RegisterActivity.class, false, new Object[]{}},
                {RouterTable.AddRegisterInfo, AddRegisterInfoActivity.class, true, new Object[]{}},
                {RouterTable.ForgetPwd, ForgetPwdActivity.class, false, new Object[]{"tel", "13800000001", "areaCode", "+86"}},
                {RouterTable.ResetPwd, ResetPwdActivity.class, false, new Object[]{"phone", "13800000001", "verificationCode", "123456"}},
                {RouterTable.HumanMachineVerification, HumanMachineVerificationActivity.class, false, new Object[]{"activityName", "Component.PreMeeting.Login.LoginFirst.LoginFirstActivity"}},
                {RouterTable.FaceLogin, FaceLoginActivity.class, false, new Object[]{}},
                {RouterTable.SSOLogin, SSOLoginActivity.class, false, new Object[]{}},
                {RouterTable.SSOLoginWebView, SSOLoginWebViewActivity.class, false, new Object[]{"sso_email", "user@example.com"}},
                {RouterTable.QRLogin, QRLoginActivity.class, true, new Object[]{"loginData", "{\"type\":\"2\"}"}},
                {RouterTable.OrgHome, OrgHomeActivity.class, true, new Object[]{}},
                {RouterTable.JoinOrg, JoinOrgActivity.class, true, new Object[]{"isFromAddAccount", true}},
                {RouterTable.CreateOrg, CreateOrgActivity.class, true, new Object[]{"isFromAddAccount", true}},
                {RouterTable.CustomWebView, CustomWebViewActivity.class, false, new Object[]{"url", "about:blank", "name", "服务协议"}},
                {null, LoginSuccessActivity.class, true, new Object[]{}},
                // pre-meeting screens
                {RouterTable.PreMeetingHome, PreMeetingHomeActivity.class, true, new Object[]{}},
                {RouterTable.CreateMeeting, CreateMeetingActivity.class, true, new Object[]{}},
                {RouterTable.PersonalMeetingSetting, PersonalMeetingSettingActivity.class, true, new Object[]{"data", JSON.parseObject("{\"meet_id\":\"80000001\",\"self_meet_theme_name\":\"张三的个人会议室\",\"meet_pwd\":\"\"}", HXPersonalMeetingSettingsModel.class)}},
                {RouterTable.PersonalCover, PersonalCoverActivity.class, true, new Object[]{"meet_background", ""}},
                {RouterTable.JoinMeeting, JoinMeetingActivity.class, true, new Object[]{}},
                {RouterTable.JoinMeetingPreview, JoinMeetingPreviewActivity.class, true, new Object[]{"meetingId", "80000001", "password", "", "screenName", "张三", "theme", "周会"}},
                {RouterTable.ShareEnterMeeting, ShareScreenActivity.class, true, new Object[]{}},
                {RouterTable.OrderMeeting, OrderMeetingActivity.class, true, new Object[]{}},
                {RouterTable.SelectTimeZone, SelectTimeZoneActivity.class, true, new Object[]{"currentTimeZone", "Asia/Shanghai"}},
                {RouterTable.GroupTemplateDetail, GroupTemplateDetailActivity.class, true, new Object[]{"template_id", 1, "template_name", "模板一"}},
                {RouterTable.MeetingDetail, MeetingDetailActivity.class, true, new Object[]{"meet_uuid", "m-uuid-1", "meet_id", "80000001", "reserve_uuid", "r-uuid-1", "isMeetingIng", false, "meet_type", 1}},
                {RouterTable.CycleList, CycleListActivity.class, true, new Object[]{"isMeetingIng", false, "editModel", JSON.parseObject("{\"meet_uuid\":\"m-uuid-1\",\"meet_id\":\"80000001\",\"theme\":\"周会\",\"is_cycle\":true,\"cycle_id\":1,\"cycle_frequency_type\":\"EVERY_DAY\",\"cycle_detail_str\":\"每天\",\"cycle_last_str\":\"2027-01-10 10:00:00\",\"is_host\":1,\"timezone\":{\"key\":\"Asia/Shanghai\",\"name\":\"(GMT+08:00) 北京\"}}", HXMeetingDetailRepModel.class)}},
                {RouterTable.MeetingHistory, MeetingHistoryActivity.class, true, new Object[]{}},
                {RouterTable.MeetingHistoryDetail, MeetingHistoryDetailActivity.class, true, new Object[]{"meet_uuid", "m-uuid-1"}},
                {RouterTable.MeetingHistoryMember, MeetingHistoryMemberActivity.class, true, new Object[]{"meet_uuid", "m-uuid-1"}},
                {RouterTable.MeetingHistoryChat, HistoryChatActivity.class, true, new Object[]{"meet_uuid", "m-uuid-1"}},
                {RouterTable.MeetingHistorySetting, MeetingHistorySettingActivity.class, true, new Object[]{}},
                {RouterTable.QrCode, QrCodeActivity.class, true, new Object[]{"isPersonalSetting", true, "meetingId", "80000001", "meetTheme", "张三的个人会议室", "meetingUuid", "m-uuid-1", "meet_type", 1}},
                {RouterTable.ScanResult, ScanResultActivity.class, true, new Object[]{"userId", "1"}},
                {RouterTable.ScanResultInMeeting, ScanResultInMeetingActivity.class, true, new Object[]{"meeting_uuid", "m-uuid-1", "type", 0}},
                {null, ShareEnterMeetingActivity.class, true, new Object[]{}},
                {RouterTable.DeviceExceedThreshold, DeviceExceedActivity.class, true, new Object[]{}},
                // personal centre screens
                {RouterTable.AboutApp, AboutAppActivity.class, true, new Object[]{}},
                {RouterTable.AccountAndSafe, AccountAndSafeActivity.class, true, new Object[]{}},
                {RouterTable.AddAccount, AddAccountActivity.class, true, new Object[]{}},
                {RouterTable.CancelAccount, CancelAccountActivity.class, true, new Object[]{}},
                {RouterTable.CancelAccountProtocol, CancelAccountProtocolActivity.class, true, new Object[]{}},
                {RouterTable.ChangePhone, ChangePhoneActivity.class, true, new Object[]{}},
                {RouterTable.ChangePwd, ChangePwdActivity.class, true, new Object[]{}},
                {RouterTable.ChangeWeChat, ChangeWeChatActivity.class, true, new Object[]{}},
                {RouterTable.MyPhone, MyPhoneActivity.class, true, new Object[]{}},
                {RouterTable.MyWeChat, MyWeChatActivity.class, true, new Object[]{}},
                {RouterTable.SwitchAccount, SwitchAccountActivity.class, true, new Object[]{}},
                {RouterTable.UnBindWeChat, UnBindWeChatActivity.class, true, new Object[]{}},
                {RouterTable.OtherLoginDevice, OtherLoginDevicesActivity.class, true, new Object[]{}},
                {RouterTable.AdvancedAudioSettings, AdvancedAudioSettingsActivity.class, true, new Object[]{}},
                {RouterTable.AdvancedVideoSettings, AdvancedVideoSettingsActivity.class, true, new Object[]{}},
                {RouterTable.ChangeName, ChangeNameActivity.class, true, new Object[]{}},
                {RouterTable.ChangeAvatar, ChangeAvatarActivity.class, true, new Object[]{}},
                {RouterTable.ClearCache, ClearCacheActivity.class, true, new Object[]{}},
                {null, CreateVoicePrintActivity.class, true, new Object[]{}},
                {RouterTable.Crop, CropActivity.class, true, new Object[]{"cn.sellatec.wohuiyi.InputUri", Uri.parse("file:///sdcard/avatar.png"), "cn.sellatec.wohuiyi.OutputUri", Uri.parse("file:///sdcard/avatar_crop.png")}},
                {RouterTable.DefaultAvatarList, DefaultAvatarActivity.class, true, new Object[]{}},
                {RouterTable.Feedback, FeedbackActivity.class, true, new Object[]{}},
                {RouterTable.HelpAndService, HelpAndServiceActivity.class, true, new Object[]{}},
                {RouterTable.LogUpload, LogUploadActivity.class, true, new Object[]{}},
                {RouterTable.NetAgent, NetAgentActivity.class, true, new Object[]{}},
                {RouterTable.PersonalInfo, PersonalInfoActivity.class, true, new Object[]{}},
                {RouterTable.PersonalInfoHome, PersonalInfoHomeActivity.class, true, new Object[]{}},
                {RouterTable.PersonalSettings, PersonalSettingsActivity.class, true, new Object[]{}},
                {RouterTable.VideoPreview, VideoPreviewActivity.class, true, new Object[]{"isBeauty", true}},
                // in-meeting sub-screens nothing opens yet (breakout groups, countdown, network, security)
                {RouterTable.GroupDiscussion, GroupDiscussionActivity.class, true, new Object[]{}},
                {RouterTable.GroupSettings, GroupSettingsActivity.class, true, new Object[]{}},
                {RouterTable.GroupSendBroadcast, GroupBroadcastActivity.class, true, new Object[]{}},
                {RouterTable.GroupBroadcastTarget, GroupBroadcastTargetActivity.class, true, new Object[]{}},
                {RouterTable.GroupBroadcastHistory, BroadcastHistoryActivity.class, true, new Object[]{"meet_uuid", "m-uuid-1"}},
                {RouterTable.CreateGroupTemplate, CreateGroupTemplateActivity.class, true, new Object[]{}},
                {RouterTable.AskForHelp, AskForHelpActivity.class, true, new Object[]{}},
                {RouterTable.AssignMember, AssignMemberActivity.class, true, new Object[]{"data", JSON.parseObject("{\"group_id\":\"1\",\"group_name\":\"分组1\",\"users\":[]}", HXGroupTemplateDetailModel.class)}},
                {RouterTable.AssignToGroup, AssignToGroupActivity.class, true, new Object[]{}},
                {RouterTable.MoveToGroup, MoveToGroupActivity.class, true, new Object[]{}},
                {RouterTable.SelectSwitchMember, SelectExchangeMemberActivity.class, true, new Object[]{}},
                {RouterTable.CountdownWebView, CountdownWebViewActivity.class, true, new Object[]{}},
                {RouterTable.AddCountdownMember, AddCountdownMemberActivity.class, true, new Object[]{}},
                {RouterTable.MeetingNetConnect, MeetingNetActivity.class, true, new Object[]{}},
                {RouterTable.MeetingSafeSettings, MeetingSafeSettingsActivity.class, true, new Object[]{}},
                // in-meeting sub-screens (participants, chat, settings, recording)
                {RouterTable.MeetingContact, MeetingContactActivity.class, true, new Object[]{}},
                {RouterTable.MeetingContact, MeetingContactActivity.class, true, new Object[]{"currentPage", 3}},
                {RouterTable.ContactSettings, ContactSettingsActivity.class, true, new Object[]{}},
                {RouterTable.HandList, HandListActivity.class, true, new Object[]{}},
                {RouterTable.Call5G, Call5GActivity.class, true, new Object[]{}},
                {RouterTable.SipAndH323, SipAndH323Activity.class, true, new Object[]{}},
                {RouterTable.SelectAreaCode, SelectAreaCodeActivity.class, false, new Object[]{"areaCode", "+86", "isPreLogin", true}},
                {RouterTable.MeetingChat, MeetingChatActivity.class, true, new Object[]{}},
                {RouterTable.WaitRoomChat, WaitRoomChatActivity.class, true, new Object[]{}},
                {RouterTable.ChatSettings, ChatSettingsActivity.class, true, new Object[]{}},
                {RouterTable.SelectReceive, SelectReceiveActivity.class, true, new Object[]{"isAt", false, "selectedMember", new HXMeetingUserInfoModel(), "selectRange", ChatMemberRange.ALL.getValue()}},
                {RouterTable.SelectReceive, SelectReceiveActivity.class, true, new Object[]{"isAt", true, "isToWait", false}},
                {RouterTable.MeetingSettings, MeetingSettingsActivity.class, true, new Object[]{}},
                {RouterTable.HostTool, HostToolActivity.class, true, new Object[]{}},
                {RouterTable.RemoveMember, RemoveMemberActivity.class, true, new Object[]{}},
                {RouterTable.LocalRecordSettings, LocalRecordSettingsActivity.class, true, new Object[]{}},
                // contact screens
                {RouterTable.OrderContact, OrderContactActivity.class, true, new Object[]{"meet_uuid", "m-uuid-1", "isFromDetail", true}},
                {RouterTable.OrgList, OrgListActivity.class, true, new Object[]{"isEdit", false}},
                {RouterTable.DirectMember, DirectMemberActivity.class, true, new Object[]{"isSingleCheck", false, "isInvite", false, "orgId", 0, "deptId", 0}},
                {RouterTable.SelectedOrgMember, SelectedOrgMemberActivity.class, true, new Object[]{}},
                {RouterTable.AddExternal, AddExternalActivity.class, true, new Object[]{"isSingleCheck", false, "isInvite", false}},
                // the scanner the home and personal screens start for a result
                {null, CaptureActivity.class, true, new Object[]{}},
                // in-meeting main screens: those in IN_MEETING open in a meeting created first
                {RouterTable.DesignationHost, DesignationHostActivity.class, true, new Object[]{}},
                {RouterTable.MeetingHome, MeetingActivity.class, true, new Object[]{}},
                {RouterTable.ShareScreenSetting, ShareScreenSettingActivity.class, true, new Object[]{}},
                {RouterTable.WhiteboardHome, WhiteBoardHomeActivity.class, true, new Object[]{}},
                {RouterTable.CollaborativeMembers, CollaborativeMembersActivity.class, true, new Object[]{}},
                {RouterTable.CollaborativeMemberSettings, CollaborativeMemberSettingsActivity.class, true, new Object[]{}},
                {RouterTable.SelectReplaceWhiteboard, SelectReplaceWhiteboardActivity.class, true, new Object[]{}},
                {RouterTable.WhiteBoardPermissionSettings, WhiteBoardPermissionSettingsActivity.class, true, new Object[]{}},
        });
    }

    /** Screens the app opens from inside a meeting (the meeting screen and what it opens). */
    private static final List<Class<?>> IN_MEETING = Arrays.asList(MeetingActivity.class, ShareScreenSettingActivity.class,
            WhiteBoardHomeActivity.class, CollaborativeMembersActivity.class, CollaborativeMemberSettingsActivity.class,
            SelectReplaceWhiteboardActivity.class, WhiteBoardPermissionSettingsActivity.class);

    private static PlatformServer server;

    private final String route;
    private final Class<? extends Activity> activity;
    private final boolean signedIn;
    private final Object[] extras;
    private Activity launcher;
    private String meetingId;

    public ScreensTest(String route, Class<? extends Activity> activity, boolean signedIn, Object[] extras) {
        this.route = route;
        this.activity = activity;
        this.signedIn = signedIn;
        this.extras = extras;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new PlatformServer();
        String base = server.start();
        System.setProperty(WelcomeFragment.BASE_URL_PROPERTY, base);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void launchApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An earlier test in this sandbox may have initialised the SDK already, while the engine
        // stand-in was reset: initialise it again against this server, as at a fresh start.
        SdkHarness.init(System.getProperty(WelcomeFragment.BASE_URL_PROPERTY));
        PlatformServer.Account a = null;
        if (signedIn) {
            a = server.addAccount("1380000" + (1000 + server.accounts.size()), "secret123");
            JSONObject user = a.toUser();
            user.put("token", server.issueToken(a));
            PreferencesManager.saveLoginUser(app, JSON.parseObject(user.toJSONString(), HxLoginRepModel.class));
            PreferencesManager.saveLoginTel(app, a.tel);
        }
        // The launcher initialises the SDK and hands it the saved token, as when the app starts.
        launcher = Start.open(WelcomeActivity.class, null);
        if (signedIn) { // the user then picks an account on OrgHome, which stores it as current
            AtomicReference<String> list = new AtomicReference<>();
            HXSdk.getInstance().getMeetingService().getHxHttpService().getAbilityList(a.user_id, list::set, e -> fail(e.getMessage()));
            SdkHarness.await(() -> list.get() != null);
            HxAbilityRepModel account = JSON.parseObject(list.get(), new TypeReference<PageResult<HxAbilityRepModel>>() { }).getList().get(0);
            PreferencesManager.saveAccount(app, account);
            PreferencesManager.saveCurrentAccount(app, account);
        }
        if (IN_MEETING.contains(activity)) { // created as the create-meeting screen does: MeetingHome opens on
            String name = a.toUser().getString("user_name"); // the result, the others once in the meeting
            meetingId = SdkHarness.createMeeting(app.getString(R.string.sb_instant_meeting, name), name, "");
            if (activity != MeetingActivity.class) SdkHarness.await(ScreensTest::inMeeting);
        }
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void closeScreens() throws Exception {
        Start.closeAll();
        if (HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.End, ""))
            SdkHarness.await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.Idle);
    }

    @Test
    public void startsWithItsContentView() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle bundle = new Bundle();
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            if (v instanceof Boolean) bundle.putBoolean((String) extras[i], (Boolean) v);
            else if (v instanceof Integer) bundle.putInt((String) extras[i], (Integer) v);
            else if (v instanceof Parcelable) bundle.putParcelable((String) extras[i], (Parcelable) v);
            else if (!(v instanceof String)) bundle.putSerializable((String) extras[i], (java.io.Serializable) v);
            else bundle.putString((String) extras[i], (String) v);
        }
        Intent intent;
        if (route != null) { // from the launcher screen, through the rule SkinApp registered
            RouterTable.startActivityWithBundle(route, bundle).navigate(launcher);
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(route + " started nothing", intent);
            assertEquals(route, activity.getName(), intent.getComponent().getClassName());
        } else {
            intent = new Intent(app, activity).putExtras(bundle);
        }
        Activity a = Start.open(activity, intent);
        View frame = a.findViewById(activity == CaptureActivity.class ? android.R.id.content : R.id.frame);
        assertNotNull(activity.getSimpleName() + " has no content view", frame);
        if (activity != WelcomeActivity.class) {
            assertTrue(activity.getSimpleName() + " shows no screen", ((ViewGroup) frame).getChildCount() > 0);
        }
        if (IN_MEETING.contains(activity)) { // the meeting goes on; the meeting screen shows it once connected
            SdkHarness.await(ScreensTest::inMeeting);
            if (activity == MeetingActivity.class) assertEquals(meetingId, MeetingDataHolder.getInstance().getMeet_id());
        }
    }

    private static boolean inMeeting() {
        return HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting;
    }
}
