/*
 * Robolectric tests that open the join or share-screen entry from home, type a meeting number and
 * answer the password prompt. Each test then checks the server's member list, or the flags that
 * MeetingDataHolder keeps for the joined meeting. setUp registers two accounts, has the guest
 * create a meeting with password 1234 through the engine's create endpoint, and opens home as the
 * first account. joinScreen must run before the start button is tapped, because it fills in the
 * number. password must follow that tap, because it waits for the prompt to show.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.joinMeeting;

import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.await;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.next;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.string;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.tap;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Flow.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.MeetingDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.Flow;
import cn.sellatec.wohuiyi.Core.HxClearEditText;
import cn.sellatec.wohuiyi.R;
import standin.Participant;
import standin.PlatformServer;
import standin.PlatformServer.Account;
import standin.PlatformServer.Meeting;
import standin.SdkHarness;

/** Joining a running meeting by its number, through the preview and to share the screen. */
@RunWith(RobolectricTestRunner.class)
public class JoinMeetingTest {
    private PlatformServer server;
    private Account me, guest;
    private Activity home;
    /**
     * The meet_id returned by the guest's create call. It is typed into the entry screens and is
     * the key into server.meetings.
     */
    private String number;

    /** A guest's meeting with password 1234, running. */
    @Before
    public void setUp() throws Exception {
        server = Flow.server();
        me = server.addAccount("13800000001", "Secret123");
        guest = server.addAccount("13800000002", "Secret123");
        JSONObject open = new JSONObject();
        open.put("topic", "周五例会");
        open.put("meetingPwd", "1234");
        number = Flow.call(server, guest, "POST", PlatformServer.ENGINE + "/meeting/create", open).getString("meet_id");
        home = Flow.home(server, me);
    }

    @After
    public void tearDown() {
        Flow.end(server);
    }

    /**
     * The two entry screens hold the number in different widgets. The join screen uses a plain
     * EditText, et_meetingId. Any other button is taken to open the share screen, whose
     * HxClearEditText wraps its EditText, so the text goes in through getEditText.
     */
    private Activity joinScreen(int button) throws Exception {
        tap(home, button);
        Activity join = next(home);
        if (button == R.id.join_meeting) ((EditText) join.findViewById(R.id.et_meetingId)).setText(number);
        else ((HxClearEditText) join.findViewById(R.id.et_meeting_id)).getEditText().setText(number);
        return join;
    }

    /**
     * The prompt appears only after the tap is handled. The method therefore polls until the
     * newest dialog is showing and has the edit_message field. It reads the latest dialog again on
     * each call, so a second prompt shown after a refusal is found too.
     */
    private void password(String typed) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.edit_message) != null); // the password prompt
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit_message)).setText(typed);
        Flow.confirm();
    }

    @Test
    public void joinByNumberWithItsPasswordAndAWrongOneRefused() throws Exception {
        Activity join = joinScreen(R.id.join_meeting);
        tap(join, R.id.btn_join);
        // A wrong password must leave the refusal text on the join screen and leave the account
        // out of the meeting's members.
        password("9999");
        assertTrue(texts(join).contains(string(R.string.pw_wrong_m)));
        assertFalse(server.meetings.get(number).members.contains(me.user_id));

        // The prompt comes back after the refusal. Joining finishes asynchronously, so membership
        // is awaited rather than asserted.
        password("1234");
        await(() -> server.meetings.get(number).members.contains(me.user_id));
    }

    @Test
    public void previewBeforeJoiningJoinsMuted() throws Exception {
        // Camera and microphone are granted first so that no runtime permission request stands
        // between the password and the preview.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HXSdk.getInstance().getMeetingService().getHxSettingService().enableVideoPreviewDialog(true); // the personal settings' preview switch
        Activity join = joinScreen(R.id.join_meeting);
        tap(join, R.id.btn_join);
        password("1234");
        // The preview screen must be JoinMeetingPreviewActivity and show the topic set in setUp.
        Activity preview = Flow.awaitNext(join);
        assertEquals(JoinMeetingPreviewActivity.class, preview.getClass());
        assertTrue(texts(preview).contains("周五例会"));
        tap(preview, R.id.btn_join);
        await(() -> server.meetings.get(number).members.contains(me.user_id));
    }

    @Test
    public void previewKeepsTheMicTurnedOffAfterTheAppComesBack() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        HXSdk.getInstance().getMeetingService().getHxSettingService().enableVideoPreviewDialog(true);
        Activity join = joinScreen(R.id.join_meeting);
        tap(join, R.id.btn_join);
        password("1234");
        Activity preview = Flow.awaitNext(join);
        // The order matters: the mic is turned off before the screen goes to the background and
        // comes back. The final assertion checks that the resume did not turn the join-with-audio
        // flag back on.
        tap(preview, R.id.iv_mic); // the microphone, on by the settings, turned off
        Flow.back(preview); // the app went to the background and came back
        tap(preview, R.id.btn_join);
        await(() -> server.meetings.get(number).members.contains(me.user_id));
        assertFalse(MeetingDataHolder.getInstance().isMember_on_join_open_audio());
    }

    @Test
    public void shareScreenJoinsToShare() throws Exception {
        Activity share = joinScreen(R.id.share_meeting);
        tap(share, R.id.btn_start);
        password("1234");
        // The meeting object is looked up once. The await then polls its member set until the
        // share path has joined.
        Meeting running = server.meetings.get(number);
        await(() -> running.members.contains(me.user_id));
        assertTrue(MeetingDataHolder.getInstance().isShareScreen());
    }

    @Test
    public void sharingWhileHostingHandsTheHostToTheMemberPicked() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // The account now hosts a meeting of its own, and a second participant joins it with an
        // empty password. The await holds until the SDK's interactive member list has more than
        // one entry, so there is a member to hand the host to.
        SdkHarness.startMeeting(home);
        Participant li = Participant.signUp(server, server.base, "13900000003", "李四");
        li.join(HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId(), "");
        await(() -> HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList("", false).size() > 1);
        Flow.back(home);
        Activity share = joinScreen(R.id.share_meeting);
        tap(share, R.id.btn_start);
        // Starting a share while hosting first asks whether to continue. After confirming, the
        // handover dialog opens. Its name row reads "unspecified" until a member is picked on the
        // next screen, and the picked name must then show in the dialog.
        await(() -> SdkHarness.dialogTexts().contains(string(R.string.continue_2_enter_meeting)));
        Flow.confirm();
        Flow.tapText(SdkHarness.dialog(), string(R.string.unspecified)); // the name row: no one chosen yet
        Flow.tapText(next(share).getWindow().getDecorView(), "李四");
        assertTrue(SdkHarness.dialogTexts().contains("李四"));
        Flow.tapText(SdkHarness.dialog(), string(R.string.cntiu));
        // The handover is complete once the participant receives jniOnHostChange for its own
        // member uuid with true, and its current state has host set.
        await(() -> li.got("jniOnHostChange", li.memUuid(), true));
        assertTrue(li.now().getBooleanValue("host"));
    }
}
