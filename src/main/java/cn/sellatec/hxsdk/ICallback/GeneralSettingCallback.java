/*
 * Single listener for focus mode toggles. It does not extend BaseCallback.
 */
package cn.sellatec.hxsdk.ICallback;

public interface GeneralSettingCallback {
    void OnEnableFocusModeChanged(boolean enable);
}
