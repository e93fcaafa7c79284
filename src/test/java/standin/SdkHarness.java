package standin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxConfig;
import cn.sellatec.hxsdk.HxEnum.HXMeetError;
import cn.sellatec.hxsdk.HxEnum.SdkRuntimeEnv;
import cn.sellatec.hxsdk.HxEnum.UIMode;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.Service.iInterface.IHxHttpService;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.MD5Util;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Starts the platform-server stand-in and initialises the SDK against it, as WelcomeFragment does. */
final class SdkHarness {
    final PlatformServer server = new PlatformServer();

    SdkHarness start() throws Exception {
        String base = server.start();
        HxConfig config = new HxConfig.Builder(base)
                .setRunTimeenv(SdkRuntimeEnv.SDK_RUNTIME_ENV_PRO)
                .setUIMode(UIMode.FULL_UI)
                .build();
        if (HXSdk.getInstance().initialized(RuntimeEnvironment.getApplication(), config) != HXMeetError.Success)
            fail("SDK not initialised");
        return this;
    }

    IHxHttpService http() {
        return HXSdk.getInstance().getMeetingService().getHxHttpService();
    }

    /** Runs the main looper until the condition holds (engine and HTTP answers arrive from other threads). */
    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) fail("no answer in time");
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle(); // what was posted together with the awaited change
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
