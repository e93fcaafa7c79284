/*
 * Reports the SDK update check result as a single message string.
 */
package cn.sellatec.hxsdk.ICallback;

public interface VersionCallback extends BaseCallback {
    /**
     * SDKの更新確認の結果
     * */
    void onCheckUpdateCallback(String message);
}
