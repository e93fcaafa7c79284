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
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxConfig;
import cn.sellatec.hxsdk.HxEnum.HXMeetError;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingType;
import cn.sellatec.hxsdk.HxEnum.SdkRuntimeEnv;
import cn.sellatec.hxsdk.HxEnum.UIMode;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateParamModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.MeetingService;
import cn.sellatec.hxsdk.Service.iInterface.IHxHttpService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hx.hxutils.MD5Util;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Starts the platform-server stand-in and initialises the SDK against it, as WelcomeFragment does. */
public final class SdkHarness {
    final PlatformServer server = new PlatformServer();

    SdkHarness start() throws Exception {
        init(server.start());
        return this;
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

    IHxHttpService http() {
        return HXSdk.getInstance().getMeetingService().getHxHttpService();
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

    /** Password login through HttpService, as PwdLoginFragment sends it; the token is handed to the SDK. */
    HxLoginRepModel login(String tel, String password) throws InterruptedException {
        HXLoginFingerprintModel m = new HXLoginFingerprintModel();
        m.setTel(tel);
        m.setPassword(MD5Util.md5(password));
        m.setMachine_id("test-machine");
        AtomicReference<String> ok = new AtomicReference<>();
        AtomicReference<HXHttpErrorModel> err = new AtomicReference<>();
        http().loginPassword(m, ok::set, err::set);
        await(() -> ok.get() != null || err.get() != null);
        if (err.get() != null) fail("login failed: " + err.get().getMessage());
        HxLoginRepModel user = JSON.parseObject(ok.get(), HxLoginRepModel.class);
        HXSdk.getInstance().setSDKToken(user.getToken(), user.getUser_id(), user.getTel());
        return user;
    }

    // ---- the app as a user works it ----

    /** The app started from the launcher with a saved login of account 13800000001: the home screen. */
    public static Activity home(PlatformServer server) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.POST_NOTIFICATIONS);
        PlatformServer.Account account = server.addAccount("13800000001", "Secret123");
        JSONObject user = account.toUser();
        user.put("token", server.issueToken(account));
        PreferencesManager.saveLoginUser(context, JSON.parseObject(user.toJSONString(), HxLoginRepModel.class));
        PreferencesManager.saveCurrentAccount(context, JSON.parseObject(account.personal.toJSONString(), HxAbilityRepModel.class));
        return Start.launcher();
    }

    /**
     * Home → 快速会议 → 开始会议: the meeting screen. It opens once the engine is already in the meeting,
     * as on a device whose screen starts slower than the engine connects (no InMeeting notice reaches it).
     */
    public static Activity startMeeting(Activity home) throws Exception {
        home.findViewById(cn.sellatec.wohuiyi.R.id.create_meeting).performClick();
        Activity create = next(home);
        create.findViewById(cn.sellatec.wohuiyi.R.id.tv_start).performClick();
        return enterMeeting(create);
    }

    /** The meeting screen that the given screen opens once the engine is in the meeting. */
    public static Activity enterMeeting(Activity from) throws Exception {
        await(() -> HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting);
        Activity meeting = next(from);
        assertEquals("MeetingActivity", meeting.getClass().getSimpleName());
        return meeting;
    }

    /** Opens the activity the app started last, as Android would. */
    public static Activity next(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        return Start.open(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** A tap on the shown text: the view that takes the tap is the text or the nearest clickable around it. */
    public static void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("no \"" + text + "\" in " + Start.texts(root), v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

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

    /** The latest dialog's window. */
    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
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
