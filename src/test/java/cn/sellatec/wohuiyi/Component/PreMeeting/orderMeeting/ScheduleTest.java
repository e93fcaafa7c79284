/*
 * Drives the schedule-meeting screen under Robolectric against a PlatformServer made fresh for
 * each test. Each test then checks the meetings the server holds in its reserves list, or what the
 * home screen lists. Every test opens the screen through scheduleScreen, which relies on the
 * signed-in home activity from setUp. Tests that probe the time rules reach into the screen's
 * OrderMeetingViewModel and change startTime and endTime directly. Those fields are in
 * milliseconds, while the server's fields are in epoch seconds.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting;

import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.await;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.next;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.string;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.tap;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.SdkHarness.dialogTexts;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sellatec.wohuiyi.Component.PreMeeting.Flow;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.PlatformServer.Account;
import standin.Start;

/** Scheduling a meeting from the home screen, its time zone and the rules the schedule screen keeps. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest {
    /**
     * Created per test in setUp and ended in tearDown; its reserves list and accounts are what the
     * assertions read.
     */
    private PlatformServer server;
    /**
     * The signed-in account; its tel, meet_id and user_id are what a new meeting is expected to
     * carry.
     */
    private Account me;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        server = Flow.server();
        me = server.addAccount("13800000001", "Secret123");
        // Every test starts from this home activity, so scheduleScreen and the back navigations
        // all hang off it.
        home = Flow.home(server, me);
    }

    @After
    public void tearDown() {
        Flow.end(server);
    }

    /**
     * Opens the schedule screen from home and sets the theme only after the text naming the
     * account's personal room has appeared. An empty theme is passed through as is, which the
     * refusal test relies on.
     */
    private Activity scheduleScreen(String theme) throws Exception {
        tap(home, R.id.order_meeting);
        Activity order = next(home);
        await(() -> texts(order).contains(me.tel + "的个人会议室")); // the personal room's settings arrived
        ((HxClearEditText) order.findViewById(R.id.rl_add_theme)).getEditText().setText(theme);
        return order;
    }

    @Test
    public void scheduledMeetingIsHeldByTheServerAndListedAtHome() throws Exception {
        Activity order = scheduleScreen("周会");
        // text_right is the save action; the screen finishing is taken as the sign that the server
        // accepted the meeting.
        tap(order, R.id.text_right);
        await(order::isFinishing);

        // Only one reservation is expected, so index 0 is the one just made.
        JSONObject held = server.reserves.get(0);
        assertEquals("周会", held.getString("theme"));
        assertEquals(me.meet_id, held.getString("meet_id"));
        assertEquals(me.user_id, held.getString("meet_host"));
        // Times are in seconds, so a difference of 1800 means the new meeting lasts 30 minutes by
        // default.
        assertTrue(held.getLongValue("end_time") - held.getLongValue("start_time") == 1800);
        Flow.back(home);
        await(() -> texts(home).contains("周会"));
        // Whether the meeting starts today is worked out from the epoch seconds in the device's
        // time zone. The assertion below therefore holds whether the default start falls before or
        // after midnight.
        boolean today = java.time.LocalDate.now().equals(java.time.Instant.ofEpochSecond(held.getLongValue("start_time")).atZone(java.time.ZoneId.systemDefault()).toLocalDate());
        assertEquals(today, texts(home).contains(string(R.string.meeting_state_2_be_started))); // 待开始 marks only a waiting meeting starting today
    }

    @Test
    public void pickedTimeZoneIsShownAndScheduled() throws Exception {
        Activity order = scheduleScreen("东京同步会");
        // Opens the time-zone list; its adapter is set later, hence the wait before scrolling to
        // the entry.
        tap(order, R.id.item_timezone);
        Activity zones = next(order);
        RecyclerView list = zones.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null);
        Flow.tapText(Flow.scrollTo(list, "GMT+09:00 Asia/Tokyo"), "GMT+09:00 Asia/Tokyo");
        // Hands the picked zone back from the list screen to the order screen as an activity
        // result.
        Flow.result(order, zones);
        assertTrue(texts(order).contains("GMT+09:00 Asia/Tokyo"));

        tap(order, R.id.text_right);
        await(order::isFinishing);
        // The server gets the zone ID alone, without the GMT offset shown on the screen.
        assertEquals("Asia/Tokyo", server.reserves.get(0).getString("timezone"));
    }

    @Test
    public void inviteesChangedOnTheContactScreenAreScheduled() throws Exception {
        // Two more accounts, each named so it can be picked by name after a search by phone.
        Account li = server.addAccount("13800000002", "pw");
        li.user_name = "李四";
        Account wang = server.addAccount("13800000003", "pw");
        wang.user_name = "王五";
        Activity order = scheduleScreen("评审会");
        tap(order, R.id.item_invite_meeting_member);
        Activity add = next(order);
        for (Account a : new Account[]{li, wang}) { // found by phone, ticked
            EditText box = add.findViewById(R.id.et_search);
            box.setText(a.tel);
            // The search runs on the keyboard's done action, so each phone is entered and
            // submitted before its result is awaited.
            box.onEditorAction(EditorInfo.IME_ACTION_DONE);
            await(() -> Start.texts(add.findViewById(R.id.search_recyclerView)).contains(a.user_name));
            Flow.tapText(add.findViewById(R.id.search_recyclerView), a.user_name);
        }
        tap(add, R.id.btn_add);
        Flow.back(order);
        // The invite row shows the invitee count formatted into some_body: 2 after both ticks, and
        // 1 after the delete below.
        assertTrue(texts(order).contains(string(R.string.some_body, 2)));

        tap(order, R.id.item_invite_meeting_member);
        Activity contacts = next(order);
        tap(((RecyclerView) contacts.findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.tv_delete)); // 李四's row
        tap(contacts, R.id.ll_icon_left);
        Flow.back(order);
        assertTrue(texts(order).contains(string(R.string.some_body, 1)));
        tap(order, R.id.text_right);
        await(order::isFinishing);
        // Only the remaining invitee's user_id is sent in attend_user; the deleted one is gone.
        assertEquals(java.util.Collections.singletonList(wang.user_id), server.reserves.get(0).getJSONArray("attend_user"));
    }

    @Test
    public void emptyThemePastStartAndEndBeforeStartAreRefused() throws Exception {
        // Four checks run in order against one open screen: empty theme, spaces-only theme, end
        // before start, and start in the past. None of them may reach the server.
        Activity order = scheduleScreen("");
        tap(order, R.id.text_right);
        assertTrue(texts(order).contains(string(R.string.empty_meeting_theme)));

        ((HxClearEditText) order.findViewById(R.id.rl_add_theme)).getEditText().setText("   ");
        tap(order, R.id.text_right);
        assertTrue(texts(order).contains(string(R.string.meeting_theme_space_only_forbid)));

        ((HxClearEditText) order.findViewById(R.id.rl_add_theme)).getEditText().setText("评审");
        // ViewModelProvider on the same fragment owner returns the instance the screen already
        // uses. Writes to its fields therefore change the form that the save action validates.
        OrderMeetingViewModel form = new ViewModelProvider(((FragmentActivity) order).getSupportFragmentManager().getFragments().get(0))
                .get(OrderMeetingViewModel.class);
        // startTime and endTime are epoch milliseconds; with the start at T, the end becomes T −
        // 60 000, one minute earlier.
        long start = form.startTime;
        form.endTime = start - 60_000; // the screen left open until the times no longer hold
        tap(order, R.id.text_right);
        assertTrue(texts(order).contains(string(R.string.end_time_cannot_early_start_time)));

        // Five minutes ago is 300 000 ms before now, and an end 1 800 000 ms later keeps the
        // 30-minute length. Only the past start is wrong.
        form.startTime = System.currentTimeMillis() - 5 * 60_000;
        form.endTime = form.startTime + 1_800_000;
        tap(order, R.id.text_right);
        assertTrue(texts(order).contains(string(R.string.start_time_cannot_early_current)));
        // Gives any late request a second to arrive before checking that none of the four refusals
        // created a reservation.
        Flow.idle(java.time.Duration.ofSeconds(1));
        assertTrue(server.reserves.isEmpty());
    }

    @Test
    public void overlapOnThePersonalNumberShowsTheConflict() throws Exception {
        JSONObject first = new JSONObject();
        Activity order = scheduleScreen("第二场");
        OrderMeetingViewModel form = new ViewModelProvider(((FragmentActivity) order).getSupportFragmentManager().getFragments().get(0))
                .get(OrderMeetingViewModel.class);
        first.put("theme", "第一场");
        // The first meeting reuses the form's own start and end, converted from milliseconds to
        // seconds, so the two overlap exactly.
        first.put("start_time", form.startTime / 1000);
        first.put("end_time", form.endTime / 1000);
        first.put("timezone", "UTC");
        first.put("meet_id_type", 0);
        // Created by a direct call as the same account before the screen saves its own meeting.
        Flow.call(server, me, "POST", "/reserve/create", first);

        tap(order, R.id.text_right);
        // The dialog names the meeting already held; the count staying at 1 and the screen staying
        // open show the second meeting was refused.
        await(() -> dialogTexts().contains("第一场"));
        assertEquals(1, server.reserves.size());
        assertTrue(!order.isFinishing());
    }

    @Test
    public void editingOneRoundOfASeriesMovesOnlyThatRound() throws Exception {
        // A three-round daily series is made through Flow.schedule, and the start times of rounds
        // one and three are kept in epoch seconds.
        JSONObject series = Flow.schedule(server, me, "每日站会", 60, "EVERY_DAY", 3);
        long firstStart = series.getJSONArray("items").getJSONObject(0).getLongValue("start_time");
        long thirdStart = series.getJSONArray("items").getJSONObject(2).getLongValue("start_time");
        Flow.back(home);
        await(() -> texts(home).contains("每日站会"));
        Flow.tapText(home.getWindow().getDecorView(), "每日站会");
        Activity detail = next(home);
        await(() -> texts(detail).contains("每日站会"));
        // The right toolbar icon opens a choice, and edit_this_meeting limits the change to the
        // one round opened.
        tap(detail, R.id.icon_right_right);
        Flow.choose(string(R.string.edit_this_meeting));
        Activity edit = next(detail);
        assertFalse(edit.findViewById(R.id.item_repeat).isShown()); // a round keeps the series' rule
        OrderMeetingViewModel form = new ViewModelProvider(((FragmentActivity) edit).getSupportFragmentManager().getFragments().get(0))
                .get(OrderMeetingViewModel.class);
        form.startTime += 3_600_000; // an hour later, as picked
        form.endTime += 3_600_000;
        tap(edit, R.id.text_right);
        await(edit::isFinishing);
        // The same series object is read again after the save, so the test expects it to reflect
        // the server's change. The 3 600 000 ms added on the form is 3600 s on the first round,
        // while the third round keeps its start.
        assertEquals(firstStart + 3600, series.getJSONArray("items").getJSONObject(0).getLongValue("start_time"));
        assertEquals(thirdStart, series.getJSONArray("items").getJSONObject(2).getLongValue("start_time"));
    }
}
