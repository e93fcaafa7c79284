/*
 * Login screen that lets a user sign in by phone and password, by phone and SMS code, through
 * WeChat authorisation, or through a one-tap carrier login page. Button clicks and text changes go
 * into onClick and refreshLoginBtn, which choose the mode and whether the login button is enabled.
 * Each path builds an HXLoginFingerprintModel with device data and the push token and posts it
 * through HXSdk's HTTP service. A successful reply is saved in PreferencesManager before the app
 * moves on to the next screen. Replies from other screens (WeChat code, chosen area code,
 * human-check code, close request) come back as EventBus MessageEvents handled in onMessageEvent.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.LoginFirst;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.Login.customWebView.CustomWebViewActivity;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxPhoneEditText;
import cn.sellatec.wohuiyi.Core.HxPwdEditText;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.HxVerificationCodeEditText;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.VersionManager;

import com.hx.hx_org_module.respModel.HXTelCodeModel;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MD5Util;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * initView reads every view from root, so it only works after onCreateView has inflated the
 * layout; the view fields stay null until then.
 */
public class LoginFirstFragment
        extends BaseFragment {

    /**
     * Used only by the token-failure warning; the other log calls use their own literal tag.
     */
    private String TAG = "LoginFirstFragment";

    private View root;

    private HxToolBar hx_toolbar;//导航栏

    private LinearLayout root_phone_layout;

    private LinearLayout root_wx_layout;

    private LinearLayout ll_wx_login;

    private LinearLayout ll_goto_phone;

    private LinearLayout ll_goto_sso;
    private LinearLayout ll_goto_sso_s;
    private CheckBox cb_protocol;//是否同意用户协议和隐私政策

    private TextView tv_protocol;

    private TextView tv_goto_register;//去注册

    private TextView tv_switch;

    private HxPhoneEditText item_phone_edit;//电话号码输入框

    private HxVerificationCodeEditText item_verification_code_edit;//验证码输入框

    private HxPwdEditText item_pwd_edit;//密码输入框

    private HxThemeButton btn_login;//登录按钮

    /**
     * Chooses which second field counts: true means the password field and the 8-character rule,
     * false means the SMS code field and the 4-character rule. Flipped only by the tv_switch
     * click.
     */
    private boolean isPwdLogin = true;//是否是密码登录

    /**
     * Created and registered with the app id in initView; it must be ready before accessAxLogin
     * calls sendReq.
     */
    private IWXAPI wxAPI;
    /**
     * machine_id, system_name and device are filled once in initData and reused by the WeChat,
     * password and code logins.
     */
    private String machine_id;
    private String system_name;
    /**
     * Read from Build.BRAND when the fragment is built; only verificationCodeLogin sends this
     * value, while the other login paths send HxContant.cbrand.
     */
    private String cbrand = Build.BRAND;
    private String device;

    /**
     * Starts at "+86" and is replaced when a SWITCH_AREA_CODE event arrives; the SMS-code login
     * sends it as area_code, and gotoSelectedAreaCode passes it to the picker.
     */
    private String selectedCode = "+86";

    //阿里云一键登录
    private TokenResultListener mTokenResultListener;
    /**
     * Both this field and mTokenResultListener are set only by sdkInit, so sdkInit must run before
     * oneKeyLogin or getLoginToken, or those calls dereference null.
     */
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the inflated view in root because initView looks views up through it rather than
        // through getView().
        root = inflater.inflate(R.layout.fragment_login_frist, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration here pairs with the unregister in onDestroyView, so events reach this
        // fragment only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering with the view stops later events from touching the view fields after they
        // have been destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode lets the handlers change views and start activities directly. Each branch
     * matches one message code; codes that match no branch are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        if (messageEvent.getMessage_code() == MessageConstant.WEIXIN_LOGIN) {//微信登录
            Log.e("miki", "MessageConstant.WEIXIN_LOGIN" + getActivity().getLocalClassName());
            if (messageEvent.getMessage() != null) {
                // The WeChat result carries the authorisation code as its message; a null message
                // means no code, and the login request is not sent.
                String code = messageEvent.getMessage().toString();
                wxLogin(code);
            }
        } else if (messageEvent.getMessage_code() == MessageConstant.SWITCH_AREA_CODE) {//切换区号
            Log.e("miki", "登录收到了切换区号的消息");
            // The message must be an HXTelCodeModel. The new code is stored for later requests and
            // shown in the phone field.
            HXTelCodeModel telCodeModel = (HXTelCodeModel) messageEvent.getMessage();
            selectedCode = telCodeModel.getNewCode();//保存选中的区号
            item_phone_edit.setAreaCode(selectedCode);
        } else if (messageEvent.getMessage_code() == 1) {//关闭页面
            getActivity().finish();
        } else if (messageEvent.getMessage_code() == MessageConstant.HUMAN_MACHINE_VERIFCATION) {//行为验证码
            Log.e("miki", "LoginFirstFragment====接收到行为验证码");
            // message1 carries the name of the activity that asked for the check, set by
            // gotoHumanMachineVerification. The SMS is sent only when it equals this activity's
            // name, so checks started by other screens are ignored. message2 carries the action
            // code passed on to the SMS request.
            if (getActivity().getLocalClassName().equals(messageEvent.getMessage1().toString())) {
                String actionCode = messageEvent.getMessage2().toString();
                sendVerificationCode(actionCode);
            }
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        super.onClick(view);
        // isShouldContinue comes from BaseFragment; when it is false every click below is dropped.
        if (isShouldContinue) {
            int id = view.getId();
            if (id == R.id.ll_wx_login) {//微信登录
                // Every action that needs consent follows the same pattern: if the box is ticked,
                // run it now; otherwise show the agreement dialog and run it from the dialog's
                // agree callback, ticking the box first.
                if (cb_protocol.isChecked()) {
                    accessAxLogin();
                } else {
                    showProtocolDialog(new MyFunction() {
                        @Override
                        public void execute() {
                            cb_protocol.setChecked(true);
                            accessAxLogin();
                        }
                    });
                }
            } else if (id == R.id.tv_switch) {//切换登录方式
                // The switch label always names the other mode. In password mode it offers code
                // login, and in code mode it offers password login.
                isPwdLogin = !isPwdLogin;
                if (isPwdLogin) {
                    tv_switch.setText(R.string.login_code);
                    item_pwd_edit.setVisibility(View.VISIBLE);
                    item_verification_code_edit.setVisibility(View.GONE);
                } else {
                    tv_switch.setText(R.string.login_password);
                    item_pwd_edit.setVisibility(View.GONE);
                    item_verification_code_edit.setVisibility(View.VISIBLE);
                }
                // The enable rule depends on the mode, so the button state must be recomputed
                // after every switch.
                refreshLoginBtn();
            } else if (id == R.id.btn_login) {//登录
                if (cb_protocol.isChecked()) {
                    // The current mode is read at click time, and again inside the deferred
                    // callback, so the login that runs matches the mode at the moment of agreeing.
                    if (isPwdLogin) pwdLogin();
                    else verificationCodeLogin();
                } else {
                    showProtocolDialog(new MyFunction() {
                        @Override
                        public void execute() {
                            cb_protocol.setChecked(true);
                            if (isPwdLogin) pwdLogin();
                            else verificationCodeLogin();
                        }
                    });
                }
            } else if (id == R.id.tv_goto_register) {//去注册
                gotoRegister();
            } else if (id == R.id.ll_goto_phone) {//去手机号登录
                if (cb_protocol.isChecked()) {
                    gotoPwdLogin();
                } else {
                    showProtocolDialog(new MyFunction() {
                        @Override
                        public void execute() {
                            cb_protocol.setChecked(true);
                            gotoPwdLogin();
                        }
                    });
                }
            } else if (id == R.id.ll_goto_sso || id == R.id.ll_goto_sso_s) {//去单点登录
                // Both SSO entry views lead to the same action.
                if (cb_protocol.isChecked()) {
                    gotoSSOLogin();
                } else {
                    showProtocolDialog(new MyFunction() {
                        @Override
                        public void execute() {
                            cb_protocol.setChecked(true);
                            gotoSSOLogin();
                        }
                    });
                }
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = (HxToolBar) root.findViewById(R.id.hx_toolbar);
        root_phone_layout = (LinearLayout) root.findViewById(R.id.root_phone_layout);
        root_wx_layout = (LinearLayout) root.findViewById(R.id.root_wx_layout);
        ll_wx_login = (LinearLayout) root.findViewById(R.id.ll_wx_login);
        ll_goto_phone = (LinearLayout) root.findViewById(R.id.ll_goto_phone);
        ll_goto_sso = (LinearLayout) root.findViewById(R.id.ll_goto_sso);
        ll_goto_sso_s = (LinearLayout) root.findViewById(R.id.ll_goto_sso_s);
        cb_protocol = (CheckBox) root.findViewById(R.id.cb_protocol);
        tv_protocol = (TextView) root.findViewById(R.id.tv_protocol);
        tv_goto_register = (TextView) root.findViewById(R.id.tv_goto_register);
        tv_switch = (TextView) root.findViewById(R.id.tv_switch);
        item_phone_edit = (HxPhoneEditText) root.findViewById(R.id.item_phone_edit);
        item_verification_code_edit = (HxVerificationCodeEditText) root.findViewById(R.id.item_verification_code_edit);
        item_pwd_edit = (HxPwdEditText) root.findViewById(R.id.item_pwd_edit);
        btn_login = (HxThemeButton) root.findViewById(R.id.btn_login);

        // The last argument false turns off signature checking for the created API object.
        // registerApp must run before any sendReq can reach WeChat.
        wxAPI = WXAPIFactory.createWXAPI(getContext(), cn.sellatec.hxsdk.HxContant.WX_APP_ID, false);
        wxAPI.registerApp(cn.sellatec.hxsdk.HxContant.WX_APP_ID);


        //初始化微信一键登录,单点登录按钮
        root_wx_layout.setVisibility(View.GONE);
        // The WeChat/SSO block is hidden and the phone form is shown at startup.
        root_phone_layout.setVisibility(View.VISIBLE);

        //处理用户隐私文本
        String textss = getString(R.string.log_in_agreements_2_check, getString(R.string.service_agreement),
                getString(R.string.privacy_policy));

        SpannableString spannableString = new SpannableString(textss);
        // Each title's position inside the formatted sentence fixes where its span goes. For
        // example, if the service title starts at index 10 and has 6 characters, the span covers
        // 10 to 16, end excluded. Both titles must appear in the formatted text: indexOf would
        // return -1, and setSpan rejects a negative start.
        int privacyMethodStart = textss.indexOf(getString(R.string.service_agreement));
        int privacyMethodend = privacyMethodStart + getString(R.string.service_agreement).length();
        setClickablePart(spannableString, privacyMethodStart, privacyMethodend,
                getString(R.string.service_agreement));

        int authNameStart = textss.indexOf(getString(R.string.privacy_policy));
        int authNameend = authNameStart + getString(R.string.privacy_policy).length();
        setClickablePart(spannableString, authNameStart, authNameend,
                getString(R.string.privacy_policy));
        // LinkMovementMethod is what sends taps to the ClickableSpans. The transparent highlight
        // stops the tapped range from flashing a background colour.
        tv_protocol.setText(spannableString);
        tv_protocol.setHighlightColor(Color.TRANSPARENT);
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setClickablePart(SpannableString spannableString, int start, int end, String text) {
        // Adds two spans over the same range: a blue foreground colour and a click handler. The
        // handler chooses the page by testing text, not by position, so callers must pass the
        // exact title string.
        int color = getContext().getResources().getColor(R.color.Blue);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        spannableString.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CustomWebViewActivity.class);
                // The tests run in order, so a text containing the service title always opens the
                // terms page even if it also contains another title. A text matching no branch
                // starts the web activity with no url or name extras.
                if (text.contains(getString(R.string.service_agreement))) {
                    intent.putExtra("url", cn.sellatec.hxsdk.HxContant.ServiceTerms);
                    intent.putExtra("name", getString(R.string.service_agreement));
                } else if (text.contains(getString(R.string.privacy_policy))) {
                    intent.putExtra("url", cn.sellatec.hxsdk.HxContant.PrivacyProtocol);
                    intent.putExtra("name", getString(R.string.privacy_policy));
                } else if (text.contains(getString(R.string.sv_agmt_prvy_policy_text_ap4))) {
                    intent.putExtra("url", cn.sellatec.hxsdk.HxContant.PrivacyProtocol);
                    intent.putExtra("name", getString(R.string.face_info));
                }
                // The activity is started from the fragment's host, so this needs the fragment to
                // be attached when the link is tapped.
                getActivity().startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Redraws the link in blue with no underline and no background, so it looks like
                // plain coloured text.
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;//设置点击后的颜色为透明
                ds.setColor(getContext().getResources().getColor(R.color.Blue));
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is inserted at either edge
        // of the range.
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    //页面初始化
    @Override
    protected void initData() {

        //检查更新
        if (!cn.sellatec.hxsdk.HxContant.isHasUpdateVersion) {
            // The static flag is set right after the check is started, so the update check runs
            // once per process, however many times this screen is created.
            VersionManager.getInstance().checkUpdate(false);
            cn.sellatec.hxsdk.HxContant.isHasUpdateVersion = true;
        }

        // Cached here and reused by later requests. The one-tap login reads machine id and system
        // name again at call time instead.
        machine_id = AppUtils.getMachineId(getContext());
        system_name = AppUtils.getSystemName(getContext());
        device = AppUtils.getDevice(getContext());
    }

    @Override
    protected void initListener() {

        // The toolbar's left icon opens the pre-login settings screen, not a back action.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoPreLoginSettings();
            }
        });
        ll_wx_login.setOnClickListener(this);
        ll_goto_phone.setOnClickListener(this);
        tv_goto_register.setOnClickListener(this);
        tv_switch.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        ll_goto_sso.setOnClickListener(this);
        ll_goto_sso_s.setOnClickListener(this);


        // Each of the three field listeners re-runs refreshLoginBtn, so the button state follows
        // every keystroke.
        item_phone_edit.setOnTextChangedListener(new HxPhoneEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                refreshLoginBtn();
            }
        });

        item_phone_edit.setOnAreaCodeClickListener(new HxPhoneEditText.OnAreaCodeClickListener() {
            @Override
            public void OnAreaCodeClick() {
                gotoSelectedAreaCode(getContext());
            }
        });


        // Tapping "get code" does not send an SMS directly. It opens the human check, and the SMS
        // is sent only when that check's event returns to onMessageEvent.
        item_verification_code_edit.setOnClickGetCodeListener(new HxVerificationCodeEditText.OnClickGetCodeListener() {
            @Override
            public void onClickGetCode() {
                gotoHumanMachineVerification();
            }
        });

        item_verification_code_edit.setOnTextChangedListener(new HxVerificationCodeEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence text) {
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
            public void onTextChanged(CharSequence text) {
                refreshLoginBtn();
            }
        });

        cb_protocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            }
        });


    }

    /**
     * 是否可以点击登录
     */
    private void refreshLoginBtn() {
        // Example: phone "13800000000" with a 7-character password leaves the button disabled; an
        // 8th character enables it. Only lengths are checked here, not the content.
        boolean isCanlogin;
        if (isPwdLogin) {
            isCanlogin = item_phone_edit.getText().length() > 0 && item_pwd_edit.getText().length() >= 8;
            if (isCanlogin) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
        } else {

            // In code mode, a code of 4 or more characters is enough; with 3 characters the button
            // stays disabled.
            isCanlogin = item_phone_edit.getText().length() > 0 && item_verification_code_edit.getText().length() >= 4;
            if (isCanlogin) {
                btn_login.setEnabled(true);
            } else {
                btn_login.setEnabled(false);
            }
            // The get-code control is enabled only while a phone number is typed, since the SMS
            // request sends that number.
            if (item_phone_edit.getText().length() > 0) {
                item_verification_code_edit.setEnable(true);
            } else {
                item_verification_code_edit.setEnable(false);
            }
        }
    }


    //初始化一键登录接口
    public void sdkInit(String sk) {
        // Builds the listener that turns a carrier token into an app login, then binds it to the
        // helper together with the SDK secret sk. Calling it again replaces both fields.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                try {
                    // Only the success code with a non-empty token sends a request. Other codes,
                    // empty tokens and parse errors end with no message to the user.
                    final TokenRet ret = TokenRet.fromJson(s);
                    //600000: 获取token成功
                    if ("600000".equals(ret.getCode())) {
                        if (!TextUtils.isEmpty(ret.getToken())) {
                            String accessToken = ret.getToken();
                            HXLoginFingerprintModel model = new HXLoginFingerprintModel();
                            model.setAccess_token(accessToken);//token
                            model.setMachine_id(AppUtils.getMachineId(getContext()));//机器码
                            model.setDevice(device);
                            model.setCbrand(cn.sellatec.hxsdk.HxContant.cbrand);
                            model.setApp_token(PreferencesManager.getPushToken(getContext()));
                            model.setSystem_name(AppUtils.getSystemName(getContext()));
                            // The token is exchanged for a session through loginOne, together with
                            // machine id, device, brand, push token and system name.
                            HXSdk.getInstance().getMeetingService().getHxHttpService().loginOne(model, new HttpSuccessCallBack() {
                                @Override
                                public void onSuccess(String recv_data) {
                                    Log.e("miki", "----一键登录成功");
                                    HxLoginRepModel loginRepModel = com.alibaba.fastjson.JSON.parseObject(recv_data, HxLoginRepModel.class);
                                    PreferencesManager.saveLoginUser(getContext(), loginRepModel);
                                    PreferencesManager.saveLoginTel(getContext(), loginRepModel.getTel());
                                    PreferencesManager.saveLoginMeetId(getContext(), loginRepModel.getMeet_id());
                                    Log.e("miki", "loginRepModel=getWx_open_id======" + loginRepModel.getWx_open_id());
                                    // Saved user, phone and meeting id are written before
                                    // navigating. is_register 0 goes to the organisation home; any
                                    // other value goes to the form for completing registration.
                                    // Both routes finish the host activity.
                                    if (loginRepModel.getIs_register() == 0) {
                                        gotoOrgHome();
                                    } else {
                                        gotoAddRegisterInfo();
                                    }
                                    // The carrier page is closed, and the listener detached, only
                                    // after the route has started, so the user never sees this
                                    // screen in between.
                                    mPhoneNumberAuthHelper.quitLoginPage();
                                    mPhoneNumberAuthHelper.setAuthListener(null);
                                }
                            }, new HttpFailureCallback() {
                                @Override
                                public void onFailure(HXHttpErrorModel errorModel) {
                                    // On failure the carrier page stays open with its spinner
                                    // hidden, so the user can try again from it.
                                    mPhoneNumberAuthHelper.hideLoginLoading();
                                    HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // A malformed token JSON is only printed; the carrier page is left as it is.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                HxLogUtils.w(TAG, "一键登录获取token失败：" + s);
                // On token failure the carrier page is closed and the listener detached, which
                // leaves this screen with the manual forms.
                mPhoneNumberAuthHelper.quitLoginPage();
                mPhoneNumberAuthHelper.setAuthListener(null);
            }
        };
        //获取授权认证管理实例
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getContext(), mTokenResultListener);
        // SDK logging is on, and the SDK secret is set before any environment check or token
        // request.
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(sk);

    }


    /**
     * Order matters: configAuthPage must register the layouts and UI config before getLoginToken
     * opens the authorisation page. The environment check and page flags are set first as well.
     */
    private void oneKeyLogin() {
        //检测当前设备上的环境是否支持当前认证方式。
        mPhoneNumberAuthHelper.checkEnvAvailable();
        //配置页面
        configAuthPage();
        //设置预登录过程中用户点击“切换到其它登录方式”按钮是否终止本次认证 取消预取号
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        //设置授权页是否使用自适应夜间模式。不使用该API，则默认使用接入方的夜间模式策略。
        mPhoneNumberAuthHelper.setAuthPageUseDayLight(true);
        //设置授权页横竖屏时是否授权页全屏展示。可以不设置，默认值为false。
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        //设置授权页横竖屏模式下是否隐藏导航栏。
        mPhoneNumberAuthHelper.keepAllPageHideNavigationBar();
        //旧版UI时，扩大协议勾选框的点击范围，不影响内部协议文字的点击。
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        // Waits at most 5000 ms for the token before the SDK reports failure through
        // onTokenFailed.
        getLoginToken(5000);

    }

    /**
     * Opens the authorisation page; the outcome comes back only through mTokenResultListener.
     */
    public void getLoginToken(int timeOut) {
        mPhoneNumberAuthHelper.getLoginToken(getContext(), timeOut);
    }

    private void configAuthPage() {
        // Clears any custom views and privacy layouts registered earlier, so that repeated calls
        // replace the setup instead of adding to it.
        mPhoneNumberAuthHelper.removeAuthRegisterXmlConfig();
        mPhoneNumberAuthHelper.removeAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.removePrivacyAuthRegisterViewConfig();
        mPhoneNumberAuthHelper.removePrivacyRegisterXmlConfig();

        // On API level 26 exactly, the page takes the orientation of the activity behind it; every
        // other level locks it to portrait driven by the sensor.
        int screenOrientation =
                Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                        ? ActivityInfo.SCREEN_ORIENTATION_BEHIND
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;

        //过渡进入动画
        String enterAnim = "in_activity";
        //过渡退出动画
        String exitAnim = "out_activity";
        //授权页自定义布局
        mPhoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_full_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // Inside the delegate, findViewById searches the inflated custom layout,
                        // not this fragment.
                        TextView textSlogan = (TextView) findViewById(R.id.tv_logo_title);
                        textSlogan.setText(getString(R.string.haoxin_meeting));
                        TextView switchButton = (TextView) findViewById(R.id.tv_switch);
                        switchButton.setText(getString(R.string.login_other_method));
                        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The close button and the "other method" button both quit the
                                // carrier page and detach the listener, which returns the user to
                                // this screen's own forms.
                                mPhoneNumberAuthHelper.quitLoginPage();
                                mPhoneNumberAuthHelper.setAuthListener(null);
                            }
                        });
                        switchButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mPhoneNumberAuthHelper.quitLoginPage();
                                mPhoneNumberAuthHelper.setAuthListener(null);
                            }
                        });
                    }
                }).build());

        //协议二次弹窗
        mPhoneNumberAuthHelper.addPrivacyRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.custom_privacy_port, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        TextView textcancel = (TextView) findViewById(R.id.tv_cancel);
                        textcancel.setText(getString(R.string.disagree));
                        textcancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // "Disagree" closes only the privacy pop-up and leaves the carrier
                                // page open.
                                mPhoneNumberAuthHelper.quitPrivacyPage();
                            }
                        });

                    }
                }).build());
        // Sets the text, sizes and colours of the carrier page and its privacy pop-up. The three
        // agreement links reuse the app's terms and privacy URLs, and the box starts unticked, so
        // the pop-up appears first and logs in on agree. The pop-up is 295 wide, and its agree
        // button is 147 wide and offset by 295 / 2 + 1, which integer division makes 147 + 1 =
        // 148.
        mPhoneNumberAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setAppPrivacyOne(getString(R.string.sv_agmt_prvy_policy_text_ap1), cn.sellatec.hxsdk.HxContant.ServiceTerms)
                .setAppPrivacyTwo(getString(R.string.sv_agmt_prvy_policy_text_ap2), cn.sellatec.hxsdk.HxContant.PrivacyProtocol)
                .setAppPrivacyThree(getString(R.string.sv_agmt_prvy_policy_text_ap4), cn.sellatec.hxsdk.HxContant.PrivacyProtocol)
                .setAppPrivacyColor(getContext().getColor(R.color.TertiaryColor), getContext().getColor(R.color.Blue))
                .setNavHidden(true)//隐藏导航栏
                .setLogoHidden(true)//隐藏logo
                .setSloganHidden(false)
                .setPrivacyOperatorIndex(2)
                .setPrivacyBefore(getString(R.string.i_already_read_and_agree))//协议栏内容前段自定义文字
                .setPrivacyConectTexts(new String[]{","})//使用分隔符作为协议栏页面之间的连接
                .setPrivacyEnd("")//协议栏内容末端自定义文字
                .setCheckBoxHeight(22)//勾选框高度
                .setCheckBoxWidth(22)
                .setSwitchAccHidden(true)//不显示切换账号
                .setProtocolGravity(Gravity.LEFT)
                .setPrivacyMargin(16)//协议栏距离屏幕左右两边的距离
                .setPrivacyState(false)//协议栏的选中状态
                .setPrivacyTextSize(14)
                .setCheckedImgPath("icon_pop_select")//协议栏复选框被选中状态下的图片资源
                .setUncheckedImgPath("pop_unselect")//协议栏复选框未被选中状态下的图片资源
                .setCheckboxHidden(false)
                .setLightColor(true)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(24)
                .setNumberTypeface(Typeface.DEFAULT_BOLD)
                .setNumFieldOffsetY(265)
                .setNumberColor(Color.BLACK)
                .setSloganOffsetY(300)
                .setAuthPageActIn(enterAnim, exitAnim)//启动授权页动画
                .setAuthPageActOut(enterAnim, exitAnim)//关闭授权页动画
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setScreenOrientation(screenOrientation)
                .setLogBtnOffsetY(362)
                .setLogBtnMarginLeftAndRight(16)
                .setLogBtnText(getString(R.string.local_number_2_signin))
                .setLogBtnTextSizeDp(17)
                .setLogBtnBackgroundPath("rounded_rectangle_brand100_radius10")//登录按钮背景
                .setLogBtnHeight(48)
                .setLogBtnWidth(-1)
                .setPrivacyAlertContentBackgroundColor(getContext().getColor(R.color.brand100))
                .setProtocolAction("cn.sellatec.hxsdk.protocolWeb")
                .setLogBtnToastHidden(true)
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.CENTER)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertOneColor(getContext().getColor(R.color.Blue))
                .setPrivacyAlertTwoColor(getContext().getColor(R.color.Blue))
                .setPrivacyAlertThreeColor(getContext().getColor(R.color.Blue))
                .setPrivacyAlertOperatorColor(getContext().getColor(R.color.brand100))
                .setPrivacyAlertWidth(295)
                .setPrivacyAlertHeight(191)
                .setPrivacyAlertCornerRadiusArray(new int[]{12, 12, 12, 12})
                .setPrivacyAlertTitleTextSize(17)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(15)
                .setPrivacyAlertContentBaseColor(getContext().getColor(R.color.black100))
                .setPrivacyAlertContentHorizontalMargin(16)
                .setPrivacyAlertContentAlignment(Gravity.LEFT)
                .setPrivacyAlertBtnTextColor(getContext().getColor(R.color.Blue))
                .setPrivacyAlertBtnGrivaty(new int[]{12, 11})
                .setPrivacyAlertBtnContent(getString(R.string.agree))
                .setPrivacyAlertBtnTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertBtnBackgroundImgPath("rounded_rectangle_white_radius7")
                .setPrivacyAlertBtnTextSize(17)
                .setPrivacyAlertBtnWidth(147)
                .setPrivacyAlertBtnHeigth(48)
                .setPrivacyAlertBtnOffsetX(295 / 2 + 1)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertTitleContent(getString(R.string.service_agreement_privacy_policy))
                .setPrivacyAlertBefore(getString(R.string.for_u_right_read_and_agree))
                .setPrivacyAlertEntryAnimation(enterAnim)
                .setPrivacyAlertExitAnimation(exitAnim)
                .create());
    }


    /**
     * 微信登录
     */
    private void accessAxLogin() {
        // The snsapi_userinfo scope asks WeChat for an authorisation code, which later returns as
        // a WEIXIN_LOGIN event.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Sends this activity's name as state so the reply can be linked to this screen; the
        // WEIXIN_LOGIN handler does not check it.
        req.state = getActivity().getLocalClassName(); //接受被分享的Activity的ClassName
        wxAPI.sendReq(req);
    }

    /**
     * 微信登录
     * @param code
     */
    private void wxLogin(String code) {
        // Sends the WeChat code and app id with the device data; the server exchanges the code
        // itself.
        HXLoginFingerprintModel model = new HXLoginFingerprintModel();
        model.setApp_token(PreferencesManager.getPushToken(getContext()));//推送token
        model.setMachine_id(machine_id);//机器码
        model.setDevice(device);
        model.setCbrand(cn.sellatec.hxsdk.HxContant.cbrand);
        model.setWx_app_id(cn.sellatec.hxsdk.HxContant.WX_APP_ID);
        model.setWx_code(code);
        model.setSystem_name(system_name);
        HXSdk.getInstance().getMeetingService().getHxHttpService().loginWx(model, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recv_data) {
                Log.e("miki", "----微信登录成功");
                HxLoginRepModel loginRepModel = com.alibaba.fastjson.JSON.parseObject(recv_data, HxLoginRepModel.class);
                PreferencesManager.saveLoginTel(getContext(), loginRepModel.getTel());
                PreferencesManager.saveLoginMeetId(getContext(), loginRepModel.getMeet_id());
                PreferencesManager.saveLoginUser(getContext(), loginRepModel);
                // is_bind 1 opens the password-login screen in bind mode and keeps this activity
                // open; any other value goes to the organisation home and finishes the activity.
                if (loginRepModel.getIs_bind() == 1) {//需要绑定
                    gotoBind(loginRepModel);
                } else {
                    gotoOrgHome();
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }

    /**
     * 密码登录
     */
    private void pwdLogin() {
        HXLoginFingerprintModel model = new HXLoginFingerprintModel();
        model.setTel(item_phone_edit.getText());
        // Only the MD5 hex of the typed password goes into the request, never the plain text.
        model.setPassword(MD5Util.md5(item_pwd_edit.getText()));
        model.setMachine_id(machine_id);//机器码
        model.setDevice(device);
        model.setCbrand(cn.sellatec.hxsdk.HxContant.cbrand);
        model.setApp_token(PreferencesManager.getPushToken(getContext()));//推送token
        model.setSystem_name(system_name);

        // The loading dialog is closed in both callbacks, so the screen is blocked only while the
        // request is in flight.
        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        //点击登录
        HXSdk.getInstance().getMeetingService().getHxHttpService().loginPassword(model, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recv_data) {
                Log.e("miki", "---===密码登录成功;getContext()=" + getContext());
                HxLoginRepModel loginRepModel = com.alibaba.fastjson.JSON.parseObject(recv_data, HxLoginRepModel.class);
                PreferencesManager.saveLoginTel(getContext(), loginRepModel.getTel());
                PreferencesManager.saveLoginMeetId(getContext(), loginRepModel.getMeet_id());
                PreferencesManager.saveLoginUser(getContext(), loginRepModel);

                // The response is saved to preferences before the dialog is closed and the next
                // screen starts. is_register 0 means the registration is complete.
                loadingDialog.dismiss();
                if (loginRepModel.getIs_register() == 0) {
                    gotoOrgHome();
                } else {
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
     * 验证码登录
     */
    private void verificationCodeLogin() {
        HXLoginFingerprintModel model = new HXLoginFingerprintModel();
        model.setTel(item_phone_edit.getText());
        model.setCode(item_verification_code_edit.getText());
        model.setMachine_id(machine_id);//机器码
        model.setApp_token(PreferencesManager.getPushToken(getContext()));//推送token
        model.setDevice(device);
        // Only this login sends the chosen area code, and it sends the cbrand field instead of
        // HxContant.cbrand.
        model.setArea_code(selectedCode);
        model.setSystem_name(system_name);
        model.setCbrand(cbrand);

        LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        //输入验证码点击登录
        HXSdk.getInstance().getMeetingService().getHxHttpService().loginVerificationCode(model, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recv_data) {
                Log.e("miki", "---验证码登录成功");

                HxLoginRepModel loginRepModel = com.alibaba.fastjson.JSON.parseObject(recv_data, HxLoginRepModel.class);
                PreferencesManager.saveLoginTel(getContext(), loginRepModel.getTel());
                PreferencesManager.saveLoginMeetId(getContext(), loginRepModel.getMeet_id());
                PreferencesManager.saveLoginUser(getContext(), loginRepModel);

                loadingDialog.dismiss();
                if (loginRepModel.getIs_register() == 0) {
                    gotoOrgHome();
                } else {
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
     * 发送验证码
     */
    private void sendVerificationCode(String actionCode) {
        // The get-code control is locked before the request, so repeated taps cannot send several
        // SMS messages at once.
        item_verification_code_edit.setEnable(false);
        HXSdk.getInstance().getMeetingService().getHxHttpService().sendVerificationCode(item_phone_edit.getText(), "login", "false", actionCode, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recv_data) {
                Log.e("miki", "----发送验证码=" + recv_data);
                // On success the field starts its countdown, which keeps the control locked until
                // it finishes.
                item_verification_code_edit.startSendCode();//倒计时
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                // On failure the control is unlocked right away so the user can ask again.
                item_verification_code_edit.setEnable(true);
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }


    /**
     * 跳转到组织页
     */
    private void gotoOrgHome() {
        // Finishing after navigating removes this screen from the back stack once login succeeds.
        RouterTable.startActivity(RouterTable.OrgHome).navigate(getActivity());
        getActivity().finish();
    }

    /**
     * 跳转到绑定账号页
     */
    private void gotoBind(HxLoginRepModel model) {
        //跳转到绑定页
        Bundle bundle = new Bundle();
        // Gives the password screen the WeChat session's access_token and open_id so it can link
        // the phone account to them.
        bundle.putBoolean("isBind", true);//是绑定
        bundle.putString("access_token", model.getAccess_token());//token
        bundle.putString("open_id", model.getOpen_id());//open_id
        RouterTable.startActivityWithBundle(RouterTable.PwdLogin, bundle).navigate(getActivity());
    }

    /**
     * 跳转登录前设置
     */
    private void gotoPreLoginSettings() {
        RouterTable.startActivity(RouterTable.PreLoginSettings).navigate(getActivity());
    }

    /**
     * 跳转到行为认证
     */
    private void gotoHumanMachineVerification() {
        Bundle bundle = new Bundle();
        // The human-check screen returns this name as message1, which onMessageEvent compares
        // before sending the SMS.
        bundle.putString("activityName", getActivity().getLocalClassName());
        RouterTable.startActivityWithBundle(RouterTable.HumanMachineVerification, bundle).navigate(getActivity());
    }

    /**
     * 跳转到密码登录
     */
    private void gotoPwdLogin() {
        RouterTable.startActivity(RouterTable.PwdLogin).navigate(getActivity());
    }

    /**
     * 跳转到sso登录
     */
    private void gotoSSOLogin() {
        RouterTable.startActivity(RouterTable.SSOLogin).navigate(getActivity());
    }

    /**
     * 跳转到注册
     */
    private void gotoRegister() {
        RouterTable.startActivity(RouterTable.Register).navigate(getActivity());
    }

    /**
     * 跳转到忘记密码
     */
    private void gotoForgetPwd() {
        Bundle bundle = new Bundle();
        // Prefills the reset screen with the typed number and the area code shown in the field.
        bundle.putString("tel", item_phone_edit.getText());//号码
        bundle.putString("areaCode", item_phone_edit.getAreaCode());//区号
        RouterTable.startActivityWithBundle(RouterTable.ForgetPwd, bundle).navigate(getActivity());
    }


    /**
     * 跳转到完善注册信息
     */
    private void gotoAddRegisterInfo() {
        RouterTable.startActivity(RouterTable.AddRegisterInfo).navigate(getActivity());
        // Finishes like gotoOrgHome, so back cannot return to the login form after a login that
        // needs more profile data.
        getActivity().finish();
    }

    //进入到选择国家区号
    void gotoSelectedAreaCode(Context mContext) {
        Bundle bundle = new Bundle();
        // Gives the picker the current code, and isPreLogin tells it that the call comes from the
        // login flow; the choice comes back as a SWITCH_AREA_CODE event.
        bundle.putString("areaCode", selectedCode);//区号
        bundle.putBoolean("isPreLogin", true);//登录前登录
        RouterTable.startActivityWithBundle(RouterTable.SelectAreaCode, bundle).navigate(mContext);
    }

    /**
     * 显示协议弹窗
     */
    private void showProtocolDialog(MyFunction func) {
        // Builds the same two clickable titles as the text under the form, but from a different
        // template, so both titles must appear in that template.
        String textss = getString(R.string.sv_agmt_prvy_policy_text, getString(R.string.service_agreement),
                getString(R.string.privacy_policy));

        SpannableString spannableString = new SpannableString(textss);
        int privacyMethodStart = textss.indexOf(getString(R.string.service_agreement));
        int privacyMethodend = privacyMethodStart + getString(R.string.service_agreement).length();
        setClickablePart(spannableString, privacyMethodStart, privacyMethodend, getString(R.string.service_agreement));

        int authNameStart = textss.indexOf(getString(R.string.privacy_policy));
        int authNameend = authNameStart + getString(R.string.privacy_policy).length();
        setClickablePart(spannableString, authNameStart, authNameend, getString(R.string.privacy_policy));
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.service_agreement_privacy_policy))
                .setSubTitle(spannableString)
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.disagree)
                .setPositiveButton(R.string.agree, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isShowCheck, DialogInterface dialog, int which) {
                        // Agreeing ticks the consent box and then runs the deferred action.
                        // Without agreement the action never runs.
                        cb_protocol.setChecked(true);
                        func.execute();
                    }

                });
        builder.show();
    }

    /**
     * Single-method callback that lets onClick pass the action to run once the user agrees in
     * showProtocolDialog.
     */
    @FunctionalInterface
    public interface MyFunction {
        void execute();
    }
}
