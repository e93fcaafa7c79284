/*
 * Holds the device list for the other-login-devices screen and makes the network calls behind it.
 * Each call changes modelList and then sets isUpdate to true, and the fragment reacts by reading
 * modelList again. The list is therefore the shared state and isUpdate is only a redraw signal.
 * Removing a device takes two steps: a show...Dialog method builds the confirmation, and its
 * positive button runs the matching request.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.multipleDevices;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginDeviceRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.PageResult;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.hx.hxutils.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class OtherLoginDevicesViewModel extends ViewModel {

    private String TAG = "OtherLoginDevicesViewModel";
    /**
     * Read directly by the fragment; getLoginDevices rebuilds it and each successful removal drops
     * one entry.
     */
    protected List<HxLoginDeviceRepModel> modelList = new ArrayList<>();
    /**
     * Never set back to false in this class after the getter's default.
     */
    private final MutableLiveData<Boolean> isUpdate = new MutableLiveData<>();

    public OtherLoginDevicesViewModel() {

    }

    public LiveData<Boolean> getIsUpdate() {
        if (isUpdate.getValue() == null) {
            setIsUpdate(false);
        }
        return isUpdate;
    }

    public void setIsUpdate(Boolean isUpdate) {
        this.isUpdate.setValue(isUpdate);
    }

    /**
     * 获取登录设备列表
     */
    protected void getLoginDevices(Context context) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().getLoginDevices(new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                HxLogUtils.i(TAG,"获取登录设备结果:"+recvData);
                try {
                    // The TypeReference lets fastjson keep the generic element type of PageResult.
                    PageResult<HxLoginDeviceRepModel> result = JSON.parseObject(recvData,  new TypeReference<PageResult<HxLoginDeviceRepModel>>(){});
                    // The list is cleared and rebuilt in server order, except that the entry whose
                    // machine_id equals AppUtils.getMachineId moves to index 0; for example,
                    // server order A, B, C with B local gives B, A, C, and if two entries matched,
                    // the later one would end up first.
                    modelList.clear();
                    // 本机设备排在列表首位
                    for(int i=0;i<result.getList().size();i++){
                        if(result.getList().get(i).getMachine_id().equals(AppUtils.getMachineId(context))){
                            modelList.add(0,result.getList().get(i));
                        }else{
                            modelList.add(result.getList().get(i));
                        }
                    }


                } catch (Exception e) {
                }
                // Any exception while parsing or sorting is swallowed, so the list keeps whatever
                // was added before it (nothing if parsing failed), and this update still fires,
                // showing either a partial list or the empty view.
                setIsUpdate(true);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(context, R.drawable.tips_fail, error.getMessage());
                // A failure also fires the update, so the fragment redraws from the list left by
                // the previous load.
                setIsUpdate(true);
            }
        });
    }

    /**
     * 显示删除登录设备弹窗
     */
    protected void showDeleteLoginDeviceDialog(Context context,HxLoginDeviceRepModel model){
        // The positive button sends deleteLoginDevice; the title and content match
        // showLogoutDeviceDialog, and only the button label and action differ.
        HxAlertDialog.Builder hxAlertDialog = new HxAlertDialog.Builder(context);
        hxAlertDialog.setTitle(R.string.logout_this_device).setContent(context.getString(R.string.logout_device_text, model.getSystem_name()))
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.delete, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        deleteLoginDevice(context,model);
                    }
                });
        hxAlertDialog.show();
    }

    /**
     * 显示退出设备弹窗
     */
    protected void showLogoutDeviceDialog(Context context,HxLoginDeviceRepModel model){
        // Leads to logoutLoginDevice, which calls the same deleteLoginDevice endpoint with the
        // machine id.
        HxAlertDialog.Builder hxAlertDialog = new HxAlertDialog.Builder(context);
        hxAlertDialog.setTitle(R.string.logout_this_device).setContent(context.getString(R.string.logout_device_text, model.getSystem_name()))
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.continue_logout, new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                        logoutLoginDevice(context,model);
                    }
                });
        hxAlertDialog.show();
    }

    /**
     * 删除某个登录设备
     */
    protected void deleteLoginDevice(Context context,HxLoginDeviceRepModel model) {
        HXSdk.getInstance().getMeetingService().getHxHttpService().deleteLoginDevice(model.getMachine_id(), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                HxLogUtils.i(TAG,"删除登录设备结果:"+recvData);
                // List.remove(Object) drops the first entry equal to model; if none matches, the
                // list stays the same, yet the update and the success toast still happen.
                modelList.remove(model);
                setIsUpdate(true);
                HxToast.showIconToast(context, R.drawable.tips_success, context.getString(R.string.ops_suc));
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                // On failure the list and isUpdate are left untouched.
                HxToast.showIconToast(context, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    /**
     * 退出登录其他设备
     */
    protected void logoutLoginDevice(Context context,HxLoginDeviceRepModel model){
        // Same request and list handling as deleteLoginDevice; only the log text and the success
        // message (delete_suc instead of ops_suc) differ.
        HXSdk.getInstance().getMeetingService().getHxHttpService().deleteLoginDevice(model.getMachine_id(), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                HxLogUtils.i(TAG,"deleteLoginDevice退出登录其他设备结果:"+recvData);
                modelList.remove(model);
                setIsUpdate(true);
                HxToast.showIconToast(context,R.drawable.tips_success,
                        context.getString(R.string.delete_suc));
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(context, R.drawable.tips_fail, error.getMessage());
            }
        });
    }

    /**
     * Uses the logout endpoint rather than deleteLoginDevice, keyed by the same machine id, with
     * the same removal and redraw on success.
     */
    protected void logout(HxLoginDeviceRepModel model, Activity activity){
        HXSdk.getInstance().getMeetingService().getHxHttpService().logout(model.getMachine_id(), new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                HxLogUtils.i(TAG,"logout 退出登录其他设备结果:"+recvData);
                modelList.remove(model);
                setIsUpdate(true);
                HxToast.showIconToast(activity,R.drawable.tips_success,
                        activity.getString(R.string.ops_suc));
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                HxToast.showIconToast(activity, R.drawable.tips_fail, error.getMessage());
            }
        });
    }


}
