/*
 * Drives one-device meeting tasks under Robolectric. Before each test, startServer gets a
 * PlatformServer from SdkHarness.server(), and after each test stopServer hands that server to
 * SdkHarness.end. A test enters a meeting through startMeeting or enterMeeting. It then taps bar
 * buttons, the more menu and dialogs with the SdkHarness helpers. Finally it checks the texts on
 * screen, or the state that the HXSdk meeting, setting, share and record services report. The
 * meeting field holds the screen the test entered, and the helpers shown, tapAt and shareScreen
 * read that field.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.SdkHarness.dialog;
import static standin.SdkHarness.enterMeeting;
import static standin.SdkHarness.more;
import static standin.SdkHarness.next;
import static standin.SdkHarness.pace;
import static standin.SdkHarness.settle;
import static standin.SdkHarness.tap;
import static standin.SdkHarness.tapBar;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.hx.hxmain.Welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.webrtc.ScreenCapturerService;

import java.time.Duration;
import java.util.List;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** In-meeting jobs on this device alone, from the launcher: home → 快速会议 → 开始会议 → the meeting screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp") // a phone's screen, as Start runs the app
public class OwnMeetingJobsTest {
    /**
     * Assigned before every test and ended after it; tests also add accounts to it and send engine
     * requests through it.
     */
    private PlatformServer server;
    /**
     * The current test's meeting screen, null until startMeeting or enterMeeting assigns it, so
     * shown, tapAt and shareScreen need one of those first.
     */
    private Activity meeting;

    @Before
    public void startServer() throws Exception {
        server = SdkHarness.server(); // each test is a fresh start of the app: the engine forgets its init between tests
    }

    @After
    public void stopServer() throws Exception {
        SdkHarness.end(server);
    }

    /**
     * Assigns the field as well as returning it, which is what lets the helpers below work without
     * a screen parameter.
     */
    private Activity startMeeting() throws Exception {
        return meeting = SdkHarness.startMeeting(SdkHarness.home(server));
    }

    @Test
    public void chooseAudioOutputOffersTheDevicesOutputs() throws Exception {
        startMeeting();
        tapBar(meeting, R.id.iv_speaker);
        List<String> shown = Start.texts(dialog());
        // Both entries must appear; the list itself is the failure message, so a missing entry
        // shows what was offered instead.
        assertTrue(shown.toString(), shown.contains("扬声器") && shown.contains("听筒"));
        tap(dialog(), "听筒");
        settle();
        // Read back from the engine's setting service, not the screen, so the choice must have
        // reached HXSdk and not just closed the dialog.
        assertEquals(HXMeetingPhoneSpeakerMode.Receiver, HXSdk.getInstance().getMeetingService().getHxSettingService().getCurrentSpeakerMode());
    }

    private boolean shown(int id) {
        // Searches only inside meeting_option_bar, so an id outside it gives null and a
        // NullPointerException; only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
        return meeting.findViewById(R.id.meeting_option_bar).findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void hostRecordsInTheCloudWithMicOnThenStops() throws Exception {
        startMeeting();
        tapBar(meeting, R.id.iv_mic); // unmute first
        more(meeting, "录制");
        // Two dialogs in turn: the first picks the cloud option and the second confirms. With the
        // mic unmuted above, no muted warning stops the start, unlike in the warning test below.
        tap(dialog(), "开始云录制");
        tap(dialog(), "开始录制");
        settle();
        assertTrue(shown(R.id.ll_record));
        assertTrue(Start.texts(meeting.getWindow().getDecorView()).contains("云录制中"));

        tapBar(meeting, R.id.iv_record_stop);
        assertFalse(shown(R.id.ll_record));
        // After stopping, the banner is gone at once and the 录制 entry is offered again; more with
        // a null entry is used here to read the menu's texts.
        assertTrue(Start.texts(more(meeting, null)).contains("录制"));
    }

    @Test
    public void disconnectedAudioIsOfferedToConnectAgain() throws Exception {
        startMeeting();
        more(meeting, "断开音频");
        List<String> items = Start.texts(more(meeting, null));
        // 断开音频 and 连接音频 replace each other: after disconnecting, only the connect entry is
        // offered.
        assertTrue(items.toString(), items.contains("连接音频") && !items.contains("断开音频"));
        // The menu read on the line above is still the top dialog, so this tap lands in it.
        tap(dialog(), "连接音频");
        settle();
        assertTrue(Start.texts(more(meeting, null)).contains("断开音频"));
    }

    @Test
    public void myHandGoesUpFromMoreAndDownFromTheBanner() throws Exception {
        startMeeting();
        View d = more(meeting, null);
        // ll_hand is clicked by id because it is a row layout, not a text; the raised hand then
        // shows as the ll_my_hand banner, and tapping that banner lowers it.
        d.findViewById(R.id.ll_hand).performClick();
        settle();
        assertTrue(shown(R.id.ll_my_hand));
        tapBar(meeting, R.id.ll_my_hand);
        assertFalse(shown(R.id.ll_my_hand));
    }

    @Test
    public void aTapOnTheMiddleHidesAndShowsTheBars() throws Exception {
        startMeeting();
        View decor = meeting.getWindow().getDecorView();
        // Two taps at the window's centre: the first hides the bottom bar and the second restores
        // it. tapAt waits a second first, so the pair is not read as a double tap.
        tapAt(decor.getWidth() / 2f, decor.getHeight() / 2f);
        assertFalse(shown(R.id.root_bottom_bar));
        tapAt(decor.getWidth() / 2f, decor.getHeight() / 2f);
        assertTrue(shown(R.id.root_bottom_bar));
    }

    private void tapAt(float x, float y) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // not a double tap
        long t = android.os.SystemClock.uptimeMillis();
        // Down and up both carry t as their down time; the up is stamped 50 ms later, far under
        // Android's long-press timeout, so it is a plain tap.
        meeting.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        meeting.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void callQualityStatisticsShowTheEnginesFigures() throws Exception {
        startMeeting();
        // The meeting number in the top bar opens the dialog that holds 通话质量.
        tapBar(meeting, R.id.tv_meetid);
        tap(dialog(), "通话质量");
        settle();
        List<String> shown = Start.texts(dialog());
        // The overall row reads zero both ways with the figures the engine reports here; the exact
        // string is what is checked.
        assertTrue(shown.toString(), shown.contains("发送 0 kbps / 接收 0 kbps"));
        pace(510); // the dialog takes one tap per half second
        tap(dialog(), "音频");
        settle();
        assertFalse(Start.texts(dialog()).contains("发送 0 kbps / 接收 0 kbps")); // only the audio rows show
    }

    /** iv_share → 屏幕 → the system's capture consent, granted. */
    private void shareScreen() throws Exception {
        tapBar(meeting, R.id.iv_share);
        tap(dialog(), "屏幕");
        // The consent intent the app started for a result is taken from the shadow and answered
        // with RESULT_OK and an empty data intent, as if the user allowed capture.
        Intent consent = shadowOf(meeting).getNextStartedActivityForResult().intent;
        shadowOf(meeting).receiveResult(consent, Activity.RESULT_OK, new Intent());
        settle();
    }

    @Test
    public void shareMyScreenKeepsTheCaptureServiceBound() throws Exception {
        startMeeting();
        shareScreen();
        assertTrue(HXSdk.getInstance().getMeetingService().getHxShareService().hasSharing());
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.screen_share_control_view).getVisibility());
        // Exactly one service connection on the application: the bind made when sharing started.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        // as Android does on that first bind: the capture service comes up in the foreground
        ScreenCapturerService capturer = Robolectric.buildService(ScreenCapturerService.class).create().get();
        capturer.onBind(new Intent(meeting, ScreenCapturerService.class));
        assertNotNull(shadowOf(capturer).getLastForegroundNotification());
    }

    @Test
    public void theCaptureNotificationShowsAnIconAndItsTapOpensTheApp() throws Exception {
        startMeeting();
        shareScreen();
        ScreenCapturerService capturer = Robolectric.buildService(ScreenCapturerService.class).create().get();
        capturer.onBind(new Intent(meeting, ScreenCapturerService.class));
        Notification shown = shadowOf(capturer).getLastForegroundNotification();
        assertNotNull(shown.getSmallIcon()); // Android refuses a foreground notification without one
        // Fires the notification's tap; the activity started by it is resolved through the package
        // manager, and a null resolve makes the comparison fail instead of throwing.
        shown.contentIntent.send();
        ResolveInfo opened = meeting.getPackageManager().resolveActivity(shadowOf(meeting).getNextStartedActivity(), 0);
        assertEquals(WelcomeActivity.class.getName(), opened == null ? null : opened.activityInfo.name);
    }

    @Test
    public void shareDeviceAudioTogglesOnAndOff() throws Exception {
        startMeeting();
        shareScreen();
        View control = meeting.findViewById(R.id.screen_share_control_view);
        // The taps are spaced past the control's half-second guard, so the second click is not
        // dropped; the label text shows the on and off state after each.
        pace(510);
        control.findViewById(R.id.iv_share_sound).performClick();
        settle();
        assertTrue(Start.texts(control).contains("共享设备音频：开"));
        pace(510);
        control.findViewById(R.id.iv_share_sound).performClick();
        settle();
        assertTrue(Start.texts(control).contains("共享设备音频：关"));
    }

    @Test
    public void shareSettingsKeepEachChoice() throws Exception {
        startMeeting();
        tapBar(meeting, R.id.iv_share);
        tap(dialog(), "共享设置");
        Activity settings = next(meeting);
        tap(settings.getWindow().getDecorView(), "所有人可共享");
        settle();
        // A little over a second between the two choices; both check marks must stay visible, so
        // the second choice must not clear the first.
        pace(1010);
        tap(settings.getWindow().getDecorView(), "多人同时共享");
        settle();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_share_all).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.iv_number_all).getVisibility());
    }

    @Test
    public void privateChatCarriesTheTextToTheChosenMember() throws Exception {
        startMeeting();
        more(meeting, "聊天");
        Activity chat = next(meeting);
        // The receiver selector reads 所有人 > until a member is picked, and tapping it opens the
        // member list.
        tap(chat.getWindow().getDecorView(), "所有人 >");
        Activity receivers = next(chat);
        // The member is picked by the phone number the list shows.
        tap(receivers.getWindow().getDecorView(), "13800000001");
        ((TextView) chat.findViewById(R.id.edt_message)).setText("会后留一下");
        chat.findViewById(R.id.btn_send).performClick();
        settle();
        assertTrue(Start.texts(chat.getWindow().getDecorView()).contains("会后留一下"));
    }

    @Test
    public void chatPermissionShowsTheHostsChoice() throws Exception {
        startMeeting();
        more(meeting, "聊天");
        Activity chat = next(meeting);
        // icon_right_right opens the chat settings screen.
        chat.findViewById(R.id.icon_right_right).performClick();
        Activity settings = next(chat);
        settings.findViewById(R.id.item_member_chat_permission_inmeeting).performClick();
        // Drains the looper, so the dialog the row opened is in place before dialog() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        tap(dialog(), "仅允许公开聊天");
        settle();
        // The row itself then shows the chosen option.
        assertTrue(Start.texts(settings.findViewById(R.id.item_member_chat_permission_inmeeting)).contains("仅允许公开聊天"));
    }

    @Test
    public void memberAsksTheHostToRecord() throws Exception {
        // another account's meeting, created from its own device
        PlatformServer.Account host = server.addAccount("13800000002", "Secret123");
        // Made through the engine API as the second account, so the device under test joins as a
        // member, not as host.
        String id = SdkHarness.call(server, host, "POST", PlatformServer.ENGINE + "/meeting/create", JSON.parseObject("{\"topic\":\"周会\"}")).getString("meet_id");

        Activity home = SdkHarness.home(server);
        home.findViewById(R.id.join_meeting).performClick();
        Activity join = next(home);
        ((TextView) join.findViewById(R.id.et_meetingId)).setText(id);
        join.findViewById(R.id.btn_join).performClick();
        // enterMeeting takes the join screen and returns the meeting screen it leads to.
        meeting = enterMeeting(join);
        more(meeting, "录制");
        // As a member, the 录制 entry offers a request to the host instead of recording; only the
        // toast confirms it was sent.
        tap(dialog(), "发送申请");
        assertEquals("申请已发送，等待主持人处理", SdkHarness.toast());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void cloudRecordingWarnsWhileMutedAndWhileAudioIsDisconnected() throws Exception {
        startMeeting(); // the mic is off on entry
        more(meeting, "录制");
        tap(dialog(), "开始云录制");
        tap(dialog(), "开始录制");
        // With the mic still off, the muted warning appears in place of the recording start.
        assertTrue(Start.texts(dialog()).contains("您当前处于静音状态，录制将没有声音"));
        // The warning is closed by hand, so the next more() opens over the meeting.
        ShadowDialog.getLatestDialog().dismiss();

        more(meeting, "断开音频");
        more(meeting, "录制");
        tap(dialog(), "开始云录制");
        tap(dialog(), "开始录制");
        // Audio is now disconnected while still muted, and the warning names the disconnection, so
        // that case is checked ahead of the muted one.
        assertTrue(Start.texts(dialog()).contains("您尚未连接音频，录制将没有声音"));
        // Neither attempt started a recording in the engine.
        assertFalse(HXSdk.getInstance().getMeetingService().getHxRecordService().hasCloudRecording());
    }

    @Test
    public void aPluggedHeadsetIsTheMeetingsDefaultOutput() throws Exception {
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE)).setWiredHeadsetOn(true); // plugged in
        startMeeting();
        // With a wired headset reported before entry, the engine starts in Earphone mode, and the
        // output dialog lists 有线耳机.
        assertEquals(HXMeetingPhoneSpeakerMode.Earphone, HXSdk.getInstance().getMeetingService().getHxSettingService().getCurrentSpeakerMode());
        tapBar(meeting, R.id.iv_speaker);
        assertTrue(Start.texts(dialog()).contains("有线耳机"));
    }
}
