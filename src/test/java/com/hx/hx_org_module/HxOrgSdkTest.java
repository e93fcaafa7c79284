/*
 * Checks that HxOrgSdk calls reach the PlatformServer and that the server's answers come back
 * through HttpCallBack. Each test starts its own server, adds a staff account, issues it a token
 * directly, and initialises the SDK with the "webbff" base path and that token. Got then captures
 * the asynchronous callback by pumping the main looper, so the assertions run only once the result
 * has arrived.
 */
package com.hx.hx_org_module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;

import com.hx.hx_org_module.http.callback.HttpCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.OrgApi;
import standin.PlatformServer;

/** HxOrgSdk (through OrgService and HttpManager) against the platform stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HxOrgSdkTest {
    private PlatformServer server;
    private String api;
    private String staffToken;

    @Before
    public void setUp() throws Exception {
        server = new PlatformServer();
        api = server.start() + "webbff";
        PlatformServer.Account staff = server.addAccount("13800000002", "pw");
        staff.user_name = "李四";
        // The token comes straight from the server, so the test involves no login flow.
        staffToken = server.issueToken(staff);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Re-initialises the shared HxOrgSdk instance with the given token, which later calls use as
     * their identity.
     */
    private void as(String token) {
        HxOrgSdk.getInstance().initSdk(api, token, RuntimeEnvironment.getApplication());
    }

    @Test
    public void refusedJoinReachesCallbackWithServerError() {
        as(staffToken);
        Got<String> joined = new Got<>();
        // The server refuses this code, and the SDK must turn the refusal into onError carrying
        // the server's errcode and message.
        HxOrgSdk.getInstance().joinOrg("ABCDEFGH", joined);
        HXHttpErrorModel error = joined.error();
        assertEquals(OrgApi.BAD_CODE, error.getErrcode());
        assertEquals("邀请码无效", error.getMessage());
    }

    /** Collects one callback, running the main looper until it comes. */
    static final class Got<T> extends HttpCallBack<T> {
        /**
         * Set by either callback, so await stops as soon as any answer arrives.
         */
        private boolean done;
        private T value;
        private HXHttpErrorModel error;

        @Override
        public void onResponse(T httpResult) {
            value = httpResult;
            done = true;
        }

        @Override
        public void onError(HXHttpErrorModel errorModel) {
            error = errorModel;
            done = true;
        }

        /**
         * Tries at most 500 rounds, each idling the main looper and then sleeping 10 ms, which
         * comes to about five seconds before it fails with "no callback". Idling runs callbacks
         * posted to the main thread, and the sleep gives the HTTP thread time to answer.
         */
        private void await() {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                if (!done) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                }
            }
            assertTrue("no callback", done);
        }

        T value() {
            await();
            // Passes only when no error came; the assertion message carries the server's errcode
            // and message, so a failed call shows why.
            assertNull(error == null ? null : error.getErrcode() + " " + error.getMessage(), error);
            return value;
        }

        HXHttpErrorModel error() {
            await();
            // Fails when the call succeeded and names the value it got instead.
            assertTrue("expected an error, got " + value, error != null);
            return error;
        }
    }
}
