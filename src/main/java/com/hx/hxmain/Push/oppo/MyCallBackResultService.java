/*
 * Receives the results of OPPO push SDK calls. A successful registration stores the register ID as
 * the push token in preferences, status and error results are only logged, and unregister and
 * push-time results are ignored.
 */
package com.hx.hxmain.Push.oppo;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.SkinApp;

import com.heytap.msp.push.callback.ICallBackResultService;

public class MyCallBackResultService implements ICallBackResultService {
    private String TAG = "MyCallBackResultService";

    @Override
    public void onRegister(int responseCode, String registerId, String deviceId, String extra) {
        HxLogUtils.v(TAG, "oppo===onRegister===responseCode=" + responseCode + ";registerID=" + registerId);
        // A nonzero response code means registration failed, so this returns before saving
        // anything, and any token stored earlier stays untouched.
        if (responseCode != 0) {
            return;
        }
        // The context comes from the application singleton because this callback is not given a
        // Context of its own.
        PreferencesManager.savePushToken(SkinApp.getInstance().getApplicationContext(), registerId);
    }

    @Override
    public void onUnRegister(int responseCode, String registerId, String deviceId) {

    }

    @Override
    public void onSetPushTime(int responseCode, String pushTime) {

    }

    @Override
    public void onGetPushStatus(int responseCode, int status) {
        HxLogUtils.v(TAG, "oppo===onGetPushStatus===responseCode=" + responseCode + ";status=" + status);
    }

    @Override
    public void onGetNotificationStatus(int responseCode, int status) {
        HxLogUtils.v(TAG, "oppo===onGetNotificationStatus===responseCode=" + responseCode + ";status=" + status);

    }

    @Override
    public void onError(int responseCode, String message, String cacheContent, String extra) {
        HxLogUtils.v(TAG, "oppo===onError===errorCode=" + responseCode + ";message=" + message);

    }
}
