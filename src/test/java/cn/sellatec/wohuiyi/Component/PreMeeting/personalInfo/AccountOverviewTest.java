/*
 * Checks the account-and-security overview and the fingerprint switch, driving the screens under
 * Robolectric from a sign-in made in setUp. Each test changes the server's account or taps the
 * switch. It then reads the screen's right-hand texts, PreferencesManager, or the activity the
 * launcher opens. setUp leaves the personal centre open in centre, which both accountAndSafety and
 * the logout test use.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Switch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.FingerprintLogin.FingerprintLoginActivity;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.R;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** The account-and-security overview and its fingerprint switch, from home → personal centre. */
@RunWith(RobolectricTestRunner.class)
public class AccountOverviewTest {
    private PlatformServer server;
    private PlatformServer.Account me;
    private Activity centre;

    @Before
    public void setUp() throws Exception {
        server = SdkHarness.server();
        me = Flow.signIn(server, "13800000001", "Secret123", true);
        Activity home = Start.launcher();
        home.findViewById(R.id.iv_left).performClick();
        centre = SdkHarness.next(home);
    }

    @After
    public void tearDown() throws Exception {
        SdkHarness.end(server);
    }

    private Activity accountAndSafety() throws Exception {
        centre.findViewById(R.id.item_account_and_safe).performClick();
        return SdkHarness.next(centre);
    }

    @Test
    public void overviewShowsTheAccountAsTheServerHoldsIt() throws Exception {
        me.wx_open_id = "wx-alice"; // bound on another device since this login
        me.wx_name = "Alice";
        Activity safe = accountAndSafety();
        HxNormalItem weChat = safe.findViewById(R.id.item_weixin);
        // The WeChat name only appears once the account has been loaded, hence the wait before the
        // other rows are read.
        SdkHarness.await(() -> "Alice".equals(weChat.getRightText()));
        // The phone 13800000001 is shown with a +86 prefix, keeping the first three and last four
        // digits and masking the middle four.
        assertEquals("+86 138****0001", ((HxNormalItem) safe.findViewById(R.id.item_phone)).getRightText());
        assertEquals("个人会议室", ((HxNormalItem) safe.findViewById(R.id.item_org)).getRightText());
        // An empty right-hand text on the password row is what the screen shows for an account
        // with a password.
        assertEquals("", ((HxNormalItem) safe.findViewById(R.id.item_pwd)).getRightText()); // a password is set
        // The fetched WeChat id is also written back to the stored login user.
        assertEquals("wx-alice", PreferencesManager.getLoginUser(safe).getWx_open_id());
    }

    @Test
    public void fingerprintSwitchedOnIsWhatTheLauncherOffersAfterLogout() throws Exception {
        Activity safe = accountAndSafety();
        Switch fingerprint = safe.findViewById(R.id.item_fingerprint).findViewById(R.id.st_switch);
        // One click turns fingerprint login on and stores it in preferences at once, with no
        // further step.
        fingerprint.performClick();
        assertTrue(PreferencesManager.IsFingerprintOpen(safe));

        Thread.sleep(1000); // the centre takes one tap a second
        centre.findViewById(R.id.btn_logout).performClick();
        SdkHarness.await(centre::isFinishing);
        // With the flag on, the activity the launcher opens after logout is the fingerprint login.
        assertEquals(FingerprintLoginActivity.class, Start.launcher().getClass());
    }
}
