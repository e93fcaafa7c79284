/*
 * Holds the LiveData state behind the account cancellation screen and runs its network calls
 * through the HXSdk HTTP service. Each getter seeds a default on first read, so an observer always
 * gets a value. Success callbacks overwrite that state, and failures show an error toast. The flow
 * runs in order: getCancelAccountMethod fills the allowed-method flags, then a password, SMS-code
 * or WeChat check shows a confirmation dialog. The dialog's positive button calls
 * cancelAccountSure, which sets isVerifySuccess to true. LiveData.setValue only works on the main
 * thread, so the callbacks must be delivered there.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.CancelAccount;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

public class CancelAccountViewModel extends ViewModel {
    /**
     * Stays false until cancelAccountSure's request succeeds, so true means the account was
     * actually cancelled, not just verified.
     */
    private final MutableLiveData<Boolean> isVerifySuccess = new MutableLiveData<>();
    /**
     * These three flags hold the server's answer for password, phone and WeChat cancellation, and
     * read 1 until getCancelAccountMethod replaces them.
     */
    private final MutableLiveData<Integer> isCanPassword = new MutableLiveData<>();
    private final MutableLiveData<Integer> isCanTel = new MutableLiveData<>();
    private final MutableLiveData<Integer> isCanWeChat = new MutableLiveData<>();
    private final MutableLiveData<Integer> verifyStatus = new MutableLiveData<>();
    /**
     * Reads -1 until a code has been sent, then 0 after sendVerificationCode succeeds.
     */
    private final MutableLiveData<Integer> isVerificationCodeUpdate = new MutableLiveData<>();

    /**
     * The first read stores false rather than leaving null, so observers attached before any
     * request see a definite "not cancelled" state.
     */
    public LiveData<Boolean> getIsVerifySuccess() {
        if (isVerifySuccess.getValue() == null) {
            setIsVerifySuccess(false);
        }
        return isVerifySuccess;
    }

    public void setIsVerifySuccess(Boolean isVerifySuccess) {
        this.isVerifySuccess.setValue(isVerifySuccess);
    }

    public LiveData<Integer> getIsCanPassword() {
        if (isCanPassword.getValue() == null) {
            setIsCanPassword(1);
        }
        return isCanPassword;
    }

    public void setIsCanPassword(Integer isCanPassword) {
        this.isCanPassword.setValue(isCanPassword);
    }

    public LiveData<Integer> getIsCanTel() {
        if (isCanTel.getValue() == null) {
            setIsCanTel(1);
        }
        return isCanTel;
    }

    public void setIsCanTel(Integer isCanTel) {
        this.isCanTel.setValue(isCanTel);
    }

    public LiveData<Integer> getIsCanWeChat() {
        if (isCanWeChat.getValue() == null) {
            setIsCanWeChat(1);
        }
        return isCanWeChat;
    }

    public void setIsCanWeChat(Integer isCanWeChat) {
        this.isCanWeChat.setValue(isCanWeChat);
    }

    /**
     * Starts at Verify_Status_NONE and is then moved by the password, code and WeChat verification
     * methods.
     */
    public LiveData<Integer> getVerifyStatus() {
        if (verifyStatus.getValue() == null) {
            //默认
            setVerifyStatus(HxBindStatus.Verify_Status_NONE);
        }
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus.setValue(verifyStatus);
    }

    public LiveData<Integer> getVerificationCodeUUpdate() {
        if (isVerificationCodeUpdate.getValue() == null) {
            setIsVerificationCodeUpdateUpdate(-1);
        }
        return isVerificationCodeUpdate;
    }

    public void setIsVerificationCodeUpdateUpdate(Integer isVerificationCodeUpdate) {
        this.isVerificationCodeUpdate.setValue(isVerificationCodeUpdate);
    }


    /**
     * Uses the phone number saved at login, not user input, with "login" and "false" passed as
     * fixed arguments and actionCode passed through from the caller.
     */
    protected void sendVerificationCode(final Context c, String actionCode) {
        String tel = PreferencesManager.getLoginTel(c);
        HXSdk.getInstance().getMeetingService().getHxHttpService().sendVerificationCode(tel, "login", "false", actionCode, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                //发送成功这里
                Log.e("devlog", "----发送验证码=" + recvData);
                // Moving from -1 to 0 is the only change this class makes, so observers can treat
                // 0 as "code sent".
                setIsVerificationCodeUpdateUpdate(0);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(c, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    //获取注销方式
    protected void getCancelAccountMethod(final Context c) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().getVerifyAccountMethod(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("devlog", "----获取注销方式=====" + recvData);
                // The three flags are copied straight from the parsed model, replacing the default
                // 1 set by the getters.
                HxCancelAccountMethodRepModel hxCancelAccountMethodRepModel = JSON.parseObject(recvData, HxCancelAccountMethodRepModel.class);
                setIsCanPassword(hxCancelAccountMethodRepModel.getPassword());
                setIsCanTel(hxCancelAccountMethodRepModel.getTel());
                setIsCanWeChat(hxCancelAccountMethodRepModel.getWechat());
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(c, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    //使用密码注销账号
    protected void cancelAccountByPwd(String tel, String pwd, Context c) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByPwd(tel, pwd, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("devlog", "----通过密码注销=====" + recvData);
                // Password and SMS-code verification set the same success status, so observers
                // cannot tell which method was used.
                setVerifyStatus(HxBindStatus.Verify_Status_PASSORD_CODE_Success);
                // Verification alone cancels nothing; the account is only cancelled after the user
                // confirms in this dialog.
                cancelAccountDialog(c);
            }

        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(c, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    //使用验证码注销账号
    protected void cancelAccountByCode(String tel, String smsCode, Context c) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByCode(tel, smsCode, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("devlog", "----通过验证码注销=====" + recvData);
                setVerifyStatus(HxBindStatus.Verify_Status_PASSORD_CODE_Success);
                cancelAccountDialog(c);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(c, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    //使用微信注销账号
    protected void cancelAccountByWx(Context c, String wxCode, String appId) {
        // Set before the request so the UI can show progress; it is then replaced by
        // Verify_WX_Success or Verify_WX_Fail when the response arrives.
        setVerifyStatus(HxBindStatus.Verify_WX_ING);
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByWeChat(wxCode, appId, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("devlog", "----微信验证结果recvData=" + recvData);
                setVerifyStatus(HxBindStatus.Verify_WX_Success);
                cancelAccountDialog(c);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                // Only the WeChat path records a failure status; password and code failures only
                // show a toast.
                setVerifyStatus(HxBindStatus.Verify_WX_Fail);
                HxToast.showIconToast(c, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    /**
     * Asks the user for final confirmation: the negative button has no listener here, and the
     * positive button sends the real cancellation request.
     */
    protected void cancelAccountDialog(Context c) {
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(c);
        builder.setTitle(R.string.deregister_account)
                .setContent(R.string.deregister_sure_text)
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sure_2_deregister, c.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        cancelAccountSure(c);
                    }
                });
        builder.show();
    }

    //注销账户
    protected void cancelAccountSure(Context c) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().cancelAccount(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("devlog", "----注销成功=====" + recvData);
                setIsVerifySuccess(true);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(c, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    protected void gotoHumanMachineVerification(Activity activity) {
        Bundle bundle = new Bundle();
        // Passes the calling activity's local class name under the key "activityName" to the
        // verification screen.
        bundle.putString("activityName", activity.getLocalClassName());
        RouterTable.startActivityWithBundle(RouterTable.HumanMachineVerification, bundle).navigate(activity);
    }

    protected void gotoMyWeChat(Context context) {
        Bundle bundle = new Bundle();
        RouterTable.startActivity(RouterTable.MyWeChat).navigate(context);
    }


    protected void gotoChangePwd(Context c) {
        Bundle bundle = new Bundle();
        RouterTable.startActivity(RouterTable.ChangePwd).navigate(c);
    }

    // 退出登录并重新打开应用的启动页
    protected void gotoLoginFirst(Activity activity) {
        PreferencesManager.logout(activity);
        PackageManager packageManager = activity.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            Log.e("devlog", "componentName====" + componentName.getClassName());
            if (componentName != null) {
                Intent intent1 = new Intent();
                intent1.setComponent(componentName);
                // CLEAR_TASK together with NEW_TASK empties the existing task, so Back cannot
                // return to screens from the old session.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent1);
                activity.finish();
            }
        }
    }
}
