/*
 * Exposes the meeting SDK's top-level operations by forwarding each call to the
 * HXMeetingServiceJNI singleton. The sub-service getters build new service objects. The register
 * methods downcast a generic BaseCallback to the specific callback type and store it in that
 * bridge; the unregister methods hand the concrete callback back to it for removal. Meeting
 * actions turn the native int results into enums through the matching fromInt, and meeting info
 * arrives from native as a JSON string that fastjson parses into a model.
 */
package cn.sellatec.hxsdk.Service;

import android.content.Context;

import cn.sellatec.hxsdk.HXMeetingServiceJNI;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetError;
import cn.sellatec.hxsdk.HxEnum.HXMeetingConnectionQuality;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.ICallback.AudioCallback;
import cn.sellatec.hxsdk.ICallback.BaseCallback;
import cn.sellatec.hxsdk.ICallback.ChatCallback;
import cn.sellatec.hxsdk.ICallback.CloudRecordCallback;
import cn.sellatec.hxsdk.ICallback.GeneralSettingCallback;
import cn.sellatec.hxsdk.ICallback.InviteCallback;
import cn.sellatec.hxsdk.ICallback.LocalRecordCallback;
import cn.sellatec.hxsdk.ICallback.MediaPermissionCallback;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.ICallback.ShareCallback;
import cn.sellatec.hxsdk.ICallback.ShareRenderCallback;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.ICallback.VersionCallback;
import cn.sellatec.hxsdk.ICallback.VideoCallback;
import cn.sellatec.hxsdk.ICallback.VideoSubscribeCallback;
import cn.sellatec.hxsdk.ICallback.WaitingRoomCallback;
import cn.sellatec.hxsdk.ICallback.WebSocketCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInfoModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Service.iInterface.HttpDownloadCallBack;
import cn.sellatec.hxsdk.Service.iInterface.IHxAudioService;
import cn.sellatec.hxsdk.Service.iInterface.IHxChatService;
import cn.sellatec.hxsdk.Service.iInterface.IHxHttpService;
import cn.sellatec.hxsdk.Service.iInterface.IHxInviteService;
import cn.sellatec.hxsdk.Service.iInterface.IHxMeetingService;
import cn.sellatec.hxsdk.Service.iInterface.IHxParticipantsService;
import cn.sellatec.hxsdk.Service.iInterface.IHxPermissionService;
import cn.sellatec.hxsdk.Service.iInterface.IHxRecordService;
import cn.sellatec.hxsdk.Service.iInterface.IHxSettingService;
import cn.sellatec.hxsdk.Service.iInterface.IHxShareRenderService;
import cn.sellatec.hxsdk.Service.iInterface.IHxShareService;
import cn.sellatec.hxsdk.Service.iInterface.IHxTimerService;
import cn.sellatec.hxsdk.Service.iInterface.IHxVideoService;
import cn.sellatec.hxsdk.Service.iInterface.IHxVideoSubscribeService;
import cn.sellatec.hxsdk.Service.iInterface.IHxWaitingRoomService;
import cn.sellatec.hxsdk.Service.iInterface.IHxWhiteBoardService;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;

public class MeetingService implements IHxMeetingService {

    AudioCallback audioCallback;
    ChatCallback chatCallback;
    MeetingCallback meetingCallback;
    UserCallback userCallback;
    VideoCallback videoCallback;
    WaitingRoomCallback waitingRoomCallback;

    @Override
    public void sdkLog(String msg) {
        // Every message reaches the native log with the fixed "Android:" prefix; a null msg is not
        // rejected but becomes the text "null" through Java string concatenation.
        HXMeetingServiceJNI.getInstance().jniSDKLog("Android:" + msg);
    }

    @Override
    public IHxHttpService getHxHttpService() {
        // Each sub-service getter constructs a new object on every call and keeps no reference to
        // it, so two calls to the same getter never return the same instance.
        return new HttpService();
    }

    @Override
    public IHxAudioService getHxAudioService() {
        return new AudioService();
    }

    @Override
    public IHxVideoService getHxVideoService() {
        return new VideoService();
    }

    @Override
    public IHxVideoSubscribeService getHxVideoSubscribeService() {
        return new VideoSubscribeService();
    }

    @Override
    public IHxChatService getHxChatService() {
        return new ChatService();
    }

    @Override
    public IHxParticipantsService getHxParticipantsService() {
        return new ParticipantsService();
    }

    @Override
    public IHxWaitingRoomService getHxWaitingRoomService() {
        // Same result as getWaitingRoomService further down: both build a new WaitingRoomService
        // on each call.
        return new WaitingRoomService();
    }

    @Override
    public IHxRecordService getHxRecordService() {
        return new RecordService();
    }

    @Override
    public IHxSettingService getHxSettingService() {
        return new SettingService();
    }

    @Override
    public IHxShareService getHxShareService() {
        return new ShareService();
    }

    @Override
    public IHxShareRenderService getHxShareRenderService() {
        return new ShareRenderService();
    }

    @Override
    public IHxWhiteBoardService getHxWhiteBoardService() {
        return new WhiteBoardService();
    }

    @Override
    public IHxInviteService getHxInviteService() {
        return new InviteService();
    }

    @Override
    public IHxTimerService getHxTimerService() {
        return new TimerService();
    }

    @Override
    public IHxPermissionService getPermissionService() {
        return new PermissionService();
    }

    @Override
    public IHxWaitingRoomService getWaitingRoomService() {
        return new WaitingRoomService();
    }

    @Override
    public void registerMeetingCallback(BaseCallback cb) {
        // The BaseCallback is downcast before it reaches the bridge, so passing a callback of any
        // other type throws ClassCastException here and nothing is registered; a null cb passes
        // the cast and is forwarded as null. The other register methods that take BaseCallback
        // follow this same pattern, each with its own target type.
        HXMeetingServiceJNI.getInstance().setMeetingCallback((MeetingCallback) cb);
    }

    @Override
    public void registerVideoCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setVideoCallback((VideoCallback) cb);
    }

    @Override
    public void registerVideoSubscribeCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setVideoSubscribeCallback((VideoSubscribeCallback) cb);
    }

    @Override
    public void registerShareCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setShareCallback((ShareCallback) cb);
    }

    @Override
    public void registerShareRenderCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setShareRenderCallback((ShareRenderCallback) cb);
    }

    @Override
    public void registerAudioCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setAudioCallback((AudioCallback) cb);
    }

    @Override
    public void registerChatCallback(ChatCallback cb) {
        // This is the only register method that takes the concrete ChatCallback type, so no cast
        // is done and a wrong type is rejected at compile time instead of at run time.
        HXMeetingServiceJNI.getInstance().setChatCallback(cb);
    }

    @Override
    public void registerWaitingRoomCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setWaitingRoomCallback((WaitingRoomCallback) cb);
    }

    @Override
    public void registerUserCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setUserCallback((UserCallback) cb);
    }

    @Override
    public void registerGeneralSettingCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setGeneralSettingCallback((GeneralSettingCallback) cb);
    }

    @Override
    public void registerInviteCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setInviteCallback((InviteCallback) cb);
    }

    @Override
    public void registerVersionCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setVersionCallback((VersionCallback) cb);
    }

    @Override
    public void registerDownloadCallback(BaseCallback cb) {
        // The target type here is HttpDownloadCallBack from the service interface package rather
        // than one of the ICallback types, so the object passed must implement that interface for
        // the cast to succeed.
        HXMeetingServiceJNI.getInstance().setDownloadCallback((HttpDownloadCallBack) cb);
    }

    @Override
    public void registerCloudRecordCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setCloudRecordCallback((CloudRecordCallback) cb);
    }

    @Override
    public void registerLocalRecordCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setLocalRecordCallback((LocalRecordCallback) cb);
    }

    @Override
    public void registerMediaPermissionCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setMediaPermissionCallback((MediaPermissionCallback) cb);
    }

    @Override
    public void registerWebSocketCallback(BaseCallback cb) {
        HXMeetingServiceJNI.getInstance().setWebSocketCallback((WebSocketCallback) cb);
    }

    @Override
    public void unRegisterMeetingCallback(MeetingCallback cb) {
        // Unregistering takes the concrete callback type, so no cast is needed, and the object is
        // handed to the same singleton that the matching register method stored it in.
        HXMeetingServiceJNI.getInstance().removeMeetingCallback(cb);
    }

    @Override
    public void unRegisterVideoCallback(VideoCallback cb) {
        HXMeetingServiceJNI.getInstance().removeVideoCallback(cb);
    }

    @Override
    public void unRegisterVideoSubscribeCallback(VideoSubscribeCallback cb) {

    }

    @Override
    public void unRegisterAudioCallback(AudioCallback cb) {
        HXMeetingServiceJNI.getInstance().removeAudioCallback(cb);
    }

    @Override
    public void unRegisterChatCallback(ChatCallback cb) {
        HXMeetingServiceJNI.getInstance().removeChatCallback(cb);
    }

    @Override
    public void unRegisterWaitingRoomCallback(WaitingRoomCallback cb) {
        HXMeetingServiceJNI.getInstance().removeWaitingRoomCallback(cb);
    }

    @Override
    public void unRegisterUserCallback(UserCallback cb) {
        HXMeetingServiceJNI.getInstance().removeUserCallback(cb);
    }

    @Override
    public void unRegisterShareCallback(ShareCallback cb) {
        HXMeetingServiceJNI.getInstance().removeShareCallback(cb);
    }

    @Override
    public void unRegisterShareRenderCallback(ShareRenderCallback cb) {
        HXMeetingServiceJNI.getInstance().removeShareRenderCallback(cb);
    }

    @Override
    public void unRegisterGeneralSettingCallback(GeneralSettingCallback cb) {
        HXMeetingServiceJNI.getInstance().removeGeneralSettingCallback(cb);
    }

    @Override
    public void unRegisterInviteCallback(InviteCallback cb) {
        HXMeetingServiceJNI.getInstance().removeInviteCallback(cb);
    }

    @Override
    public void unRegisterVersionCallback(VersionCallback cb) {
        HXMeetingServiceJNI.getInstance().removeVersionCallback(cb);
    }

    @Override
    public void unRegisterDownloadCallback(HttpDownloadCallBack cb) {
        HXMeetingServiceJNI.getInstance().removeDownloadCallback(cb);
    }

    @Override
    public void unRegisterCloudRecordCallback(CloudRecordCallback cb) {
        HXMeetingServiceJNI.getInstance().removeCloudRecordCallback(cb);
    }

    @Override
    public void unRegisterLocalRecordCallback(LocalRecordCallback cb) {
        HXMeetingServiceJNI.getInstance().removeLocalRecordCallback(cb);
    }

    @Override
    public void unRegisterMediaPermissionCallback(MediaPermissionCallback cb) {
        HXMeetingServiceJNI.getInstance().removeMediaPermissionCallback(cb);
    }

    @Override
    public void unRegisterWebSocketCallback(WebSocketCallback cb) {
        HXMeetingServiceJNI.getInstance().removeWebSocketCallback(cb);
    }

    public boolean isMeetingLocked = false;

    /**
     * 创建会议
     */
    public HXMeetError createMeeting(HXMeetingCreateParamModel createMeeting) {
        // The native layer returns a plain int that HXMeetError.fromInt maps to the enum.
        // createMeeting and joinMeeting are the only meeting actions in this class that report an
        // error enum rather than a boolean.
        return HXMeetError.fromInt(HXMeetingServiceJNI.getInstance().jniCreateMeeting(createMeeting));
    }

    /**
     * 加入会议
     */
    public HXMeetError joinMeeting(HXMeetingJoinParamModel joinMeeting) {
        return HXMeetError.fromInt(HXMeetingServiceJNI.getInstance().jniJoinMeeting(joinMeeting));
    }

    /**
     * 离开会议
     */
    public boolean leaveMeeting(HXLeaveMeetingType type, String reason) {
        // The leave type and the free-text reason are passed to native unchanged, and the boolean
        // returned is native's own result.
        return HXMeetingServiceJNI.getInstance().jniLeaveMeeting(type, reason);
    }

    /**
     * 获取会议状态
     */
    public HXMeetingStatus getMeetingStatus() {
        // The status is read from native on every call and mapped from its int form by
        // HXMeetingStatus.fromInt; nothing is cached on the Java side.
        return HXMeetingStatus.fromInt(HXMeetingServiceJNI.getInstance().jniGetMeetingStatus());
    }

    /**
     * 获取会议信息
     */
    public HXMeetingInfoModel getMeetingInfo() {
        String json = HXMeetingServiceJNI.getInstance().jniGetMeetingInfo();
        // A null or empty string from native yields a new default HXMeetingInfoModel rather than
        // null, so callers can read fields without a null check. Unlike the helpers in
        // ParticipantsService, no parse exception is caught here, so a non-empty string that
        // fastjson rejects propagates its exception to the caller.
        if (json != null && !json.isEmpty())
            return JSON.parseObject(json, HXMeetingInfoModel.class);
        else
            return new HXMeetingInfoModel();
    }

    /**
     * 锁定会议
     */
    public boolean lockMeeting() {
        // Lock and unlock each return native's boolean result directly and change no Java-side
        // state.
        return HXMeetingServiceJNI.getInstance().jniLockMeeting();
    }

    /**
     * 解锁会议
     */
    public boolean unlockMeeting() {
        return HXMeetingServiceJNI.getInstance().jniUnlockMeeting();
    }


    /**
     * 会议是否被锁定
     */
    public boolean isMeetingLocked() {
        // Answers from the native layer on every call rather than from any value held in this
        // class.
        return HXMeetingServiceJNI.getInstance().jniIsMeetingLocked();
    }


    /**
     * 获取共享连接质量
     */
    public HXMeetingConnectionQuality getSharingConnQuality(boolean is_my_self) {
        // The flag is forwarded unchanged, and the native int is mapped by
        // HXMeetingConnectionQuality.fromInt; the video and audio quality getters below follow
        // exactly the same pattern with their own native calls.
        return HXMeetingConnectionQuality.fromInt(HXMeetingServiceJNI.getInstance().jniGetSharingConnQuality(is_my_self));
    }

    /**
     * 获取视频连接质量
     */
    public HXMeetingConnectionQuality getVideoConnQuality(boolean is_my_self) {
        return HXMeetingConnectionQuality.fromInt(HXMeetingServiceJNI.getInstance().jniGetVideoConnQuality(is_my_self));
    }

    /**
     * 获取音频连接质量
     */
    public HXMeetingConnectionQuality getAudioConnQuality(boolean is_my_self) {
        return HXMeetingConnectionQuality.fromInt(HXMeetingServiceJNI.getInstance().jniGetAudioConnQuality(is_my_self));
    }


    /**
     * 主持人key
     */
    public boolean isHasHostKey() {
        // Returns native's answer directly; nothing about the host key is stored in Java.
        return HXMeetingServiceJNI.getInstance().jniHasHostKey();
    }


    /**
     * 通过主持人key收回主持人
     */
    public boolean getReclaimHostByHostKey(String hostKey) {
        // The key is passed to native as given, with no null or empty check on this side.
        return HXMeetingServiceJNI.getInstance().jniReclaimHostByHostKey(hostKey);
    }

    /**
     * 请求版本更新信息
     */
    public boolean checkUpdate(Context context) {
        // The string that AppUtils.getVersion obtains from the given Context is sent together with
        // the fixed argument "10", and the boolean returned is the native call's result.
        String appName = AppUtils.getVersion(context);
        return HXMeetingServiceJNI.getInstance().jniCheckUpdate(appName, "10");
    }


    @Override
    public void setBackground(boolean enter_background) {
        // The flag is forwarded unchanged on each call; this class keeps no record of the last
        // value sent.
        HXMeetingServiceJNI.getInstance().jniSetBackground(enter_background);
    }
}
