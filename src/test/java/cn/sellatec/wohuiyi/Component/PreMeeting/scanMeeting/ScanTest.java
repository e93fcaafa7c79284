/*
 * Exercises the QR scanning paths with native graphics. Codes are drawn by CodeCreator and set in
 * front of the camera with CameraManager.setScene. The home scan button then opens
 * CaptureActivity, whose result routes home to a screen that depends on the code's content. Other
 * tests skip the camera: they start the result screens through RouterTable with the bundle a scan
 * would carry, or decode the meeting card's QR bitmap back into its link. setUp grants CAMERA and
 * makes two accounts, and tearDown clears the camera scene before ending the server.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.scanMeeting;

import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.await;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.next;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.tap;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.hx.hxutils.AESEncryption;
import com.hx.hxutils.Router.RouterTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.wohuiyi.Component.PreMeeting.Flow;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView.CustomWebViewActivity;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.zxing.android.CaptureActivity;
import cn.sellatec.wohuiyi.zxing.camera.CameraManager;
import cn.sellatec.wohuiyi.zxing.encode.CodeCreator;
import standin.PlatformServer;
import standin.PlatformServer.Account;
import standin.SdkHarness;

/** Scanning codes from home, the meeting QR card, a personal room's code and a meeting link's result. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    private PlatformServer server;
    private Account me, guest;
    /**
     * Each test sets home before calling scan, since scan taps and reads results on it.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = Flow.server();
        me = server.addAccount("13800000001", "Secret123");
        guest = server.addAccount("13800000002", "Secret123");
        // CaptureActivity runs with the CAMERA permission already granted to the application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // The scene is static camera state, so it is cleared to keep a code from one test out of
        // the next.
        CameraManager.setScene(null);
        Flow.end(server);
    }

    /** Home's scan button, with this code held in front of the camera; answers the screen the result opens. */
    private Activity scan(String code) throws Exception {
        // The QR is rendered at 400 by 400 pixels before the scan button is tapped, so the scanner
        // sees it on its first frames.
        CameraManager.setScene(CodeCreator.createQRCode(code, 400, 400, null));
        tap(home, R.id.iv_scan);
        Activity scanner = next(home);
        assertEquals(CaptureActivity.class, scanner.getClass());
        // The scanner finishes itself once it has a result; Flow.result then delivers that result
        // to home, whose next started activity the caller reads.
        await(scanner::isFinishing);
        Flow.result(home, scanner);
        return home;
    }

    @Test
    public void scannedCodesOpenWhatTheyCarry() throws Exception {
        JSONObject held = Flow.schedule(server, guest, "扫码的会", 60, "NONE", 0);
        home = Flow.home(server, me);
        // An invitation link with type=1, the meeting uuid and the host's userId opens
        // ScanResultInMeetingActivity. That screen gets the uuid as the meeting_uuid extra.
        String link = HxContant.InviteJoinMeeting + "type=1&uuid=" + held.getString("meet_uuid") + "&userId=" + guest.user_id;
        Activity result = next(scan(link));
        assertEquals(ScanResultInMeetingActivity.class, result.getClass());
        assertEquals(held.getString("meet_uuid"), result.getIntent().getStringExtra("meeting_uuid"));
        await(() -> texts(result).contains("扫码的会"));

        // A type=3 code holding the URL-encoded, encrypted user id opens the personal room result
        // screen instead.
        String room = HxContant.InviteJoinMeeting + "code=" + URLEncoder.encode(AESEncryption.encrypt(guest.user_id)) + "&type=3";
        assertEquals(ScanResultActivity.class, next(scan(room)).getClass());

        // Any other link with a query string opens the in-app web view with the scanned text as
        // its url extra, unchanged.
        Activity page = next(scan("https://www.example.com/notice?id=7"));
        assertEquals(CustomWebViewActivity.class, page.getClass());
        assertEquals("https://www.example.com/notice?id=7", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void scannedTextOrLinkWithoutQueryIsShown() throws Exception {
        home = Flow.home(server, me);
        Activity page = next(scan("https://www.example.com/notice"));
        assertEquals(CustomWebViewActivity.class, page.getClass());
        assertEquals("https://www.example.com/notice", page.getIntent().getStringExtra("url"));

        // Text that is not a link opens no screen; its content is shown in a dialog on home.
        scan("三楼 第二会议室");
        assertTrue(SdkHarness.dialogTexts().contains("三楼 第二会议室"));
    }

    @Test
    public void meetingCardCarriesTheInvitationLink() throws Exception {
        JSONObject held = Flow.schedule(server, me, "二维码的会", 60, "NONE", 0);
        home = Flow.home(server, me);
        await(() -> texts(home).contains("二维码的会"));
        // Tapping the row opens the meeting detail, whose right icon offers a menu that includes
        // the QR card.
        Flow.tapText(home.getWindow().getDecorView(), "二维码的会");
        Activity detail = next(home);
        await(() -> texts(detail).contains("二维码的会"));
        tap(detail, R.id.icon_right_middle);
        Flow.choose(Flow.string(R.string.pm_meeting_qr));
        Activity card = next(detail);
        assertTrue(texts(card).contains("二维码的会"));
        // The card's image view holds a BitmapDrawable, whose bitmap CaptureActivity.decode reads
        // back to text.
        Bitmap qr = ((BitmapDrawable) ((ImageView) card.findViewById(R.id.iv_card_qrcode)).getDrawable()).getBitmap();
        // The card encodes the same type=1 invitation link that the scanner routes, with me as
        // host.
        assertEquals(HxContant.InviteJoinMeeting + "type=1&uuid=" + held.getString("meet_uuid") + "&userId=" + me.user_id,
                CaptureActivity.decode(qr));
    }

    @Test
    public void personalRoomCodeShowsTheRoomAndJoinsIt() throws Exception {
        JSONObject open = new JSONObject();
        open.put("meetingId", guest.meet_id);
        open.put("topic", guest.meetingSettings.getString("self_meet_theme_name"));
        Flow.call(server, guest, "POST", PlatformServer.ENGINE + "/meeting/create", open);
        home = Flow.home(server, me);
        Bundle scanned = new Bundle();
        scanned.putString("userId", AESEncryption.encrypt(guest.user_id));
        // The bundle carries only the encrypted user id, as a scanned room code would; the screen
        // looks the room up from it.
        RouterTable.startActivityWithBundle(RouterTable.ScanResult, scanned).navigate(home);
        Activity room = next(home);
        await(() -> texts(room).contains(guest.meetingSettings.getString("self_meet_theme_name")));
        String id = guest.meet_id;
        // The room number is shown in groups of three and the rest, so "123456789" reads "123 456
        // 789".
        assertTrue(texts(room).contains(id.substring(0, 3) + " " + id.substring(3, 6) + " " + id.substring(6)));

        tap(room, R.id.btn_join);
        await(() -> server.meetings.get(guest.meet_id).members.contains(me.user_id));
    }

    @Test
    public void scannedScheduledMeetingIsJoinedInApp() throws Exception {
        JSONObject held = Flow.schedule(server, guest, "扫码入会", 5, "NONE", 0);
        JSONObject start = new JSONObject();
        start.put("meet_uuid", held.getString("meet_uuid"));
        // Starting the reservation makes the meeting running, so the scan result can offer an
        // in-app join.
        Flow.call(server, guest, "POST", "/reserve/start", start);
        home = Flow.home(server, me);
        Bundle scanned = new Bundle();
        scanned.putString("meeting_uuid", held.getString("meet_uuid"));
        scanned.putInt("type", 1);
        RouterTable.startActivityWithBundle(RouterTable.ScanResultInMeeting, scanned).navigate(home);
        Activity result = next(home);
        await(() -> texts(result).contains("扫码入会"));
        assertTrue(texts(result).contains(guest.user_name));

        tap(result, R.id.tv_enter_by_app);
        // Tapping the in-app entry must put me into the running meeting's member list on the
        // server.
        await(() -> server.meetings.get(held.getString("meet_id")).members.contains(me.user_id));
    }

    @Test
    public void scannedPersonalRoomCodeWithAPlusShowsTheRoom() throws Exception {
        while (!AESEncryption.encrypt(guest.user_id).contains("+")) // a room code whose Base64 holds a '+'
            guest = server.addAccount(String.format("138%08d", server.accounts.size() + 1), "Secret123");
        home = Flow.home(server, me);
        String code = HxContant.InviteJoinMeeting + "code=" + URLEncoder.encode(AESEncryption.encrypt(guest.user_id)) + "&type=3";
        Activity room = next(scan(code));
        assertEquals(ScanResultActivity.class, room.getClass());
        await(() -> texts(room).contains(guest.meetingSettings.getString("self_meet_theme_name")));
    }
}
