/*
 * Drives the WeChat-unbinding screen: it fetches which identity checks the account allows, sends
 * SMS codes, verifies the user by password, code or WeChat, and then removes the WeChat binding
 * and forces a fresh login. State reaches the screen only through the five LiveData fields, and
 * each getter seeds a default on first read. The password and code checks open the unbind
 * confirmation directly, while the WeChat check only publishes a status for an observer to act on.
 * After a confirmed unbind the flow runs unBindWx, then a local logout, then a re-login dialog,
 * then an app restart at the launcher activity.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.UnbindWeChat;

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

public class UnbindWeChatViewModel extends ViewModel {

    private final MutableLiveData<Integer> isVerifySuccess;//是否验证成功(验证中)
    /**
     * Reads as -1 when first fetched through its getter and becomes 0 after a code send succeeds;
     * a repeated 0 still notifies observers, because LiveData dispatches on every setValue.
     */
    private final MutableLiveData<Integer> isVerificationCodeUpdate;//验证码
    private final MutableLiveData<Integer> isCanPassword;//是否能密码解注销，1可以，0不可以
    private final MutableLiveData<Integer> isCanTel;//是否能短信解注销，1可以，0不可以
    private final MutableLiveData<Integer> isCanWeChat;//是否能微信注销，1可以，0不可以

    public UnbindWeChatViewModel(){
        isVerifySuccess = new MutableLiveData<>();
        isVerificationCodeUpdate = new MutableLiveData<>();
        isCanPassword = new MutableLiveData<>();
        isCanTel = new MutableLiveData<>();
        isCanWeChat = new MutableLiveData<>();
    }

    /**
     * Seeds Verify_Status_NONE on the first read so the first observer gets a definite status
     * instead of no value; later reads return the existing value untouched.
     */
    public LiveData<Integer> getIsVerifySuccess() {
        if(isVerifySuccess.getValue() == null){
            setIsVerifySuccess(HxBindStatus.Verify_Status_NONE);
        }
        return isVerifySuccess;
    }

    public void setIsVerifySuccess(Integer value){
        isVerifySuccess.setValue(value);
    }

    public LiveData<Integer> getVerificationCodeUpdate() {
        if(isVerificationCodeUpdate.getValue() == null){
            setIsVerificationCodeUpdate(-1);
        }
        return isVerificationCodeUpdate;
    }

    public void setIsVerificationCodeUpdate(Integer value) {
        isVerificationCodeUpdate.setValue(value);
    }

    /**
     * Defaults to 1 (allowed) until the response of getVerifyAccountMethod replaces it, so every
     * option appears available before the server answers; the Tel and WeChat getters below follow
     * the same rule.
     */
    public LiveData<Integer> getIsCanPassword() {
        if(isCanPassword.getValue() == null){
            setIsCanPassword(1);

        }
        return isCanPassword;
    }

    public void setIsCanPassword(Integer value) {
        isCanPassword.setValue(value);
    }

    public LiveData<Integer> getIsCanTel() {
        if(isCanTel.getValue() == null){
            setIsCanTel(1);

        }
        return isCanTel;
    }

    public void setIsCanTel(Integer value) {
        isCanTel.setValue(value);
    }

    public LiveData<Integer> getIsCanWeChat() {
        if(isCanWeChat.getValue() == null){
            setIsCanWeChat(1);

        }
        return isCanWeChat;
    }

    public void setIsCanWeChat(Integer isCanWeChat) {
        this.isCanWeChat.setValue(isCanWeChat);
    }

    /**
     * 获取注销账号方式
     * @param context
     */
    protected void getVerifyAccountMethod(Context context){
        HXSdk.getInstance().getMeetingService().getHxHttpService().getVerifyAccountMethod(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("dev_log", "----获取注销方式====="+recvData);
                // fastjson maps the response onto HxCancelAccountMethodRepModel, and its password,
                // tel and wechat values are published to the matching flags.
                HxCancelAccountMethodRepModel repModel = JSON.parseObject(recvData,HxCancelAccountMethodRepModel.class);
                // setValue is only valid on the main thread, so these updates rely on this
                // callback being delivered there.
                setIsCanPassword(repModel.getPassword());
                setIsCanTel(repModel.getTel());
                setIsCanWeChat(repModel.getWechat());
            }

        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                // On failure the three flags keep their previous values (1 by default), and only a
                // toast reports the error.
                HxToast.showIconToast(context,R.drawable.tips_fail,error.getMessage());
            }
        });
    }

    /**
     * 发送验证码
     * @param context
     * @param codeType
     * @param tel
     * @param actionCode
     */
    protected void sendVerificationCode(Context context, String codeType, String tel, String actionCode){
        HXSdk.getInstance().getMeetingService().getHxHttpService()
                .sendVerificationCode(tel, codeType, "false", actionCode, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("dev_log", "----发送验证码=" + recvData);
                setIsVerificationCodeUpdate(0);
            }

        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                // Resetting to Verify_Status_NONE lets an observer leave any verifying state when
                // the send fails; a successful send does not touch isVerifySuccess.
                setIsVerifySuccess(HxBindStatus.Verify_Status_NONE);
                HxToast.showIconToast(context, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    /**
     * 通过密码验证
     * @param value
     * @param pwd
     * @param activity
     */
    protected void verifyAccountByPwd(String value,String pwd, Activity activity){
        // A successful password check goes straight to the unbind confirmation without writing any
        // LiveData; a failure only shows the server message.
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByPwd(value, pwd, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("dev_log", "----通过密码验证====" + recvData);
                showUnBindDialog(activity);

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    /**
     * 通过验证码验证
     * @param value
     * @param code
     * @param activity
     */
    protected void verifyAccountByCode(String value,String code, Activity activity){
        // Same flow as verifyAccountByPwd but with an SMS code: success opens the confirmation
        // dialog, failure only shows a toast.
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByCode(value, code, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("dev_log", "----通过验证码验证=====" + recvData);
                showUnBindDialog(activity);

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    /**
     * 通过微信验证
     * @param context
     * @param wechatCode
     * @param appId
     */
    protected void verifyAccountByWx(Context context, String wechatCode, String appId) {
        // Unlike the password and code paths, this never opens the confirmation dialog itself; it
        // publishes Verify_WX_Success or Verify_WX_Fail and leaves the next step to whoever
        // observes isVerifySuccess.
        HXSdk.getInstance().getMeetingService().getHxHttpService().verifyAccountByWeChat(wechatCode, appId, new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("dev_log", "----微信验证结果recvData=" + recvData);
                setIsVerifySuccess(HxBindStatus.Verify_WX_Success);

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                setIsVerifySuccess(HxBindStatus.Verify_WX_Fail);
                HxToast.showIconToast(context,R.drawable.tips_fail,error.getMessage());
            }
        });
    }

    /**
     * 解绑微信
     * @param activity
     */
    protected void unBindWx(Activity activity){
        // "wxlogin" selects the binding to remove. On success the local logout runs before the
        // dialog appears, and that dialog's only button restarts the app, so the user cannot carry
        // on in the current session.
        HXSdk.getInstance().getMeetingService().getHxHttpService().unBindAccount("wxlogin", new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("dev_log", "----解绑结果recvData=" + recvData);
                PreferencesManager.logout(activity);
                showResetPwdDialog(activity);

            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    /**
     * 展示解绑弹窗
     * @param activity
     */
    protected void showUnBindDialog(Activity activity) {
        // The prompt is formatted with the WeChat name stored on the saved login user; confirming
        // calls unBindWx, the only place in this class where the unbind request is sent.
        HxLoginRepModel model= PreferencesManager.getLoginUser(activity);
        HxAlertDialog.Builder hxAlertDialog = new HxAlertDialog.Builder(activity);
        hxAlertDialog.setTitle(R.string.sure_2_unbind_wechat).setContent(activity.getString(R.string.unbind_wechat_prompt,model.getWx_name()))
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.sure_2_unbind, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        unBindWx(activity);
                    }
                });
        hxAlertDialog.show();
    }


    //跳转到人机验证
    protected void gotoHumanMachineVerification(Activity activity,String codeType){
        // Passes the caller's class name without its package prefix (getLocalClassName) under
        // "activityName", and the codeType under "codeType", to the HumanMachineVerification
        // route.
        Bundle bundle = new Bundle();
        bundle.putString("activityName",activity.getLocalClassName());
        bundle.putString("codeType",codeType);
        RouterTable.startActivityWithBundle(RouterTable.HumanMachineVerification,bundle).navigate(activity);
    }

    /**
     * 设置密码
     */
    protected void gotoSetPwd(Context context) {
        Bundle bundle = new Bundle();
        // Opens the ChangePwd route with no extras.
        RouterTable.startActivity(RouterTable.ChangePwd).navigate(context);
    }

    /**
     * 重新登录弹窗
     * @param activity
     */
    protected void showResetPwdDialog(Activity activity) {
        // Only a positive button is set, and it leads to gotoLoginFirst, so this dialog is the
        // last step of the unbind flow.
        HxAlertDialog.Builder hxAlertDialog = new HxAlertDialog.Builder(activity);
        hxAlertDialog.setTitle(R.string.safety_prompt).setContent(R.string.authenticatied_faill_please_signin)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.confirm, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        gotoLoginFirst(activity);
                    }
                });
        hxAlertDialog.show();
    }

    /**
     * 重启app,并跳到第一个page(即重启应用app，清除activity栈
     * @param activity
     */
    protected void gotoLoginFirst(Activity activity){
        // The package's launch intent supplies the launcher activity's component; if either the
        // intent or its component is null, nothing is started and the current activity stays open.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            ComponentName componentName = intent.getComponent();
            Log.e("dev_log","componentName===="+componentName.getClassName());
            if (componentName != null) {
                // A fresh intent carries only that component, and CLEAR_TASK with NEW_TASK empties
                // the back stack so the launcher activity becomes the only screen; finish() then
                // closes the caller as well.
                Intent mainIntent = new Intent();
                mainIntent.setComponent(componentName);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(mainIntent);
                activity.finish();
            }
        }
    }

}
