/*
 * Holds the account-and-safety screen's state and actions: it loads the user's profile over the
 * SDK HTTP service, merges it into the stored login user and signals the fragment by setting
 * isUpdate to true. It also builds the dialogs for picking a preferred login method, confirming
 * deregistration and reporting why deregistration is refused, and opens the other account screens
 * through RouterTable. Deregistration runs isCanCancelAccount, then cancelAccountDialog or
 * cancelAccountFail, and from the confirm button gotoCancelAccountProtocol. Every Context comes
 * from the caller and is not kept in a field.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxNormalItem;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.Router.RouterTable;

import java.util.Map;

public class AccountAndSafeViewModel extends ViewModel {
    /**
     * Log tag for the HxLogUtils calls in the HTTP callbacks.
     */
    private String TAG = "AccountAndSafeViewModel";
    /**
     * Each option in showFirstLoginMethodPop is marked selected when its index equals this value;
     * it starts at 0.
     */
    private int firstLoginMethod = 0;//0、本机号码一键登录 1、微信登录 2、手机号登录 3、指纹登录 4、SSO登录 5、人脸登录

    /**
     * Tells the fragment that model has been loaded; only getUserInfo sets it to true.
     */
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();

    public LiveData<Boolean> getIsUpdate() {
        // Seeds false on first read so an observer gets a definite value and the fragment's
        // if(aBoolean) never unboxes null.
        if(isUpdate.getValue()==null){
            setIsUpdate(false);
        }
        return isUpdate;
    }
    public void setIsUpdate(Boolean isUpdateBool) {
        // setValue is the main-thread LiveData setter and notifies active observers even when the
        // value is unchanged.
        this.isUpdate.setValue(isUpdateBool);
    }

    /**
     * Package-private so the fragment can read it; null until the first successful getUserInfo.
     */
    HxLoginRepModel model ;//当前登录用户的的信息

    /**
     * The six options follow the indices in the firstLoginMethod comment; with firstLoginMethod at
     * 0 only the first option is marked.
     */
    protected void showFirstLoginMethodPop(Context context,  HxNormalItem item) {
        //首选登录方式列表
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setTitleItem(new HxSelectDialog.ActionItem("首先登录方式"));
        builder.addOptionItem(new HxSelectDialog.ActionItem("本机号码一键登录").setIsSelected(firstLoginMethod==0));
        builder.addOptionItem(new HxSelectDialog.ActionItem("微信登录").setIsSelected(firstLoginMethod==1));
        builder.addOptionItem(new HxSelectDialog.ActionItem("手机号登录").setIsSelected(firstLoginMethod==2));
        builder.addOptionItem(new HxSelectDialog.ActionItem("指纹登录").setIsSelected(firstLoginMethod==3));
        builder.addOptionItem(new HxSelectDialog.ActionItem("SSO登录").setIsSelected(firstLoginMethod==4));
        builder.addOptionItem(new HxSelectDialog.ActionItem("人脸登录").setIsSelected(firstLoginMethod==5));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog mPop, HxSelectDialog.ActionItem action, int position) {
                // Writes the chosen option's name into the row passed in by the fragment.
                item.setRightText(action.name);
            }
        });
        builder.show();
    }

    protected void cancelAccountDialog(Context context){
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        // Only the positive button has a listener; it leads on to the deregistration agreement
        // screen.
        builder.setTitle(R.string.deregister_account)
                .setContent(R.string.deregister_account_text)
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.next, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        gotoCancelAccountProtocol(context);
                    }
                });
        builder.show();
    }

    /**
     * is_admin receives the is_cancellation code from isCanCancelAccount: 1 picks
     * contact_admin_4_more_ops as the subtitle, and any other value, e.g. 2, picks
     * current_account_is_admin_text.
     */
    protected void cancelAccountFail(Context context,int is_admin){//注销失败
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.deregister_fail)
                .setSubTitle(is_admin==1? R.string.contact_admin_4_more_ops:R.string.current_account_is_admin_text)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.show();
    }

    protected void getUserInfo(Context context){
        HXSdk.getInstance().getMeetingService().getHxHttpService().getUserInfo(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String response) {
                HxLogUtils.i(TAG,"----获取个人信息结果====="+response);
                // The whole response becomes the new model first, so the fragment's observer reads
                // this parse.
                model = JSON.parseObject(response,HxLoginRepModel.class);
                // Only the WeChat avatar, open id and name, the phone number and the organisation
                // id and name are copied onto the stored login user; its other fields keep their
                // saved values.
                HxLoginRepModel loginUser = PreferencesManager.getLoginUser(context);
                loginUser.setWx_avatar(model.getWx_avatar());
                loginUser.setWx_open_id(model.getWx_open_id());
                loginUser.setWx_name(model.getWx_name());
                loginUser.setTel(model.getTel());
                //更新账户群组
                loginUser.setOrg_id(model.getOrg_id());
                loginUser.setOrg_name(model.getOrg_name());
                PreferencesManager.saveLoginUser(context,loginUser);
                // Set last, after model and the stored user are updated, so the observer sees both
                // in step.
                setIsUpdate(true);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
            }
        });
    }

    //检查用户是否能注销
    protected void isCanCancelAccount(Context context){
        HXSdk.getInstance().getMeetingService().getHxHttpService().isCanCancelAccount(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String response) {
                // The response is read as a plain Map, and the is_cancellation entry is cast to
                // int.
                Map ret = JSON.parseObject(response, Map.class);
                int is_cancellation = (int) ret.get("is_cancellation");//0可以注销1.有其他群组不能注销2.是管理员不能注销
                // 0 opens the confirm dialog, 1 and 2 open the refusal dialog with that code; any
                // other value shows no dialog.
                if(is_cancellation==0){
                    cancelAccountDialog(context);
                }else if(is_cancellation==1){
                    cancelAccountFail(context,1);
                }else if(is_cancellation==2){
                    cancelAccountFail(context,2);
                }
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxLogUtils.i(TAG,"----检查能否注销失败");
                // A failed check shows the deregister_fail title without a subtitle, unlike
                // cancelAccountFail.
                HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
                builder.setTitle(R.string.deregister_fail)
                        .setShowCheckIcon(false)
                        .setPositiveButton(R.string.i_get_it, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                builder.show();
            }
        });

    }

    /**
     * Reached only from the positive button in cancelAccountDialog.
     */
    private void gotoCancelAccountProtocol(Context context) {
        RouterTable.startActivity(RouterTable.CancelAccountProtocol).navigate(context);
    }

    /**
     * Each goto method opens one RouterTable destination with the caller's context and keeps no
     * state.
     */
    protected void gotoLoginDevices(Context context) {
        RouterTable.startActivity(RouterTable.OtherLoginDevice).navigate(context);
    }

    protected void gotoMyPhone(Context context) {
        RouterTable.startActivity(RouterTable.MyPhone).navigate(context);
    }

    protected void gotoMyWeChat(Context context) {
        RouterTable.startActivity(RouterTable.MyWeChat).navigate(context);
    }

    protected void gotoChangePwd(Context context) {
        RouterTable.startActivity(RouterTable.ChangePwd).navigate(context);
    }

    protected void gotoSwitchAccount(Context context) {
        RouterTable.startActivity(RouterTable.SwitchAccount).navigate(context);
    }

}
