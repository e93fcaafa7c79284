package cn.sellatec.wohuiyi.Component.Meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.R;
import standin.Participant;

/** What other devices do reaches this device's home screen through the platform's channel. */
@RunWith(RobolectricTestRunner.class)
public class PushesTest extends WithOthers {

    private static String s(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void nameAndAvatarChangedOnAnotherDeviceReachTheSavedUser() throws Exception { // J7.05, J7.06
        Participant myPhone = new Participant(base, me.tel, "Secret123");
        myPhone.userInfo("user_name", "张三丰");
        await(() -> "张三丰".equals(PreferencesManager.getLoginUser(home).getUser_name()));
        myPhone.userInfo("avatar", "fid-42");
        await(() -> "fid-42".equals(PreferencesManager.getLoginUser(home).getAvatar()));
    }

    @Test
    public void aScheduledMeetingStartedByItsHostIsAnnouncedAndJoined() throws Exception { // J7.04
        Participant li = other("13900000002", "李四");
        JSONObject reserve = new JSONObject();
        reserve.put("meet_id", "123456789");
        reserve.put("theme", "季度评审");
        reserve.put("meet_uuid", "r-1");
        reserve.put("reserve_uuid", "r-1");
        reserve.put("status", 1);
        reserve.put("meet_host", li.userId);
        reserve.put("meet_host_user_name", "李四");
        reserve.put("attend_user", new JSONArray(java.util.Collections.singletonList(me.user_id)));
        reserve.put("start_time", System.currentTimeMillis() / 1000);
        reserve.put("end_time", System.currentTimeMillis() / 1000 + 3600);
        server.reserves.add(reserve);
        li.start("123456789", "季度评审");
        await(() -> dialogTexts().contains("季度评审"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive).performClick();
        started("MeetingActivity");
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting);
        assertEquals("123456789", HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingId());
    }

    @Test
    public void anInvitationIsShownAndDeclined() throws Exception { // J7.08
        Participant li = other("13900000002", "李四");
        li.create("周会", "", false);
        JSONObject user = new JSONObject();
        user.put("userID", me.user_id);
        user.put("inviteType", "Normal");
        li.act("invite", "users", new JSONArray(java.util.Collections.singletonList(user)));
        await(() -> dialogTexts().contains("周会"));
        tap(home, s(R.string.not_now));
        await(() -> li.got("jniOnInviteUserStatusChanged"));
        assertTrue(li.seen.toString().contains("Refuse"));
    }

    @Test
    public void removedByTheHostAndMeetingNotStartedAreToldOnHome() throws Exception { // J7.09
        Participant li = other("13900000002", "李四");
        String id = li.create("周会", "", false);
        joinMeeting(id, HXMeetingStatus.InMeeting);
        String mine = null;
        for (JSONObject m : li.members()) if (m.getString("userId").equals(me.user_id)) mine = m.getString("memUuid");
        li.act("expel", "target", mine);
        await(() -> dialogTexts().contains(s(R.string.u_moved_out_meeting)));
        tap(home, s(R.string.i_get_it));

        JSONObject reserve = new JSONObject();
        reserve.put("meet_id", "987654321");
        reserve.put("meet_host", li.userId);
        server.reserves.add(reserve);
        joinFromHome("987654321");
        await(() -> dialogTexts().contains(s(R.string.meeting_not_start_now)));
    }

    private void joinFromHome(String id) throws Exception {
        later();
        home.findViewById(R.id.join_meeting).performClick();
        android.app.Activity join = next();
        ((android.widget.EditText) join.findViewById(R.id.et_meetingId)).setText(id);
        idle();
        join.findViewById(R.id.btn_join).performClick();
        idle();
    }
}
