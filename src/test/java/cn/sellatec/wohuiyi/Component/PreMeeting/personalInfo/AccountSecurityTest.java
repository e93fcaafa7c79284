/*
 * Drives each account-and-security flow through the UI and checks the result on the
 * PlatformServer's accounts, tokens and devices, and in PreferencesManager. Each call of safe()
 * walks again from the launcher and stores the opened screen in the safe field. open, tap and the
 * later direct uses of safe all depend on safe() having been called earlier in the test. Flows
 * that verify the user go through choose and verifyByPassword on an HxSelectVerifyLayout. Changes
 * that end the session finish with confirmSignInAgain. Sleeps between taps cover screens that take
 * only one tap a second.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hxmain.Welcome.WelcomeActivity;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MD5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxPhoneEditText;
import cn.sellatec.wohuiyi.Core.HxPwdEditText;
import cn.sellatec.wohuiyi.Core.HxSelectVerifyLayout;
import cn.sellatec.wohuiyi.Core.HxVerificationCodeEditText;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** The account-and-security screens change the server stand-in's account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    private static final String TEL = "13800000001";
    private PlatformServer server;
    private PlatformServer.Account me;
    /**
     * Set only by safe(), so it is null until the first call in a test; it then points at the
     * latest account-and-security screen opened.
     */
    private Activity safe;

    @Before
    public void setUp() throws Exception {
        server = SdkHarness.server();
        me = Flow.signIn(server, TEL, "Secret123", true);
        // Toasts shown during sign-in are dropped, so Flow.toasts checks see only those raised by
        // the test's own steps.
        Flow.clearToasts();
    }

    @After
    public void tearDown() throws Exception {
        SdkHarness.end(server);
    }

    /** Home → personal centre → account and security, then the row given; returns the screen it opens. */
    private Activity open(String row) throws Exception {
        // tap goes through safe(), so the row is tapped on a freshly opened account-and-security
        // screen, and next reads the screen that tap starts.
        tap(row);
        return SdkHarness.next(safe);
    }

    private void tap(String row) throws Exception {
        SdkHarness.tap(safe().getWindow().getDecorView(), row);
    }

    private Activity safe() throws Exception {
        Activity home = Start.launcher();
        home.findViewById(R.id.iv_left).performClick();
        Activity centre = SdkHarness.next(home);
        SdkHarness.tap(centre.getWindow().getDecorView(), "账号与安全");
        return safe = SdkHarness.next(centre);
    }

    /** The relaunch the app asks for after a change that needs a new sign-in. */
    private void confirmSignInAgain(Activity screen) throws Exception {
        // Confirming the dialog must start WelcomeActivity and remove the stored login user.
        Flow.tapInDialog(screen.getString(R.string.confirm));
        Intent relaunch = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), relaunch.getComponent().getClassName());
        assertNull("the kept login is gone", PreferencesManager.getLoginUser(screen));
    }

    @Test
    public void passwordChangesWithTheSmsCodeSentToTheLoginPhone() throws Exception {
        Activity change = open("密码");
        HxVerificationCodeEditText codeField = change.findViewById(R.id.item_verification_code_edit);
        // The code is the one SdkHarness.sentCode returns for the login phone and the change_pwd
        // purpose, so the first step passes.
        codeField.setText(SdkHarness.sentCode(server, codeField, TEL, "change_pwd"));
        SdkHarness.tap(change.getWindow().getDecorView(), "下一步");
        Thread.sleep(1000); // the screen takes one tap a second
        ((HxPwdEditText) change.findViewById(R.id.item_pwd_edit)).setText("NewSecret456");
        SdkHarness.tap(change.getWindow().getDecorView(), "完成");
        // The server keeps the password as an MD5 digest, so the wait compares it against the
        // digest of the new text.
        SdkHarness.await(() -> me.password.equals(MD5Util.md5("NewSecret456")));
        confirmSignInAgain(change);
    }

    @Test
    public void passwordOutsideTheRulesOrAWrongCodeLeavesThePassword() throws Exception {
        Activity change = open("密码");
        HxVerificationCodeEditText codeField = change.findViewById(R.id.item_verification_code_edit);
        String sent = SdkHarness.sentCode(server, codeField, TEL, "change_pwd");
        codeField.setText(sent);
        SdkHarness.tap(change.getWindow().getDecorView(), "下一步");
        Thread.sleep(1000);
        ((HxPwdEditText) change.findViewById(R.id.item_pwd_edit)).setText("12345678"); // no letter
        SdkHarness.tap(change.getWindow().getDecorView(), "完成");
        // A password made only of digits is turned down on the screen with the form-error toast.
        assertTrue(Flow.toasts(change, change.getString(R.string.ops_fail_form_wrong)));
        assertEquals("nothing was sent", sent, server.lastCode(TEL, "change_pwd"));

        // Picks a code sure to differ from the one sent: if sent is 000000 the field gets 111111,
        // otherwise it gets 000000.
        codeField.setText(sent.equals("000000") ? "111111" : "000000");
        ((HxPwdEditText) change.findViewById(R.id.item_pwd_edit)).setText("NewSecret456");
        Thread.sleep(1000);
        SdkHarness.tap(change.getWindow().getDecorView(), "完成");
        SdkHarness.await(() -> Flow.toasts(change, "验证码错误"));
        // After the wrong code, the stored digest is still that of the original password.
        assertEquals(MD5Util.md5("Secret123"), me.password);
    }

    /** Step one of the verify layout, once the platform has answered which methods it takes: the method shown as text. */
    private static void choose(HxSelectVerifyLayout verify, int method) throws InterruptedException {
        // A method row reads as the masked login phone followed by the method's label. It exists
        // only once the platform has answered, so find is polled until it returns a row.
        String shown = AppUtils.maskPhoneNumber(TEL) + SdkHarness.string(method);
        SdkHarness.await(() -> SdkHarness.find(verify, shown) != null);
        SdkHarness.tap(verify, shown);
    }

    /** The verify layout by the account's password, then 下一步. */
    private static void verifyByPassword(HxSelectVerifyLayout verify, String password) throws InterruptedException {
        choose(verify, R.string.sb_signin_pw);
        ((HxPwdEditText) verify.findViewById(R.id.item_pwd_edit)).setText(password);
        SdkHarness.tap(verify, "下一步");
    }

    @Test
    public void phoneChangesAfterThePasswordAndTheNewPhonesCode() throws Exception {
        Activity myPhone = open("手机号");
        SdkHarness.tap(myPhone.getWindow().getDecorView(), "更换手机号");
        Activity change = SdkHarness.next(myPhone);
        HxSelectVerifyLayout verify = change.findViewById(R.id.item_select_verify);
        // Step one passes with the account password, and ll_bind showing marks the move to the
        // new-phone step.
        verifyByPassword(verify, "Secret123");
        View bind = verify.findViewById(R.id.ll_bind);
        SdkHarness.await(bind::isShown);

        ((HxPhoneEditText) verify.findViewById(R.id.item_phone_edit_bind)).setText("13900000009");
        HxVerificationCodeEditText codeField = verify.findViewById(R.id.item_verification_code_edit_bind);
        // The new phone gets its own code under the update_tel purpose.
        codeField.setText(SdkHarness.sentCode(server, codeField, "13900000009", "update_tel"));
        SdkHarness.tap(verify, "绑定手机号");
        SdkHarness.await(() -> "13900000009".equals(me.tel));
        // The same Account object is now found under the new number.
        assertSame(me, server.accounts.get("13900000009"));
        confirmSignInAgain(change);
    }

    @Test
    public void backFromTheSecondStepOffersEveryMethodAgain() throws Exception {
        Activity myPhone = open("手机号");
        SdkHarness.tap(myPhone.getWindow().getDecorView(), "更换手机号");
        Activity change = SdkHarness.next(myPhone);
        HxSelectVerifyLayout verify = change.findViewById(R.id.item_select_verify);
        choose(verify, R.string.sb_signin_pw);
        // The toolbar back arrow on step two returns to step one, where all three method rows must
        // show again.
        change.findViewById(R.id.hx_toolbar).findViewById(R.id.ll_icon_left).performClick();
        assertTrue(verify.findViewById(R.id.ll_by_code).isShown());
        assertTrue(verify.findViewById(R.id.ll_by_pwd).isShown());
        assertTrue(verify.findViewById(R.id.ll_by_wx).isShown());
    }

    @Test
    public void weChatIsBoundThenReplacedAfterThePassword() throws Exception {
        Activity weChat = open("微信");
        SdkHarness.tap(weChat.getWindow().getDecorView(), "绑定微信");
        // Flow.weChatAgrees answers the WeChat request with the given open id; the button turning
        // to complete marks the bind as finished.
        Flow.weChatAgrees("wx-alice");
        TextView done = weChat.findViewById(R.id.btn_again_verification);
        SdkHarness.await(() -> weChat.getString(R.string.complete).contentEquals(done.getText()));
        assertEquals("wx-alice", me.wx_open_id);
        Thread.sleep(1000); // the screen takes one tap a second
        done.performClick();
        SdkHarness.await(() -> "wx-alice".equals(PreferencesManager.getLoginUser(weChat).getWx_open_id())); // account and security reloads the user

        // safe still holds the account-and-security screen opened by open, which is where the flow
        // continues after done.
        SdkHarness.tap(safe.getWindow().getDecorView(), "微信");
        Activity bound = SdkHarness.next(safe);
        SdkHarness.tap(bound.getWindow().getDecorView(), "更换微信号");
        Activity change = SdkHarness.next(bound);
        HxSelectVerifyLayout verify = change.findViewById(R.id.item_select_verify);
        verifyByPassword(verify, "Secret123");
        View stepThree = verify.findViewById(R.id.iv_three);
        SdkHarness.await(() -> stepThree.getBackground() != null && shadowOf(stepThree.getBackground()).getCreatedFromResId() == R.drawable.circle_brand100); // verified: WeChat is asked for the new one
        // The second consent must replace the bound id with the new one.
        Flow.weChatAgrees("wx-bob");
        SdkHarness.await(() -> "wx-bob".equals(me.wx_open_id));
        confirmSignInAgain(change);
    }

    @Test
    public void weChatIsUnboundAfterTheSmsCode() throws Exception {
        // The id and the name are both set to the same string, so the text awaited matches either
        // row.
        me.wx_open_id = me.wx_name = "wx-alice";
        Flow.awaitText(safe(), "wx-alice"); // the account as the platform holds it
        SdkHarness.tap(safe.getWindow().getDecorView(), "微信");
        Activity weChat = SdkHarness.next(safe);
        SdkHarness.tap(weChat.getWindow().getDecorView(), "解绑微信");
        Activity unbind = SdkHarness.next(weChat);
        HxSelectVerifyLayout verify = unbind.findViewById(R.id.item_select_verify);
        choose(verify, R.string.receive_sms_code);
        HxVerificationCodeEditText codeField = verify.findViewById(R.id.item_verification_code_edit);
        // Unbinding by SMS takes the code issued for the login purpose.
        codeField.setText(SdkHarness.sentCode(server, codeField, TEL, "login"));
        SdkHarness.tap(verify, "解除绑定");
        Flow.tapInDialog(unbind.getString(R.string.sure_2_unbind));
        // The wait calls isEmpty on wx_open_id, so the unbind is expected to leave an empty string
        // in it, not null.
        SdkHarness.await(() -> me.wx_open_id.isEmpty());
        confirmSignInAgain(unbind);
    }

    /** A device the account is signed in on, as the login request it came with left it on the server stand-in. */
    private JSONObject signedInDevice(String token, String machine, String name) {
        // Holds the fields a device row reads; the entry is keyed by token in server.devices,
        // which ties it to that session.
        JSONObject device = new JSONObject();
        device.put("machine_id", machine);
        device.put("system_name", name);
        device.put("device", "android");
        device.put("last_login_time", "2026-12-01 09:30:00");
        device.put("address", "127.0.0.1");
        device.put("status", 1);
        server.devices.put(token, device);
        return device;
    }

    @Test
    public void anotherDeviceIsSignedOutAndThisOneStays() throws Exception {
        // The current session's token comes from the stored login user, and the machine id from
        // AppUtils, so the list can tell this phone's entry apart.
        String mine = PreferencesManager.getLoginUser(RuntimeEnvironment.getApplication()).getToken();
        signedInDevice(mine, AppUtils.getMachineId(RuntimeEnvironment.getApplication()), "这台手机");
        // A second token for the same account, given a device entry of its own.
        String other = server.issueToken(me);
        signedInDevice(other, "pad-1", "会议室平板");

        Activity devices = open("登录设备管理");
        RecyclerView list = devices.findViewById(R.id.recyclerView);
        // Two rows are expected, one for each token that has a device entry.
        SdkHarness.await(() -> list.getChildCount() == 2);
        assertTrue("this device comes first", list.getChildAt(0).findViewById(R.id.tv_this_device).isShown());
        // Signing out the second row asks for confirmation. Once confirmed, its token is gone from
        // the server, while this device's token still maps to the same account.
        list.getChildAt(1).findViewById(R.id.tv_logout).performClick();
        Flow.tapInDialog(devices.getString(R.string.delete));
        SdkHarness.await(() -> list.getChildCount() == 1);
        assertFalse(server.tokens.containsKey(other));
        assertSame(me, server.tokens.get(mine));
    }

    @Test
    public void accountIsDeletedAfterTheAgreementAndThePassword() throws Exception {
        tap("注销账号");
        // The first dialog's next button leads to the agreement screen, whose tick must be set
        // before its next step.
        Flow.tapInDialog(safe.getString(R.string.next));
        Activity agreement = SdkHarness.next(safe);
        agreement.findViewById(R.id.iv_select).performClick();
        Thread.sleep(500); // the agreement takes one tap in 400 ms
        SdkHarness.tap(agreement.getWindow().getDecorView(), "下一步");
        Activity cancel = SdkHarness.next(agreement);
        // Password verification on the deregister screen is followed by a final confirmation
        // dialog.
        verifyByPassword(cancel.findViewById(R.id.item_select_verify), "Secret123");
        Flow.tapInDialog(cancel.getString(R.string.sure_2_deregister));
        View cancelled = cancel.findViewById(R.id.ll_account_cancled);
        SdkHarness.await(cancelled::isShown);
        // Deletion removes the account from accounts and removes every token that pointed to it.
        assertFalse(server.accounts.containsKey(TEL));
        assertFalse(server.tokens.containsValue(me));
    }

    @Test
    public void anOrganisationsMemberOrAdminCannotDeleteTheAccount() throws Exception {
        // A role entry with id 1001 is added to the account's abilities. role_type 1 is expected
        // to bring the contact-admin message, and 2, set on the same object below, the admin one.
        JSONObject org = new JSONObject();
        org.put("id", 1001);
        org.put("role_type", 1);
        me.abilities.add(org);
        tap("注销账号");
        // Acknowledging the first dialog leads to a second dialog that carries the contact-admin
        // text.
        Flow.tapInDialog(safe.getString(R.string.i_get_it));
        assertTrue(Start.texts(SdkHarness.dialog()).contains(safe.getString(R.string.contact_admin_4_more_ops)));

        // The same JSON object is still in abilities, so this line alone changes the role that the
        // next tap sees.
        org.put("role_type", 2);
        Thread.sleep(1000);
        SdkHarness.tap(safe.getWindow().getDecorView(), "注销账号");
        SdkHarness.await(() -> Start.texts(SdkHarness.dialog()).contains(safe.getString(R.string.current_account_is_admin_text)));
        // Neither role reaches deletion: the account is still on the server.
        assertTrue(server.accounts.containsKey(TEL));
    }

    @Test
    public void anOrganisationJoinedIsAddedAndSwitchedTo() throws Exception {
        // Holds the organisation's main id, or error, from a callback that may run off the test
        // thread.
        AtomicReference<String> answer = new AtomicReference<>();
        Start.launcher(); // the organisation is created on 创建企业, through the org module
        HxOrgSdk.getInstance().createOrg("云启科技", new HttpCallBack<HXOrgModel>() {
            @Override
            public void onResponse(HXOrgModel org) {
                answer.set(String.valueOf(org.getMainId()));
            }

            @Override
            public void onError(HXHttpErrorModel error) {
                answer.set("error");
            }
        });
        SdkHarness.await(() -> answer.get() != null);
        // If creation failed, the value is error and parseInt throws, failing the test here.
        int org = Integer.parseInt(answer.get());
        // Closes the screens used to create the organisation, so open walks from a new launcher.
        Start.closeAll();

        Activity switcher = open("企业账号");
        RecyclerView saved = switcher.findViewById(R.id.recyclerView);
        // Waits for the single entry listed before the organisation is added.
        SdkHarness.await(() -> saved.getChildCount() == 1);
        switcher.findViewById(R.id.text_right).performClick();
        Activity add = SdkHarness.next(switcher);
        Flow.awaitText(add, "云启科技");
        SdkHarness.tap(add.getWindow().getDecorView(), "云启科技");
        Thread.sleep(1000); // the screen takes one tap a second
        // btn_add saves the chosen organisation, and the add screen must close straight away.
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(add.isFinishing());

        Thread.sleep(1000);
        SdkHarness.tap(safe.getWindow().getDecorView(), "企业账号"); // back on the account list, now with the organisation
        Activity again = SdkHarness.next(safe);
        Flow.awaitText(again, "云启科技");
        // Choosing the organisation closes the list and switches the current account. The company
        // info and login org id change, and the account-and-security screen then shows the
        // organisation's name.
        SdkHarness.tap(again.getWindow().getDecorView(), "云启科技");
        assertTrue(again.isFinishing());
        assertEquals("云启科技", PreferencesManager.getCurrentAccount(again).getCompany_info());
        assertEquals(org, PreferencesManager.getLoginOrg(again));
        SdkHarness.await(() -> "云启科技".equals(((HxNormalItem) safe.findViewById(R.id.item_org)).getRightText()));
    }
}
