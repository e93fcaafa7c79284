/*
 * Declares the listener for camera video subscription and layout events. It covers subscription
 * failures and stream suspension per user, active speaker changes in general and in normal mode,
 * and local reordering of videos. It also covers video lock and spotlight changes, each with its
 * own failure notice carrying an HXMeetingFailCode.
 */
package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXStreamSuspendReason;
import cn.sellatec.hxsdk.HxEnum.HXVideoSubscribeFailReason;

/**
 * Most methods identify the user by a String id. onSpotlightChanged also passes an int spotlight
 * value and the id of the operator, while onLocalVideoOrderUpdated carries no data.
 */
public interface VideoSubscribeCallback extends BaseCallback {
    /**
     * ユーザーの購読に失敗した
     * */
    void onSubscribeUserFail(HXVideoSubscribeFailReason reason, String userId);
    /**
     * アクティブユーザーが変更された
     * */
    void onActiveChanged(String userId);
    /**
     * ストリームの一時停止状態が変更された
     * */
    void onStreamSuspedChanged(HXStreamSuspendReason type, String userId);
    /**
     * ローカルのビデオ順序が更新された
     * */
    void onLocalVideoOrderUpdated();
    /**
     * 通常モードの主讲人登録変更
     * */
    void onNormalVideoActiveChanged(String userId);
    /**
     * ビデオのロックに失敗した
     * */
    void onLockedFailNotification(HXMeetingFailCode reason);
    /**
     * ビデオのロック状態が変更された
     * */
    void onVideoLockedChanged(String userId, boolean bLock);
    /**
     * スポットライト変更が失敗した
     * */
    void onSpotlightFailNotification(HXMeetingFailCode code);
    /**
     * スポットライトが変更された
     * */
    void onSpotlightChanged(String userId, int spotlight, String operUUid);
}
