package cn.sellatec.hxsdk.ICallback;

/**
 * メディア権限の要求を通知する
 * */
public interface MediaPermissionCallback extends BaseCallback {
    /**
     * ボイスを要求する
     * */
    void onAskRecordAuidoPermission();
    /**
     * カメラを要求する
     * */
    void onAskCameraPermission();
}
