package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;

import com.hx.hxutils.MD5Util;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** HttpService → jniRequestReservedMeet (engine stand-in) → platform-server stand-in, and back. */
@RunWith(RobolectricTestRunner.class)
public class StandInLoginTest {
    private SdkHarness sdk;

    @Before
    public void setUp() throws Exception {
        sdk = new SdkHarness().start();
        sdk.server.addAccount("13800000001", "Secret123");
    }

    @After
    public void tearDown() {
        sdk.server.stop();
    }

    @Test
    public void passwordLoginReturnsTheTokenTheServerIssued() throws Exception {
        HxLoginRepModel user = sdk.login("13800000001", "Secret123");

        assertNotNull(user.getToken());
        assertSame(sdk.server.accounts.get("13800000001"), sdk.server.tokens.get(user.getToken()));
        assertEquals(sdk.server.accounts.get("13800000001").meet_id, user.getMeet_id());
    }

    @Test
    public void wrongPasswordReachesFailureWithTheServersErrcode() throws Exception {
        HXLoginFingerprintModel m = new HXLoginFingerprintModel();
        m.setTel("13800000001");
        m.setPassword(MD5Util.md5("Wrong1234"));
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<HXHttpErrorModel> err = new AtomicReference<>();

        sdk.http().loginPassword(m, ok::set, err::set);
        SdkHarness.await(() -> ok.get() != null || err.get() != null);

        assertNull(ok.get());
        assertEquals(341002, err.get().getErrcode());
        assertEquals("账号或密码错误", err.get().getMessage());
        assertTrue(sdk.server.tokens.isEmpty());
    }

    @Test
    public void unknownTokenPostsForcedOffline() throws Exception {
        sdk.login("13800000001", "Secret123");
        AtomicReference<String> loggedOut = new AtomicReference<>();
        sdk.http().logout("test-machine", loggedOut::set, e -> { });
        SdkHarness.await(() -> loggedOut.get() != null);
        Offline offline = new Offline();
        EventBus.getDefault().register(offline);
        try {
            AtomicReference<HXHttpErrorModel> err = new AtomicReference<>();
            sdk.http().getUserInfo(s -> { }, err::set);
            SdkHarness.await(() -> err.get() != null);

            assertEquals(341007, err.get().getErrcode());
            assertEquals(1, offline.codes.size());
            assertEquals(54, (int) offline.codes.get(0));
        } finally {
            EventBus.getDefault().unregister(offline);
        }
    }

    public static class Offline {
        final List<Integer> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent e) {
            codes.add(e.getMessage_code());
        }
    }
}
