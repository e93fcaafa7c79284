package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.SdkHarness.dialog;
import static standin.SdkHarness.engineKeeps;
import static standin.SdkHarness.more;
import static standin.SdkHarness.next;
import static standin.SdkHarness.pace;
import static standin.SdkHarness.settle;
import static standin.SdkHarness.tap;
import static standin.SdkHarness.tapBar;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.Service.MeetingService;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.ShadowPictureInPicture;
import standin.Start;

/**
 * In-meeting jobs of this device alone (the meeting screen and its sub-screens), from the launcher:
 * home → 快速会议 → 开始会议, then the meeting screen's own controls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class InMeetingJobsTest {
    private PlatformServer server;
    private Activity home;
    private Activity meeting;

    @Before
    public void startApp() throws Exception {
        server = SdkHarness.server();
        home = SdkHarness.home(server);
        meeting = SdkHarness.startMeeting(home);
    }

    @After
    public void closeApp() throws Exception {
        SdkHarness.end(server);
    }

    private static MeetingService sdk() {
        return HXSdk.getInstance().getMeetingService();
    }

    private View bar(int id) {
        return meeting.findViewById(R.id.meeting_option_bar).findViewById(id);
    }

    /**
     * Returns the drawable resource id the bar's image was created from, so a state is checked by
     * which icon the bar shows.
     */
    private int icon(int id) {
        return shadowOf(((ImageView) bar(id)).getDrawable()).getCreatedFromResId();
    }

    /** Applause rises over the meeting (the reaction the engine sent back). */
    private boolean applauded() {
        // Scans only the barrage's direct children for an image created from the applause
        // drawable.
        ViewGroup barrage = (ViewGroup) bar(R.id.layout_root_emoji_barrage);
        for (int i = 0; i < barrage.getChildCount(); i++) {
            View v = barrage.getChildAt(i);
            if (v instanceof ImageView && ((ImageView) v).getDrawable() != null
                    && shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId() == R.drawable.emoji_applause) return true;
        }
        return false;
    }

    private static boolean toasted(String text) {
        // True if a custom toast showed this text in its toast_text view.
        return ShadowToast.showedCustomToast(text, R.id.toast_text);
    }

    @Test
    public void micCameraAndLensFromTheBar() throws Exception {
        tapBar(meeting, R.id.iv_mic);
        // The first tap unmutes, so the meeting starts muted; the bar icon is checked for each
        // state.
        assertFalse(sdk().getHxAudioService().isMute());
        assertEquals(R.drawable.icon_view_toolbar_audio3, icon(R.id.iv_mic));
        tapBar(meeting, R.id.iv_mic);
        assertTrue(sdk().getHxAudioService().isMute());
        assertEquals(R.drawable.meet_microphone_off, icon(R.id.iv_mic));

        more(meeting, "切换镜头"); // the lens item stays disabled while my video is off
        // With video off, the lens item records no camera-facing value in the engine.
        assertNull(engineKeeps("camera.front"));
        ShadowDialog.getLatestDialog().dismiss();

        tapBar(meeting, R.id.iv_video);
        assertEquals(R.drawable.icon_view_toolbar_video, icon(R.id.iv_video));
        more(meeting, "切换镜头");
        // With video on, the lens switch leaves the engine's front-camera value at false.
        assertEquals(false, engineKeeps("camera.front"));
        tapBar(meeting, R.id.iv_video);
        assertEquals(R.drawable.icon_view_toolbar_video_off, icon(R.id.iv_video));
    }

    @Test
    public void hostAloneEndsTheMeeting() throws Exception {
        String id = sdk().getMeetingInfo().getMeetingId();
        tapBar(meeting, R.id.tv_end);
        tap(dialog(), "结束会议");
        SdkHarness.await(() -> sdk().getMeetingStatus() == HXMeetingStatus.Idle);
        assertTrue(meeting.isFinishing());
        assertTrue(server.meetings.get(id).ended);
    }

    /** Once the ended meeting's screen has closed, the engine no longer holds its share view. */
    @Test
    public void theClosedMeetingScreenLetsGoOfItsShareView() throws Exception {
        // The share view is captured before ending, because the screen closes afterwards.
        View share = meeting.findViewById(R.id.share_video_view);
        tapBar(meeting, R.id.tv_end);
        tap(dialog(), "结束会议");
        SdkHarness.await(() -> sdk().getMeetingStatus() == HXMeetingStatus.Idle);
        Start.back(home);
        // Reads the JNI singleton's private shareRenderCallbacks list by reflection and checks
        // that the closed screen's share view is not in it.
        java.lang.reflect.Field held = HXMeetingServiceJNI.class.getDeclaredField("shareRenderCallbacks");
        held.setAccessible(true);
        assertFalse(((java.util.List<?>) held.get(HXMeetingServiceJNI.getInstance())).contains(share));
    }

    @Test
    public void reactionAndFocusModeFromMore() throws Exception {
        // more(meeting, null) opens the More panel without tapping an item and returns it, so the
        // applause icon can be tapped.
        View d = more(meeting, null);
        d.findViewById(R.id.iv_emoji_applause).performClick();
        settle();
        assertTrue(applauded());
        ShadowDialog.getLatestDialog().dismiss();

        more(meeting, "专注模式"); // first time: asked, and told not to ask again
        dialog().findViewById(R.id.img_checked).performClick(); // 不再显示
        tap(dialog(), "开启");
        settle();
        // Once on, the meeting shows the focus-mode notice; turning it off and back on again must
        // not ask a second time, because of the box ticked above.
        assertTrue(sdk().getHxSettingService().isFocusModeEnable());
        assertTrue(Start.texts(meeting.getWindow().getDecorView()).contains("已开启专注模式，参会者只能看到主持人和联席主持人的视频"));
        more(meeting, "关闭专注模式");
        assertFalse(sdk().getHxSettingService().isFocusModeEnable());
        more(meeting, "专注模式");
        assertTrue(sdk().getHxSettingService().isFocusModeEnable());
    }

    @Test
    public void anApplauseRisesAndGoesAway() throws Exception {
        ViewGroup barrage = (ViewGroup) bar(R.id.layout_root_emoji_barrage);
        more(meeting, null).findViewById(R.id.iv_emoji_applause).performClick();
        // The applause must first appear in the barrage; after pace(2000) the barrage must be
        // empty again.
        SdkHarness.await(() -> barrage.getChildCount() > 0);
        SdkHarness.pace(2000);
        assertEquals(0, barrage.getChildCount());
    }

    @Test
    public void beautySettingsAndTheSafeDrivingPage() throws Exception {
        more(meeting, "美颜");
        Activity preview = next(meeting);
        // The beauty item opens the preview screen flagged with isBeauty, together with a dialog
        // about beauty.
        assertTrue(preview.getIntent().getBooleanExtra("isBeauty", false));
        assertTrue(Start.texts(dialog()).toString(), Start.texts(dialog()).contains("美颜"));
        ShadowDialog.getLatestDialog().dismiss();
        preview.finish();

        pace(1010);
        more(meeting, "设置");
        Activity settings = next(meeting);
        assertEquals("MeetingSettingsActivity", settings.getClass().getSimpleName());
        // Turns safe driving on from settings; the driving page is then reached by moving the
        // meeting's pager to item 0.
        settings.findViewById(R.id.item_safe_driving_mode).findViewById(R.id.st_switch).performClick();
        settings.finish();
        settle();

        ViewPager pages = pager(meeting.getWindow().getDecorView());
        pages.setCurrentItem(0); // a swipe to the left-hand page
        settle();
        // Entering the page toasts that safe driving is on, and the page's mic button unmutes this
        // device.
        assertTrue(toasted("已开启安全驾驶模式"));
        pace(600);
        meeting.findViewById(R.id.iv_driver_mic).performClick();
        settle();
        assertFalse(sdk().getHxAudioService().isMute());
    }

    /**
     * Depth-first search for the first ViewPager under v; returns null if there is none.
     */
    private static ViewPager pager(View v) {
        if (v instanceof ViewPager) return (ViewPager) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ViewPager p = pager(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        return null;
    }

    @Test
    @Config(shadows = ShadowPictureInPicture.class)
    public void minimiseGoesToPictureInPictureOnceTheUserAllowsIt() throws Exception {
        // The device reports picture-in-picture support, but the app-op is set to ignored, so
        // minimising must first explain the missing permission and then open the system
        // picture-in-picture settings.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), meeting.getPackageName(), AppOpsManager.MODE_IGNORED);
        more(meeting, "最小化");
        assertTrue(Start.texts(dialog()).contains("未开启画中画权限，请在设置中允许后再最小化会议"));
        tap(dialog(), "我知道了");
        Intent settings = shadowOf(meeting).getNextStartedActivity();
        assertEquals("android.settings.PICTURE_IN_PICTURE_SETTINGS", settings.getAction());

        // Once the app-op is allowed, minimising enters picture-in-picture, which shows the movie
        // view and hides the main layout.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), meeting.getPackageName(), AppOpsManager.MODE_ALLOWED);
        more(meeting, "最小化");
        assertTrue(meeting.isInPictureInPictureMode());
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.movie).getVisibility());
        assertEquals(View.GONE, meeting.findViewById(R.id.layout_root).getVisibility());
    }

    private Activity participants() throws Exception {
        tapBar(meeting, R.id.iv_contact);
        return next(meeting);
    }

    /** Participants → the manager's menu → 入会选项: the joining options. */
    private static Activity joiningOptions(Activity list) throws Exception {
        // Paces before tapping the toolbar icon, which opens the manager menu as a dialog; its
        // joining-options item opens the next screen.
        pace(1010);
        list.findViewById(R.id.toolbar_icon_right_right).performClick();
        settle();
        tap(dialog(), "入会选项");
        return next(list);
    }

    /**
     * Each option row holds its switch under st_switch; one click toggles it, and settle lets the
     * result show.
     */
    private static void flip(Activity screen, int item) throws InterruptedException {
        screen.findViewById(item).findViewById(R.id.st_switch).performClick();
        settle();
    }

    @Test
    public void renameMyselfThenMuteAndInviteAllToUnmute() throws Exception {
        Activity list = participants();
        tap(list.getWindow().getDecorView(), "13800000001");
        tap(dialog(), "修改显示名称");
        EditText name = dialog().findViewById(R.id.edit_message);
        // A name made only of spaces is refused with a toast, and the same field is then reused
        // for a real name.
        name.setText("   ");
        tap(dialog(), "保存");
        assertTrue(toasted("不能只输入空格"));
        name.setText("小王");
        tap(dialog(), "保存");
        settle();
        assertTrue(toasted("修改成功"));
        // The new name must show in the participants list, not only in the toast.
        assertTrue(Start.texts(list.getWindow().getDecorView()).contains("小王"));

        pace(1010);
        list.findViewById(R.id.tv_all_mute).performClick();
        settle();
        dialog().findViewById(R.id.tv_positive).performClick(); // 全体静音
        assertTrue(toasted("操作成功"));
        pace(1010);
        list.findViewById(R.id.tv_cancel_all_mute).performClick();
        settle();
        // Cancelling mute-all toasts an invitation to unmute instead of unmuting anyone.
        assertTrue(toasted("已邀请所有成员解除静音"));
    }

    @Test
    public void renameDialogShowsSaveActiveForTheCurrentName() throws Exception {
        Activity list = participants();
        tap(list.getWindow().getDecorView(), "13800000001");
        tap(dialog(), "修改显示名称");
        android.widget.TextView save = dialog().findViewById(R.id.tv_positive);
        // With the current name still in the field, save is enabled and uses the brand colour.
        assertTrue(save.isEnabled());
        assertEquals(list.getColor(R.color.brand100), save.getCurrentTextColor());
    }

    @Test
    public void joiningOptionsHostToolsAndLocalRecording() throws Exception {
        Activity list = participants();
        Activity options = joiningOptions(list);
        flip(options, R.id.item_lock_meeting);
        assertTrue(toasted("会议已锁定"));
        // Locking from the joining options shows a toast and sets the SDK's locked state.
        assertTrue(sdk().isMeetingLocked());
        options.finish();
        list.finish();

        pace(1010);
        more(meeting, "设置");
        Activity settings = next(meeting);
        settings.findViewById(R.id.rl_host_tool).performClick();
        Activity tools = next(settings);
        flip(tools, R.id.item_record_local); // everyone may record locally: nobody needs to ask
        // Once everyone may record, the switch for asking permission to record is disabled.
        assertFalse(tools.findViewById(R.id.item_apply_record_local).findViewById(R.id.st_switch).isEnabled());
        tools.finish();
        settings.finish();

        pace(1010);
        more(meeting, "录制");
        tap(dialog(), "本地录制设置");
        Activity record = next(meeting);
        View permission = record.findViewById(R.id.item_permisson);
        // The recording permission starts at all members and changes to host-only through its
        // dialog.
        assertTrue(Start.texts(permission).contains("所有成员"));
        permission.performClick();
        settle();
        tap(dialog(), "仅主持人");
        assertTrue(Start.texts(permission).contains("仅主持人"));
    }

    // ---- rules the jobs rest on ----

    @Test
    public void theHostKeepsTheRightsWithdrawnFromParticipants() throws Exception {
        Activity list = participants();
        Activity options = joiningOptions(list);
        flip(options, R.id.item_open_video);
        flip(options, R.id.item_send_response);
        flip(options, R.id.item_chane_name);
        // All three rights are now withdrawn from participants.
        assertFalse(sdk().getHxParticipantsService().isParticipantsUnMuteSelfVideoAllowed()
                || sdk().getHxParticipantsService().isParticipantsToSendResponseAllowed() || sdk().getHxParticipantsService().isParticipantsRenameAllowed());
        options.finish();

        tap(list.getWindow().getDecorView(), "13800000001");
        tap(dialog(), "修改显示名称");
        // The host still gets the rename dialog, titled for renaming oneself.
        assertTrue(Start.texts(dialog()).contains("修改我的名称"));
        ShadowDialog.getLatestDialog().dismiss();
        list.finish();

        tapBar(meeting, R.id.iv_video);
        assertEquals(R.drawable.icon_view_toolbar_video, icon(R.id.iv_video));
        more(meeting, null).findViewById(R.id.iv_emoji_applause).performClick();
        settle();
        assertTrue(applauded());
        // The host turns video on and applauds without seeing any of the refusal toasts meant for
        // participants.
        assertFalse(toasted(meeting.getString(R.string.host_unallow_u_video_on_prompt)) || toasted(meeting.getString(R.string.host_unallow_u_react_prompt))
                || toasted(meeting.getString(R.string.host_no_allow_u_2_edit_display)));
    }
}
