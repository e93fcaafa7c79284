/*
 * Declares the listener for the rendering side of screen sharing. It reports which user is the
 * share source, the full sharer list, and subscription failures with an
 * HXVideoSubscribeFailReason. It also reports suspension of a user's share stream, the send state
 * of the local share video, the canvas size as width and height, and whether frames are arriving
 * from a user.
 */
package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSuspendReason;
import cn.sellatec.hxsdk.HxEnum.HXVideoSubscribeFailReason;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;

import java.util.List;

/**
 * Most methods name the affected user by a String user id. onSharersChanged passes a list instead,
 * and onShareVideoSendStateChanged and onCanvasSizeChanged carry no user at all.
 */
public interface ShareRenderCallback extends BaseCallback {
    /**
     * 共有ソースが変更された
     * */
    void onSharingSourceChanged(String userId);
    /**
     * 共有者リストが変更された
     * */
    void onSharersChanged(List<HXMeetingUserInfoModel> sharers);
    /**
     * 共有ストリームの購読に失敗した
     * */
    void onShareSubscribeUserFail(HXVideoSubscribeFailReason reason, String userId);
    /**
     * 共有ストリームの一時停止状態が変更された
     * */
    void onShareStreamSuspedChanged(HXStreamSuspendReason type, String userId);
    /**
     * ビデオの状態が変化する
     * */
    void onVideoChanged(String userId);
    /**
     * 共有ビデオの送信状態が変更された
     * */
    void onShareVideoSendStateChanged(HXStreamSendStatus status);
    /**
     * 共有スクリーンのキャンバスサイズが変更される
     * */
    void onCanvasSizeChanged(int width, int height);
    /**
     * 共有画面のフレーム受信状態が変更された
     * */
    void onShareRecvingFrameChanged(String userId, boolean bRecving);
}
