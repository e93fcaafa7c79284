/*
 * Holds the options chosen when a meeting is created: join-time audio and video defaults for host
 * and members, watermark, join rules, host key, maximum video resolution and focus mode. It is a
 * plain mutable bean whose setters store values without checks. Some options use SDK enum types
 * and others are int flags, while the waiting-room option alone is a boolean, so callers must pass
 * each one in its own form. Enum, String and List fields start as null and ints start at zero
 * until set.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.HxEnum.HXJoinMeetingAudioMuteType;
import cn.sellatec.hxsdk.HxEnum.HXJoinMeetingVideoMuteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMaxVideoRes;
import cn.sellatec.hxsdk.HxEnum.HXWaterMarkMode;
import cn.sellatec.hxsdk.Model.IProguard;

import java.util.List;

public class HXMeetingCreateSettingsModel implements IProguard {

    /**
     * The four join-time defaults are enum-typed and start as null, so a reader must handle the
     * case where they were never set.
     */
    private HXJoinMeetingVideoMuteType hostOnJoinOpenVideo;
    private HXJoinMeetingAudioMuteType hostOnJoinOpenAudio;
    private HXJoinMeetingVideoMuteType memOnJoinOpenVideo;
    private HXJoinMeetingAudioMuteType memOnJoinOpenAudio;
    private HXWaterMarkMode waterMarkMode;
    /**
     * An int with no range check; whatever number the caller gives is kept.
     */
    private int waterMarkAlpha;
    /**
     * Held by reference: setWaterMarkOption stores the caller's list, so edits made to that list
     * after the call are visible through getWaterMarkOption.
     */
    private List<String> waterMarkOption;
    private int allowJoinBeforeHost;
    private int allowMultiClientJoin;
    private String hostSecretKey;
    private HXMeetingMaxVideoRes maxVideoRes;
    private int isOpenJoinAuthMode;
    /**
     * Its accessors follow the JavaBean boolean form, isEnableWaitingRoom and
     * setEnableWaitingRoom, which drops the field's is prefix in the setter.
     */
    private boolean isEnableWaitingRoom;
    /**
     * Set to 0 explicitly, which is also Java's default for an int, so an unset model and one set
     * to 0 look the same.
     */
    private int isFocusMode = 0;

    public boolean isEnableWaitingRoom() {
        return isEnableWaitingRoom;
    }

    public void setEnableWaitingRoom(boolean enableWaitingRoom) {
        isEnableWaitingRoom = enableWaitingRoom;
    }

    public HXJoinMeetingVideoMuteType getHostOnJoinOpenVideo() {
        return hostOnJoinOpenVideo;
    }

    public void setHostOnJoinOpenVideo(HXJoinMeetingVideoMuteType hostOnJoinOpenVideo) {
        this.hostOnJoinOpenVideo = hostOnJoinOpenVideo;
    }

    public HXJoinMeetingAudioMuteType getHostOnJoinOpenAudio() {
        return hostOnJoinOpenAudio;
    }

    public void setHostOnJoinOpenAudio(HXJoinMeetingAudioMuteType hostOnJoinOpenAudio) {
        this.hostOnJoinOpenAudio = hostOnJoinOpenAudio;
    }

    public HXJoinMeetingVideoMuteType getMemOnJoinOpenVideo() {
        return memOnJoinOpenVideo;
    }

    public void setMemOnJoinOpenVideo(HXJoinMeetingVideoMuteType memOnJoinOpenVideo) {
        this.memOnJoinOpenVideo = memOnJoinOpenVideo;
    }

    public HXJoinMeetingAudioMuteType getMemOnJoinOpenAudio() {
        return memOnJoinOpenAudio;
    }

    public void setMemOnJoinOpenAudio(HXJoinMeetingAudioMuteType memOnJoinOpenAudio) {
        this.memOnJoinOpenAudio = memOnJoinOpenAudio;
    }

    public int getWaterMarkAlpha() {
        return waterMarkAlpha;
    }

    public void setWaterMarkAlpha(int waterMarkAlpha) {
        this.waterMarkAlpha = waterMarkAlpha;
    }

    public HXWaterMarkMode getWaterMarkMode() {
        return waterMarkMode;
    }

    public void setWaterMarkMode(HXWaterMarkMode waterMarkMode) {
        this.waterMarkMode = waterMarkMode;
    }

    public List<String> getWaterMarkOption() {
        return waterMarkOption;
    }

    public void setWaterMarkOption(List<String> waterMarkOption) {
        this.waterMarkOption = waterMarkOption;
    }

    public int getAllowJoinBeforeHost() {
        return allowJoinBeforeHost;
    }

    public void setAllowJoinBeforeHost(int allowJoinBeforeHost) {
        this.allowJoinBeforeHost = allowJoinBeforeHost;
    }

    public int getAllowMultiClientJoin() {
        return allowMultiClientJoin;
    }

    public void setAllowMultiClientJoin(int allowMultiClientJoin) {
        this.allowMultiClientJoin = allowMultiClientJoin;
    }

    public String getHostSecretKey() {
        return hostSecretKey;
    }

    public void setHostSecretKey(String hostSecretKey) {
        this.hostSecretKey = hostSecretKey;
    }

    public HXMeetingMaxVideoRes getMaxVideoRes() {
        return maxVideoRes;
    }

    public void setMaxVideoRes(HXMeetingMaxVideoRes maxVideoRes) {
        this.maxVideoRes = maxVideoRes;
    }

    public int getIsOpenJoinAuthMode() {
        return isOpenJoinAuthMode;
    }

    public void setIsOpenJoinAuthMode(int isOpenJoinAuthMode) {
        this.isOpenJoinAuthMode = isOpenJoinAuthMode;
    }

    public int getIsFocusMode() {
        return isFocusMode;
    }

    public void setIsFocusMode(int isFocusMode) {
        this.isFocusMode = isFocusMode;
    }
}
