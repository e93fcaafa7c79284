/*
 * Reports speaker device changes as an HXMeetingPhoneSpeakerMode value.
 */
package cn.sellatec.hxsdk.ICallback;

import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;

public interface SettingCallback extends BaseCallback{
    /**
     * 現在のスピーカーデバイスが変更された
     * */
    void onCurrentSpeakerDeviceChanged(HXMeetingPhoneSpeakerMode mode);
}
