/*
 * Shows a web page under a title bar. initView reads the "url" and "name" extras from the hosting
 * activity's intent, puts the name in the toolbar, configures the WebView and then loads the url.
 * Both views are looked up in the root inflated by onCreateView, so that view must exist before
 * initView runs. initListener makes the toolbar's left icon close the activity, and initData does
 * nothing here.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

public class CustomWebViewFragment extends BaseFragment {

    private View root;
    private WebView webView;
    private HxToolBar hx_toolbar;

    public static CustomWebViewFragment newInstance() {
        return new CustomWebViewFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_custom_web_view, container, false);

        return root;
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
        // Either extra may be missing; getStringExtra then yields null, and that null is passed on
        // as is to the title and to loadUrl.
        String mUrl = getActivity().getIntent().getStringExtra("url");
        String mName = getActivity().getIntent().getStringExtra("name");
        Log.e("webdebug","mUrl="+mUrl
                       +";mName="+ mName);
        webView = (WebView) root.findViewById(R.id.webView);
        hx_toolbar = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        hx_toolbar.setCenterTitle(mName);
        //初始化webview设置
        initWebView();
        // The settings are applied before loadUrl, so the first page load already uses them.
        webView.loadUrl(mUrl);
    }
    /**
     * 初始化WebView
     */
    private void initWebView() {
        //获取WebView设置
        WebSettings webSettings = webView.getSettings();
        // 是否阻塞加载网络图片  协议http or https
        webSettings.setBlockNetworkImage(false);
        // Network loads stay allowed, so the page and the images it references can be fetched over
        // http or https.
        webSettings.setBlockNetworkLoads(false);
        // 设置支持JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 设置JavaScript允许弹出窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        //设置WebView的缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT  );

        // 设置接近手机宽度
        webSettings.setUseWideViewPort(true); //自适应手机屏幕宽度
        webSettings.setLoadWithOverviewMode(true);// 页面缩放至屏幕大小
        webSettings.setDomStorageEnabled(true);//DOM存储API是否能使用
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);

        // With these three off, the page cannot read local files, and file URLs cannot reach other
        // files or other origins.
        webSettings.setAllowFileAccess(false);// 设置是否允许访问文件数据
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDatabaseEnabled(true);//DB存储API是否能使用
        webView.setVerticalScrollbarOverlay(false);//滚动条不覆盖内容

        // This block runs after the first one, so its values are the ones that remain: zoom ends
        // up supported, with built-in pinch zoom on and the on-screen zoom buttons hidden,
        // replacing the false values set above.
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);//是否支持自动缩放页面
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);//DOM存储API是否能使用
        webSettings.setDatabaseEnabled(true);//DB存储API是否能使用
    }

    @Override
    protected void initListener() {
        // Tapping the left icon finishes the whole hosting activity, not just this fragment.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
