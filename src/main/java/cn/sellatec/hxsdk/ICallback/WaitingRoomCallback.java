/*
 * Declares the listener for the waiting room. It reports users entering or leaving by user id, the
 * room being enabled or disabled, and whether waiting users may chat privately with the host.
 */
package cn.sellatec.hxsdk.ICallback;

public interface WaitingRoomCallback extends BaseCallback {
    /**
     * 待機室にユーザーが入った
     * */
    void onWaitingRoomUserJoin(String userId);
    /**
     * 待機室からユーザーが出た
     * */
    void onWaitingRoomUserLeft(String userId);
    /**
     * 待機室の有効/無効が変更された
     * */
    void onEnableWaitingRoomChange(boolean bEnable);
    /**
     * 待機室でホストとのチャットを許可するマーク
     * */
    void onWaitingPrivateChatHostSettingChange(boolean isAllow);
}
