/*
 * Drives a two-stage change of the account's bound WeChat. First the user proves identity by
 * password, SMS code or a WeChat authorization, then a second WeChat authorization supplies the
 * code used for the new binding. Taps on HxSelectVerifyLayout call into ChangeWeChatViewModel, and
 * the view model's LiveData results come back through observers that update the layout and start
 * the next step. Results from outside the fragment, the captcha check and the WeChat auth
 * callback, arrive as EventBus MessageEvents tagged with this activity's local class name. The
 * isBindWx flag decides whether an incoming WeChat code is used for verifying or for binding.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangeWeChat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class ChangeWeChatFragment extends BaseFragment {

    private ChangeWeChatViewModel mViewModel;
    private View root;

    private HxToolBar hx_toolbar;
    private HxSelectVerifyLayout item_select_verify;

    private IWXAPI wxAPI;

    /**
     * Routes an incoming WeChat auth code: false sends it to verifyAccountByWx, true to wxBind. It
     * becomes true only after a verification succeeds, and the toolbar back button resets it.
     */
    boolean isBindWx=false;//当前WX微信登录操作，true:绑定 ，false:验证。

    public static ChangeWeChatFragment newInstance() {
        return new ChangeWeChatFragment();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        root = inflater.inflate(R.layout.fragment_change_we_chat, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before anything else here because initListener and onMessageEvent both
        // dereference mViewModel; scoped to this fragment, so its LiveData outlives configuration
        // changes.
        mViewModel = new ViewModelProvider(this).get(ChangeWeChatViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroyView, so events are delivered only while
        // item_select_verify exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Captcha result. gotoHumanMachineVerification passes this activity's local class name,
        // and only events whose message1 equals it are handled; message2 becomes the verifyInfo
        // for an SMS code of type "login".
        if (event.getMessage_code()==MessageConstant.HUMAN_MACHINE_VERIFCATION){//行为验证码结果
            Log.e("miki","CancelAccountFragment--接收到行为验证码;event.getMessage()="+event.getMessage());
            if(getActivity().getLocalClassName().equals(event.getMessage1().toString())) {
                mViewModel.sendVerificationCode(getContext(), "login", item_select_verify.getPhone(), event.getMessage2().toString());
            }
        }else if (event.getMessage_code()==MessageConstant.WEIXIN_LOGIN){//微信登录结果
            Log.e("miki","isBindWx="+isBindWx+" 1------接收微信登录，微信返回结果="+event.getMessage());
            // accessAxLogin puts the local class name in the request state, and this check
            // requires message1 to equal it, so only authorizations started from this screen are
            // used; message is the authorization code.
            if(event.getMessage()!=null &&event.getMessage1().equals(getActivity().getLocalClassName())) {//本页面的消息
                if (isBindWx) {
                    Log.e("miki", "");
                    mViewModel.wxBind(getActivity(), event.getMessage().toString());
                } else {
                    mViewModel.verifyAccountByWx(getContext(), event.getMessage().toString(), HxContant.WX_APP_ID);
                }
            }else if(event.getMessage()==null){//验证证微信失败，不再继续向上层验证逻辑发送。

                if(isBindWx){
                    mViewModel.setIsBindSuccess(false);
                }else{
                    mViewModel.setIsVerifySuccess(HxBindStatus.Verify_WX_Fail);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queried on every resume, so the enabled verification methods are refreshed after
        // returning from another screen such as the password screen.
        mViewModel.getVerifyAccountMethod(getContext());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar=root.findViewById(R.id.hx_toolbar);
        item_select_verify=root.findViewById(R.id.item_select_verify);
        item_select_verify.setTitle(R.string.switch_wechat_number);
        item_select_verify.setPhone(PreferencesManager.getLoginTel(getContext()));
        item_select_verify.setAreaCode(PreferencesManager.getLoginUser(getContext()).getArea_code());
        item_select_verify.setVeriftType(HxSelectVerifyLayout.CHANGE_WECHAT);
        wxAPI= WXAPIFactory.createWXAPI(getContext(), HxContant.WX_APP_ID,false);
        item_select_verify.setWXApi(wxAPI);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // Going back always leaves the bind stage; the layout steps back if it can, otherwise the
        // activity closes.
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isBindWx=false;
                if (item_select_verify.isCanPreviousStep()) {
                    item_select_verify.toBack();
                } else {
                    getActivity().finish();
                }
            }
        });

        item_select_verify.setOnNextClickListener(new HxSelectVerifyLayout.OnNextClickListener() {
            @Override
            public void OnNextClick(boolean isPassword) {
                // The password is MD5-hashed before sending, and both paths verify the stored
                // login phone rather than anything typed.
                if (isPassword) {
                    mViewModel.verifyAccountByPwd(PreferencesManager.getLoginTel(getContext()), MD5Util.md5(item_select_verify.getPassword()),getContext());
                } else {
                    mViewModel.verifyAccountByCode(PreferencesManager.getLoginTel(getContext()), item_select_verify.getCode(),getContext());
                }
            }
        });
        item_select_verify.setOnWeChatClickListener(new HxSelectVerifyLayout.OnWeChatClickListener() {
            @Override
            public void OnWeChatClick() {
                accessAxLogin();
            }
        });
        item_select_verify.setOnGetVerificationCodeClickListener(new HxSelectVerifyLayout.OnGetVerificationCodeClickListener() {
            @Override
            public void OnGetVerificationCodeClick() {
                // The SMS code is not requested here: the captcha screen runs first, and its
                // result returns through onMessageEvent, which then calls sendVerificationCode.
                mViewModel.gotoHumanMachineVerification(getActivity());
            }
        });
        item_select_verify.setGotoSetPwdClickListener(new HxSelectVerifyLayout.OnGotoSetPwdClickListener() {
            @Override
            public void OnGotoSetPwdClick() {
                mViewModel.gotoChangePwd(getContext());
            }
        });

        mViewModel.getIsCanPassword().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer isCanPassword) {
                item_select_verify.setIsCanPassword(isCanPassword);
            }
        });
        mViewModel.getIsCanTel().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer isCanTel) {
                item_select_verify.setIsCanTel(isCanTel);
            }
        });
        mViewModel.getIsCanWeChat().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer isCanWeChat) {
                item_select_verify.setIsCanWeChat(isCanWeChat);
            }
        });
        // Either successful verification, WeChat or password/SMS code, switches the layout to
        // binding, sets isBindWx and starts a second WeChat authorization whose code then goes to
        // wxBind. Verify_Status_NONE, the seeded value and the one written after a failed password
        // or code check, matches no branch, so the layout stays unchanged.
        mViewModel.getIsVerifySuccess().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer verifyStatus) {
                Log.e("miki",getActivity().getLocalClassName()+":onChanged=="+verifyStatus);
                if (verifyStatus==HxBindStatus.Verify_WX_Success){
                    item_select_verify.setWxBindIng();
                    accessAxLogin();
                    isBindWx=true;
                }else if (verifyStatus==HxBindStatus.Verify_WX_Fail){
                    item_select_verify.setWxVerifyFail();
                }else if (verifyStatus==HxBindStatus.Verify_Bind_Fail){
                    item_select_verify.setWxBindFail();
                }else if (verifyStatus==HxBindStatus.Verify_Status_PASSORD_CODE_Success){
                    item_select_verify.setWxBindIng();
                    isBindWx=true;
                    accessAxLogin();
                }
            }
        });
        mViewModel.getIsBindSuccess().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isBindSuccess) {
                // Only false is acted on; the getter seeds true, so the first delivery does
                // nothing.
                if(!isBindSuccess){
                    Log.e("miki","====绑定失败");
                    item_select_verify.setNoWxFail();
                }
            }
        });
        mViewModel.getVerificationCodeUpdate().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            //已保留的旧值不再触发倒计时
            private boolean skipRetained = mViewModel.getVerificationCodeUpdate().getValue() != null;

            @Override
            public void onChanged(Integer isVerificationCodeUpdate) {
                if (skipRetained) {
                    skipRetained = false;
                    return;
                }
                // 0 follows a "login" code, the only type this screen requests, and 1 follows any
                // other type; -1 matches neither branch.
                if (isVerificationCodeUpdate==0)
                    item_select_verify.startSendCode();
                else if (isVerificationCodeUpdate==1)
                    item_select_verify.startBindSendCode();
            }
        });
    }
    /**
     * Requests WeChat authorization with the user-info scope; the state carries this activity's
     * local class name so onMessageEvent can claim the reply.
     */
    private void accessAxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = getActivity().getLocalClassName();
        wxAPI.sendReq(req);
    }
}
