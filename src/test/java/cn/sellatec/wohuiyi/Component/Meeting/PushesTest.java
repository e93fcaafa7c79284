/*
 * These tests check that actions taken through the platform by other accounts, or by this account
 * on another device, reach this device on its home screen. The actions covered are profile edits,
 * a scheduled meeting being started, an invitation, removal from a meeting, the host ending a
 * meeting, and removal of this device. Each test performs the remote action with Participant
 * calls, then waits with await() on either the texts of the shown dialogs or the SDK's state.
 * Dialogs are answered through tap() or a button click. joinFromHome enters a meeting number on
 * the join screen without waiting for a meeting screen, because it is used for a meeting that has
 * not started.
 */
package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static standin.SdkHarness.string;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hx.hxutils.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.R;
import standin.Participant;

/** What other devices do reaches this device's home screen through the platform's channel. */
@RunWith(RobolectricTestRunner.class)
public class PushesTest extends WithOthers {

    @Test
    public void nameAndAvatarChangedOnAnotherDeviceReachTheSavedUser() throws Exception {
        // A second sign-in of this same account stands for its other device.
        Participant myPhone = new Participant(base, me.tel, "Secret123");
        myPhone.userInfo("user_name", "张三丰");
        // The change is pushed, so the test polls the saved login user until it carries the new
        // name, and only then changes the avatar.
        await(() -> "张三丰".equals(PreferencesManager.getLoginUser(home).getUser_name()));
        myPhone.userInfo("avatar", "fid-42");
        await(() -> "fid-42".equals(PreferencesManager.getLoginUser(home).getAvatar()));
    }

    @Test
    public void aScheduledMeetingStartedByItsHostIsAnnouncedAndJoined() throws Exception {
        Participant li = other("13900000002", "李四");
        JSONObject order = new JSONObject(); // 李四 schedules a meeting with this account invited, then starts it
        order.put("theme", "季度评审");
        order.put("meet_id_type", 1);
        order.put("start_time", System.currentTimeMillis() / 1000);
        // Times are in epoch seconds, so the meeting runs for one hour starting now.
        order.put("end_time", System.currentTimeMillis() / 1000 + 3600);
        // This account is the only invitee, which is why the start is announced to it.
        order.put("attend_user", new JSONArray(java.util.Collections.singletonList(me.user_id)));
        JSONObject made = li.platform("POST", "/reserve/create", order);
        JSONObject start = new JSONObject();
        // Starting a reservation needs only the uuid that create returned.
        start.put("meet_uuid", made.getString("meet_uuid"));
        li.join(li.platform("POST", "/reserve/start", start).getString("meet_id"), "");
        await(() -> dialogTexts().contains("季度评审"));
        // The positive button of the announcement joins the meeting, and the test then waits for
        // the meeting screen and the InMeeting state.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        started("MeetingActivity");
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting);
        // The joined meeting must be the reservation that was started, not some other one.
        assertEquals(made.getString("meet_id"), HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId());
    }

    @Test
    public void anInvitationIsShownAndDeclined() throws Exception {
        Participant li = other("13900000002", "李四");
        li.create("周会", "", false);
        JSONObject user = new JSONObject();
        user.put("userID", me.user_id);
        user.put("inviteType", "Normal");
        li.act("invite", "users", new JSONArray(java.util.Collections.singletonList(user)));
        await(() -> dialogTexts().contains("周会"));
        // Choosing "not now" declines the invitation, and the inviter should then get an
        // invite-status notice whose recorded text includes "Refuse".
        tap(home, string(R.string.not_now));
        await(() -> li.got("jniOnInviteUserStatusChanged"));
        assertTrue(li.seen.toString().contains("Refuse"));
    }

    @Test
    public void removedByTheHostAndMeetingNotStartedAreToldOnHome() throws Exception {
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", false);
        joinMeeting(id, HXMeetingStatus.InMeeting);
        String mine = null;
        // This device's member uuid is looked up by its user id in the host's member list; the
        // expel call needs that uuid.
        for (JSONObject m : li.members()) if (m.getString("userId").equals(me.user_id)) mine = m.getString("memUuid");
        li.act("expel", "target", mine);
        await(() -> dialogTexts().contains(string(R.string.u_moved_out_meeting)));
        // The removal dialog is dismissed first so that the next dialog check sees only the new
        // one.
        tap(home, string(R.string.i_get_it));

        JSONObject order = new JSONObject(); // scheduled, not started
        order.put("theme", "周例会");
        order.put("meet_id_type", 1);
        // The start is an hour ahead, so joining by this number should produce the "not started"
        // dialog.
        order.put("start_time", System.currentTimeMillis() / 1000 + 3600);
        order.put("end_time", System.currentTimeMillis() / 1000 + 7200);
        joinFromHome(li.platform("POST", "/reserve/create", order).getString("meet_id"));
        await(() -> dialogTexts().contains(string(R.string.meeting_not_start_now)));
    }

    @Test
    public void theHostEndingTheMeetingTellsTheMemberWaitingInIt() throws Exception {
        Participant li = other("13900000002", "李四");
        // The join waits for InWaitingRoom, so the host's end reaches a member that is still
        // waiting.
        joinMeeting(li.create("周会", "", true), HXMeetingStatus.InWaitingRoom);
        li.end();
        await(() -> dialogTexts().contains(string(R.string.u_exit_waitingroom_m)));
        assertTrue(dialogTexts().contains(string(R.string.host_ended_meeting)));
    }

    @Test
    public void removedByAnotherDeviceOfTheAccountIsToldOnHome() throws Exception {
        Participant li = other("13900000002", "李四");
        joinMeeting(li.create("周会", "", false), HXMeetingStatus.InMeeting);
        JSONObject here = new JSONObject(); // this device's session, as its sign-in left it on the platform
        here.put("machine_id", AppUtils.getMachineId(home));
        // The session is registered under this device's token and machine id, so the DELETE below
        // can match this device.
        server.devices.put(PreferencesManager.getLoginUser(home).getToken(), here);
        JSONObject removal = new JSONObject(); // the account's other device: 登录设备 → this device → 删除
        removal.put("machine_id", AppUtils.getMachineId(home));
        new Participant(base, me.tel, "Secret123").platform("DELETE", "/login/device", removal);
        await(() -> dialogTexts().contains(string(R.string.device_removed)));
        // Being removed also makes this device leave the meeting, and the host sees that as a
        // user-left notice.
        assertTrue(li.got("jniOnUserLeft"));
    }

    private void joinFromHome(String id) throws Exception {
        // The wait comes first because home was just tapped to dismiss a dialog, and the screens
        // accept only one tap a second.
        later();
        home.findViewById(R.id.join_meeting).performClick();
        android.app.Activity join = next();
        ((android.widget.EditText) join.findViewById(R.id.et_meetingId)).setText(id);
        idle();
        join.findViewById(R.id.btn_join).performClick();
        idle();
    }
}
