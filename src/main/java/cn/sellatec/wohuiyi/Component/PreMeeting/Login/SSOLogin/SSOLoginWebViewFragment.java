/*
 * Hosts a WebView that runs a single sign-on web page and turns that page's JavaScript messages
 * into native login steps. initView configures the WebView and registers HxWebClientInterface as
 * "hxWebClient", and initData then loads the SSO login address with a domain prefix or an email
 * taken from the hosting activity's intent extras. The page calls emitSSO: an "init" message is
 * answered with device details through evaluateJavascript, and a "LoginSuc" message either stores
 * the login and opens the home screen or opens the bind screen. currentPageUrl, written in
 * onPageStarted, is shared with the bridge so messages are acted on only while the loaded page has
 * the SSO origin. Teardown clears the WebView's cache, history and form data, and onDestroy
 * removes all cookies.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.SSOLogin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;
import com.luck.picture.lib.thread.PictureThreadUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class SSOLoginWebViewFragment extends BaseFragment {
    private WebView web_view;
    private View root;
    private HxToolBar hx_toolbar;

    private String sso_domain;
    private String sso_email;

    /**
     * Volatile because onPageStarted writes it on the UI thread while emitSSO, a
     * JavascriptInterface method, reads it on a WebView background thread.
     */
    private volatile String currentPageUrl;

    public static SSOLoginWebViewFragment newInstance() {
        return new SSOLoginWebViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_human_machine_verification, container, false);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // web_view is only assigned in initView, so this guard covers a view torn down before that
        // ran.
        if (web_view != null) {
            // 清除缓存
            web_view.clearCache(true);

            // 清除WebView的历史记录
            web_view.clearHistory();

            // 清除表单数据
            web_view.clearFormData();

            // destroy comes last because the WebView must not be used once destroyed.
            web_view.destroy();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        web_view = root.findViewById(R.id.web_view);
        WebSettings webSettings = web_view.getSettings();
        // DOM storage and JavaScript must both be on for the SSO page to run and to reach the
        // bridge registered below.
        webSettings.setDomStorageEnabled(true);

        //支持的js
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);

        // Wide viewport plus overview mode makes the page fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        web_view.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Every load goes to the network, so login pages are never served from the HTTP cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Only the methods marked @JavascriptInterface, emitSSO and closeWebView, are callable
        // from the page as window.hxWebClient.
        web_view.addJavascriptInterface(new HxWebClientInterface(getActivity()), "hxWebClient");


        web_view.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Recorded at each page start so emitSSO can check which origin is currently
                // loaded before acting on a message.
                currentPageUrl = url;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                // Loading the URL here and returning true keeps every navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            // Older-platform form of the same callback, with the same behaviour.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        web_view.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("miki", "网页标题: " + title);
                // The toolbar title follows the web page's title as it arrives.
                hx_toolbar.setCenterTitle(title);
            }
        });

    }

    @Override
    protected void initListener() {
        // The back icon finishes the whole hosting activity rather than stepping back through web
        // history.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        web_view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves touch handling to the WebView.
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            sso_domain = bundle.getString("sso_domain");
            sso_email = bundle.getString("sso_email");
        }
        Log.e("miki", "sso_domain=" + sso_domain + ";sso_email=" + sso_email);
        // A domain prefix wins over an email when both are present. Uri.encode escapes reserved
        // characters, so a domain "a b" is sent as domain_prefix=a%20b. The parameter is appended
        // directly to HxContant.SSO_Login with no separator added here.
        if (sso_domain != null && !sso_domain.isEmpty()) {
            web_view.loadUrl(HxContant.SSO_Login + "domain_prefix=" + Uri.encode(sso_domain));
        } else {
            web_view.loadUrl(HxContant.SSO_Login + "email=" + Uri.encode(sso_email));
        }
    }

    /**
     * Persists the org id, org name, phone, meeting id and the whole login model, and saves an
     * HXOrgModel whose mainId is the login's org id as the current org. All of this is stored
     * before navigating so the home screen can read it, and the activity is then finished so back
     * does not return to the login page.
     */
    private void gotoHome(HxLoginRepModel data) {
        PreferencesManager.saveLoginOrg(getContext(), data.getOrg_id());
        PreferencesManager.saveLoginOrgName(getContext(), data.getOrg_name());
        PreferencesManager.saveLoginTel(getContext(), data.getTel());
        PreferencesManager.saveLoginMeetId(getContext(), data.getMeet_id());
        PreferencesManager.saveLoginUser(getContext(), data);
        HXOrgModel hxOrgModel = new HXOrgModel();
        hxOrgModel.setUser_name(data.getOrg_user_name());
        hxOrgModel.setOrgName(data.getOrg_name());
        hxOrgModel.setMainId(data.getOrg_id());
        PreferencesManager.saveOrg(getContext(), hxOrgModel);
        RouterTable.startActivity(RouterTable.PreMeetingHome).navigate(getActivity());
        getActivity().finish();

    }

    /**
     * Passes the tokens and org details to the password-login screen flagged as an SSO bind;
     * unlike gotoHome, this activity is left running.
     */
    private void gotoBind(HxLoginRepModel data) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBind", true);
        bundle.putBoolean("isSSOBind", true);
        bundle.putString("access_token", data.getAccess_token());
        bundle.putString("open_id", data.getOpen_id());
        bundle.putInt("org_id", data.getOrg_id());
        bundle.putInt("sso_id", data.getSso_id());
        bundle.putString("sso_type", data.getSso_type());
        bundle.putString("org_name", data.getOrg_name());
        bundle.putString("org_user_name", data.getOrg_user_name());
        RouterTable.startActivityWithBundle(RouterTable.PwdLogin, bundle).navigate(getActivity());
    }


    /**
     * Matches only scheme and host, case-insensitively, and port exactly; path and query are
     * ignored. Uri.getPort returns -1 when no port is written, so a page with an explicit :443
     * does not match an SSO address that omits it, even though both reach the same port.
     */
    private boolean isSSOPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri sso = Uri.parse(HxContant.SSO_Login);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(sso.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(sso.getHost())
                && page.getPort() == sso.getPort();
    }

    private String escapeJavaScriptString(String input) {
        // Escapes single and double quotes, newlines and carriage returns so the JSON fits inside
        // a quoted JS literal; for example it's becomes it\'s.
        return input.replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r").replace("\"", "\\\"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清除Cookies
        CookieManager cookieManager = CookieManager.getInstance();
        // CookieManager is shared across the app, so this also drops the SSO session cookies;
        // flush writes the removal to storage.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }

    /**
     * Bridge object exposed to the page; it keeps the activity so closeWebView can finish it.
     */
    public class HxWebClientInterface {
        Activity mActivity;

        HxWebClientInterface(Activity activity) {
            this.mActivity = activity;
        }

        @JavascriptInterface
        public void emitSSO(String jsonParam) throws UnsupportedEncodingException {
            Log.e("miki", "===========================emitSSO==========================");
            if (!isSSOPage(currentPageUrl)) {
                return;
            }
            Map<String, Object> map = JSON.parseObject(jsonParam, Map.class);
            String type = (String) map.get("type");
            Log.e("miki", "type=" + type);
            if (type.equals("init")) {
                Map<String, String> params = new HashMap<>();
                params.put("machine_id", AppUtils.getMachineId(getContext()));
                params.put("device", AppUtils.getDevice(getContext()));
                params.put("cbrand", AppUtils.getCbrand(getContext()));
                params.put("system_name", AppUtils.getSystemName(getContext()));
                params.put("app_token", PreferencesManager.getPushToken(getContext()));
                // the JSON is embedded in a single-quoted JS string literal
                String jsCode = "javascript:window.HxWebClient.onSSO('init','" + escapeJavaScriptString(JSON.toJSONString(params)) + "')";
                // evaluateJavascript must run on the UI thread; the reply calls the page's onSSO
                // with 'init' and the JSON of device details.
                PictureThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        web_view.evaluateJavascript(jsCode, null);
                    }
                });

            } else if (type.equals("LoginSuc")) {
                Map<String, Object> dataMap = (Map<String, Object>) map.get("data");
                Log.e("miki", "dataMap---------");
                // The generic data map is written back to JSON and parsed again to obtain a typed
                // HxLoginRepModel.
                HxLoginRepModel hxLoginRepModel = JSON.parseObject(JSON.toJSONString(map.get("data")), HxLoginRepModel.class);

                // is_bind 0 goes straight to the home screen; any other value starts the bind
                // flow.
                if (hxLoginRepModel.getIs_bind() == 0) {
                    gotoHome(hxLoginRepModel);
                } else {
                    gotoBind(hxLoginRepModel);
                }


            }

        }

        @JavascriptInterface
        public void closeWebView() {
            // Bridge calls arrive off the main thread, so finish is posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.finish();
                }
            });
        }
    }


}
