/*
 * Runs one Robolectric case per row of the screens table, where each row gives a router key or
 * null, the activity class, whether an account must be signed in, and extras as alternating
 * key/value pairs. startServer starts one PlatformServer for the whole class and publishes its
 * base URL as a system property, which launchApp reads back when it re-initialises the SDK. Before
 * each case, launchApp optionally registers and logs in a fresh account, opens WelcomeActivity as
 * the launcher, stores the account's first ability entry as current, and for IN_MEETING rows waits
 * until a created meeting is under way. The test turns the extras into a Bundle, opens the screen
 * by route or direct Intent, and checks that R.id.frame holds at least one child. closeScreens
 * then closes every screen and ends any meeting so the next row starts idle.
 */
package cn.sellatec.wohuiyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.FaceLogin.FaceLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginSuccess.LoginSuccessActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.HistoryChat.HistoryChatActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHisrotyDetail.MeetingHistoryDetailActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistoryActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistoryMember.MeetingHistoryMemberActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.MeetingHistorySetting.MeetingHistorySettingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.GroupTemplateDetailActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.shareMeeting.ShareEnterMeetingActivity;

import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.CreateVoicePrint.CreateVoicePrintActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.HelpAndService.HelpAndServiceActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.NetAgent.NetAgentActivity;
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
import cn.sellatec.wohuiyi.Component.Meeting.chat.selectReceive.SelectReceiveActivity;
import cn.sellatec.wohuiyi.Component.Meeting.chat.waitChat.WaitRoomChatActivity;
import cn.sellatec.wohuiyi.Component.Meeting.contact.MeetingContactActivity;
import cn.sellatec.wohuiyi.Component.Meeting.contact.sip.SipAndH323Activity;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.designationHost.DesignationHostActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMemberSettings.CollaborativeMemberSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.CollaborativeMembers.CollaborativeMembersActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.PermissionSettings.WhiteBoardPermissionSettingsActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.SelectReplaceWhiteboard.SelectReplaceWhiteboardActivity;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome.WhiteBoardHomeActivity;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import com.alibaba.fastjson.JSON;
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
 * where the screen only opens after login, and checks that its content view is there. The screens
 * the job tests open and work are left to them.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest {

    /**
     * The name pattern "{1}" labels each case with the activity class, the second column; every
     * row must supply the constructor's four arguments in that order.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{1}")
    public static Collection<Object[]> screens() {
        // Extras arrays need an even length with String keys at even indices, because the test
        // reads them in pairs and an odd count would index past the end. The AssignMember row
        // parses its JSON model once, when the table is built, not per case.
        return Arrays.asList(new Object[][]{
                // Router key (null: opened by a direct Intent), activity, signed in, extras (key, value, ...)
                {RouterTable.FaceLogin, FaceLoginActivity.class, false, new Object[]{}},
                {null, LoginSuccessActivity.class, true, new Object[]{}},
                // pre-meeting screens
                {RouterTable.GroupTemplateDetail, GroupTemplateDetailActivity.class, true, new Object[]{"template_id", 1, "template_name", "模板一"}},
                {RouterTable.MeetingHistory, MeetingHistoryActivity.class, true, new Object[]{}},
                {RouterTable.MeetingHistoryDetail, MeetingHistoryDetailActivity.class, true, new Object[]{"meet_uuid", "m-uuid-1"}},
                {RouterTable.MeetingHistoryMember, MeetingHistoryMemberActivity.class, true, new Object[]{"meet_uuid", "m-uuid-1"}},
                {RouterTable.MeetingHistoryChat, HistoryChatActivity.class, true, new Object[]{"meet_uuid", "m-uuid-1"}},
                {RouterTable.MeetingHistorySetting, MeetingHistorySettingActivity.class, true, new Object[]{}},
                {null, ShareEnterMeetingActivity.class, true, new Object[]{}},
                // personal centre screens
                {null, CreateVoicePrintActivity.class, true, new Object[]{}},
                {RouterTable.HelpAndService, HelpAndServiceActivity.class, true, new Object[]{}},
                {RouterTable.NetAgent, NetAgentActivity.class, true, new Object[]{}},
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
                {RouterTable.MeetingContact, MeetingContactActivity.class, true, new Object[]{"currentPage", 3}},
                {RouterTable.SipAndH323, SipAndH323Activity.class, true, new Object[]{}},
                {RouterTable.WaitRoomChat, WaitRoomChatActivity.class, true, new Object[]{}},
                {RouterTable.SelectReceive, SelectReceiveActivity.class, true, new Object[]{"isAt", true, "isToWait", false}},
                // in-meeting screens: those in IN_MEETING open in a meeting created first
                {RouterTable.DesignationHost, DesignationHostActivity.class, true, new Object[]{}},
                {RouterTable.WhiteboardHome, WhiteBoardHomeActivity.class, true, new Object[]{}},
                {RouterTable.CollaborativeMembers, CollaborativeMembersActivity.class, true, new Object[]{}},
                {RouterTable.CollaborativeMemberSettings, CollaborativeMemberSettingsActivity.class, true, new Object[]{}},
                {RouterTable.SelectReplaceWhiteboard, SelectReplaceWhiteboardActivity.class, true, new Object[]{}},
                {RouterTable.WhiteBoardPermissionSettings, WhiteBoardPermissionSettingsActivity.class, true, new Object[]{}},
        });
    }

    /** Screens the app opens from inside a meeting (the whiteboard's). */
    private static final List<Class<?>> IN_MEETING = Arrays.asList(WhiteBoardHomeActivity.class, CollaborativeMembersActivity.class,
            CollaborativeMemberSettingsActivity.class, SelectReplaceWhiteboardActivity.class, WhiteBoardPermissionSettingsActivity.class);

    /**
     * Static so one server serves every parameterised instance; set in startServer and used by
     * launchApp to add accounts.
     */
    private static PlatformServer server;

    /**
     * Null means the screen is opened by a direct Intent instead of through the Router.
     */
    private final String route;
    private final Class<? extends Activity> activity;
    private final boolean signedIn;
    private final Object[] extras;
    /**
     * The WelcomeActivity opened in launchApp; routed screens navigate from it.
     */
    private Activity launcher;

    public ScreensTest(String route, Class<? extends Activity> activity, boolean signedIn, Object[] extras) {
        this.route = route;
        this.activity = activity;
        this.signedIn = signedIn;
        this.extras = extras;
    }

    /**
     * The URL goes into a system property rather than a field so both the app's welcome screen and
     * SdkHarness.init read the same server.
     */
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
        // Stays null for rows that need no sign-in; the IN_MEETING branch below dereferences it,
        // so every IN_MEETING row must be signed in, as all five are.
        PlatformServer.Account a = null;
        if (signedIn) {
            // The phone number is "1380000" followed by 1000 plus the current account count,
            // giving each case its own eleven-digit number: with 3 accounts already present it is
            // 13800001003.
            a = SdkHarness.savedLogin(server, server.addAccount("1380000" + (1000 + server.accounts.size()), "secret123"), false);
            PreferencesManager.saveLoginTel(app, a.tel);
        }
        // The launcher initialises the SDK and hands it the saved token, as when the app starts.
        launcher = Start.open(WelcomeActivity.class, null);
        // This runs after the launcher because getAbilityList goes through the HXSdk instance that
        // the launcher set up with the saved token.
        if (signedIn) { // the user then picks an account on OrgHome, which stores it as current
            AtomicReference<String> list = new AtomicReference<>();
            // The result arrives asynchronously as a JSON string in list; an error fails the case
            // at once.
            HXSdk.getInstance().getMeetingService().getHxHttpService().getAbilityList(a.user_id, list::set, e -> fail(e.getMessage()));
            SdkHarness.await(() -> list.get() != null);
            // Parses the page and takes the first entry, so the server must return at least one
            // account for a new user or get(0) throws.
            HxAbilityRepModel account = JSON.parseObject(list.get(), new TypeReference<PageResult<HxAbilityRepModel>>() { }).getList().get(0);
            PreferencesManager.saveAccount(app, account);
            PreferencesManager.saveCurrentAccount(app, account);
        }
        if (IN_MEETING.contains(activity)) { // created as the create-meeting screen does, then in the meeting
            String name = a.toUser().getString("user_name");
            // The title is the instant-meeting string resource formatted with the user's name, the
            // same way the create-meeting screen builds it.
            SdkHarness.createMeeting(app.getString(R.string.sb_instant_meeting, name), name, "");
            // Blocks until the status is InMeeting so the whiteboard screen opens inside a running
            // meeting.
            SdkHarness.await(ScreensTest::inMeeting);
        }
        // Drops the activities started during setup, so getNextStartedActivity in the test returns
        // only the one the route starts.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * Screens close before the meeting is ended; a true return from leaveMeeting means there is a
     * meeting to end, and the wait for Idle keeps the next case from starting mid-meeting.
     */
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
        // Steps by two: index i holds the key and i + 1 its value.
        for (int i = 0; i < extras.length; i += 2) {
            Object v = extras[i + 1];
            // The order of checks picks the Bundle method: Boolean and Integer first, then
            // Parcelable, then anything that is not a String goes through putSerializable, and
            // Strings come last. For example, "isAt", true uses putBoolean and "meet_uuid",
            // "m-uuid-1" uses putString; any other value that is not Serializable would throw a
            // ClassCastException in the cast.
            if (v instanceof Boolean) bundle.putBoolean((String) extras[i], (Boolean) v);
            else if (v instanceof Integer) bundle.putInt((String) extras[i], (Integer) v);
            else if (v instanceof Parcelable) bundle.putParcelable((String) extras[i], (Parcelable) v);
            else if (!(v instanceof String)) bundle.putSerializable((String) extras[i], (java.io.Serializable) v);
            else bundle.putString((String) extras[i], (String) v);
        }
        Intent intent;
        if (route != null) { // from the launcher screen, through the rule SkinApp registered
            // Navigating from the launcher makes Robolectric record the started Intent on the
            // application shadow, which is read back on the next line.
            RouterTable.startActivityWithBundle(route, bundle).navigate(launcher);
            intent = shadowOf(app).getNextStartedActivity();
            assertNotNull(route + " started nothing", intent);
            // Checks that the Router rule maps the key to the expected class; the route is the
            // failure message.
            assertEquals(route, activity.getName(), intent.getComponent().getClassName());
        } else {
            // A direct Intent carries the same bundle the route would have carried.
            intent = new Intent(app, activity).putExtras(bundle);
        }
        // Both paths launch through Start.open with the resolved Intent, so routed and direct
        // screens are created the same way.
        Activity a = Start.open(activity, intent);
        View frame = a.findViewById(R.id.frame);
        assertNotNull(activity.getSimpleName() + " has no content view", frame);
        // The cast assumes R.id.frame is a ViewGroup; an empty container counts as a screen that
        // showed nothing.
        assertTrue(activity.getSimpleName() + " shows no screen", ((ViewGroup) frame).getChildCount() > 0);
        if (IN_MEETING.contains(activity)) SdkHarness.await(ScreensTest::inMeeting); // the meeting goes on
    }

    /**
     * Shared by the setup wait and the post-open check so both test the same status.
     */
    private static boolean inMeeting() {
        return HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting;
    }
}
