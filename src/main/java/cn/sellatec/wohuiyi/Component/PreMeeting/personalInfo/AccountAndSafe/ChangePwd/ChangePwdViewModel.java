/*
 * Holds the send-code state and the network steps of the password change for ChangePwdFragment. A
 * single LiveData value tracks code sending: it is seeded to -1 on first read and set to 0 after
 * each successful send, and the fragment observes it to start its countdown. Getting a code takes
 * two steps in order: gotoHumanMachineVerification opens the verification page with the caller's
 * class name, and sendVerificationCode runs once its result comes back. changePassword checks the
 * new password's format, submits its MD5Util.md5 value with the SMS code, and on success clears
 * the login, shows a prompt and restarts the app's launch activity in a new task.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.ChangePwd;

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
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MD5Util;
import com.hx.hxutils.Router.RouterTable;

/**
 * 修改密码-ViewModel
 */
public class ChangePwdViewModel extends ViewModel {

    private String TAG = "ChangePwdViewModel";

    private final MutableLiveData<Integer> isVerificationCodeUpdate;

    public ChangePwdViewModel() {
        isVerificationCodeUpdate = new MutableLiveData<>();
    }

    public LiveData<Integer> getVerificationCodeUpdate() {
        // Seeding -1 means observers never see null; setValue must run on the main thread, so this
        // getter must be called from it.
        if (isVerificationCodeUpdate.getValue()==null){
            setIsVerificationCodeUpdate(-1);
        }
        return isVerificationCodeUpdate;
    }
    public void setIsVerificationCodeUpdate(Integer isVerificationCodeUpdate) {
        this.isVerificationCodeUpdate.setValue(isVerificationCodeUpdate);
    }

    /***
     *启动行为验证页面
     */
    protected void gotoHumanMachineVerification(Activity activity){
        Bundle bundle = new Bundle();
        // The class name goes to the verification page so that its result event can be matched
        // back to the requesting screen in onMessageEvent.
        bundle.putString("activityName", activity.getLocalClassName());
        RouterTable.startActivityWithBundle(RouterTable.HumanMachineVerification, bundle).navigate(activity);
    }
    /**
     * 发送验证码
     */
    protected void sendVerificationCode(Context context, String code_type, String tel,String actionCode){
        // onSuccess updates the state with setValue, so this callback must arrive on the main
        // thread.
        HXSdk.getInstance().getMeetingService().getHxHttpService().sendVerificationCode(tel, code_type, "false", actionCode, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String responseString) {
                    Log.e("rina", "----发送验证码="+responseString);
                    //更新状态
                    setIsVerificationCodeUpdate(0);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel errorModel) {
                // On failure the LiveData is left untouched, so no countdown starts; only the
                // server's message is shown.
                HxToast.showIconToast(context, R.drawable.tips_fail, errorModel.getMessage());
            }
        });
    }
    /**
     * 修改密码
     */
    protected void changePassword(Activity activity, String sms_code, String newPwd){
        // The format is checked before any request, so an invalid password shows only the
        // form-error toast and nothing is sent; the account is identified by the stored login
        // phone.
        if (AppUtils.validatePassword(newPwd)) {
            //密码格式正确
            HXSdk.getInstance().getMeetingService().getHxHttpService().changePassword(PreferencesManager.getLoginTel(activity), sms_code, MD5Util.md5(newPwd), new HttpSuccessCallBack() {
                @Override
                public void onSuccess(String responseString) {
                    HxLogUtils.i(TAG,"----重置密码结果====="+responseString);

                    //成功之后返回登陆界面
                    //清除所有缓存
                    PreferencesManager.logout(activity);
                    //显示重登弹窗
                    showResetPwdDialog(activity);
                }
            }, new HttpFailureCallback() {
                @Override
                public void onFailure(HXHttpErrorModel errorModel) {
                    HxToast.showIconToast(activity, R.drawable.tips_fail, errorModel.getMessage());
                }
            });
        }else {
            //密码格式错误
            //提示错误
            HxToast.showIconToast(activity, R.drawable.tips_fail, activity.getString(R.string.ops_fail_form_wrong));
        }
    }

    /**
     * 显示重置密码弹窗
     */
    protected void showResetPwdDialog(Activity activity){
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(activity);
        // The check icon is hidden, so isChecked is ignored; confirm leads to gotoLoginFirst.
        builder.setTitle(R.string.safety_prompt).setContent(R.string.password_remake_signin_m).setShowCheckIcon(false)
                .setPositiveButton(R.string.confirm, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        //跳转首页
                        gotoLoginFirst(activity);
                    }
                });
        builder.show();
    }
    /***
     * 关闭当前页面
     */
    protected void gotoLoginFirst(Activity activity){
        //获取包管理器
        PackageManager packageManager = activity.getPackageManager();
        //获取launch意图表
        Intent intent = packageManager.getLaunchIntentForPackage(activity.getPackageName());
        // getLaunchIntentForPackage returns null when the package has no launcher activity; in
        // that case nothing happens and the current screen stays.
        if (intent!=null){
            ComponentName componentName = intent.getComponent();
            Log.e("rina", "componentName====" + componentName.getClassName());
            if (componentName != null) {
                //销毁所有activity，重新设置首页
                Intent startIntent = new Intent();
                startIntent.setComponent(componentName);
                // NEW_TASK together with CLEAR_TASK wipes the existing back stack, so the launch
                // activity starts fresh and Back cannot return to the logged-out screens.
                startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(startIntent);
                activity.finish();
            }
        }
    }

}
