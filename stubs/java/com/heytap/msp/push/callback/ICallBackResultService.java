// Stand-in for the OPPO/HeyTap push SDK's result callback (no registry serves the SDK).
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerId, String deviceId, String extra);

    void onUnRegister(int responseCode, String registerId, String deviceId);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int responseCode, String message, String cacheContent, String extra);
}
