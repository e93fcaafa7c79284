package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;

import java.util.List;

/**
 * 用户信息变更通知
 * */
public interface UserCallback extends BaseCallback {
    /**
     * ホストが全員の挙手を下ろした
     * */
    void onAllHandsLowered();
    /**
     * 参加者が自分のスポットライトを解除できるかの設定が変更された
     * */
    void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean bAllow);
    /**
     * 参加者が応答を送信できるかの設定が変更された
     * */
    void onAllowParticipantsToSendResponseChanged(boolean bAllow);
    /**
     * 参加者の挙手許可設定が変更された
     * */
    void onAllowParticipantsToHandsupChanged(boolean bAllow);
    /**
     * 参加者のカウントダウン許可設定が変更された
     * */
    void onAllowParticipantsCountdownChanged(boolean allow);
    /**
     * ユーザーは挙手状態を変更
     * */
    void onLowOrRaiseHandStatusChanged(String userId, boolean raise, String operatorUUid);
    /**
     * userの主持人状態変更
     * */
    void onHostChange(String userId, boolean bHost, String operatorUUid);
    /**
     * userのCoHost状態変更
     * */
    void onCoHostChange(String userId, boolean bCoHost, String operatorUUid);
    /**
     * 参加者のアクティブ一時停止状態が変更された
     * */
    void onPauseParticipantsActiveChanged();
    /**
     * ユーザーの音声レベルが変更された
     * */
    void onAudioLevelChanged(String userId, int level);
    /**
     * ユーザー録画の状況変化
     * */
    void onLocalRecordingStatusChanged(String userId, HXMeetingRecordStatus status);
    /**
     * クラウド録画の状況変化
     * */
    void onCloudRecordingStatusChanged(HXMeetingRecordStatus status);
    /**
     * セッションユーザーの名前が変更された
     * */
    void onUserNameChanged(String userId, String userName);
    /**
     * ユーザーが会議に参加した
     * */
    void onUserJoin(List<String> listUser);
    /**
     * 会議を離れるユーザー
     * */
    void onUserLeft(List<String> listUser);
}
