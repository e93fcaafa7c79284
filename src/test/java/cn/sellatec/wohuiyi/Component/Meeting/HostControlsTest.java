package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.SdkHarness.string;

import android.app.Activity;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.wohuiyi.R;
import standin.Participant;
import standin.SdkHarness;
import standin.Start;

/** The host on this device acts on another participant who joined through the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HostControlsTest extends WithOthers {
    /**
     * The hosted meeting screen opened in liJoins; tests open sub-screens from it and read its
     * banners, bars and tiles.
     */
    private Activity meeting;
    /**
     * The other participant, whose server-side state the tests read through now() and whose
     * received callbacks they check through got(...).
     */
    private Participant li;

    /**
     * Runs before each test, so every test starts with two members, the host here and 李四; later
     * counts build on that, such as 1 member left after one removal.
     */
    @Before
    public void liJoins() throws Exception {
        meeting = hostMeeting();
        li = other("13900000002", "李四");
        // Joins by the id this device's SDK reports for its current meeting, so li lands in the
        // meeting the host just opened.
        li.join(HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId(), "");
        idle();
    }

    /** Participants screen → 李四 → the action of the member sheet. */
    private Activity onLi(String action) throws Exception {
        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        tap(contact, "李四");
        tap(contact, action);
        return contact;
    }

    @Test
    public void raisedHandShowsOnTheBannerAndTheHandListLowersIt() throws Exception {
        li.raiseHand(true);
        // The raised hand must first show on the meeting banner before the banner's hand-list link
        // is used.
        await(() -> meeting.findViewById(R.id.ll_other_hand).getVisibility() == View.VISIBLE);
        meeting.findViewById(R.id.tv_look_hand_list).performClick();
        Activity hands = next();
        idle();
        // The hand-list screen must list li by name before all hands are lowered.
        assertTrue(Start.texts(hands.getWindow().getDecorView()).contains("李四"));
        hands.findViewById(R.id.tv_down_all_hands).performClick();
        idle();
        // Lowering all hands is checked from both ends: li's server state clears raiseHand, and li
        // received the all-hands-lowered callback.
        await(() -> !li.now().getBooleanValue("raiseHand"));
        assertTrue(li.got("jniOnAllHandsLowered"));
    }

    @Test
    public void memberSheetLowersTheHand() throws Exception {
        li.raiseHand(true);
        idle();
        // The hand is raised and left to settle first, so the member sheet offers the lower-hand
        // action.
        onLi(string(R.string.handsdown));
        await(() -> !li.now().getBooleanValue("raiseHand"));
        // The callback li receives carries li's own uuid and false for the lowered state.
        assertTrue(li.got("jniOnLowOrRaiseHandStatusChanged", li.memUuid(), false));
    }

    @Test
    public void memberSheetMakesCoHostAndTheRoleComesBack() throws Exception {
        Activity contact = onLi(string(R.string.set_as_assist_host));
        // The co-host role is checked first on the server side and then in this device's
        // participants service, so both ends agree before the next action.
        await(() -> li.now().getBooleanValue("coHost"));
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(li.memUuid()).isCoHost());
        tap(contact, "李四");
        // Reopening li's sheet must now offer removing the co-host right, which shows the sheet
        // reads the new role.
        assertTrue(find(contact, string(R.string.remove_assist_host_authority)) != null);
        tap(contact, string(R.string.set_as_host));
        await(() -> li.now().getBooleanValue("host"));
        // Handing over the host role means this device's own user stops being host once li becomes
        // host.
        await(() -> !HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost());
    }

    /** The list a leaving host picks the next host from marks a co-host as one. */
    @Test
    public void theNextHostListMarksTheCoHost() throws Exception {
        Activity contact = onLi(string(R.string.set_as_assist_host));
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(li.memUuid()).isCoHost());
        // Closes the participants screen and returns to the meeting so the end button on the
        // meeting bar can be tapped.
        contact.onBackPressed();
        Start.back(meeting);
        meeting.findViewById(R.id.tv_end).performClick();
        idle();
        tap(meeting, string(R.string.leave_meeting));
        // Leaving without naming a next host opens the screen for designating one, and that screen
        // must label li as co-host.
        tap(meeting, string(R.string.unspecified));
        Activity choose = started("DesignationHostActivity");
        idle();
        assertTrue(Start.texts(choose.getWindow().getDecorView()).contains(string(R.string.assist_host)));
    }

    @Test
    public void memberSheetPutsInTheWaitingRoomAndTheWaitingTabAdmits() throws Exception {
        onLi(string(R.string.move_2_waiting_room));
        // Both li's server flag and the status callback li receives must show the move to the
        // waiting room.
        await(() -> li.now().getBooleanValue("inWaitingRoom"));
        assertTrue(li.got("jniOnMeetingStatusChanged", 11));
        // The meeting screen shows a waiting hint once someone waits; its admit link brings li
        // back, checked on li's flag and on a second status callback.
        await(() -> meeting.findViewById(R.id.ll_wait_hint).getVisibility() == View.VISIBLE);
        meeting.findViewById(R.id.tv_access_wait).performClick();
        idle();
        await(() -> !li.now().getBooleanValue("inWaitingRoom"));
        assertTrue(li.got("jniOnMeetingStatusChanged", 3));
    }

    @Test
    public void memberSheetRemovesFromTheMeeting() throws Exception {
        Activity contact = onLi(string(R.string.remove_from_meeting));
        // Removal asks for confirmation, and li is removed only after this second tap.
        tap(contact, string(R.string.continue_2_remove));
        await(() -> li.got("jniOnMeetingStatusChanged", 7, 1));
        // The host and li made two members, so after the removal this device's member list must
        // hold only the host.
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true).size() == 1);
    }

    @Test
    public void memberSheetAsksForVideoAndMicAndMutes() throws Exception {
        Activity contact = onLi(string(R.string.invite_start_video));
        // The video and mic requests only send li a request callback; li then turns the mic on
        // itself before the host mutes it.
        await(() -> li.got("jniOnHostRequestStartVideo"));
        tap(contact, "李四");
        tap(contact, string(R.string.invite_unmute));
        await(() -> li.got("jniOnHostRequestStartAudio"));
        li.mic(true);
        // Waits until this device sees li's audio as on, so the sheet offers mute instead of the
        // unmute invitation.
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(li.memUuid()).isAudioOn());
        tap(contact, "李四");
        tap(contact, string(R.string.mute));
        await(() -> !li.now().getBooleanValue("audioOn"));
    }

    @Test
    public void memberSheetPinsForMeAndSpotlightsForAll() throws Exception {
        Activity contact = onLi(string(R.string.pin_4_self));
        // A pin is held in this device's video service; li's server flag is checked below to stay
        // false.
        await(() -> HXSdk.getInstance().getMeetingService().getHxVideoService().hasLockVideo());
        assertFalse(li.now().getBooleanValue("videoLocked")); // a pin is this device's own view
        tap(contact, "李四");
        tap(contact, string(R.string.remove_pin));
        // The pin must be cleared on this device before spotlight is tried, so the two effects are
        // seen apart.
        await(() -> !HXSdk.getInstance().getMeetingService().getHxVideoService().hasLockVideo());
        tap(contact, "李四");
        tap(contact, string(R.string.spotlight_4_all));
        await(() -> li.now().getBooleanValue("spotlight"));
        // Unlike a pin, spotlight reaches li: the server flag is set and li gets the spotlight
        // callback with its own uuid.
        assertTrue(li.got("jniOnSpotlightChanged", li.memUuid()));
    }

    @Test
    public void memberSheetRenamesTheMemberOnEveryDevice() throws Exception {
        Activity contact = onLi(string(R.string.edit_display));
        ((android.widget.EditText) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.edit_message)).setText("李老师");
        tap(contact, string(R.string.save));
        // The success toast is read right after saving, before the new name reaches li.
        assertEquals(string(R.string.edit_suc), standin.SdkHarness.toast());
        await(() -> "李老师".equals(li.now().getString("userName")));
        assertTrue(li.got("jniOnUserNameChanged", li.memUuid(), "李老师"));
        // The new name must also appear in this device's member list, not only on li's side.
        await(() -> Start.texts(contact.findViewById(R.id.member_recyclerView)).contains("李老师"));
    }

    @Test
    public void sharingWhileAMemberSharesCanAllowSeveralSharers() throws Exception {
        li.share("Desktop");
        // This device must know about li's desktop share before the host tries to share, so the
        // share menu offers allowing several sharers.
        await(() -> HXSdk.getInstance().getMeetingService().getHxShareService().hasSharing());
        standin.SdkHarness.tapBar(meeting, R.id.iv_share);
        tap(meeting, string(R.string.screen));
        tap(meeting, string(R.string.allow_muti_share));
        // Takes the activity the meeting screen started for a result and answers it with
        // RESULT_OK, as if the user agreed, so the host's share can start.
        android.content.Intent consent = org.robolectric.Shadows.shadowOf(meeting).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(meeting).receiveResult(consent, Activity.RESULT_OK, new android.content.Intent());
        String mine = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().getMemUuid();
        // li must receive a sharing-status callback naming this device's uuid while li's own share
        // stays at Begin, so both share at once.
        await(() -> li.got("jniOnSharingStatus", mine, 3));
        assertEquals("Begin", li.now().getString("shareStatus"));
    }

    @Test
    public void memberSheetAllowsLocalRecording() throws Exception {
        Activity contact = onLi(string(R.string.allow_2_record_local));
        await(() -> li.now().getBooleanValue("allowLocalRecording"));
        // The permission is checked on the server side and on this device's copy of li.
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(li.memUuid()).isAllowLocalRecording());
    }

    @Test
    public void muteAllMutesTheOthersAndUnmuteAllAsksThem() throws Exception {
        // li's mic is turned on first, so mute-all has something to turn off.
        li.mic(true);
        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        contact.findViewById(R.id.tv_all_mute).performClick();
        idle();
        // The mute-all button opens a confirmation, and this tap confirms it.
        tap(contact, string(R.string.all_mute));
        await(() -> !li.now().getBooleanValue("audioOn"));
        later();
        contact.findViewById(R.id.tv_cancel_all_mute).performClick();
        idle();
        // Cancelling mute-all does not turn li's mic back on; it only sends li a request to
        // unmute.
        await(() -> li.got("jniOnHostRequestStartAudio"));
    }

    @Test
    public void theCreatorReclaimsTheHostRole() throws Exception {
        Activity contact = onLi(string(R.string.set_as_host));
        await(() -> li.now().getBooleanValue("host"));
        // The old participants screen is closed and a fresh one opened, so the revoke button
        // reflects li being host.
        contact.finish();
        meeting.findViewById(R.id.iv_contact).performClick();
        contact = next();
        idle();
        // The revoke button shows on this device, which created the meeting, even though li now
        // holds the host role.
        assertEquals(View.VISIBLE, contact.findViewById(R.id.tv_revoke_host).getVisibility());
        contact.findViewById(R.id.tv_revoke_host).performClick();
        idle();
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost());
        // Reclaiming moves the role back: this device is host again and li's server flag is
        // cleared.
        assertFalse(li.now().getBooleanValue("host"));
    }

    @Test
    public void hostToolPausesEveryonesActivity() throws Exception {
        li.mic(true);
        li.share("Desktop");
        idle();
        // Opens the host-tool screen directly through the router, not through the settings path
        // that removeScreenWith uses.
        com.hx.hxutils.Router.RouterTable.startActivity(com.hx.hxutils.Router.RouterTable.HostTool).navigate(meeting);
        Activity tool = next();
        tool.findViewById(R.id.tv_pause_all_activity).performClick();
        idle();
        tap(tool, string(R.string.suspend));
        await(() -> li.got("jniOnPauseParticipantsActiveChanged"));
        assertFalse(li.now().getBooleanValue("audioOn"));
        // Pausing all activity turns li's mic off and stops li's share, whose status falls back to
        // None.
        assertEquals("None", li.now().getString("shareStatus"));
    }

    /** 王五 joins too; opens 设置 → host tools → remove participants. */
    private Activity removeScreenWith(Participant wang) throws Exception {
        // 王五 joins by li's meeting id, which is the meeting this device hosts, so the removal
        // screen lists two members besides the host.
        wang.join(li.meetingId, "");
        idle();
        standin.SdkHarness.more(meeting, string(R.string.setting));
        Activity settings = next();
        tap(settings, string(R.string.msub_host_tool));
        Activity tool = next();
        tap(tool, string(R.string.remove_participants));
        Activity remove = next();
        idle();
        return remove;
    }

    @Test
    public void removeMemberScreenRemovesSeveral() throws Exception {
        Participant wang = other("13900000003", "王五");
        Activity remove = removeScreenWith(wang);
        // The select-all label is formatted with a count of 0, the state before any row is picked.
        tap(remove, string(R.string.select_all_number, 0));
        later();
        tap(remove, string(R.string.remove));
        tap(remove, string(R.string.continue_2_remove));
        // Both removed members must get the removal status callback before the member list is
        // counted.
        await(() -> li.got("jniOnMeetingStatusChanged", 7, 1) && wang.got("jniOnMeetingStatusChanged", 7, 1));
        // The host, li and 王五 made three; removing two leaves 1.
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true).size() == 1);
        String said = standin.SdkHarness.toast();
        // The toast names the removed members and must end with the count of two.
        assertTrue(said, said.endsWith(" 等2人"));
    }

    @Test
    public void removingOnlyAMemberWhoLeftMeanwhileClaimsNoRemoval() throws Exception {
        Participant wang = other("13900000003", "王五");
        Activity remove = removeScreenWith(wang);
        tap(remove, "李四");
        later();
        tap(remove, string(R.string.remove));
        // li leaves between the tap on remove and the confirmation, so the selection holds only a
        // member who is already gone.
        li.leave(null);
        // The host, li and 王五 made three; li's leaving brings this device's list down to 2 before
        // the confirmation.
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", true).size() == 2);
        idle();
        tap(remove, string(R.string.continue_2_remove));
        String said = standin.SdkHarness.toast();
        // No toast at all also passes; only a toast that claims a removal fails.
        assertFalse(said, said != null && said.startsWith("已移除"));
    }

    @Test
    public void memberSheetOpensAPrivateChatThatReachesOnlyThem() throws Exception {
        Participant wang = other("13900000003", "王五");
        // 王五 is present only to show that a private message does not reach other members.
        wang.join(li.meetingId, "");
        idle();
        onLi(string(R.string.chat_private));
        Activity chat = next();
        idle();
        ((android.widget.EditText) chat.findViewById(R.id.edt_message)).setText("单独说一句");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> li.got("jniOnChatMsgNotifcation"));
        // li's received log must hold the message text, and 王五 must get no chat callback at all.
        assertTrue(li.seen.toString().contains("单独说一句"));
        assertFalse(wang.got("jniOnChatMsgNotifcation"));
    }

    @Test
    public void aMessageThatMentionsLiTellsHim() throws Exception {
        SdkHarness.more(meeting, "聊天");
        Activity chat = next();
        chat.findViewById(R.id.btn_at).performClick();
        // The mention button opens a member picker and picking li inserts the mention; the text is
        // appended after it so the mention stays in the message.
        tap(next(), "李四");
        ((android.widget.EditText) chat.findViewById(R.id.edt_message)).append("看一下");
        chat.findViewById(R.id.btn_send).performClick();
        await(() -> li.got("jniOnAtMe"));
        assertTrue(li.seen.toString().contains("看一下"));
    }

    @Test
    public void theChatPermissionSetHereReachesTheOthers() throws Exception {
        SdkHarness.more(meeting, "聊天");
        Activity chat = next();
        // Chat settings are reached from the chat screen's right-hand toolbar icon; the option
        // chosen there must reach li as a chat-privilege callback.
        chat.findViewById(R.id.icon_right_right).performClick();
        Activity settings = next();
        settings.findViewById(R.id.item_member_chat_permission_inmeeting).performClick();
        SdkHarness.tap(SdkHarness.dialog(), string(R.string.allow_chat_host));
        await(() -> li.got("jniOnChatPriviledgeChangedNotification", 3));
    }

    @Test
    public void draggingAMemberReordersTheList() throws Exception {
        Participant wang = other("13900000003", "王五");
        wang.join(li.meetingId, "");
        idle();
        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        idle();
        androidx.recyclerview.widget.RecyclerView list = contact.findViewById(R.id.member_recyclerView);
        cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.RecyclerListAdapter rows =
                (cn.sellatec.wohuiyi.Component.Meeting.contact.adapter.RecyclerListAdapter) list.getAdapter();
        // Calls the adapter's drag callbacks directly, moving position 2 to 0 and then releasing.
        // Afterwards 王五 must come first in this device's member list.
        rows.onItemMove(2, 0); // the drag of 王五 to the top, then its release
        rows.onItemReleased(2, 0);
        idle();
        assertEquals("王五", HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).get(0).getUserName());
    }

    /** More → 视图: the view dialog, or null when the item is disabled. */
    private android.app.Dialog viewDialog() throws Exception {
        // Opens More and taps the view item, then compares the latest dialog with the More dialog.
        // If no new dialog appeared, the item is disabled, so More is dismissed and null is
        // returned.
        later();
        meeting.findViewById(R.id.meeting_option_bar).findViewById(R.id.iv_more).performClick();
        idle();
        android.app.Dialog more = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap(meeting, string(R.string.view));
        android.app.Dialog views = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (views != more) return views;
        more.dismiss();
        return null;
    }

    @Test
    public void videoLayoutsOpenWithMoreThanThreeMembers() throws Exception {
        // With only the host and li, two members, the view item opens nothing.
        assertEquals(null, viewDialog());
        other("13900000003", "王五").join(li.meetingId, "");
        other("13900000004", "赵六").join(li.meetingId, "");
        // Adding 王五 and 赵六 makes four members, more than three, so the view dialog now opens.
        idle();
        android.app.Dialog views = viewDialog();
        views.findViewById(R.id.ll_linear).performClick();
        views.findViewById(R.id.tv_save).performClick();
        idle();
        // Reopening the dialog must show the linear layout checked, so the saved choice has
        // persisted.
        assertEquals(View.VISIBLE, viewDialog().findViewById(R.id.iv_linear_check).getVisibility());
    }

    @Test
    public void previousPageOnTheFirstSurroundPageStaysOnIt() throws Exception {
        // i running from 3 to 6 adds four members, six in all with the host and li, so the
        // six-tile surround layout has members to fill it.
        for (int i = 3; i <= 6; i++) other("1390000000" + i, "成员" + i).join(li.meetingId, "");
        idle();
        android.app.Dialog views = viewDialog();
        views.findViewById(R.id.ll_six).performClick();
        views.findViewById(R.id.ll_surround).performClick();
        views.findViewById(R.id.tv_save).performClick();
        idle();
        android.view.ViewGroup around = meeting.findViewById(R.id.around_video_layout);
        // The tile count before paging back is the reference: going to the previous page from the
        // first page must leave the same number of tiles.
        int tiles = around.getChildCount();
        meeting.findViewById(R.id.ll_before_page).performClick();
        idle();
        assertEquals(tiles, around.getChildCount());
    }

    /**
     * Depth-first search for the first view with this id that is shown, meaning it and all its
     * ancestors are visible; returns null if there is none.
     */
    private static View shown(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = shown(((android.view.ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void aFailedVideoTileIsSubscribedAgain() throws Exception {
        li.camera(true);
        idle();
        // Once li's stream is lost, the tile offers a resubscribe button; after it is tapped, no
        // shown button with that id may remain.
        li.streamLost();
        View decor = meeting.getWindow().getDecorView();
        await(() -> shown(decor, R.id.tv_subscribe_again) != null);
        shown(decor, R.id.tv_subscribe_again).performClick();
        idle();
        assertEquals(null, shown(decor, R.id.tv_subscribe_again));
    }

    @Test
    public void theWaitingTabAdmitsForTheMeetingAndRemoves() throws Exception {
        com.hx.hxutils.Router.RouterTable.startActivity(com.hx.hxutils.Router.RouterTable.HostTool).navigate(meeting);
        Activity tool = next();
        ((android.widget.Switch) tool.findViewById(R.id.item_wait_room).findViewById(R.id.st_switch)).setChecked(true);
        idle();
        Participant wang = other("13900000003", "王五"), zhao = other("13900000004", "赵六");
        wang.join(li.meetingId, "");
        zhao.join(li.meetingId, "");
        // Read straight from each member's join result without waiting: both must already be
        // waiting when they arrive.
        assertTrue(wang.member.getBooleanValue("inWaitingRoom") && zhao.member.getBooleanValue("inWaitingRoom"));
        meeting.findViewById(R.id.iv_contact).performClick();
        Activity contact = next();
        // This device must see both waiting members before the waiting tab, whose label is
        // formatted with 2, can be tapped.
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getWaitingMemberList("", true).size() == 2);
        later();
        contact.findViewById(R.id.toolbar_title).performClick();
        idle();
        tap(contact, RuntimeEnvironment.getApplication().getString(R.string.waiting_room_number, 2));
        View row = find(contact.findViewById(R.id.wait_member_recyclerView), "王五");
        while (row.findViewById(R.id.tv_allow_enter) == null) row = (View) row.getParent();
        row.findViewById(R.id.tv_allow_enter).performClick();
        idle();
        // Chooses to admit for the whole meeting rather than once, which the rejoin below depends
        // on.
        tap(contact, string(R.string.allow_in_this_meeting_always));
        await(() -> !wang.now().getBooleanValue("inWaitingRoom"));
        // 王五 leaves and joins again; the rejoin must skip the waiting room.
        wang.leave(null);
        assertFalse(wang.join(li.meetingId, "").getBooleanValue("inWaitingRoom")); // admitted for the meeting
        later();
        tap(contact, "赵六");
        tap(contact, string(R.string.remove_from_waiting_room));
        tap(contact, string(R.string.remove));
        // 赵六, still waiting, is removed from the waiting room, which is confirmed by the removal
        // status callback he receives.
        await(() -> zhao.got("jniOnMeetingStatusChanged", 7, 1));
    }
}
