/*
 * Feeds registration results into each vendor's receiver or service class the way their SDKs
 * deliver them, then reads PreferencesManager.getPushToken to see what was saved. All tests share
 * the application context, and each save replaces the previous token, so the multi-vendor test
 * checks the token after every step. The last test starts a server through SdkHarness and checks
 * that a password login sends the saved token as the account's app_token; tearDown ends a server
 * only when a test created one.
 */
package com.hx.hxmain.Push;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.hihonor.push.sdk.HonorMessageService;
import com.hx.hxmain.Push.honor.MyHonorMsgService;
import com.hx.hxmain.Push.mi.MiPushReceiver;
import com.hx.hxmain.Push.oppo.MyCallBackResultService;
import com.hx.hxmain.Push.vivo.PushMessageReceiverImpl;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.OrgHome.OrgHomeActivity;
import standin.PlatformServer;
import standin.SdkHarness;

/** A registration token handed to each vendor's receiver, as its SDK hands it, becomes the saved push token. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private PlatformServer server;

    @After
    public void tearDown() throws Exception {
        // Only the login test creates a server; the receiver-only tests leave it null.
        if (server != null) SdkHarness.end(server);
    }

    @Test
    public void xiaomiRegisterResultSavesTheRegIdAndAFailureDoesNot() {
        // A "register" command whose single argument is the registration id that MiPushReceiver
        // saves.
        Intent ok = new Intent().putExtra(PushMessageReceiver.EXTRA_COMMAND, "register")
                .putStringArrayListExtra(PushMessageReceiver.EXTRA_ARGUMENTS, new ArrayList<>(Arrays.asList("mi-token")));
        new MiPushReceiver().onReceive(context, ok);
        assertEquals("mi-token", PreferencesManager.getPushToken(context));

        // Copies the successful Intent but sets a different argument and a non-zero result code;
        // since the saved token stays "mi-token", a failed result must not overwrite it.
        Intent failed = new Intent(ok).putStringArrayListExtra(PushMessageReceiver.EXTRA_ARGUMENTS,
                new ArrayList<>(Arrays.asList("other"))).putExtra(PushMessageReceiver.EXTRA_RESULT_CODE, 70000001L);
        new MiPushReceiver().onReceive(context, failed);
        assertEquals("mi-token", PreferencesManager.getPushToken(context));
    }

    @Test
    public void vivoHonorAndOppoTokensAreSaved() {
        new PushMessageReceiverImpl().onReceive(context, new Intent().putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, "vivo-token"));
        assertEquals("vivo-token", PreferencesManager.getPushToken(context));

        Intent token = new Intent(context, MyHonorMsgService.class).putExtra(HonorMessageService.EXTRA_TOKEN, "honor-token");
        // Creating and starting the service with the token Intent delivers the token through its
        // start command.
        Robolectric.buildService(MyHonorMsgService.class, token).create().startCommand(0, 1);
        assertEquals("honor-token", PreferencesManager.getPushToken(context));

        // A result code of 0 with a token counts as success, so this token replaces the Honor one.
        new MyCallBackResultService().onRegister(0, "oppo-token", "device", "");
        assertEquals("oppo-token", PreferencesManager.getPushToken(context));
    }

    @Test
    public void oppoRegisterFailureKeepsTheSavedToken() {
        new MyCallBackResultService().onRegister(0, "oppo-token", "device", "");
        // A code of -1 with a null token must leave the earlier saved token in place.
        new MyCallBackResultService().onRegister(-1, null, "device", "");
        assertEquals("oppo-token", PreferencesManager.getPushToken(context));
    }

    @Test
    public void passwordLoginSendsTheSavedTokenAsAppToken() throws Exception {
        server = SdkHarness.server();
        server.addAccount("13800000001", "Secret123");
        // The token is saved before login so that the login request can send it.
        new PushMessageReceiverImpl().onReceive(context, new Intent().putExtra(OpenClientPushMessageReceiver.EXTRA_REG_ID, "vivo-token"));

        Activity orgHome = SdkHarness.passwordLogin("13800000001", "Secret123");
        // The server records the token on the account found by phone number, which shows the login
        // request carried it.
        assertEquals("vivo-token", server.accounts.get("13800000001").app_token);
        assertEquals(OrgHomeActivity.class, orgHome.getClass());
    }
}
