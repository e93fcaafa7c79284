/*
 * Tests that open a scheduled meeting's detail screen from the home list and drive its menus and
 * buttons. They check both the screen and the server's reserve and meeting records. setUp only
 * registers accounts. Each test schedules its own meeting with Flow.schedule and then calls
 * detail, which sets the home field that later Flow.back(home) calls depend on. Several tests read
 * the JSON returned by schedule again after acting on the screen, and they expect it to show the
 * server's changes. PhoneCalendar records what the app writes to the calendar authority, so the
 * calendar test can count and inspect events.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingDetail;

import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.await;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.choose;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.next;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.string;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.tap;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.tapText;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.SdkHarness.dialog;
import static standin.SdkHarness.dialogTexts;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import androidx.recyclerview.widget.RecyclerView;

import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.Flow;
import cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.OrderMeetingActivity;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.R;
import standin.Participant;
import standin.PlatformServer;
import standin.PlatformServer.Account;
import standin.PlatformServer.Meeting;

/** A scheduled meeting opened from the home list: its detail and what its menu and buttons do. */
@RunWith(RobolectricTestRunner.class)
public class MeetingDetailTest {
    private PlatformServer server;
    private Account me, guest;
    /**
     * Assigned only in detail(), so a test must call that before using home.
     */
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = Flow.server();
        me = server.addAccount("13800000001", "Secret123");
        guest = server.addAccount("13800000002", "Secret123");
    }

    @After
    public void tearDown() {
        Flow.end(server);
    }

    /** Home as the account sees it, then the meeting's row tapped. */
    private Activity detail(Account who, String theme) throws Exception {
        // Home is opened as the given account. The meeting row appears only once the list has
        // loaded, so the code awaits it before tapping.
        home = Flow.home(server, who);
        await(() -> texts(home).contains(theme));
        tapText(home.getWindow().getDecorView(), theme);
        Activity detail = next(home);
        // Both the detail title and the theme are awaited, so the detail's data has loaded before
        // the caller reads any text.
        await(() -> texts(detail).contains(string(R.string.pm_title_meeting_detail)) && texts(detail).contains(theme));
        return detail;
    }

    /**
     * Opens the right-hand menu and picks an entry by its text. Each call opens the menu anew, so
     * it can be called twice in a row.
     */
    private void menu(Activity detail, String item) throws Exception {
        tap(detail, R.id.icon_right_right);
        choose(item);
    }

    @Test
    public void detailShowsTheMeetingAndCopiesItsNumber() throws Exception {
        JSONObject held = Flow.schedule(server, me, "季度复盘", 60, "NONE", 0, guest.user_id);
        Activity detail = detail(me, "季度复盘");
        String id = held.getString("meet_id");
        List<String> shown = texts(detail);
        // The number is shown grouped as three, three and the rest. For example, an id of
        // 123456789 appears as "123 456 789".
        assertTrue(shown.toString(), shown.contains(id.substring(0, 3) + " " + id.substring(3, 6) + " " + id.substring(6)));
        // The zone line is accepted with either a UTC label or the JVM's default zone id, so the
        // check holds under either default time zone.
        assertTrue(shown.contains("GMT+00:00 UTC") || shown.contains("GMT+00:00 " + java.util.TimeZone.getDefault().getID()));
        assertTrue(shown.contains(me.user_name));

        // A long press on the number row copies the raw id, without the grouping spaces, to the
        // clipboard.
        detail.findViewById(R.id.item_meeting_id).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void qrCodeShowsThisMeetingsNumber() throws Exception {
        JSONObject held = Flow.schedule(server, me, "季度复盘", 60, "NONE", 0);
        Activity detail = detail(me, "季度复盘");
        // The middle icon opens a share dialog, and its QR entry opens a screen whose number uses
        // the same grouping.
        tap(detail, R.id.icon_right_middle);
        tap(dialog().findViewById(R.id.ll_qr));
        Activity qr = next(detail);
        String id = held.getString("meet_id");
        assertEquals(id.substring(0, 3) + " " + id.substring(3, 6) + " " + id.substring(6), ((TextView) qr.findViewById(R.id.tv_meeting_id)).getText().toString());
    }

    @Test
    public void remarkIsKeptAndShownAtHome() throws Exception {
        Flow.schedule(server, me, "客户拜访", 60, "NONE", 0);
        Activity detail = detail(me, "客户拜访");
        // The remark goes into a prompt dialog. After confirming, it must show on the detail and
        // be stored in the first reserve's remarks map, keyed by the account's user_id.
        tap(detail, R.id.add_remark_text);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_message)).setText("带样品");
        Flow.confirm();
        await(() -> texts(detail).contains("带样品"));
        assertEquals("带样品", server.reserves.get(0).getJSONObject("remarks").getString(me.user_id));

        // The detail is closed before returning to home, so that the home list reloads and shows
        // the remark there too.
        detail.finish();
        Flow.back(home);
        await(() -> texts(home).contains("带样品"));
    }

    @Test
    public void hostStartsTheMeetingAndJoinsIt() throws Exception {
        JSONObject held = Flow.schedule(server, me, "早会", 10, "NONE", 0);
        Activity detail = detail(me, "早会");
        // Starting from the detail closes it. The running meeting on the server must carry the
        // reservation's meet_uuid and list the host, and the SDK must reach InMeeting.
        tap(detail, R.id.btn_start);
        await(detail::isFinishing);
        Meeting running = server.meetings.get(held.getString("meet_id"));
        assertEquals(held.getString("meet_uuid"), running.meet_uuid);
        assertTrue(running.members.contains(me.user_id));
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting);
    }

    @Test
    public void hostEndsTheRunningMeetingFromItsDetail() throws Exception {
        JSONObject held = Flow.schedule(server, me, "进行中的会", 5, "NONE", 0);
        tap(detail(me, "进行中的会"), R.id.btn_start);
        // After the meeting starts, home is brought back. The list row must show the ongoing state
        // before it is tapped, and scrollTo brings the row into view first.
        Flow.awaitNext(home); // the meeting screen
        await(() -> MeetingDataHolder.getInstance().isInMeeting());
        Flow.back(home);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        await(() -> Flow.rows(list).contains(string(R.string.meeting_state_on_going)));
        tapText(Flow.scrollTo(list, "进行中的会"), "进行中的会");
        Activity running = next(home);
        await(() -> texts(running).contains(string(R.string.meeting_state_on_going)));
        // Ending from the detail's menu sets the server meeting's ended flag and closes the
        // detail.
        menu(running, string(R.string.end_meeting));
        await(() -> server.meetings.get(held.getString("meet_id")).ended);
        assertTrue(running.isFinishing());
    }

    @Test
    public void hostLeavesFromItsDetailNamingTheNextHost() throws Exception {
        JSONObject held = Flow.schedule(server, me, "交接的会", 5, "NONE", 0);
        tap(detail(me, "交接的会"), R.id.btn_start);
        Flow.awaitNext(home); // the meeting screen
        // A second participant joins by the meeting number with an empty password, so that there
        // is someone to name as the next host.
        Participant li = Participant.signUp(server, server.base, "13900000002", "李四");
        li.join(held.getString("meet_id"), "");
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1);
        Flow.back(home);
        RecyclerView list = home.findViewById(R.id.recyclerView);
        await(() -> Flow.rows(list).contains(string(R.string.meeting_state_on_going)));
        tapText(Flow.scrollTo(list, "交接的会"), "交接的会");
        Activity running = next(home);
        await(() -> texts(running).contains(string(R.string.meeting_state_on_going)));
        menu(running, string(R.string.leave_meeting));
        // Leaving as host opens the same handover dialog as sharing does. The name row reads
        // "unspecified" until a member is picked on the next screen.
        tapText(dialog(), string(R.string.unspecified)); // the name row: no one chosen yet
        tapText(next(running).getWindow().getDecorView(), "李四");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("李四"));
        tapText(dialog(), string(R.string.cntiu));
        await(() -> li.got("jniOnHostChange", li.memUuid(), true));
        assertTrue(li.now().getBooleanValue("host"));
    }

    @Test
    public void hostCancelsTheMeetingAndItLeavesTheList() throws Exception {
        JSONObject held = Flow.schedule(server, me, "取消的会", 60, "NONE", 0);
        Activity detail = detail(me, "取消的会");
        // Cancelling asks for confirmation. Afterwards the reservation is marked cancelled, and
        // home shows the empty-list text because this was the account's only meeting.
        menu(detail, string(R.string.cancel_meeting));
        Flow.confirm();
        await(detail::isFinishing);
        assertTrue(held.getBooleanValue("cancelled"));

        Flow.back(home);
        await(() -> texts(home).contains(string(R.string.pm_no_meeting)));
    }

    /** Stand-in for the phone's calendar provider (CalendarContract): keeps the calendars and events written to it. */
    public static class PhoneCalendar extends ContentProvider {
        /**
         * The rows written by the app. A row's id is its 1-based position in its list, and both
         * query and insert use that numbering.
         */
        final List<ContentValues> calendars = new ArrayList<>(), events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            // The first path segment picks the list. Event rows are matched on TITLE equal to
            // args[0] and DTSTART equal to args[1], while every calendar row is returned. With two
            // calendars stored, for example, the cursor holds ids 1 and 2. Only an _id column is
            // provided.
            boolean events = uri.getPathSegments().get(0).equals("events");
            List<ContentValues> rows = events ? this.events : calendars;
            MatrixCursor out = new MatrixCursor(new String[]{"_id"});
            for (int i = 0; i < rows.size(); i++)
                if (!events || rows.get(i).getAsString(CalendarContract.Events.TITLE).equals(args[0])
                        && rows.get(i).getAsString(CalendarContract.Events.DTSTART).equals(args[1])) out.addRow(new Object[]{i + 1});
            return out;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts under events or calendars go to that list. Any other path is added to a new
            // list that is then dropped.
            List<ContentValues> rows = uri.getPathSegments().get(0).equals("events") ? events
                    : uri.getPathSegments().get(0).equals("calendars") ? calendars : new ArrayList<>();
            rows.add(values);
            // The returned uri ends with the new list size, which matches query's numbering. The
            // first event gives .../events/1. The query part is cleared before the id is appended.
            return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
        }

        @Override
        public String getType(Uri uri) {
            // No MIME type is reported, and delete and update change nothing and return 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void inviteeMayOnlyRejectAndThenLeavesTheInvitees() throws Exception {
        // The guest schedules this meeting with the account as invitee. The invitee's menu must
        // lack cancel and edit, and offer only rejection.
        JSONObject held = Flow.schedule(server, guest, "被邀请的会", 60, "NONE", 0, me.user_id);
        Activity detail = detail(me, "被邀请的会");
        tap(detail, R.id.icon_right_right);
        assertFalse(dialogTexts().contains(string(R.string.cancel_meeting)));
        assertFalse(dialogTexts().contains(string(R.string.edit_meeting_info)));
        choose(string(R.string.reject_and_remove));
        Flow.confirm();
        await(detail::isFinishing);
        // Rejecting removes the account from attend_user without cancelling the meeting. Home then
        // shows the empty-list text.
        assertFalse(held.getJSONArray("attend_user").contains(me.user_id));
        assertFalse(held.getBooleanValue("cancelled"));
        Flow.back(home);
        await(() -> texts(home).contains(string(R.string.pm_no_meeting)));
    }

    @Test
    public void addToCalendarWritesTheEventOnce() throws Exception {
        // The provider is registered under CalendarContract's authority, so the app's calendar
        // reads and writes reach its lists.
        PhoneCalendar calendar = Robolectric.setupContentProvider(PhoneCalendar.class, CalendarContract.AUTHORITY);
        JSONObject held = Flow.schedule(server, me, "日历里的会", 60, "NONE", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        Activity detail = detail(me, "日历里的会");
        menu(detail, string(R.string.add_2_calendar));
        // Adding the meeting a second time must still leave exactly one event.
        menu(detail, string(R.string.add_2_calendar));

        assertEquals(1, calendar.events.size());
        ContentValues event = calendar.events.get(0);
        assertEquals("日历里的会", event.getAsString(CalendarContract.Events.TITLE));
        // The server's times are in seconds and the calendar's in milliseconds. A start_time of
        // 1700000000 must be stored as DTSTART 1700000000000.
        assertEquals(held.getLongValue("start_time") * 1000, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(held.getLongValue("end_time") * 1000, (long) event.getAsLong(CalendarContract.Events.DTEND));
    }

    @Test
    public void seriesListsItsRoundsAndOpensOne() throws Exception {
        // A series with three rounds. The rounds screen must report "共3场", and the server's
        // reserve must hold three items.
        JSONObject series = Flow.schedule(server, me, "周例会", 60, "WEEK_DAY_NUM", 3);
        Activity detail = detail(me, "周例会");
        menu(detail, string(R.string.check_cycle_meeting));
        Activity rounds = next(detail);
        await(() -> texts(rounds).toString().contains("共3场"));
        String second = series.getJSONArray("items").getJSONObject(1).getString("uuid");
        assertEquals(3, server.reserves.get(0).getJSONArray("items").size());

        androidx.recyclerview.widget.RecyclerView list = rounds.findViewById(R.id.recyclerView);
        // Adapter position 3 is the second round, counting header, round, header, round. The list
        // is scrolled and the loop idled first, because findViewHolderForAdapterPosition returns
        // null for a position that has no bound view.
        list.scrollToPosition(3);
        Flow.idle(java.time.Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(3).itemView.performClick(); // header, round 1, header, round 2
        Activity round = next(rounds);
        await(() -> texts(round).contains("周例会"));
        // The opened round must be started with the second item's uuid as meet_uuid.
        assertEquals(second, round.getIntent().getStringExtra("meet_uuid"));
    }

    @Test
    public void hostEditsTheMeeting() throws Exception {
        JSONObject held = Flow.schedule(server, me, "旧主题", 60, "NONE", 0);
        Activity detail = detail(me, "旧主题");
        // Editing opens the schedule screen already filled with the theme. Saving through the
        // right text button must update the reserve's theme and then the detail screen.
        menu(detail, string(R.string.edit_meeting_info));
        Activity edit = next(detail);
        assertEquals(OrderMeetingActivity.class, edit.getClass());
        await(() -> texts(edit).contains("旧主题"));
        ((HxClearEditText) edit.findViewById(R.id.rl_add_theme)).getEditText().setText("新主题");
        tap(edit, R.id.text_right);
        await(() -> "新主题".equals(held.getString("theme")));
        await(() -> texts(detail).contains("新主题"));
    }

    @Test
    public void inviteesMassDeletedAndSaved() throws Exception {
        Account third = server.addAccount("13800000003", "Secret123");
        JSONObject held = Flow.schedule(server, me, "名单整理", 60, "NONE", 0, guest.user_id, third.user_id);
        Activity detail = detail(me, "名单整理");
        // On the invitees screen, mass delete puts the list into select mode, and tapping a name
        // selects that invitee. Delete followed by save must leave only the guest in attend_user.
        tap(detail, R.id.tv_invite_member);
        Activity invitees = next(detail);
        await(() -> texts(invitees).contains(third.user_name));
        tap(invitees, R.id.icon_right_right);
        choose(string(R.string.mass_delete));
        tapText(invitees.getWindow().getDecorView(), third.user_name);
        tap(invitees, R.id.btn_delete);
        tap(invitees, R.id.btn_save);
        await(invitees::isFinishing);
        assertEquals(List.of(guest.user_id), held.getJSONArray("attend_user"));
    }

    @Test
    public void shareCopiesTheInvitationLink() throws Exception {
        JSONObject held = Flow.schedule(server, me, "分享的会", 60, "NONE", 0);
        Activity detail = detail(me, "分享的会");
        tap(detail, R.id.icon_right_middle);
        // The copied link must carry type=1, the meeting uuid and the sharing user's id, and the
        // detail must stay open after copying.
        choose(string(R.string.share_copy_link));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("type=1&uuid=" + held.getString("meet_uuid") + "&userId=" + me.user_id));
        assertFalse(detail.isFinishing());
    }
}
