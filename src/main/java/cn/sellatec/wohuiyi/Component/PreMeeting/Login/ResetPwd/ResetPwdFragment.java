/*
 * Lets a user set a new password after phone verification: the phone number and verification code
 * come from the hosting activity's intent extras, and the finish button is enabled once the typed
 * password reaches eight characters. Tapping finish validates the password, then sends the phone,
 * code, device details, push token and the MD5 digest of the password to the SDK's forget-password
 * call while a loading dialog is shown. On success the returned login record is stored in
 * preferences and the user goes to the organisation home screen; on failure the server's message
 * is shown as a toast. initListener attaches to views looked up by initView, so initView has to
 * run first.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.Login.ResetPwd;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXLoginFingerprintModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.BaseFragment;
import cn.sellatec.wohuiyi.Core.HxPwdEditText;
import cn.sellatec.wohuiyi.Core.HxThemeButton;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxToolBar;
import cn.sellatec.wohuiyi.Core.LoadingDialog;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MD5Util;
import com.hx.hxutils.Router.RouterTable;

public class ResetPwdFragment extends BaseFragment{
    private View root;
    private HxToolBar hx_toolbar;
    private HxPwdEditText item_pwd_edit;
    private HxThemeButton btn_finish;

    /**
     * Both are filled by initData from the intent extras and stay null if the activity has no
     * intent.
     */
    private String verificationCode;
    private String phone;


    public static ResetPwdFragment newInstance() {
        return new ResetPwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_reset_pwd, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);
        // isShouldContinue comes from BaseFragment; when it is false after the base click
        // handling, the tap is ignored here.
        if(!isShouldContinue) return;
        int id = v.getId();
        if(id == R.id.btn_finish){
            resetPwd();
        }
    }

    @Override
    protected void initView() {
        hx_toolbar = root.findViewById(R.id.hx_toolbar);
        item_pwd_edit = root.findViewById(R.id.item_pwd_edit);
        btn_finish = root.findViewById(R.id.btn_finish);
    }

    @Override
    protected void initListener() {
        hx_toolbar.setLeftIcon_OnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        btn_finish.setOnClickListener(this);

        item_pwd_edit.setOnTextChangedListener(new HxPwdEditText.OnTextChangedListener() {
            @Override
            public void onTextChanged(CharSequence s) {
                refreshFinishBtn();
            }
        });

    }

    @Override
    protected void initData() {
        // Reads the extras the previous screen put on the intent that started the hosting
        // activity.
        Intent intent = getActivity().getIntent();
        if(intent != null){
            Bundle bundle = intent.getExtras();
            verificationCode = bundle.getString("verificationCode");
            phone = bundle.getString("phone");
        }
    }

    /**
     * A length check only, to gate the button: 7 characters leaves it disabled, 8 enables it. The
     * full password rule is checked again in resetPwd through AppUtils.validatePassword.
     */
    private void refreshFinishBtn() {
        if(item_pwd_edit.getText().length() >= 8){
            btn_finish.setEnabled(true);
        }else{
            btn_finish.setEnabled(false);
        }
    }

    private void resetPwd() {
        // A password that fails the rule stops here with a toast, before any network call or
        // loading dialog.
        if(!AppUtils.validatePassword(item_pwd_edit.getText())){
            HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.ops_fail_form_wrong));
            return;
        }

        HXLoginFingerprintModel model = new HXLoginFingerprintModel();
        model.setSystem_name(AppUtils.getSystemName(getContext()));
        model.setMachine_id(AppUtils.getMachineId(getContext()));
        model.setTel(phone);
        model.setCode(verificationCode);
        model.setCbrand(HxContant.cbrand);
        // Only the MD5 digest of the typed password goes into the request, not the plain text.
        model.setPassword(MD5Util.md5(item_pwd_edit.getText()));
        model.setDevice(AppUtils.getDevice(getContext()));
        model.setApp_token(PreferencesManager.getPushToken(getContext()));


        // Final so both callbacks can reach it; each of them dismisses it, so the dialog closes
        // whether the request succeeds or fails.
        final LoadingDialog loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
        HXSdk.getInstance().getMeetingService().getHxHttpService().forgetPwd(model, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki", "---forgetPwd忘记密码结果recvData=" + recvData);
                // The response is parsed as a login model. Its phone, meeting id and the whole
                // model are saved, so a successful reset also leaves the user logged in.
                HxLoginRepModel loginRepModel = JSON.parseObject(recvData, HxLoginRepModel.class);

                PreferencesManager.saveLoginTel(getContext(), loginRepModel.getTel());
                PreferencesManager.saveLoginMeetId(getContext(), loginRepModel.getMeet_id());
                PreferencesManager.saveLoginUser(getContext(), loginRepModel);

                loadingDialog.dismiss();
                gotoOrgHome();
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
     * Finishing after the navigation keeps Back from returning to the reset form.
     */
    private void gotoOrgHome() {
        RouterTable.startActivity(RouterTable.OrgHome).navigate(getActivity());
        getActivity().finish();
    }



}
