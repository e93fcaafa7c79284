/*
 * Robolectric tests for an organisation account that chooses meeting invitees in OrgListActivity.
 * setUp signs in the owner and then makes the same HTTP calls the members' apps would: create an
 * organisation, add a department, get its invite code, and have two new accounts join with it. The
 * tests pick members by department and by search, including after a simulated process restart, and
 * check the invitation text copied during a meeting. Results are read from the ContactDataHolder
 * singleton and from the schedule screen's invitee row.
 */
package cn.sellatec.wohuiyi.Component.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import app.core.ServerConfig;
import app.error.HttpManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hx.hxutils.Router.RouterTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Contact.OrgList.OrgListActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome.OrgHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.Flow;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** An organisation user picks meeting members from the org's departments and search. */
@RunWith(RobolectricTestRunner.class)
public class OrgContactsTest {
    private PlatformServer server;
    private PlatformServer.Account boss;
    /**
     * Organisation id that the platform returns on creation; it is compared with the saved login
     * organisation.
     */
    private int org;
    /**
     * Set by invitees() as a side effect so that tests can read the schedule screen later.
     */
    private Activity order;

    @Before
    public void setUp() throws Exception {
        server = SdkHarness.server();
        boss = Flow.signIn(server, "13800000001", "Secret123", false);
        boss.user_name = "王总";
        // 王总 creates 云启科技 with 研发部; 李四 and 张三 join 研发部 with its invite code, as their own apps do.
        org = post(boss, "/org", "{\"orgname\":\"云启科技\"}").getIntValue("id");
        // Each response's id or code feeds the next request, so these calls must run in this
        // order.
        int rd = post(boss, "/dept", "{\"org_id\":" + org + ",\"dept_name\":\"研发部\",\"p_dept_id\":0}").getIntValue("id");
        String code = post(boss, "/invite/dept/code", "{\"org_id\":" + org + ",\"dept_id\":" + rd + "}").getString("code");
        for (String[] staff : new String[][]{{"13800000002", "李四"}, {"13800000003", "张三"}}) {
            PlatformServer.Account a = server.addAccount(staff[0], "pw");
            a.user_name = staff[1];
            post(a, "/invite/join/org", "{\"code\":\"" + code + "\"}");
        }
        // Cleared after the setup calls so each test starts with no selected members in the shared
        // singleton.
        ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
    }

    @After
    public void tearDown() throws Exception {
        SdkHarness.end(server);
    }

    /** A request the account's own app makes to the platform. */
    private JSONObject post(PlatformServer.Account account, String path, String json) throws Exception {
        // SdkHarness.call sends the request as the given account and returns the parsed JSON
        // response.
        return SdkHarness.call(server, account, "POST", path, JSON.parseObject(json));
    }

    /** The invitee row of the schedule screen, opened from home; returns the picker it opens. */
    private Activity invitees(Activity from) throws Exception {
        RouterTable.startActivity(RouterTable.OrderMeeting).navigate(from);
        order = SdkHarness.next(from);
        order.findViewById(R.id.item_invite_meeting_member).performClick();
        Activity picker = SdkHarness.next(order);
        assertEquals(OrgListActivity.class, picker.getClass());
        return picker;
    }

    @Test
    public void pickedOrganisationsMembersAreTheMeetingsInvitees() throws Exception {
        Activity orgHome = Start.launcher();
        assertEquals(OrgHomeActivity.class, orgHome.getClass());
        Flow.awaitText(orgHome, "云启科技");
        SdkHarness.tap(orgHome.getWindow().getDecorView(), "云启科技");
        // Tapping the organisation's name stores its id as the login organisation.
        assertEquals(org, PreferencesManager.getLoginOrg(orgHome));

        Activity picker = invitees(orgHome);
        Flow.awaitText(picker, "研发部");
        SdkHarness.tap(picker.getWindow().getDecorView(), "研发部");
        Thread.sleep(1000); // the screen takes one tap a second
        SdkHarness.tap(picker.getWindow().getDecorView(), picker.getString(R.string.direct_member));
        Activity direct = SdkHarness.next(picker);
        Flow.awaitText(direct, "张三");
        SdkHarness.tap(direct.getWindow().getDecorView(), "李四");
        SdkHarness.tap(direct.getWindow().getDecorView(), "张三");
        // Both taps select, giving two members in the order they were tapped.
        assertEquals(2, ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size());

        direct.findViewById(R.id.tv_view_selected).performClick();
        Activity selected = SdkHarness.next(direct);
        Flow.awaitText(selected, "张三");
        // findViewById on the list returns the delete view of the first matching row, leaving only
        // the member tapped later.
        selected.findViewById(R.id.recyclerView).findViewById(R.id.tv_delete).performClick(); // the first: 李四
        assertEquals("张三", ContactDataHolder.getInstance().getSelectedOrgMemberModelList().get(0).getUser_name());
        assertEquals(1, ContactDataHolder.getInstance().getSelectedOrgMemberModelList().size());

        Thread.sleep(1000);
        direct.findViewById(R.id.btn_add).performClick();
        // Adding on the direct-member screen also closes the picker, and that is what is asserted.
        assertTrue(picker.isFinishing());
        assertEquals(order.getString(R.string.some_body, 1), ((HxNormalItem) order.findViewById(R.id.item_invite_meeting_member)).getRightText());
    }

    @Test
    public void afterARestartTheSavedOrganisationLoginSearchesItsMembers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Round-trips the owner's first ability through JSON into the model that the preferences
        // store, as a saved login would be.
        HxAbilityRepModel account = JSON.parseObject(boss.abilities.get(0).toJSONString(), HxAbilityRepModel.class);
        PreferencesManager.saveCurrentAccount(context, account);
        PreferencesManager.saveLoginOrg(context, org);
        PreferencesManager.saveLoginOrgName(context, "云启科技");
        // a new process: the organisation module has no server or token yet
        HttpManager.baseUrl = null;
        ServerConfig.getInstance().setAuthToken("");

        Activity home = Start.launcher();
        Activity picker = invitees(home);
        Flow.awaitText(picker, "研发部");
        ((EditText) picker.findViewById(R.id.et_search)).setText("张");
        Flow.awaitText(picker, "张三");
        assertFalse(Start.texts(picker.findViewById(R.id.search_recyclerView)).contains("李四"));
        SdkHarness.tap(picker.findViewById(R.id.search_recyclerView), "张三");
        picker.findViewById(R.id.btn_add).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("13800000003", ContactDataHolder.getInstance().getSelectedOrgMemberModelList().get(0).getUser_tel());
        assertEquals(order.getString(R.string.some_body, 1), ((HxNormalItem) order.findViewById(R.id.item_invite_meeting_member)).getRightText());
    }

    @Test
    public void copiedInvitationDescribesTheRunningMeeting() throws Exception {
        PreferencesManager.saveLoginOrg(RuntimeEnvironment.getApplication(), org);
        Activity orgHome = Start.launcher();
        // createMeeting returns the meeting id; the title and the third argument are later
        // expected in the copied text.
        String meetingId = SdkHarness.createMeeting("周例会", "王总", "2468");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleCheck", false);
        bundle.putBoolean("isInvite", true);
        RouterTable.startActivityWithBundle(RouterTable.OrgList, bundle).navigate(orgHome); // the in-meeting invite's "member"
        Activity picker = SdkHarness.next(orgHome);
        // The right toolbar icon opens a dialog, and the copy option is tapped inside it.
        picker.findViewById(R.id.icon_right_right).performClick();
        Flow.tapInDialog(picker.getString(R.string.copy_meeting_invitation));

        ClipboardManager clipboard = (ClipboardManager) picker.getSystemService(Context.CLIPBOARD_SERVICE);
        String invitation = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The invitation starts with the logged-in user's name and a fixed lead-in that carries
        // the title in brackets.
        assertTrue(invitation, invitation.startsWith(PreferencesManager.getLoginUser(picker).getUser_name() + "邀请您加入【周例会】"));
        assertTrue(invitation, invitation.contains(meetingId));
        assertTrue(invitation, invitation.contains("2468"));
        // meet_uuid is read from the server's record, so the link in the text must carry the id
        // the server issued.
        assertTrue(invitation, invitation.contains("uuid=" + server.meetings.get(meetingId).meet_uuid));
    }
}
