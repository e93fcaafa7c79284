/*
 * Runs a two-step password change inside one view. Step one (ll_verify) obtains an SMS code and
 * step two (ll_reset) takes the new password; the steps are swapped by toggling visibility, and
 * iv_two's background marks which step is active. Tapping get-code first opens the human–machine
 * verification page through the ViewModel. When that page's EventBus message returns for this
 * activity, the fragment asks the ViewModel to send the code, and the ViewModel's LiveData then
 * starts the countdown. Text listeners enable Next at four code characters and Finish at eight
 * password characters, and Finish hands both values to the ViewModel.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangePwd;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxPwdEditText;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.HxVerificationCodeEditText;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改密码-Fragment
 */
public class ChangePwdFragment extends BaseFragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this); it owns the send-code state and
     * every network call of the screen.
     */
    private ChangePwdViewModel mViewModel;

    private HxToolBar hx_toolbar;
    private LinearLayout ll_verify;
    private LinearLayout ll_reset;
    private TextView iv_two;
    private TextView tv_phone_area_code;
    private TextView tv_phone_number;
    private HxVerificationCodeEditText item_verification_code_edit;
    private HxThemeButton btn_next;
    private HxPwdEditText item_pwd_edit;
    private HxThemeButton btn_finish;
    private View root;

    public static ChangePwdFragment newInstance() {
        return new ChangePwdFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_change_pwd, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Assigned before registering with EventBus below, because onMessageEvent calls mViewModel
        // as soon as a verification event is delivered.
        mViewModel = new ViewModelProvider(this).get(ChangePwdViewModel.class);
        super.onActivityCreated(savedInstanceState);

        // 注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onActivityCreated, so a destroyed view stops receiving events
        // and a recreated view registers again.
        EventBus.getDefault().unregister(this); // 解注册
    }

    /**
     * Runs on the main thread. Only the verification-done code is handled, and only when message1
     * equals this activity's local class name, the same value gotoHumanMachineVerification put in
     * the bundle as activityName; message2 is passed on as the action code, together with the
     * stored login phone and the type change_pwd.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event){
        // 24：行为验证完成
        if (event.getMessage_code() == MessageConstant.HUMAN_MACHINE_VERIFCATION){
            Log.e("rina", "ChangePwdFragment--接收到行为验证码");
            if(getActivity().getLocalClassName().equals(event.getMessage1().toString())){
                mViewModel.sendVerificationCode(getContext(),"change_pwd",PreferencesManager.getLoginTel(getContext()),event.getMessage2().toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (isShouldContinue){
            int id = v.getId();
            // Next does not check the code; it only moves to step two, and the code reaches the
            // server together with the new password on Finish.
            if (id == R.id.btn_next) {
                //跳下一页
                ll_verify.setVisibility(View.GONE);
                ll_reset.setVisibility(View.VISIBLE);

                // Marks step two as reached; the toolbar back handler restores circle_gray5 when
                // returning to step one.
                iv_two.setBackgroundResource(R.drawable.circle_brand100);

            } else if (id == R.id.btn_finish) {
                //修改密码
                mViewModel.changePassword(getActivity(),item_verification_code_edit.getText(),item_pwd_edit.getText());
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        iv_two = root.findViewById(R.id.iv_two);
        ll_verify = root.findViewById(R.id.ll_verify);
        ll_reset = root.findViewById(R.id.ll_reset);
        tv_phone_area_code = root.findViewById(R.id.tv_phone_area_code);
        tv_phone_number = root.findViewById(R.id.tv_phone_number);

        item_verification_code_edit = root.findViewById(R.id.item_verification_code_edit);
        btn_next = root.findViewById(R.id.btn_next);

        item_pwd_edit = root.findViewById(R.id.item_pwd_edit);
        btn_finish = root.findViewById(R.id.btn_finish);

        //验证码激活
        item_verification_code_edit.setEnable(true);

        // The area code comes from the stored login user, and the phone is shown masked by
        // AppUtils.maskPhoneNumber; the unmasked stored number is what the send-code and
        // change-password calls use.
        tv_phone_area_code.setText(PreferencesManager.getLoginUser(getContext()).getArea_code());
        tv_phone_number.setText(AppUtils.maskPhoneNumber(PreferencesManager.getLoginTel(getContext())));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back depends on the step: from step two it returns to step one and resets the
                // indicator, keeping the entered text, and from step one it closes the activity.
                if (ll_reset.getVisibility() == View.VISIBLE){
                    ll_reset.setVisibility(View.GONE);
                    ll_verify.setVisibility(View.VISIBLE);

                    iv_two.setBackgroundResource(R.drawable.circle_gray5);
                }else{
                    getActivity().finish();
                }
            }
        });

        btn_next.setOnClickListener(this);
        btn_finish.setOnClickListener(this);

        //获取验证码监听，先走行为验证
        item_verification_code_edit.setOnClickGetCodeListener(new HxVerificationCodeEditText.OnClickGetCodeListener() {
            @Override
            public void onClickGetCode() {
                // No code is requested here; the send only happens after the verification page
                // reports back through onMessageEvent.
                mViewModel.gotoHumanMachineVerification(getActivity());
            }
        });
        item_verification_code_edit.setOnTextChangedListener(new HxVerificationCodeEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                //验证码输入监听
                refreshNextBtn();
            }
        });

        item_pwd_edit.setOnTextChangedListener(new HxPwdEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                //输入监听
                refreshFinishBtn();
            }
        });

        //验证码变化监听
        mViewModel.getVerificationCodeUpdate().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            //已保留的旧值不再触发倒计时
            private boolean skipRetained = mViewModel.getVerificationCodeUpdate().getValue() != null;

            @Override
            public void onChanged(Integer integer) {
                // The receiver call in observe(...) has already turned a null value into -1, so
                // skipRetained is always true and the first value LiveData replays on observing is
                // dropped; for example, a 0 kept in the ViewModel after the view is recreated does
                // not restart the countdown, while a later setValue(0) from a new send does.
                if (skipRetained) {
                    skipRetained = false;
                    return;
                }
                // -1 is the initial no-send state and 0 is set after each successful send;
                // setValue dispatches even an unchanged value, so a second send restarts the
                // countdown too.
                if(integer != -1){
                    //有变化
                    Log.e("rina", "getVerificationCodeUpdate="+integer);
                    //倒计时
                    item_verification_code_edit.startSendCode();
                }
            }
        });
    }

    /**刷新下一步按钮*/
    private void refreshNextBtn(){
        // Only the length is checked: "123" leaves Next disabled, and "1234" enables it.
        if (item_verification_code_edit.getText().length()>=4) {
            //满足
            btn_next.setEnabled(true);
        }else {
            btn_next.setEnabled(false);
        }
    }
    /**刷新完成按钮*/
    private void refreshFinishBtn(){
        // The format itself is checked later by AppUtils.validatePassword in the ViewModel, so a
        // long password with the wrong format still enables Finish.
        if (item_pwd_edit.getText().length()>=8) {
            //满足
            btn_finish.setEnabled(true);
        }else {
            btn_finish.setEnabled(false);
        }
    }

}
