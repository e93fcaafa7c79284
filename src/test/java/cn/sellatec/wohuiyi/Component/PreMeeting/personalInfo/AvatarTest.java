/*
 * Checks the two ways the app changes the signed-in account's avatar by driving its real screens
 * under Robolectric, with native graphics so that bitmap pixels can be read back. Each test signs
 * in a new personal account. changeAvatar then walks from home to the change-avatar screen and
 * taps its change button, which opens a chooser dialog. The photo test feeds a generated red image
 * through the picker's result listener, runs the crop screen, and hands the crop result back. It
 * then checks the bytes the server stored, the saved login, and the personal centre's header. The
 * default test picks a grid cell and checks the saved file id.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hx.hxutils.Router.RouterTable;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ChangeAvatar.ChangeAvatarActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Crop.CropActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.DefaultAvatar.DefaultAvatarActivity;
import cn.sellatec.wohuiyi.Core.Crop.UCrop;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** The avatar, from a cropped photo or the platform's defaults, as the server holds it and the personal centre shows it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {
    /**
     * Created fresh for each test; its files map holds every uploaded or default avatar, keyed by
     * file id.
     */
    private PlatformServer server;
    /**
     * The server's record for the signed-in user; the tests read its avatar field after the app
     * saves, so the field shows what the server now holds.
     */
    private PlatformServer.Account me;
    /**
     * Set by changeAvatar and kept so the photo test can reopen the personal centre from this
     * launcher screen after the change screen has finished.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = SdkHarness.server();
        // Passing true makes the personal account the current one, so the launcher opens home
        // directly rather than asking for an account.
        me = Flow.signIn(server, "13800000001", "Secret123", true);
    }

    @After
    public void tearDown() throws Exception {
        SdkHarness.end(server);
        Glide.tearDown(); // its threads and caches belong to this test's app
    }

    /** Home → personal centre → my info → avatar: the change-avatar screen. */
    private Activity changeAvatar() throws Exception {
        // Each SdkHarness.next call returns the screen the previous click started, so the clicks
        // must run in this order; the class check fails before the change button is tapped if
        // another screen came up.
        home = Start.launcher();
        home.findViewById(R.id.iv_left).performClick();
        Activity centre = SdkHarness.next(home);
        centre.findViewById(R.id.rl_my_info).performClick();
        Activity info = SdkHarness.next(centre);
        info.findViewById(R.id.ll_avatar).performClick();
        Activity change = SdkHarness.next(info);
        assertEquals(ChangeAvatarActivity.class, change.getClass());
        change.findViewById(R.id.btn_change).performClick();
        return change;
    }

    @Test
    public void croppedPhotoIsUploadedAndBecomesTheAvatarThePersonalCentreShows() throws Exception {
        Activity change = changeAvatar();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the picker refuses a second open within 600 ms of device uptime
        SdkHarness.tap(SdkHarness.dialog(), change.getString(R.string.select_a_photo));
        // The gallery (the device's picker) hands back the picked photo through the listener the app gave it.
        LocalMedia picked = LocalMedia.create();
        // The image is 400×300 and entirely red, so any crop of it keeps a red centre pixel for
        // centreIsRed to find.
        picked.setPath(SdkHarness.photo(change, Color.RED, 400, 300).toString());
        // Calls the listener the app registered with the picker, passing a one-item list as the
        // picker would after a selection; this is what makes the change screen request the crop
        // screen.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(Collections.singletonList(picked)));

        // The crop screen was only requested, not created, so its intent is taken from the change
        // screen's started-for-result record and the screen is built from it.
        ShadowActivity.IntentForResult cropping = shadowOf(change).getNextStartedActivityForResult();
        assertEquals(CropActivity.class.getName(), cropping.intent.getComponent().getClassName());
        Activity crop = Start.open(CropActivity.class, cropping.intent);
        crop.findViewById(R.id.btn_save).performClick();
        Intent result = shadowOf(crop).getResultIntent();
        // Only once the crop result reaches the change screen does the upload start; the screen
        // finishes after the server has the file, which the await waits for.
        shadowOf(change).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), result);
        SdkHarness.await(change::isFinishing);

        // The server stores the uploaded file's id as the account's avatar, so the same id indexes
        // the stored bytes in the files map.
        String fid = me.avatar;
        assertArrayEquals(Files.readAllBytes(new File(UCrop.getOutput(result).getPath()).toPath()), server.files.files.get(fid));
        assertEquals(fid, PreferencesManager.getLoginUser(RuntimeEnvironment.getApplication()).getAvatar());

        // A new centre screen is started from home so that it loads the avatar afresh rather than
        // showing an earlier image.
        RouterTable.startActivity(RouterTable.PersonalInfoHome).navigate(home); // the personal centre, opened again
        Activity centre = SdkHarness.next(home);
        ImageView header = centre.findViewById(R.id.iv_header);
        // Glide sets the image asynchronously, so the wait covers both the drawable becoming a
        // bitmap and its colour.
        SdkHarness.await(() -> header.getDrawable() instanceof BitmapDrawable && centreIsRed(header));
    }

    /**
     * The thresholds leave room for scaling and compression: a pure red pixel (255, 0, 0) passes,
     * while a mid-gray pixel (128, 128, 128) fails on red.
     */
    private static boolean centreIsRed(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int pixel = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.red(pixel) > 200 && Color.green(pixel) < 60;
    }

    @Test
    public void pickedDefaultAvatarIsSaved() throws Exception {
        Activity change = changeAvatar();
        SdkHarness.tap(SdkHarness.dialog(), change.getString(R.string.select_default_avatars));
        Activity defaults = SdkHarness.next(change);
        assertEquals(DefaultAvatarActivity.class, defaults.getClass());
        GridView grid = defaults.findViewById(R.id.grid_view);
        // Waits until the grid shows one cell per file the server holds, so that the cell at index
        // 2 exists and is the third.
        SdkHarness.await(() -> grid.getAdapter() != null && grid.getChildCount() == server.files.files.size());

        // Index 2 is the third cell; clicking its front view marks it as picked, and text_right
        // then saves the pick.
        grid.getChildAt(2).findViewById(R.id.v_front_bg).performClick();
        defaults.findViewById(R.id.text_right).performClick();
        SdkHarness.await(defaults::isFinishing);

        String third = "3"; // the file id of the platform's third default avatar
        assertEquals(third, me.avatar);
        assertEquals(third, PreferencesManager.getLoginUser(defaults).getAvatar());
        assertTrue("the change-avatar screen closes too", change.isFinishing());
    }
}
