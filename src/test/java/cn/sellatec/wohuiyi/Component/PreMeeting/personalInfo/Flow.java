package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.ICallback.InviteCallback;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.ICallback.WebSocketCallback;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.MeetingService;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.wxapi.WXEntryActivity;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;
import standin.WeChat;

/** What the personal-settings and contacts tests share: a kept login, WeChat's answer, the app's toasts, the dialog to tap. */
public final class Flow {
    private Flow() {
    }

    /**
     * The login the app keeps after a password login (login user, phone, login org, as the login
     * screens save them) for a new account of the server stand-in; with personal, the personal
     * account is the current one, else the app asks for one at start.
     */
    public static PlatformServer.Account signIn(PlatformServer server, String tel, String password, boolean personal) {
        Context context = RuntimeEnvironment.getApplication();
        PlatformServer.Account account = SdkHarness.savedLogin(server, server.addAccount(tel, password), personal);
        PreferencesManager.saveLoginTel(context, tel);
        PreferencesManager.saveLoginOrg(context, 0);
        if (personal) // as the account picker after a login saves the pick
            PreferencesManager.saveAccount(context, JSON.parseObject(account.personal.toJSONString(), HxAbilityRepModel.class));
        return account;
    }

    /** WeChat answers the sign-in request the app sent last: the WeChat user openId agrees, and the app's WXEntryActivity hands the code on. */
    public static void weChatAgrees(String openId) {
        WeChat.authorize(openId);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup(); // hands the code on and closes
    }

    /** Whether screen shows the app's toast with text (HxToast adds it to the screen for 3 s). */
    public static boolean toasts(Activity screen, String text) {
        return SdkHarness.find(screen.getWindow().getDecorView(), text) != null;
    }

    /**
     * Takes back the SDK callbacks that the screen's fragments registered (the home screen keeps
     * them for the app's life), as Start.closeAll does for the screens it holds: a screen that a
     * theme change recreated is no longer one of them.
     */
    public static void release(Activity screen) {
        MeetingService sdk = HXSdk.getInstance().getMeetingService();
        for (Fragment f : ((FragmentActivity) screen).getSupportFragmentManager().getFragments()) {
            if (f instanceof MeetingCallback) sdk.unRegisterMeetingCallback((MeetingCallback) f);
            if (f instanceof InviteCallback) sdk.unRegisterInviteCallback((InviteCallback) f);
            if (f instanceof WebSocketCallback) sdk.unRegisterWebSocketCallback((WebSocketCallback) f);
        }
    }

    /** Forgets the toasts earlier tests left: HxToast shows a text only while it isn't already up, and clears it after 3 s of a looper that tests end. */
    public static void clearToasts() throws Exception {
        Field shown = HxToast.class.getDeclaredField("normalToastMap");
        shown.setAccessible(true);
        ((Map<?, ?>) shown.get(null)).clear();
    }

    /** Waits for the screen to show text. */
    public static void awaitText(Activity screen, String text) throws InterruptedException {
        SdkHarness.await(() -> Start.texts(screen.getWindow().getDecorView()).contains(text));
    }

    /** Waits for a dialog showing text and taps it. */
    public static void tapInDialog(String text) throws InterruptedException {
        SdkHarness.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && SdkHarness.find(dialog.getWindow().getDecorView(), text) != null;
        });
        SdkHarness.tap(SdkHarness.dialog(), text);
    }
}
