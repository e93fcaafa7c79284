/*
 * These Robolectric tests put this device in a meeting and bring other accounts into it through
 * the platform, then check the participants screen opened from the meeting's contact icon. The
 * participantsOfThree helper hosts the meeting, has two other accounts join it and opens that
 * screen. It also stores those two accounts in shared fields, which the tests later use to make
 * one leave or rename itself. After each remote action the tests call idle() or await(), because
 * the engine's notices arrive from other threads.
 */
package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.wohuiyi.R;
import standin.Participant;
import standin.Start;

/** Others join the meeting this device hosts: the participants screen lists, searches and tabs them. */
@RunWith(RobolectricTestRunner.class)
public class ParticipantsTest extends WithOthers {

    /**
     * Both fields are set only by participantsOfThree, so a test must call it before it uses them.
     */
    private Participant li, wang;

    /** This device hosts a meeting that 李四 and 王五 join; returns the participants screen it opens. */
    private Activity participantsOfThree() throws Exception {
        Activity meeting = hostMeeting();
        // The number comes from the SDK once hosting has finished, so the others join the very
        // meeting this device runs.
        String id = HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId();
        li = other("13900000002", "李四");
        wang = other("13900000003", "王五");
        li.join(id, "");
        wang.join(id, "");
        // This lets both join notices reach the SDK before the contact screen builds its list.
        idle();

        meeting.findViewById(R.id.iv_contact).performClick();
        // The contact icon only starts the participants activity; next() opens it so its views
        // exist.
        Activity contact = next();
        idle();
        return contact;
    }

    @Test
    public void othersWhoJoinAreListedAndFoundBySearch() throws Exception {
        Activity contact = participantsOfThree();
        List<String> shown = Start.texts(contact.findViewById(R.id.member_recyclerView));
        assertTrue(shown.toString(), shown.contains("李四") && shown.contains("王五"));

        ((EditText) contact.findViewById(R.id.et_search)).setText("王");
        idle();
        shown = Start.texts(contact.findViewById(R.id.member_recyclerView));
        assertTrue(shown.toString(), shown.contains("王五"));
        assertFalse(shown.toString(), shown.contains("李四"));

        // The member leaves while the filter is still applied, and clearing the search then
        // rebuilds the full list without that member.
        wang.leave(null);
        ((EditText) contact.findViewById(R.id.et_search)).setText("");
        idle();
        shown = Start.texts(contact.findViewById(R.id.member_recyclerView));
        assertFalse(shown.toString(), shown.contains("王五"));
        // After the leave, the SDK's member list holds two entries: this host and the one who
        // stayed.
        assertEquals(2, HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true).size());
    }

    @Test
    public void aMemberOutsideTheSearchIsRenamed() throws Exception {
        Activity contact = participantsOfThree();
        ((EditText) contact.findViewById(R.id.et_search)).setText("王");
        idle();
        li.act("name", "name", "李老师");
        // The test waits until the SDK's own record carries the new name, so the list check below
        // runs after the rename has been handled.
        await(() -> "李老师".equals(HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(li.memUuid()).getUserName()));
        idle();
        List<String> shown = Start.texts(contact.findViewById(R.id.member_recyclerView));
        // A rename of a member outside the filter must not slip that member back into the filtered
        // list.
        assertTrue(shown.toString(), shown.contains("王五") && !shown.contains("李老师"));
    }

    @Test
    public void aStartedScheduledMeetingListsItsInviteesNotYetIn() throws Exception {
        Participant li = other("13900000002", "李四");
        Participant wang = other("13900000003", "王五");
        // This is the same account as this device, signed in separately, so the meeting it
        // schedules has this account as its host.
        Participant myPc = new Participant(base, me.tel, "Secret123"); // my own account, scheduling on another device
        long start = System.currentTimeMillis() / 1000;
        com.alibaba.fastjson.JSONObject plan = new com.alibaba.fastjson.JSONObject();
        plan.put("theme", "评审会");
        plan.put("start_time", start);
        // The meeting is planned to last 1800 s, which is 30 minutes after its start in epoch
        // seconds.
        plan.put("end_time", start + 1800);
        plan.put("meet_id_type", 1);
        plan.put("attend_user", java.util.Arrays.asList(li.userId, wang.userId));
        // The uuid that create returns is put into the same plan object, and /reserve/start then
        // uses it.
        plan.put("meet_uuid", myPc.platform("POST", "/reserve/create", plan).getString("meet_uuid"));
        String id = myPc.platform("POST", "/reserve/start", plan).getString("meet_id");
        Activity meeting = joinMeeting(id, cn.sellatec.hxsdk.HxEnum.HXMeetingStatus.InMeeting);
        // Only one invitee joins, so the other stays an invitee who is not yet in the meeting.
        li.join(id, "");
        idle();

        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        contact.findViewById(R.id.toolbar_title).performClick();
        idle();
        tap(contact, RuntimeEnvironment.getApplication().getString(R.string.not_join_number, 0));
        // The screen takes one tap a second, so the next tab is tapped after the wait.
        later();
        tap(contact, RuntimeEnvironment.getApplication().getString(R.string.schedule_invitation_number_m, 1));
        List<String> shown = Start.texts(contact.findViewById(R.id.order_invite_recyclerView));
        // The invitation list should show only the invitee who never joined.
        assertTrue(shown.toString(), shown.contains("王五") && !shown.contains("李四"));
    }
}
