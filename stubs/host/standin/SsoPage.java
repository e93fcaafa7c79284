package standin;

// Stand-in for the platform's SSO page (HxContant.SSO_Login, base + "meet/SSOLogin.html") and the
// enterprise SSO provider it signs the user in with: WebView runs no page under Robolectric.
// signIn() does in the app's WebView what the page does once the employee has signed in at the
// provider: the page loads (the app's WebViewClient hears it start, with the URL the app loaded),
// exchanges the sign-in with the platform server (POST webbff/login/sso with the page's query and
// the employee) and hands the answer to the app's JS bridge object "hxWebClient" as
// emitSSO({"type":"LoginSuc","data":...}).

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowWebView;

import cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin.SSOLoginWebViewFragment;

public final class SsoPage {
    private SsoPage() {
    }

    /** The employee signs in at the enterprise's provider on the SSO page the app's WebView loaded. */
    public static void signIn(WebView view, String employee) throws Exception {
        ShadowWebView web = shadowOf(view);
        String url = web.getLastLoadedUrl();
        web.getWebViewClient().onPageStarted(view, url, null);
        web.getWebViewClient().onPageFinished(view, url);
        Uri page = Uri.parse(url);
        JSONObject exchange = new JSONObject();
        for (String name : page.getQueryParameterNames()) exchange.put(name, page.getQueryParameter(name));
        exchange.put("user", employee);
        ShadowHXMeetingServiceJNI.Reply answer = ShadowHXMeetingServiceJNI.http("POST",
                url.substring(0, url.indexOf("meet/")) + "webbff/login/sso", exchange.toJSONString(), null);
        if (answer.status != 200) throw new IllegalStateException("the SSO page shows: " + answer.body);
        JSONObject message = new JSONObject();
        message.put("type", "LoginSuc");
        message.put("data", JSON.parseObject(answer.body));
        ((SSOLoginWebViewFragment.HxWebClientInterface) web.getJavascriptInterface("hxWebClient")).emitSSO(message.toJSONString());
    }
}
