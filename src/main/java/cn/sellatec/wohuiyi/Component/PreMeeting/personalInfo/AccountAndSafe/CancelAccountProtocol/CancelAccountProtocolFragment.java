/*
 * Shows the account cancellation agreement in a WebView loaded from HxContant.cancel_account. A
 * select icon or its label toggles agreement, and that choice directly enables or disables the
 * next button. Next routes to the CancelAccount screen, and the toolbar's left icon closes the
 * hosting activity. onCreateView inflates root, which initView and initListener read from, so they
 * depend on it existing first. The ViewModel is created in onActivityCreated but holds no state.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.CancelAccountProtocol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.Router.RouterTable;

public class CancelAccountProtocolFragment extends BaseFragment {

    private HxToolBar hx_toolbar;
    private HxThemeButton btn_next;
    private WebView web_view;
    private ImageView iv_select;
    private TextView tv_select;
    /**
     * Agreement flag, false at start, kept in step with the icon and btn_next's enabled state by
     * onClick.
     */
    private boolean isSelect = false;
    private CancelAccountProtocolViewModel mViewModel;
    private View root;


    public static CancelAccountProtocolFragment newInstance() {
        return new CancelAccountProtocolFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_cancel_account_protocol, container, false);
        return root;

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mViewModel = new ViewModelProvider(this).get(CancelAccountProtocolViewModel.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Ignores clicks whenever the base class's isShouldContinue flag is false.
        if (!isShouldContinue) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_select:
            case R.id.tv_select:
                // Example: the first tap sets true, shows icon_pop_select and enables next; the
                // second tap restores pop_unselect and disables it.
                isSelect = !isSelect;
                iv_select.setBackgroundResource(isSelect ? R.drawable.icon_pop_select : R.drawable.pop_unselect);
                btn_next.setEnabled(isSelect);
                break;
            case R.id.btn_next:
                gotoNext();
                break;

        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        web_view = root.findViewById(R.id.web_view);
        iv_select = root.findViewById(R.id.iv_select);
        tv_select = root.findViewById(R.id.tv_select);
        btn_next = root.findViewById(R.id.btn_next);
        web_view.loadUrl(HxContant.cancel_account);
        initWebView();
        MIN_CLICK_INTERVAL = 400;
    }

    /**
     * Later calls override earlier ones, so the final state has zoom supported with pinch zoom on
     * and on-screen zoom controls hidden. JavaScript, DOM storage, database storage and file
     * access are enabled.
     */
    private void initWebView() {
        WebSettings webSettings = web_view.getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setDatabaseEnabled(true);
        web_view.setVerticalScrollbarOverlay(false);


        // 设置可以支持缩放
        webSettings.setUseWideViewPort(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
    }


    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // The icon, its label and the next button all go through this fragment's onClick, which is
        // what makes the isShouldContinue check apply to them.
        iv_select.setOnClickListener(this);
        tv_select.setOnClickListener(this);
        btn_next.setOnClickListener(this);
    }

    private void gotoNext() {
        RouterTable.startActivity(RouterTable.CancelAccount).navigate(getContext());
    }
}
