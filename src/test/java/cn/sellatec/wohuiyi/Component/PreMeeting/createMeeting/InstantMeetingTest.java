/*
 * Exercises the quick meeting and the personal room's settings from a logged-in home that
 * Flow.home builds for one account on a fresh PlatformServer; Flow.end closes it after each test.
 * personalRoom walks from home to the create screen, follows its room-settings link, and waits
 * until the room shows the name held in me.meetingSettings, so later taps act on loaded data. The
 * cover tests push a generated photo through UCrop to CropActivity and return the crop to the
 * cover screen. They then read the file id from the PersonalCoverViewModel of that screen's first
 * fragment, and that id must reach the room's settings on the server.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.createMeeting;

import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.await;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.next;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.string;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.tap;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Flow;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Crop.CropActivity;
import cn.sellatec.wohuiyi.Core.Crop.UCrop;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.PlatformServer.Account;
import standin.PlatformServer.Meeting;
import standin.SdkHarness;
import standin.Start;

/** An instant meeting from home, the personal room's settings and its cover. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InstantMeetingTest {
    private PlatformServer server;
    private Account me;
    /**
     * The home screen started in setUp; every test begins from it.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = Flow.server();
        me = server.addAccount("13800000001", "Secret123");
        home = Flow.home(server, me);
    }

    @After
    public void tearDown() {
        Flow.end(server);
    }

    /** Home, quick meeting, then the personal room's settings from it. */
    private Activity personalRoom() throws Exception {
        tap(home, R.id.create_meeting);
        Activity create = next(home);
        // The create screen fills in after it loads, so the test waits until the settings link
        // text appears before tapping it.
        await(() -> texts(create).contains(string(R.string.pm_room_settings)));
        Flow.tapText(create.getWindow().getDecorView(), string(R.string.pm_room_settings));
        Activity room = next(create);
        // Waits for the room's current name from the server's settings, which shows the screen has
        // loaded its data.
        await(() -> texts(room).contains(me.meetingSettings.getString("self_meet_theme_name")));
        return room;
    }

    @Test
    public void quickMeetingOpensInMyRoomAndItsScreen() throws Exception {
        tap(home, R.id.create_meeting);
        Activity create = next(home);
        tap(create, R.id.tv_start);
        // Waits for the meeting screen that the create screen starts.
        assertEquals(MeetingActivity.class, Flow.awaitNext(home).getClass());
        // The running meeting is keyed by the account's own meet_id, and its topic is the personal
        // room's name.
        Meeting running = server.meetings.get(me.meet_id);
        assertEquals(me.meetingSettings.getString("self_meet_theme_name"), running.topic);
        assertTrue(running.members.contains(me.user_id));
    }

    @Test
    public void personalRoomKeepsItsNewNameAndRefusesAnEmptyOne() throws Exception {
        Activity room = personalRoom();
        tap(room, R.id.iv_edit_personal_room);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_message)).setText("   ");
        Flow.confirm();
        tap(room, R.id.btn_save);
        assertTrue(texts(room).contains(string(R.string.meeting_theme_space_only_forbid)));

        tap(room, R.id.iv_edit_personal_room);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_message)).setText("研发部会议室");
        Flow.confirm();
        tap(room, R.id.btn_save);
        // The room screen finishes after a successful save, so the settings are read only once it
        // is finishing.
        await(room::isFinishing);
        assertEquals("研发部会议室", me.meetingSettings.getString("self_meet_theme_name"));
    }

    @Test
    public void croppedCoverIsUploadedAndSavedWithTheRoom() throws Exception {
        Activity room = personalRoom();
        tap(room, R.id.icon_right_middle);
        Activity cover = next(room);
        assertEquals(PersonalCoverActivity.class, cover.getClass());

        // the photo picked in the gallery goes to the crop screen, as the picker's callback sends it
        UCrop.of(SdkHarness.photo(cover, Color.GREEN, 300, 200), Uri.fromFile(new File(cover.getCacheDir(), "cropImage.jpeg")))
                .withTargetActivity(CropActivity.class).withAspectRatio(1, 1).start(cover);
        // The crop intent is taken from the cover screen's shadow and opened directly as
        // CropActivity.
        Intent crop = shadowOf(cover).peekNextStartedActivityForResult().intent;
        // Builds the request for a 300×200 green photo, cropped to 1:1 into cropImage.jpeg in the
        // cover screen's cache.
        Activity cropper = Start.open(CropActivity.class, crop);
        tap(cropper, R.id.btn_save);
        // Delivers the crop screen's result back to the cover screen, which starts the upload.
        Flow.result(cover, cropper);
        // The view model is scoped to the cover screen's first fragment, so this provider returns
        // the instance that screen uses.
        PersonalCoverViewModel picked = new ViewModelProvider(((FragmentActivity) cover).getSupportFragmentManager().getFragments().get(0))
                .get(PersonalCoverViewModel.class);
        await(() -> picked.meet_background != null && !picked.meet_background.isEmpty()); // the upload answered its file id
        String fid = picked.meet_background;
        // The server holds exactly the cropped file's bytes under the returned id.
        assertArrayEquals(Files.readAllBytes(new File(cover.getCacheDir(), "cropImage.jpeg").toPath()), server.files.files.get(fid));

        // Leaving the cover screen and then saving the room must carry the file id into
        // meet_background.
        tap(cover, R.id.ll_icon_left);
        tap(room, R.id.btn_save);
        await(room::isFinishing);
        assertEquals(fid, me.meetingSettings.getString("meet_background"));
    }

    @Test
    public void aCoverCroppedJustBeforeLeavingIsStillSaved() throws Exception {
        Activity room = personalRoom();
        tap(room, R.id.icon_right_middle);
        Activity cover = next(room);
        UCrop.of(SdkHarness.photo(cover, Color.GREEN, 300, 200), Uri.fromFile(new File(cover.getCacheDir(), "cropImage.jpeg")))
                .withTargetActivity(CropActivity.class).withAspectRatio(1, 1).start(cover);
        Activity cropper = Start.open(CropActivity.class, shadowOf(cover).peekNextStartedActivityForResult().intent);
        tap(cropper, R.id.btn_save);
        PersonalCoverViewModel picked = new ViewModelProvider(((FragmentActivity) cover).getSupportFragmentManager().getFragments().get(0))
                .get(PersonalCoverViewModel.class);
        SdkHarness.result(cover, cropper); // the crop comes back and its upload starts

        tap(cover, R.id.ll_icon_left); // left before the upload answers
        // The id still arrives after the cover screen was left.
        await(() -> picked.meet_background != null && !picked.meet_background.isEmpty());
        tap(room, R.id.btn_save);
        await(room::isFinishing);
        // The room save made after that carries the late id into meet_background.
        assertEquals(picked.meet_background, me.meetingSettings.getString("meet_background"));
    }
}
