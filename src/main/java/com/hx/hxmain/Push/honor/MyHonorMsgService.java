/*
 * Receives Honor push callbacks: each new token is logged and stored through
 * PreferencesManager.savePushToken with the application context, while incoming data messages are
 * only logged.
 */
package com.hx.hxmain.Push.honor;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.PreferencesManager;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;

public class MyHonorMsgService extends HonorMessageService {

    private String TAG = "MyHonorMsgService";

    @Override
    public void onNewToken(String token) {
        HxLogUtils.v(TAG, "荣耀---NewToken===" + token);
        PreferencesManager.savePushToken(getApplicationContext(), token);
    }

    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        HxLogUtils.v(TAG, "荣耀---onMessageReceived===" + msg.getData());
    }
}
