/*
 * Exercises the personal centre opened from the launcher's left icon. The tests cover its account
 * and ability text, a placeholder entry, the theme toggle, logout, the personal meeting room, and
 * what it refuses while a meeting is running. setUp signs in a personal account, clears toasts
 * recorded by earlier tests, then opens home and the centre, which every test starts from.
 * tearDown ends the server session and restores the follow-system night mode, because the theme
 * tests change that process-wide default.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.hx.hxmain.Welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.MeetingService;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginFirst.LoginFirstActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting.PersonalMeetingSettingActivity;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** The personal centre and its in-meeting refusals, from the launcher: home → personal centre. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {
    private PlatformServer server;
    private PlatformServer.Account me;
    private Activity home;
    /**
     * Left on top by setUp, so each test's first click lands on this screen.
     */
    private Activity centre;

    @Before
    public void setUp() throws Exception {
        server = SdkHarness.server();
        me = Flow.signIn(server, "13800000001", "Secret123", true);
        // Needed for the toast checks below: a text still recorded as shown from an earlier test
        // would not be shown again.
        Flow.clearToasts();
        home = Start.launcher();
        home.findViewById(R.id.iv_left).performClick();
        centre = SdkHarness.next(home);
    }

    @After
    public void tearDown() throws Exception {
        SdkHarness.end(server);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); // as the app starts
    }

    /**
     * The SDK's meeting service; its setting service holds the skin and language that the tests
     * compare before and after a tap.
     */
    private static MeetingService sdk() {
        return HXSdk.getInstance().getMeetingService();
    }

    @Test
    public void centreShowsTheAccountItsAbilitiesAndThePlaceholders() throws Exception {
        assertEquals(me.user_name, ((TextView) centre.findViewById(R.id.tv_name)).getText().toString());
        // The first ability line is the unlimited-time string formatted with 100, the headcount
        // expected for a new personal account.
        assertEquals(centre.getString(R.string.conference_capability_headcount_unlimited_time, 100),
                ((TextView) centre.findViewById(R.id.tv_meeting_ability_1)).getText().toString());
        // Cloud record opens no screen; the click only shows the coming-soon toast, which is
        // checked on the centre's own window.
        centre.findViewById(R.id.ll_cloud_record).performClick();
        assertTrue(Flow.toasts(centre, centre.getString(R.string.new_feature_coming_soon)));
    }

    @Test
    public void themeTurnsToNight() {
        // Starting from the day theme, the right icon switches to night, setting both the engine's
        // skin and AppCompat's default night mode in the same click.
        centre.findViewById(R.id.icon_right_right).performClick();
        assertEquals(HXClientSkinType.Black, sdk().getHxSettingService().getClientSkin());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        shadowOf(Looper.getMainLooper()).idle(); // the open screens are recreated in the night theme
        assertTrue(centre.isDestroyed());
        // Home was recreated as well, so its old fragments' SDK callbacks are released here, since
        // the harness no longer holds that instance.
        Flow.release(home);
    }

    @Test
    public void logoutEndsTheSessionClearsTheLoginAndStartsAgainAtTheLogin() throws Exception {
        // Read before logout, because logout removes the saved login user and the token with it.
        String token = PreferencesManager.getLoginUser(centre).getToken();
        centre.findViewById(R.id.btn_logout).performClick();
        SdkHarness.await(centre::isFinishing);
        // The server no longer maps the token, which shows the session was ended on the server and
        // not only locally.
        assertNull(server.tokens.get(token));
        assertNull(PreferencesManager.getLoginUser(centre));
        assertEquals("13800000001", PreferencesManager.getLoginTel(centre)); // kept for the next login
        // Logout relaunches the app through its welcome screen; the intent is read from the
        // application, because the centre itself has finished.
        Intent relaunch = shadowOf(centre.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), relaunch.getComponent().getClassName());
        // With no saved login, starting again lands on the login-first screen rather than home.
        assertEquals(LoginFirstActivity.class, Start.launcher().getClass());
    }

    @Test
    public void personalMeetingRoomOpensWithTheAccountsNumberAndRoom() throws Exception {
        centre.findViewById(R.id.ll_meeting_id).performClick();
        Activity room = SdkHarness.next(centre);
        assertSame(PersonalMeetingSettingActivity.class, room.getClass());
        String id = me.meet_id;
        // The number is shown split after its fourth digit; for example, 1234567890 becomes "1234
        // 567890".
        assertEquals(id.substring(0, 4) + " " + id.substring(4), ((TextView) room.findViewById(R.id.tv_meeting_id)).getText().toString());
        TextView name = room.findViewById(R.id.tv_personal_room_name);
        // The room name arrives asynchronously and is built from 13800000001, which is both the
        // login phone and a new account's name.
        SdkHarness.await(() -> "13800000001的个人会议室".contentEquals(name.getText()));
    }

    @Test
    public void inAMeetingThemeLogoutAndLanguageAreRefused() throws Exception {
        // Settings is opened before the meeting starts and kept, so its language row can be tapped
        // once the meeting is running.
        centre.findViewById(R.id.item_setting).performClick();
        Activity settings = SdkHarness.next(centre);
        SdkHarness.createMeeting("周例会", me.user_name, "");
        SdkHarness.await(() -> sdk().getMeetingStatus() == HXMeetingStatus.InMeeting);
        // Skin and language are read once the meeting is running, so each refusal can be shown to
        // leave them unchanged.
        HXClientSkinType skin = sdk().getHxSettingService().getClientSkin();
        String language = sdk().getHxSettingService().getClientLanguage();

        centre.findViewById(R.id.icon_right_right).performClick();
        // The refusal toast joins the in-meeting prefix with the name of the refused action, here
        // the theme switch.
        assertTrue(Flow.toasts(centre, centre.getString(R.string.in_meeting_not_support_now) + centre.getString(R.string.switch_theme)));
        assertEquals(skin, sdk().getHxSettingService().getClientSkin());

        Thread.sleep(1000); // the screen takes one tap a second
        centre.findViewById(R.id.btn_logout).performClick();
        assertTrue(Flow.toasts(centre, centre.getString(R.string.in_meeting_now_cannot_signout)));
        // The login is still saved, so the logout tap did nothing beyond the toast.
        assertNotNull(PreferencesManager.getLoginUser(centre));

        settings.findViewById(R.id.item_select_language).performClick();
        assertTrue(Flow.toasts(settings, settings.getString(R.string.in_meeting_not_support_now) + settings.getString(R.string.lauguage_m)));
        assertEquals(language, sdk().getHxSettingService().getClientLanguage());
    }
}
