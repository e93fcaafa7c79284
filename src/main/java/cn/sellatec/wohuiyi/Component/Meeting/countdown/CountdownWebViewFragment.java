/*
 * Shows the countdown web page at HxContant.Countdown in a WebView and talks to it through a
 * JavaScript bridge registered as HaoxinAppsClient. The page calls emitTimer with a JSON string,
 * and for type "init" the fragment replies by evaluating window.HaoxinAppsClient.onTimer('init',
 * json) with current-user info. closeWebView lets the page finish the activity. When the view
 * goes, the WebView's cache, history and form data are cleared; when the fragment is destroyed,
 * all cookies are removed.
 */
package cn.sellatec.wohuiyi.Component.Meeting.countdown;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hxutils.Router.RouterTable;

import java.util.HashMap;
import java.util.Map;

public class CountdownWebViewFragment extends BaseFragment
{

    private View root;
    private HxToolBar hx_toolbar;
    private String sso_email;
    private String sso_domain;

    private WebView web_view;


    public static CountdownWebViewFragment newInstance()
    {
        return new CountdownWebViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        root = inflater.inflate(R.layout.fragment_human_machine_verification, container, false);
        return root;
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The WebView is destroyed along with the view, so web_view must not be used after this.
        if (web_view != null)
        {
            web_view.clearCache(true);
            web_view.clearHistory();
            web_view.clearFormData();
            web_view.destroy();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }


    @Override
    protected void initView()
    {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        web_view = root.findViewById(R.id.web_view);


        //初始化web_view
        WebSettings webSettings = web_view.getSettings();
        // JavaScript and DOM storage are on for the page script and the bridge. Wide viewport with
        // overview mode scales the page to the screen width.
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        web_view.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // Every load goes to the network rather than the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        web_view.addJavascriptInterface(new HxWebClientInterface(getActivity()), "HaoxinAppsClient");
        // Keeps every navigation inside this WebView: both overloads load the URL themselves and
        // return true. Android 7.0 and later call the request overload, and older releases call
        // the string one.
        web_view.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request)
            {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });

    }

    @Override
    protected void initListener()
    {
        //toolbar事件监听
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                getActivity().finish();
            }
        });
        web_view.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Returning false leaves touch handling to the WebView itself.
                return false;
            }
        });

    }


    @Override
    protected void initData()
    {
        getActivity().getIntent();
        //加载倒计时组件
        String url = HxContant.Countdown;
        web_view.loadUrl(url);
    }


    /**
     * 跳转到会前页
     */
    private void gotoHome(HxLoginRepModel user)
    {
        //直接跳转首页
        PreferencesManager.saveLoginOrg(getContext(), user.getOrg_id());
        // Login details from the response are saved to preferences before routing to the
        // pre-meeting home, and the activity finishes after navigating.
        PreferencesManager.saveLoginOrgName(getContext(), user.getOrg_name());//组织名字
        PreferencesManager.saveLoginTel(getContext(), user.getTel());//登录手机号
        PreferencesManager.saveLoginMeetId(getContext(), user.getMeet_id());//登录会议id
        PreferencesManager.saveLoginUser(getContext(), user);//用户信息

        // The current organisation is saved too, built from the same response with org_id as
        // mainId.
        HXOrgModel currentOrg = new HXOrgModel();
        currentOrg.setUser_name(user.getOrg_user_name());
        currentOrg.setOrgName(user.getOrg_name());
        currentOrg.setMainId(user.getOrg_id());
        PreferencesManager.saveOrg(getContext(), currentOrg);

        RouterTable.startActivity(RouterTable.PreMeetingHome).navigate(getActivity());//会前页面
        getActivity().finish();
    }

    /**
     * 去绑定
     */
    private void gotoBind(HxLoginRepModel hxLoginRepModel)
    {
        // Passes the SSO binding details, with isBind and isSSOBind true, to the password-login
        // route; unlike gotoHome, this leaves the current activity open.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBind", true);
        bundle.putBoolean("isSSOBind", true);
        bundle.putString("access_token", hxLoginRepModel.getAccess_token());
        bundle.putString("open_id", hxLoginRepModel.getOpen_id());
        bundle.putInt("org_id", hxLoginRepModel.getOrg_id());
        bundle.putInt("sso_id", hxLoginRepModel.getSso_id());
        bundle.putString("sso_type", hxLoginRepModel.getSso_type());
        bundle.putString("org_name", hxLoginRepModel.getOrg_name());
        bundle.putString("org_user_name", hxLoginRepModel.getOrg_user_name());
        RouterTable.startActivityWithBundle(RouterTable.PwdLogin, bundle).navigate(getActivity());
    }


    private String escapeJavaScriptString(String str)
    {
        // Backslashes go first so the ones added by later steps are not doubled. For example, it's
        // becomes it\'s. If backslashes were escaped last, it would become it\\'s and end the
        // single-quoted literal built in emitTimer early.
        return str.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\"", "\\\"");
        // 可以根据需要添加更多的转义规则
    }


    public class HxWebClientInterface
    {
        Activity mActivity;

        HxWebClientInterface(Activity activity)
        {
            mActivity = activity;
        }


        /**
         * The page calls this on a WebView background thread, not the main thread, which is why
         * the reply is posted with runOnUiThread. The data is parsed as a JSON object, and only a
         * "type" of "init" gets a reply.
         */
        @JavascriptInterface
        public void emitTimer(String data)
        {
            HxToast.showIconToast(getActivity(), R.drawable.tips_success, "接收到：" + data);
            Log.e("miki", "===========================emitTimer==========================" + JSON.toJSONString(data));

            Map<String, Object> dataMap = JSON.parseObject(data, Map.class);
            if (dataMap.containsKey("type"))
            {
                Object type = dataMap.get("type");
                if (type.equals("init"))
                {
                    Log.e("miki", "android发给js====init");
                    Map<String, Object> map = new HashMap<>();
                    // myself is turned into a JSON string before going into the map, so in the
                    // reply it is a string holding JSON, not a nested object.
                    CountdownMember myself = new CountdownMember();//组件自己的自带信息，登录用户
                    myself.setMem_id("111111");
                    myself.setMem_avatar("1111111");
                    myself.setMem_type("1");
                    myself.setMem_name("123456");
                    map.put("myself", JSON.toJSONString(myself));
                    //所有的倒计时用户
                    map.put("members", null);
                    //正在开展的倒计时人员
                    map.put("timerPlayerMember", null);
                    // fastjson leaves null map values out by default, so members and
                    // timerPlayerMember are absent from the reply. The escaped map JSON becomes
                    // onTimer's second, single-quoted argument.
                    final String jsCode = "javascript:window.HaoxinAppsClient.onTimer('" + "init" + "','" + escapeJavaScriptString(JSON.toJSONString(map)) + "')";
                    getActivity().runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            web_view.evaluateJavascript(jsCode, null);
                        }
                    });

                }
            }
        }

        /**
         * Finishes on the main thread, since bridge calls arrive on a background thread.
         */
        @JavascriptInterface
        public void closeWebView()
        {
            mActivity.runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    mActivity.finish();
                }
            });
        }


    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // CookieManager is shared by the whole app process, so this clears cookies for every
        // WebView. Removal is asynchronous with no callback, and flush writes the cookie store
        // out.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
