/*
 * Drives the forgot-password step, which collects a phone number and an SMS code and then routes
 * to the reset-password page. Asking for a code first opens the human-machine verification page
 * and passes this activity's class name. The result comes back as an EventBus event, and only a
 * matching event triggers the HTTP send through HXSdk. Area-code choice works the same way: the
 * picker is opened through the router, and the new code arrives as a SWITCH_AREA_CODE event. The
 * fragment listens on the bus from onActivityCreated until onDestroyView.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.ForgetPwd;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxPhoneEditText;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.HxVerificationCodeEditText;
import cn.sellatec.wohuiyi.R;

import com.hx.hx_org_module.respModel.HXTelCodeModel;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 忘记密码页面
 */
public class ForgetPwdFragment extends BaseFragment {
    private View root;
    private HxToolBar hx_toolbar;//标题栏
    private HxPhoneEditText item_phone_edit;//手机号码框
    private HxVerificationCodeEditText item_verification_code_edit;//验证码
    private HxThemeButton btn_next;//下一步按钮
    /**
     * machine_id starts empty and is replaced with the device's ANDROID_ID in onActivityCreated;
     * cbrand holds the device brand from Build.BRAND.
     */
    private String machine_id="",cbrand = android.os.Build.BRAND;
    /**
     * Holds +86 until initData copies the caller's areaCode or a SWITCH_AREA_CODE event arrives;
     * the picker also receives it as the current choice.
     */
    private String selectedCode = "+86"; // 区号

    public static ForgetPwdFragment newInstance() {

        return new ForgetPwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_forget_pwd,container,false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
//        初始化页面
        super.onActivityCreated(savedInstanceState);
        machine_id = Settings.Secure.getString(getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Registering here and unregistering in onDestroyView ties bus delivery to the view's
        // lifetime, so events posted outside that window are not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so the handler can update the phone and
     * code views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {

        // Verification results go to every subscriber, so message1 is compared with this
        // activity's local class name, the value sent as activityName in
        // gotoHumanMachineVerification. Only a match sends the SMS code, using message2 as the
        // action code.
        if(event.getMessage_code() == MessageConstant.HUMAN_MACHINE_VERIFCATION){
            Log.e("miki","ForgetPwdFragment----接收到行为验证码");
            //判断是哪个页面的验证码
            if(this.getActivity().getLocalClassName().equals(
                    event.getMessage1().toString())){
                //发送验证码
                sendVerificationCode(event.getMessage2().toString());
            }
        }
        else if(event.getMessage_code() == MessageConstant.SWITCH_AREA_CODE){
            Log.e("miki","忘记密码收到了切换区号的消息");
            // The cast relies on SWITCH_AREA_CODE events carrying an HXTelCodeModel; the new code
            // is kept for later picker launches and shown in the phone field.
            HXTelCodeModel hxTelCodeModel = (HXTelCodeModel) event.getMessage();
            selectedCode = hxTelCodeModel.getNewCode();
            item_phone_edit.setAreaCode(selectedCode);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue comes from BaseFragment; when it is false, the click is ignored after
        // the base handling.
        if (isShouldContinue) {
            switch (v.getId()) {
                case R.id.btn_next:
                    item_verification_code_edit.endSendCode();
                    gotoResetPwd();
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        //标题栏
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        //手机号码
        item_phone_edit = root.findViewById(R.id.item_phone_edit);
        //验证码
        item_verification_code_edit = root.findViewById(R.id.item_verification_code_edit);
        //下一步按钮
        btn_next = root.findViewById(R.id.btn_next);
    }

    /**
     * Uses the views found in initView, so initView must run first; both text listeners call
     * refreshLoginBtn, so the button state follows every edit.
     */
    @Override
    protected void initListener() {
//        返回上一页
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
//        手机号输入框监听
        item_phone_edit.setOnTextChangedListener(new HxPhoneEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshLoginBtn();
            }
        });
        //点击区号
        item_phone_edit.setOnAreaCodeClickListener(new HxPhoneEditText.OnAreaCodeClickListener() {
            @Override
            public void OnAreaCodeClick() {
                gotoSelectedAreaCode(getContext());
            }
        });
//       验证码按钮点击监听
        item_verification_code_edit.setOnClickGetCodeListener(new HxVerificationCodeEditText.OnClickGetCodeListener() {
            @Override
            public void onClickGetCode() {
                //先进行人机验证
                gotoHumanMachineVerification();
            }
        });
//        验证码输入框监听
        item_verification_code_edit.setOnTextChangedListener(new HxVerificationCodeEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshLoginBtn();
            }
        });
//        下一步监听
        btn_next.setOnClickListener(this);
    }

    @Override
    protected void initData() {
//        接收传递过来的数据
        Intent intent = getActivity().getIntent();
        // The extras are expected to hold tel and areaCode; the phone field is pre-filled and
        // selectedCode is overwritten with the passed code.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            String tel = bundle.getString("tel");
            //填充手机号码
            item_phone_edit.setText(tel);
            //区号赋值
            selectedCode = bundle.getString("areaCode");
            item_phone_edit.setAreaCode(selectedCode);

        }
    }
    /**
     * 刷新下一步按钮
     */
    private void refreshLoginBtn() {
        // Next is enabled only when the phone field is non-empty and the code has at least four
        // characters. For example, phone 13800000000 with code 123 stays disabled, and a fourth
        // digit enables it. The code field is enabled only while a phone number is present.
        if (item_phone_edit.getText().length() > 0 &&
                item_verification_code_edit.getText().length() >= 4) {
            btn_next.setEnabled(true);
        } else {
            btn_next.setEnabled(false);
        }
        item_verification_code_edit.setEnable(item_phone_edit.getText().length() > 0);
    }

    /**
     * 发送验证码
     *
     * @param actionCode 行为验证码
     */
    private void sendVerificationCode(String actionCode) {
        // The code field is disabled while the request is in flight so that a second send cannot
        // start. Failure re-enables it and shows the server message; success hands over to
        // startSendCode.
        item_verification_code_edit.setEnable(false);
        HXSdk.getInstance().getMeetingService().getHxHttpService().sendVerificationCode(item_phone_edit.getText(),
                "change_pwd", "false",actionCode, new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String responseStr) {
                        Log.e("miki", "----忘记密码发送验证码=" + responseStr);
                        item_verification_code_edit.startSendCode();
                    }
                }, new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel hxHttpErrorModel) {
                        item_verification_code_edit.setEnable(true);
                        HxToast.showIconToast(getContext(), R.drawable.tips_fail, hxHttpErrorModel.getMessage());
                    }
                });
    }
    /**
     * 跳转至选择国家代码
     */
    void gotoSelectedAreaCode(Context context){
        Bundle bundle =new Bundle();
        // The picker receives the current code and isPreLogin true; its choice returns as a
        // SWITCH_AREA_CODE event handled in onMessageEvent, not as an activity result.
        bundle.putString("areaCode",selectedCode);
        bundle.putBoolean("isPreLogin",true);
        RouterTable.startActivityWithBundle(RouterTable.SelectAreaCode,bundle).navigate(context);
    }
    /**
     * 跳转至人机验证
     */
    private void gotoHumanMachineVerification() {
        Bundle bundle =new Bundle();
        // This name is the key onMessageEvent matches, so the returned action code reaches only
        // the page that asked for it.
        bundle.putString("activityName",this.getActivity().getLocalClassName());
        RouterTable.startActivityWithBundle(RouterTable.HumanMachineVerification,bundle).navigate(getActivity());
    }
    /**
     * 跳转至重置密码
     */
    private void gotoResetPwd() {
        Bundle bundle =new Bundle();
        bundle.putString("verificationCode",item_verification_code_edit.getText());
        bundle.putString("phone",item_phone_edit.getText());
        RouterTable.startActivityWithBundle(RouterTable.ResetPwd,bundle).navigate(getActivity());
    }
}
