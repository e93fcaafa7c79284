/*
 * Declares the settings contract of the meeting client: display preferences, video and audio
 * options, device choice, beauty filters, network statistics, meeting reminders and skin. Most
 * options come as a pair, an enable or set method that returns a boolean and an is or get method
 * that reads the value back. Several setters take an enum from the HxEnum package, while a few
 * readers return a plain int or String in place of that type.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import cn.sellatec.hxsdk.HxEnum.HXAudioModeAndConfigure;
import cn.sellatec.hxsdk.HxEnum.HXBeautyAlgorithmLevel;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEchoCancellationLevel;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.HxEnum.HXScreenNameFontSize;
import cn.sellatec.hxsdk.HxEnum.HXSuppressBackgroundNoiseLevel;
import cn.sellatec.hxsdk.HxEnum.HXVideoHardwareEncodeType;
import cn.sellatec.hxsdk.Model.Request.HXAudioDeviceModel;
import cn.sellatec.hxsdk.Model.Request.HXAudioSessionStatisticInfo;
import cn.sellatec.hxsdk.Model.Request.HXBeautyParam;
import cn.sellatec.hxsdk.Model.Request.HXStatisticInfo;
import cn.sellatec.hxsdk.Model.Request.HXVideoSessionStatisticInfo;

import java.util.List;

public interface IHxSettingService {
    /**
     * The language travels as a plain string code in both directions, and nothing in the signature
     * limits which codes are accepted.
     */
    boolean setClientLanguage(String langcode);

    String getClientLanguage();

    boolean setClientColorTheme(String theme);

    String getClientColorTheme();

    boolean enableAlawysShowControls(boolean alwaysshow);

    boolean isAlawysShowControlsEnabled();

    boolean enableJoinMeetingPlaySound(boolean enable);

    boolean isJoinMeetingPlaySoundEnabled();

    boolean enableAlwaysShowNameOnVideo(boolean enable);

    boolean isAlwaysShowNameOnVideoEnabled();

    boolean enableHideNoVideoUsersOnWallView(boolean enable);

    boolean isHideNoVideoUsersOnWallViewEnabled();

    boolean enableSpotlightSelf(boolean enable);

    boolean isSpotlightSelfEnabled();

    boolean enableAutoTurnOffVideoWhenJoinMeeting(boolean enable);

    boolean isAutoTurnOffVideoWhenJoinMeetingEnabled();

    boolean enableAutoFullScreenWhenJoinMeeting(boolean enable);

    boolean isAutoFullScreenWhenJoinMeetingEnabled();

    boolean enableShowElapseTime(boolean enable);

    boolean isShowElapseTimeEnabled();

    boolean isAllCanRecvShare();

    boolean setAllCanRecvShare(boolean enable);

    boolean enableSuppressAudioNotify(boolean enable);

    boolean isSuppressAudioNotifyEnabled();

    boolean enableLightAdaption(boolean enable);

    boolean isLightAdaptionEnabled();

    boolean enableHDVideo(boolean enable);

    boolean isHDVideoEnabled();

    boolean enableLowBitrateHDVideo(boolean enable);

    boolean isLowBitrateHDVideoEnabled();

    boolean enableAlwaysUseOriginalSizeVideo(boolean enable);

    boolean isAlwaysUseOriginalSizeVideo();

    /**
     * The flag is stored next to a HXVideoHardwareEncodeType, and isHardwareEncodeEnabled takes
     * the same enum, so read a setting back with the type it was set for.
     */
    boolean enableHardwareEncode(boolean hardwareEncode, HXVideoHardwareEncodeType type);

    boolean isHardwareEncodeEnabled(HXVideoHardwareEncodeType type);

    boolean enableVideoMirrorEffect(boolean enable);

    boolean isVideoMirrorEffectEnabled();

    boolean enableMultiClientJoin(boolean enable);

    boolean isMultiClientJoinEnable();

    boolean enableTemporalDeNoise(boolean enable);

    boolean isTemporalDeNoiseEnabled();

    boolean enableSafeDrivingMode(boolean enable);

    boolean isSafeDrivingModeEnable();

    boolean enableDualScreenMode(boolean enable);

    boolean isDualScreenModeEnabled();

    boolean enableHoldSpaceKeyToSpeak(boolean enable);

    boolean isHoldSpaceKeyToSpeakEnabled();

    boolean enableReminderWhenExit(boolean enable);

    boolean isReminderWhenExitEnabled();

    boolean enableVideoPreviewDialog(boolean enable);

    boolean isVideoPreviewDialogEnabled();

    boolean enableMuteWhenLockScreen(boolean enable);

    boolean isMuteWhenLockScreenEnabled();

    boolean enableRaiseHandPlaySound(boolean enable);

    boolean isRaiseHandPlaySoundEnabled();

    boolean enableAutoJoinAudio(boolean enable);

    boolean isAutoJoinAudioEnabled();

    boolean enableAlwaysMuteMicWhenJoinVoip(boolean enable);

    boolean isAlwaysMuteMicWhenJoinVoipEnabled();

    boolean enableHighFidelityMusicMode(boolean enable);

    boolean isHighFidelityMusicModeEnabled();

    /**
     * Microphones come back as bare strings, while selectMic wants both an instance id and a
     * device name; speakers, by contrast, are listed as HXAudioDeviceModel objects by
     * getSpeakerList.
     */
    List<String> getMicList();

    List<String> getCameraList();

    boolean selectMic(String instanceID, String deviceName);

    /**
     * The size goes in as an HXScreenNameFontSize but getScreenNameFontSize returns an int, so a
     * caller comparing the two has to map between them.
     */
    boolean setScreenNameFontSize(HXScreenNameFontSize fontSize);

    int getScreenNameFontSize();

    boolean isEnableSelectWb(boolean enable);

    boolean isSelectSpeaker(HXMeetingPhoneSpeakerMode speaker);

    /**
     * The algorithm level, custom parameters through setBeauty, and a reset through
     * setDefaultBeauty are three separate calls.
     */
    boolean setBeautyAlgorithmLevel(HXBeautyAlgorithmLevel level);

    HXBeautyAlgorithmLevel getBeautyAlgorithmLevel();

    boolean setBeauty(HXBeautyParam beautyParam);

    boolean setDefaultBeauty();

    /**
     * Returns the beauty parameters as a String, not as the HXBeautyParam object that setBeauty
     * accepts.
     */
    String getBeautyParamy();

    HXStatisticInfo queryOverallStatisticInfo();//查询总体网络状况

    HXAudioSessionStatisticInfo queryAudioStatisticInfo();//查询音频网络状况

    HXVideoSessionStatisticInfo queryVideoStatisticInfo();//查询视频网络状况

    /**
     * Share statistics reuse HXVideoSessionStatisticInfo, the same type queryVideoStatisticInfo
     * returns.
     */
    HXVideoSessionStatisticInfo queryShareStatisticInfo();//查询共享网络状况

    /**
     * Gives back only a boolean; measured figures come from the query methods above.
     */
    boolean detectingNetwork();

    boolean setAudioModeAndConfigure(HXAudioModeAndConfigure modeAndConfigure);

    HXAudioModeAndConfigure getAudioModeAndConfigure();

    /**
     * Takes an int named speaker and returns an int volume; the matching setter is setMicVol.
     */
    int getMicVoll(int speaker);

    /**
     * Speakers are picked here by id plus name. mobileSelectSpeaker picks by
     * HXMeetingPhoneSpeakerMode instead.
     */
    boolean selectSpeaker(String instanceID, String deviceName);

    /**
     * Returns void, so unlike selectSpeaker it gives the caller no success flag.
     */
    void selectDefaultSpeaker();

    int getSpeakerVoll();

    boolean setMicVol(int vol);

    boolean setSpeakerVoll(int vol);

    boolean enableSelectWb(boolean enable);

    /**
     * Returns the same HXMeetingPhoneSpeakerMode type that mobileSelectSpeaker takes.
     */
    HXMeetingPhoneSpeakerMode getCurrentSpeakerMode();

    boolean mobileSelectSpeaker(HXMeetingPhoneSpeakerMode speaker);

    List<HXAudioDeviceModel> getSpeakerList();

    boolean enableStereoAudio(boolean enable);

    boolean isStereoAudioEnable();

    boolean enableAGC(boolean enable);

    boolean isAGCEnable();

    /**
     * The level is set apart from the on and off switch, enableEchoCancellation, so each needs its
     * own call.
     */
    boolean setEchoCancellationLevel(HXMeetingEchoCancellationLevel level);

    HXMeetingEchoCancellationLevel GetEchoCancellationLevel();

    boolean enableEchoCancellation(boolean enable);

    boolean isEchoCancellationEnabled();

    boolean enableAutoAdjustMic(boolean enable);

    boolean isAutoAdjustMicEnabled();

    /**
     * The level goes in as an HXSuppressBackgroundNoiseLevel but getSuppressBackgroundNoiseLevel
     * returns an int.
     */
    boolean setSuppressBackgroundNoiseLevel(HXSuppressBackgroundNoiseLevel level);

    int getSuppressBackgroundNoiseLevel();

    /**
     * The reminder time is an int number of minutes; enableReminderTimingBeforMeeting is the
     * separate switch for it.
     */
    boolean setMeetingReminderMinute(int minute);

    int getMeetingReminderMinute();

    boolean enableReminderTimingBeforMeeting(boolean enable);

    boolean isReminderTimingBeforMeetingEnabled();

    boolean enableHideMyVideo(boolean enable);

    boolean isHideMyVideoEnable();

    boolean enableFocusMode(boolean enable);

    boolean isFocusModeEnable();

    /**
     * The skin is an HXClientSkinType, distinct from the String theme handled by
     * setClientColorTheme.
     */
    boolean setClientSkin(HXClientSkinType skin);

    HXClientSkinType getClientSkin();
}
