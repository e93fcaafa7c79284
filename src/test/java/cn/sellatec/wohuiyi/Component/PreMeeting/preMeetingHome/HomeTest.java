/*
 * Drives the home screen against a PlatformServer built for each test. Every test seeds accounts
 * and meetings through Flow helpers, then opens home as account me. It then uses await until the
 * screen shows or acts on that data. setUp makes two accounts before each test, and tearDown hands
 * the server to Flow.end afterwards. The tests cover the meeting list and pull-to-refresh, the
 * banner back to a running meeting and the device rows. They also cover meeting links that arrive
 * by intent or by clipboard and end in an invitation dialog and a join on the server.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome;

import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.await;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.choose;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.next;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.rows;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.string;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.tap;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.SdkHarness.dialogTexts;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hx.hxutils.AESEncryption;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingActivity;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.Flow;
import cn.sellatec.wohuiyi.Component.PreMeeting.deviceExceedThreshold.DeviceExceedActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.multipleDevices.OtherLoginDevicesActivity;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.PlatformServer.Account;
import standin.SdkHarness;

/** The home screen: my meetings, back to a running one, devices and links; its rows open a detail in MeetingDetailTest. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private PlatformServer server;
    /**
     * me is the signed-in user of every home screen opened here; guest hosts the meetings that me
     * is invited to, is sent or joins.
     */
    private Account me, guest;

    @Before
    public void setUp() throws Exception {
        server = Flow.server();
        // Both accounts share a password but need distinct phone numbers, which the personal-room
        // tests extend when they add more accounts.
        me = server.addAccount("13800000001", "Secret123");
        guest = server.addAccount("13800000002", "Secret123");
    }

    @After
    public void tearDown() {
        Flow.end(server);
    }

    @Test
    public void homeListsMyMeetingsAndInvitationsAndRefreshes() throws Exception {
        Flow.schedule(server, me, "我的周会", 60, "NONE", 0);
        // The trailing me.user_id puts me on this guest meeting, so the list must show it as an
        // invitation rather than as my own meeting.
        Flow.schedule(server, guest, "客户的评审", 120, "NONE", 0, me.user_id);
        // A guest meeting that does not name me must stay out of the list, which the assertFalse
        // below checks.
        Flow.schedule(server, guest, "与我无关", 90, "NONE", 0);
        Activity home = Flow.home(server, me);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        // await polls until the invited row shows, so the plain assertions that follow run on a
        // list that has already loaded.
        await(() -> rows(list).contains("客户的评审"));
        assertTrue(rows(list).contains("我的周会"));
        // The invitation row is the host label, the guest's user name and the invited label joined
        // with no separator.
        assertTrue(rows(list).contains(string(R.string.host_name) + guest.user_name + string(R.string.invited)));
        assertFalse(rows(list).contains("与我无关"));

        // This meeting is scheduled after the first load, so it can reach the list only through
        // the refresh below.
        Flow.schedule(server, me, "新排的会", 180, "NONE", 0);
        SmartRefreshLayout pull = home.findViewById(R.id.refreshLayout);
        pull.autoRefresh(); // pulled down
        await(() -> rows(list).contains("新排的会"));
    }

    @Test
    public void runningMeetingWithAShortNumberIsListed() throws Exception {
        JSONObject open = new JSONObject();
        open.put("meetingId", "800123");
        open.put("topic", "短号会议");
        // The engine create call opens a running meeting under the fixed meetingId, not a
        // scheduled one.
        Flow.call(server, me, "POST", PlatformServer.ENGINE + "/meeting/create", open);
        Activity home = Flow.home(server, me);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        await(() -> rows(list).contains("短号会议"));
        // The short number is shown split after its fourth digit, so 800123 reads "8001 23".
        assertTrue(rows(list).contains("8001 23"));
    }

    @Test
    public void bannerLeadsBackToTheRunningMeeting() throws Exception {
        Activity home = Flow.home(server, me);
        SdkHarness.createMeeting("站会", me.user_name, ""); // as the quick-meeting screen creates it
        Activity meeting = Flow.awaitNext(home); // home opens the meeting screen on the created meeting
        assertEquals(MeetingActivity.class, meeting.getClass());
        await(() -> MeetingDataHolder.getInstance().isInMeeting()); // the meeting screen is in the meeting

        // Going back leaves the meeting running in MeetingDataHolder, which is why the banner and
        // the meeting's topic appear on home.
        Flow.back(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_reback_meeting).getVisibility());
        assertTrue(texts(home).contains("站会"));
        // Tapping the banner brings the same MeetingActivity back, so its root layout is checked
        // on the earlier instance.
        tap(home, R.id.tv_reback_meeting);
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.layout_root).getVisibility());
    }

    @Test
    public void deviceRowsOpenTheirScreens() throws Exception {
        Activity home = Flow.home(server, me);
        tap(home, R.id.tv_device_status);
        // next(home) takes the activity that home started last, so each row's target is checked
        // right after its tap.
        assertEquals(OtherLoginDevicesActivity.class, next(home).getClass());

        tap(home, R.id.tv_multiple_enter_meeting);
        // This row first offers a choice, and only the add_m entry leads on to
        // DeviceExceedActivity.
        choose(string(R.string.add_m));
        assertEquals(DeviceExceedActivity.class, next(home).getClass());
    }

    /**
     * Launches home with a VIEW intent in the app's link scheme and waits for a showing dialog
     * that has tv_enter, which marks the invitation. Callers pass type 1 for a scheduled meeting
     * and 0 for a running one.
     */
    private Activity openLink(String type, String uuid) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("unicom.cloudmeet://client?type=" + type + "&uuid=" + uuid));
        Activity home = Flow.home(server, me, link);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter) != null); // the invitation
        return home;
    }

    @Test
    public void sharedScheduledMeetingIsAddedToMyList() throws Exception {
        // held is the server's record of the meeting; the await below polls its added_user list
        // for me.
        JSONObject held = Flow.schedule(server, guest, "转来的会", 60, "NONE", 0);
        Activity home = openLink("1", held.getString("meet_uuid"));
        assertTrue(dialogTexts().contains("转来的会"));
        // Choosing add-to-schedule, rather than entering, is what should put me into added_user.
        choose(string(R.string.add_meeting_2_schedule_m));
        await(() -> held.getJSONArray("added_user").contains(me.user_id));
        await(() -> texts(home).contains("转来的会"));
        assertTrue(texts(home).contains(string(R.string.host_name) + guest.user_name)); // added by me, not invited
    }

    @Test
    public void meetingLinkOpensItsInvitationAndJoins() throws Exception {
        JSONObject call = new JSONObject();
        call.put("topic", "临时讨论");
        call.put("meetingType", 0);
        // The create answer carries both meet_uuid, which the link uses, and meet_id, which keys
        // server.meetings.
        JSONObject running = Flow.call(server, guest, "POST", PlatformServer.ENGINE + "/meeting/create", call);
        openLink("0", running.getString("meet_uuid"));
        assertTrue(dialogTexts().contains("临时讨论"));
        choose(string(R.string.core_enter_meeting));
        // The join is proved on the server side, by me appearing in the running meeting's member
        // list.
        await(() -> server.meetings.get(running.getString("meet_id")).members.contains(me.user_id));
    }

    @Test
    public void copiedPersonalRoomLinkOpensTheRoomAndJoins() throws Exception {
        while (!AESEncryption.encrypt(guest.user_id).contains("+")) // a room code whose Base64 holds a '+'
            guest = server.addAccount(String.format("138%08d", server.accounts.size() + 1), "Secret123");
        // The room's topic is the guest's personal room name, so the dialog is matched on that
        // string.
        String room = guest.meetingSettings.getString("self_meet_theme_name");
        JSONObject open = new JSONObject();
        open.put("meetingId", guest.meet_id);
        open.put("topic", room);
        Flow.call(server, guest, "POST", PlatformServer.ENGINE + "/meeting/create", open);
        Activity home = Flow.home(server, me);
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // URLEncoder turns the '+' into "%2B"; a raw '+' in a query string would read back as a
        // space.
        clipboard.setPrimaryClip(ClipData.newPlainText("", HxContant.PersonalMeetingRoom + "code="
                + URLEncoder.encode(AESEncryption.encrypt(guest.user_id)) + "&type=3")); // as the personal room's settings copy it
        Flow.back(home); // the app comes back to the foreground
        // The clipboard is read when home returns, and the dialog that follows names the room.
        await(() -> dialogTexts().contains(room));
        choose(string(R.string.core_enter_meeting));
        await(() -> server.meetings.get(guest.meet_id).members.contains(me.user_id));
    }
}
