package standin;

// Stand-in for WeChat (the WeChat app and its sign-in service, outside the project). The app's
// SendAuth request, sent through the WeChat SDK, arrives here as the intent the SDK started for
// the WeChat app; authorize() answers it as WeChat does when the user agrees: it sends the app's
// wxapi.WXEntryActivity a SendAuth.Resp with a fresh one-time auth code and the request's state,
// through the SDK's own message channel. The platform server stand-in (LoginApi, POST
// /login/wechat) exchanges the code for the WeChat user's open id here, as the platform would ask
// WeChat's server.

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class WeChat {
    public static final String PACKAGE = "com.tencent.mm";
    /** Auth codes handed out and not yet exchanged: code -> open id of the WeChat user who agreed. */
    private static final Map<String, String> codes = new ConcurrentHashMap<>();

    private WeChat() {
    }

    /**
     * The WeChat user openId agrees to the sign-in request the app last sent to WeChat; the answer
     * is started as the app's WXEntryActivity (the next started activity). Returns the auth code.
     */
    public static String authorize(String openId) {
        Application app = RuntimeEnvironment.getApplication();
        Intent request = shadowOf(app).getNextStartedActivity();
        if (request == null || request.getComponent() == null || !PACKAGE.equals(request.getComponent().getPackageName()))
            throw new IllegalStateException("no request reached WeChat: " + request);
        SendAuth.Req req = new SendAuth.Req(request.getExtras());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = UUID.randomUUID().toString().replace("-", "");
        resp.state = req.state;
        resp.transaction = req.transaction;
        codes.put(resp.code, openId);
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token"); // what the SDK takes as "from WeChat"
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = request.getStringExtra("_mmessage_appPackage");
        args.content = req.state;
        args.bundle = bundle;
        if (!MMessageActV2.send(app, args)) throw new IllegalStateException("WeChat could not answer");
        return resp.code;
    }

    /** The open id an auth code was issued for; a code is good once. */
    public static String openId(String code) {
        return code == null ? null : codes.remove(code);
    }
}
