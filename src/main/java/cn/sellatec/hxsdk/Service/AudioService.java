/*
 * Exposes the audio controls of the current meeting through IHxAudioService. Every call is
 * forwarded to the HXMeetingServiceJNI singleton, and its boolean result is returned unchanged.
 * The class holds no state of its own and fetches the singleton anew on each call, so instances
 * are interchangeable and all audio state lives behind the native bridge.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.Service.iInterface.IHxAudioService;

public class AudioService implements IHxAudioService {

    /**
     * The result comes straight from the native call, with no retry or local bookkeeping done
     * here.
     */
    @Override
    public boolean connectAudio() {
        return HXMeetingServiceJNI.getInstance().jniConnectAudio();
    }

    @Override
    public boolean disconnectAudio() {
        return HXMeetingServiceJNI.getInstance().jniDisconnectAudio();
    }

    @Override
    public boolean mute(String userId) {
        return HXMeetingServiceJNI.getInstance().jniMute(userId);
    }

    @Override
    public boolean unMute(String userId) {
        return HXMeetingServiceJNI.getInstance().jniUnMute(userId);
    }

    /**
     * Takes a flag and passes it through as is, whereas unMuteAllMember below takes no argument
     * and calls a separate native entry point.
     */
    @Override
    public boolean muteAllMember(boolean isMute) {
        return HXMeetingServiceJNI.getInstance().jniMuteAllMember(isMute);
    }

    @Override
    public boolean unMuteAllMember() {
        return HXMeetingServiceJNI.getInstance().jniUnMuteAllMember();
    }

    @Override
    public boolean canUnMuteBySelf() {
        return HXMeetingServiceJNI.getInstance().jniCanUnMuteBySelf();
    }

    @Override
    public boolean enableMuteOnEntry(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableMuteOnEntry(enable);
    }

    @Override
    public boolean isMuteOnEntryEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsMuteOnEntryEnable();
    }

    @Override
    public boolean isMute() {
        return HXMeetingServiceJNI.getInstance().jniIsMute();
    }

    /**
     * The speaker methods use their own native calls, separate from mute and unMute, which take a
     * user id.
     */
    @Override
    public boolean muteSpeaker() {
        return HXMeetingServiceJNI.getInstance().jniMuteSpeaker();
    }

    @Override
    public boolean unMuteSpeaker() {
        return HXMeetingServiceJNI.getInstance().jniUnMuteSpeaker();
    }

    @Override
    public boolean isMuteSpeaker() {
        return HXMeetingServiceJNI.getInstance().jniIsMuteSpeaker();
    }

    @Override
    public boolean enableUnMutePlaySound(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableUnMutePlaySoundr(enable);
    }

    @Override
    public boolean isUnMutePlaySoundEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsUnMutePlaySoundEnable();
    }

    @Override
    public boolean agreeHostRequestStartAudio() {
        return HXMeetingServiceJNI.getInstance().jniAgreeHostRequestStartAudio();
    }
}
