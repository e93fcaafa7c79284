/*
 * Fingerprint login screen. It shows the saved phone number masked. When the login button is
 * pressed, it goes straight to the OrgHome route if a user is already saved, and otherwise runs a
 * system biometric prompt. A successful prompt calls login(), which builds a request from saved
 * preferences and device data, encrypts its JSON, sends it, saves the returned user and opens
 * OrgHome. A more-login dialog routes to other login screens, and an EventBus message with code 1
 * closes the activity.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.FingerprintLogin;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.VersionManager;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AESEncryption;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MD5Util;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.concurrent.Executor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FingerprintLoginFragment extends BaseFragment {

    private String TAG = "FingerprintLoginFragment";
    private FingerprintLoginViewModel mViewModel;

    private View root;
    private HxToolBar hx_toolbar;
    private TextView tv_phone,tv_more_login;
    private HxThemeButton btn_login;


    public static FingerprintLoginFragment newInstance() {
        return new FingerprintLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_fingerprint_login, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The EventBus registration below is paired with the unregister in onDestroyView;
        // registering the same subscriber twice without that pairing makes EventBus throw.
        mViewModel = new ViewModelProvider(this).get(FingerprintLoginViewModel.class);
        // Creates the WeChat API handle from the SDK's app id, with the last argument turning
        // signature checking off.
        wxAPI = WXAPIFactory.createWXAPI(getContext(), HxContant.WX_APP_ID, false );
        //注册事件总线
        EventBus.getDefault().register(this);
    }


    @Override
    public void onDestroyView() {
        // Unregistering here stops events from reaching a fragment whose views are already gone.
        super.onDestroyView();
        //注销事件总线
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches the activity; only message code 1 is acted
     * on, and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage_code() == 1) {//关闭登录页
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A click is handled only when the inherited isShouldContinue flag is still set after
        // super.onClick.
        if (isShouldContinue) {
            switch (view.getId()) {
                case R.id.btn_login:
                    // The saved-user check comes first, so once login() has saved a user, a press
                    // skips the prompt entirely.
                    if(PreferencesManager.getLoginUser(getContext())!=null){//已登录就进入首页
                        gotoOrgHome();
                    }else {
                        BiometricManager biometricManager = BiometricManager.from(getContext());
                        // Below API 23 a press does nothing: no prompt and no message.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // Only BIOMETRIC_SUCCESS opens the prompt; each listed error code
                            // shows its own toast, and any other code shows the same unavailable
                            // text as BIOMETRIC_ERROR_HW_UNAVAILABLE.
                            switch (biometricManager.canAuthenticate()) {
                                case BiometricManager.BIOMETRIC_SUCCESS:
                                    showBiometricPrompt();
                                    break;
                                case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                                    HxToast.showIconToast(getContext(), R.drawable.tips_fail,"该设备上没有搭载可用的生物特征功能");
                                    break;
                                case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                                    HxToast.showIconToast(getContext(), R.drawable.tips_fail,"生物识别功能当前不可用");
                                    break;
                                case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                                    HxToast.showIconToast(getContext(), R.drawable.tips_fail,"用户没有录入生物识别数据");
                                    break;
                                default:
                                    HxToast.showIconToast(getContext(), R.drawable.tips_fail,"生物识别功能当前不可用");
                                    break;
                            }
                        }
                    }
                    break;
                case R.id.tv_more_login:
                    showMoreLoginType();
                    break;
            }

        }
    }

    /**
     * Looks up the views stored in fields, so it must run before initListener and initData, which
     * use them.
     */
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_phone = root.findViewById(R.id.tv_phone);
        btn_login = root.findViewById(R.id.btn_login);
        tv_more_login = root.findViewById(R.id.tv_more_login);

    }

    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        btn_login.setOnClickListener(this);
        tv_more_login.setOnClickListener(this);
    }

    protected void initData() {
        // The static flag limits the update check to once per process: the first call sets it, and
        // later calls in the same process skip the check.
        if (!HxContant.isHasUpdateVersion) {
            VersionManager.getInstance().checkUpdate(false);
            HxContant.isHasUpdateVersion = true;
        }

        // The phone shown here is the same saved tel that login() sends with its request.
        tv_phone.setText(AppUtils.maskPhoneNumber(PreferencesManager.getLoginTel(getContext())));

    }


    /**
     * 生物识别相关
     */
    private Handler handler = new Handler();

    /**
     * Executor given to BiometricPrompt: each callback is posted to handler. Because handler comes
     * from the no-argument Handler constructor, it uses the looper of the thread that built this
     * fragment, which in FingerprintLoginActivity is onCreate on the main thread. That lets
     * login() show dialogs and toasts from the callbacks.
     */
    private Executor executor  = new Executor(){
        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    };

    /**
     * Builds a titled prompt with a cancel button and confirmation required, then starts
     * authentication without a CryptoObject, so the success result carries none.
     */
    private void showBiometricPrompt() {
        // 创建一个 BiometricPrompt.PromptInfo 对象用于存储BiometricPrompt的显示信息
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setSubtitle("")
                .setNegativeButtonText(getText(R.string.cancel))
                .setConfirmationRequired(true)
                .setTitle(getString(R.string.login_fingerprint))
                .build();
        // Errors, including the user pressing cancel, and single failed matches are only logged
        // and leave the screen as it was; only a success goes on to login().
        BiometricPrompt biometricPrompt = new BiometricPrompt(getActivity(),executor, new  BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode,CharSequence errString) {
                // 处理验证错误
                Log.e("miki","onAuthenticationError="+errString+";errorCode="+errorCode);
            }
            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                super.onAuthenticationSucceeded(result);
                BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
                // 验证成功，处理后续逻辑
                login();
            }
            @Override
            public void onAuthenticationFailed() {
                // 处理验证失败
                Log.e("miki","onAuthenticationFailed");
            }
        });
        biometricPrompt.authenticate(promptInfo);
    }

    
    /**
     * The loading dialog stays up until one of the HTTP callbacks dismisses it. Every request
     * field comes from saved preferences or device helpers, and the biometric field is the MD5 of
     * the saved meet id, not data from the fingerprint sensor.
     */
    private void login(){
        Log.e("miki","指纹验证成功");
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

        HXLoginFingerprintModel loginModel = new HXLoginFingerprintModel();
        // Timestamp in whole seconds, for example 1,700,000,000,999 ms divides down to
        // 1,700,000,000.
        long timestamp = System.currentTimeMillis()/1000;
        loginModel.setTimestamp(timestamp);
        loginModel.setCbrand(HxContant.cbrand);
        loginModel.setBiometric(MD5Util.md5(PreferencesManager.getLoginMeetId(getContext())));
        loginModel.setTel(PreferencesManager.getLoginTel(getContext()));
        loginModel.setApp_token(PreferencesManager.getPushToken(getContext()));
        loginModel.setMachine_id(AppUtils.getMachineId(getContext()));
        loginModel.setSystem_name(AppUtils.getSystemName(getContext()));
        loginModel.setDevice("android");

        String params = "";
        // The model is serialised with fastjson and AES-encrypted into one string; if encryption
        // throws, the exception is dropped and params keeps its initial value when it is sent.
        try {
            params = AESEncryption.encrypt(JSON.toJSONString(loginModel));
        }catch (Exception e){

        }

        // Both callbacks dismiss the loading dialog; on failure the server's error message is
        // shown in a toast.
        HXSdk.getInstance().getMeetingService().getHxHttpService().loginBiometric(params, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki","---生物码登录结果");
                // The response is parsed into HxLoginRepModel, then its tel, its meet id and the
                // whole model are saved; the saved user is what later makes login presses go
                // straight to OrgHome.
                HxLoginRepModel hxLoginRepModel = JSON.parseObject(recvData,HxLoginRepModel.class);
                loadingDialog.dismiss();

                PreferencesManager.saveLoginTel(getContext(),hxLoginRepModel.getTel());
                PreferencesManager.saveLoginMeetId(getContext(),hxLoginRepModel.getMeet_id());
                PreferencesManager.saveLoginUser(getContext(),hxLoginRepModel);

                gotoOrgHome();

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                loadingDialog.dismiss();
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }

    private IWXAPI wxAPI;
    /**
     * Builds a select dialog with a title and one cellphone option. The listener identifies the
     * chosen item by comparing its display name with string resources, so item names must match
     * those strings exactly.
     */
    private void showMoreLoginType() {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(getContext());
        builder.setIsShowSelectIcon(false);
        builder.setTitleItem(new HxSelectDialog.ActionItem(getString(R.string.login_more_method)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.login_by_cellphone)).setRightIcon(R.drawable.more_phone_icon));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem actionItem, int selectindex) {
                // WeChat finishes this screen, cellphone opens password login on top of it, and
                // SSO opens the SSO screen and then finishes this one.
                if(actionItem.name.equals(getString(R.string.login_by_wechat))) {
                    getActivity().finish();
                }else if(actionItem.name.equals(getString(R.string.login_by_cellphone))){
                    gotoPwdLogin();

                }else if(actionItem.name.equals(getString(R.string.login_by_sso))){
                    gotoSSOLogin();
                    getActivity().finish();
                }
            }
        });

        builder.show();
    }


    private void gotoPwdLogin(){
        RouterTable.startActivity(RouterTable.PwdLogin).navigate(getActivity());
    }


    private void gotoSSOLogin(){
        RouterTable.startActivity(RouterTable.SSOLogin).navigate(getActivity());
    }

    private void gotoWeChatLogin() {
        RouterTable.startActivity(RouterTable.LoginFirst).navigate(getActivity());
    }

    /**
     * Finishing after navigation keeps the login screen off the back stack once OrgHome is open.
     */
    private void gotoOrgHome() {
        RouterTable.startActivity(RouterTable.OrgHome).navigate(getActivity());
        getActivity().finish();
    }
}
