/*
 * Reads and writes meeting client settings for display, reminders, audio, speaker routing, video,
 * beauty and statistics by forwarding each call to HXMeetingServiceJNI.getInstance(), fetched
 * again on every call, so this class caches no setting. Most methods pass their argument straight
 * through and return the native result unchanged. A few getters map a native int back to an enum
 * with fromInt, and the statistics queries parse native JSON strings with fastjson. Speaker
 * handling is layered: getSpeakerList builds device models and asks the native side which one is
 * selected, and both selectDefaultSpeaker and getCurrentSpeakerMode are built on that list, so
 * each of them starts a fresh device query.
 */
package cn.sellatec.hxsdk.Service;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HxEnum.HXAudioModeAndConfigure;
import cn.sellatec.hxsdk.HxEnum.HXBeautyAlgorithmLevel;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEchoCancellationLevel;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.HxEnum.HXScreenNameFontSize;
import cn.sellatec.hxsdk.HxEnum.HXSuppressBackgroundNoiseLevel;
import cn.sellatec.hxsdk.HxEnum.HXVideoHardwareEncodeType;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.Model.Request.HXAudioDeviceModel;
import cn.sellatec.hxsdk.Model.Request.HXAudioSessionStatisticInfo;
import cn.sellatec.hxsdk.Model.Request.HXBeautyParam;
import cn.sellatec.hxsdk.Model.Request.HXStatisticInfo;
import cn.sellatec.hxsdk.Model.Request.HXVideoSessionStatisticInfo;
import cn.sellatec.hxsdk.Service.iInterface.IHxSettingService;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

/**
 * Apart from the log tag this class holds no fields, so instances keep no settings of their own
 * and any two instances read and write through the same native accessor.
 */
public class SettingService implements IHxSettingService {

    /**
     * Log tag for the speaker-list and default-speaker messages; it is an instance field, so each
     * instance carries its own copy.
     */
    private String TAG="SettingService";

    /**
     * Setter and getter pairs like this one hand the flag straight to native code and return its
     * boolean unchanged; nothing is validated or remembered on the Java side, so a getter reflects
     * only what the native layer reports.
     */
    @Override
    public boolean enableDualScreenMode(boolean enable) {
        return  HXMeetingServiceJNI.getInstance().jniEnableDualScreenMode(enable);
    }

    @Override
    public boolean isDualScreenModeEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsDualScreenModeEnabled();
    }

    @Override
    public boolean enableAutoFullScreenWhenJoinMeeting(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableAutoFullScreenWhenJoinMeeting(enable);
    }

    @Override
    public boolean isAutoFullScreenWhenJoinMeetingEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsAutoFullScreenWhenJoinMeetingEnabled();
    }

    @Override
    public boolean enableAlawysShowControls(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableAlawysShowControls(enable);
    }

    @Override
    public boolean isAlawysShowControlsEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsAlawysShowControlsEnabled();
    }

    /**
     * Neither method of this pair keeps a local copy, so isReminderWhenExitEnabled reads the
     * native value on every call.
     */
    @Override
    public boolean enableReminderWhenExit(boolean enable) {
        return  HXMeetingServiceJNI.getInstance().jniEnableReminderWhenExit(enable);
    }

    @Override
    public boolean isReminderWhenExitEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsReminderWhenExitEnabled();
    }

    @Override
    public boolean enableShowElapseTime(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableShowElapseTime(enable);
    }

    @Override
    public boolean isShowElapseTimeEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsShowElapseTimeEnabled();
    }

    @Override
    public boolean enableJoinMeetingPlaySound(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableJoinMeetingPlaySound(enable);
    }

    @Override
    public boolean isJoinMeetingPlaySoundEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsJoinMeetingPlaySoundEnabled();
    }

    @Override
    public boolean enableMuteWhenLockScreen(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableMuteWhenLockScreen(enable);
    }

    @Override
    public boolean isMuteWhenLockScreenEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsMuteWhenLockScreenEnabled();
    }

    @Override
    public boolean enableReminderTimingBeforMeeting(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableReminderTimingBeforMeeting(enable);
    }

    @Override
    public boolean isReminderTimingBeforMeetingEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsReminderTimingBeforMeetingEnabled();
    }

    /**
     * The minute count is forwarded unchecked; zero, negative or very large values get no handling
     * here, so any bound is left to the native implementation.
     */
    @Override
    public boolean setMeetingReminderMinute(int minute) {
        return HXMeetingServiceJNI.getInstance().jniSetMeetingReminderMinute(minute);
    }

    @Override
    public int getMeetingReminderMinute() {
        return HXMeetingServiceJNI.getInstance().jniGetMeetingReminderMinute();
    }

    @Override
    public boolean setClientSkin(HXClientSkinType skinType) {
        return  HXMeetingServiceJNI.getInstance().jniSetClientSkin(skinType);
    }

    @Override
    public HXClientSkinType getClientSkin() {

        // The native side returns the skin as an int, which fromInt maps back to the enum, while
        // setClientSkin hands the enum object itself across JNI, so both directions depend on the
        // enum and the native code sharing one numbering.
        return HXClientSkinType.fromInt(HXMeetingServiceJNI.getInstance().jniGetClientSkin());

    }

    @Override
    public boolean setClientColorTheme(String themeName) {
        // Theme and language names travel as plain strings in both directions, with no null or
        // empty check before the JNI call.
        return HXMeetingServiceJNI.getInstance().jniSetClientColorTheme(themeName);
    }

    @Override
    public String getClientColorTheme() {
        // Unlike getBeautyParamy, this getter returns the native string as is, without turning
        // null into an empty string.
        return HXMeetingServiceJNI.getInstance().jniGetClientColorTheme();
    }

    @Override
    public boolean setClientLanguage(String languageName) {
        return HXMeetingServiceJNI.getInstance().jniSetClientLanguage(languageName);
    }

    @Override
    public String getClientLanguage() {
        return HXMeetingServiceJNI.getInstance().jniGetClientLanguage();
    }

    @Override
    public boolean enableMultiClientJoin(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableMultiClientJoin(enable);
    }

    @Override
    public boolean isMultiClientJoinEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsMultiClientJoinEnable();
    }

    /**
     * As with the other toggles, the flag is only forwarded; isSafeDrivingModeEnable asks the
     * native side again rather than returning the value last set here.
     */
    @Override
    public boolean enableSafeDrivingMode(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableSafeDrivingMode(enable);
    }

    @Override
    public boolean isSafeDrivingModeEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsSafeDrivingModeEnable();
    }

    @Override
    public boolean enableRaiseHandPlaySound(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableRaiseHandPlaySound(enable);
    }

    @Override
    public boolean isRaiseHandPlaySoundEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsRaiseHandPlaySoundEnabled();
    }

    @Override
    public boolean detectingNetwork() {
        // Takes no parameters and surfaces only the native boolean; no detection details come back
        // through this method.
        return HXMeetingServiceJNI.getInstance().jniDetectingNetwork();
    }

    @Override
    public boolean enableFocusMode(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableFocusMode(enable);
    }

    @Override
    public boolean isFocusModeEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsFocusModeEnable();
    }

    @Override
    public List<String> getMicList() {
        // Microphones come back as the native list of strings, unparsed, unlike getSpeakerList,
        // which turns each entry into an HXAudioDeviceModel.
        return HXMeetingServiceJNI.getInstance().jniGetMicList();
    }

    @Override
    public boolean selectMic(String instanceID, String deviceName) {
        // The instance ID and device name are forwarded together; selectSpeaker takes the same
        // pair, while mobileSelectSpeaker selects an output by mode instead.
        return HXMeetingServiceJNI.getInstance().jniSelectMic(instanceID,deviceName);
    }

    @Override
    public boolean selectSpeaker(String instanceID, String deviceName) {
        return HXMeetingServiceJNI.getInstance().jniSelectSpeaker(instanceID,deviceName);
    }

    @Override
    public boolean enableAutoAdjustMic(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableAutoAdjustMic(enable);
    }

    @Override
    public boolean isAutoAdjustMicEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsAutoAdjustMicEnabled();
    }

    @Override
    public boolean setMicVol(int vol) {
        // The volume goes across as a raw int with no clamping on the Java side.
        return HXMeetingServiceJNI.getInstance().jniSetMicVol(vol);
    }

    @Override
    public int getMicVoll(int vol) {
        return HXMeetingServiceJNI.getInstance().jniGetMicVoll();
    }

    @Override
    public boolean setSpeakerVoll(int vol) {
        return HXMeetingServiceJNI.getInstance().jniSetSpeakerVoll(vol);
    }

    @Override
    public int getSpeakerVoll() {
        return HXMeetingServiceJNI.getInstance().jniGetSpeakerVoll();
    }

    @Override
    public boolean setSuppressBackgroundNoiseLevel(HXSuppressBackgroundNoiseLevel level) {
        // The level is set as an enum but getSuppressBackgroundNoiseLevel returns the native int
        // unmapped, so callers comparing against the enum must convert it themselves.
        return HXMeetingServiceJNI.getInstance().jniSetSuppressBackgroundNoiseLevel(level);

    }

    @Override
    public int getSuppressBackgroundNoiseLevel() {
        return HXMeetingServiceJNI.getInstance().jniGetSuppressBackgroundNoiseLevel();
    }

    @Override
    public boolean enableHighFidelityMusicMode(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableHighFidelityMusicMode(enable);
    }

    @Override
    public boolean isHighFidelityMusicModeEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsHighFidelityMusicModeEnabled();
    }

    @Override
    public boolean enableEchoCancellation(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableEchoCancellation(enable);
    }

    @Override
    public boolean isEchoCancellationEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsEchoCancellationEnabled();
    }

    @Override
    public boolean setEchoCancellationLevel(HXMeetingEchoCancellationLevel level) {
        return HXMeetingServiceJNI.getInstance().jniSetEchoCancellationLevel(level);
    }

    @Override
    public HXMeetingEchoCancellationLevel GetEchoCancellationLevel() {
        // The native int is mapped back with fromInt, so this pair round-trips as an enum, unlike
        // the noise-suppression pair.
        return HXMeetingEchoCancellationLevel.fromInt(HXMeetingServiceJNI.getInstance().jniGetEchoCancellationLevel());
    }

    @Override
    public boolean enableStereoAudio(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableStereoAudio(enable);
    }

    @Override
    public boolean isStereoAudioEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsStereoAudioEnable();
    }

    @Override
    public boolean enableAGC(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableAGC(enable);
    }

    @Override
    public boolean isAGCEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsAGCEnable();
    }

    @Override
    public boolean enableAutoJoinAudio(boolean enable) {
        // Like the other audio toggles, the flag is not cached, so isAutoJoinAudioEnabled asks the
        // native side each time.
        return HXMeetingServiceJNI.getInstance().jniEnableAutoJoinAudio(enable);
    }

    @Override
    public boolean isAutoJoinAudioEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsAutoJoinAudioEnabled();
    }

    @Override
    public boolean enableAlwaysMuteMicWhenJoinVoip(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableAlwaysMuteMicWhenJoinVoip(enable);
    }

    @Override
    public boolean isAlwaysMuteMicWhenJoinVoipEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsAlwaysMuteMicWhenJoinVoipEnabled();
    }

    @Override
    public boolean enableSuppressAudioNotify(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableSuppressAudioNotify(enable);
    }

    @Override
    public boolean isSuppressAudioNotifyEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsSuppressAudioNotifyEnabled();
    }

    @Override
    public boolean enableHoldSpaceKeyToSpeak(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableHoldSpaceKeyToSpeak(enable);
    }

    @Override
    public boolean isHoldSpaceKeyToSpeakEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsHoldSpaceKeyToSpeakEnabled();
    }

    @Override
    public boolean setAudioModeAndConfigure(HXAudioModeAndConfigure audioModeAndConfigure) {
        return HXMeetingServiceJNI.getInstance().jniSetAudioModeAndConfigure(audioModeAndConfigure);
    }

    @Override
    public HXAudioModeAndConfigure getAudioModeAndConfigure() {
        // Same int-to-enum mapping as the skin getter; the setter passes the enum object directly.
        return HXAudioModeAndConfigure.fromInt(HXMeetingServiceJNI.getInstance().jniGetAudioModeAndConfigure());
    }

    @Override
    public List<HXAudioDeviceModel> getSpeakerList() {
        // Each native entry is a JSON string that is logged, parsed by fastjson into an
        // HXAudioDeviceModel and then flagged by a separate isSelectSpeaker call for its mode, so
        // n devices cost n+1 native calls; the result is a new list in native order, empty when
        // the native list is empty.
        List<HXAudioDeviceModel> list=new ArrayList<>();
        for(String item:HXMeetingServiceJNI.getInstance().jniGetSpeakerList())
        {
            HxLogUtils.i(TAG,"音频输出设备："+item);
            HXAudioDeviceModel deviceModel= JSON.parseObject(item,HXAudioDeviceModel.class);
            // Selection is decided by mode, not by device identity, so two entries that share a
            // mode both get the same selected flag.
            deviceModel.setSelectedDevice(isSelectSpeaker(deviceModel.getMode()));
            list.add(deviceModel);
        }
      return   list;
    }

    @Override
    public boolean mobileSelectSpeaker(HXMeetingPhoneSpeakerMode mode) {
        // selectDefaultSpeaker uses this to apply the route it picks, passing the enum mode as is.
        return HXMeetingServiceJNI.getInstance().jniMobileSelectSpeaker(mode);
    }

    @Override
    public void selectDefaultSpeaker() {
        // Picks one output route from a freshly queried speaker list and applies it; the outcome
        // is only logged, not returned to the caller.
        List<HXAudioDeviceModel> speakerList=getSpeakerList();
        if(speakerList.size()<1)
        {
            // An empty device list still routes audio to Speaker rather than leaving the route
            // unchanged.
            mobileSelectSpeaker(HXMeetingPhoneSpeakerMode.Speaker);
            return;
        }
        // Preference: earphone, then Bluetooth, then speaker, then receiver
        HXMeetingPhoneSpeakerMode deviceMode=HXMeetingPhoneSpeakerMode.None;
        // The first entry seeds the choice unconditionally and later entries can only replace it
        // through the upgrades below, never a downgrade; for example [Receiver, Bluetooth,
        // Speaker] goes Receiver, then Bluetooth, then Speaker is ignored because from Bluetooth
        // only Earphone wins, so Bluetooth is selected.
        for(HXAudioDeviceModel item : speakerList)
        {
            // None means nothing chosen yet, so even when the first entry reports None the next
            // entry is still free to take over.
            if(deviceMode==HXMeetingPhoneSpeakerMode.None)
            {
                deviceMode=item.getMode();
                continue;
            }
            // From Receiver, any of Speaker, Earphone or Bluetooth takes over.
            if(deviceMode==HXMeetingPhoneSpeakerMode.Receiver && (item.getMode()==HXMeetingPhoneSpeakerMode.Speaker || item.getMode()==HXMeetingPhoneSpeakerMode.Earphone || item.getMode()==HXMeetingPhoneSpeakerMode.Bluetooth))
            {
                deviceMode=item.getMode();
                continue;
            }
            // From Speaker only Earphone or Bluetooth win; a later Receiver never displaces it.
            if(deviceMode==HXMeetingPhoneSpeakerMode.Speaker && (item.getMode()==HXMeetingPhoneSpeakerMode.Earphone || item.getMode()==HXMeetingPhoneSpeakerMode.Bluetooth))
            {
                deviceMode=item.getMode();
                continue;
            }
            // Earphone is the only mode that beats Bluetooth, and once Earphone is chosen no rule
            // matches, so no later entry changes it.
            if(deviceMode==HXMeetingPhoneSpeakerMode.Bluetooth && item.getMode()==HXMeetingPhoneSpeakerMode.Earphone)
            {
                deviceMode=item.getMode();
                continue;
            }
        }
        // If every entry reported None, the call is made with None.
        boolean isSelect=mobileSelectSpeaker(deviceMode);
        HxLogUtils.v(TAG,"移动端选择默认音频设备 mode ="+deviceMode+"结果 ="+isSelect);

    }

    @Override
    public boolean isSelectSpeaker(HXMeetingPhoneSpeakerMode mode) {
        return HXMeetingServiceJNI.getInstance().jniIsSelectSpeaker(mode);
    }

    @Override
    public HXMeetingPhoneSpeakerMode getCurrentSpeakerMode() {
        // Rebuilds the speaker list, querying the native side again, and returns the mode of the
        // first entry flagged selected; with no flagged entry or an empty list it falls back to
        // Speaker rather than None.
        HXMeetingPhoneSpeakerMode mode=HXMeetingPhoneSpeakerMode.Speaker;
        for (HXAudioDeviceModel item: getSpeakerList())
        {
            if(item.isSelectedDevice())
            {
                mode=item.getMode();
                break;
            }
        }
        return mode;
    }

    @Override
    public List<String> getCameraList() {
        // Camera entries are returned as raw native strings with no parsing, so callers handle
        // whatever format the native layer uses.
        return HXMeetingServiceJNI.getInstance().jniGetCameraList();
    }

    @Override
    public boolean enableAlwaysUseOriginalSizeVideo(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableAlwaysUseOriginalSizeVideo(enable);
    }

    @Override
    public boolean isAlwaysUseOriginalSizeVideo() {
        return HXMeetingServiceJNI.getInstance().jniIsAlwaysUseOriginalSizeVideo();
    }

    @Override
    public boolean enableHDVideo(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableHDVideo(enable);
    }

    @Override
    public boolean isHDVideoEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsHDVideoEnabled();
    }

    @Override
    public boolean enableVideoMirrorEffect(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableVideoMirrorEffect(enable);
    }

    @Override
    public boolean isVideoMirrorEffectEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsVideoMirrorEffectEnabled();
    }

    @Override
    public boolean setBeauty(HXBeautyParam param) {
        // The HXBeautyParam object itself crosses JNI; getBeautyParamy reads the current values
        // back as JSON text rather than as this model.
        return HXMeetingServiceJNI.getInstance().jniSetBeauty(param);
    }

    @Override
    public String getBeautyParamy() {
        String json=HXMeetingServiceJNI.getInstance().jniGetBeautyParamy();
        // A null from the native side becomes an empty string, so callers always get a non-null
        // text, though it may be empty.
        return json!=null?json:"";
    }

    @Override
    public boolean setDefaultBeauty() {
        // Takes no parameters; which defaults apply is decided entirely on the native side.
        return HXMeetingServiceJNI.getInstance().jniSetDefaultBeauty();
    }

    @Override
    public boolean enableLightAdaption(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableLightAdaption(enable);
    }

    @Override
    public boolean isLightAdaptionEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsLightAdaptionEnabled();
    }

    @Override
    public boolean enableAlwaysShowNameOnVideo(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableAlwaysShowNameOnVideo(enable);
    }

    @Override
    public boolean isAlwaysShowNameOnVideoEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsAlwaysShowNameOnVideoEnabled();
    }

    @Override
    public boolean setScreenNameFontSize(HXScreenNameFontSize fontSize) {
        // The font size goes in as an enum but getScreenNameFontSize returns the native int
        // without mapping it back.
        return HXMeetingServiceJNI.getInstance().jniSetScreenNameFontSize(fontSize);
    }

    @Override
    public int getScreenNameFontSize() {
        return HXMeetingServiceJNI.getInstance().jniGetScreenNameFontSize();
    }

    @Override
    public boolean enableAutoTurnOffVideoWhenJoinMeeting(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableAutoTurnOffVideoWhenJoinMeeting(enable);
    }

    @Override
    public boolean isAutoTurnOffVideoWhenJoinMeetingEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsAutoTurnOffVideoWhenJoinMeetingEnabled();
    }

    @Override
    public boolean enableVideoPreviewDialog(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableVideoPreviewDialog(enable);
    }

    @Override
    public boolean isVideoPreviewDialogEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsVideoPreviewDialogEnabled();
    }

    @Override
    public boolean enableHideNoVideoUsersOnWallView(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableHideNoVideoUsersOnWallView(enable);
    }

    @Override
    public boolean isHideNoVideoUsersOnWallViewEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsHideNoVideoUsersOnWallViewEnabled();
    }

    @Override
    public boolean enableHideMyVideo(boolean enable) {
        // Like the other video toggles, both calls reach native code directly and nothing is
        // stored in this class.
        return HXMeetingServiceJNI.getInstance().jniEnableHideMyVideo(enable);
    }

    @Override
    public boolean isHideMyVideoEnable() {
        return HXMeetingServiceJNI.getInstance().jniIsHideMyVideoEnable();
    }

    @Override
    public boolean enableSpotlightSelf(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableSpotlightSelf(enable);
    }

    @Override
    public boolean isSpotlightSelfEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsSpotlightSelfEnabled();
    }

    @Override
    public boolean enableTemporalDeNoise(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableTemporalDeNoise(enable);
    }

    @Override
    public boolean isTemporalDeNoiseEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsTemporalDeNoiseEnabled();
    }

    @Override
    public boolean enableHardwareEncode(boolean enable, HXVideoHardwareEncodeType type) {
        // Hardware encoding is set per encode type, so isHardwareEncodeEnabled must be asked with
        // the same type to read that setting back.
        return HXMeetingServiceJNI.getInstance().jniEnableHardwareEncode(enable,type);
    }

    @Override
    public boolean isHardwareEncodeEnabled(HXVideoHardwareEncodeType type) {
        return HXMeetingServiceJNI.getInstance().jniIsHardwareEncodeEnabled(type);
    }

    @Override
    public boolean enableLowBitrateHDVideo(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniEnableLowBitrateHDVideo(enable);
    }

    @Override
    public boolean isLowBitrateHDVideoEnabled() {
        return HXMeetingServiceJNI.getInstance().jniIsLowBitrateHDVideoEnabled();
    }

    @Override
    public boolean setBeautyAlgorithmLevel(HXBeautyAlgorithmLevel beautyAlgorithmLevel) {
        return HXMeetingServiceJNI.getInstance().jniSetBeautyAlgorithmLevel(beautyAlgorithmLevel);
    }

    @Override
    public HXBeautyAlgorithmLevel getBeautyAlgorithmLevel() {
        // Mapped back with fromInt, so this pair round-trips as an enum like the echo-cancellation
        // level.
        return HXBeautyAlgorithmLevel.fromInt(HXMeetingServiceJNI.getInstance().jniGetBeautyAlgorithmLevel());
    }

    @Override
    public HXStatisticInfo queryOverallStatisticInfo() {
        String json= HXMeetingServiceJNI.getInstance().jniQueryOverallStatisticInfo();
        // An empty JSON string means no statistics and yields null, so callers must check for
        // null; otherwise fastjson maps the text onto HXStatisticInfo.
        if(json.isEmpty())
        {
            return null;
        }
        return JSON.parseObject(json,HXStatisticInfo.class);
    }

    @Override
    public HXAudioSessionStatisticInfo queryAudioStatisticInfo() {
        String json= HXMeetingServiceJNI.getInstance().jniQueryAudioStatisticInfo();
        // Same empty-to-null rule as the overall query, parsed into the audio session model
        // instead.
        if(json.isEmpty())
        {
            return null;
        }
        return JSON.parseObject(json,HXAudioSessionStatisticInfo.class);
    }

    @Override
    public HXVideoSessionStatisticInfo queryVideoStatisticInfo() {
        String json= HXMeetingServiceJNI.getInstance().jniQueryVideoStatisticInfo();
        // Empty text again yields null; non-empty text is parsed into the video session model.
        if(json.isEmpty())
        {
            return null;
        }
        return JSON.parseObject(json,HXVideoSessionStatisticInfo.class);
    }

    @Override
    public HXVideoSessionStatisticInfo queryShareStatisticInfo() {
        // Screen-share statistics reuse the video session model, so they are read through the same
        // fields as queryVideoStatisticInfo, with the same empty-to-null rule.
        String json= HXMeetingServiceJNI.getInstance().jniQueryShareStatisticInfo();
        if(json.isEmpty())
        {
            return null;
        }
        return JSON.parseObject(json,HXVideoSessionStatisticInfo.class);
    }

    @Override
    public boolean enableSelectWb(boolean enable) {
        // The flag is forwarded to jniEnableSelectWb, and isEnableSelectWb reads it back from
        // jniIsEnableSelectWb.
        return HXMeetingServiceJNI.getInstance().jniEnableSelectWb(enable);
    }

    @Override
    public boolean isEnableSelectWb(boolean enable) {
        return HXMeetingServiceJNI.getInstance().jniIsEnableSelectWb();
    }

    @Override
    public boolean setAllCanRecvShare(boolean enable) {
        // Like the other pairs, the flag is forwarded as is and isAllCanRecvShare reads it back
        // from the native side rather than from a local copy.
        return HXMeetingServiceJNI.getInstance().jniSetAllCanRecvShare(enable);
    }

    @Override
    public boolean isAllCanRecvShare() {
        return HXMeetingServiceJNI.getInstance().jniIsAllCanRecvShare();
    }


}
