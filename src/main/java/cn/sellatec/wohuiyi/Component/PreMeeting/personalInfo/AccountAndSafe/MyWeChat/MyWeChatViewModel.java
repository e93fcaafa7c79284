/*
 * Holds the WeChat verification state for MyWeChatFragment and performs the bind call against the
 * server. isVerifySuccess is -1 before any attempt, 1 after a successful bind and 0 after a
 * failure, and the fragment observes it to update the verify panel. Change and unbind only route
 * to other screens.
 */
package cn.sellatec.wohuiyi.Component.PreMeeting.personalInfo.AccountAndSafe.MyWeChat;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxLoginRepModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.hxsdk.Service.iInterface.HttpFailureCallback;
import cn.sellatec.hxsdk.Service.iInterface.HttpSuccessCallBack;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;

import org.greenrobot.eventbus.EventBus;

public class MyWeChatViewModel extends ViewModel {
    private final MutableLiveData<Integer> isVerifySuccess;//验证是否成功

    public MyWeChatViewModel() {
        isVerifySuccess = new MutableLiveData<>();
    }

    public LiveData<Integer> getIsVerifySuccess() {
        // Seeds -1 on first access so observers start from a defined not-yet-verified value
        // instead of null; the fragment's observer compares the value as an int, which needs it
        // non-null.
        if (isVerifySuccess.getValue() == null) {
            setIsVerifySuccess(-1);
        }
        return isVerifySuccess;
    }

    public void setIsVerifySuccess(Integer success) {
        isVerifySuccess.setValue(success);
    }

    /**
     * 更换绑定
     */
    protected void gotoChangWeChat(Context context) {
        RouterTable.startActivity(RouterTable.ChangeWeChat).navigate(context);
    }

    /**
     * 解除绑定
     */
    protected void gotoUnbindWeChat(Context context) {
        RouterTable.startActivity(RouterTable.UnBindWeChat).navigate(context);
    }

    /**
     * 微信绑定
     */
    protected void wxBind(Context context, String wxCode) {
        Log.e("miki", "======---wxBind=" + wxCode);
        // Sends the WeChat authorization code with the type wxlogin to bindAccount; the success
        // callback sets the state to 1 and the failure callback sets it to 0.
        HXSdk.getInstance().getMeetingService().getHxHttpService().bindAccount(wxCode, "wxlogin", new HttpSuccessCallBack() {
            @Override
            public void onSuccess(String recvData) {
                Log.e("miki", "----绑定结果recvData=" + recvData);
                HxLoginRepModel hx_user = JSON.parseObject(recvData, HxLoginRepModel.class);
                // Copies only the new open id and name onto the user object from
                // PreferencesManager; other fields of the parsed response are not used.
                HxLoginRepModel user = PreferencesManager.getLoginUser(context);
                user.setWx_open_id(hx_user.getWx_open_id());
                user.setWx_name(hx_user.getWx_name());
                // Posts ACCOUNT_AND_SAFE_UPDATE for any subscribers before setting the verify
                // state to 1.
                EventBus.getDefault().post(new MessageEvent(MessageConstant.ACCOUNT_AND_SAFE_UPDATE));//微信绑定
                setIsVerifySuccess(1);
            }
        }, new HttpFailureCallback() {
            @Override
            public void onFailure(HXHttpErrorModel error) {
                Log.e("miki", "----绑定结果fail=" + error.getErrcode());
                // Shows the server's error message as a failure toast, then sets 0 so the
                // fragment's button offers a retry.
                HxToast.showIconToast(context, R.drawable.tips_fail, error.getMessage());
                setIsVerifySuccess(0);
            }
        });
    }

}
