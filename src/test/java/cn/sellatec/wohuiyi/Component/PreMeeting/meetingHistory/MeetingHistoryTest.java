/*
 * Tests of the meeting history reached from home. setUp builds one ended meeting through the
 * server endpoints: scheduled by the account, started through /reserve/start, joined by both
 * accounts, given one chat line from the guest, then left with end set. The guest then creates a
 * meeting of its own that the account never joins. history() opens the list and waits for that
 * meeting's row, and detail() builds on it by tapping the row. The tests check the list count and
 * search, the detail, scheduling again, restarting, members and chat.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory;

import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.await;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.next;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.rows;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.tap;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.tapText;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sellatec.wohuiyi.Component.PreMeeting.Flow;
import cn.sellatec.wohuiyi.Component.PreMeeting.orderMeeting.OrderMeetingActivity;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.PlatformServer.Account;

/** Meeting history from the home screen: list and search, detail, schedule again, restart, members, chat. */
@RunWith(RobolectricTestRunner.class)
public class MeetingHistoryTest {
    private PlatformServer server;
    private Account me, guest;
    /**
     * The reservation returned by schedule. Its meet_id and meet_uuid drive the setup calls and
     * the assertions.
     */
    private JSONObject held;

    /** A meeting I scheduled and held with a guest, who wrote in its chat, then ended. */
    @Before
    public void setUp() throws Exception {
        server = Flow.server();
        me = server.addAccount("13800000001", "Secret123");
        guest = server.addAccount("13800000002", "Secret123");
        held = Flow.schedule(server, me, "产品评审", 0, "NONE", 0, guest.user_id);
        JSONObject start = new JSONObject();
        start.put("meet_uuid", held.getString("meet_uuid"));
        // The same request object carries the meeting number for both joins and, with end added,
        // for the leave.
        Flow.call(server, me, "POST", "/reserve/start", start);
        JSONObject join = new JSONObject();
        join.put("meetingId", held.getString("meet_id"));
        Flow.call(server, me, "POST", PlatformServer.ENGINE + "/meeting/join", join);
        Flow.call(server, guest, "POST", PlatformServer.ENGINE + "/meeting/join", join);
        JSONObject chat = new JSONObject();
        chat.put("userId", guest.user_id);
        chat.put("senderDisplayName", guest.user_name);
        chat.put("content", "方案通过");
        // The chat entry is added straight to the server meeting's chat list. Its timestamp is in
        // seconds.
        chat.put("timeStamp", System.currentTimeMillis() / 1000);
        chat.put("senderClientType", "Android");
        server.meetings.get(held.getString("meet_id")).chats.add(chat);
        // end is set on the reused request, so this leave ends the meeting rather than just
        // leaving it.
        join.put("end", true);
        Flow.call(server, me, "POST", PlatformServer.ENGINE + "/meeting/leave", join);
        // This meeting does not involve the account. The count of 3 in the first test shows it
        // stays out of the account's history.
        Flow.call(server, guest, "POST", PlatformServer.ENGINE + "/meeting/create", new JSONObject()); // the guest's own meeting, without me
    }

    @After
    public void tearDown() {
        Flow.end(server);
    }

    private Activity history() throws Exception {
        Activity home = Flow.home(server, me);
        tap(home, R.id.iv_more);
        Activity history = next(home);
        // The history list loads asynchronously, so the helper waits until the scheduled meeting's
        // row appears.
        await(() -> rows(history.findViewById(R.id.recyclerView)).contains("产品评审"));
        return history;
    }

    private Activity detail() throws Exception {
        Activity history = history();
        // The row may be off screen, so the list is scrolled to it before the tap.
        tapText(Flow.scrollTo(history.findViewById(R.id.recyclerView), "产品评审"), "产品评审");
        Activity detail = next(history);
        await(() -> texts(detail).contains("产品评审"));
        return detail;
    }

    @Test
    public void historyListsMyEndedMeetingsAndSearches() throws Exception {
        JSONObject room = new JSONObject();
        room.put("meetingId", me.meet_id);
        room.put("topic", "我的会议室");
        room.put("end", true); // for the leave
        // Each pass creates the personal room and then leaves it with end set. Two sessions plus
        // the scheduled meeting make the 3 rows asserted below.
        for (int i = 0; i < 2; i++) { // my personal room, held twice: the earlier one stays in the history
            Flow.call(server, me, "POST", PlatformServer.ENGINE + "/meeting/create", room);
            Flow.call(server, me, "POST", PlatformServer.ENGINE + "/meeting/leave", room);
        }
        Activity history = history();
        RecyclerView list = history.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount());
        ((EditText) history.findViewById(R.id.et_search)).setText("周会");
        await(() -> !rows(list).contains("产品评审"));
        ((EditText) history.findViewById(R.id.et_search)).setText("评审");
        await(() -> rows(list).contains("产品评审"));
    }

    @Test
    public void historyDetailShowsTheMeeting() throws Exception {
        Activity detail = detail();
        String id = held.getString("meet_id");
        // The detail shows the number in three-three-rest grouping, next to the host's name and
        // the schedule-again entry.
        assertTrue(texts(detail).contains(id.substring(0, 3) + " " + id.substring(3, 6) + " " + id.substring(6)));
        assertTrue(texts(detail).contains(me.user_name));
        assertTrue(texts(detail).contains(Flow.string(R.string.pm_order_again)));
    }

    @Test
    public void scheduleAgainOpensTheScheduleScreenFilled() throws Exception {
        Activity detail = detail();
        tap(detail, R.id.tv_again_order);
        Activity order = Flow.awaitNext(detail);
        assertEquals(OrderMeetingActivity.class, order.getClass());
        await(() -> texts(order).contains("产品评审"));
        // The count line must read for one person, the guest invited in setUp.
        assertTrue(texts(order).contains(Flow.string(R.string.some_body, 1)));
        assertTrue(texts(order).contains(Flow.string(R.string.meeting_schedule)));
    }

    @Test
    public void restartOpensMyRoomAgain() throws Exception {
        Activity detail = detail();
        tap(detail, R.id.tv_again_enter_meeting);
        // This test has not created the personal room before, so the await holds until the restart
        // creates it. It must then not be ended and must list the account as a member.
        await(() -> server.meetings.containsKey(me.meet_id) && !server.meetings.get(me.meet_id).ended);
        assertTrue(server.meetings.get(me.meet_id).members.contains(me.user_id));
    }

    @Test
    public void membersOfTheMeetingAreListed() throws Exception {
        Activity detail = detail();
        tap(detail, R.id.ll_member);
        Activity members = next(detail);
        // Both the guest and the account must appear in the members list, since both joined in
        // setUp.
        await(() -> rows(members.findViewById(R.id.recyclerView)).contains(guest.user_name));
        assertTrue(rows(members.findViewById(R.id.recyclerView)).contains(me.user_name));
    }

    @Test
    public void chatOfTheMeetingIsShown() throws Exception {
        Activity detail = detail();
        tap(detail, R.id.item_chat_history);
        Activity chat = next(detail);
        // The chat line written in setUp must show together with its sender's name.
        await(() -> rows(chat.findViewById(R.id.recyclerView)).contains("方案通过"));
        assertTrue(rows(chat.findViewById(R.id.recyclerView)).contains(guest.user_name));
        assertFalse(rows(chat.findViewById(R.id.recyclerView)).isEmpty());
    }
}
