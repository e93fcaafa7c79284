/*
 * Drives account cancellation: the user proves identity by password, SMS code or WeChat, and on
 * success the screen swaps to a cancelled panel that counts down and returns to login.
 * HxSelectVerifyLayout collects the input, and the fragment forwards each action to
 * CancelAccountViewModel, whose LiveData (allowed methods, WeChat verify status, code-send result,
 * verify success) is observed to update the layout. Results of the human-machine check and of
 * WeChat authorisation arrive as EventBus events carrying this activity's local class name, so
 * results meant for other screens can be ignored. The event subscription and the handler's
 * countdown are both torn down in onDestroyView.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.CancelAccount;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CancelAccountFragment extends BaseFragment {

    /**
     * Message code for one countdown tick of the back-to-home label.
     */
    private static final int H_UPDATE_TIME = 1;
    private CancelAccountViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private HxSelectVerifyLayout item_select_verify;
    private LinearLayout ll_verify;
    private LinearLayout ll_account_cancled;
    private TextView tv_back_home;
    private IWXAPI wxAPI;
    /**
     * Seconds shown on the cancelled panel; it starts at 5 and is decremented once per tick.
     */
    private int countDownTime = 5;
    /**
     * Built on the main looper so that ticks run on the UI thread, where they update views.
     */
    private final Handler mHandler = new MyHandler(Looper.getMainLooper(),this);

    public static CancelAccountFragment newInstance() {
        return new CancelAccountFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_cancel_account, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The ViewModel is fetched before super.onActivityCreated, so it already exists if the
        // base class's setup reaches initListener, which dereferences it.
        mViewModel = new ViewModelProvider(this).get(CancelAccountViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroyView, so the subscription lasts as long as this
        // fragment's view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Removing every pending message stops the self-reposting countdown, which would otherwise
        // keep touching views after they are gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // 24: behaviour verification code received, 23: WeChat login result
        if (event.getMessage_code() == MessageConstant.HUMAN_MACHINE_VERIFCATION) {
            Log.e("hxdebug","CancelAccountFragment--接收到行为验证码");
            // Acts only when message1 names this activity, and then passes message2 to
            // sendVerificationCode.
            if(getActivity().getLocalClassName().equals(event.getMessage1().toString())){
                mViewModel.sendVerificationCode(getContext(),event.getMessage2().toString());
            }
        } else if (event.getMessage_code() == MessageConstant.WEIXIN_LOGIN) {
            Log.e("hxdebug","MessageConstant.WEIXIN_LOGIN"+ getActivity().getLocalClassName());
            // A non-null message tagged with this activity's name cancels by WeChat, passing the
            // message and the app id; a null message marks WeChat verification failed whatever its
            // tag, and a non-null one tagged for another screen is ignored.
            if(event.getMessage() != null && event.getMessage1().equals(getActivity().getLocalClassName())){
                mViewModel.cancelAccountByWx(getContext(),event.getMessage().toString(), HxContant.WX_APP_ID);
            }else if(event.getMessage() == null){
                mViewModel.setVerifyStatus(HxBindStatus.Verify_WX_Fail);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks the ViewModel for the allowed cancellation methods on every resume, so the
        // password, phone and WeChat options observed below are refreshed when the screen returns
        // to the front.
        mViewModel.getCancelAccountMethod(getContext());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(!isShouldContinue)return;
        switch (v.getId()) {
            case R.id.ll_account_cancled:
                mViewModel.gotoLoginFirst(getActivity());
                break;
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_select_verify = root.findViewById(R.id.item_select_verify);
        ll_verify = root.findViewById(R.id.ll_verify);
        ll_account_cancled = root.findViewById(R.id.ll_account_cancled);
        tv_back_home = root.findViewById(R.id.tv_back_home);

        // The layout needs the stored login phone, the area code and the CANCEL_ACCOUNT type
        // before any verification step runs.
        item_select_verify.setPhone(PreferencesManager.getLoginTel(getContext()));
        item_select_verify.setAreaCode(PreferencesManager.getLoginUser(getContext()).getArea_code());
        item_select_verify.setVeriftType(HxSelectVerifyLayout.CANCEL_ACCOUNT);

        // One WeChat API instance, created for HxContant.WX_APP_ID, is shared with the layout and
        // used by accessAxLogin.
        wxAPI =  WXAPIFactory.createWXAPI(getContext(), HxContant.WX_APP_ID, false);
        item_select_verify.setWXApi(wxAPI);

    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back steps within the verify layout while it has an earlier step, and closes the
                // activity only from the first step.
                if(item_select_verify.isCanPreviousStep()){
                    item_select_verify.toBack();
                }else {
                    getActivity().finish();
                }
            }
        });

        ll_account_cancled.setOnClickListener(this);

        item_select_verify.setOnNextClickListener(new HxSelectVerifyLayout.OnNextClickListener() {
            @Override
            public void OnNextClick(boolean isPasswordType) {
                // The password path sends the MD5 hash of the typed password, the code path sends
                // the entered SMS code as is, and both use the stored login phone.
                if(isPasswordType){
                    mViewModel.cancelAccountByPwd(PreferencesManager.getLoginTel(getContext()), MD5Util.md5(item_select_verify.getPassword()), getContext());
                }else {
                    mViewModel.cancelAccountByCode(PreferencesManager.getLoginTel(getContext()),item_select_verify.getCode(), getContext());
                }
            }
        });

        item_select_verify.setOnWeChatClickListener(new HxSelectVerifyLayout.OnWeChatClickListener() {
            @Override
            public void OnWeChatClick() {
                // Once WeChat verification has already succeeded, tapping WeChat opens the
                // cancellation dialog instead of starting another authorisation.
                if(mViewModel.getVerifyStatus().getValue() == HxBindStatus.Verify_WX_Success){
                    mViewModel.cancelAccountDialog(getContext());
                }else {
                    accessAxLogin();
                }

            }
        });

        item_select_verify.setOnGetVerificationCodeClickListener(new HxSelectVerifyLayout.OnGetVerificationCodeClickListener() {
            @Override
            public void OnGetVerificationCodeClick() {
                mViewModel.gotoHumanMachineVerification(getActivity());
            }
        });
        mViewModel.getVerificationCodeUUpdate().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            //已保留的旧值不再触发倒计时
            private boolean skipRetained = mViewModel.getVerificationCodeUUpdate().getValue() != null;

            @Override
            public void onChanged(Integer integer) {
                if (skipRetained) {
                    skipRetained = false;
                    return;
                }
                // Only the value 0 starts the send-code timer; other values leave the layout
                // unchanged.
                if(integer == 0){
                    item_select_verify.startSendCode();
                }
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


        // These three observers pass the allowed-method values straight to the layout, which
        // decides how to show each option.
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

        mViewModel.getIsVerifySuccess().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // On success the verify panel is replaced by the cancelled panel, the first
                // countdown tick is posted immediately, and -1 is passed to setLeftIcon; a false
                // value does nothing.
                if(aBoolean){
                    ll_account_cancled.setVisibility(View.VISIBLE);
                    ll_verify.setVisibility(View.GONE);

                    mHandler.sendEmptyMessage(H_UPDATE_TIME);
                    hx_toolbar.setLeftIcon(-1);
                }
            }
        });

        mViewModel.getVerifyStatus().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Maps the WeChat verify status to the layout's success, failure or in-progress
                // look; any other value leaves the layout as it is.
                if(integer == HxBindStatus.Verify_WX_Success){
                    item_select_verify.setWxVerifySuccess();
                }else if(integer == HxBindStatus.Verify_WX_Fail){
                    item_select_verify.setWxVerifyFail();
                }else if(integer == HxBindStatus.Verify_WX_ING){
                    item_select_verify.setWxVerifyIng();
                }
            }
        });

    }

    @Override
    protected void initData() {

    }


    /**
     * Starts WeChat authorisation with the snsapi_userinfo scope and puts the activity's local
     * class name in state, the same name the WEIXIN_LOGIN branch compares message1 against.
     */
    private void accessAxLogin(){
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = getActivity().getLocalClassName();
        wxAPI.sendReq(req);
    }

    /**
     * Runs the countdown on the cancelled panel by posting itself a tick every second.
     */
    private static class MyHandler extends Handler {
        private final CancelAccountFragment mActivity;


        public MyHandler(@NonNull Looper looper,CancelAccountFragment activity) {
            super(looper);
            mActivity = new WeakReference<CancelAccountFragment>(activity).get();
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case H_UPDATE_TIME:
                    // Each tick shows countDownTime, then decrements it and schedules the next
                    // tick 1000 ms later: the label reads 5, 4, 3, 2, 1 and 0, and the sixth tick,
                    // about five seconds after success, calls gotoLoginFirst.
                    if(mActivity.countDownTime == 0){
                        mActivity.mViewModel.gotoLoginFirst(mActivity.getActivity());
                    }
                    mActivity.tv_back_home.setText(mActivity.getString(R.string.back_2_homepage_countdown,mActivity.countDownTime));
                    mActivity.countDownTime--;

                    if (mActivity.mHandler != null) {
                        mActivity.mHandler.sendEmptyMessageDelayed(H_UPDATE_TIME, 1000);
                    }
                    break;
            }
        }
    }
}
