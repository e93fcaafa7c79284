/*
 * These tests start the app from the launcher and check background work: the ongoing-meeting
 * notification service and being signed out by the platform. Each test gets a fresh server in
 * @Before, which @After ends. The startMeeting helper goes from a signed-in home screen to a
 * started meeting and can deny the notification permission first. The notification tests use the
 * foreground notification of the service the meeting requested, and drive its intent and
 * picture-in-picture callbacks by hand. The sign-out test clears the server's tokens and follows
 * the offline dialog through to the welcome screen and then the login screen.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import static standin.SdkHarness.dialog;
import static standin.SdkHarness.next;
import static standin.SdkHarness.settle;
import static standin.SdkHarness.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hx.hxmain.Welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.service.PersistentNotificationService;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginFirst.LoginFirstActivity;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** Jobs from the launcher: the ongoing-meeting notification, and being signed out by the platform. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp") // a phone's screen, as Start runs the app
public class BackgroundStartJobsTest {
    /**
     * This is the Robolectric application that every shadow lookup and string lookup in these
     * tests goes through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = SdkHarness.server(); // each test is a fresh start of the app
    }

    @After
    public void stopServer() throws Exception {
        SdkHarness.end(server);
    }

    @Test
    public void theOngoingMeetingsNotificationBringsItBack() throws Exception {
        Activity meeting = startMeeting(true);
        // The meeting requests the service asynchronously, so the test polls until a start request
        // has been recorded.
        SdkHarness.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(PersistentNotificationService.class.getName(), started.getComponent().getClassName());
        // Robolectric only records a started service; building and creating it here is what runs
        // the code that posts the foreground notification.
        PersistentNotificationService service = Robolectric.buildService(PersistentNotificationService.class, started).create().get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        // The notification's custom RemoteViews are inflated into a throwaway FrameLayout so their
        // texts can be read.
        List<String> texts = Start.texts(shown.contentView.apply(app, new FrameLayout(app)));
        String id = HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId();
        // The number is grouped in threes, for example 123456789 becomes "123 456 789"; this needs
        // an id of at least six characters.
        String grouped = id.substring(0, 3) + " " + id.substring(3, 6) + " " + id.substring(6); // as the app shows a meeting number
        assertTrue(texts.toString(), texts.contains(grouped) && texts.contains(server.meetings.get(id).topic));

        // minimised (More → 最小化, Android shrinks the window), then the notification is tapped
        SdkHarness.more(meeting, "最小化");
        // Robolectric does not enter picture-in-picture by itself, so the callback is called by
        // hand with the current configuration.
        meeting.onPictureInPictureModeChanged(true, meeting.getResources().getConfiguration());
        assertEquals(View.GONE, meeting.findViewById(R.id.layout_root).getVisibility());
        shown.contentIntent.send();
        // The pending intent's effect is delivered on the main looper, so the looper is run before
        // the views are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.layout_root).getVisibility());
        // Back from picture-in-picture, the root is shown again while the view with the movie id
        // stays invisible.
        assertEquals(View.INVISIBLE, meeting.findViewById(R.id.movie).getVisibility());
    }

    @Test
    public void withoutNotificationPermissionTheMeetingAsksBeforeNotifying() throws Exception {
        Activity meeting = startMeeting(false);
        // The permission request is made asynchronously after the meeting starts, so the test
        // polls for it.
        SdkHarness.await(() -> shadowOf(meeting).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(meeting).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // No service may start before the user has answered the permission request.
        assertNull(shadowOf(app).peekNextStartedService());

        // A grant is simulated by feeding the same request code back, with PERMISSION_GRANTED as
        // the result.
        meeting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(PersistentNotificationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void aTokenThePlatformDroppedSignsTheAppOut() throws Exception {
        Activity home = SdkHarness.home(server);
        // Once the tokens are cleared, the next platform call made with the saved token should be
        // rejected.
        server.tokens.clear(); // signed in on another device
        home.findViewById(R.id.create_meeting).performClick(); // its screen asks for the meeting settings
        Activity create = next(home);
        settle();
        // The create screen's call for settings fails, and the offline-notify dialog is what the
        // user sees.
        assertEquals(app.getString(R.string.offline_notify), ((TextView) dialog().findViewById(R.id.tv_title)).getText().toString());
        tap(dialog(), app.getString(R.string.i_get_it));

        // Confirming the dialog clears the saved login, finishes the current screen and relaunches
        // the welcome screen.
        assertNull(PreferencesManager.getLoginUser(app));
        assertTrue(create.isFinishing());
        Intent relaunch = shadowOf(app).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), relaunch.getComponent().getClassName());
        // The relaunch must clear the task, so that no screen that was signed in stays behind it.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // With no saved login left, the welcome screen sends the user on to the first login
        // screen.
        Start.open(WelcomeActivity.class, relaunch);
        assertEquals(LoginFirstActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Home (saved login, the meeting permissions granted; notifications as given) → 快速会议 → 开始会议: the meeting screen. */
    private Activity startMeeting(boolean notifications) throws Exception {
        Activity home = SdkHarness.home(server);
        // Notifications are denied after home has opened but before the meeting starts, so only
        // the meeting's own permission request is affected.
        if (!notifications) shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        return SdkHarness.startMeeting(home);
    }
}
