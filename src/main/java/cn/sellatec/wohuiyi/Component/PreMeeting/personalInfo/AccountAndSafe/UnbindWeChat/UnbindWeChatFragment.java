/*
 * Lets the user unbind WeChat after proving identity by password, SMS code or WeChat
 * authorization. HxSelectVerifyLayout drives the steps, while UnbindWeChatViewModel sends the
 * requests and reports back through LiveData observed here. EventBus carries captcha and WeChat
 * results into onMessageEvent. Both event kinds are filtered by the hosting activity's local class
 * name, which accessAxLogin also sends as the WeChat request state, so results started from
 * another screen are ignored. The unbind dialog opens only once the status is Verify_WX_Success;
 * in any other state the unbind button starts WeChat authorization.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.UnbindWeChat;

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

public class UnbindWeChatFragment extends BaseFragment {
    private View root;
    private UnbindWeChatViewModel mViewModel;
    private HxToolBar hx_toolbar;

    /**
     * Created in initView and handed to the layout; accessAxLogin calls sendReq on it, so that
     * method can only run after initView.
     */
    private IWXAPI wxAPI;
    private HxSelectVerifyLayout item_select_verify ;
    public static UnbindWeChatFragment newInstance() {
        return new UnbindWeChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_unbind_we_chat, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before anything else because the listeners, the event handler and initData all
        // go through mViewModel.
        mViewModel = new ViewModelProvider(this).get(UnbindWeChatViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once; EventBus rejects a second register of the same subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Captcha results carry the requesting activity's name in message1. Only a matching name
        // sends an SMS code of type login to the saved login phone, with message2 passed as the
        // last argument.
        if (messageEvent.getMessage_code() == MessageConstant.HUMAN_MACHINE_VERIFCATION) {
            Log.e("dev_log", "ChangePwdFragment--接收到行为验证码");
            if (getActivity().getLocalClassName().equals(messageEvent.getMessage1().toString())) {
                mViewModel.sendVerificationCode(getContext(), "login", PreferencesManager.getLoginTel(getContext()), messageEvent.getMessage2().toString()) ;
            }
        }else if(messageEvent.getMessage_code() == MessageConstant.WEIXIN_LOGIN){

            Log.e("dev_log","MessageConstant.WEIXIN_LOGIN"+getActivity().getLocalClassName());
            // A non-null message is taken as the WeChat result and passed to verifyAccountByWx
            // with the app id, but only when message1 names this activity. A null message sets
            // Verify_WX_Fail whatever its origin, and a non-null one for another activity is
            // ignored.
            if(!(messageEvent.getMessage()==null) &&messageEvent.getMessage1().equals(getActivity().getLocalClassName())){
                mViewModel.verifyAccountByWx( getContext(), messageEvent.getMessage().toString(), HxContant.WX_APP_ID  );
            }else  if((messageEvent.getMessage()==null) ){
                mViewModel.setIsVerifySuccess(HxBindStatus.Verify_WX_Fail);
            }

        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);

        item_select_verify = root.findViewById(R.id.item_select_verify) ;
        item_select_verify.setTitle(R.string.unbind_wechat_number);
        item_select_verify.setVeriftType(HxSelectVerifyLayout.UNBIND_WECHAT);
        item_select_verify.setPhone(PreferencesManager.getLoginTel(getContext()));

        //设置区号
        item_select_verify.setAreaCode(PreferencesManager.getLoginUser(getContext()).getArea_code());

        wxAPI = WXAPIFactory.createWXAPI(getContext(), HxContant.WX_APP_ID, false);
        item_select_verify.setWXApi(wxAPI);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back first steps the layout back through its verification steps and closes the
                // activity only when no previous step remains.
                if (item_select_verify.isCanPreviousStep()) {
                    item_select_verify.toBack();
                } else {
                    getActivity().finish();
                }

            }
        });
        item_select_verify.setOnNextClickListener(new HxSelectVerifyLayout.OnNextClickListener() {
            @Override
            public void OnNextClick(boolean isPassWordVerify) {
                // The password path sends the MD5 hash of the typed password; the code path sends
                // the typed SMS code unchanged.
                if (isPassWordVerify) {
                    mViewModel.verifyAccountByPwd(PreferencesManager.getLoginTel(getActivity()), MD5Util.md5(item_select_verify.getPassword()), getActivity());
                } else {
                    mViewModel.verifyAccountByCode(PreferencesManager.getLoginTel(getContext()), item_select_verify.getCode(), getActivity());
                }
            }
        });
        item_select_verify.setOnWeChatClickListener(new HxSelectVerifyLayout.OnWeChatClickListener() {
            @Override
            public void OnWeChatClick() {
                Log.e("dev_log", "OnWeChatClick");
                // The status goes to Verify_WX_ING before the request so the layout shows the
                // waiting state; the outcome later arrives as a WEIXIN_LOGIN event.
                mViewModel.setIsVerifySuccess(HxBindStatus.Verify_WX_ING);

                accessAxLogin();

            }
        });
        item_select_verify.setOnGetVerificationCodeClickListener(new HxSelectVerifyLayout.OnGetVerificationCodeClickListener() {
            @Override
            public void OnGetVerificationCodeClick() {
                mViewModel.gotoHumanMachineVerification(getActivity(), "login");
            }
        });
        item_select_verify.setOnUnBindClickListener(new HxSelectVerifyLayout.OnUnBindClickListener() {
            @Override
            public void OnUnBindClick() {
                // Verify_Status_PASSORD_CODE_Success also shows as success in the layout, but this
                // check accepts only Verify_WX_Success; any other status starts WeChat
                // authorization again.
                if (mViewModel.getIsVerifySuccess().getValue() == HxBindStatus.Verify_WX_Success) {
                    Log.e("dev_log", "showUnBindDialog");
                    mViewModel.showUnBindDialog(getActivity());
                }else{
                    accessAxLogin();
                }
            }
        });
        item_select_verify.setGotoSetPwdClickListener(new HxSelectVerifyLayout.OnGotoSetPwdClickListener() {
            @Override
            public void OnGotoSetPwdClick() {
                mViewModel.gotoSetPwd(getContext());
            }
        });
        // The ViewModel outlives the view, so observe immediately redelivers any value set
        // earlier. skipRetained is computed when the observer is built and drops that first
        // delivery, so a recreated view does not restart the countdown. A value of 0 starts the
        // plain send-code countdown, 1 starts the bind variant, and any other value does nothing.
        mViewModel.getVerificationCodeUpdate().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            //已保留的旧值不再触发倒计时
            private boolean skipRetained = mViewModel.getVerificationCodeUpdate().getValue() != null;

            @Override
            public void onChanged(Integer integer) {
                if (skipRetained) {
                    skipRetained = false;
                    return;
                }
                if (integer == 0) {
                    item_select_verify.startSendCode();
                } else if (integer == 1) {
                    item_select_verify.startBindSendCode();
                }
            }
        });
        // Maps each status to the layout: WeChat or password/code success shows the verified
        // state, Verify_WX_Fail shows the failure and Verify_WX_ING shows the waiting state; other
        // codes change nothing.
        mViewModel.getIsVerifySuccess().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                if (status == HxBindStatus.Verify_WX_Success || status == HxBindStatus.Verify_Status_PASSORD_CODE_Success) {
                    item_select_verify.setWxVerifySuccess();
                } else if (status == HxBindStatus.Verify_WX_Fail) {
                    item_select_verify.setWxVerifyFail();
                } else if (status == HxBindStatus.Verify_WX_ING) {
                    item_select_verify.setWxVerifyIng();
                }

            }
        });

        // The three availability values are forwarded unchanged to the layout for the password,
        // phone and WeChat methods.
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


    }

    @Override
    protected void initData() {
     // The layout learns which verification methods are offered only through the three
     // availability observers registered in initListener.
     mViewModel.getVerifyAccountMethod(getContext());
    }

    private void accessAxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        // The request asks for the snsapi_userinfo scope. Its state is this activity's local class
        // name, the same value onMessageEvent compares with message1.
        req.scope = "snsapi_userinfo";
        req.state = getActivity().getLocalClassName();
        wxAPI.sendReq(req);
    }

}
