/*
 * Confirms a QR-code login. The login payload arrives as the loginData string extra of the host
 * activity's intent. initData reads it, and it is sent unchanged to the SDK's loginQR call when
 * the user taps the login button. The inherited init hooks must run after onCreateView, because
 * initView looks up the toolbar and buttons inside the inflated root and initListener attaches
 * clicks to them. Every outcome ends the screen: cancel, the toolbar back icon, and both the
 * success and failure callbacks finish the host activity, the last two after showing a toast.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.QRLogin;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.R;

/**
 * 二维码登陆
 */
public class QRLoginFragment extends BaseFragment {

    private View root;
    private HxToolBar hx_toolbar;
    private HxThemeButton btn_login;
    private TextView tv_cancel;
    /**
     * Raw login payload copied from the intent in initData; it stays null if the intent is
     * missing, and it is passed to loginQR as is.
     */
    private String jsonStr;

    public static QRLoginFragment newInstance() {
        return new QRLoginFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_qr_login, container, false);

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks are ignored unless the inherited isShouldContinue flag is set.
        if (isShouldContinue){
            switch (v.getId()){
                case R.id.btn_login:
                    qrLogin();
                    break;

                case R.id.tv_cancel:
                    getActivity().finish();
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    protected void initView() {
        hx_toolbar  = root.findViewById(R.id.hx_toolbar);
        btn_login  = root.findViewById(R.id.btn_login);
        tv_cancel  = root.findViewById(R.id.tv_cancel);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().finish();
            }
        });

        btn_login.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Intent intent = getActivity().getIntent();
        if (intent!=null){
            jsonStr = intent.getExtras().getString("loginData");
        }
    }

    protected void qrLogin(){
        // The reply arrives in a callback, possibly after the fragment has left its activity, so
        // both branches check getActivity for null before touching the context.
        HXSdk.getInstance().getMeetingService().getHxHttpService().loginQR(jsonStr, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki", "---二维码登录结果recvData=" +recvData);
                // The user may have left the screen before the answer came.
                if (getActivity() == null) return;

                HxToast.showIconToast(getContext(),R.drawable.tips_success,getContext().getString(R.string.ops_suc));

                getActivity().finish();
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                if (getActivity() == null) return;
                HxToast.showIconToast(getContext(),R.drawable.tips_fail,errorModel.getMessage());

                getActivity().finish();
            }
        });
    }
}
