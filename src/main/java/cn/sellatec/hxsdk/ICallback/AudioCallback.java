package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.Model.Request.HXMeetingUserAudioStatusModel;

import java.util.List;

/**
 * Audio status and active speakers arrive as lists. onMutedNotification carries a plain int
 * value.
 */
public interface AudioCallback extends BaseCallback {
    /**
     * 用户音频状态发生变化
     * */
    void onUserAudioStatusChange(List<HXMeetingUserAudioStatusModel> audioStatusModelList);
    /**
     * 当前用户音量等级发生变化
     * */
    void onLevelChanged(int nLevel);
    /**
     * 当前用户的主讲人状态
     * */
    void onUserActiveAudioChange(List<String> userList);
    /**
     * 主持人请求当前用户开启音频的通知
     * */
    void onHostRequestStartAudio();
    /**
     * 语音啸叫时的通知
     * */
    void onVoiceHowlingChanged(boolean bHasHowling);
    /**
     * 当前用户被（静音）解除静音
     * */
    void onMutedNotification(int value);
}
