/*
 * Exposes one in-meeting session. Getters hand out the per-feature services, and paired register
 * and unRegister methods add and remove event listeners. Every register method except
 * registerChatCallback accepts any BaseCallback, while each unRegister method names a concrete
 * callback type. A listener therefore has to be held as that concrete type for it to be removed
 * later. Chat is the one pairing that uses ChatCallback in both directions.
 */
package cn.sellatec.hxsdk.Service.iInterface;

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

/**
 * @Description: 会议服务接口
 */
public interface IHxMeetingService {

    /**
     * Passes a single flag in and returns nothing, so this call gives the caller no sign of
     * whether it took effect.
     */
    void setBackground(boolean isBackground);

    //获取聊天相关
    IHxChatService getHxChatService();

    //获取设置相关
    IHxSettingService getHxSettingService();

    //获取视频相关
    IHxVideoService getHxVideoService();

    //获取视频订阅相关
    IHxVideoSubscribeService getHxVideoSubscribeService();

    //获取音频相关
    IHxAudioService getHxAudioService();

    //获取共享相关
    IHxShareService getHxShareService();

    //获取渲染相关
    IHxShareRenderService getHxShareRenderService();

    //获取邀请相关
    IHxInviteService getHxInviteService();

    //获取录制相关
    IHxRecordService getHxRecordService();

    //获取参会者相关
    IHxParticipantsService getHxParticipantsService();

    //获取计时器相关
    IHxTimerService getHxTimerService();

    //获取等候室
    IHxWaitingRoomService getHxWaitingRoomService();

    /**
     * A second accessor that returns IHxWaitingRoomService, alongside getHxWaitingRoomService.
     */
    IHxWaitingRoomService getWaitingRoomService();

    /**
     * Hands out the callback-based request service, whose calls report only through success and
     * failure callbacks, never through return values.
     */
    IHxHttpService getHxHttpService();

    /**
     * Returns the service whose updates take int status codes for video and audio and report a
     * boolean.
     */
    IHxPermissionService getPermissionService();

    IHxWhiteBoardService getHxWhiteBoardService();


    // 会议回调监听
    void registerMeetingCallback(BaseCallback meetingCallback);

    /**
     * Registration accepts any BaseCallback, but removal requires a MeetingCallback, so keep the
     * reference with that type to unregister it.
     */
    void unRegisterMeetingCallback(MeetingCallback meetingCallback);

    // 用户回调监听
    void registerUserCallback(BaseCallback userCallback);

    void unRegisterUserCallback(UserCallback userCallback);

    //聊天回调监听
    void registerChatCallback(ChatCallback chatCallback);

    void unRegisterChatCallback(ChatCallback chatCallback);

    //视频回调监听
    void registerVideoCallback(BaseCallback videoCallback);

    void unRegisterVideoCallback(VideoCallback videoCallback);

    //视频订阅回调监听
    void registerVideoSubscribeCallback(BaseCallback videoSubscribeCallback);

    void unRegisterVideoSubscribeCallback(VideoSubscribeCallback videoSubscribeCallback);


    //音频回调监听
    void registerAudioCallback(BaseCallback audioCallback);

    void unRegisterAudioCallback(AudioCallback audioCallback);

    //共享回调监听
    void registerShareCallback(BaseCallback shareCallback);

    void unRegisterShareCallback(ShareCallback shareCallback);

    //渲染回调监听
    void registerShareRenderCallback(BaseCallback shareRenderCallback);

    void unRegisterShareRenderCallback(ShareRenderCallback shareRenderCallback);


    //邀请回调监听
    void registerInviteCallback(BaseCallback inviteCallback);

    void unRegisterInviteCallback(InviteCallback inviteCallback);

    //录制回调监听
    void registerCloudRecordCallback(BaseCallback recordCallback);

    void unRegisterCloudRecordCallback(CloudRecordCallback recordCallback);

    /**
     * Cloud and local recording listeners register and unregister through separate method pairs,
     * each removal typed to its own callback interface.
     */
    void registerLocalRecordCallback(BaseCallback recordCallback);

    void unRegisterLocalRecordCallback(LocalRecordCallback recordCallback);



    //等候室回调监听
    void registerWaitingRoomCallback(BaseCallback waitingRoomCallback);

    void unRegisterWaitingRoomCallback(WaitingRoomCallback waitingRoomCallback);

    //版本回调监听
    void registerVersionCallback(BaseCallback versionCallback);

    void unRegisterVersionCallback(VersionCallback versionCallback);

    //通用设置回调监听
    void registerGeneralSettingCallback(BaseCallback generalSettingCallback);

    void unRegisterGeneralSettingCallback(GeneralSettingCallback generalSettingCallback);

    //下载回调监听
    void registerDownloadCallback(BaseCallback downloadCallback);

    /**
     * Removal takes an HttpDownloadCallBack, whose progress, completion and failure methods are
     * declared in this package.
     */
    void unRegisterDownloadCallback(HttpDownloadCallBack downloadCallback);

    //SDK日志打印
    void sdkLog(String msg);

    //权限回调监听
    void registerMediaPermissionCallback(BaseCallback mediaPermissionCallback);

    void unRegisterMediaPermissionCallback(MediaPermissionCallback mediaPermissionCallback);

    //webSocket回调监听
    void registerWebSocketCallback(BaseCallback callback);

    /**
     * Pairs with registerWebSocketCallback, and removal needs the listener typed as
     * WebSocketCallback.
     */
    void unRegisterWebSocketCallback(WebSocketCallback callback);

}
