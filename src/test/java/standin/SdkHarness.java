package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.TextUtils;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxConfig;
import cn.sellatec.hxsdk.HxEnum.HXMeetError;
import cn.sellatec.hxsdk.HxEnum.HXMeetingType;
import cn.sellatec.hxsdk.HxEnum.SdkRuntimeEnv;
import cn.sellatec.hxsdk.HxEnum.UIMode;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateParamModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.Service.MeetingService;
import cn.sellatec.hxsdk.Service.iInterface.IHxHttpService;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.MD5Util;

import org.robolectric.RuntimeEnvironment;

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
}
