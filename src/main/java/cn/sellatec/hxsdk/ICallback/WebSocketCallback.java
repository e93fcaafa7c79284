/*
 * Declares the listener for pushed account events. It reports a reminder that an ordered meeting
 * has started, a change of nickname and name, and a new avatar image URL.
 */
package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.Model.Rsponse.HXOrderStartModel;

public interface WebSocketCallback extends BaseCallback {
    /**
     * ユーザーオーダーミーティングが開始された場合のリマインダー情報
     * **/
    void onOrderMeetingStarted(HXOrderStartModel orderStartModel);
    /**
     * ユーザー名が変更された
     * */
    void onUserNameChanged(String userNickname, String userName);
    /**
     * ユーザーのアバターが変更された
     * */
    void onUserAvatadChanged(String imgUrl);
}
