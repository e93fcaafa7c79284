/*
 * Robolectric tests in which this device joins a meeting created by another account, 李四, who is
 * then driven as the host. The tests cover admission from the waiting room and switching the
 * viewed share, claiming the host role with the host key, answering the host's unmute and video
 * requests, recording requests in both directions, the co-host notice, replacing a share, focus
 * mode hiding the pin option, recording consent, handing over the host role on leaving,
 * waiting-room chat, chat limits, and the host key button. mine gives this device's own member
 * record as the host sees it, so most checks read the server-side state and not only the local UI.
 * A meeting created with true as the third argument is joined into the waiting room here.
 */
package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.wohuiyi.R;
import standin.Participant;
import standin.SdkHarness;

/** This device takes part in a meeting another account hosts through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberSideTest extends WithOthers {

    /**
     * Resolves a string resource from the application, so assertions use the same text the screens
     * show.
     */
    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /**
     * Returns this device's member record from the host's list, or null once this device has left.
     */
    private JSONObject mine(Participant host) {
        for (JSONObject m : host.members()) if (m.getString("userId").equals(me.user_id)) return m;
        return null;
    }

    @Test
    public void waitsInTheWaitingRoomUntilAdmittedThenSwitchesBetweenSharers() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", true);
        // joins with the camera off and muted, then turns both on for the meeting in the waiting room
        Activity meeting = joinMeeting(id, HXMeetingStatus.InWaitingRoom, R.id.item_open_video_when_i_enter, R.id.item_mute_when_i_enter);
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.layout_wait).getVisibility());
        // Waits until the host has seen the join before the waiting room taps are made.
        await(() -> li.got("jniOnWatingRoomUserJoin"));
        meeting.findViewById(R.id.iv_wait_mic).performClick();
        standin.SdkHarness.pace(2600); // the waiting room takes one tap in 2.5 s
        meeting.findViewById(R.id.iv_wait_video).performClick();

        // Setting waiting off for my memUuid is the host admitting this device.
        li.act("waiting", "target", mine(li).getString("memUuid"), "on", false);
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting);
        idle();
        assertEquals(View.GONE, meeting.findViewById(R.id.layout_wait).getVisibility());
        // The mic and camera taps made in the waiting room must carry into the meeting, with audio
        // and video on as seen by the host.
        await(() -> mine(li).getBooleanValue("audioOn") && mine(li).getBooleanValue("videoOn"));

        Participant wang = other("13900000003", "王五");
        wang.join(id, "");
        // 王五 is admitted too, so there are two sharers to switch between.
        li.act("waiting", "target", wang.memUuid(), "on", false);
        li.share("Desktop");
        wang.share("Desktop");
        // Both shares must be viewable before the current-share selector can list them.
        await(() -> HXSdk.getInstance().getMeetingService().getHxShareService().getViewableShareSourceList().size() == 2);
        idle();
        meeting.findViewById(R.id.ll_current_share_screen).performClick();
        idle();
        tap(meeting, "王五");
        // Picking 王五 in the selector must move the render service to that member's share.
        await(() -> wang.memUuid().equals(HXSdk.getInstance().getMeetingService().getHxShareRenderService().getViewSharingSource()));
    }

    @Test
    public void claimsTheHostRoleWithTheHostKeyFromTheWaitingRoom() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "123456", true);
        // The host leaves, so the host key is the only way to take the role.
        li.leave(null);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InWaitingRoom);
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.ll_wait_host_permission).getVisibility());
        // Opens the host key prompt; the key is typed into the field labelled input_host_key when
        // one is found, else into the first EditText of the latest dialog.
        meeting.findViewById(R.id.ll_wait_host_permission).performClick();
        idle();
        ((android.widget.EditText) find(meeting, s(R.string.input_host_key)) == null
                ? firstEdit(meeting) : (android.widget.EditText) find(meeting, s(R.string.input_host_key))).setText("123456");
        tap(meeting, s(R.string.confirm));
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting);
        // After the right key this device must be the host, not just inside the meeting.
        assertTrue(HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost());
    }

    /**
     * Searches the window of the most recently shown dialog, where the key prompts appear.
     */
    private static android.widget.EditText firstEdit(Activity a) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return firstEdit(d.getWindow().getDecorView());
    }

    /**
     * Depth-first search: returns the view itself if it is an EditText, otherwise the first match
     * among its children in order, or null if none is found.
     */
    private static android.widget.EditText firstEdit(View v) {
        if (v instanceof android.widget.EditText) return (android.widget.EditText) v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.EditText e = firstEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        return null;
    }

    @Test
    public void answersTheHostsRequestsToUnmuteAndStartVideo() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", false);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InMeeting);
        String mem = mine(li).getString("memUuid");
        // A host request with on set to true brings up an unmute prompt, and tapping it turns
        // audio on as the host sees it.
        li.act("mute", "target", mem, "on", true);
        await(() -> find(meeting, s(R.string.unmute)) != null);
        tap(meeting, s(R.string.unmute));
        await(() -> mine(li).getBooleanValue("audioOn"));
        // The same flow for video: the request shows a video_on prompt whose tap turns the camera
        // on.
        li.act("video", "target", mem, "on", true);
        await(() -> find(meeting, s(R.string.video_on)) != null);
        tap(meeting, s(R.string.video_on));
        await(() -> mine(li).getBooleanValue("videoOn"));
    }

    @Test
    public void hostAcceptsAMembersRecordingRequestAndMembersAreToldItRecords() throws Exception {
        Activity meeting = hostMeeting();
        Participant li = other("13900000002", "李四");
        li.join(HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId(), "");
        idle();
        // This device hosts here; 李四's cloud recording request raises an accept prompt, and
        // accepting it sends both the response and a recording status of 1.
        li.askCloudRecord();
        await(() -> find(meeting, s(R.string.accpet_start_m)) != null);
        tap(meeting, s(R.string.accpet_start_m));
        await(() -> li.got("jniOnRespondRequestCloudRecording", true));
        await(() -> li.got("jniOnCloudRecordingStatus", 1));
        // A local recording request works the same way, but its outcome shows as
        // allowLocalRecording on 李四's account.
        li.askLocalRecord();
        await(() -> find(meeting, s(R.string.accept)) != null);
        tap(meeting, s(R.string.accept));
        await(() -> li.now().getBooleanValue("allowLocalRecording"));
    }

    @Test
    public void theCoHostNoticeGoesWhenTheHostMovesMeToTheWaitingRoom() throws Exception {
        Participant li = other("13900000002", "李四");
        joinMeeting(li.create("周会", "", false), HXMeetingStatus.InMeeting);
        String mem = mine(li).getString("memUuid");
        li.act("coHost", "target", mem, "on", true);
        // The co-host notice dialog has to be shown first, so that its disappearance below means
        // something.
        await(() -> dialogTexts().contains(s(R.string.u_r_assist_host)));
        li.act("waiting", "target", mem, "on", true);
        // Moving this device to the waiting room has to clear that dialog.
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InWaitingRoom);
        idle();
        assertFalse(dialogTexts().contains(s(R.string.u_r_assist_host)));
    }

    @Test
    public void asksTheHostToRecordAndTheItemIsOffWhileItRecords() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", false);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InMeeting);
        // The record item, reached through the more menu, offers a request to the host, and
        // sending it shows a confirmation toast.
        SdkHarness.more(meeting, s(R.string.record));
        tap(meeting, s(R.string.send_application));
        assertEquals(s(R.string.request_sended_4_host_handle), SdkHarness.toast());
        String mem = mine(li).getString("memUuid");
        // The host receives the request carrying my memUuid.
        await(() -> li.got("jniOnRequestCloudRecording", mem));
        li.act("answerCloudRecord", "target", mem, "on", true);
        li.act("record", "status", 1);
        // The host's answer plus record status 1 has to put this device's recording status at
        // Running.
        await(() -> HXSdk.getInstance().getMeetingService().getHxRecordService().getRecordingStatus() == HXMeetingRecordStatus.Running);
        assertNull(find(SdkHarness.more(meeting, s(R.string.record)), s(R.string.send_application))); // the asker is not asked to consent
    }

    @Test
    public void continuingToShareReplacesTheHostsShare() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", false);
        li.act("setting", "key", "jniSetMultiShareSettingOptions", "value", 2); // AllHostOnly: everyone shares, one at a time
        Activity meeting = joinMeeting(id, HXMeetingStatus.InMeeting);
        li.share("Desktop");
        await(() -> HXSdk.getInstance().getMeetingService().getHxShareService().hasSharing());
        // With the host sharing, starting a screen share asks whether to continue, and continuing
        // replaces the host's share.
        SdkHarness.tapBar(meeting, R.id.iv_share);
        tap(meeting, s(R.string.screen));
        tap(meeting, s(R.string.continue_2_share));
        // Screen capture needs consent through an activity started for a result; sending RESULT_OK
        // back stands for that consent being given.
        android.content.Intent consent = org.robolectric.Shadows.shadowOf(meeting).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(meeting).receiveResult(consent, Activity.RESULT_OK, new android.content.Intent());
        // The host is told its share ended, with status 2, and is left at None while this device
        // is at Begin.
        await(() -> li.got("jniOnSharingStatus", li.memUuid(), 2));
        assertEquals("None", li.now().getString("shareStatus"));
        assertEquals("Begin", mine(li).getString("shareStatus"));
    }

    @Test
    public void noPinIsOfferedWhileTheHostKeepsFocusMode() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", false);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InMeeting);
        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        tap(contact, "李四");
        // Before focus mode, the pin option is present in 李四's menu; the dialog is closed so the
        // menu can be opened fresh.
        assertNotNull(find(contact, s(R.string.pin_4_self)));
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        li.act("setting", "key", "jniEnableFocusMode", "value", true);
        await(() -> HXSdk.getInstance().getMeetingService().getHxSettingService().isFocusModeEnable());
        later();
        tap(contact, "李四");
        // The private chat item shows the menu did reopen, so a missing pin option means focus
        // mode hid it.
        assertNotNull(find(contact, s(R.string.chat_private)));
        assertNull(find(contact, s(R.string.pin_4_self)));
    }

    @Test
    public void aRecordingHostAsksThisMemberToConsent() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", false);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InMeeting);
        // Record status 1 from the host brings up the consent dialog, whose leave choice must
        // remove this device from the host's members.
        li.act("record", "status", 1);
        await(() -> find(meeting, s(R.string.i_get_it)) != null);
        tap(meeting, s(R.string.leave_meeting));
        await(() -> mine(li) == null);
    }

    @Test
    public void aLeavingHostHandsTheRoleToTheMemberChosen() throws Exception {
        Activity meeting = hostMeeting();
        Participant li = other("13900000002", "李四");
        li.join(HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId(), "");
        idle();
        meeting.findViewById(R.id.tv_end).performClick();
        idle();
        tap(meeting, s(R.string.leave_meeting));
        tap(meeting, s(R.string.unspecified)); // the name row: no one chosen yet
        // The host picker is found by activity name, and choosing 李四 then tapping continue
        // completes the handover.
        Activity choose = started("DesignationHostActivity");
        idle();
        tap(choose, "李四");
        idle();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        await(() -> li.now().getBooleanValue("host"));
        // 李四 must also have received the host change notice for itself with true.
        assertTrue(li.got("jniOnHostChange", li.memUuid(), true));
    }

    @Test
    public void chatsWithTheHostFromTheWaitingRoom() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", true);
        // Chat to the host is allowed before this device joins, so the input is already shown when
        // the chat opens.
        li.act("setting", "key", "jniSetAllowWaitingRoomUserChatToHost", "value", true);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InWaitingRoom);
        meeting.findViewById(R.id.rl_wait_chat).performClick();
        Activity chat = started("WaitRoomChatActivity");
        idle();
        assertEquals(View.VISIBLE, chat.findViewById(R.id.chat_input_view).getVisibility());
        ((android.widget.EditText) chat.findViewById(R.id.edt_message)).setText("请让我进来");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> li.got("jniOnChatMsgNotifcation"));
        // The sent text must be among the notices the host has seen.
        assertTrue(li.seen.toString().contains("请让我进来"));
    }

    @Test
    public void theWaitingRoomChatOpensWhileItsScreenIsOpen() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", true);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InWaitingRoom);
        meeting.findViewById(R.id.rl_wait_chat).performClick();
        Activity chat = started("WaitRoomChatActivity");
        idle();
        // The input starts hidden, and turning the setting on while the screen is open must reveal
        // it without reopening.
        assertEquals(View.GONE, chat.findViewById(R.id.chat_input_view).getVisibility());
        li.act("setting", "key", "jniSetAllowWaitingRoomUserChatToHost", "value", true);
        await(() -> chat.findViewById(R.id.chat_input_view).getVisibility() == View.VISIBLE);
    }

    @Test
    public void chatWithTheHostOnlyRefusesMyMessageToEveryone() throws Exception {
        Participant li = other("13900000002", "李四");
        Activity meeting = joinMeeting(li.create("周会", "", false), HXMeetingStatus.InMeeting);
        SdkHarness.more(meeting, "聊天");
        Activity chat = next();
        // The privilege changes after the chat screen is open; the allow_chat_host label shows the
        // screen has taken the change before a message is sent.
        li.act("setting", "key", "jniSetChatPriviledge", "value", HXMeetingChatPriviledge.Host.getValue());
        await(() -> standin.Start.texts(chat.getWindow().getDecorView()).contains(s(R.string.allow_chat_host)));
        ((android.widget.EditText) chat.findViewById(R.id.edt_message)).setText("大家好");
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        assertTrue(dialogTexts().contains(s(R.string.host_changed_chat_authority)));
        // The message to everyone must be refused locally with a dialog and never reach the host.
        assertFalse(li.got("jniOnChatMsgNotifcation"));
    }

    @Test
    public void theHostKeyButtonShowsWhenTheLastOtherMemberLeaves() throws Exception {
        Participant li = other("13900000002", "李四");
        Activity meeting = joinMeeting(li.create("周会", "654321", false), HXMeetingStatus.InMeeting);
        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        // The host key button stays hidden while another member is present; it shows once the
        // member list is down to this device alone.
        assertFalse(contact.findViewById(R.id.tv_host_key).isShown());
        li.leave(null);
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true).size() == 1);
        idle();
        assertTrue(contact.findViewById(R.id.tv_host_key).isShown());
    }

    @Test
    public void theOnlyMemberTakesTheHostRoleWithTheHostKey() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "654321", false);
        // The host leaves straight away, so this device joins as the only member.
        li.leave(null);
        Activity meeting = joinMeeting(id, HXMeetingStatus.InMeeting);
        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        assertEquals(View.VISIBLE, contact.findViewById(R.id.tv_host_key).getVisibility());
        contact.findViewById(R.id.tv_host_key).performClick();
        idle();
        firstEdit(contact).setText("111111");
        tap(contact, s(R.string.confirm));
        // A wrong key has to bring a host_key_wrong toast and leave the role unchanged, before the
        // right key is tried.
        assertTrue(standin.Start.texts(org.robolectric.shadows.ShadowToast.getLatestToast().getView()).contains(s(R.string.host_key_wrong)));
        later();
        contact.findViewById(R.id.tv_host_key).performClick();
        idle();
        firstEdit(contact).setText("654321");
        tap(contact, s(R.string.confirm));
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost());
        // After the right key, the host role has to show on the SDK side and also in the host's
        // member list.
        assertTrue(mine(li).getBooleanValue("host"));
    }
}
