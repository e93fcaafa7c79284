/*
 * Registers a new account by phone number and SMS code. Tapping get code first opens a
 * human-machine verification screen tagged with this activity's class name. Its result comes back
 * as an EventBus message, and only then is a code requested for that phone with the reg purpose.
 * Area-code changes also arrive as EventBus messages, so the subscription must stay open while the
 * user is away on those screens. register builds a request from both fields, device details and
 * the selected area code, stores the returned login data in preferences, and then opens the
 * add-register-info screen.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.Register;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxPhoneEditText;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxVerificationCodeEditText;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hx_org_module.respModel.HXTelCodeModel;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterFragment extends BaseFragment {

    private View root;
    private LinearLayout ll_back;
    private HxPhoneEditText item_phone_edit;
    private HxVerificationCodeEditText item_verification_code_edit;
    private HxThemeButton btn_register;
    /**
     * Receives the device's ANDROID_ID from Settings.Secure in initData.
     */
    private String machine_id = "";
    /**
     * Area code sent with registration; it starts as +86 and changes only when a SWITCH_AREA_CODE
     * event arrives.
     */
    private String selectedCode = "+86";

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_register, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This call is paired with unregister in onDestroyView; registering the same subscriber
        // twice without that unregister makes EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // 24: 行为验证结果, 21: 切换区号
        if (messageEvent.getMessage_code() == MessageConstant.HUMAN_MACHINE_VERIFCATION) {
            Log.e("miki","RegisterFragment====接收到行为验证码");
            // Acts only when message1 equals this activity's local class name, the value sent as
            // activityName in gotoHumanMachineVerification, so results meant for other screens are
            // dropped; message2 is passed on as valiCode.
            if (getActivity().getLocalClassName().equals(messageEvent.getMessage1().toString())) {
                sendVerificationCode(messageEvent.getMessage2().toString());
            }

        } else if (messageEvent.getMessage_code() == MessageConstant.SWITCH_AREA_CODE) {
            Log.e("miki","登录收到了切换区号的消息");
            // The payload is cast to HXTelCodeModel; its new code replaces selectedCode and is
            // shown on the phone field, so the next register call sends it.
            HXTelCodeModel model = (HXTelCodeModel) messageEvent.getMessage();
            selectedCode = model.getNewCode();
            item_phone_edit.setAreaCode(selectedCode);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks do nothing unless the inherited isShouldContinue flag is set.
        if (isShouldContinue) {
            switch (v.getId()) {
                case R.id.ll_back:
                    getActivity().finish();
                    break;

                case R.id.btn_register:
                    // endSendCode runs on the code field before every register attempt, whatever
                    // the request later returns.
                    item_verification_code_edit.endSendCode();
                    register();
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        ll_back = root.findViewById(R.id.ll_back);
        item_phone_edit = root.findViewById(R.id.item_phone_edit);
        item_verification_code_edit = root.findViewById(R.id.item_verification_code_edit);
        btn_register = root.findViewById(R.id.btn_register);
    }

    @Override
    protected void initListener() {
        ll_back.setOnClickListener(this);
        btn_register.setOnClickListener(this);

        // Edits to either field re-run refreshLoginBtn, so the register button and the get-code
        // control follow the current text after each change.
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

        // Get code does not request an SMS directly; it opens the verification screen, and the
        // request is made only when that screen's result event arrives.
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
    }


    @Override
    protected void initData() {
        machine_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }


    private void sendVerificationCode(String valiCode) {
        // Disabled while the request is in flight; of the two callbacks, only the failure branch
        // turns the control back on.
        item_verification_code_edit.setEnable(false);

        HXSdk.getInstance().getMeetingService().getHxHttpService().sendVerificationCode(
                item_phone_edit.getText(), "reg", "false", valiCode, new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {
                        Log.e("miki", "----发送验证码=" + recvData);

                        // 成功后开启倒计时
                        item_verification_code_edit.startSendCode();
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        item_verification_code_edit.setEnable(true);
                        // 显示错误提示
                        HxToast.showIconToast(getContext(),R.drawable.tips_fail,errorModel.getMessage());
                    }
                });
    }

    private void refreshLoginBtn() {
        // Register needs a non-empty phone and a code of at least four characters, while get code
        // needs a phone longer than four. For phone 1380 and code 123456, register is enabled but
        // get code is not, because a length of 4 is not greater than 4.
        if (item_phone_edit.getText().length() > 0 && item_verification_code_edit.getText().length() >=4) {
            btn_register.setEnabled(true);
        } else {
            btn_register.setEnabled(false);
        }
        item_verification_code_edit.setEnable(item_phone_edit.getText().length() > 4 ? true : false);
    }


    private void register() {

        // The request reuses HXLoginFingerprintModel, filled with the code, phone and area code
        // plus device details from AppUtils.
        HXLoginFingerprintModel model = new HXLoginFingerprintModel();
        model.setCode(item_verification_code_edit.getText());
        model.setCbrand(HxContant.cbrand);
        model.setTel(item_phone_edit.getText());
        model.setApp_token("");
        model.setMachine_id(AppUtils.getMachineId(getContext()));
        model.setSystem_name(AppUtils.getSystemName(getContext()));
        model.setDevice(AppUtils.getDevice(getContext()));
        model.setArea_code(selectedCode);

        // A loading dialog is shown for the request, and both callbacks dismiss it.
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();

        HXSdk.getInstance().getMeetingService().getHxHttpService().register(model, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki", "---注册结果recvData=" + recvData);

                // The reply is parsed as HxLoginRepModel; its tel and meet_id are saved
                // separately, and the whole model is saved as the login user before moving on.
                HxLoginRepModel loginRepModel = JSON.parseObject(recvData, HxLoginRepModel.class);
                PreferencesManager.saveLoginTel(getContext(), loginRepModel.getTel());
                PreferencesManager.saveLoginMeetId(getContext(), loginRepModel.getMeet_id());
                PreferencesManager.saveLoginUser(getContext(), loginRepModel);

                loadingDialog.dismiss();
                // The fragment does not finish here; the add-register-info screen is opened on top
                // of it.
                gotoAddRegisterInfo();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                loadingDialog.dismiss();
                HxToast.showIconToast(getContext(),R.drawable.tips_fail,errorModel.getMessage());
            }
        });
    }

    /**
     * Opens the area-code picker with the current code and isPreLogin set; a new choice reaches
     * this fragment only through the SWITCH_AREA_CODE event handled in onMessageEvent.
     */
    void gotoSelectedAreaCode(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("areaCode", selectedCode);
        bundle.putBoolean("isPreLogin", true);

        RouterTable.startActivityWithBundle(RouterTable.SelectAreaCode, bundle).navigate(context);

    }

    //跳转到行为验证
    private void gotoHumanMachineVerification() {
        Bundle bundle = new Bundle();
        // onMessageEvent compares message1 against the class name sent here to decide whether to
        // accept the result.
        bundle.putString("activityName", getActivity().getLocalClassName());

        RouterTable.startActivityWithBundle(RouterTable.HumanMachineVerification, bundle).navigate(getActivity());
    }

    private void gotoAddRegisterInfo() {
        RouterTable.startActivity(RouterTable.AddRegisterInfo).navigate(getActivity());
    }


}
