/*
 * Drives the settings screen and its sub-screens, checking each choice against the SDK's setting
 * or audio service, AppCompat's night mode, popups, toasts or files on disk. setUp adds two tip
 * entries on the server, waits until home has fetched them, then opens the centre and settings by
 * their shown labels. The helpers flip a row's switch, open a row's screen, and pick a dialog
 * option. The open and choose helpers sleep a second first, because the screens ignore a tap that
 * follows another within that time. tearDown ends the server session and restores follow-system
 * night mode, as the theme switch changes it for the process.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.fastjson.JSON;
import com.hx.hxmain.Welcome.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXAudioModeAndConfigure;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEchoCancellationLevel;
import cn.sellatec.hxsdk.HxEnum.HXSuppressBackgroundNoiseLevel;
import cn.sellatec.hxsdk.HxEnum.HXVideoHardwareEncodeType;
import cn.sellatec.hxsdk.Model.Request.HXBeautyParam;
import cn.sellatec.hxsdk.Service.iInterface.IHxSettingService;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.VideoPreview.VideoPreviewActivity;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** The settings screens, from home → personal centre → settings, as the engine stand-in then holds them. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private PlatformServer server;
    private Activity home;
    /**
     * The settings screen every test starts from; the sub-screens are opened from it.
     */
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        server = SdkHarness.server();
        Flow.signIn(server, "13800000001", "Secret123", true);
        Flow.clearToasts();
        // Each tip carries an icode and per-language values under keys 10 and 11; this first one
        // is the text the dark-mode row's info icon shows.
        server.tips.add(JSON.parseObject("{\"icode\":111130004,\"ivalue\":[{\"key\":\"10\",\"value\":\"跟随手机的深色模式\"},{\"key\":\"11\",\"value\":\"Follows the phone's dark mode\"}]}"));
        server.tips.add(JSON.parseObject("{\"icode\":111130020,\"ivalue\":[{\"key\":\"10\",\"value\":\"适合说话\"},{\"key\":\"11\",\"value\":\"For speech\"}]}"));
        home = Start.launcher();
        // Waits on the second tip, because home fetches the tips asynchronously and the settings
        // rows only show icons for tips already held.
        SdkHarness.await(() -> !LanguageTipDataHolder.getInstance().getTipByIcode("111130020").isEmpty()); // home fetched the tips
        home.findViewById(R.id.iv_left).performClick();
        Activity centre = SdkHarness.next(home);
        // The settings row is found by its shown label rather than by a view id.
        SdkHarness.tap(centre.getWindow().getDecorView(), "设置");
        settings = SdkHarness.next(centre);
    }

    @After
    public void tearDown() throws Exception {
        SdkHarness.end(server);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM); // as the app starts
    }

    private static IHxSettingService engine() {
        return HXSdk.getInstance().getMeetingService().getHxSettingService();
    }

    /** Taps the switch of the row; returns whether it is now on. */
    private static boolean flip(Activity screen, int row) {
        // Every settings row holds a switch with the same id, so it is looked up inside that row's
        // view.
        Switch on = screen.findViewById(row).findViewById(R.id.st_switch);
        on.performClick();
        // The state after the click is returned, so callers compare it with the engine whichever
        // way the switch started.
        return on.isChecked();
    }

    /** Taps the row showing the label that opens another screen (one tap a second) and returns that screen. */
    private static Activity open(Activity from, int label) throws Exception {
        // The sleep spaces this tap a second after any earlier tap, which the screens need before
        // they accept another one.
        Thread.sleep(1000);
        SdkHarness.tap(from.getWindow().getDecorView(), from.getString(label));
        return SdkHarness.next(from);
    }

    /** Taps the row showing the label (one tap a second) and, in the list it shows, the option. */
    private static void choose(Activity screen, int label, String option) throws Exception {
        Thread.sleep(1000);
        SdkHarness.tap(screen.getWindow().getDecorView(), screen.getString(label));
        // The option is tapped in the latest dialog, the list that the row tap opened.
        SdkHarness.tap(SdkHarness.dialog(), option);
    }

    @Test
    public void eachSwitchHandsItsValueToTheEngine() {
        // The open-mic switch is stored inverted as always-mute, so the engine holds the opposite
        // of the switch; camera-on-entry at 567 works the same way.
        assertEquals(!flip(settings, R.id.item_open_mic_when_i_enter), engine().isAlwaysMuteMicWhenJoinVoipEnabled());
        // Checked once after the first switch: a successful change shows the operation-succeeded
        // toast on the settings window.
        assertTrue(Flow.toasts(settings, settings.getString(R.string.ops_suc)));
        assertEquals(flip(settings, R.id.item_play_tone_when_open_mic), HXSdk.getInstance().getMeetingService().getHxAudioService().isUnMutePlaySoundEnable());
        assertEquals(!flip(settings, R.id.item_open_camera_when_i_enter), engine().isAutoTurnOffVideoWhenJoinMeetingEnabled());
        assertEquals(flip(settings, R.id.item_hide_attendees_without_video), engine().isHideNoVideoUsersOnWallViewEnabled());
        assertEquals(flip(settings, R.id.item_hide_my_video), engine().isHideMyVideoEnable());
        assertEquals(flip(settings, R.id.item_show_attendees_name), engine().isAlwaysShowNameOnVideoEnabled());
        assertEquals(flip(settings, R.id.item_show_video_preview), engine().isVideoPreviewDialogEnabled());
        assertEquals(flip(settings, R.id.item_show_meeting_time), engine().isShowElapseTimeEnabled());
        assertEquals(flip(settings, R.id.item_safe_driving_mode), engine().isSafeDrivingModeEnable());
        // Switching on gives the System skin and MODE_NIGHT_FOLLOW_SYSTEM; switching off gives
        // White and MODE_NIGHT_NO.
        boolean followSystem = flip(settings, R.id.item_dark_mode_tracking_system);
        assertEquals(followSystem ? HXClientSkinType.System : HXClientSkinType.White, engine().getClientSkin());
        assertEquals(followSystem ? AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM : AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        shadowOf(Looper.getMainLooper()).idle(); // the open screens are recreated in that theme
        // Only a recreated home leaves old fragments whose SDK callbacks must be released; if home
        // survived, the harness still holds it.
        if (home.isDestroyed()) Flow.release(home);
    }

    @Test
    public void chosenLanguageIsSavedAndTheAppStartsAgain() throws Exception {
        choose(settings, R.string.lauguage_m, "English");
        // Choosing a language asks for confirmation; the language is saved only after continue is
        // tapped.
        Flow.tapInDialog(settings.getString(R.string.cntiu));
        assertEquals("en", engine().getClientLanguage());

        // A second later the app starts its launcher in a new task and ends its process: here
        // the test's, so the end is refused and noted.
        AtomicBoolean ended = new AtomicBoolean();
        // The current manager is kept and put back in finally, so later tests run under it.
        SecurityManager host = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // The flag is set before throwing, so the attempt to end the process is recorded
                // even though the process never ends.
                ended.set(true);
                throw new SecurityException("the process stays");
            }
        });
        try {
            // The wait keeps the main looper running until the delayed end is attempted.
            SdkHarness.await(ended::get);
        } catch (SecurityException refused) {
            // thrown out of the main looper's task that ended the process
        } finally {
            System.setSecurityManager(host);
        }
        assertTrue(ended.get());
        Intent relaunch = shadowOf(settings.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), relaunch.getComponent().getClassName());
        // The clear-task flag makes the welcome screen start a fresh task instead of stacking on
        // the old screens.
        assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(settings.isFinishing());
    }

    @Test
    public void advancedAudioChoicesReachTheEngine() throws Exception {
        Activity audio = open(settings, R.string.advanced_audio_settings);
        // High noise suppression is stored as the enum's int value, which the assertion compares.
        choose(audio, R.string.noise_suppression, audio.getString(R.string.high)); // meeting mode's rows
        assertEquals(HXSuppressBackgroundNoiseLevel.High.getValue(), engine().getSuppressBackgroundNoiseLevel());
        // Echo cancellation starts off, so one flip turns it on.
        assertTrue(flip(audio, R.id.item_aec1));
        assertTrue(engine().isEchoCancellationEnabled());
        choose(audio, R.string.echo_cancellation_level, audio.getString(R.string.high));
        assertEquals(HXMeetingEchoCancellationLevel.High, engine().GetEchoCancellationLevel());

        choose(audio, R.string.audio_mode, audio.getString(R.string.musical_mode));
        assertEquals(HXAudioModeAndConfigure.Musician, engine().getAudioModeAndConfigure());
        choose(audio, R.string.sound_quality_effect, audio.getString(R.string.stereo)); // stereo and hi-fi exclude each other
        // Choosing stereo opens a confirmation dialog; the setting reaches the engine only after
        // confirm is tapped.
        SdkHarness.tap(SdkHarness.dialog(), audio.getString(R.string.confirm));
        assertTrue(engine().isStereoAudioEnable());
        assertFalse(engine().isHighFidelityMusicModeEnabled());
        assertTrue("the echo cancellation ticked before stays", engine().isEchoCancellationEnabled());
    }

    @Test
    public void echoCancellationLeftOutOfTheSoundEffectsCanBeTickedAgain() throws Exception {
        Activity audio = open(settings, R.string.advanced_audio_settings);
        choose(audio, R.string.audio_mode, audio.getString(R.string.musical_mode));
        choose(audio, R.string.sound_quality_effect, audio.getString(R.string.stereo));
        SdkHarness.tap(SdkHarness.dialog(), audio.getString(R.string.confirm));
        assertFalse(engine().isEchoCancellationEnabled());

        choose(audio, R.string.sound_quality_effect, audio.getString(R.string.aec));
        SdkHarness.tap(SdkHarness.dialog(), audio.getString(R.string.confirm));
        assertTrue(engine().isEchoCancellationEnabled());
    }

    @Test
    public void aSettingsTipAndAnOptionsTipShowByThem() throws Exception {
        // The icon is visible because a tip for this row was fetched in setUp.
        View des = settings.findViewById(R.id.item_dark_mode_tracking_system).findViewById(R.id.iv_des);
        assertEquals(View.VISIBLE, des.getVisibility());
        des.performClick();
        // The popup holds exactly one text, the key 10 value of that tip.
        assertEquals(Arrays.asList("跟随手机的深色模式"), Start.texts(shadowOf(settings.getApplication()).getLatestPopupWindow().getContentView()));

        Activity audio = open(settings, R.string.advanced_audio_settings);
        Thread.sleep(1000);
        SdkHarness.tap(audio.getWindow().getDecorView(), audio.getString(R.string.audio_mode));
        // The dialog lists, in this order, its title, meeting mode, a single details entry, music
        // mode and cancel.
        assertEquals(Arrays.asList("音频模式", "会议模式", "详情", "音乐模式", "取消"), SdkHarness.dialogTexts());
        // Music mode's own info icon is kept in the layout but hidden, so its row keeps the same
        // width.
        assertEquals(View.INVISIBLE, ((View) SdkHarness.find(SdkHarness.dialog(), "音乐模式").getParent()).findViewById(R.id.iv_des).getVisibility());
    }

    @Test
    public void advancedVideoSwitchesReachTheEngine() throws Exception {
        Activity video = open(settings, R.string.advanced_video_settings);
        assertEquals(flip(video, R.id.item_ai_video_noise_reduction), engine().isTemporalDeNoiseEnabled());
        assertEquals(flip(video, R.id.item_ai_dark_scene_enhancement), engine().isLightAdaptionEnabled());
        // The super-resolution receive row maps to the Rtx hardware-encode type in the engine.
        assertEquals(flip(video, R.id.item_optimizes_video_receive_video_hyper), engine().isHardwareEncodeEnabled(HXVideoHardwareEncodeType.Rtx));
        assertEquals(flip(video, R.id.item_low_res_hd), engine().isLowBitrateHDVideoEnabled());
        assertEquals(flip(video, R.id.item_video_mirroring), engine().isVideoMirrorEffectEnabled());
    }

    @Test
    public void cameraPreviewMirrorAndBeautyReachTheEngine() throws Exception {
        // Granted before the preview screen opens, because that screen uses the camera.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity video = open(settings, R.string.advanced_video_settings);
        Activity preview = open(video, R.string.beauty);
        assertEquals(VideoPreviewActivity.class, preview.getClass());

        preview.findViewById(R.id.iv_mirror).performClick();
        // A single tap on mirror turns mirroring on in the engine.
        assertTrue(engine().isVideoMirrorEffectEnabled());
        Thread.sleep(1000); // the screen takes one tap a second
        preview.findViewById(R.id.iv_switch_camera).performClick();
        assertEquals(preview.getString(R.string.ops_suc), SdkHarness.toast());

        Dialog beauty = ShadowDialog.getLatestDialog();
        beauty.findViewById(R.id.item_beauty_filter).findViewById(R.id.st_switch).performClick(); // the slider shows only with beauty on
        ((SeekBar) beauty.findViewById(R.id.seek_bar)).setProgress(60); // smoothing, the tab it opens on
        // The engine returns the beauty parameters as JSON, which is parsed back to check single
        // fields.
        HXBeautyParam set = JSON.parseObject(engine().getBeautyParamy(), HXBeautyParam.class);
        assertTrue(set.isEnable());
        // The slider's progress reaches the engine unchanged as smoothing: 60 set, 60 stored.
        assertEquals(60, set.getGrindingSkin());
        SdkHarness.tap(beauty.getWindow().getDecorView(), preview.getString(R.string.core_restore_default));
        assertEquals(0, JSON.parseObject(engine().getBeautyParamy(), HXBeautyParam.class).getGrindingSkin()); // the engine's defaults
    }

    @Test
    public void restoringBeautyDefaultsLeavesBeautyOff() throws Exception {
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity preview = open(open(settings, R.string.advanced_video_settings), R.string.beauty);
        Dialog beauty = ShadowDialog.getLatestDialog();
        beauty.findViewById(R.id.item_beauty_filter).findViewById(R.id.st_switch).performClick();
        ((SeekBar) beauty.findViewById(R.id.seek_bar)).setProgress(60);
        SdkHarness.tap(beauty.getWindow().getDecorView(), preview.getString(R.string.core_restore_default));
        // Restoring defaults turns beauty off, even after it was switched on and the slider moved.
        assertFalse(JSON.parseObject(engine().getBeautyParamy(), HXBeautyParam.class).isEnable()); // the defaults have it off
    }

    @Test
    public void clearCacheEmptiesTheLogAndCacheFolders() throws Exception {
        File cached = new File(settings.getCacheDir(), "picture.jpg");
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        File log = new File(settings.getFilesDir(), "log");
        // The SDK has already written log files during startup; asserting that they exist makes
        // the emptiness check after clearing meaningful.
        assertTrue(Files.walk(log.toPath()).anyMatch(Files::isRegularFile));

        Activity clear = open(settings, R.string.clear_cache);
        // Deletion finishes within the click, so both files are already gone when the checks run;
        // only the success toast waits for the animation.
        clear.findViewById(R.id.tv_start).performClick();
        assertFalse(cached.exists());
        assertFalse(Files.walk(log.toPath()).anyMatch(Files::isRegularFile));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the broom turns once
        assertTrue(Flow.toasts(clear, clear.getString(R.string.clear_buffer_suc)));
    }

    @Test
    public void leavingClearCacheWhileTheBroomTurnsIsSafe() throws Exception {
        Activity clear = open(settings, R.string.clear_cache);
        clear.findViewById(R.id.tv_start).performClick();
        // Leaving while the animation runs means its end fires after the screen is gone; the test
        // passes when that end throws nothing and the screen is destroyed.
        clear.finish(); // left at once
        Start.back(settings);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the broom's turn would end now
        assertTrue(clear.isDestroyed());
    }

    @Test
    public void tappingTheAboutLogoExportsTodaysLogsToDownloads() throws Exception {
        Activity about = open(settings, R.string.about_haoxin);
        about.findViewById(R.id.iv_app_logo).performClick();
        File exported = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "hx/hxsdk.log");
        // LocalDate.now() prints as yyyy-MM-dd, which names today's log folder.
        String log = new String(Files.readAllBytes(new File(about.getFilesDir(), "log/" + LocalDate.now() + "/hxsdk.log").toPath()));
        assertTrue(exported.length() > 0);
        // The log keeps growing after the export, so the export is checked as a prefix of today's
        // log rather than as equal to it.
        assertTrue(log.startsWith(new String(Files.readAllBytes(exported.toPath()))));
        // The toast tells the user to fetch the file from the Download/hx folder in the file
        // manager.
        assertEquals("请去文件管理器【Download/hx】文件夹下自取", SdkHarness.toast());
    }
}
