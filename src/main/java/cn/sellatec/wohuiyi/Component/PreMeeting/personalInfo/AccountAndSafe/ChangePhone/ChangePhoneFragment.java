/*
 * Runs the change-phone screen in two stages. The user first proves they own the signed-in account
 * by password, SMS code or WeChat, then enters a new number and its own SMS code to rebind. Taps
 * on HxSelectVerifyLayout are forwarded to ChangePhoneViewModel, and its LiveData results come
 * back through observers that switch the widget's state. Results from the human-machine
 * verification screen and from WeChat authorisation arrive as EventBus MessageEvents. They are
 * matched to this page by the host activity's local class name. The event subscription runs from
 * onActivityCreated, after the view model exists, until onDestroyView.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangePhone;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.HxBindStatus;
import cn.sellatec.wohuiyi.Core.HxSelectVerifyLayout;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.MD5Util;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChangePhoneFragment extends BaseFragment {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so its LiveData values outlive a
     * recreated view and are delivered again to the new observers.
     */
    private ChangePhoneViewModel mViewModel;

    public static ChangePhoneFragment newInstance() {
        return new ChangePhoneFragment();
    }

    private View root;
    private HxToolBar hx_toolbar;
    /**
     * Composite verification widget holding both stages; its getters supply the SMS codes,
     * password and new number sent to the view model.
     */
    private HxSelectVerifyLayout item_select_verify;
    /**
     * Created in initView and shared with the widget and accessAxLogin, so both use the same
     * WeChat app registration.
     */
    private IWXAPI wxAPI;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_change_phone, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        mViewModel = new ViewModelProvider(this).get(ChangePhoneViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Registered only after mViewModel is assigned, because onMessageEvent calls straight into
        // it; the matching unregister is in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, which the widget updates and the view model's
     * LiveData.setValue calls both require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // The event carries the code type in getMessage, the requesting page's local class name in
        // getMessage1, and an extra value in getMessage2 that is passed on unchanged as the last
        // argument of sendVerificationCode.
        if (event.getMessage_code() == MessageConstant.HUMAN_MACHINE_VERIFCATION) {  //人机验证码接受
            Log.e("hxdebug","CancelAccountFragment--接收到行为验证码;event.getMessage()="+event.getMessage());
            // Acts only when the class name matches the one gotoHumanMachineVerification put in
            // its bundle; events for other pages are ignored.
            if (getActivity().getLocalClassName().equals(event.getMessage1().toString())) {
                // Code type "login" sends the SMS to the current number shown in the widget, and
                // any other type, such as this page's "update_tel", sends it to the new number
                // typed for rebinding.
                mViewModel.sendVerificationCode(getContext(),
                        event.getMessage().toString(),
                        "login".equals(event.getMessage().toString())?item_select_verify.getPhone():item_select_verify.getBindPhone(),
                        event.getMessage2().toString()
                        );
            }
        } else if (event.getMessage_code() == MessageConstant.WEIXIN_LOGIN) {  //微信登陆
            Log.e("hxdebug", "MessageConstant.WEIXIN_LOGIN"+getActivity().getLocalClassName());
            // A non-null message is the WeChat authorisation code and is used only when
            // getMessage1 equals this activity's class name, the same value accessAxLogin sends as
            // the request state. A null message marks the attempt as failed whatever the page, and
            // non-null codes for other pages are ignored.
            if (event.getMessage()!=null&&event.getMessage1().equals(getActivity().getLocalClassName())) {
                mViewModel.verifyAccountByWx(getContext(),event.getMessage().toString(), HxContant.WX_APP_ID);
            } else if (event.getMessage() == null) {
                mViewModel.setIsVerifySuccess(HxBindStatus.Verify_WX_Fail);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches the allowed verification methods on every resume; until the reply comes, the
        // widget keeps the seeded default of 1 or the last values fetched.
        mViewModel.getVerifyAccountMethod(getContext());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_select_verify = root.findViewById(R.id.item_select_verify);
        item_select_verify.setTitle(R.string.change_cellphone_number);
        // Prefills the stored login number and area code, so the first stage verifies the
        // signed-in account.
        item_select_verify.setPhone(PreferencesManager.getLoginTel(getContext()));
        item_select_verify.setAreaCode(PreferencesManager.getLoginUser(getContext()).getArea_code());
        item_select_verify.setVeriftType(HxSelectVerifyLayout.CHANGE_PHONE);
        wxAPI = WXAPIFactory.createWXAPI(getContext(), HxContant.WX_APP_ID, false);
        item_select_verify.setWXApi(wxAPI);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow first steps back inside the widget and closes the activity only
                // when the widget has no previous step left.
                if (item_select_verify.isCanPreviousStep()) {
                    item_select_verify.toBack();
                } else {
                    getActivity().finish();
                }
            }
        });
        item_select_verify.setOnNextClickListener(new HxSelectVerifyLayout.OnNextClickListener() {
            @Override
            public void OnNextClick(boolean isPasswordLogin) {
                if (isPasswordLogin) {
                    // The password is MD5-hashed before it leaves the page, and the number comes
                    // from the stored login preferences, not from the widget.
                    mViewModel.verifyAccountByPwd(PreferencesManager.getLoginTel(getContext()),
                            MD5Util.md5(item_select_verify.getPassword()),
                            getContext()
                    );
                } else {
                    mViewModel.verifyAccountByCode(PreferencesManager.getLoginTel(getContext()),item_select_verify.getCode(),getContext());
                }
            }
        });
        item_select_verify.setOnWeChatClickListener(new HxSelectVerifyLayout.OnWeChatClickListener() {
            @Override
            public void OnWeChatClick() {
                // Status becomes in-progress before the WeChat request goes out; the result
                // arrives later as a WEIXIN_LOGIN event in onMessageEvent.
                mViewModel.setIsVerifySuccess(HxBindStatus.Verify_WX_ING);
                accessAxLogin();
            }
        });

        // The code type given here returns in the verification event and decides both which number
        // receives the SMS and which countdown starts: "login" leads to 0 and startSendCode,
        // "update_tel" leads to 1 and startBindSendCode.
        item_select_verify.setOnGetVerificationCodeClickListener(new HxSelectVerifyLayout.OnGetVerificationCodeClickListener() {
            @Override
            public void OnGetVerificationCodeClick() {
                //获取登陆验证码
                mViewModel.gotoHumanMachineVerification(getActivity(), "login");
            }
        });
        item_select_verify.setOnGetVerificationCodeForBindClickListener(new HxSelectVerifyLayout.OnGetVerificationCodeForBindClickListener() {
            @Override
            public void OnGetVerificationCodeClick() {
                //获取换绑验证码
                mViewModel.gotoHumanMachineVerification(getActivity(), "update_tel");
            }
        });
        item_select_verify.setOnAreaCodeClickListener(new HxSelectVerifyLayout.OnAreaCodeClickListener() {
            @Override
            public void OnGetVerificationCodeClick() {
                //获取区号

            }
        });
        item_select_verify.setOnBindClickListener(new HxSelectVerifyLayout.OnBindClickListener() {
            @Override
            public void OnBindClick() {
                Log.e("hxdebug","点击绑定");
                // Submits the rebind SMS code with the new number; on success the view model ends
                // the flow with a forced re-login.
                mViewModel.changeTel(getActivity(), item_select_verify.getBindCode(), item_select_verify.getBindPhone());
            }
        });
        item_select_verify.setGotoSetPwdClickListener(new HxSelectVerifyLayout.OnGotoSetPwdClickListener() {
            @Override
            public void OnGotoSetPwdClick() {
                mViewModel.gotoChangePwd(getContext());
            }
        });
        item_select_verify.setOnGotoBindWxClickListener(new HxSelectVerifyLayout.OnGotoBindWxClickListener() {
            @Override
            public void OnGotoBindWxClick() {
                mViewModel.gotoMyWeChat(getContext());
            }
        });
        // The receiver's getter seeds -1 when the value is empty, so the value is already non-null
        // when skipRetained is initialised, and the first delivery after observe is always
        // dropped. A 0 or 1 left in the view model from an earlier view therefore never restarts a
        // countdown; only new sends do.
        mViewModel.getVerificationCodeUpdate().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            //已保留的旧值不再触发倒计时
            private boolean skipRetained = mViewModel.getVerificationCodeUpdate().getValue() != null;

            @Override
            public void onChanged(Integer integer) {
                if (skipRetained) {
                    skipRetained = false;
                    return;
                }
                // 0 means a login-code SMS went out and starts the first-stage countdown, 1 means
                // the rebind SMS went out, and any other value, such as the seed -1, does nothing.
                if(integer == 0){
                    item_select_verify.startSendCode();
                }else if( integer == 1){
                    item_select_verify.startBindSendCode();
                }
            }
        });
        // The three method flags pass to the widget unchanged; their values come from the server
        // reply or the default of 1.
        mViewModel.getIsCanPassword().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                item_select_verify.setIsCanPassword(integer);
            }
        });
        mViewModel.getIsCanTel().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                item_select_verify.setIsCanTel(integer);
            }
        });
        mViewModel.getIsCanWeChat().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                item_select_verify.setIsCanWeChat(integer);
            }
        });
        mViewModel.getIsVerifySuccess().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Maps HxBindStatus values to widget states: the WeChat values drive the WeChat
                // option, while password or SMS success reveals the rebind stage.
                // Verify_Status_NONE and any other value leave the widget as it is.
                if(integer == HxBindStatus.Verify_WX_Success){
                    item_select_verify.setWxVerifySuccess();
                }else if(integer == HxBindStatus.Verify_Status_PASSORD_CODE_Success){
                    item_select_verify.setShowBind(true);
                }else if(integer == HxBindStatus.Verify_WX_Fail ){
                    item_select_verify.setWxVerifyFail();
                }else if(integer == HxBindStatus.Verify_WX_ING){
                    item_select_verify.setWxVerifyIng();
                }else if(integer == HxBindStatus.Verify_Status_NONE){

                }else {

                }
            }
        });
    }
    private void accessAxLogin() {
        // Asks WeChat for authorisation with scope snsapi_userinfo, and sets the state to this
        // activity's local class name, the key that onMessageEvent compares WEIXIN_LOGIN events
        // against.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = getActivity().getLocalClassName();
        wxAPI.sendReq(req);
    }

}
