/*
 * initData initialises HXSdk only when it is not already initialised, then hands the activity to
 * startSdkUI. A failed init logs the error, shows a toast and returns, so no navigation happens.
 * Permission results are forwarded to VersionManager after the default handling.
 */
package com.hx.hxmain.Welcome;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxConfig;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetError;
import cn.sellatec.hxsdk.HxEnum.SdkRuntimeEnv;
import cn.sellatec.hxsdk.HxEnum.UIMode;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.VersionManager;

/**
 * Launcher screen: initialises the meeting SDK once, then lets HXSdk.startSdkUI route on
 * (saved login → home, fingerprint login, or LoginFirst).
 */
public class WelcomeFragment extends BaseFragment {

    private static final String TAG = "WelcomeFragment";

    /**
     * System property holding the platform server's base URL (ending in "/"). Unset, the URL is
     * HxContant.base.
     */
    public static final String BASE_URL_PROPERTY = "hx.base_url";

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        if (!HXSdk.getInstance().isInitialized()) {
            // The base URL comes from the system property, or from HxContant.base when the
            // property is unset; the runtime is pre-release when HxContant.isTestEnv is true and
            // production otherwise.
            HxConfig config = new HxConfig.Builder(System.getProperty(BASE_URL_PROPERTY, HxContant.base))
                    .setRunTimeenv(HxContant.isTestEnv ? SdkRuntimeEnv.SDK_RUNTIME_ENV_PRE : SdkRuntimeEnv.SDK_RUNTIME_ENV_PRO)
                    .setUIMode(UIMode.FULL_UI)
                    .build();
            // The application context is passed, which lives as long as the process rather than as
            // long as this activity.
            HXMeetError ret = HXSdk.getInstance().initialized(getActivity().getApplicationContext(), config);
            if (ret != HXMeetError.Success) {
                HxLogUtils.e(TAG, "SDK初始化失败:" + ret);
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.server_wrong_try_later));
                // Returns without calling startSdkUI, which leaves the user on this screen.
                return;
            }
        }
        // Reached both after a fresh init and when the SDK was already initialised, e.g. when this
        // screen is entered again.
        HXSdk.getInstance().startSdkUI(getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super handles the results first, then VersionManager receives the same arguments.
        VersionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
