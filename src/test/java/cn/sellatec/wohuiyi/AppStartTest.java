/*
 * Robolectric tests of which Activity the launcher opens: LoginFirstActivity when no login is
 * saved, and PreMeetingHomeActivity once SdkHarness.savedLogin has stored a login for an account
 * added to the server. Each test gets a fresh server in @Before and ends it in @After.
 */
package cn.sellatec.wohuiyi;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginFirst.LoginFirstActivity;
import cn.sellatec.wohuiyi.Component.PreMeeting.preMeetingHome.PreMeetingHomeActivity;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;

/** The app started from the launcher, as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private PlatformServer server;

    @Before
    public void startServer() throws Exception {
        server = SdkHarness.server();
    }

    @After
    public void stopServer() throws Exception {
        SdkHarness.end(server);
    }

    @Test
    public void withoutSavedLoginTheLauncherShowsLoginFirst() throws Exception {
        assertEquals(LoginFirstActivity.class, Start.launcher().getClass());
    }

    @Test
    public void withSavedLoginTheLauncherShowsHome() throws Exception {
        // addAccount's result goes straight into savedLogin, so the saved login belongs to an
        // account the server knows.
        SdkHarness.savedLogin(server, server.addAccount("13800000001", "Secret123"), true);

        assertEquals(PreMeetingHomeActivity.class, Start.launcher().getClass());
    }
}
