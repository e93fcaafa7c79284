/*
 * Drives phone login in three modes: password, SMS code, and binding a third-party or SSO account
 * to a phone number. The binding mode is chosen from the launching intent's extras in initData.
 * Text listeners on the phone, password and code fields all call refreshLoginBtn, which keeps the
 * login button's enabled state in step with the input. Requests for a code and changes of area
 * code both go out to other screens, and their results come back as EventBus MessageEvents handled
 * in onMessageEvent. Each successful login parses an HxLoginRepModel, saves it through
 * PreferencesManager, opens the next screen and finishes the host activity.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.PwdLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginThirdBindModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxPhoneEditText;
import cn.sellatec.wohuiyi.Core.HxPwdEditText;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.HxVerificationCodeEditText;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.respModel.HXOrgModel;
import com.hx.hx_org_module.respModel.HXTelCodeModel;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MD5Util;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PwdLoginFragment extends BaseFragment {

    /**
     * Inflated layout kept so that initView can look up its child views; it is null until
     * onCreateView has run.
     */
    private View root;
    public static PwdLoginFragment newInstance() {
        return new PwdLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_pwd_login, container, false);

        return root;
    }

    private HxToolBar hx_toolbar;
    private TextView tv_title, tv_switch;
    private ImageView iv_switch;
    private HxPhoneEditText item_phone_edit;
    private HxPwdEditText item_pwd_edit;
    private HxVerificationCodeEditText item_verification_code_edit;
    private HxThemeButton btn_login;
    private TextView tv_goto_register, tv_more_login;
    /**
     * True shows the password field and false shows the code field; it is flipped by tv_switch and
     * ignored whenever isBind is set.
     */
    private boolean isPwdLogin = true;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering here lets replies from the verification and area-code screens reach
        // onMessageEvent; onDestroyView unregisters, so events stop arriving once the views this
        // handler updates are gone.
        wxAPI = WXAPIFactory.createWXAPI(getContext(), HxContant.WX_APP_ID, false);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the handler can update the code field
     * and phone field directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage_code() == MessageConstant.HUMAN_MACHINE_VERIFCATION) {//接收到行为验证码
            Log.e("miki", "PwdLoginFragment--接收到行为验证码");
            // The verification screen echoes back the activity name that
            // gotoHumanMachineVerification put in its bundle, and message2 carries the captcha
            // result; a reply meant for another screen has a different name and sends nothing
            // here.
            if (getActivity().getLocalClassName().equals(event.getMessage1().toString())) {
                sendVerificationCode(event.getMessage2().toString());
            }
        } else if (event.getMessage_code() == MessageConstant.SWITCH_AREA_CODE) {
            Log.e("miki", "登录收到了切换区号的消息");
            // The chosen code is stored as well as shown, because loginThirdBind and
            // verificationCodeLogin send selectedCode rather than reading it back from the field.
            selectedCode = ((HXTelCodeModel) event.getMessage()).getNewCode();
            item_phone_edit.setAreaCode(selectedCode);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Click handling stops early whenever the base class's isShouldContinue flag is false.
        if (!isShouldContinue) return;
        int id = v.getId();
        if (id == R.id.tv_switch) {//切换验证码/密码登录
            // Flipping the mode swaps the visible field and the labels, then re-checks the button,
            // because the two modes use different length thresholds (8 for a password, 4 for a
            // code).
            isPwdLogin = !isPwdLogin;
            if (isPwdLogin) {
                tv_switch.setText(R.string.login_code);
                tv_title.setText(R.string.login_password_m);
                item_pwd_edit.setVisibility(View.VISIBLE);
                item_verification_code_edit.setVisibility(View.GONE);
            } else {
                tv_switch.setText(R.string.login_password);
                tv_title.setText(R.string.login_code_m);
                item_pwd_edit.setVisibility(View.GONE);
                item_verification_code_edit.setVisibility(View.VISIBLE);
            }
            refreshLoginBtn();
        } else if (id == R.id.btn_login) {//登录
            // Binding is tested first, so in bind mode the button always submits the bind request
            // whatever isPwdLogin holds; the code countdown is ended before that request is sent.
            if (isBind) {//第三方账号绑定登录
                item_verification_code_edit.endSendCode();
                loginThirdBind();
            } else if (isPwdLogin) {//密码登录
                pwdLogin();
            } else {//验证码登录
                verificationCodeLogin();
            }
        } else if (id == R.id.tv_goto_register) {//没有账号去注册
            gotoRegister();
        } else if (id == R.id.tv_more_login) {//更多登录方式
            showMoreLoginType();
        }
    }

    @Override
    protected void initView() {
        // Every widget field is assigned here, and initListener and initData dereference them, so
        // this must run before either of them.
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        tv_title = root.findViewById(R.id.tv_title);
        tv_switch = root.findViewById(R.id.tv_switch);
        iv_switch = root.findViewById(R.id.iv_switch);
        item_phone_edit = root.findViewById(R.id.item_phone_edit);
        item_pwd_edit = root.findViewById(R.id.item_pwd_edit);
        item_verification_code_edit = root.findViewById(R.id.item_verification_code_edit);
        btn_login = root.findViewById(R.id.btn_login);
        tv_goto_register = root.findViewById(R.id.tv_goto_register);
        tv_more_login = root.findViewById(R.id.tv_more_login);
    }

    @Override
    protected void initListener() {
        // The toolbar's back icon finishes the host activity instead of popping the fragment.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_switch.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        tv_goto_register.setOnClickListener(this);
        tv_more_login.setOnClickListener(this);
        // Every edit triggers refreshLoginBtn, so the button is re-evaluated on each keystroke in
        // any of the three fields.
        item_phone_edit.setOnTextChangedListener(new HxPhoneEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshLoginBtn();
            }
        });
        item_phone_edit.setOnAreaCodeClickListener(new HxPhoneEditText.OnAreaCodeClickListener() {
            @Override
            public void OnAreaCodeClick() {
                gotoSelectedAreaCode(getContext());
            }
        });
        // Tapping "get code" sends nothing at once: it opens the human-machine verification
        // screen, and the SMS is requested only when that screen's reply reaches onMessageEvent.
        item_verification_code_edit.setOnClickGetCodeListener(new HxVerificationCodeEditText.OnClickGetCodeListener() {
            @Override
            public void onClickGetCode() {
                gotoHumanMachineVerification();
            }
        });
        item_verification_code_edit.setOnTextChangedListener(new HxVerificationCodeEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshLoginBtn();
            }
        });
        item_pwd_edit.setOnClickForgetPwdListener(new HxPwdEditText.OnClickForgetPwdListener() {
            @Override
            public void onClickForgetPwd() {
                gotoForgetPwd();
            }
        });
        item_pwd_edit.setOnTextChangedListener(new HxPwdEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshLoginBtn();
            }
        });
    }

    private IWXAPI wxAPI;
    /**
     * Set from the intent's "isBind" extra; when true the screen stays in code-only bind mode and
     * the button calls loginThirdBind.
     */
    private boolean isBind = false;
    private boolean isSSOBind = false;//标记是第三方绑定登录，还是SSO登录后注册
    /**
     * open_id and access_token come from the launching intent and are passed unchanged into the
     * bind request.
     */
    private String open_id;
    private String access_token = "";
    /**
     * These are read once in initData and reused by pwdLogin and verificationCodeLogin;
     * loginThirdBind queries AppUtils again itself.
     */
    private String machine_id, system_name, device;

    @Override
    protected void initData() {
        // The binding parameters arrive as extras on the host activity's intent; the org and SSO
        // fields are read only when both isBind and isSSOBind are true, and otherwise keep their
        // defaults.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            isBind = bundle.getBoolean("isBind");
            open_id = bundle.getString("open_id");
            access_token = bundle.getString("access_token");
            if (isBind) {
                isSSOBind = bundle.getBoolean("isSSOBind");
                if (isSSOBind) {//如果是sso绑定
                    org_id = bundle.getInt("org_id");
                    sso_id = bundle.getInt("sso_id");
                    sso_type = bundle.getString("sso_type");
                    org_name = bundle.getString("org_name");
                    org_user_name = bundle.getString("org_user_name");
                }
            }
        }
        // Bind mode forces the code UI: it hides the mode switch, the password field, register and
        // more-login, and relabels the button as "next".
        if (isBind) {//第三方账号绑定登录 修改UI
            tv_title.setText(R.string.cellphone_number_binded);
            tv_switch.setVisibility(View.GONE);
            iv_switch.setVisibility(View.GONE);
            item_pwd_edit.setVisibility(View.GONE);
            item_verification_code_edit.setVisibility(View.VISIBLE);
            btn_login.setText(R.string.next);
            tv_more_login.setVisibility(View.GONE);
            tv_goto_register.setVisibility(View.GONE);
        } else {
            tv_title.setText(R.string.login_password_m);
        }
        machine_id = AppUtils.getMachineId(getContext());
        system_name = AppUtils.getSystemName(getContext());
        device = AppUtils.getDevice(getContext());
    }

    /**
     * The button enables when the phone field is non-empty and the secret meets the mode's minimum
     * length. For example, a phone number with a 7-character password stays disabled and 8
     * characters enables it, while code and bind modes need at least 4 code characters. In code
     * and bind modes, "get code" is also enabled only while a phone number is present.
     */
    private void refreshLoginBtn() {
        if (isBind) {
            if (item_phone_edit.getText().length() > 0 && item_verification_code_edit.getText().length() >= 4) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
            item_verification_code_edit.setEnable(item_phone_edit.getText().length() > 0 ? true : false);
        } else if (isPwdLogin) {
            if (item_phone_edit.getText().length() > 0 && item_pwd_edit.getText().length() >= 8) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
        } else {
            if (item_phone_edit.getText().length() > 0 && item_verification_code_edit.getText().length() >= 4) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
            item_verification_code_edit.setEnable(item_phone_edit.getText().length() > 0 ? true : false);
        }
    }

    /**
     * "Get code" is disabled while the request is in flight to block repeat sends. On success the
     * field's countdown starts; on failure the button is re-enabled and the server message is
     * shown.
     */
    private void sendVerificationCode(String captchaVerifyParam) {
        item_verification_code_edit.setEnable(false);
        // The phone text and the captcha parameter from the verification screen are sent with the
        // fixed "login" and "false" arguments.
        HXSdk.getInstance().getMeetingService().getHxHttpService().sendVerificationCode(item_phone_edit.getText(), "login", "false", captchaVerifyParam
                , new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {
                        Log.e("miki", "----发送验证码=" + recvData);
                        item_verification_code_edit.startSendCode();
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        item_verification_code_edit.setEnable(true);
                        HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
                    }
                });
    }

    private void loginThirdBind() {
        // The loading dialog is shown before the request and dismissed in both the success path
        // and the failure path.
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        HXLoginThirdBindModel hxLoginThirdBindModel = new HXLoginThirdBindModel();
        hxLoginThirdBindModel.setAccess_token(access_token);
        hxLoginThirdBindModel.setOpen_id(open_id);
        hxLoginThirdBindModel.setTel(item_phone_edit.getText());
        hxLoginThirdBindModel.setCode(item_verification_code_edit.getText());
        // The device is fixed to "android" here, whereas the other login requests send the device
        // value read in initData.
        hxLoginThirdBindModel.setDevice("android");
        hxLoginThirdBindModel.setMachine_id(AppUtils.getMachineId(getContext()));
        hxLoginThirdBindModel.setArea_code(selectedCode);
        // third_type tells the server which flow this is; the SSO flow also sends the sso_id,
        // org_id and sso_type taken from the intent.
        if (isSSOBind) {//SSO绑定
            Log.e("miki", "sso_id=" + sso_id + ";org_id=" + org_id + ";sso_type=" + sso_type);
            hxLoginThirdBindModel.setThird_type("ssologin");
            hxLoginThirdBindModel.setSso_id(sso_id);
            hxLoginThirdBindModel.setOrg_id(org_id);
            hxLoginThirdBindModel.setSso_type(sso_type);
        } else {
            hxLoginThirdBindModel.setThird_type("wxlogin");
        }
        hxLoginThirdBindModel.setSystem_name(AppUtils.getSystemName(getContext()));
        HXSdk.getInstance().getMeetingService().getHxHttpService().loginThirdBind(hxLoginThirdBindModel, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki", "绑定注册结果");
                // After an SSO bind, the org chosen before binding is saved and the app goes
                // straight to PreMeetingHome. A WeChat bind goes through gotoOrgHome instead.
                if (isSSOBind) {//保存机构信息
                    HxLoginRepModel repModel = JSON.parseObject(recvData, HxLoginRepModel.class);
                    PreferencesManager.saveLoginTel(getContext(), repModel.getTel());
                    PreferencesManager.saveLoginMeetId(getContext(), repModel.getMeet_id());
                    PreferencesManager.saveLoginUser(getContext(), repModel);//这里要保存一次
                    loadingDialog.dismiss();
                    PreferencesManager.saveLoginOrg(getContext(), org_id);
                    PreferencesManager.saveLoginOrgName(getContext(), org_name);
                    HXOrgModel hxOrgModel = new HXOrgModel();
                    hxOrgModel.setOrgName(org_name);
                    hxOrgModel.setUser_name(org_user_name);
                    // The saved HXOrgModel takes its main id from the response's org_id, while
                    // saveLoginOrg above stores the org_id received in the intent.
                    hxOrgModel.setMainId(repModel.getOrg_id());
                    PreferencesManager.saveOrg(getContext(), hxOrgModel);//这里要保存一次
                    RouterTable.startActivity(RouterTable.PreMeetingHome).navigate(getActivity());
                    getActivity().finish();
                } else {
                    HxLoginRepModel repModel = JSON.parseObject(recvData, HxLoginRepModel.class);
                    PreferencesManager.saveLoginTel(getContext(), repModel.getTel());
                    PreferencesManager.saveLoginMeetId(getContext(), repModel.getMeet_id());
                    PreferencesManager.saveLoginUser(getContext(), repModel);//这里要保存一次
                    loadingDialog.dismiss();
                    gotoOrgHome();
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                loadingDialog.dismiss();
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }

    /**
     * The password is MD5-hashed on the client before sending, and the request also carries the
     * push token so the server can link this device.
     */
    private void pwdLogin() {
        HXLoginFingerprintModel hxLoginFingerprintModel = new HXLoginFingerprintModel();
        hxLoginFingerprintModel.setTel(item_phone_edit.getText());
        hxLoginFingerprintModel.setPassword(MD5Util.md5(item_pwd_edit.getText()));
        hxLoginFingerprintModel.setMachine_id(machine_id);
        hxLoginFingerprintModel.setDevice(device);
        hxLoginFingerprintModel.setCbrand(HxContant.cbrand);
        hxLoginFingerprintModel.setApp_token(PreferencesManager.getPushToken(getContext()));
        hxLoginFingerprintModel.setSystem_name(system_name);
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        HXSdk.getInstance().getMeetingService().getHxHttpService().loginPassword(hxLoginFingerprintModel, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki", "---密码登录结果");
                HxLoginRepModel repModel = JSON.parseObject(recvData, HxLoginRepModel.class);
                PreferencesManager.saveLoginTel(getContext(), repModel.getTel());
                PreferencesManager.saveLoginMeetId(getContext(), repModel.getMeet_id());
                PreferencesManager.saveLoginUser(getContext(), repModel);//这里要保存一次
                loadingDialog.dismiss();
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

    /**
     * The same HXLoginFingerprintModel is filled with the code and the selected area code instead
     * of a password.
     */
    private void verificationCodeLogin() {
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        HXLoginFingerprintModel hxLoginFingerprintModel = new HXLoginFingerprintModel();
        hxLoginFingerprintModel.setTel(item_phone_edit.getText());
        hxLoginFingerprintModel.setCode(item_verification_code_edit.getText());
        hxLoginFingerprintModel.setMachine_id(machine_id);
        hxLoginFingerprintModel.setApp_token(PreferencesManager.getPushToken(getContext()));
        hxLoginFingerprintModel.setCbrand(HxContant.cbrand);
        hxLoginFingerprintModel.setArea_code(selectedCode);
        hxLoginFingerprintModel.setSystem_name(system_name);
        hxLoginFingerprintModel.setDevice(device);
        HXSdk.getInstance().getMeetingService().getHxHttpService().loginVerificationCode(hxLoginFingerprintModel, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki", "---验证码登录结果");
                HxLoginRepModel repModel = JSON.parseObject(recvData, HxLoginRepModel.class);
                PreferencesManager.saveLoginTel(getContext(), repModel.getTel());
                PreferencesManager.saveLoginMeetId(getContext(), repModel.getMeet_id());
                PreferencesManager.saveLoginUser(getContext(), repModel);//这里要保存一次
                loadingDialog.dismiss();
                // is_register 0 means the number already had an account, so it goes to OrgHome.
                // Any other value means the account was created by this call, so the user goes to
                // fill in registration info.
                if (repModel.getIs_register() == 0) {//登录
                    Log.e("miki", "gotoOrgHome");
                    gotoOrgHome();
                } else {//注册
                    Log.e("miki", "gotoAddRegisterInfo");
                    gotoAddRegisterInfo();
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                loadingDialog.dismiss();
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }

    /**
     * The host activity's local class name rides along so that the verification result can be
     * matched back to this screen in onMessageEvent.
     */
    private void gotoHumanMachineVerification() {
        Bundle bundle = new Bundle();
        bundle.putString("activityName", getActivity().getLocalClassName());
        RouterTable.startActivityWithBundle(RouterTable.HumanMachineVerification, bundle).navigate(getActivity());
    }

    /**
     * Starts as "+86" and is replaced by each SWITCH_AREA_CODE event; it is sent with code and
     * bind requests.
     */
    private String selectedCode = "+86";

    /**
     * The current code is passed so the selector can show it, and isPreLogin flags that the
     * request comes from the login flow.
     */
    void gotoSelectedAreaCode(final Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", selectedCode);
        bundle.putBoolean("isPreLogin", true);
        RouterTable.startActivityWithBundle(RouterTable.SelectAreaCode, bundle).navigate(context);
    }

    /**
     * MessageEvent(1) is posted to other subscribers before this activity finishes, so they hear
     * of the login while the next screen opens.
     */
    private void gotoOrgHome() {
        RouterTable.startActivity(RouterTable.OrgHome).navigate(getActivity());
        EventBus.getDefault().post(new MessageEvent(1));
        getActivity().finish();
    }

    private void gotoRegister() {
        RouterTable.startActivity(RouterTable.Register).navigate(getActivity());
    }

    /**
     * The phone number and area code are read from the phone field so the reset screen opens
     * pre-filled.
     */
    private void gotoForgetPwd() {
        Bundle bundle = new Bundle();
        bundle.putString("tel", item_phone_edit.getText());
        bundle.putString("areaCode", item_phone_edit.getAreaCode());
        RouterTable.startActivityWithBundle(RouterTable.ForgetPwd, bundle).navigate(getActivity());
    }

    /**
     * Mirrors gotoOrgHome, posting the same event and finishing, but leads to the
     * registration-info screen.
     */
    private void gotoAddRegisterInfo() {
        RouterTable.startActivity(RouterTable.AddRegisterInfo).navigate(getActivity());
        EventBus.getDefault().post(new MessageEvent(1));
        getActivity().finish();
    }

    private void gotoSSOLogin() {
        RouterTable.startActivity(RouterTable.SSOLogin).navigate(getActivity());
    }

    /**
     * These are filled only in SSO bind mode from the intent, and are used by the bind request and
     * the org data saved after it succeeds.
     */
    private int org_id, sso_id;
    private String sso_type;
    private String org_name, org_user_name;

    /**
     * The dialog lists an SSO login option. Choices are matched by their displayed text against
     * localized strings, so an option's label and the string it is compared with must stay the
     * same. Choosing SSO opens the SSO login screen and finishes this one.
     */
    private void showMoreLoginType() {
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(getContext());
        builder.setTitleItem(new HxSelectDialog.ActionItem(getString(R.string.login_more_method)));
        builder.setIsShowSelectIcon(false);
        builder.addOptionItem(new HxSelectDialog.ActionItem(getString(R.string.login_by_sso)).setRightIcon(R.drawable.more_sso_icon));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item, int position) {
                if (item.name.equals(getString(R.string.login_by_wechat))) {
                    getActivity().finish();
                } else if (item.name.equals(getString(R.string.login_by_sso))) {
                    gotoSSOLogin();
                    getActivity().finish();
                }
            }
        });
        builder.show();
    }
}
