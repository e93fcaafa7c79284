/*
 * Runs the sign-in and organisation flows under Robolectric. Each starts from the launcher and
 * talks to a PlatformServer that is started before every test and ended after it. Tests tap and
 * type on real activities, and wait with SdkHarness.await and awaitNext for asynchronous server
 * answers. They then check the next screen together with the server's own tables (accounts,
 * tokens, qrCodes) or the login saved in PreferencesManager. The helpers at the bottom compose the
 * shared paths: WeChat and SSO sign-in, phone-plus-code entry, a remembered fingerprint login, an
 * invite code made as another user, and the OrgHome and 添加账号 screens. The addAccount field holds
 * the one activity a test builds by hand, so that it can be paused and resumed and finally torn
 * down.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.SdkHarness.awaitNext;
import static standin.SdkHarness.toast;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.hx.hx_org_module.HxOrgSdk;
import com.hx.hx_org_module.http.callback.HttpCallBack;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hxutils.Router.RouterTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.core.OrgService;
import app.error.HttpManager;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.AddRegisterInfo.AddRegisterInfoActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome.OrgHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.PwdLogin.PwdLoginActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin.SSOLoginWebViewFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.AddAccount.AddAccountActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.PreMeetingHomeActivity;
import cn.sellatec.wohuiyi.Core.HxOrgDomainEditText;
import cn.sellatec.wohuiyi.Core.HxOrgEmailEditText;
import cn.sellatec.wohuiyi.Core.HxPhoneEditText;
import cn.sellatec.wohuiyi.Core.HxPwdEditText;
import cn.sellatec.wohuiyi.Core.HxVerificationCodeEditText;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.wxapi.WXEntryActivity;
import cn.sellatec.wohuiyi.zxing.camera.CameraManager;
import cn.sellatec.wohuiyi.zxing.encode.CodeCreator;
import standin.LoginApi;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.SsoPage;
import standin.Start;
import standin.WeChat;

/** The sign-in and organisation jobs, from the launcher, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    /**
     * The application of the test, used for strings, preferences and Robolectric's record of
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformServer server;
    /**
     * Set only by addAccountScreen; left null in every other test.
     */
    private ActivityController<AddAccountActivity> addAccount;

    @Before
    public void startServer() throws Exception {
        server = SdkHarness.server();
    }

    @After
    public void stopServer() throws Exception {
        // The hand-built 添加账号 screen is run down its lifecycle before the server ends, and only if
        // a test built it.
        if (addAccount != null) addAccount.pause().stop().destroy();
        SdkHarness.end(server);
    }

    // ---- WeChat ----

    @Test
    public void weChatSignInOfANewWeChatUserAsksForAPhoneToBind() throws Exception {
        // An open id the server has never seen.
        Activity bind = weChatSignIn("wx-open-1");

        assertEquals(PwdLoginActivity.class, bind.getClass());
        assertEquals("wx-open-1", bind.getIntent().getStringExtra("open_id"));
        // The binding screen is PwdLoginActivity carrying the open id and showing the binding
        // title.
        assertEquals(app.getString(R.string.cellphone_number_binded), ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void boundPhoneLogsTheWeChatUserInNowAndNextTime() throws Exception {
        Activity bind = weChatSignIn("wx-open-2");
        // The code is requested with the login type, the one the bind screen checks.
        enterPhoneAndCode(server, bind, "13800000009", "login");
        bind.findViewById(R.id.btn_login).performClick();

        assertEquals(OrgHomeActivity.class, awaitNext().getClass());
        PlatformServer.Account account = server.accounts.get("13800000009");
        // Binding signs in: the token saved locally maps, in the server's tokens table, to the
        // account registered under that phone.
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));

        PreferencesManager.logout(app);
        Start.closeAll();
        // After logging out and closing every screen, the same open id skips binding and lands on
        // OrgHomeActivity as the same account.
        assertEquals(OrgHomeActivity.class, weChatSignIn("wx-open-2").getClass());
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));
    }

    // ---- dialling code ----

    @Test
    public void registerWithAnotherDiallingCode() throws Exception {
        Activity login = Start.launcher();
        login.findViewById(R.id.tv_goto_register).performClick();
        Activity register = awaitNext();
        // The +86 shown in the phone field is the control that opens the dialling-code list.
        SdkHarness.tap(register.findViewById(R.id.item_phone_edit), "+86");
        RecyclerView codes = awaitNext().findViewById(R.id.recyclerView);
        // The rows are filled asynchronously, so the test waits until a +852 row is laid out.
        SdkHarness.await(() -> row(codes, "+852") != null);
        row(codes, "+852").performClick();
        // Drains the looper, so the pick reaches the register screen before its field is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("+852", ((HxPhoneEditText) register.findViewById(R.id.item_phone_edit)).getAreaCode());
        enterPhoneAndCode(server, register, "91234567", "reg");
        register.findViewById(R.id.btn_register).performClick();
        assertEquals(AddRegisterInfoActivity.class, awaitNext().getClass());
        // The server keeps the chosen code on the new account, keyed by the local number.
        assertEquals("+852", server.accounts.get("91234567").area_code);
    }

    // ---- reset password ----

    @Test
    public void newPasswordIsSetAndSignsIn() throws Exception {
        PlatformServer.Account account = server.addAccount("13800000001", "OldSecret1");
        Activity login = Start.launcher();
        ((HxPhoneEditText) login.findViewById(R.id.item_phone_edit)).setText("13800000001");
        SdkHarness.tap(login.getWindow().getDecorView(), "忘记密码");
        Activity forget = awaitNext();
        // change_pwd is the code type the reset flow asks the server for.
        enterPhoneAndCode(server, forget, "13800000001", "change_pwd");
        SdkHarness.tap(forget.getWindow().getDecorView(), "下一步");
        Activity reset = awaitNext();
        ((HxPwdEditText) reset.findViewById(R.id.item_pwd_edit)).setText("NewSecret2");
        SdkHarness.tap(reset.getWindow().getDecorView(), "完成");

        assertEquals(OrgHomeActivity.class, awaitNext().getClass());
        // The server stores the md5 of the password, so the new one is compared in that form.
        assertEquals(PlatformServer.md5("NewSecret2"), account.password);
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));
    }

    @Test
    public void resetRefusesAWeakPasswordAndAWrongCode() throws Exception {
        server.addAccount("13800000001", "OldSecret1");
        Bundle sent = new Bundle(); // what ForgetPwd hands on
        sent.putString("phone", "13800000001");
        // 000000 was never sent by the server, so once the form passes, the request must fail on
        // the code.
        sent.putString("verificationCode", "000000");
        RouterTable.startActivityWithBundle(RouterTable.ResetPwd, sent).navigate(Start.launcher());
        Activity reset = awaitNext();
        HxPwdEditText password = reset.findViewById(R.id.item_pwd_edit);

        // Letters only fail the local form check and give the form-wrong toast.
        password.setText("onlyletters");
        reset.findViewById(R.id.btn_finish).performClick();
        assertEquals(app.getString(R.string.ops_fail_form_wrong), toast());

        // The second click must come a second later, or the screen's tap guard drops it.
        aSecondLater();
        password.setText("NewSecret2");
        reset.findViewById(R.id.btn_finish).performClick();
        // The server's refusal arrives asynchronously as a toast.
        SdkHarness.await(() -> "验证码错误".equals(toast()));
        assertEquals(PlatformServer.md5("OldSecret1"), server.accounts.get("13800000001").password);
        // The stored password is unchanged and no screen was started.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    // ---- SSO ----

    @Test
    public void ssoSignInOfANewEmployeeAsksForAPhoneToBind() throws Exception {
        // Organisation 2001, reached by the prefix yunqi or an e-mail under yunqi.com.
        LoginApi.of(server).addSso(2001, "云启科技", "yunqi", "yunqi.com");
        ssoSignIn("li@yunqi.com", "li");
        Activity bind = awaitNext();

        assertEquals(PwdLoginActivity.class, bind.getClass());
        // The SSO bind reuses PwdLoginActivity, flagged by isSSOBind and carrying the organisation
        // name and the employee's id as open_id.
        assertTrue(bind.getIntent().getBooleanExtra("isSSOBind", false));
        assertEquals("云启科技", bind.getIntent().getStringExtra("org_name"));
        assertEquals("li", bind.getIntent().getStringExtra("open_id"));
    }

    @Test
    public void boundPhoneSignsTheEmployeeInToTheOrganisationNowAndNextTime() throws Exception {
        LoginApi.of(server).addSso(2001, "云启科技", "yunqi", "yunqi.com");
        ssoSignIn("li@yunqi.com", "li");
        Activity bind = awaitNext();
        enterPhoneAndCode(server, bind, "13800000007", "login");
        bind.findViewById(R.id.btn_login).performClick();

        // With the phone bound, the app starts the home screen directly and records 2001 as the
        // login organisation.
        assertEquals(PreMeetingHomeActivity.class.getName(), started());
        assertEquals(2001, PreferencesManager.getLoginOrg(app));
        PlatformServer.Account account = server.accounts.get("13800000007");
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));

        PreferencesManager.logout(app);
        Start.closeAll();
        ssoSignIn("li@yunqi.com", "li");
        // After logout, the same employee signs in without binding again, as the same account.
        assertEquals(PreMeetingHomeActivity.class.getName(), started());
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));
    }

    @Test
    public void ssoChecksTheAddressAndHearsOnlyItsOwnPage() throws Exception {
        LoginApi.of(server).addSso(2001, "云启科技", "yunqi", "yunqi.com");
        Activity login = Start.launcher();
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.ll_goto_sso_s).performClick();
        Activity sso = awaitNext();
        ((HxOrgEmailEditText) sso.findViewById(R.id.item_org_email_edit)).setText("li@yunqi");
        // li@yunqi lacks the domain's ending, so it is refused on the screen with the enterprise
        // e-mail hint.
        sso.findViewById(R.id.btn_login).performClick();
        assertEquals(app.getString(R.string.input_correct_ent_email), toast());

        aSecondLater();
        // Switches from e-mail entry to domain-prefix entry.
        sso.findViewById(R.id.tv_switch).performClick();
        aSecondLater();
        ((HxOrgDomainEditText) sso.findViewById(R.id.item_org_domain_edit)).setText("nobody");
        sso.findViewById(R.id.btn_login).performClick();
        SdkHarness.await(() -> "未找到该企业的单点登录".equals(toast()));
        // The server answers an unknown prefix with the not-found toast, and no screen opens.
        assertNull(shadowOf(app).peekNextStartedActivity());

        // a page of another site can't sign in through the bridge
        RouterTable.startActivityWithString(RouterTable.SSOLoginWebView, "sso_domain", "yunqi").navigate(sso);
        WebView web = awaitNext().findViewById(R.id.web_view);
        // Tells the WebViewClient that a page on other.example started, as the WebView would on
        // navigation.
        web.getWebViewClient().onPageStarted(web, "http://other.example/meet/SSOLogin.html?domain_prefix=yunqi", null);
        ((SSOLoginWebViewFragment.HxWebClientInterface) shadowOf(web).getJavascriptInterface("hxWebClient"))
                .emitSSO("{\"type\":\"LoginSuc\",\"data\":{\"is_bind\":0,\"token\":\"forged\"}}");
        // The LoginSuc message from that page starts nothing and leaves no saved login.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertNull(PreferencesManager.getLoginUser(app));
    }

    // ---- fingerprint ----

    @Test
    public void fingerprintSignsTheSavedPhoneIn() throws Exception {
        PlatformServer.Account account = rememberedWithFingerprint("13800000001");
        Activity fingerprint = Start.launcher();
        // The sensor is configured before the button is pressed, since the press is what leads to
        // the prompt.
        fingerprintSensor(true);
        fingerprint.findViewById(R.id.btn_login).performClick();
        // Idling lets the BiometricPrompt come up, so Robolectric has a current session to pass.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        assertEquals(OrgHomeActivity.class, awaitNext().getClass());
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));
    }

    @Test
    public void fingerprintOnADeviceWithoutASensorOnlySaysSo() throws Exception {
        rememberedWithFingerprint("13800000001");
        Activity fingerprint = Start.launcher();
        fingerprintSensor(false);
        fingerprint.findViewById(R.id.btn_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Without a sensor the press gives only this toast: no prompt exists and no screen is
        // started.
        assertEquals("该设备上没有搭载可用的生物特征功能", toast());
        assertNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    // ---- face ----

    @Test
    public void faceLoginShowsItsOwnScreen() throws Exception {
        RouterTable.startActivity(RouterTable.FaceLogin).navigate(Start.launcher()); // its Router rule, as SkinApp registers it
        Activity face = awaitNext();
        assertTrue(Start.texts(face.getWindow().getDecorView()).contains(app.getString(R.string.login_face_title)));
        SdkHarness.tap(face.getWindow().getDecorView(), app.getString(R.string.login_face_start));
        // The start button's answer is the coming-soon text, looked for from the face screen's
        // window.
        assertNotNull(SdkHarness.find(face.getWindow().getDecorView(), app.getString(R.string.new_feature_coming_soon))); // its toast
    }

    // ---- organisations from 添加账号 ----

    @Test
    public void joinOrganisationFromAddAccount() throws Exception {
        String invite = inviteCodeOfNewOrg("13800000001", "云启科技");
        Activity add = addAccountScreen("13800000002");
        assertTrue(add.findViewById(R.id.ll_join_org).isShown());
        add.findViewById(R.id.ll_join_org).performClick();
        Activity join = awaitNext();
        ((EditText) join.findViewById(R.id.et_code)).setText(invite);
        join.findViewById(R.id.btn_join).performClick();
        // The join screen finishing is the sign that the server accepted the invite code.
        SdkHarness.await(join::isFinishing);
        addAccount.pause().resume(); // back on 添加账号, which fetches the accounts again

        RecyclerView list = add.findViewById(R.id.recyclerView);
        SdkHarness.await(() -> row(list, "云启科技") != null);
        row(list, "云启科技").performClick();
        // The row pick and the add button must be a second apart for the tap guard.
        aSecondLater();
        add.findViewById(R.id.btn_add).performClick();
        assertTrue(add.isFinishing());
        // Adding closes the screen, and the saved account list now holds an entry for the
        // organisation.
        assertTrue(PreferencesManager.getAccountList(app).stream().anyMatch(a -> "云启科技".equals(a.getCompany_info())));
    }

    @Test
    public void aGatewayErrorPageWhileJoiningIsToldAsAFailure() throws Exception {
        Activity add = addAccountScreen("13800000002");
        add.findViewById(R.id.ll_join_org).performClick();
        Activity join = awaitNext();
        ((EditText) join.findViewById(R.id.et_code)).setText("ABCDEFGH");
        // An HTTP server on a free local port (port 0) answers every path with status 502 and an
        // HTML body.
        HttpServer gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gateway.createContext("/", ex -> {
            byte[] page = "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(502, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        gateway.start();
        String base = HttpManager.baseUrl;
        // Swaps only the host and port of the base URL, keeping scheme and path, so the join
        // request reaches this server; the finally restores the URL and stops the server even if
        // the await fails.
        HttpManager.baseUrl = base.replaceFirst("//[^/]+", "//127.0.0.1:" + gateway.getAddress().getPort());
        try {
            join.findViewById(R.id.btn_join).performClick();
            // The toast must read exactly Bad Gateway.
            SdkHarness.await(() -> "Bad Gateway".equals(toast()));
        } finally {
            HttpManager.baseUrl = base;
            gateway.stop(0);
        }
        // The join screen stays open after the failure.
        assertFalse(join.isFinishing());
    }

    @Test
    public void createOrganisationFromAddAccount() throws Exception {
        Activity add = addAccountScreen("13800000002");
        assertTrue(add.findViewById(R.id.ll_create_org).isShown());
        add.findViewById(R.id.ll_create_org).performClick();
        Activity create = awaitNext();
        ((EditText) create.findViewById(R.id.et_title)).setText("星河工作室");
        create.findViewById(R.id.btn_create).performClick();
        SdkHarness.await(create::isFinishing);
        addAccount.pause().resume();

        RecyclerView list = add.findViewById(R.id.recyclerView);
        SdkHarness.await(() -> row(list, "星河工作室") != null);
        // The creator's first ability on the server carries role_type 2 after creating.
        assertEquals(2, server.accounts.get("13800000002").abilities.get(0).getIntValue("role_type"));
    }

    // ---- organisations from OrgHome, for a user with none yet ----

    @Test
    public void joinFromOrgHomeBindsTheOrganisation() throws Exception {
        String invite = inviteCodeOfNewOrg("13800000001", "云启科技");
        Activity join = fromOrgHome("13800000002", R.string.enter_ent);
        ((EditText) join.findViewById(R.id.et_code)).setText(invite);
        // The join button is found by its label, not by id.
        SdkHarness.tap(join.getWindow().getDecorView(), app.getString(R.string.login_join));
        assertEquals(PreMeetingHomeActivity.class.getName(), started());
        assertEquals("云启科技", server.accounts.get("13800000002").org_name);
        // Joining binds the organisation both on the server account and in the saved login.
        assertEquals("云启科技", PreferencesManager.getLoginOrgName(app, ""));
    }

    @Test
    public void createFromOrgHomeBindsTheOrganisation() throws Exception {
        Activity create = fromOrgHome("13800000002", R.string.create_ent);
        EditText name = create.findViewById(R.id.et_title);
        // The # fails the name check, and the error shows in tv_error_text on the screen.
        name.setText("星河#");
        create.findViewById(R.id.btn_create).performClick(); // 创建企业 (the title reads the same)
        assertEquals(app.getString(R.string.ent_name_no_speical_chars), ((TextView) create.findViewById(R.id.tv_error_text)).getText().toString());
        // Waits out the tap guard before the corrected name is sent.
        aSecondLater();
        name.setText("星河工作室");
        create.findViewById(R.id.btn_create).performClick();
        assertEquals(PreMeetingHomeActivity.class.getName(), started());
        assertEquals("星河工作室", server.accounts.get("13800000002").org_name);
    }

    // ---- desktop sign-in by QR ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningADesktopsCodeApprovesItsSignIn() throws Exception {
        // Registers a fresh code on the server, unapproved.
        String code = LoginApi.of(server).qrCode(); // what the desktop client shows
        PlatformServer.Account me = SdkHarness.savedLogin(server, server.addAccount("13800000002", "Secret123"), true);
        Activity home = Start.launcher();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Gives the camera a 448×448 QR image of the login link with type=2 and the code, so the
        // scanner reads it as if it were in front of the lens; the finally clears that scene.
        CameraManager.setScene(CodeCreator.createQRCode(HxContant.base + "meet/qrlogin.html?type=2&code=" + code, 448, 448, null));
        try {
            home.findViewById(R.id.iv_scan).performClick();
            Activity scanner = awaitNext();
            shadowOf(Looper.getMainLooper()).idle();
            // The scanner's result goes back to home, which then opens the approval screen.
            SdkHarness.result(home, scanner);
        } finally {
            CameraManager.setScene(null);
        }
        Activity approve = awaitNext();
        approve.findViewById(R.id.btn_login).performClick();

        SdkHarness.await(approve::isFinishing);
        assertEquals(app.getString(R.string.ops_suc), toast());
        // Approving makes the server map the code to this user's id.
        assertEquals(me.user_id, LoginApi.of(server).qrCodes.get(code));
    }

    @Test
    public void aCodeNoDesktopShowsIsRefused() throws Exception {
        SdkHarness.savedLogin(server, server.addAccount("13800000002", "Secret123"), true);
        RouterTable.startActivityWithString(RouterTable.QRLogin, "loginData", "{\"type\":\"2\",\"code\":\"stale\"}")
                .navigate(Start.launcher()); // as the home screen opens it for a scanned type=2 code
        // stale was never issued by the server.
        Activity approve = awaitNext();
        approve.findViewById(R.id.btn_login).performClick();

        SdkHarness.await(approve::isFinishing);
        assertEquals("二维码已失效", toast());
        // Approval of an unknown code closes the screen with the expired toast, and the server
        // records no approval.
        assertTrue(LoginApi.of(server).qrCodes.isEmpty());
    }

    @Test
    public void leavingBeforeTheApprovalAnswersIsSafe() throws Exception {
        String code = LoginApi.of(server).qrCode();
        PlatformServer.Account me = SdkHarness.savedLogin(server, server.addAccount("13800000002", "Secret123"), true);
        Activity home = Start.launcher();
        RouterTable.startActivityWithString(RouterTable.QRLogin, "loginData", "{\"type\":\"2\",\"code\":\"" + code + "\"}")
                .navigate(home); // as the home screen opens it for a scanned type=2 code
        Activity approve = awaitNext();
        // The approval is sent and the screen left at once, then home is brought back, so the
        // answer arrives after the approval screen is gone.
        approve.findViewById(R.id.btn_login).performClick();
        approve.onBackPressed(); // left at once
        Start.back(home);

        // The server still records the approval for this user.
        SdkHarness.await(() -> me.user_id.equals(LoginApi.of(server).qrCodes.get(code)));
        SdkHarness.settle(); // the answer comes to the closed screen
        // Once the late answer is handled, the approval screen is destroyed, with nothing thrown
        // on the way.
        assertTrue(approve.isDestroyed());
    }

    // ---- helpers ----

    /** From the launcher: LoginFirst's WeChat button, the WeChat user agrees; returns the screen the app then opens. */
    private Activity weChatSignIn(String openId) throws Exception {
        Activity login = Start.launcher();
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        // The protocol box is ticked first, as on the SSO path.
        login.findViewById(R.id.ll_wx_login).performClick();
        // Plays the WeChat user's consent for this open id.
        WeChat.authorize(openId);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        // The answer intent must target WXEntryActivity and resolve through the manifest; the test
        // then builds that activity itself from the same intent.
        assertNotNull("declared in the manifest", app.getPackageManager().resolveActivity(answer, 0));
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup(); // hands the code on and closes
        return awaitNext();
    }

    /** From the launcher: LoginFirst's SSO link, the enterprise e-mail, the employee signs in on the SSO page. */
    private void ssoSignIn(String email, String employee) throws Exception {
        Activity login = Start.launcher();
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.ll_goto_sso_s).performClick();
        Activity sso = awaitNext();
        ((HxOrgEmailEditText) sso.findViewById(R.id.item_org_email_edit)).setText(email);
        sso.findViewById(R.id.btn_login).performClick();
        // Signs the employee in on the web view of the screen the login opened.
        SsoPage.signIn(awaitNext().findViewById(R.id.web_view), employee);
    }

    /** Types the phone, passes the human check for the code, and types the code the server sent. */
    static void enterPhoneAndCode(PlatformServer server, Activity screen, String tel, String codeType) throws Exception {
        ((HxPhoneEditText) screen.findViewById(R.id.item_phone_edit)).setText(tel);
        HxVerificationCodeEditText code = screen.findViewById(R.id.item_verification_code_edit);
        // sentCode returns the code the server issued for tel and codeType; typing it back is what
        // the server verifies.
        code.setText(SdkHarness.sentCode(server, code, tel, codeType));
    }

    /** What an earlier session leaves: the phone and meeting number of the last login, fingerprint login on. */
    private PlatformServer.Account rememberedWithFingerprint(String tel) {
        PlatformServer.Account account = server.addAccount(tel, "Secret123");
        PreferencesManager.saveLoginTel(app, tel);
        PreferencesManager.saveLoginMeetId(app, account.meet_id);
        // Together these make the launcher open the fingerprint login screen for this phone.
        PreferencesManager.setIsFingerprintOpen(app, true);
        return account;
    }

    /** The device's sensor (Robolectric's stand-in): a fingerprint enrolled or not. */
    private void fingerprintSensor(boolean enrolled) {
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(enrolled);
    }

    /** Another user, on their own device, creates an organisation and its invite code. */
    private String inviteCodeOfNewOrg(String adminTel, String orgName) throws InterruptedException {
        PlatformServer.Account admin = server.addAccount(adminTel, "Secret123");
        // Starts the org SDK with the admin's token, so the calls below run as that admin.
        HxOrgSdk.getInstance().initSdk(HxContant.baseUrl, server.issueToken(admin), app);
        AtomicReference<Object> got = new AtomicReference<>();
        HxOrgSdk.getInstance().createOrg(orgName, callback(got));
        await(got);
        // getAndSet(null) clears the answer, so the next await waits for the invite-code reply and
        // not this one.
        int orgId = ((HXOrgModel) got.getAndSet(null)).getMainId();
        OrgService.getInstance().createInviteCode(orgId, 0, callback(got));
        await(got);
        // The invite reply is a JSON string whose code field is the invite.
        return JSON.parseObject((String) got.get()).getString("code");
    }

    /** Signs tel in (password, from the launcher; no organisation yet), then OrgHome's 加入/创建企业 and the choice: the screen it opens. */
    private Activity fromOrgHome(String tel, int choice) throws Exception {
        server.addAccount(tel, "Secret123");
        Activity orgHome = SdkHarness.passwordLogin(tel, "Secret123");
        SdkHarness.tap(orgHome.getWindow().getDecorView(), app.getString(R.string.enter_or_create_m));
        // The choice dialog lists both options by their string resources.
        SdkHarness.tap(SdkHarness.dialog(), app.getString(choice));
        return awaitNext();
    }

    /** Signs tel in (password, from the launcher), picks the personal account, then opens 添加账号 as 切换账号 does. */
    private Activity addAccountScreen(String tel) throws Exception {
        server.addAccount(tel, "Secret123");
        Activity orgHome = SdkHarness.passwordLogin(tel, "Secret123");
        RecyclerView accounts = orgHome.findViewById(R.id.recyclerView);
        // The accounts load asynchronously, so the test waits for the first row.
        SdkHarness.await(() -> accounts.getChildCount() > 0);
        accounts.getChildAt(0).performClick(); // the personal account
        // started() takes the home intent off Robolectric's record without opening it.
        assertEquals(PreMeetingHomeActivity.class.getName(), started());
        RouterTable.startActivity(RouterTable.AddAccount).navigate(orgHome);
        Intent intent = awaitStarted();
        assertEquals(AddAccountActivity.class.getName(), intent.getComponent().getClassName());
        // Built from the routed intent, so the test controls its lifecycle for the resume and the
        // teardown.
        addAccount = Robolectric.buildActivity(AddAccountActivity.class, intent).setup(); // kept to bring it back
        return addAccount.get();
    }

    private static <T> HttpCallBack<T> callback(AtomicReference<Object> got) {
        return new HttpCallBack<T>() {
            @Override
            public void onResponse(T value) {
                // Both outcomes land in the same reference; await then rejects the error model.
                got.set(value);
            }

            @Override
            public void onError(HXHttpErrorModel error) {
                got.set(error);
            }
        };
    }

    private static void await(AtomicReference<Object> got) throws InterruptedException {
        SdkHarness.await(() -> got.get() != null);
        // Waits for any answer, then fails with its text if that answer is an HXHttpErrorModel.
        assertFalse(String.valueOf(got.get()), got.get() instanceof HXHttpErrorModel);
    }

    /** The list row showing text, or null. */
    static View row(RecyclerView list, String text) {
        // Searches only rows currently laid out as children, so a row scrolled out of view gives
        // null.
        for (int i = 0; i < list.getChildCount(); i++)
            if (Start.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        return null;
    }

    /** A screen takes one tap a second (BaseFragment's guard, on the wall clock). */
    static void aSecondLater() throws InterruptedException {
        // Sleeps on the wall clock, not the looper clock, because the guard compares real time.
        Thread.sleep(1000);
    }

    /** The class of the activity the app starts next, taken without opening it. */
    static String started() throws InterruptedException {
        return awaitStarted().getComponent().getClassName();
    }

    /** The activity the app starts next (after a server answer, say), taken without opening it. */
    private static Intent awaitStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Drains the main looper so posted starts run, then waits until a start is recorded;
        // getNextStartedActivity removes it, so each intent is taken once.
        shadowOf(Looper.getMainLooper()).idle();
        SdkHarness.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}
