/*
 * Drives the login screen opened by Start.launcher() with Robolectric. startServer gives each test
 * a fresh PlatformServer from SdkHarness.server(), and stopServer hands it back to SdkHarness.end.
 * Each test seeds accounts or organisations on that server, clicks views, and follows the screens
 * that open with awaitNext. Results are checked on both the app side (the next activity's class,
 * toasts, PreferencesManager) and the server side (tokens keyed by the saved login token, accounts
 * keyed by phone, codes by phone and purpose). codeLogin runs the SMS-code path that two tests
 * share, and row, started, enterPhoneAndCode and aSecondLater come from LoginJobsTest.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login;

import static cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginJobsTest.aSecondLater;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginJobsTest.enterPhoneAndCode;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginJobsTest.row;
import static cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginJobsTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.SdkHarness.awaitNext;
import static standin.SdkHarness.toast;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.Router.RouterTable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.AddRegisterInfo.AddRegisterInfoActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.HumanMachineVerification.HumanMachineVerificationActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.HumanMachineVerification.HumanMachineVerificationFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome.OrgHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView.CustomWebViewActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AboutApp.AboutAppActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.ClearCache.ClearCacheActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.PreMeetingHomeActivity;
import cn.sellatec.wohuiyi.Core.HxNickEditText;
import cn.sellatec.wohuiyi.Core.HxPhoneEditText;
import cn.sellatec.wohuiyi.Core.HxPwdEditText;
import cn.sellatec.wohuiyi.Core.HxVerificationCodeEditText;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** The jobs that start on LoginFirst itself (code login, profile, accounts, settings, agreement), from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class LoginStartJobsTest {
    /**
     * Robolectric's application, used to resolve the expected strings and to read the saved login
     * user and current account through PreferencesManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Replaced before every test, so accounts, tokens and codes never carry over from one test to
     * the next.
     */
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = SdkHarness.server();
    }

    @After
    public void stopServer() throws Exception {
        SdkHarness.end(server);
    }

    // ---- SMS code ----

    @Test
    public void smsCodeSignsAKnownPhoneIn() throws Exception {
        // The account exists before login, so the code path ends on OrgHome instead of the profile
        // screen that an unknown phone gets in aNewPhoneCompletesItsProfile.
        PlatformServer.Account account = server.addAccount("13800000001", "Secret123");
        Activity login = codeLogin("13800000001");

        assertEquals(OrgHomeActivity.class, awaitNext().getClass());
        // The token saved on the device must map back to this same account on the server, which
        // shows the login really went through the platform.
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));
        // The login screen is finishing once home opens, so it leaves the back stack.
        assertTrue(login.isFinishing());
    }

    @Test
    public void anEmptyHumanCheckSendsNoCode() throws Exception {
        Activity login = Start.launcher();
        // tv_switch turns the screen to code login; the get-code action belongs to the code field.
        login.findViewById(R.id.tv_switch).performClick();
        ((HxPhoneEditText) login.findViewById(R.id.item_phone_edit)).setText("13800000001");
        // Tapping the field's 获取验证码 text opens the human check page first; a code is requested
        // only after that page answers.
        SdkHarness.tap(login.findViewById(R.id.item_verification_code_edit), "获取验证码");
        Activity check = awaitNext();
        WebView page = check.findViewById(R.id.web_view);
        assertEquals(HxContant.Human_Verification, shadowOf(page).getLastLoadedUrl());

        ((HumanMachineVerificationFragment.HxWebClientInterface) shadowOf(page).getJavascriptInterface("hxWebClient")).sendActionCode("");
        // Idles the main looper so the reaction posted by the bridge call runs before the toast
        // and the finishing state are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.server_wrong_try_later), toast());
        assertTrue(check.isFinishing());
        // The server recorded no code for this phone and the login purpose, so no code was sent.
        assertNull(server.lastCode("13800000001", "login"));
    }

    // ---- profile after register ----

    @Test
    public void aNewPhoneCompletesItsProfile() throws Exception {
        codeLogin("13800000005"); // a phone the platform doesn't know yet
        Activity info = awaitNext();
        assertEquals(AddRegisterInfoActivity.class, info.getClass());
        ((HxNickEditText) info.findViewById(R.id.item_nick_edit)).setText("小王");
        ((HxPwdEditText) info.findViewById(R.id.item_pwd_edit)).setText("Secret123");
        // btn_next submits the name and password to the platform.
        info.findViewById(R.id.btn_next).performClick();

        assertEquals(OrgHomeActivity.class, awaitNext().getClass());
        PlatformServer.Account account = server.accounts.get("13800000005");
        assertEquals("小王", account.user_name);
        // The server keeps the password as its MD5, so the plain text is hashed the same way
        // before comparing.
        assertEquals(PlatformServer.md5("Secret123"), account.password);
    }

    // ---- choose account ----

    @Test
    public void anOrganisationAccountIsChosenForHome() throws Exception {
        PlatformServer.Account me = server.addAccount("13800000001", "Secret123");
        // Creates the organisation through the API with this account's own credentials before this
        // device logs in, so the app can only learn of it from the server.
        SdkHarness.call(server, me, "POST", "/org", JSON.parseObject("{\"orgname\":\"云启科技\"}")); // made earlier on another device
        Activity orgHome = SdkHarness.passwordLogin("13800000001", "Secret123");
        RecyclerView accounts = orgHome.findViewById(R.id.recyclerView);
        // The list fills asynchronously from the server, and the personal room row is listed next
        // to the organisation.
        SdkHarness.await(() -> row(accounts, "云启科技") != null);
        assertNotNull(row(accounts, "个人会议室"));
        row(accounts, "云启科技").performClick();

        // Picking the organisation row starts the pre-meeting home and stores that organisation as
        // the current account.
        assertEquals(PreMeetingHomeActivity.class.getName(), started());
        assertEquals("云启科技", PreferencesManager.getCurrentAccount(app).getCompany_info());
    }

    // ---- settings before login ----

    @Test
    public void settingsBeforeLoginOpenAboutAndClearCache() throws Exception {
        Activity login = Start.launcher();
        // On the login screen, the toolbar's left icon opens settings.
        login.findViewById(R.id.hx_toolbar).findViewById(R.id.ll_icon_left).performClick();
        Activity settings = awaitNext();
        settings.findViewById(R.id.item_about_haoxin).performClick();
        assertEquals(AboutAppActivity.class, awaitNext().getClass());
        // aSecondLater comes before each further tap on the same settings screen, as it does
        // before every repeated click in these tests.
        aSecondLater();
        settings.findViewById(R.id.item_cache_clean).performClick();
        assertEquals(ClearCacheActivity.class, awaitNext().getClass());
        aSecondLater();
        settings.findViewById(R.id.item_net_detection).performClick();
        // The network detection item opens nothing; it only shows the coming-soon toast.
        assertEquals(app.getString(R.string.new_feature_coming_soon), toast());
    }

    // ---- agreement and privacy ----

    @Test
    public void theProtocolLinksOpenTheirPages() throws Exception {
        Activity login = Start.launcher();
        TextView protocol = login.findViewById(R.id.tv_protocol);
        // Gathers every clickable span in the protocol text; there must be exactly two, and the
        // second opens the privacy policy.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.getText().length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[1].onClick(protocol);
        Activity page = awaitNext();
        assertEquals(CustomWebViewActivity.class, page.getClass());
        // The toolbar of the opened page carries the privacy policy title, and its web view loads
        // HxContant.PrivacyProtocol.
        assertTrue(Start.texts(page.findViewById(R.id.hx_toolbar)).contains(app.getString(R.string.privacy_policy)));
        assertEquals(HxContant.PrivacyProtocol, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    // ---- rules the jobs rest on ----

    @Test
    public void loginAndGetCodeWaitForTheirFields() throws Exception {
        Activity login = Start.launcher();
        HxPhoneEditText phone = login.findViewById(R.id.item_phone_edit);
        HxPwdEditText password = login.findViewById(R.id.item_pwd_edit);
        View button = login.findViewById(R.id.btn_login);
        phone.setText("13800000001");
        // Here a seven-character password leaves the button disabled and an eight-character one
        // enables it.
        password.setText("Secret1");
        assertFalse(button.isEnabled());
        password.setText("Secret12");
        assertTrue(button.isEnabled());

        login.findViewById(R.id.tv_switch).performClick(); // 验证码登录
        // Switching mode re-checks the button, and an empty code field disables it again even
        // though phone and password are filled.
        assertFalse(button.isEnabled());
        HxVerificationCodeEditText code = login.findViewById(R.id.item_verification_code_edit);
        // Three digits are too few; four enable the button.
        code.setText("123");
        assertFalse(button.isEnabled());
        code.setText("1234");
        assertTrue(button.isEnabled());
        // Clearing the phone disables the button again, so every field of the current mode counts.
        phone.setText("");
        assertFalse(button.isEnabled());
        SdkHarness.tap(code, "获取验证码");
        assertNull(shadowOf(app).peekNextStartedActivity()); // no human check without a phone

        // registering asks for more than four digits before a code is sent
        aSecondLater();
        login.findViewById(R.id.tv_goto_register).performClick();
        Activity register = awaitNext();
        ((HxPhoneEditText) register.findViewById(R.id.item_phone_edit)).setText("1380");
        SdkHarness.tap(register.findViewById(R.id.item_verification_code_edit), "获取验证码");
        assertNull(shadowOf(app).peekNextStartedActivity());
        ((HxPhoneEditText) register.findViewById(R.id.item_phone_edit)).setText("13800");
        SdkHarness.tap(register.findViewById(R.id.item_verification_code_edit), "获取验证码");
        assertEquals(HumanMachineVerificationActivity.class, awaitNext().getClass());
    }

    @Test
    public void loginWithoutTheTickAsksForTheAgreementFirst() throws Exception {
        PlatformServer.Account account = server.addAccount("13800000001", "Secret123");
        Activity login = Start.launcher();
        ((HxPhoneEditText) login.findViewById(R.id.item_phone_edit)).setText("13800000001");
        ((HxPwdEditText) login.findViewById(R.id.item_pwd_edit)).setText("Secret123");
        // The tick stays unchecked, so tapping login first brings up the agreement dialog.
        CheckBox tick = login.findViewById(R.id.cb_protocol);
        login.findViewById(R.id.btn_login).performClick();
        // The agreement is a dialog, not an activity, so its views are read from the latest
        // dialog's decor view.
        View agreement = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(app.getString(R.string.service_agreement_privacy_policy), ((TextView) agreement.findViewById(R.id.tv_title)).getText().toString());
        agreement.findViewById(R.id.tv_cancel).performClick(); // 不同意
        shadowOf(Looper.getMainLooper()).idle();
        // Declining leaves the tick off, and no token was issued.
        assertFalse(tick.isChecked());
        assertTrue(server.tokens.isEmpty());

        aSecondLater();
        login.findViewById(R.id.btn_login).performClick();
        agreement = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView text = agreement.findViewById(R.id.tv_subtitle); // its 《服务协议》 link
        ((Spanned) text.getText()).getSpans(0, text.getText().length(), ClickableSpan.class)[0].onClick(text);
        Activity terms = awaitNext();
        assertEquals(HxContant.ServiceTerms, shadowOf((WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());
        // Agreeing sets the tick and goes straight on to the login already asked for, with no
        // second click on btn_login.
        agreement.findViewById(R.id.tv_positive).performClick(); // 同意
        assertTrue(tick.isChecked());
        assertEquals(OrgHomeActivity.class, awaitNext().getClass());
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));
    }

    @Test
    public void aWrongPasswordShowsTheServersRefusalAndStaysOnLogin() throws Exception {
        server.addAccount("13800000001", "Secret123");
        Activity login = Start.launcher();
        ((HxPhoneEditText) login.findViewById(R.id.item_phone_edit)).setText("13800000001");
        ((HxPwdEditText) login.findViewById(R.id.item_pwd_edit)).setText("Secret999");
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // The reply arrives after the click, so await polls until the toast reads 账号或密码错误.
        SdkHarness.await(() -> "账号或密码错误".equals(toast()));
        assertTrue(server.tokens.isEmpty());
        // No token was issued and no screen was started, so the user stays on login.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void profileChecksNameAndPasswordAndMayBeSkipped() throws Exception {
        // The empty password lets the final checks show that skipping changed nothing on the
        // server.
        PlatformServer.Account account = server.addAccount("13800000005", "");
        Activity login = Start.launcher();
        SdkHarness.savedLogin(server, account, false); // as registering leaves it
        // RouterTable opens the profile screen directly, without going through code login.
        RouterTable.startActivity(RouterTable.AddRegisterInfo).navigate(login);
        Activity info = awaitNext();
        HxNickEditText name = info.findViewById(R.id.item_nick_edit);
        HxPwdEditText password = info.findViewById(R.id.item_pwd_edit);
        // With a one-character name, next stays disabled even though the password is accepted.
        name.setText("王");
        password.setText("Secret123");
        assertFalse(info.findViewById(R.id.btn_next).isEnabled());
        // 小王# meets the enable rule but is refused on submit with the no-special-chars toast, so
        // that check runs only on click.
        name.setText("小王#");
        assertTrue(info.findViewById(R.id.btn_next).isEnabled());
        info.findViewById(R.id.btn_next).performClick();
        assertEquals(app.getString(R.string.name_no_speical_chars), toast());

        aSecondLater();
        name.setText("小王");
        // abcdefgh has eight characters, but unlike Secret123 it is refused with
        // ops_fail_form_wrong.
        password.setText("abcdefgh");
        info.findViewById(R.id.btn_next).performClick();
        assertEquals(app.getString(R.string.ops_fail_form_wrong), toast());

        // Back is swallowed and the screen stays open, so only next or 跳过 lead away from it.
        info.onBackPressed();
        assertFalse(info.isFinishing());
        aSecondLater();
        info.findViewById(R.id.tv_jump).performClick(); // 跳过
        assertEquals(OrgHomeActivity.class.getName(), started());
        // Skipping left the account as it was created: the user name is still the phone number and
        // the password is still empty.
        assertEquals("13800000005", account.user_name);
        assertEquals("", account.password);
    }

    @Test
    public void accountsThatCantBeFetchedLeaveThePersonalOneAndBackStaysOnTheChoice() throws Exception {
        PlatformServer.Account me = server.addAccount("13800000001", "Secret123");
        SdkHarness.call(server, me, "POST", "/org", JSON.parseObject("{\"orgname\":\"云启科技\"}"));
        Activity login = Start.launcher();
        SdkHarness.savedLogin(server, me, false);
        // Clearing the server's tokens makes the saved token unknown, so fetching the
        // organisations fails.
        server.tokens.clear(); // the platform no longer knows the token
        RouterTable.startActivity(RouterTable.OrgHome).navigate(login);
        Activity orgHome = awaitNext();
        RecyclerView accounts = orgHome.findViewById(R.id.recyclerView);
        SdkHarness.await(() -> accounts.getChildCount() > 0);
        // A single row appears, the personal room, even though the fetch failed.
        assertEquals(1, accounts.getChildCount());
        assertNotNull(row(accounts, "个人会议室"));

        // Back does not finish the choice screen.
        orgHome.onBackPressed();
        assertFalse(orgHome.isFinishing());
        row(accounts, "个人会议室").performClick();
        assertEquals(PreMeetingHomeActivity.class.getName(), started());
        // Choosing the personal room makes the user's own id the current account.
        assertEquals(me.user_id, PreferencesManager.getCurrentAccount(app).getUser_id());
    }

    // ---- helpers ----

    /** LoginFirst from the launcher: 验证码登录, agreement ticked, phone, human check, the code sent, 登录. */
    private Activity codeLogin(String tel) throws Exception {
        Activity login = Start.launcher();
        login.findViewById(R.id.tv_switch).performClick();
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        // Fills the phone, passes the human check and enters the code the server recorded for the
        // login purpose.
        enterPhoneAndCode(server, login, tel, "login");
        aSecondLater();
        login.findViewById(R.id.btn_login).performClick();
        // Returned so callers can check whether it is finishing after the next screen opens.
        return login;
    }
}
