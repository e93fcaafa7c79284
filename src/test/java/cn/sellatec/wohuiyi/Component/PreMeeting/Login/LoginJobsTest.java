package cn.sellatec.wohuiyi.Component.PreMeeting.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hx.hxmain.Welcome.WelcomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.sellatec.hxsdk.HxConfig;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.HumanMachineVerification.HumanMachineVerificationFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome.OrgHomeActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.PwdLogin.PwdLoginActivity;
import cn.sellatec.wohuiyi.Core.HxPhoneEditText;
import cn.sellatec.wohuiyi.Core.HxVerificationCodeEditText;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.wxapi.WXEntryActivity;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;
import standin.WeChat;

/** The sign-in jobs of part 1, from the launcher, against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = new PlatformServer();
        String base = server.start();
        System.setProperty(WelcomeFragment.BASE_URL_PROPERTY, base);
        new HxConfig.Builder(base); // the SDK of an earlier test in this sandbox may be initialised already
    }

    @After
    public void stopServer() {
        Start.closeAll();
        server.stop();
    }

    @Test
    public void weChatSignInOfANewWeChatUserAsksForAPhoneToBind() throws Exception {
        Activity bind = weChatSignIn("wx-open-1");

        assertEquals(PwdLoginActivity.class, bind.getClass());
        assertEquals("wx-open-1", bind.getIntent().getStringExtra("open_id"));
        assertEquals(app.getString(R.string.cellphone_number_binded), ((TextView) bind.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void boundPhoneLogsTheWeChatUserInNowAndNextTime() throws Exception {
        Activity bind = weChatSignIn("wx-open-2");
        enterPhoneAndCode(bind, "13800000009", "login");
        bind.findViewById(R.id.btn_login).performClick();

        assertEquals(OrgHomeActivity.class, awaitNext().getClass());
        PlatformServer.Account account = server.accounts.get("13800000009");
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));

        PreferencesManager.logout(app);
        Start.closeAll();
        assertEquals(OrgHomeActivity.class, weChatSignIn("wx-open-2").getClass());
        assertEquals(account, server.tokens.get(PreferencesManager.getLoginUser(app).getToken()));
    }

    /** From the launcher: LoginFirst's WeChat button, the WeChat user agrees; returns the screen the app then opens. */
    private Activity weChatSignIn(String openId) throws Exception {
        Activity login = Start.launcher();
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.ll_wx_login).performClick();
        WeChat.authorize(openId);
        Intent answer = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup(); // hands the code on and closes
        return awaitNext();
    }

    /** Types the phone, passes the human check for the code, and types the code the server sent. */
    private void enterPhoneAndCode(Activity screen, String tel, String codeType) throws Exception {
        ((HxPhoneEditText) screen.findViewById(R.id.item_phone_edit)).setText(tel);
        HxVerificationCodeEditText code = screen.findViewById(R.id.item_verification_code_edit);
        code.findViewById(R.id.tv_get_code).performClick();
        WebView page = next().findViewById(R.id.web_view);
        ((HumanMachineVerificationFragment.HxWebClientInterface) shadowOf(page).getJavascriptInterface("hxWebClient"))
                .sendActionCode("passed");
        SdkHarness.await(() -> server.lastCode(tel, codeType) != null);
        code.setText(server.lastCode(tel, codeType));
    }

    /** Opens the activity the app started last, as Android would. */
    private Activity next() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        return Start.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits for the app to start an activity (after a server answer) and opens it. */
    private Activity awaitNext() throws Exception {
        SdkHarness.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return next();
    }
}
