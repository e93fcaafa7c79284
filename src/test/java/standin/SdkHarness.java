package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxConfig;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetError;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingType;
import cn.sellatec.hxsdk.HxEnum.SdkRuntimeEnv;
import cn.sellatec.hxsdk.HxEnum.UIMode;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateParamModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.MeetingService;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.HumanMachineVerification.HumanMachineVerificationFragment;
import cn.sellatec.wohuiyi.Core.HxPhoneEditText;
import cn.sellatec.wohuiyi.Core.HxPwdEditText;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hx.hxmain.Welcome.WelcomeFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the platform-server stand-in and initialises the SDK against it, as WelcomeFragment does; works the app as a user does. */
public final class SdkHarness {
    private SdkHarness() {
    }

    /** Initialises the SDK against the server at base (the engine stand-in forgets its init after each test). */
    public static void init(String base) {
        HxConfig config = new HxConfig.Builder(base)
                .setRunTimeenv(SdkRuntimeEnv.SDK_RUNTIME_ENV_PRO)
                .setUIMode(UIMode.FULL_UI)
                .build();
        if (HXSdk.getInstance().initialized(RuntimeEnvironment.getApplication(), config) != HXMeetError.Success)
            fail("SDK not initialised");
    }

    /**
     * Starts the server stand-in, points the app's base-URL setting at it, as the README's start does,
     * and initialises the SDK against it (the SDK of an earlier test in this sandbox may be initialised already).
     */
    public static PlatformServer server() throws Exception {
        PlatformServer server = new PlatformServer();
        String base = server.start();
        System.setProperty(WelcomeFragment.BASE_URL_PROPERTY, base);
        init(base);
        return server;
    }

    /** Ends what a test left: the meeting this device is in (ended), the screens, the server. */
    public static void end(PlatformServer server) throws InterruptedException {
        MeetingService meeting = HXSdk.getInstance().getMeetingService();
        // a create or join under way becomes the meeting first (else it would enter after the leave, in the next test)
        if (meeting != null) await(() -> meeting.getMeetingStatus() != HXMeetingStatus.Connecting);
        if (meeting != null && meeting.leaveMeeting(HXLeaveMeetingType.End, ""))
            await(() -> meeting.getMeetingStatus() == HXMeetingStatus.Idle);
        Start.closeAll();
        server.stop();
    }

    /** Runs the main looper (its clock too) until the condition holds (engine and HTTP answers arrive from other threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (System.currentTimeMillis() > end) fail("no answer in time");
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle(); // what was posted together with the awaited change
    }

    /**
     * An instant meeting created through MeetingService, as CreateMeetingViewModel does; returns its
     * number once the engine has created it (InMeeting follows a moment later).
     */
    public static String createMeeting(String topic, String userName, String password) throws InterruptedException {
        HXMeetingCreateParamModel p = new HXMeetingCreateParamModel();
        p.setMeetingId("");
        p.setMeetingPwd(password);
        p.setMeetingType(HXMeetingType.Instant);
        p.setTopic(topic);
        p.setUserName(userName);
        MeetingService service = HXSdk.getInstance().getMeetingService();
        service.createMeeting(p);
        await(() -> !TextUtils.isEmpty(service.getMeetingInfo().getMeetingId()));
        return service.getMeetingInfo().getMeetingId();
    }

    /**
     * What an earlier login leaves for the account: its user, with a token the platform issued; with
     * personal, its personal account picked as the current one too.
     */
    public static PlatformServer.Account savedLogin(PlatformServer server, PlatformServer.Account account, boolean personal) {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject user = account.toUser();
        user.put("token", server.issueToken(account));
        PreferencesManager.saveLoginUser(context, JSON.parseObject(user.toJSONString(), HxLoginRepModel.class));
        if (personal)
            PreferencesManager.saveCurrentAccount(context, JSON.parseObject(account.personal.toJSONString(), HxAbilityRepModel.class));
        return account;
    }

    /** A request one of the account's other devices makes to the platform (or its engine, /centercontroller/...); answers its JSON. */
    public static JSONObject call(PlatformServer server, PlatformServer.Account account, String method, String path, Object body) throws Exception {
        String url = server.base + (path.startsWith(PlatformServer.ENGINE) ? path.substring(1) : PlatformServer.API.substring(1) + path);
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("Authorization", server.issueToken(account));
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(JSON.toJSONString(body).getBytes(StandardCharsets.UTF_8));
            }
        }
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        JSONObject answer = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        assertEquals(answer.toJSONString(), 200, c.getResponseCode());
        return answer;
    }

    // ---- the app as a user works it ----

    /** The app started from the launcher with a saved login of account 13800000001: the home screen. */
    public static Activity home(PlatformServer server) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        savedLogin(server, server.addAccount("13800000001", "Secret123"), true);
        return Start.launcher();
    }

    /** LoginFirst from the launcher: phone, password, the agreement ticked, 登录; answers the screen the login opens. */
    public static Activity passwordLogin(String tel, String password) throws Exception {
        Activity login = Start.launcher();
        ((HxPhoneEditText) login.findViewById(R.id.item_phone_edit)).setText(tel);
        ((HxPwdEditText) login.findViewById(R.id.item_pwd_edit)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_protocol)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return awaitNext();
    }

    /**
     * Home → 快速会议 → 开始会议: the meeting screen. It opens once the engine is already in the meeting,
     * as on a device whose screen starts slower than the engine connects (no InMeeting notice reaches it).
     */
    public static Activity startMeeting(Activity home) throws Exception {
        home.findViewById(R.id.create_meeting).performClick();
        Activity create = next(home);
        create.findViewById(R.id.tv_start).performClick();
        return enterMeeting(create);
    }

    /** The meeting screen that the given screen opens once the engine is in the meeting. */
    public static Activity enterMeeting(Activity from) throws Exception {
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting);
        Activity meeting = next(from);
        assertEquals("MeetingActivity", meeting.getClass().getSimpleName());
        return meeting;
    }

    /** A tap on the meeting screen's option bar at a user's pace (the bar ignores a second tap within half a second). */
    public static void tapBar(Activity meeting, int id) throws InterruptedException {
        pace(510);
        meeting.findViewById(R.id.meeting_option_bar).findViewById(id).performClick();
        settle();
    }

    /** The option bar's 更多 and, given one, the item of its dialog; answers the dialog's window. */
    public static View more(Activity meeting, String item) throws Exception {
        tapBar(meeting, R.id.iv_more);
        View more = dialog();
        if (item != null) {
            tap(more, item);
            settle();
        }
        return more;
    }

    /** Opens the activity the app started last, as Android would. */
    public static Activity next(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), shadowOf(from.getApplication()).peekNextStartedActivity());
        return openNext();
    }

    /** The same, once the app has started one (after a server's answer, say). */
    public static Activity awaitNext() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return openNext();
    }

    private static Activity openNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Start.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** The result a picker screen closed with, handed back to the screen that asked for it (as Android does). */
    public static void result(Activity caller, Activity picker) {
        ShadowActivity.IntentForResult asked = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("nothing was asked for", asked);
        shadowOf(caller).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * The code field's 获取验证码, then the human check (its page reports a passed check through the
     * bridge the app gives it, as when the user has solved it): the code the server stand-in sent to tel.
     */
    public static String sentCode(PlatformServer server, View codeField, String tel, String codeType) throws Exception {
        tap(codeField, string(R.string.get_verification_code));
        WebView page = awaitNext().findViewById(R.id.web_view);
        ((HumanMachineVerificationFragment.HxWebClientInterface) shadowOf(page).getJavascriptInterface("hxWebClient"))
                .sendActionCode("passed");
        await(() -> server.lastCode(tel, codeType) != null);
        return server.lastCode(tel, codeType);
    }

    /** A tap on the shown text: the view that takes the tap is the text or the nearest clickable around it. */
    public static void tap(View root, String text) {
        tappable(root, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that takes a tap on the shown text: the text or the nearest clickable around it. */
    public static View tappable(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" in " + Start.texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        return v;
    }

    /** The shown view whose text is text, or null. */
    public static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** The latest dialog's window (its rows laid out). */
    public static View dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** Texts of the dialog on top (none while no dialog shows). */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : Start.texts(dialog.getWindow().getDecorView());
    }

    /** The text of the toast shown last (HxToast's own view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** A photo as the gallery holds it: a PNG of one colour in the app's cache folder; answers its uri. */
    public static Uri photo(Context context, int color, int width, int height) throws IOException {
        File file = new File(context.getCacheDir(), "photo.png");
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** The app's string, formatted with args where given. */
    public static String string(int id, Object... args) {
        return args.length == 0 ? RuntimeEnvironment.getApplication().getString(id) : RuntimeEnvironment.getApplication().getString(id, args);
    }

    /** Runs the main looper while the engine's answers come in. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(5);
        }
    }

    /** A user's pace: the meeting's bars ignore a second tap within half a second, its screens within a second. */
    public static void pace(long ms) throws InterruptedException {
        Thread.sleep(ms);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** What the engine stand-in keeps for a native the app reads nothing back from (camera.front: jniSwitchCamera's). */
    public static Object engineKeeps(String key) {
        return ShadowHXMeetingServiceJNI.settings.get(key);
    }
}
