/*
 * Robolectric tests of the permission rules that member actions depend on. A plain member cannot
 * lower a hand or expel anyone, either from the menu or through the SDK. A locked meeting puts a
 * newcomer in the waiting room, yet its host rejoins straight into the meeting. An account
 * expelled for good is refused both in the app and from a fresh login. A member whose rights were
 * withdrawn gets one toast per attempted action, and the host receives no new notices from those
 * attempts. Other accounts are driven through Participant objects, and mine looks up a member's
 * memUuid as the host sees it.
 */
package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.wohuiyi.R;
import standin.Participant;
import standin.Start;

/** The rules the member jobs rest on: who may act on whom, who waits, who may come back. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRulesTest extends WithOthers {

    /**
     * Resolves a string resource from the application, so assertions compare against the same text
     * the screens show.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Scans the host's member list for the given userId and returns that member's memUuid, or null
     * when no member matches.
     */
    private static String mine(Participant host, String userId) {
        for (JSONObject m : host.members()) if (m.getString("userId").equals(userId)) return m.getString("memUuid");
        return null;
    }

    @Test
    public void aPlainMemberActsOnNoOneElse() throws Exception {
        Participant li = other("13900000002", "李四");
        // 李四 creates the meeting and so is its host, which leaves this device as a plain member.
        String id = li.create("周会", "", false);
        Participant wang = other("13900000003", "王五");
        wang.join(id, "");
        // The hand is raised so that a lower-hand option would have a reason to appear if the
        // rules allowed it.
        wang.raiseHand(true);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InMeeting);
        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        tap(contact, "王五");
        assertNull(find(contact, s(R.string.handsdown)));
        assertNull(find(contact, s(R.string.remove_from_meeting)));
        // Besides the menu, the SDK calls themselves must return false for a plain member.
        assertFalse(HXSdk.getInstance().getMeetingService().getHxParticipantsService().lowerHand(wang.memUuid()));
        assertFalse(HXSdk.getInstance().getMeetingService().getHxParticipantsService().expelUser(wang.memUuid(),
                cn.sellatec.hxsdk.HxEnum.HXMeetingKickoutType.NonPersistent));
        // The hand is still up as 李四's account sees it, so nothing reached the server.
        assertTrue(wang.now().getBooleanValue("raiseHand"));
    }

    @Test
    public void aLockedMeetingSendsNewcomersButNotItsHostToTheWaitingRoom() throws Exception {
        Activity meeting = hostMeeting();
        String id = HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId();
        // Opens the host tool screen through the router, starting from the meeting activity.
        com.hx.hxutils.Router.RouterTable.startActivity(com.hx.hxutils.Router.RouterTable.HostTool).navigate(meeting);
        Activity tool = next();
        ((android.widget.Switch) tool.findViewById(R.id.item_lock_meeting).findViewById(R.id.st_switch)).setChecked(true);
        idle();
        // The newcomer's join result must report inWaitingRoom as true once the lock is on.
        assertTrue(other("13900000002", "李四").join(id, "").getBooleanValue("inWaitingRoom"));
        // Closes every screen, leaves, and waits for Idle, so the rejoin below starts from a clean
        // state.
        Start.closeAll();
        HXSdk.getInstance().getMeetingService().leaveMeeting(cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType.Leave, "");
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.Idle);
        HXSdk.getInstance().getMeetingService().joinMeeting(joinParam(id));
        // Reaching InMeeting rather than InWaitingRoom shows the host skips the waiting room of
        // its own locked meeting.
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting);
    }

    /**
     * Builds join parameters with an empty password and the name 张三, used for the host's own
     * rejoin.
     */
    private cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel joinParam(String id) {
        cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel p = new cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel();
        p.setMeetingId(id);
        p.setMeetingPwd("");
        p.setUserName("张三");
        return p;
    }

    @Test
    public void someoneRemovedForGoodCannotComeBack() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", false);
        joinMeeting(id, HXMeetingStatus.InMeeting);
        // The persistent flag is what makes this expulsion permanent; my member is found by my
        // user_id.
        li.act("expel", "target", mine(li, me.user_id), "persistent", true);
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.Idle);
        idle();
        // Dismisses the removal notice on the home screen so the join button can be reached.
        tap(home, s(R.string.i_get_it));
        later();
        home.findViewById(R.id.join_meeting).performClick();
        Activity join = next();
        ((android.widget.EditText) join.findViewById(R.id.et_meetingId)).setText(id);
        idle();
        join.findViewById(R.id.btn_join).performClick();
        await(() -> dialogTexts().contains(s(R.string.host_forbid_u_in)));
        try {
            li.leave(null);
            // A new login with my phone and password has to be refused too, which shows the block
            // is tied to the account and not only to the app session.
            Participant again = new Participant(base, me.tel, "Secret123");
            again.join(id, "");
            fail("a removed account came back");
        } catch (IllegalStateException refused) {
            // The refusal has to come as an IllegalStateException whose message contains 35; a
            // join that returns normally hits fail above.
            assertTrue(refused.getMessage(), refused.getMessage().contains("35"));
        }
    }

    @Test
    public void aMemberIsToldNoForEachRightTheHostWithdrewOnHisDevice() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", false);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InMeeting);
        // Withdraws rights from the host side: self-unmute, my video, and four meeting settings,
        // each set to false.
        li.act("muteAll", "allowSelfUnmute", false);
        li.act("video", "target", mine(li, me.user_id), "on", false);
        for (String right : new String[]{"jniAllowParticipantsToUnMuteSelfVideo", "jniAllowParticipantsToSendResponse",
                "jniAllowParticipantsToRename", "jniAllowParticipantsToHandsup"})
            li.act("setting", "key", right, "value", false);
        // Waits until the last of these changes is visible on this device before any action is
        // tried.
        await(() -> !HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToHandsupAllowed()
                && HXSdk.getInstance().getMeetingService().getHxAudioService().isMute());
        later();
        // The host's notice count is taken before any attempt, so later growth can only come from
        // these attempts.
        int told = li.notices().size();

        android.view.View bar = meeting.findViewById(R.id.meeting_option_bar);
        bar.findViewById(R.id.iv_mic).performClick();
        later();
        bar.findViewById(R.id.iv_video).performClick();
        later();
        bar.findViewById(R.id.iv_more).performClick();
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_emoji_applause).performClick();
        later();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_hand).performClick();
        later();
        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        tap(contact, "张三");
        tap(contact, s(R.string.edit_display));
        // Each of the five refusals must have been shown as a custom toast using the toast_text
        // view.
        for (int toast : new int[]{R.string.host_unallow_u_unmute_prompt, R.string.host_unallow_u_video_on_prompt,
                R.string.host_unallow_u_react_prompt, R.string.host_unallow_u_handsup_prompt, R.string.host_no_allow_u_2_edit_display})
            assertTrue(s(toast), org.robolectric.shadows.ShadowToast.showedCustomToast(s(toast), R.id.toast_text));
        idle();
        // On failure the message lists the notices the host received after the count was taken;
        // the expected result is that there are none.
        assertEquals(li.seen.subList(told, li.seen.size()).toString(), told, li.notices().size());
    }
}
