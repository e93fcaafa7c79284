/*
 * Shows whether the signed-in user has a WeChat account bound and drives binding through WeChat's
 * authorization flow. initData picks the bound or unbound panel from the stored login user. The
 * bind button sends a SendAuth request and switches to the verify panel; the authorization result
 * later arrives as an EventBus MessageEvent, which onMessageEvent hands to
 * MyWeChatViewModel.wxBind. The view model's isVerifySuccess LiveData then updates the verify
 * panel's icon, text and button label through the observer set up in initListener, while change
 * and unbind are delegated to other screens.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.MyWeChat;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.CircleImageView;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWeChatFragment extends BaseFragment {

    private MyWeChatViewModel mViewModel;
    private View root;
    private HxToolBar hx_toolbar;
    private LinearLayout ll_has_bind;
    private CircleImageView iv_header;
    private TextView tv_name;
    private HxThemeButton btn_change_wx;
    private TextView btn_unbind_wx;
    private LinearLayout ll_not_bind;
    private HxThemeButton btn_bind_wx;
    private LinearLayout ll_verify;
    private HxThemeButton btn_again_verification;
    private ImageView iv_verify_status;
    private TextView tv_verify_status;
    /**
     * WeChat API handle created in initData; accessAxLogin needs it, so initData must have run
     * before any bind or retry click.
     */
    private IWXAPI wxAPI;
    /**
     * Login user read once in initData; it decides which panel is shown and supplies the bound
     * avatar and name.
     */
    protected HxLoginRepModel hxLoginRepModel;

    public static MyWeChatFragment newInstance() {
        return new MyWeChatFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_my_we_chat, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // mViewModel is assigned before super.onActivityCreated runs, so anything the base class
        // does during that call can already use it.
        mViewModel = new ViewModelProvider(this).get(MyWeChatViewModel.class);
        super.onActivityCreated(savedInstanceState);
        // This registration pairs with the unregister in onDestroyView; EventBus rejects
        // registering the same subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);//注册一个事件
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);//销毁时，解除注册
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getMessage_code() == MessageConstant.WEIXIN_LOGIN) {//微信授权结果
            Log.e("miki", "2------MessageConstant.WEIXIN_LOGIN" + getActivity().getLocalClassName());
            // A non-null result is bound only when message1 equals this activity's local class
            // name, the same value accessAxLogin puts in req.state; a non-null result with another
            // name is ignored, and a null message marks verification as failed (0).
            if (event.getMessage() != null && event.getMessage1().equals(getActivity().getLocalClassName())) {
                mViewModel.wxBind(getActivity(), event.getMessage().toString());
            } else if (event.getMessage() == null) {
                mViewModel.setIsVerifySuccess(0);
            }
        } else if (event.getMessage_code() == MessageConstant.MY_WECHAT_FINISH) {
            getActivity().finish();
        }
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (isShouldContinue) {
            int id = view.getId();
            if (id == R.id.btn_change_wx) {//更换绑定
                mViewModel.gotoChangWeChat(getContext());
            } else if (id == R.id.btn_unbind_wx) {//解除绑定
                mViewModel.gotoUnbindWeChat(getContext());
            } else if (id == R.id.btn_bind_wx) {//绑定微信
                // Starts authorization and immediately shows the verify panel, hiding both the
                // bound and unbound panels, before any result is known.
                accessAxLogin();
                ll_verify.setVisibility(View.VISIBLE);
                ll_has_bind.setVisibility(View.GONE);
                ll_not_bind.setVisibility(View.GONE);
            } else if (id == R.id.btn_again_verification) {//重新验证/完成
                // The button doubles as retry and done: after success the observer sets its text
                // to the complete string, so a click then closes the screen; otherwise it sends a
                // new authorization request.
                if (getString(R.string.complete).equals(btn_again_verification.getText().toString())) {
                    getActivity().finish();
                } else {
                    accessAxLogin();
                }
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        ll_has_bind = root.findViewById(R.id.ll_has_bind);
        iv_header = root.findViewById(R.id.iv_header);
        tv_name = root.findViewById(R.id.tv_name);
        btn_change_wx = root.findViewById(R.id.btn_change_wx);
        btn_unbind_wx = root.findViewById(R.id.btn_unbind_wx);
        ll_not_bind = root.findViewById(R.id.ll_not_bind);
        btn_bind_wx = root.findViewById(R.id.btn_bind_wx);
        ll_verify = root.findViewById(R.id.ll_verify);
        btn_again_verification = root.findViewById(R.id.btn_again_verification);
        iv_verify_status = root.findViewById(R.id.iv_verify_status);
        tv_verify_status = root.findViewById(R.id.tv_verify_status);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        btn_change_wx.setOnClickListener(this);
        btn_unbind_wx.setOnClickListener(this);
        btn_bind_wx.setOnClickListener(this);
        btn_again_verification.setOnClickListener(this);
        mViewModel.getIsVerifySuccess().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer isSuccess) {
                // Values are -1 initial, which neither branch handles, so the panel keeps its
                // current look; 1 for success; 0 for failure.
                if (isSuccess == 1) {
                    btn_again_verification.setText(R.string.complete);
                    iv_verify_status.setBackgroundResource(R.drawable.verify_success);
                    tv_verify_status.setText(R.string.verify_suc);
                } else if (isSuccess == 0) {
                    btn_again_verification.setText(R.string.verify_again);
                    iv_verify_status.setBackgroundResource(R.drawable.verify_fail);
                    tv_verify_status.setText(R.string.verify_fail);
                }
            }
        });
    }

    @Override
    protected void initData() {
        wxAPI = WXAPIFactory.createWXAPI(getContext(), HxContant.WX_APP_ID, false);
        hxLoginRepModel = PreferencesManager.getLoginUser(getContext());
        Log.e("miki", "getWx_open_id=" + hxLoginRepModel.getWx_open_id());
        Log.e("miki", "用户信息======" + JSON.toJSONString(hxLoginRepModel));
        // An empty open id means no WeChat account is bound; otherwise the avatar URL is built by
        // appending the stored avatar path to HxContant.imageUrl.
        if (hxLoginRepModel.getWx_open_id().isEmpty()) {
            ll_has_bind.setVisibility(View.GONE);
            ll_not_bind.setVisibility(View.VISIBLE);
        } else {
            ll_has_bind.setVisibility(View.VISIBLE);
            ll_not_bind.setVisibility(View.GONE);
            iv_header.loadImage(HxContant.imageUrl + hxLoginRepModel.getWx_avatar());
            tv_name.setText(hxLoginRepModel.getWx_name());
        }
    }

    /**
     * 微信登录与绑定
     */
    private void accessAxLogin() {
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for authorization covering the user's profile, and state
        // carries this activity's local class name, the value onMessageEvent compares message1
        // against.
        req.scope = "snsapi_userinfo";
        req.state = getActivity().getLocalClassName();
        wxAPI.sendReq(req);
    }
}
