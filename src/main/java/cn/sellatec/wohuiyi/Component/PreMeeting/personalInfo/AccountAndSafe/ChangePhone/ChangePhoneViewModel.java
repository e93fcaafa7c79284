/*
 * Holds the state and server calls behind the change-phone screen. Five MutableLiveData fields are
 * exposed read-only through getters that seed a default when the value is null, so an observer
 * attached through a getter gets a first value at once. Request methods call the SDK's HTTP
 * service; success turns into LiveData updates or navigation, and failure shows a toast with the
 * server's message. The flow goes from fetching the allowed methods, through verification and SMS
 * sending, to changeTel, whose success logs the user out and relaunches the app.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangePhone;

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
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.HxBindStatus;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.Router.RouterTable;

public class ChangePhoneViewModel extends ViewModel {
    /**
     * Countdown trigger: -1 is the seed, 0 follows a sent "login" code, and 1 follows a sent code
     * of any other type.
     */
    private final MutableLiveData<Integer> isVerificationCodeUpdate = new MutableLiveData<>();
    /**
     * Allowed-method flags are each seeded to 1 before the server replies, then overwritten by
     * getVerifyAccountMethod; the fragment forwards them to the widget as they are.
     */
    private final MutableLiveData<Integer> isCanPassword = new MutableLiveData<>();
    private final MutableLiveData<Integer> isCanTel = new MutableLiveData<>();
    private final MutableLiveData<Integer> isCanWeChat = new MutableLiveData<>();
    /**
     * Current verification stage as an HxBindStatus constant, seeded to Verify_Status_NONE.
     */
    private final MutableLiveData<Integer> isVerifySuccess = new MutableLiveData<>();

    /**
     * Seeding uses setValue, so, like every setter here, this getter has to run on the main
     * thread.
     */
    public LiveData<Integer> getVerificationCodeUpdate() {
        if (isVerificationCodeUpdate.getValue() == null) {
            setIsVerificationCodeUpdate(-1);
        }
        return isVerificationCodeUpdate;
    }

    public void setIsVerificationCodeUpdate(Integer isVerificationCodeUpdate) {
        this.isVerificationCodeUpdate.setValue(isVerificationCodeUpdate);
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

    public LiveData<Integer> getIsVerifySuccess() {
        if (isVerifySuccess.getValue() == null) {
            setIsVerifySuccess(HxBindStatus.Verify_Status_NONE);
        }
        return isVerifySuccess;
    }

    /**
     * Also called directly by the fragment, for the in-progress WeChat state and for a WeChat
     * result with no code.
     */
    public void setIsVerifySuccess(Integer isVerifySuccess) {
        this.isVerifySuccess.setValue(isVerifySuccess);
    }

    /**
     * 发送验证码
     */
    protected void sendVerificationCode(Context context, String codeType, String tel, String extra) {

        // On success the code type picks the countdown, for example "login" publishes 0 and
        // "update_tel" publishes 1. On failure only a toast is shown, so no countdown starts.
        HXSdk.getInstance().getMeetingService().getHxHttpService().sendVerificationCode(tel,
                codeType,
                "false",
                extra,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {
                        Log.e("hxdebug", "----发送验证码=" + recvData);
                        if ("login".equals(codeType)) {
                            setIsVerificationCodeUpdate(0);
                        } else {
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
     * 获取验证账号的方式
     */
    protected void getVerifyAccountMethod(Context context) {
        // The reply JSON is parsed into HxCancelAccountMethodRepModel, and its password, tel and
        // wechat values feed the three flags. On failure the flags keep their seeded or last
        // values.
        HXSdk.getInstance().getMeetingService().getHxHttpService().getVerifyAccountMethod(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {

                Log.e("hxdebug", "----获取注销方式=====" + recvData);
                HxCancelAccountMethodRepModel hxCancelAccountMethodRepModel = JSON.parseObject(recvData, HxCancelAccountMethodRepModel.class);
                setIsCanPassword(hxCancelAccountMethodRepModel.getPassword());

                setIsCanTel(hxCancelAccountMethodRepModel.getTel());

                setIsCanWeChat(hxCancelAccountMethodRepModel.getWechat());
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                HxToast.showIconToast(context, R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }

    /**
     * 通过密码验证
     */
    protected void verifyAccountByPwd(String tel, String pwd, Context context) {
        // Success moves the stage to Verify_Status_PASSORD_CODE_Success, which the fragment turns
        // into showing the rebind stage; failure only shows a toast and leaves the stage
        // unchanged.
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByPwd(tel,
                pwd,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {

                        Log.e("hxdebug", "----通过密码验证====" + recvData);
                        setIsVerifySuccess(HxBindStatus.Verify_Status_PASSORD_CODE_Success);
                    }
                },
                new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        HxToast.showIconToast(context, R.drawable.tips_fail, errorModel.getMessage());
                    }
                });
    }

    /**
     * 通过短信验证码
     */
    protected void verifyAccountByCode(String tel, String code, Context context) {
        // Ends in the same success status as the password path, so either method opens the rebind
        // stage in the same way.
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByCode(tel,
                code,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {

                        Log.e("hxdebug", "----通过验证码验证=====" + recvData);
                        setIsVerifySuccess(HxBindStatus.Verify_Status_PASSORD_CODE_Success);
                    }
                },
                new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        HxToast.showIconToast(context, R.drawable.tips_fail, errorModel.getMessage());
                    }
                });
    }

    /**
     * 微信验证
     */
    protected void verifyAccountByWx(Context context, String code, String wxId) {
        // Unlike the password and SMS paths, a failure here also publishes Verify_WX_Fail, which
        // takes the widget out of the in-progress WeChat state the fragment set.
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByWeChat(code,
                wxId,
                new HttpSuccessCallBack() {
                    @Override
                    public void onSuccess(String recvData) {

                        Log.e("hxdebug", "----微信验证结果recvData=" + recvData);
                        setIsVerifySuccess(HxBindStatus.Verify_WX_Success);
                    }
                },
                new HttpFailureCallback() {
                    @Override
                    public void onFailure(HXHttpErrorModel errorModel) {
                        setIsVerifySuccess(HxBindStatus.Verify_WX_Fail);
                        HxToast.showIconToast(context, R.drawable.tips_fail, errorModel.getMessage());
                    }
                });
    }

    /**
     * 更换手机号
     */
    protected void changeTel(Activity activity, String code, String tel) {
        // The user id and area code come from the stored login user, so the new number is sent
        // with the current account's area code.
        HxLoginRepModel hxLoginRepModel = PreferencesManager.getLoginUser(activity);
        HXSdk.getInstance().getMeetingService().getHxHttpService()
                .changeTel(hxLoginRepModel.getUser_id(),
                        code,
                        tel,
                        hxLoginRepModel.getArea_code(),
                        new HttpSuccessCallBack() {
                            @Override
                            public void onSuccess(String recvData) {
                                Log.e("hxdebug", "----更换手机号结果recvData=" + recvData);
                                // A successful change opens the re-login prompt instead of
                                // returning to the previous screen.
                                showResetPwdDialog(activity);
                            }
                        },
                        new HttpFailureCallback() {
                            @Override
                            public void onFailure(HXHttpErrorModel errorModel) {
                                HxToast.showIconToast(activity, R.drawable.tips_fail, errorModel.getMessage());
                            }
                        });
    }

    /**
     * 人机验证
     */
    protected void gotoHumanMachineVerification(Activity activity, String codeType) {
        // The bundle carries this activity's local class name and the code type; onMessageEvent in
        // the fragment checks the same class name and branches on the code type.
        Bundle bundle = new Bundle();
        bundle.putString("activityName", activity.getLocalClassName());
        bundle.putString("codeType", codeType);
        RouterTable.startActivityWithBundle(RouterTable.HumanMachineVerification, bundle).navigate(activity);
    }

    /**
     * 跳转密码设置
     */
    protected void gotoChangePwd(Context context) {
        Bundle bundle = new Bundle();
        RouterTable.startActivity(RouterTable.ChangePwd).navigate(context);
    }

    /**
     * 跳转微信设置
     */
    protected void gotoMyWeChat(Context context) {
        Bundle bundle = new Bundle();
        RouterTable.startActivity(RouterTable.MyWeChat).navigate(context);
    }

    /**
     * 显示重启登陆dialog
     */
    protected void showResetPwdDialog(Activity activity) {

        // The dialog has only a confirm button; confirming calls gotoLoginFirst, which clears the
        // stored login and restarts the app.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(activity);
        builder.setTitle(R.string.safety_prompt)
                .setContent(R.string.authenticatied_faill_please_signin)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.confirm, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        gotoLoginFirst(activity);
                    }
                });
        builder.show();
    }

    /**
     * 跳转到登陆页面
     */
    protected void gotoLoginFirst(Activity activity) {
        // Clears the stored login first, then restarts the package's launcher component. NEW_TASK
        // together with CLEAR_TASK removes the existing activities before it starts. If there is
        // no launch intent or component, only the logout happens and the current screen stays
        // open.
        PreferencesManager.logout(activity);
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            ComponentName cn = intent.getComponent();
            if (cn != null) {
                Log.e("hxdebug","componentName===="+cn.getClassName());
                Intent intent1 = new Intent();
                intent1.setComponent(cn);
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent1);
                activity.finish();
            }
        }
    }

}
