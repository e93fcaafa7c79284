package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;

/**
 * ビデオに関連するコールバックを受ける
 */
public interface VideoCallback extends BaseCallback {
    /**
     * ビデオの送信状態が変更された
     * */
    void onVideoSendStateChanged(HXStreamSendStatus status);
    /**
     * ユーザービデオ（オンオフ）ステータスが変更される
     * */
    void onUserVideoStatusChange(String userId, HXMeetingVideoStatus status);
    /**
     * ホストがビデオの開始を要求した
     * */
    void onHostRequestStartVideo();
    /**
     * ホストがビデオを停止した
     * */
    void onHostStopYourVideo();
    /**
     * ユーザーのフレーム受信状態が変更された
     * */
    void onRecvingFrameChanged(String userId, boolean bRecving);
}
