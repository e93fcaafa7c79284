/*
 * Receives vivo push callbacks. Each override runs the base receiver's handling first and then
 * logs the event; only the registration ID callback does more, storing that ID as the push token
 * in preferences.
 */
package com.hx.hxmain.Push.vivo;

import android.content.Context;

import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.PreferencesManager;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

public class PushMessageReceiverImpl extends OpenClientPushMessageReceiver {
    private String TAG = "PushMessageReceiverImpl";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        super.onNotificationMessageClicked(context, msg);
        HxLogUtils.v(TAG, "vivo-onNotificationMessageClicked=" + msg.getParams() + ";" + msg.getTitle());

    }

    @Override
    public void onReceiveRegId(Context context, String s) {
        super.onReceiveRegId(context, s);
        HxLogUtils.v(TAG, "vivo-onReceiveRegId=" + s);
        // Unlike the OPPO register callback, there is no response-code or value check here, so
        // whatever ID arrives is saved as it is.
        PreferencesManager.savePushToken(context, s);
    }

    @Override
    public void onTransmissionMessage(Context context, UnvarnishedMessage msg) {
        super.onTransmissionMessage(context, msg);

        HxLogUtils.v(TAG, "vivo-onTransmissionMessage=" + msg.getMessage());

    }
}
