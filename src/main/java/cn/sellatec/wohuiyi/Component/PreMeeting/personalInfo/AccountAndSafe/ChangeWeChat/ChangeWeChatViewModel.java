/*
 * Holds the state and network calls behind the WeChat rebinding screen. Each MutableLiveData is
 * exposed read-only through a getter that seeds a default on first read, and HXSdk HTTP callbacks
 * push results in through the setters, where ChangeWeChatFragment's observers react to them. The
 * expected sequence is getVerifyAccountMethod to learn which methods are enabled, then
 * verifyAccountByPwd, verifyAccountByCode or verifyAccountByWx, then wxBind. A successful bind
 * clears the local login and, once the user confirms a dialog, restarts the app at its launcher
 * activity.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangeWeChat;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxCancelAccountMethodRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.HxBindStatus;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.Router.RouterTable;

public class ChangeWeChatViewModel extends ViewModel {

    /**
     * The three method flags take integers straight from the server response; the fragment passes
     * them unchanged to the layout.
     */
    private final MutableLiveData<Integer> isCanPassword; //是否可以通过密码验证
    private final MutableLiveData<Integer> isCanTel; //是否可以通过手机验证
    private final MutableLiveData<Integer> isCanWeChat; //是否可以通过微信验证
    /**
     * Holds an HxBindStatus code; failed password or code checks write Verify_Status_NONE back
     * rather than a failure code.
     */
    private final MutableLiveData<Integer> isVerifySuccess; //密码验证，验证码验证，微信验证是否通过
    private final MutableLiveData<Boolean> isBindSuccess; //是否绑定成功
    /**
     * 0 after a "login" SMS code was sent, 1 after any other type, -1 as the seeded value before
     * any send.
     */
    private final MutableLiveData<Integer> isVerificationCodeUpdate; //验证码是否可以重新进行获取


    public ChangeWeChatViewModel() {
        isCanPassword = new MutableLiveData<>();
        isCanTel=new MutableLiveData<>();
        isCanWeChat=new MutableLiveData<>();
        isVerifySuccess=new MutableLiveData<>();
        isBindSuccess=new MutableLiveData<>();
        isVerificationCodeUpdate=new MutableLiveData<>();
    }

    /**
     * Seeding on first read gives an observer registered right afterwards a non-null value; 1
     * stands until the server's answer replaces it.
     */
    public LiveData<Integer> getIsCanPassword() {
        if (isCanPassword.getValue() == null)
            setIsCanPassword(1);
        return isCanPassword;
    }

    public void setIsCanPassword(Integer isCanPassword) {
        this.isCanPassword.setValue(isCanPassword);
    }

    public LiveData<Integer> getIsCanTel() {
        if (isCanTel.getValue() == null)
            setIsCanTel(1);
        return isCanTel;
    }

    public void setIsCanTel(Integer isCanTel) {
        this.isCanTel.setValue(isCanTel);
    }


    public LiveData<Integer> getIsCanWeChat() {
        if (isCanWeChat.getValue() == null)
            setIsCanWeChat(1);
        return isCanWeChat;
    }

    public void setIsCanWeChat(Integer isCanWeChat) {
        this.isCanWeChat.setValue(isCanWeChat);
    }


    public LiveData<Integer> getIsVerifySuccess() {
        if (isVerifySuccess.getValue() == null)
            setIsVerifySuccess(HxBindStatus.Verify_Status_NONE);
        return isVerifySuccess;
    }

    public void setIsVerifySuccess(Integer isVerifySuccess) {
        this.isVerifySuccess.setValue(isVerifySuccess);
    }

    public LiveData<Boolean> getIsBindSuccess() {
        // Seeded true so the fragment's observer, which reacts only to false, does nothing on its
        // first delivery.
        if (isBindSuccess.getValue() == null)
            setIsBindSuccess(true);
        return isBindSuccess;
    }

    public void setIsBindSuccess(Boolean isBindSuccess) {
        this.isBindSuccess.setValue(isBindSuccess);
    }

    public LiveData<Integer> getVerificationCodeUpdate() {
        // Seeded -1, a value the fragment's observer ignores, so a first read never starts a
        // countdown.
        if (isVerificationCodeUpdate.getValue() == null)
            setIsVerificationCodeUpdate(-1);
        return isVerificationCodeUpdate;
    }

    public void setIsVerificationCodeUpdate(Integer isVerificationCodeUpdate) {
        this.isVerificationCodeUpdate.setValue(isVerificationCodeUpdate);
    }

    /**
     * 功能：获取获取可用的验证方式
     */
    protected void getVerifyAccountMethod(Context context) {
        // One request fills all three method flags; on failure they keep their previous values,
        // the seeded 1s on first load, and only a toast is shown.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getVerifyAccountMethod(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki","----获取注销方式====="+recvData);
                HxCancelAccountMethodRepModel model= JSON.parseObject(recvData,HxCancelAccountMethodRepModel.class);
                setIsCanPassword(model.getPassword());
                setIsCanTel(model.getTel());
                setIsCanWeChat(model.getWechat());
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                HxToast.showIconToast(context, R.drawable.tips_fail,errorModel.getMessage());
            }
        });
    }


    /**
     * 功能：验证账号(通过密码验证)
     *
     * @param tel      手机号
     * @param password 登录密码（md5加密后）
     */
    protected void verifyAccountByPwd(String tel, String password,Context context) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByPwd(tel, password, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki","----通过密码验证===="+recvData);
                // Password and code checks share this status, which the fragment treats as the
                // signal to start the bind authorization.
                setIsVerifySuccess(HxBindStatus.Verify_Status_PASSORD_CODE_Success);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                // Writing NONE re-dispatches a value the fragment ignores, so a failed attempt
                // changes nothing on screen but the toast.
                setIsVerifySuccess(HxBindStatus.Verify_Status_NONE);
                HxToast.showIconToast(context, R.drawable.tips_fail,errorModel.getMessage());
            }
        });
    }

    /**
     * 功能：验证账号(通过验证码验证)
     *
     * @param tel      手机号
     * @param code 登录验证码
     */
    protected void verifyAccountByCode(String tel, String code,Context context) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByCode(tel, code, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki","----通过验证码验证====="+recvData);
                setIsVerifySuccess(HxBindStatus.Verify_Status_PASSORD_CODE_Success);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                setIsVerifySuccess(HxBindStatus.Verify_Status_NONE);
                HxToast.showIconToast(context, R.drawable.tips_fail,errorModel.getMessage());
            }
        });
    }

    /**
     * 功能：微信验证账号
     *
     * @param code  微信授权后返回的code
     */
    protected void verifyAccountByWx(Context context, String code,String appid) {
        // The authorization code and app id are sent together; success moves the flow to the bind
        // stage through Verify_WX_Success, failure leads to Verify_WX_Fail.
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByWeChat(code, appid, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki","----微信验证结果recvData="+recvData);
                setIsVerifySuccess(HxBindStatus.Verify_WX_Success);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                Log.e("miki","----微信验证结果fail="+errorModel.getMessage());
                setIsVerifySuccess(HxBindStatus.Verify_WX_Fail);
                HxToast.showIconToast(context, R.drawable.tips_fail,errorModel.getMessage());
            }
        });
    }

    /**
     * 功能：获取短信验证码
     * @param codetype 验证码类型
     */
    protected void sendVerificationCode(Context context, String codetype, String phone, String verifyInfo) {
        Log.e("miki","sendVerificationCode="+codetype);
        // verifyInfo is the captcha result relayed by the fragment from the human-machine check.
        HXSdk.getInstance().getMeetingService().getHxHttpService().sendVerificationCode(phone,codetype, "false", verifyInfo, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki","----发送验证码="+recvData);
                // The value depends only on codetype: this screen sends "login", so a successful
                // send writes 0 and the fragment starts its normal countdown. A failure writes
                // nothing, so no countdown starts.
                if ("login".equals(codetype)){
                    setIsVerificationCodeUpdate(0);
                }else {
                    setIsVerificationCodeUpdate(1);
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                HxToast.showIconToast(context, R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }


    /**
     * 功能：微信更换绑定 --通过微信登录验证
     * @param code       微信授权后返回的验证码
     */
    protected void wxBind(Activity activity, String code) {
        // The WeChat code is submitted with type "wxlogin" to replace the binding. On success the
        // local login is cleared before the dialog appears; on failure isBindSuccess becomes false
        // and the fragment shows its no-WeChat failure state.
        HXSdk.getInstance().getMeetingService().getHxHttpService().changeBindAccount(code, "wxlogin", new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki","----更换绑定结果recvData="+recvData);
                PreferencesManager.logout(activity);
                showResetPwdDialog(activity);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                setIsBindSuccess(false);
                HxToast.showIconToast(activity, R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }

    /**
     * 功能：跳转到"人机验证"界面
     */
    protected void gotoHumanMachineVerification(Activity activity) {
        Bundle bundle = new Bundle();
        // The local class name travels to the captcha screen under "activityName"; the fragment
        // accepts only captcha events whose message1 equals this name.
        bundle.putString("activityName",activity.getLocalClassName());
        RouterTable.startActivityWithBundle(RouterTable.HumanMachineVerification,bundle)
                .navigate(activity);
    }

    /**
     * 功能：跳转到忘记重置密码界面
     */
    protected void gotoChangePwd(Context context) {
        Bundle bundle = new Bundle();
        RouterTable.startActivity(RouterTable.ChangePwd)
                .navigate(context);
    }

    /**
     *更换绑定成功
     */
    protected void showResetPwdDialog(Activity activity) {
        // Only a positive button is set, and it leads to gotoLoginFirst.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(activity);
        builder.setTitle(R.string.safety_prompt)
                .setContent(R.string.authenticatied_faill_please_signin)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.confirm, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isPwd, DialogInterface dialog, int which) {
                        gotoLoginFirst(activity);
                    }
                });
        builder.show();
    }

    protected void gotoLoginFirst(Activity activity) {
        // Restarts the app at its launcher activity: the launch intent's component is reused, and
        // NEW_TASK with CLEAR_TASK clears the task, so no screen from the logged-out session stays
        // on the back stack. If the package has no launch intent, nothing happens and the current
        // activity stays open.
        Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (launchIntent != null) {
            ComponentName componentName = launchIntent.getComponent();
            Log.e("miki", "componentName====" + componentName.getClassName());
            if (componentName != null) {
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            }
        }
    }
}
