/*
 * Runs the human-machine verification page inside a WebView and returns its result through
 * EventBus. initData reads activityName and codeType from the launching intent. initView
 * configures and loads the page and exposes HxWebClientInterface to its script as hxWebClient.
 * When the page calls sendActionCode, a HUMAN_MACHINE_VERIFCATION event carries both names and the
 * action code to subscribers, and the activity finishes. closeWebView only finishes it.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.HumanMachineVerification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 人机验证
 */
public class HumanMachineVerificationFragment extends BaseFragment {
    private View root;
    private HxToolBar hx_toolbar;
    private WebView web_view;//网页视图
    private String activityName;
    private String codeType;
    private String TAG = "HumanMachineVerificationFragment";

    public static HumanMachineVerificationFragment newInstance() {

        return new HumanMachineVerificationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_human_machine_verification,container,false);
        return root;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view torn down before initView assigned web_view; destroy
        // releases the WebView once its view is gone.
        if(web_view != null){
            web_view.removeJavascriptInterface("testInterface");
            web_view.destroy();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }
    @Override
    protected void initView() {
        //标题栏
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        //网页视图
        web_view = root.findViewById(R.id.web_view);
        WebSettings webSettings = web_view.getSettings();
        webSettings.setDomStorageEnabled(true);
        // JavaScript and DOM storage are switched on so the verification page can run its script
        // and call back into the bridge.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);
        web_view.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // LOAD_NO_CACHE makes every load fetch the page from the network instead of from the
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不加载缓存
        //注册接口
        web_view.addJavascriptInterface(new HxWebClientInterface(getActivity()), "hxWebClient");
        WebView.setWebContentsDebuggingEnabled(true);
        //加载人机验证网页
        web_view.loadUrl(HxContant.Human_Verification);
    }

    @Override
    protected void initListener() {
//        返回监听
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        //触摸监听，事件交给webview继续处理
        web_view.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        // Returning false leaves the touch unconsumed, so the WebView handles it
                        // as usual.
                        return false;
                    }

                });
    }

    @Override
    protected void initData() {
//        接收传递过来的数据
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Both values go back unchanged in the result event; Bundle.getString gives null for a
            // missing key, and ForgetPwdFragment puts only activityName.
            activityName = bundle.getString("activityName");
            codeType = bundle.getString("codeType");
        }
    }

    public class HxWebClientInterface {

        /**
         * The activity captured when initView built the bridge; closeWebView finishes this one.
         */
        Activity mActivity;

        HxWebClientInterface(Activity activity) {
            mActivity = activity;
        }

        @JavascriptInterface
        public void sendActionCode(String actionCode) throws JSONException {
            HxLogUtils.v(TAG,"sendActionCode:"+actionCode);
            // A null or empty code shows a failure toast and posts nothing; in both branches the
            // page then finishes.
            if(actionCode == null || actionCode.isEmpty()){
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.server_wrong_try_later));
            }else{
                //发送行为验证码
                EventBus.getDefault().post(
                        new MessageEvent(MessageConstant.HUMAN_MACHINE_VERIFCATION,codeType, activityName,actionCode));
            }
            getActivity().finish();
        }
        @JavascriptInterface
        public void closeWebView() {
            // Bridge calls arrive on a WebView background thread, so the finish is posted to the
            // UI thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mActivity.finish();
                }
            });
        }
    }
    /**
     * 转义JS字符串中的引号和换行
     */
    private String escapeJavaScriptString(String input) {
        // Example: it's becomes it\'s, a line break becomes a backslash followed by n, and a
        // double quote becomes a backslash followed by a quote.
        return input.replace("'", "\\'").replace("\n", "\\" + "n").replace("\r", "\\" + "r").replace("\"", "\\\"");
    }
}
