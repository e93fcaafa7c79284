package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.ICallback.InviteCallback;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.ICallback.WebSocketCallback;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.MeetingService;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.wxapi.WXEntryActivity;
import standin.PlatformServer;
import standin.SdkHarness;
import standin.Start;
import standin.WeChat;

/** What the personal-settings and contacts tests share: a kept login, following the screens the app opens, tapping by text. */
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
        PlatformServer.Account account = server.addAccount(tel, password);
        JSONObject user = account.toUser();
        user.put("token", server.issueToken(account));
        PreferencesManager.saveLoginUser(context, JSON.parseObject(user.toJSONString(), HxLoginRepModel.class));
        PreferencesManager.saveLoginTel(context, tel);
        PreferencesManager.saveLoginOrg(context, 0);
        if (personal) { // as the account picker after a login saves the pick
            HxAbilityRepModel picked = JSON.parseObject(account.personal.toJSONString(), HxAbilityRepModel.class);
            PreferencesManager.saveAccount(context, picked);
            PreferencesManager.saveCurrentAccount(context, picked);
        }
        return account;
    }

    /** Opens, as Android does, the activity that from started last. */
    public static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        return Start.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Taps the shown view whose text is text (in a dialog, a row, a button), or its clickable parent. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) fail("no \"" + text + "\" shown");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
    }

    /**
     * The human-machine check from opened: its page (a web service) reports a passed check
     * through the bridge the app gives it, as it does when the user has solved it.
     */
    public static void passHumanCheck(Activity from) throws Exception {
        Activity check = next(from);
        Object bridge = shadowOf((WebView) check.findViewById(R.id.web_view)).getJavascriptInterface("hxWebClient");
        bridge.getClass().getMethod("sendActionCode", String.class).invoke(bridge, "passed");
    }

    /** WeChat answers the sign-in request the app sent last: the WeChat user openId agrees, and the app's WXEntryActivity hands the code on. */
    public static void weChatAgrees(String openId) {
        WeChat.authorize(openId);
        Robolectric.buildActivity(WXEntryActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup(); // hands the code on and closes
    }

    /** Whether screen shows the app's toast with text (HxToast adds it to the screen for 3 s). */
    public static boolean toasts(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text) != null;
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

    /** Whether the system toast shown last (HxToast's form for a plain Context) has text. */
    public static boolean systemToasts(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && Start.texts(toast.getView()).contains(text);
    }

    /** Forgets the toasts earlier tests left: HxToast shows a text only while it isn't already up, and clears it after 3 s of a looper that tests end. */
    public static void clearToasts() throws Exception {
        Field shown = HxToast.class.getDeclaredField("normalToastMap");
        shown.setAccessible(true);
        ((Map<?, ?>) shown.get(null)).clear();
    }

    /** The window of the dialog shown last. */
    public static View dialog() {
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's window lays its rows out
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** Waits for a dialog showing text and taps it. */
    public static void tapInDialog(String text) throws InterruptedException {
        SdkHarness.await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null;
        });
        tap(dialog(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
