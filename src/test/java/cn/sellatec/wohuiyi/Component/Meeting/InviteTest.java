/*
 * Tests of inviting people into a meeting that this device hosts, run under Robolectric. The setup
 * opens the participants screen, and each test then goes through the invite menu: a member found
 * by phone number, a 5G call to a typed number, clearing the 5G call history, and handling one
 * pending invitation (cancel, call again, delete). Results are checked in two places: the notices
 * the invited account receives, and the SDK's in-meeting invite list.
 */
package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.SdkHarness.string;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.wohuiyi.R;
import standin.Participant;
import standin.Start;

/** The host on this device invites others from the participants screen; the invited devices are rung. */
@RunWith(RobolectricTestRunner.class)
public class InviteTest extends WithOthers {
    /**
     * Set once per test by openParticipants; meeting is the host's meeting screen and contact is
     * the participants screen that every invite step starts from.
     */
    private Activity meeting;
    private Activity contact;

    /**
     * The steps must run in this order: host the meeting, tap the contact icon, then take the
     * screen it started, so contact exists before inviteOption uses it.
     */
    @Before
    public void openParticipants() throws Exception {
        meeting = hostMeeting();
        meeting.findViewById(R.id.iv_contact).performClick();
        contact = next();
        idle();
    }

    /** Participants screen → 邀请参会者 → the invite option. */
    private void inviteOption(String option) throws Exception {
        // The right toolbar icon opens the menu that holds the invite entry; idling first lets
        // that menu appear before its text is tapped.
        contact.findViewById(R.id.toolbar_icon_right_right).performClick();
        idle();
        tap(contact, string(R.string.invite_participants));
        tap(contact, option);
    }

    @Test
    public void aMemberFoundByPhoneIsInvitedAndRung() throws Exception {
        // The account has to exist before the search runs, or the phone number search finds no
        // one.
        Participant wang = other("13900000003", "王五");
        inviteOption(string(R.string.member));
        Activity add = next();
        EditText search = (EditText) add.findViewById(R.id.et_search);
        search.setText("13900000003");
        // Submitting through IME_ACTION_DONE runs the search the same way the keyboard's done key
        // would.
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits for both the result list and the name, because the list can be shown before its
        // rows are filled.
        await(() -> add.findViewById(R.id.search_recyclerView).isShown() && find(add, "王五") != null);
        View row = find(add, "王五");
        while (row.findViewById(R.id.cb_check) == null) row = (View) row.getParent();
        row.findViewById(R.id.cb_check).performClick();
        later();
        add.findViewById(R.id.btn_add).performClick();
        // The invite must reach 王五 carrying this meeting's id, not just any invite notice.
        await(() -> wang.got("jniOnReceiveInvite", HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId()));
        // After the add, the invited name has to appear in the participants screen's invite list.
        await(() -> Start.texts(contact.findViewById(R.id.meeting_invite_recyclerView)).contains("王五"));
    }

    @Test
    public void aPhoneNumberIsCalledByFiveG() throws Exception {
        inviteOption(string(R.string.fiveg_call_m));
        Activity call = next();
        ((EditText) call.findViewById(R.id.et_screen_name)).setText("赵六");
        ((EditText) call.findViewById(R.id.et_phone_number)).setText("13700000004");
        later();
        call.findViewById(R.id.tv_video_call).performClick();
        idle();
        // Exactly one entry is expected, so a second stored invite for the same call would fail
        // the test.
        await(() -> HXSdk.getInstance().getMeetingService().getHxInviteService().getInMeetInviteList("").size() == 1);
        assertEquals("13700000004", HXSdk.getInstance().getMeetingService().getHxInviteService().getInMeetInviteList("").get(0).getUserTel());
    }

    @Test
    public void aClearedFiveGHistoryIsOfferedNoMore() throws Exception {
        inviteOption(string(R.string.fiveg_call_m));
        Activity call = next();
        ((EditText) call.findViewById(R.id.et_screen_name)).setText("赵六");
        ((EditText) call.findViewById(R.id.et_phone_number)).setText("13700000004");
        later();
        // This first voice call leaves a history entry, so the next visit to the 5G call screen
        // has history to clear.
        call.findViewById(R.id.tv_voice_call).performClick();
        idle();
        later();
        inviteOption(string(R.string.fiveg_call_m));
        Activity again = next();
        again.findViewById(R.id.iv_more_history).performClick();
        idle();
        tap(again, string(R.string.core_clear_history));
        // Leaves the screen after clearing, so that the check below runs against a freshly opened
        // screen.
        again.findViewById(R.id.ll_icon_left).performClick();
        idle();
        later();
        inviteOption(string(R.string.fiveg_call_m));
        // With the history cleared, the control that opens more history is expected to be GONE.
        assertEquals(View.GONE, next().findViewById(R.id.iv_more_history).getVisibility());
    }

    @Test
    public void invitationsAreCancelledCalledAgainAndDeleted() throws Exception {
        Participant wang = other("13900000003", "王五");
        // The invite is sent through the SDK directly, skipping the UI: fastjson turns a
        // userID/inviteType map into the request model.
        com.alibaba.fastjson.JSONObject u = new com.alibaba.fastjson.JSONObject();
        u.put("userID", wang.userId);
        u.put("inviteType", "Normal");
        cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo info = u.toJavaObject(cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo.class);
        assertTrue(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(java.util.Collections.singletonList(info)));
        await(() -> wang.got("jniOnReceiveInvite"));
        later();
        contact.findViewById(R.id.toolbar_title).performClick();
        idle();
        // The tab text is the not_join_number resource formatted with 1, the single pending
        // invitee, so it only matches while one invite is pending.
        tap(contact, RuntimeEnvironment.getApplication().getString(R.string.not_join_number, 1));
        await(() -> find(contact.findViewById(R.id.meeting_invite_recyclerView), "王五") != null);
        tap(contact, "王五");
        tap(contact, string(R.string.cancel_calling));
        await(() -> wang.got("jniOnReceiveCancelInvite"));
        later();
        tap(contact, "王五");
        tap(contact, string(R.string.continue_2_call));
        // A count of exactly two invite notices shows that calling again sent a fresh invite after
        // the cancel.
        await(() -> wang.notices().stream().filter(n -> "jniOnReceiveInvite".equals(n.getString("cb"))).count() == 2);
        later();
        tap(contact, "王五");
        tap(contact, string(R.string.delete_from_invitation));
        // Deleting the invitation must empty the SDK's invite list, not just hide the row.
        await(() -> HXSdk.getInstance().getMeetingService().getHxInviteService().getInMeetInviteList("").isEmpty());
    }
}
