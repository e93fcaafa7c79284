/*
 * Bridges a native meeting SDK and Android app code through one process-wide singleton. A static
 * block loads three native libraries, and the native methods at the end of the class issue
 * commands and queries. Events arrive through the public jniOn... methods. Each of these logs on
 * the calling thread, then posts a Runnable to a Handler on the main looper, so listeners run on
 * the UI thread in the order the posts were made. Listeners sit in one copy-on-write list per
 * category, filled by the set... methods and shrunk by the remove... methods. Before calling
 * listeners, many handlers turn JSON strings into model objects or int codes into enum values, and
 * the meeting status handler can send two error codes to EventBus instead of to listeners.
 */
package cn.sellatec.hxsdk;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import cn.sellatec.hxsdk.HxEnum.HXAudioModeAndConfigure;
import cn.sellatec.hxsdk.HxEnum.HXBeautyAlgorithmLevel;
import cn.sellatec.hxsdk.HxEnum.HXClearWhiteBoardType;
import cn.sellatec.hxsdk.HxEnum.HXClientSkinType;
import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatDeleteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEchoCancellationLevel;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingKickoutType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRequestType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingSharePriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXNewMessageNotificationType;
import cn.sellatec.hxsdk.HxEnum.HXScreenNameFontSize;
import cn.sellatec.hxsdk.HxEnum.HXShapeType;
import cn.sellatec.hxsdk.HxEnum.HXShareWhiteboardPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXSharingStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSuspendReason;
import cn.sellatec.hxsdk.HxEnum.HXSuppressBackgroundNoiseLevel;
import cn.sellatec.hxsdk.HxEnum.HXVideoHardwareEncodeType;
import cn.sellatec.hxsdk.HxEnum.HXVideoSubscribeFailReason;
import cn.sellatec.hxsdk.HxEnum.HXWhiteboardAction;
import cn.sellatec.hxsdk.ICallback.AudioCallback;
import cn.sellatec.hxsdk.ICallback.ChatCallback;
import cn.sellatec.hxsdk.ICallback.CloudRecordCallback;
import cn.sellatec.hxsdk.ICallback.GeneralSettingCallback;
import cn.sellatec.hxsdk.ICallback.InviteCallback;
import cn.sellatec.hxsdk.ICallback.LocalRecordCallback;
import cn.sellatec.hxsdk.ICallback.MediaPermissionCallback;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.ICallback.SettingCallback;
import cn.sellatec.hxsdk.ICallback.ShareCallback;
import cn.sellatec.hxsdk.ICallback.ShareRenderCallback;
import cn.sellatec.hxsdk.ICallback.TimerCallback;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.ICallback.VersionCallback;
import cn.sellatec.hxsdk.ICallback.VideoCallback;
import cn.sellatec.hxsdk.ICallback.VideoSubscribeCallback;
import cn.sellatec.hxsdk.ICallback.WaitingRoomCallback;
import cn.sellatec.hxsdk.ICallback.WebSocketCallback;
import cn.sellatec.hxsdk.Model.Request.HXBeautyParam;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingCreateParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.Model.Request.HXMeetingJoinParamModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingTimerInfoModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserAudioStatusModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.HXOrderStartModel;
import cn.sellatec.hxsdk.Service.iInterface.HttpBaseCallBack;
import cn.sellatec.hxsdk.Service.iInterface.HttpDownloadCallBack;
import cn.sellatec.hxsdk.UI.HxTextureView;
import cn.sellatec.hxsdk.UI.HxVideoView;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.MessageEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

// 提供via 方法调用原生so方法
public class HXMeetingServiceJNI {

    /**
     * Tag for every HxLogUtils.i call in the handlers. It is an instance field, but since only one
     * instance is ever built through getInstance, every log line uses the same tag.
     */
    private String TAG = "HXMeetingServiceJNI";
    /**
     * Lazily created by getInstance. Every read and write of this field happens inside that
     * synchronized method, so all threads share one instance and therefore one set of listener
     * lists.
     */
    private static HXMeetingServiceJNI instance = null;
    /**
     * Private so that only getInstance can build the object. A second instance would carry its own
     * handler and its own listener lists, so listeners registered on one would never hear events
     * dispatched by the other.
     */
    private HXMeetingServiceJNI() {

    }

    /**
     * Bound to the main looper rather than the looper of whichever thread first calls getInstance.
     * Posts therefore always run on the UI thread, even when the singleton is first created from a
     * background thread that has no looper of its own.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Synchronized so that two threads racing on the first call cannot each build an instance.
     * Example: thread A finds null and creates the object while holding the class lock; thread B
     * waits, then finds it non-null and returns the same object.
     */
    public static synchronized HXMeetingServiceJNI getInstance() {
        if (instance == null) {
            instance = new HXMeetingServiceJNI();
        }
        return instance;
    }
    static {
        // Runs once at class initialization, before getInstance or any native method can be
        // reached, and loads the libraries in the written order. If a library cannot be loaded,
        // System.loadLibrary throws UnsatisfiedLinkError and initialization of this class fails.
        System.loadLibrary("HxWBNative");
        System.loadLibrary("hx_sdk");
        System.loadLibrary("hxsdk");
    }

    /**
     * Listeners for the three download handlers below. Dispatch visits them in registration order.
     * The same listener may be added more than once, and it is then notified once per entry.
     */
    CopyOnWriteArrayList<HttpDownloadCallBack> downloadCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Only jniOnReciveRpData reads this list, and it calls these listeners only for the three
     * event kinds it recognises.
     */
    CopyOnWriteArrayList<WebSocketCallback> webSocketCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Read by four handlers: meeting status, statistics warning, meeting parameter and lock
     * result. Within each handler, every listener gets the event in turn on the main thread.
     */
    CopyOnWriteArrayList<MeetingCallback> meetingCallbacks = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<VersionCallback> versionCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Read by six handlers. The per-member audio level from jniOnAudioLevelChanged goes to
     * userCallbacks, not to this list.
     */
    CopyOnWriteArrayList<AudioCallback> audioCallbacks = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<ChatCallback> chatCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Besides membership, host, hand and name events, these listeners also get cloud and local
     * recording status, several permission toggles and per-member audio levels.
     */
    CopyOnWriteArrayList<UserCallback> userCallbacks = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<VideoCallback> videoCallbacks = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<WaitingRoomCallback> waitingRoomCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Only jniOnEnableFocusModeChanged dispatches to this list.
     */
    CopyOnWriteArrayList<GeneralSettingCallback> generalSettingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Only jniOnComputerSpeakerDeviceChanged dispatches to this list.
     */
    CopyOnWriteArrayList<SettingCallback> settingCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Receives subscription failures, stream suspension, ordering, spotlight and video-lock events
     * for regular video. The share-stream counterparts go to shareRenderCallbacks.
     */
    CopyOnWriteArrayList<VideoSubscribeCallback> videoSubscribeCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Receives sharing status, share and whiteboard permission changes, whiteboard sharer and
     * assist lists, and canvas events.
     */
    CopyOnWriteArrayList<ShareCallback> shareCallbacks = new CopyOnWriteArrayList<>();
    /**
     * This and the following lists are declared as List but are also copy-on-write lists, like
     * the lists above. Adding to or removing from one of them while its dispatch loop is running,
     * for example from inside a callback, takes effect from the next notification on.
     */
    List<ShareRenderCallback> shareRenderCallbacks = new CopyOnWriteArrayList<>();
    List<InviteCallback> inviteCallbacks = new CopyOnWriteArrayList<>();
    List<CloudRecordCallback> cloudRecordCallbacks = new CopyOnWriteArrayList<>();
    List<LocalRecordCallback> localRecordCallbacks = new CopyOnWriteArrayList<>();
    List<TimerCallback> timerCallbacks = new CopyOnWriteArrayList<>();
    List<MediaPermissionCallback> mediaPermissionCallbacks = new CopyOnWriteArrayList<>();

    // 供SDK的接口回调使用

    public void setDownloadCallback(HttpDownloadCallBack callBack) {
        // Appends without a duplicate check, so a listener added twice is called twice per event.
        // A null argument is stored as-is, and each dispatch loop would then throw
        // NullPointerException when it reached it, so callers must pass a real listener.
        downloadCallbacks.add(callBack);
    }
    public void removeDownloadCallback(HttpDownloadCallBack callBack) {
        // Removes only the first equal entry. A listener added twice therefore needs two removals.
        // With an empty list or an absent listener, nothing changes.
        if (downloadCallbacks != null && downloadCallbacks.size() > 0) {
            if (downloadCallbacks.contains(callBack)) {
                downloadCallbacks.remove(callBack);
            }
        }
    }

    /**
     * Passes the URL and error id to each download listener unchanged. No log line is written,
     * unlike most other handlers.
     */
    public void jniOnDownloadFailed(final String fileUrl, final int errorId) {

        // The caller returns as soon as the Runnable is queued. Because the list is read only when
        // the Runnable runs, a listener added between the post and the run still receives this
        // event.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadCallbacks != null && downloadCallbacks.size() > 0) {
                    for (HttpDownloadCallBack callBack : downloadCallbacks) {
                        callBack.onDownloadFailed(fileUrl, errorId);
                    }
                }
            }
        });

    }

    /**
     * Both counts reach listeners raw and no ratio is computed here. For example, 30 and 120
     * arrive as 30 and 120, and turning them into 25 percent is left to the listener.
     */
    public void jniOnDownloadProgressChanged(final String fileUrl, final int currentprogress, final int totalprogress) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadCallbacks != null && downloadCallbacks.size() > 0) {
                    for (HttpDownloadCallBack callBack : downloadCallbacks) {
                        callBack.onDownloadProgressChanged(fileUrl, currentprogress, totalprogress);
                    }
                }
            }
        });
    }

    /**
     * Listeners receive only the save path, not the source URL. Matching a completion to the
     * request that started it therefore has to go by path.
     */
    public void jniOnDownloadComplete(final String savePath) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (downloadCallbacks != null && downloadCallbacks.size() > 0) {
                    for (HttpDownloadCallBack callBack : downloadCallbacks) {
                        callBack.onDownloadComplete(savePath);
                    }
                }
            }
        });

    }

    /**
     * Same semantics as the other set methods: append, duplicates allowed, notified in
     * registration order.
     */
    public void setWebSocketCallback(WebSocketCallback webSocketCallback) {
        webSocketCallbacks.add(webSocketCallback);
    }

    public void removeWebSocketCallback(WebSocketCallback webSocketCallback) {
        if (webSocketCallbacks != null && webSocketCallbacks.size() > 0) {
            if (webSocketCallbacks.contains(webSocketCallback)) {
                webSocketCallbacks.remove(webSocketCallback);
            }
        }
    }

    /**
     * Logs the raw text on the calling thread. JSON parsing and branching then happen on the main
     * thread. Only the event values "reserve", "user_name" and "avatar" lead to a listener call; a
     * missing "event" key or any other value leaves the listeners untouched.
     */
    public void jniOnReciveRpData(final String recvData) {
        HxLogUtils.i(TAG, "会议服务回调 --- 会前websocket消息 ----- recvData=" + recvData);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Parses the outer object into a map. The "payload" value is read from this map
                // and parsed a second time in each branch.
                Map<String,String> map1= JSON.parseObject(recvData,Map.class);
                if (map1.containsKey("event")) {
                    String event = map1.get("event");
                    if ("reserve".equals(event)) {
                        if (map1.containsKey("payload")) {
                            // Parsed once and shared, so every listener receives the same
                            // HXOrderStartModel instance. A change one listener makes to it is
                            // visible to the listeners after it.
                            HXOrderStartModel startModel = JSON.parseObject(map1.get("payload"), HXOrderStartModel.class);
                            if (webSocketCallbacks != null && webSocketCallbacks.size() > 0) {
                                for (WebSocketCallback callback : webSocketCallbacks) {
                                    callback.onOrderMeetingStarted(startModel);
                                }
                            }
                        }
                    } else if ("user_name".equals(event)) {
                        if (map1.containsKey("payload")) {
                            Map<String,String> payloadMap = JSON.parseObject(map1.get("payload"), Map.class);
                            // Missing keys fall back to an empty string instead of null. Example:
                            // a payload of {"user_name":"a"} leads to onUserNameChanged("", "a"),
                            // with the display name as the first argument.
                            String userNickname = payloadMap.containsKey("real_name") ? payloadMap.get("real_name") : "";
                            String user_name = payloadMap.containsKey("user_name") ? payloadMap.get("user_name") : "";

                            if (webSocketCallbacks != null && webSocketCallbacks.size() > 0) {
                                for (WebSocketCallback callback : webSocketCallbacks) {
                                    callback.onUserNameChanged(userNickname, user_name);
                                }
                            }

                        }
                    } else if ("avatar".equals(event)) {
                        if (map1.containsKey("payload")) {
                            Map<String,String> payloadMap = JSON.parseObject(map1.get("payload"), Map.class);
                            // A payload without an "avatar" key delivers an empty string to
                            // listeners, not null.
                            String avatar = payloadMap.containsKey("avatar") ? payloadMap.get("avatar") : "";
                            if (webSocketCallbacks != null && webSocketCallbacks.size() > 0) {
                                for (WebSocketCallback callback : webSocketCallbacks) {
                                    callback.onUserAvatadChanged(avatar);
                                }
                            }

                        }
                    }
                }
            }
        });
    }


    /**
     * Same semantics as the other set methods. Create, join and status results all reach these
     * listeners through jniOnMeetingStatusChanged.
     */
    public void setMeetingCallback(MeetingCallback meetingCallback) {
        meetingCallbacks.add(meetingCallback);
    }

    public void removeMeetingCallback(MeetingCallback meetingCallback) {
        if (meetingCallbacks != null && meetingCallbacks.size() > 0) {
            if (meetingCallbacks.contains(meetingCallback)) {
                meetingCallbacks.remove(meetingCallback);
            }
        }
    }
    /**
     * Turns a status int, a result code and an optional JSON error body into one HXHttpErrorModel.
     * It then either posts a MessageEvent to EventBus and stops, or calls one of three
     * MeetingCallback methods, depending on the status.
     */
    public void jniOnMeetingStatusChanged(final int meetingStatus, final int result, final String recvData) {
        HxLogUtils.i(TAG, "会议服务回调 --- 会议状态回调 ----- result=" + result + ";status=" + meetingStatus + ";errJson=" + recvData);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This default model is used only when recvData is null or empty. Its message
                // comes from HXSdk's error string for the result mapped through
                // HXMeetingFailCode.fromInt, and its errcode is the raw result.
                HXHttpErrorModel model=new HXHttpErrorModel();
                model.setMessage(HXSdk.getInstance().getErrorString(HXMeetingFailCode.fromInt(result)));
                model.setErrcode(result);

                if (recvData != null && !recvData.isEmpty()) {

                    // A non-empty body replaces the default model completely. The message then
                    // comes from the JSON, and the error string looked up above is dropped.
                    model = JSON.parseObject(recvData, HXHttpErrorModel.class);
                    // These checks read the errcode parsed from the JSON, not the result argument.
                    // A match posts MessageEvent 54 (without text) or MessageEvent 55 (with the
                    // parsed message), then returns, so no MeetingCallback hears about this status
                    // at all.
                    if (model.getErrcode() == 341007) {
                        EventBus.getDefault().post(new MessageEvent(54));// 发送事件
                        return;
                    } else if (model.getErrcode() == 350017 ) {
                        EventBus.getDefault().post(new MessageEvent(55,model.getMessage()));// 发送事件
                        return;
                    }
                }
                // One model instance is shared by all listeners. The status enum is mapped again
                // for each listener, which gives the same value every time.
                if (meetingCallbacks != null && meetingCallbacks.size() > 0) {
                    for (MeetingCallback callback : meetingCallbacks) {
                        HXMeetingStatus status = HXMeetingStatus.fromInt(meetingStatus);
                        // For create, join, Ended and Disconnecting, errcode is reset to result
                        // before each call. Example: with body {"errcode":5,"message":"x"}, result
                        // 7 and status Ended, the listener sees errcode 7 and message "x". For a
                        // status handled by the final else branch, it would see errcode 5.
                        if (status == HXMeetingStatus.CreateSuccess || status == HXMeetingStatus.CreateFailed) {
                            HxLogUtils.i(TAG,"创建成功或者失败==============="+" "+status);
                            model.setErrcode(result);
                            callback.onMeetingCreateResult(status,model);
                        } else if (status == HXMeetingStatus.JoinSuccess || status == HXMeetingStatus.JoinFailed) {
                            HxLogUtils.i(TAG,"加入成功或者失败================="+status+";result="+result);
                            model.setErrcode(result);
                            callback.onMeetingJoinResult(status,model);
                        } else if (status == HXMeetingStatus.Ended || status == HXMeetingStatus.Disconnecting) {
                            model.setErrcode(result);
                            callback.onMeetingStatusChanged(status, model);
                        } else {
                            callback.onMeetingStatusChanged(status, model);
                        }

                    }
                }
            }
        });
    }

    /**
     * Maps the raw type to HXMeetingStatisticsWarningType separately for each listener and passes
     * nothing else.
     */
    public void jniOnMeetingStatisticsWarningNotification(final int type) {
        HxLogUtils.i(TAG, "会议服务回调 --- 会议统计警告信息通知 ----- type=" + type);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallbacks != null && meetingCallbacks.size() > 0) {
                    for (MeetingCallback callback : meetingCallbacks) {
                        callback.onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType.fromInt(type));
                    }
                }
            }
        });
    }

    /**
     * When meetingParam is null or empty, no listener is called. Otherwise the JSON is parsed once
     * per listener, so each listener receives its own HXMeetingParameterModel instance.
     */
    public void jniOnMeetingParameterNotification(final String meetingParam) {
        HxLogUtils.i(TAG, "会议服务回调 --- 会议统计警告信息通知 ----- meetingParam=" + meetingParam);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallbacks != null && meetingCallbacks.size() > 0) {
                    for (MeetingCallback callback : meetingCallbacks) {

                        if (meetingParam != null && !meetingParam.isEmpty()) {
                            callback.onMeetingParameterNotification(JSON.parseObject(meetingParam, HXMeetingParameterModel.class));
                        }

                    }
                }
            }
        });
    }

    /**
     * Unlike the status handler, this passes recvData to listeners as an unparsed string, together
     * with the lock flag and status code.
     */
    public void jniOnLockMeetingResult(final boolean bIsLock, final int statusCode, final String recvData) {
        HxLogUtils.i(TAG, "会议服务回调 --- 锁定、解锁会议反馈 ----- bIsLock=" + bIsLock + ";statusCode =" + statusCode + ";recvData=" + recvData);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (meetingCallbacks != null && meetingCallbacks.size() > 0) {
                    for (MeetingCallback callback : meetingCallbacks) {
                        callback.onLockMeetingResult(bIsLock, statusCode, recvData);
                    }
                }
            }
        });
    }


    /**
     * Same semantics as the other set methods. These listeners hear only jniOnCheckUpdateCallback.
     */
    public void setVersionCallback(VersionCallback versionCallback) {
        versionCallbacks.add(versionCallback);
    }

    public void removeVersionCallback(VersionCallback versionCallback) {
        if (versionCallbacks != null && versionCallbacks.size() > 0) {
            if (versionCallbacks.contains(versionCallback)) {
                versionCallbacks.remove(versionCallback);
            }
        }
    }

    /**
     * Hands the update response to listeners as a raw string; no parsing happens here.
     */
    public void jniOnCheckUpdateCallback(final String recvData) {
        HxLogUtils.i(TAG, "会议服务回调 --- 版本更新 ----- recvData=" + recvData);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (versionCallbacks != null && versionCallbacks.size() > 0) {
                    for (VersionCallback callback : versionCallbacks) {
                        callback.onCheckUpdateCallback(recvData);
                    }
                }
            }
        });
    }


    /**
     * Same semantics as the other set methods.
     */
    public void setAudioCallback(AudioCallback audioCallback) {
        audioCallbacks.add(audioCallback);
    }

    public void removeAudioCallback(AudioCallback audioCallback) {
        if (audioCallbacks != null && audioCallbacks.size() > 0) {
            if (audioCallbacks.contains(audioCallback)) {
                audioCallbacks.remove(audioCallback);
            }
        }
    }

    /**
     * The log line serializes the list with JSON.toJSONString on the calling thread. Each string
     * is then parsed into an HXMeetingUserAudioStatusModel. A new list is built for each listener,
     * so listeners never share model objects. A null or empty input calls no listener.
     */
    public void jniOnUserAudioStatusChange(final List<String> list) {
        HxLogUtils.i(TAG, "音频服务回调 --- 会议成员音频状态变化 ----- list=" + JSON.toJSONString(list));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (audioCallbacks != null && audioCallbacks.size() > 0) {
                    for (AudioCallback callback : audioCallbacks) {
                        if (list != null && !list.isEmpty()) {
                            List<HXMeetingUserAudioStatusModel> audioStatusModels = new ArrayList<>();
                            for (String modelStr : list) {
                                audioStatusModels.add(JSON.parseObject(modelStr, HXMeetingUserAudioStatusModel.class));
                            }
                            callback.onUserAudioStatusChange(audioStatusModels);
                        }
                    }
                }
            }
        });
    }

    /**
     * The same list object goes to every listener without parsing or copying, so a listener that
     * changes it affects the listeners called after it. A null or empty list calls no listener.
     */
    public void jniOnUserActiveAudioChange(final List<String> lstActiveAudio) {
        HxLogUtils.i(TAG, "音频服务回调 --- 音频处于活动状态的用户更改的回调事件 ----- list=" + lstActiveAudio);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (audioCallbacks != null && audioCallbacks.size() > 0) {
                    for (AudioCallback callback : audioCallbacks) {
                        if (lstActiveAudio != null && !lstActiveAudio.isEmpty()) {
                            callback.onUserActiveAudioChange(lstActiveAudio);
                        }
                    }
                }
            }
        });
    }

    /**
     * A notification with no data; each audio listener is simply called once.
     */
    public void jniOnHostRequestStartAudio() {
        HxLogUtils.i(TAG, "音频服务回调 --- 主持人要求开启音频通知 ----- ");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (audioCallbacks != null && audioCallbacks.size() > 0) {
                    for (AudioCallback callback : audioCallbacks) {
                        callback.onHostRequestStartAudio();
                    }
                }
            }
        });
    }

    /**
     * No log line, unlike most handlers. The level int reaches every listener as is.
     */
    public void jniOnLevelChanged(final int value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (audioCallbacks != null && audioCallbacks.size() > 0) {
                    for (AudioCallback callback : audioCallbacks) {
                        callback.onLevelChanged(value);
                    }
                }
            }
        });
    }

    /**
     * The value is passed raw and is not mapped to an enum, unlike most status ints in this class.
     */
    public void jniOnMutedNotification(final int value) {
        HxLogUtils.i(TAG, "音频服务回调 --- 收到被静音消息  ----- value = " + value);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (audioCallbacks != null && audioCallbacks.size() > 0) {
                    for (AudioCallback callback : audioCallbacks) {
                        callback.onMutedNotification(value);
                    }
                }
            }
        });
    }

    /**
     * Passes the howling flag straight through to each audio listener.
     */
    public void jniOnVoiceHowlingChanged(final boolean isHowling) {
        HxLogUtils.i(TAG, "音频服务回调 --- 啸叫通知  ----- value = " + isHowling);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (audioCallbacks != null && audioCallbacks.size() > 0) {
                    for (AudioCallback callback : audioCallbacks) {
                        callback.onVoiceHowlingChanged(isHowling);
                    }
                }
            }
        });
    }


    /**
     * Same semantics as the other set methods.
     */
    public void setChatCallback(ChatCallback chatCallback) {
        chatCallbacks.add(chatCallback);
    }

    public void removeChatCallback(ChatCallback chatCallback) {
        if (chatCallbacks != null && chatCallbacks.size() > 0) {
            if (chatCallbacks.contains(chatCallback)) {
                chatCallbacks.remove(chatCallback);
            }
        }
    }

    /**
     * The message body arrives as JSON and is parsed once per listener. The content string is
     * passed alongside it unchecked. When jsonModel is null or empty, no listener is called,
     * whatever content holds.
     */
    public void jniOnChatMsgNotifcation(final String jsonModel, final String content) {
        HxLogUtils.i(TAG, "聊天服务回调  --- 聊天消息通知回调 ----- json=" + jsonModel + ";content=" + content);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatCallbacks != null && chatCallbacks.size() > 0) {
                    for (ChatCallback callback : chatCallbacks) {
                        if (jsonModel != null && !jsonModel.isEmpty()) {
                            HXMeetingChatModel model = JSON.parseObject(jsonModel, HXMeetingChatModel.class);
                            callback.onChatMsgNotification(model, content);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same shape as the chat message handler, with the same parsing and the same empty-JSON rule,
     * but it calls onReplyMsgNotification instead.
     */
    public void jniOnReplyMsgNotifcation(final String jsonModel, final String content) {
        HxLogUtils.i(TAG, "聊天服务回调  --- 回应消息通知回调 ----- json=" + jsonModel + ";content=" + content);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatCallbacks != null && chatCallbacks.size() > 0) {
                    for (ChatCallback callback : chatCallbacks) {
                        if (jsonModel != null && !jsonModel.isEmpty()) {
                            HXMeetingChatModel model = JSON.parseObject(jsonModel, HXMeetingChatModel.class);
                            callback.onReplyMsgNotification(model, content);
                        }
                    }
                }
            }
        });
    }

    /**
     * Skips all listeners when msgId is null or empty. Otherwise the delete type is mapped with
     * HXMeetingChatDeleteType.fromInt for each listener.
     */
    public void jniOnChatMsgDeleteNotification(final String msgId, final int deleteType) {
        HxLogUtils.i(TAG, "聊天服务回调  --- 聊天消息被删除通知回调 ----- msgId=" + msgId + ";deleteType=" + deleteType);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatCallbacks != null && chatCallbacks.size() > 0) {
                    for (ChatCallback callback : chatCallbacks) {
                        if (msgId != null && !msgId.isEmpty()) {
                            HXMeetingChatDeleteType type = HXMeetingChatDeleteType.fromInt(deleteType);
                            callback.onChatMsgDeleteNotification(msgId, type);
                        }
                    }
                }
            }
        });
    }

    /**
     * Maps the int through HXMeetingChatPriviledge.fromInt. The same enum is what
     * jniSetChatPriviledge takes, while jniGetChatPriviledge returns a plain int.
     */
    public void jniOnChatPriviledgeChangedNotification(final int type) {
        HxLogUtils.i(TAG, "聊天服务回调  --- 聊天权限改变通知----- type=" + type);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatCallbacks != null && chatCallbacks.size() > 0) {
                    for (ChatCallback callback : chatCallbacks) {
                        callback.onChatPriviledgeChangedNotification(HXMeetingChatPriviledge.fromInt(type));
                    }
                }
            }
        });
    }

    /**
     * Goes to chat listeners. The similar waiting-room setting event,
     * jniOnWaitingPrivateChatHostSettingChange, goes to waiting-room listeners instead.
     */
    public void jniOnAllowWaitingRoomUserChatToHostChangedNotification(final boolean isAllow) {
        HxLogUtils.i(TAG, "聊天服务回调  --- 是否允许等待室成员私聊主持人改变通知----- isAllow=" + isAllow);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatCallbacks != null && chatCallbacks.size() > 0) {
                    for (ChatCallback callback : chatCallbacks) {
                        callback.onAllowWaitingRoomUserChatToHostChangedNotification(isAllow);
                    }
                }
            }
        });
    }

    /**
     * Passes the new-message count raw.
     */
    public void jniOnNewMessageNumberChanged(final int number) {
        HxLogUtils.i(TAG, "聊天服务回调  --- 新消息变更通知----- number=" + number);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatCallbacks != null && chatCallbacks.size() > 0) {
                    for (ChatCallback callback : chatCallbacks) {
                        callback.onNewMessageNumberChanged(number);
                    }
                }
            }
        });
    }

    /**
     * A notification with no data; each chat listener is called once.
     */
    public void jniOnAtMe() {
        HxLogUtils.i(TAG, "聊天服务回调  --- 有人@了我-----");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatCallbacks != null && chatCallbacks.size() > 0) {
                    for (ChatCallback callback : chatCallbacks) {
                        callback.onAtMe();
                    }
                }
            }
        });
    }

    /**
     * The status code and response text are passed without parsing.
     */
    public void jniOnSendMsgResult(final int statusCode, final String revData) {
        HxLogUtils.i(TAG, "聊天服务回调  --- 发送聊天消息反馈----- statusCode=" + statusCode + "revData=" + revData);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (chatCallbacks != null && chatCallbacks.size() > 0) {
                    for (ChatCallback callback : chatCallbacks) {
                        callback.onSendMsgResult(statusCode, revData);
                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setUserCallback(UserCallback userCallback) {
        userCallbacks.add(userCallback);
    }

    public void removeUserCallback(UserCallback userCallback) {
        if (userCallbacks != null && userCallbacks.size() > 0) {
            if (userCallbacks.contains(userCallback)) {
                userCallbacks.remove(userCallback);
            }
        }
    }


    /**
     * Passes the member id list unparsed, and the same list object goes to every listener. A null
     * or empty list calls no listener.
     */
    public void jniOnUserJoin(final List<String> memUuidList) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 用户加入会议的通知 ----- list=" + memUuidList);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        if (memUuidList != null && !memUuidList.isEmpty()) {
                            callback.onUserJoin(memUuidList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same rules as the join handler: the shared list is passed through, and null or empty input
     * calls no listener.
     */
    public void jniOnUserLeft(final List<String> memUuidList) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 用户离开会议的通知 ----- list=" + memUuidList);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        if (memUuidList != null && !memUuidList.isEmpty()) {
                            callback.onUserLeft(memUuidList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requires a non-empty memUuid. operatorUUid is not checked and may reach listeners as null or
     * empty.
     */
    public void jniOnHostChange(final String memUuid, final boolean isHost, final String operatorUUid) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 主持人变更通知 ----- isHost=" + isHost + ";memUuid=" + memUuid + ";operatorUUid=" + operatorUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        if (memUuid != null && !memUuid.isEmpty()) {
                            callback.onHostChange(memUuid, isHost, operatorUUid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same checks as the host handler: memUuid must be non-empty, and operatorUUid is passed as
     * is.
     */
    public void jniOnCoHostChange(final String memUuid, final boolean isCoHost, final String operatorUUid) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 主讲人变更通知 ----- isCoHost=" + isCoHost + ";memUuid=" + memUuid + ";operatorUUid=" + operatorUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        if (memUuid != null && !memUuid.isEmpty()) {
                            callback.onCoHostChange(memUuid, isCoHost, operatorUUid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same checks as the host handler: memUuid must be non-empty, and operatorUUid is passed as
     * is.
     */
    public void jniOnLowOrRaiseHandStatusChanged(final String memUuid, final boolean isRaiseHand, final String operatorUUid) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 举手状态变更通知 ----- isRaiseHand=" + isRaiseHand + ";memUuid=" + memUuid + ";operatorUUid=" + operatorUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        if (memUuid != null && !memUuid.isEmpty()) {
                            callback.onLowOrRaiseHandStatusChanged(memUuid, isRaiseHand, operatorUUid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requires a non-empty memUuid and a non-null userName. An empty userName still passes, so
     * listeners can receive "" as the new name.
     */
    public void jniOnUserNameChanged(final String memUuid, final String userName) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 屏幕名称变更通知 ----- memUuid=" + memUuid + ";userName=" + userName);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        if (memUuid != null && !memUuid.isEmpty()) {
                            if (userName != null) {
                                callback.onUserNameChanged(memUuid, userName);
                            }
                        }

                    }
                }
            }
        });
    }

    /**
     * operatorUUid appears only in the log line; listeners are called with no arguments.
     */
    public void jniOnAllHandsLowered(final String operatorUUid) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 所有人手放下通知----- operatorUUid = " + operatorUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        callback.onAllHandsLowered();
                    }
                }
            }
        });
    }

    /**
     * Maps the status to HXMeetingRecordStatus for user listeners. jniOnCloudRecordingStatus maps
     * the same enum for cloud-record listeners as a separate entry point.
     */
    public void jniOnCloudRecordingStatusChanged(final int status) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 云录制状态通知 ----- status="+status);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {

                        callback.onCloudRecordingStatusChanged(HXMeetingRecordStatus.fromInt(status));
                    }
                }
            }
        });
    }

    /**
     * Requires a non-empty memUuid, then maps the status to HXMeetingRecordStatus for each
     * listener.
     */
    public void jniOnLocalRecordingStatusChanged(final String memUuid, final int status) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 云录制状态通知 ----- status="+status+";memUuid="+memUuid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        if (memUuid != null && !memUuid.isEmpty()) {
                            HXMeetingRecordStatus recordStatus = HXMeetingRecordStatus.fromInt(status);
                            callback.onLocalRecordingStatusChanged(memUuid, recordStatus);
                        }

                    }
                }
            }
        });
    }

    /**
     * Passes the flag straight through to each user listener.
     */
    public void jniOnAllowParticipantsCountdownChanged(final boolean isEnable) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 授权参会人开启计时器通知 ----- isEnable="+isEnable);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        callback.onAllowParticipantsCountdownChanged(isEnable);
                    }
                }
            }
        });
    }

    /**
     * A notification with no data; each user listener is called once.
     */
    public void jniOnPauseParticipantsActiveChanged() {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 暂停所有人活动通知----- " );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        callback.onPauseParticipantsActiveChanged();
                    }
                }
            }
        });
    }

    /**
     * Passes the flag straight through.
     */
    public void jniOnAllowParticipantsToRemoveSelfSpotlightChanged(final boolean isEnable) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 允许自我移除聚焦变更通知----- isEnable="+isEnable );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        callback.onAllowParticipantsToRemoveSelfSpotlightChanged(isEnable);
                    }
                }
            }
        });
    }

    /**
     * Passes the flag straight through.
     */
    public void jniOnAllowParticipantsToHandsupChanged(final boolean isEnable) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 允许参会人举手变更通知----- isEnable="+isEnable );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        callback.onAllowParticipantsToHandsupChanged(isEnable);
                    }
                }
            }
        });
    }

    /**
     * Passes the flag straight through.
     */
    public void jniOnAllowParticipantsToSendResponseChanged(final boolean isEnable) {
        HxLogUtils.i(TAG, "会议成员事件回调 --- 允许发送回应变更通知----- isEnable="+isEnable );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        callback.onAllowParticipantsToSendResponseChanged(isEnable);
                    }
                }
            }
        });
    }

    /**
     * No log line and no check on memUuid. The per-member level goes to user listeners, not to the
     * audio listeners that receive jniOnLevelChanged.
     */
    public void jniOnAudioLevelChanged(final String memUuid, final int level) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userCallbacks != null && userCallbacks.size() > 0) {
                    for (UserCallback callback : userCallbacks) {
                        callback.onAudioLevelChanged(memUuid, level);
                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setVideoCallback(VideoCallback videoCallback) {
        videoCallbacks.add(videoCallback);
    }

    public void removeVideoCallback(VideoCallback videoCallback) {
        if (videoCallbacks != null && videoCallbacks.size() > 0) {
            if (videoCallbacks.contains(videoCallback)) {
                videoCallbacks.remove(videoCallback);
            }
        }
    }

    /**
     * Requires a non-empty memUuid, then maps the status int through HXMeetingVideoStatus.fromInt
     * for each listener.
     */
    public void jniOnUserVideoStatusChange(final String memUuid, final int status) {
        HxLogUtils.i(TAG, "会议视频事件回调 --- 用户视频状态更改的回调事件 ----- status="+status+";memUuid="+memUuid );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallbacks != null && videoCallbacks.size() > 0) {
                    for (VideoCallback callback : videoCallbacks) {
                        if (memUuid != null && !memUuid.isEmpty()) {
                            HXMeetingVideoStatus videoStatus = HXMeetingVideoStatus.fromInt(status);
                            callback.onUserVideoStatusChange(memUuid, videoStatus);
                        }
                    }
                }
            }
        });
    }

    /**
     * A notification with no data.
     */
    public void jniOnHostRequestStartVideo() {
        HxLogUtils.i(TAG, "会议视频事件回调 --- 主持人请求开启视频通知 -----" );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallbacks != null && videoCallbacks.size() > 0) {
                    for (VideoCallback callback : videoCallbacks) {
                        callback.onHostRequestStartVideo();
                    }
                }
            }
        });
    }

    /**
     * A notification with no data.
     */
    public void jniOnHostStopYourVideo() {
        HxLogUtils.i(TAG, "会议视频事件回调 --- 主持人停止了你的视频 -----" );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallbacks != null && videoCallbacks.size() > 0) {
                    for (VideoCallback callback : videoCallbacks) {
                        callback.onHostStopYourVideo();
                    }
                }
            }
        });
    }

    /**
     * Maps the state to HXStreamSendStatus. jniOnShareVideoSendStateChanged uses the same enum for
     * the share stream.
     */
    public void jniOnVideoSendStateChanged(final int state) {
        HxLogUtils.i(TAG, "会议视频事件回调 --- 本地流视频发送状态变更通知 -----" + state );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallbacks != null && videoCallbacks.size() > 0) {
                    for (VideoCallback callback : videoCallbacks) {
                        callback.onVideoSendStateChanged(HXStreamSendStatus.fromInt(state));
                    }
                }
            }
        });
    }

    /**
     * Passes the member id and receiving flag without checks.
     */
    public void jniOnRecvingFrameChanged(final String memuuid, final boolean isRecving) {
        HxLogUtils.i(TAG, "会议视频事件回调 --- 接收视频流状态变化通知 -----" + memuuid + "isRecving = " + isRecving);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoCallbacks != null && videoCallbacks.size() > 0) {
                    for (VideoCallback callback : videoCallbacks) {
                        callback.onRecvingFrameChanged(memuuid, isRecving);
                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setWaitingRoomCallback(WaitingRoomCallback callback) {
        waitingRoomCallbacks.add(callback);
    }

    public void removeWaitingRoomCallback(WaitingRoomCallback callback) {
        if (waitingRoomCallbacks != null && waitingRoomCallbacks.size() > 0) {
            if (waitingRoomCallbacks.contains(callback)) {
                waitingRoomCallbacks.remove(callback);
            }
        }
    }

    /**
     * Requires a non-empty memUuid, otherwise no listener is called.
     */
    public void jniOnWatingRoomUserJoin(final String memUuid) {
        HxLogUtils.i(TAG, "会议等待室事件回调 --- 用户加入等待室----- memUuid="+memUuid );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitingRoomCallbacks != null && waitingRoomCallbacks.size() > 0) {
                    for (WaitingRoomCallback callback : waitingRoomCallbacks) {
                        if (memUuid != null && !memUuid.isEmpty()) {
                            callback.onWaitingRoomUserJoin(memUuid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Requires a non-empty memUuid, otherwise no listener is called.
     */
    public void jniOnWatingRoomUserLeft(final String memUuid) {
        HxLogUtils.i(TAG, "会议等待室事件回调 --- 用户离开等待室----- memUuid="+memUuid );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitingRoomCallbacks != null && waitingRoomCallbacks.size() > 0) {
                    for (WaitingRoomCallback callback : waitingRoomCallbacks) {
                        if (memUuid != null && !memUuid.isEmpty()) {
                            callback.onWaitingRoomUserLeft(memUuid);
                        }
                    }
                }
            }
        });
    }

    /**
     * Passes the enable flag straight through to each waiting-room listener.
     */
    public void jniOnEnableWaitintRoomChange(final boolean isEnable) {
        HxLogUtils.i(TAG, "会议等待室事件回调 --- 是否支持等待室状态变化---- isEnable="+isEnable );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitingRoomCallbacks != null && waitingRoomCallbacks.size() > 0) {
                    for (WaitingRoomCallback callback : waitingRoomCallbacks) {
                        callback.onEnableWaitingRoomChange(isEnable);
                    }
                }
            }
        });
    }

    /**
     * Passes the flag straight through to waiting-room listeners.
     */
    public void jniOnWaitingPrivateChatHostSettingChange(final boolean isAllow) {
        HxLogUtils.i(TAG, "会议等待室事件回调 --- 是否允许等待室成员私聊主持人的设置变化---- isAllow="+isAllow );
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (waitingRoomCallbacks != null && waitingRoomCallbacks.size() > 0) {
                    for (WaitingRoomCallback callback : waitingRoomCallbacks) {
                        callback.onWaitingPrivateChatHostSettingChange(isAllow);
                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setGeneralSettingCallback(GeneralSettingCallback callback) {
        generalSettingCallbacks.add(callback);
    }

    public void removeGeneralSettingCallback(GeneralSettingCallback callback) {
        if (generalSettingCallbacks != null && generalSettingCallbacks.size() > 0) {
            if (generalSettingCallbacks.contains(callback)) {
                generalSettingCallbacks.remove(callback);
            }
        }
    }


    public void jniOnNetworkInfoChanged(final int type, final int value) {
        HxLogUtils.i(TAG, "通用设置回调 --- 网络状态变化---- type=" + type + "value=" + value );
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The only handler that reaches general-setting listeners; the flag is passed as is.
     */
    public void jniOnEnableFocusModeChanged(final boolean isEnable) {
        HxLogUtils.i(TAG, "通用设置回调 --- 焦点模式开启/关闭变更通知--- isEnable="+isEnable);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (generalSettingCallbacks != null && generalSettingCallbacks.size() > 0) {
                    for (GeneralSettingCallback callback : generalSettingCallbacks) {
                        callback.OnEnableFocusModeChanged(isEnable);
                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setSettingCallback(SettingCallback callback) {
        settingCallbacks.add(callback);
    }

    public void removeSettingCallback(SettingCallback callback) {
        if (settingCallbacks != null && settingCallbacks.size() > 0) {
            if (settingCallbacks.contains(callback)) {
                settingCallbacks.remove(callback);
            }
        }
    }

    public void jniOnComputerMicDeviceChanged(final List<String> list) {
        HxLogUtils.i(TAG, "音频设置回调 --- 麦克风设备列表变更通知---- listJson=" + list );
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Receives no data of its own. For each listener it asks HXSdk's setting service for the
     * current speaker mode when the Runnable runs on the main thread, so listeners see the mode at
     * dispatch time, not at the time of the call.
     */
    public void jniOnComputerSpeakerDeviceChanged() {
        HxLogUtils.i(TAG, "音频设置回调 --- 扬声器设备列表变更通知---- listJson=");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (settingCallbacks != null && settingCallbacks.size() > 0) {
                    for (SettingCallback callback : settingCallbacks) {
                        callback.onCurrentSpeakerDeviceChanged(HXSdk.getInstance().getMeetingService().getHxSettingService().getCurrentSpeakerMode());
                    }
                }
            }
        });
    }

    public void jniOnDefaultMicDeviceChanged(final String deviceId, final String deviceName) {
        HxLogUtils.i(TAG, "音频设置回调 --- 选中的麦克风变更通知---- deviceId=" + deviceId + "deviceName=" + deviceName);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void jniOnDefaultSpeakerDeviceChanged(final String deviceId, final String deviceName, final String deviceType) {
        HxLogUtils.i(TAG, "音频设置回调 --- 选中的扬声器变更通知---- deviceId=" + deviceId + ";deviceName=" + deviceName + ";deviceType" + deviceType);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void jniOnComputerCamDeviceChanged(final List list) {
        HxLogUtils.i(TAG, "视频设置回调  --- 摄像头设备变更通知---- list=" + list);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void jniOnDefaultCamDeviceChanged(final String deviceId, final String deviceName) {
        HxLogUtils.i(TAG, "视频设置回调  --- 正在使用的摄像头设备变更通知---- deviceId=" + deviceId + "deviceName=" + deviceName);
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    /**
     * Same semantics as the other set methods.
     */
    public void setVideoSubscribeCallback(VideoSubscribeCallback callback) {
        videoSubscribeCallbacks.add(callback);
    }

    public void removeVideoSubscribeCallback(VideoSubscribeCallback callback) {
        if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
            if (videoSubscribeCallbacks.contains(callback)) {
                videoSubscribeCallbacks.remove(callback);
            }
        }
    }

    /**
     * Maps the reason with HXVideoSubscribeFailReason.fromInt. memUUid is passed unchecked.
     */
    public void jniOnSubscribeUserFail(final int failReason, final String memUUid) {
        HxLogUtils.i(TAG, "视频订阅回调   --- 订阅失败通知---- failReason=" + failReason + ";memUUid" + memUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
                    for (VideoSubscribeCallback callback : videoSubscribeCallbacks) {
                        callback.onSubscribeUserFail(HXVideoSubscribeFailReason.fromInt(failReason), memUUid);
                    }
                }
            }
        });
    }

    /**
     * Maps the reason with HXStreamSuspendReason.fromInt. The share-stream counterpart,
     * jniOnShareStreamSuspedChanged, uses the same enum.
     */
    public void jniOnStreamSuspedChanged(final int reason, final String memUUid) {
        HxLogUtils.i(TAG, "视频订阅回调   --- 视频流悬挂通知---- failReason=" + reason + ";memUUid" + memUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
                    for (VideoSubscribeCallback callback : videoSubscribeCallbacks) {
                        callback.onStreamSuspedChanged(HXStreamSuspendReason.fromInt(reason), memUUid);
                    }
                }
            }
        });
    }

    /**
     * A notification with no data.
     */
    public void jniOnLocalVideoOrderUpdated() {
        HxLogUtils.i(TAG, "视频订阅回调   --- 本地用户排序变更通知----");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
                    for (VideoSubscribeCallback callback : videoSubscribeCallbacks) {
                        callback.onLocalVideoOrderUpdated();
                    }
                }
            }
        });
    }

    /**
     * Passes the member id straight through.
     */
    public void jniOnNormalVideoActiveChanged(final String memUUid) {
        HxLogUtils.i(TAG, "视频订阅回调   --- 普通视频变更活动的通知---- memUUid="+memUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
                    for (VideoSubscribeCallback callback : videoSubscribeCallbacks) {
                        callback.onNormalVideoActiveChanged(memUUid);
                    }
                }
            }
        });
    }

    /**
     * Passes the member id straight through.
     */
    public void jniOnActiveChanged(final String memUUid) {
        HxLogUtils.i(TAG, "视频订阅回调   --- ActiveVideo对象中当前渲染对象变更通知---- memUUid="+memUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
                    for (VideoSubscribeCallback callback : videoSubscribeCallbacks) {
                        callback.onActiveChanged(memUUid);
                    }
                }
            }
        });
    }

    /**
     * Maps the code through HXMeetingFailCode.fromInt, the same enum the status handler uses to
     * look up error strings.
     */
    public void jniOnSpotlightFailNotification(final int failCode) {
        HxLogUtils.i(TAG, "视频订阅回调   --- 设置焦点视频错误通知---- failCode="+failCode);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
                    for (VideoSubscribeCallback callback : videoSubscribeCallbacks) {
                        callback.onSpotlightFailNotification(HXMeetingFailCode.fromInt(failCode));
                    }
                }
            }
        });
    }

    /**
     * The spotlight sequence number is passed as a raw int, together with both member ids.
     */
    public void jniOnSpotlightChanged(final String memUUid, final int spotlightSeq, final String operUUid) {
        HxLogUtils.i(TAG, "视频订阅回调   --- 焦点视频变化---- memUUid="+memUUid+"spotlightSeq="+spotlightSeq+"operUUid="+operUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
                    for (VideoSubscribeCallback callback : videoSubscribeCallbacks) {
                        callback.onSpotlightChanged(memUUid, spotlightSeq, operUUid);
                    }
                }
            }
        });
    }

    /**
     * Passes the member id and lock flag unchanged.
     */
    public void jniOnVideoLockedChanged(final String memUUid, final boolean isLocked) {
        HxLogUtils.i(TAG, "视频订阅回调   --- 视频锁定状态变更通知---- memUUid="+memUUid+"isLocked="+isLocked);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
                    for (VideoSubscribeCallback callback : videoSubscribeCallbacks) {
                        callback.onVideoLockedChanged(memUUid, isLocked);
                    }
                }
            }
        });
    }

    /**
     * Maps the code through HXMeetingFailCode.fromInt before calling each listener.
     */
    public void jniOnLockedFailNotification(final int failCode) {
        HxLogUtils.i(TAG, "视频订阅回调   --- 设置锁定视频错误通知---- failCode="+failCode);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (videoSubscribeCallbacks != null && videoSubscribeCallbacks.size() > 0) {
                    for (VideoSubscribeCallback callback : videoSubscribeCallbacks) {
                        callback.onLockedFailNotification(HXMeetingFailCode.fromInt(failCode));
                    }
                }
            }
        });
    }


    /**
     * Same semantics as the other set methods.
     */
    public void setShareCallback(ShareCallback shareCallback) {
        shareCallbacks.add(shareCallback);
    }

    public void removeShareCallback(ShareCallback shareCallback) {
        if (shareCallbacks != null && shareCallbacks.size() > 0) {
            if (shareCallbacks.contains(shareCallback)) {
                shareCallbacks.remove(shareCallback);
            }
        }
    }

    /**
     * Maps both the status and the share type for each listener. memUUid is not checked.
     */
    public void jniOnSharingStatus(final String memUUid, final int status, final int type) {
        HxLogUtils.i(TAG, "共享回调   --- 共享状态改变回调---- memUUid="+memUUid+"status ="+status+"type ="+type);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {
                        HXSharingStatus sharingStatus = HXSharingStatus.fromInt(status);
                        HXMeetingShareType shareType = HXMeetingShareType.fromInt(type);

                        callback.onSharingStatus(memUUid, sharingStatus, shareType);
                    }
                }
            }
        });
    }

    /**
     * Maps the int to HXMeetingSharePriviledgeType, the enum that jniSetMultiShareSettingOptions
     * accepts.
     */
    public void jniOnMultiShareOptionChangedNotification(final int type) {
        HxLogUtils.i(TAG, "共享回调   --- 共享设置类型的回调事件已更改---- type="+type);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {
                        callback.onMultiShareOptionChangedNotification(HXMeetingSharePriviledgeType.fromInt(type));
                    }
                }
            }
        });
    }

    /**
     * Listeners get only a boolean: true when status equals 4, false for any other value.
     */
    public void jniOnRequestShared(final int status) {
        HxLogUtils.i(TAG, "共享回调   --- 主持人要求参会人共享默认屏幕---- status="+status);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {
                        callback.onRequestShared(status == 4);
                    }
                }
            }
        });
    }

    /**
     * Passes the flag straight through.
     */
    public void jniOnEnableSharedScreenChanged(final boolean enable) {
        HxLogUtils.i(TAG, "共享回调   --- 会议允许参会人共享屏幕变更通知---- enable="+enable);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {
                        callback.onEnableSharedScreenChanged(enable);
                    }
                }
            }
        });
    }

    /**
     * Passes the flag straight through.
     */
    public void jniOnEnableMarkToSharedScreenChanged(final boolean enable) {
        HxLogUtils.i(TAG, "共享回调   --- 会议允许给共享内容添加注释变更通知---- enable="+enable);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {
                        callback.onEnableMarkToSharedScreenChanged(enable);
                    }
                }
            }
        });
    }

    /**
     * Maps the int to HXShareWhiteboardPriviledgeType, the enum that
     * jniSetMultiShareWhiteboardSettingOptions accepts.
     */
    public void jniOnMultiShareWhiteboardOptionChangedNotification(final int type) {
        HxLogUtils.i(TAG, "共享回调   --- 共享白板设置类型的回调事件已更改--- type="+type);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {
                        callback.onMultiShareWhiteboardOptionChangedNotification(HXShareWhiteboardPriviledgeType.fromInt(type));
                    }
                }
            }
        });
    }

    /**
     * Passes the flag straight through.
     */
    public void jniOnEnableMarkToSharedWhiteboardChanged(final boolean enable) {
        HxLogUtils.i(TAG, "共享回调   --- 会议允许参会人给白板添加注释变更通知---- enable="+enable);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {
                        callback.onEnableMarkToSharedWhiteboardChanged(enable);
                    }
                }
            }
        });
    }

    /**
     * Each entry gives a member id and a whiteboard id. The full user record is fetched with
     * jniGetUser on the main thread, and the whiteboard id is copied onto it. The list is rebuilt
     * for each listener, so 2 entries and 3 listeners mean 6 jniGetUser calls. A listener is
     * called only when the list is non-empty.
     */
    public void jniOnWhiteboardSharerChanged(final List<String> list) {
        HxLogUtils.i(TAG, "共享回调   --- 白板共享者列表变更通知---- ");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {
                        List<HXMeetingUserInfoModel> modelList = new ArrayList<>();
                        for (String modelRaw : list) {
                            HXMeetingUserInfoModel user = JSON.parseObject(modelRaw, HXMeetingUserInfoModel.class);
                            // The record from jniGetUser takes the place of the parsed entry; only
                            // the whiteboard id is carried over from the incoming string.
                            HXMeetingUserInfoModel user1 = JSON.parseObject(jniGetUser(user.getMemUuid()), HXMeetingUserInfoModel.class);
                            user1.setWhiteBoardUUid(user.getWhiteBoardUUid());
                            modelList.add(user1);
                        }
                        if (modelList.size() > 0) {
                            callback.onWhiteboardSharerChanged(modelList);
                        }

                    }
                }
            }
        });
    }

    /**
     * When any of the four string arguments is null or empty, the event is dropped for every
     * listener. The action int is mapped with HXWhiteboardAction.fromInt without any check.
     */
    public void jniOnCanvasChanged(final int action, final String whiteboardUUid, final String whiteBoardId, final String whiteBoardName, final String operMemuuid) {
        HxLogUtils.i(TAG, "共享回调   --- 表示白板发起者变更了画布---- action="+action+"whiteboardUUid = "+whiteboardUUid+"whiteBoardId = "+whiteBoardId+"whiteBoardName = "+whiteBoardName+"operMemuuid = "+operMemuuid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    if (whiteboardUUid == null || whiteboardUUid.isEmpty() || whiteBoardId == null || whiteBoardId.isEmpty() || whiteBoardName == null || whiteBoardName.isEmpty() || operMemuuid == null || operMemuuid.isEmpty()) {
                        return;
                    }
                    for (ShareCallback callback : shareCallbacks) {
                        callback.onCanvasChanged(HXWhiteboardAction.fromInt(action), whiteboardUUid, whiteBoardId, whiteBoardName, operMemuuid);
                    }
                }
            }
        });
    }


    /**
     * The check sits inside the loop. A null or empty id ends the Runnable at the first listener,
     * so no listener is called; otherwise each listener gets the id.
     */
    public void jniOnJoinWhiteboardRoomChanged(final String whiteboardUUid) {
        HxLogUtils.i(TAG, "共享回调   --- 加入白板房间通知---- whiteboardUUid="+whiteboardUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {

                        if (whiteboardUUid == null || whiteboardUUid.isEmpty()) {
                            return;
                        }
                        callback.onJoinWhiteboardRoomChanged(whiteboardUUid);
                    }
                }
            }
        });
    }

    /**
     * Parses each string into HXMeetingUserInfoModel, building a fresh list for each listener. A
     * listener is called only when that list is non-empty.
     */
    public void jniOnWhiteboardAssistChanged(final List<String> list) {
        HxLogUtils.i(TAG, "共享回调   --- 加入白板房间通知---- whiteboardUUid="+list);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareCallbacks != null && shareCallbacks.size() > 0) {
                    for (ShareCallback callback : shareCallbacks) {
                        List<HXMeetingUserInfoModel> models = new ArrayList<>();
                        for (String modelRaw : list) {
                            models.add(JSON.parseObject(modelRaw, HXMeetingUserInfoModel.class));
                        }
                        if (models.size() > 0) {
                            callback.onWhiteboardAssistChanged(models);
                        }

                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setShareRenderCallback(ShareRenderCallback callback) {
        shareRenderCallbacks.add(callback);
    }

    public void removeShareRenderCallback(ShareRenderCallback callback) {
        if (shareRenderCallbacks != null && shareRenderCallbacks.size() > 0) {
            if (shareRenderCallbacks.contains(callback)) {
                shareRenderCallbacks.remove(callback);
            }
        }
    }

    /**
     * Passes the member id straight through.
     */
    public void jniOnSharingSourceChanged(final String memUUid) {
        HxLogUtils.i(TAG, "共享渲染回调   --- 观看的共享源变更通知---- memUUid="+memUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareRenderCallbacks != null && shareRenderCallbacks.size() > 0) {
                    for (ShareRenderCallback callback : shareRenderCallbacks) {

                        callback.onSharingSourceChanged(memUUid);
                    }
                }
            }
        });
    }

    /**
     * Passes the member id straight through.
     */
    public void jniOnVideoChanged(final String memUUid) {
        HxLogUtils.i(TAG, "共享渲染回调   --- 共享视频帧回调---- memUUid="+memUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareRenderCallbacks != null && shareRenderCallbacks.size() > 0) {
                    for (ShareRenderCallback callback : shareRenderCallbacks) {
                        callback.onVideoChanged(memUUid);
                    }
                }
            }
        });
    }

    /**
     * Parses the strings into a fresh list for each listener. Unlike the whiteboard handlers, it
     * calls listeners even when the list is empty.
     */
    public void jniOnSharersChanged(final List<String> list) {
        HxLogUtils.i(TAG, "共享渲染回调   --- 共享者列表变更---- list="+list);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareRenderCallbacks != null && shareRenderCallbacks.size() > 0) {
                    for (ShareRenderCallback callback : shareRenderCallbacks) {
                        List<HXMeetingUserInfoModel> models = new ArrayList<>();
                        for (String modelRaw : list) {
                            HXMeetingUserInfoModel user = JSON.parseObject(modelRaw, HXMeetingUserInfoModel.class);
                            models.add(user);
                        }
                        callback.onSharersChanged(models);
                    }
                }
            }
        });
    }

    /**
     * Width and height reach listeners as raw ints.
     */
    public void jniOnCanvasSizeChanged(final int width, final int height) {
        HxLogUtils.i(TAG, "共享渲染回调   --- 共享画布大小变更---- width="+width+"height =" + height);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareRenderCallbacks != null && shareRenderCallbacks.size() > 0) {
                    for (ShareRenderCallback callback : shareRenderCallbacks) {
                        callback.onCanvasSizeChanged(width, height);
                    }
                }
            }
        });
    }

    /**
     * Maps the reason with HXVideoSubscribeFailReason.fromInt, the enum the regular
     * subscribe-failure handler also uses.
     */
    public void jniOnShareSubscribeUserFail(final int failReason, final String memuuid) {
        HxLogUtils.i(TAG, "共享渲染回调   --- 共享订阅失败通知---- failReason="+failReason +"memuuid ="+ memuuid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareRenderCallbacks != null && shareRenderCallbacks.size() > 0) {
                    for (ShareRenderCallback callback : shareRenderCallbacks) {
                        callback.onShareSubscribeUserFail(HXVideoSubscribeFailReason.fromInt(failReason), memuuid);
                    }
                }
            }
        });
    }

    /**
     * Declared without public, so Java callers outside cn.sellatec.hxsdk cannot reach it. The
     * reason is mapped with HXStreamSuspendReason.fromInt.
     */
    void jniOnShareStreamSuspedChanged(final int reason, final String memuuid) {
        HxLogUtils.i(TAG, "共享渲染回调   --- 共享视频流悬挂通知---- failReason="+reason +"memuuid ="+ memuuid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareRenderCallbacks != null && shareRenderCallbacks.size() > 0) {
                    for (ShareRenderCallback callback : shareRenderCallbacks) {
                        callback.onShareStreamSuspedChanged(HXStreamSuspendReason.fromInt(reason), memuuid);
                    }
                }
            }
        });
    }

    /**
     * Package-private like its neighbours. Maps the status with HXStreamSendStatus.fromInt.
     */
    void jniOnShareVideoSendStateChanged(final int status) {
        HxLogUtils.i(TAG, "共享渲染回调   --- 本地共享流视频发送状态变更通知---- status ="+status);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareRenderCallbacks != null && shareRenderCallbacks.size() > 0) {
                    for (ShareRenderCallback callback : shareRenderCallbacks) {
                        callback.onShareVideoSendStateChanged(HXStreamSendStatus.fromInt(status));
                    }
                }
            }
        });
    }

    /**
     * Package-private. Passes the member id and receiving flag unchanged.
     */
    void jniOnShareRecvingFrameChanged(final String memuuid, final boolean isRecving) {
        HxLogUtils.i(TAG, "共享渲染回调   --- 接收共享视频流状态变化通知---- memuuid="+memuuid+"isRecving = " + isRecving);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (shareRenderCallbacks != null && shareRenderCallbacks.size() > 0) {
                    for (ShareRenderCallback callback : shareRenderCallbacks) {
                        callback.onShareRecvingFrameChanged(memuuid, isRecving);
                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setInviteCallback(InviteCallback callback) {
        inviteCallbacks.add(callback);
    }

    public void removeInviteCallback(InviteCallback callback) {
        if (inviteCallbacks != null && inviteCallbacks.size() > 0) {
            if (inviteCallbacks.contains(callback)) {
                inviteCallbacks.remove(callback);
            }
        }
    }


    /**
     * Parses each string into HXMeetingInvitedUserInfo, building a fresh list for each listener.
     * Listeners are called even when the list is empty.
     */
    public void jniOnInviteUserStatusChanged(final List<String> infoList) {
        HxLogUtils.i(TAG, "邀请回调  --- 邀请用户状态变化回调---- infoList="+infoList);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inviteCallbacks != null && inviteCallbacks.size() > 0) {
                    for (InviteCallback callback : inviteCallbacks) {
                        List<HXMeetingInvitedUserInfo> invitedUserInfos = new ArrayList<>();
                        for (String raw : infoList) {
                            invitedUserInfos.add(JSON.parseObject(raw, HXMeetingInvitedUserInfo.class));
                        }
                        callback.onInviteUserStatusChanged(invitedUserInfos);
                    }
                }
            }
        });
    }


    /**
     * A notification with no data.
     */
    public void jniOnInviteUserListChanged() {
        HxLogUtils.i(TAG, "邀请回调  --- 邀请用户列表变化回调----");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inviteCallbacks != null && inviteCallbacks.size() > 0) {
                    for (InviteCallback callback : inviteCallbacks) {
                        callback.onInviteUserListChanged();
                    }
                }
            }
        });
    }

    /**
     * The log line omits meetPassword, meetMemCount and inviteType. The invite type is mapped with
     * HXInviteType.fromInt, the enum that jniRefuseInvite also takes.
     */
    public void jniOnReceiveInvite(final String meetId, final String meetTopic, final String inviterUserId, final String inviterName, final String inviterAvatar,
                                   final String meetPassword, final int meetMemCount, final int inviteType) {
        HxLogUtils.i(TAG, "邀请回调  --- 收到邀请回调----meetId=" + meetId +";inviterName=" + inviterName +";meetTopic=" + meetTopic +";inviterUserId="+inviterUserId+ ";inviterAvatar="+inviterAvatar);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inviteCallbacks != null && inviteCallbacks.size() > 0) {
                    for (InviteCallback callback : inviteCallbacks) {
                        HXInviteType type =HXInviteType.fromInt(inviteType);
                        callback.onReceiveInvite(meetId, meetTopic, inviterUserId, inviterName, inviterAvatar, meetPassword,meetMemCount,type);
                    }
                }
            }
        });
    }

    /**
     * Passes the meeting id and inviter id straight through.
     */
    public void jniOnReceiveCancelInvite(final String meetId, final String inviterUserId) {
        HxLogUtils.i(TAG, "邀请回调  --- 收到取消邀请回调----meetId=" + meetId +";inviterUserId=" + inviterUserId);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inviteCallbacks != null && inviteCallbacks.size() > 0) {
                    for (InviteCallback callback : inviteCallbacks) {
                        callback.onReceiveCancelInvite(meetId, inviterUserId);
                    }
                }
            }
        });
    }

    /**
     * Passes the pair code, error int and message without mapping.
     */
    public void jniOnInviteByPairCodeChanged(final String paircode, final int error, final String message) {
        HxLogUtils.i(TAG, "邀请回调  --- 通过配对码邀请MTC入会结果通知----paircode=" + paircode +";error=" + error +";message=" + message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inviteCallbacks != null && inviteCallbacks.size() > 0) {
                    for (InviteCallback callback : inviteCallbacks) {
                        callback.onInviteByPairCodeChanged(paircode, error, message);
                    }
                }
            }
        });
    }

    /**
     * Writes to Android Log under a separate tag as well as to HxLogUtils. The status is mapped
     * once, before the loop, so all listeners share one HXInviteStatus value.
     */
    public void jniOnInviteTelFailureNotification(final int status, final String message) {
        HxLogUtils.i(TAG, "邀请回调  --- 电话邀请入会失败通知----status=" + status +";message=" + message);
        Log.e("devlog","邀请回调  --- 电话邀请入会失败通知----status=" + status +";message=" + message);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (inviteCallbacks != null && inviteCallbacks.size() > 0) {
                    HXInviteStatus inviteStatus = HXInviteStatus.fromInt(status);
                    for (InviteCallback callback : inviteCallbacks) {
                        callback.onInviteTelFailureNotification(inviteStatus, message);
                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setCloudRecordCallback(CloudRecordCallback callback) {
        cloudRecordCallbacks.add(callback);
    }

    public void removeCloudRecordCallback(CloudRecordCallback callback) {
        if (cloudRecordCallbacks != null && cloudRecordCallbacks.size() > 0) {
            if (cloudRecordCallbacks.contains(callback)) {
                cloudRecordCallbacks.remove(callback);
            }
        }
    }

    /**
     * Maps the status to HXMeetingRecordStatus for cloud-record listeners.
     */
    public void jniOnCloudRecordingStatus(final int cStatus) {
        HxLogUtils.i(TAG, "云录制回调   --- 云录制状态更改的回调事件----" + cStatus);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cloudRecordCallbacks != null && cloudRecordCallbacks.size() > 0) {
                    for (CloudRecordCallback callback : cloudRecordCallbacks) {
                        callback.onCloudRecordingStatus(HXMeetingRecordStatus.fromInt(cStatus));
                    }
                }
            }
        });
    }

    /**
     * Parses recvData into HXHttpErrorModel once per listener, with no empty-input check, unlike
     * the meeting status handler. The code argument is passed separately from the parsed model.
     */
    public void jniOnCloudRecordingOperResult(final int code, final String recvData) {
        HxLogUtils.i(TAG, "云录制回调   --- 云录制操作反馈信息----"+code+"recvData"+recvData);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cloudRecordCallbacks != null && cloudRecordCallbacks.size() > 0) {
                    for (CloudRecordCallback callback : cloudRecordCallbacks) {
                        HXHttpErrorModel model = JSON.parseObject(recvData, HXHttpErrorModel.class);
                        callback.onCloudRecordingOperResult(code, model);
                    }
                }
            }
        });
    }

    /**
     * Passes the requester id straight through.
     */
    public void jniOnRequestCloudRecording(final String requesterUUid) {
        HxLogUtils.i(TAG, "云录制回调   --- 收到请求主持人开启云录制----"+requesterUUid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cloudRecordCallbacks != null && cloudRecordCallbacks.size() > 0) {
                    for (CloudRecordCallback callback : cloudRecordCallbacks) {
                        callback.onRequestCloudRecording(requesterUUid);
                    }
                }
            }
        });
    }

    /**
     * Passes the answer flag straight through.
     */
    public void jniOnRespondRequestCloudRecording(final boolean isAction) {
        HxLogUtils.i(TAG, "云录制回调   --- 收到请求云录制的答复----"+isAction);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (cloudRecordCallbacks != null && cloudRecordCallbacks.size() > 0) {
                    for (CloudRecordCallback callback : cloudRecordCallbacks) {
                        callback.onRespondRequestCloudRecording(isAction);
                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setLocalRecordCallback(LocalRecordCallback callback) {
        localRecordCallbacks.add(callback);
    }

    public void removeLocalRecordCallback(LocalRecordCallback callback) {
        if (localRecordCallbacks != null && localRecordCallbacks.size() > 0) {
            if (localRecordCallbacks.contains(callback)) {
                localRecordCallbacks.remove(callback);
            }
        }
    }

    /**
     * Maps the int to HXMeetingRecordPriviledgeType, the enum that jniSetLocalRecordPermission
     * takes.
     */
    public void jniOnRecordPriviligeSettingChanged(final int type) {
        HxLogUtils.i(TAG, "本地录制回调   --- 本地录制设置变更----"+type);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (localRecordCallbacks != null && localRecordCallbacks.size() > 0) {
                    for (LocalRecordCallback callback : localRecordCallbacks) {
                        callback.onRecordPriviligeSettingChanged(HXMeetingRecordPriviledgeType.fromInt(type));
                    }
                }
            }
        });
    }

    /**
     * Passes the member id straight through.
     */
    public void jniOnRequestRecordingPermissionNotification(final String memuuid) {
        HxLogUtils.i(TAG, "本地录制回调   --- 参会人请求主持人授予本地录制权限通知----"+memuuid);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (localRecordCallbacks != null && localRecordCallbacks.size() > 0) {
                    for (LocalRecordCallback callback : localRecordCallbacks) {
                        callback.onRequestRecordingPermissionNotification(memuuid);
                    }
                }
            }
        });
    }

    /**
     * Maps the status to HXMeetingRecordStatus.
     */
    public void jniOnHasLocalRecordingStatusChanged(final int status) {
        HxLogUtils.i(TAG, "本地录制回调   --- 有成员进行本地录制通知----"+status);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (localRecordCallbacks != null && localRecordCallbacks.size() > 0) {
                    for (LocalRecordCallback callback : localRecordCallbacks) {
                        callback.onHasLocalRecordingStatusChanged(HXMeetingRecordStatus.fromInt(status));
                    }
                }
            }
        });
    }


    /**
     * Same semantics as the other set methods.
     */
    public void setTimerCallback(TimerCallback callback) {
        timerCallbacks.add(callback);
    }

    public void removeTimerCallback(TimerCallback callback) {
        if (timerCallbacks != null && timerCallbacks.size() > 0) {
            if (timerCallbacks.contains(callback)) {
                timerCallbacks.remove(callback);
            }
        }
    }

    /**
     * Parses the timer JSON into HXMeetingTimerInfoModel once per listener. This is the same model
     * type that jniStartTimer takes as input.
     */
    public void jniOnTimerStart(final String timerJsonStr) {
        HxLogUtils.i(TAG, "倒计时回调   --- jniOnTimerStart----"+"timerJsonStr="+timerJsonStr);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (timerCallbacks != null && timerCallbacks.size() > 0) {
                    for (TimerCallback callback : timerCallbacks) {
                        callback.onTimerStart(JSON.parseObject(timerJsonStr,HXMeetingTimerInfoModel.class));
                    }
                }
            }
        });
    }

    /**
     * The timestamp and second count arrive as the same pair of ints that jniPauseTimer takes, and
     * both are passed raw.
     */
    public void jniOnTimerPause(final int operTimestamp, final int countSec) {
        HxLogUtils.i(TAG, "倒计时回调   --- jniOnTimerPause----"+"operTimestamp="+operTimestamp+";countSec="+countSec);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (timerCallbacks != null && timerCallbacks.size() > 0) {
                    for (TimerCallback callback : timerCallbacks) {
                        callback.onTimerPause(operTimestamp,countSec);
                    }
                }
            }
        });
    }

    /**
     * The same raw int pair as jniResumeTimer takes.
     */
    public void jniOnTimerResume(final int operTimestamp, final int countSec) {
        HxLogUtils.i(TAG, "倒计时回调   --- jniOnTimerResume----"+"operTimestamp="+operTimestamp+";countSec="+countSec);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (timerCallbacks != null && timerCallbacks.size() > 0) {
                    for (TimerCallback callback : timerCallbacks) {
                        callback.onTimerResume(operTimestamp,countSec);
                    }
                }
            }
        });
    }

    /**
     * A notification with no data.
     */
    public void jniOnTimerStop() {
        HxLogUtils.i(TAG, "倒计时回调   --- jniOnTimerStop----");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (timerCallbacks != null && timerCallbacks.size() > 0) {
                    for (TimerCallback callback : timerCallbacks) {
                        callback.onTimerStop();
                    }
                }
            }
        });
    }

    /**
     * Passes the flag that jniSetShowTimerToAll sets.
     */
    public void jniOnShowToAllChanged(final boolean isToAll) {
        HxLogUtils.i(TAG, "倒计时回调   --- jniOnShowToAllChanged----"+"isToAll="+isToAll);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (timerCallbacks != null && timerCallbacks.size() > 0) {
                    for (TimerCallback callback : timerCallbacks) {
                        callback.onShowToAllChanged(isToAll);
                    }
                }
            }
        });
    }

    /**
     * Passes the member id list unchanged, and the same list object goes to every listener.
     */
    public void jniOnTimerMemListChanged(final List<String> memUUidList) {
        HxLogUtils.i(TAG, "倒计时回调   --- jniOnTimerMemListChanged----"+"memUUidList="+memUUidList);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (timerCallbacks != null && timerCallbacks.size() > 0) {
                    for (TimerCallback callback : timerCallbacks) {
                        callback.onTimerMemListChanged(memUUidList);
                    }
                }
            }
        });
    }

    /**
     * Same semantics as the other set methods.
     */
    public void setMediaPermissionCallback(MediaPermissionCallback callback) {
        mediaPermissionCallbacks.add(callback);
    }

    public void removeMediaPermissionCallback(MediaPermissionCallback callback) {
        if (mediaPermissionCallbacks != null && mediaPermissionCallbacks.size() > 0) {
            if (mediaPermissionCallbacks.contains(callback)) {
                mediaPermissionCallbacks.remove(callback);
            }
        }
    }

    /**
     * A notification with no data; each media-permission listener is called once.
     */
    public void jniOnAskRecordAuidoPermission() {
        HxLogUtils.i(TAG, "媒体权限回调   --- jniOnAskRecordAuidoPermission---");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPermissionCallbacks != null && mediaPermissionCallbacks.size() > 0) {
                    for (MediaPermissionCallback callback : mediaPermissionCallbacks) {
                        callback.onAskRecordAuidoPermission();
                    }
                }
            }
        });
    }

    /**
     * A notification with no data.
     */
    public void jniOnAskCameraPermission() {
        HxLogUtils.i(TAG, "媒体权限回调   --- jniOnAskCameraPermission---");
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (mediaPermissionCallbacks != null && mediaPermissionCallbacks.size() > 0) {
                    for (MediaPermissionCallback callback : mediaPermissionCallbacks) {
                        callback.onAskCameraPermission();
                    }
                }
            }
        });
    }

    // 供SDK中调用so中方法的接口
    public native boolean jniDownloadFile(String fileUrl, String savePath);

    /**
     * Returns void, so any result can only come back through the HttpBaseCallBack argument.
     */
    public native void jniRequestReservedMeet(HXMeetingRequestType requestType,String meetId,String meetPassword,boolean bIsShowLoading,HttpBaseCallBack callBack) ;// 请求预约会议

    /**
     * Returns void as well; the outcome comes back only through httpMsgListener.
     */
    public native void jniUploadImage(String strURL, String strFileName, String strCiphertext, HttpBaseCallBack httpMsgListener) ;// 文件上传

    public native boolean jniSDKConnectWebSocket();// SDK接入websocket

    public native boolean jniSDKDisconnectWebSocket();// SDK断开websocket


    // 成员操作相关的接口
    public native int jniCreateMeeting(HXMeetingCreateParamModel hxMeetingCreateParamModel);// 创建会议

    /**
     * Returns an int directly. Meeting listeners learn join outcomes only through
     * onMeetingJoinResult, which jniOnMeetingStatusChanged calls for JoinSuccess or JoinFailed.
     */
    public native int jniJoinMeeting(HXMeetingJoinParamModel hxMeetingJoinParamModel);// 加入会议

    /**
     * Takes the leave type as an HXLeaveMeetingType enum object, not as an int.
     */
    public native boolean jniLeaveMeeting(HXLeaveMeetingType hxLeaveMeetingType, String strUuid);// 离开会议

    public native boolean jniMute(final String memUuid);//禁音会议成员

    public native boolean jniUnMute(final String memUuid);//解除成员禁音

    public native boolean jniMuteAllMember(final boolean filter);//全体禁音

    public native boolean jniUnMuteAllMember();//全体解除禁音

    public native boolean jniCanUnMuteBySelf();//是否可以由自己解除禁音

    public native boolean jniConnectAudio();//连接音频

    public native boolean jniDisconnectAudio();//断开音频

    public native boolean jniAgreeHostRequestStartAudio();//同意主持人开启音频的请求

    public native boolean jniMuteVideo();//关闭本地视频

    public native boolean jniUnMuteVideo();//开启本地视频

    public native boolean jniSwitchCamera(boolean isFront);//切换摄像头

    public native boolean jniStopAttendeeVideo(final String memUuid);//停止参会人视频

    public native boolean jniCanStopAttendeeVideo(final String memUuid);//是否可以停止参会人视频

    public native boolean jniAskAttendeeToStartVideo(String memuuid);//请求参会人开启视频

    public native boolean jniHasRecordingAbility();//是否拥有录制能力

    public native boolean jniStartRecording();//开启录制

    public native boolean jniPauseRecording();//暂停录制

    public native boolean jniResumeRecording();//取消暂停,恢复录制

    public native boolean jniStopRecording();//停止录制

    /**
     * Returns raw strings; nothing in this class parses them.
     */
    public native List<String> jniGetRenderingMemberList();//获取会议当前渲染成员列表

    /**
     * Takes an HxTextureView. Rendering stops with jniStopActive for the same memUuid.
     */
    public native boolean jniStartActive(HxTextureView videoView,String memUuid);//开启远端用户视频

    public native boolean jniStopActive(String memUuid) ;//关闭远端用户视频

    public native String jniGetActiveCurrentMemberUuid() ;//获取当前活跃的成员

    public native boolean jniHasSharing();//会议是否共享中

    public native boolean jniStopShare();//停止共享中的内容

    public native boolean jniPauseCurrentSharing();//暂停当前共享

    public native String jniGetViewSharingSource();//获取当前观看的共享源

    /**
     * Takes an HxVideoView. The matching stop method takes no member id, unlike jniStopActive.
     */
    public native boolean jniStartRenderShare(HxVideoView view, String memuuid);//开始渲染共享画面

    public native boolean jniStopRenderShare();//停止渲染共享画面

    /**
     * Takes the target size and dpi as ints along with an Intent, and returns only a boolean.
     */
    public native boolean jniStartRecordScreen(String memuuid, boolean isShareAudio, int width, int height, int dpi, Intent data);//开始录屏共享

    /**
     * Accepts any View. Unsubscribing uses the same memuuid and type string but no view or
     * sharedId.
     */
    public native boolean jniSubscribe(View view, String memuuid, String type, int sharedId) ;//订阅视频

    public native boolean jniUnSubscribe(String memuuid, String type) ;//取消订阅视频

    /**
     * Passes model objects straight to native code. Incoming invite status, by contrast, arrives
     * as strings that jniOnInviteUserStatusChanged parses into the same class.
     */
    public native boolean jniInviteUsers(List<HXMeetingInvitedUserInfo> inviteUsers,String meetId,String password) ;// 邀请参会者

    public native boolean jniDelInvite(List<HXMeetingInvitedUserInfo> inviteUsers) ;// 删除会议参会人邀请记录

    public native boolean jniCancelInvite(List<HXMeetingInvitedUserInfo> inviteUsers) ;// 取消参会人会议邀请

    /**
     * Takes HXInviteType, the enum jniOnReceiveInvite maps its int into.
     */
    public native boolean jniRefuseInvite(String meetId, String inviterUserId, HXInviteType inviteType) ;// 拒绝会议邀请

    /**
     * Returns only a boolean; the update response reaches version listeners through
     * jniOnCheckUpdateCallback.
     */
    public native boolean jniCheckUpdate(String versionNumber,String fileFormat) ;// 会议版本更新




    // SDK初始化
    public native int jniInitSDK(String baseUrl, String port, String appID, String appKey, String appSecret,
                                 String userID, String password, String userName, boolean onlyMeeting,
                                 List<String> tempDir, int logLevel, String logPrefix, String deviceID);

    /**
     * jniSave and jniLoad each take a single path string and report only success as a boolean.
     */
    public native boolean jniSave(String powerSavedPath);

    public native boolean jniLoad(String powerLoadPath);

    public native void jniSDKLog(String logValue);

    /**
     * Takes a directory and two date strings and returns the matching file paths as a list.
     */
    public native List<String> jniGetLogFilePath(String logDir, String startDate, String endDate);// 获取日志文件路径

    public native boolean jniSDKSetToken(String strToken, String strUserId, String strPassword) ;// 设置SDK令牌


    // 会议成员高级操作
    public native boolean jniMakeHost(String memUuid) ;// 提升参会人为主持人

    /**
     * Yes/no queries such as this one sit next to the actions they relate to (here jniMakeHost).
     * Each returns a plain boolean.
     */
    public native boolean jniCanBeHost(String memUuid) ;// 是否可以成为主持人

    public native boolean jniAssignCoHost(String memUuid) ;// 提升参会人为主讲人

    public native boolean jniCanBeCoHost(String memUuid) ;// 是否可以成为主讲人

    /**
     * The kick-out kind is passed as an HXMeetingKickoutType enum object.
     */
    public native boolean jniExpelUser(String memUuid,HXMeetingKickoutType memberKickoutType) ;// 请离会议成员

    public native boolean jniReclaimHost() ;// 取回主持人

    public native boolean jniRevokeCoHostCoHost(String memUuid) ;// 收回主讲人身份

    public native boolean jniChangeUserName(String memUuid,String name) ;// 重命名屏幕名称

    public native boolean jniRaiseHand(String memUuid) ;// 举手

    public native boolean jniLowerHand(String memUuid) ;// 放下手

    public native boolean jniLowerAllHands() ;// 全体放下手

    /**
     * Admits or refuses everyone at once; jniAdmitToMeeting below does the same for one member id.
     */
    public native boolean jniAdmitAllToMeeting(boolean isAdmit) ;// 全体准予入会/不允许入会

    public native boolean jniAdmitToMeeting(String memUuid,boolean isAdmit) ;// 准予入会/不允许入会

    public native boolean jniSetTopUp(String memUuid,boolean isSet) ;// 置顶/取消置顶

    public native boolean jniSetViewSharingSource(String memUuid) ;// 选择观看共享源

    /**
     * Returns the candidate sources as strings. jniSetViewSharingSource picks one by member id,
     * and jniGetViewSharingSource returns the current one.
     */
    public native List<String> jniGetViewableShareSourceList() ;// 获取可观看的共享源列表

    public native boolean jniRequestStartShare(String memUuid) ;// 发起共享流请求

    public native boolean jniRequestStopShare(String memUuid) ;// 请求停止共享

    public native boolean jniHasLockVideo() ;// 有锁定的视频

    public native boolean jniHasLocalRecording() ;// 有用户在本地录制

    public native boolean jniIsMuteWhenLockScreenEnabled() ;// 锁定屏幕时静音为true。 解锁屏幕时取消静音为false。

    public native boolean jniIsShowElapseTimeEnabled() ;// 会议启动时间显示状态

    public native boolean jniIsHideNoVideoUsersOnWallViewEnabled() ;// 在网格视图上隐藏无视频用户

    /**
     * Settings in this block follow an Is.../Enable... or Is.../Allow... pairing: the getter takes
     * no argument and the setter takes one boolean.
     */
    public native boolean jniEnableHideNoVideoUsersOnWallView(boolean isEnable) ;// 设置在网格视图上隐藏无视频用户

    public native boolean jniIsLockVideo(String memUuid) ;// 某个参会人锁定视频

    public native boolean jniIsSpotlightSelfEnabled() ;// 焦点视频列表包含自己

    public native boolean jniIsSpotlight(String memUuid) ;// 某个参会人设置焦点

    public native boolean jniIsParticipantsToRemoveSelfSpotlightAllowed() ;// 是否授权参会人自我移除聚焦

    public native boolean jniAllowParticipantsToRemoveSelfSpotlight(boolean isAllow) ;// 授权参会人自我移除聚焦

    public native boolean jniIsParticipantsToHandsupAllowed() ;// 是否授权参会人举手

    public native boolean jniAllowParticipantsToHandsup(boolean isAllow) ;// 授权参会人举手

    public native boolean jniIsParticipantsRenameAllowed() ;// 是否授权参会人重命名

    public native boolean jniAllowParticipantsToRename(boolean isAllow) ;// 授权参会人重命名

    public native boolean jniIsParticipantsToSendResponseAllowed() ;// 是否授权参会人发送回应

    public native boolean jniAllowParticipantsToSendResponse(boolean isAllow) ;// 授权参会人发送回应

    public native boolean jniIsAllowParticipantsCountdown() ;// 是否授权参会人计时器

    public native boolean jniAllowParticipantsCountdown(boolean isAllow) ;// 授权参会人计时器

    public native boolean jniIsParticipantsUnMuteSelfVideoAllowed() ;// 是否授权参会人自己解除静音视频

    public native boolean jniAllowParticipantsToUnMuteSelfVideo(boolean isAllow) ;// 授权参会人自己解除静音视频

    public native boolean jniIsParticipantsUnMuteSelfAudioAllowed() ;// 是否授权参会人自己解除静音音频

    public native boolean jniAllowParticipantsToUnMuteSelfAudio(boolean isAllow) ;// 授权参会人自己解除静音音频

    public native boolean jniIsAutoFullScreenWhenJoinMeetingEnabled() ;// 加入会议后自动全屏

    public native boolean jniIsHideMyVideoEnable() ;// 隐藏我的视频

    public native boolean jniIsFocusModeEnable() ;// 焦点模式开启/关闭

    public native boolean jniEnableFocusMode(boolean isEnable) ;// 设置焦点模式开启/关闭

    public native boolean jniIsSafeDrivingModeEnable() ;// 开车模式开启/关闭

    public native boolean jniIsAutoJoinAudioEnabled() ;// 入会时自动开启音频

    public native boolean jniIsAutoTurnOffVideoWhenJoinMeetingEnabled() ;// 入会时不允许打开视频

    public native boolean jniIsAlawysShowControlsEnabled() ;// 是否启用了始终显示控制器

    public native boolean jniIsFreeChatEnable() ;// 是否启用自由聊天

    public native boolean jniIsMarkToSharedScreenEnable() ;// 是否启用会议允许给共享内容添加注释

    public native boolean jniIsMarkToSharedWhiteboardEnable() ;// 是否启用会议允许参会人给白板添加注释

    public native boolean jniIsMultiClientJoinEnable() ;// 是否进行支持多客户端加入

    public native boolean jniIsDualScreenModeEnabled() ;// 双屏模式

    public native boolean jniIsSharedScreenEnable() ;// 参会人共享屏幕

    public native boolean jniEnableSharedScreen(boolean isEnable) ;// 设置参会人共享屏幕

    public native boolean jniIsSharedToGroupEnable() ;// 共享到格子中

    public native boolean jniEnableSharedToGroup(boolean isEnable) ;// 设置共享到格子中

    public native boolean jniIsPlaySound() ;// 播放声音

    public native boolean jniIsStereoAudioEnable() ;// 立体声音声

    public native boolean jniIsHighFidelityMusicModeEnabled() ;// 高保真音乐模式

    public native boolean jniIsEchoCancellationEnabled() ;// 回声消除

    public native boolean jniIsLightAdaptionEnabled() ;// 环境光线适应

    public native boolean jniIsJoinMeetingPlaySoundEnabled() ;// 进入会议播放提示音

    public native boolean jniIsMute() ;// 禁音

    public native boolean jniIsVideoPreviewDialogEnabled() ;// 显示视频预览界面

    public native boolean jniIsVideoMirrorEffectEnabled() ;// 视频镜像效果

    public native boolean jniIsSuppressAudioNotifyEnabled() ;// 阻止音频通知

    public native boolean jniIsAGCEnable() ;// 自动增益

    /**
     * Pairs with jniIsAGCEnable above.
     */
    public native boolean jniEnableAGC(boolean isEnable) ;// 开启/关闭自动增益

    /**
     * Takes no member id; the lock and unlock calls below each take one.
     */
    public native boolean jniCanLockVideo() ;// 是否可以锁定视频

    public native boolean jniLockVideo(String memUuid) ;// 锁定视频

    public native boolean jniUnLockVideo(String memUuid) ;// 解锁视频

    public native boolean jniUnLockAllVideos() ;// 全体解锁视频

    /**
     * The spotlight checks take the same member id as the action they guard.
     */
    public native boolean jniCanSpotlight(String memUuid) ;// 是否可以设置焦点视频

    public native boolean jniSpotlightVideo(String memUuid) ;// 设置焦点视频

    public native boolean jniCanUnSpotlight(String memUuid) ;// 是否可以取消焦点视频

    public native boolean jniUnSpotlightVideo(String memUuid) ;// 取消视频聚焦

    public native boolean jniUnSpotlightAllVideos() ;// 全体取消焦点视频

    public native boolean jniIsAllCanRecvShare() ;// 是否允许在会议中所有人都可以看到共享数据流、共享白板、辅助共享、注释动作数据

    public native boolean jniSetAllCanRecvShare(boolean isEnable) ;// 是否允许在会议中所有人都可以看到共享数据流、共享白板、辅助共享、注释动作数据

    /**
     * Both permission updates take a plain int rather than an enum.
     */
    public native boolean jniUpdateAudioPermission(int converPermission) ;// 批量会议成员更新音频权限

    public native boolean jniUpdateVideoPermission(int powerdPer) ;// 批量会议成员更新视频权限

    // 呼入管理相关API
    public native boolean jniInviteByPairCode(String pairCode) ;// 通过配对码邀请MTC入会

    // 等待室相关
    public native boolean jniGetAllowWaitingRoomUserChatToHost();// 是否允许等待室的成员私聊主持人

    /**
     * Pairs with the unnumbered getter just above.
     */
    public native boolean jniSetAllowWaitingRoomUserChatToHost(boolean isEnable);// 设置是否允许等待室的成员私聊主持人

    public native List<String> jniGetWaitingRoomAllMember() ;// 获取等待室全部成员

    /**
     * The waiting-room audio and video options come as get/set pairs; both setters return void.
     */
    public native boolean jniGetWaitingToMeetingAudioOn();// 移动等待室成员进入正式会议,是否开启音频

    public native void jniSetWaitingToMeetingAudioOn(boolean on);// 移动等待室成员进入正式会议,是否开启音频

    public native boolean jniGetWaitingToMeetingVideoOn();// 移动等待室成员进入正式会议,是否开启视频

    public native void jniSetWaitingToMeetingVideoOn(boolean on);// 移动等待室成员进入正式会议,是否开启视频

    /**
     * Takes a target id, a new position int and a flag choosing the waiting room.
     */
    public native boolean jniMoveInteractToNewPositioning(String targetUuid,int newPositioning,boolean bIsWaitingRoom) ;// 移动交互会议成员到其他位置

    //白板和注释功能相关反控
    public native boolean jniSetPen(HXShapeType pen);// 设置当前画笔

    /**
     * The device lists are returned as raw strings.
     */
    public native List<String> jniGetMicList();

    public native List<String> jniGetCameraList();

    public native List<String> jniGetSpeakerList();

    /**
     * Selection takes both the device id and its name.
     */
    public native boolean jniSelectMic(String micId, String name) ;// 选择麦克风

    public native boolean jniSelectSpeaker(String speakerId, String name) ;// 选择扬声器

    /**
     * Volume getters return ints and setters take ints.
     */
    public native int jniGetMicVoll() ;// 获取麦克风音量

    public native int jniGetSpeakerVoll() ;// 获取扬声器音量

    public native boolean jniSetSpeakerVoll(int speakerVoll) ;// 设置扬声器音量

    public native boolean jniSetMicVol(int micVol) ;// 设置麦克风音量

    public native List<String> jniGetH323Ips() ;// 获取H323的IP地址列表

    public native List<String> jniGetSipIps() ;// 获取SIP的IP地址列表

    public native List<String> jniGetAllSharers() ;// 获取所有共享者列表

    /**
     * The boolean chooses between the current sharer and others; the quality comes back as an int.
     */
    public native int jniGetSharingConnQuality(boolean isCurrentSharer) ;// 获取共享者连接质量

    public native boolean jniGetDrawFill();// 获取批注的填充状态

    /**
     * Width is a float and colors are strings, both here and in the setters below.
     */
    public native float jniGetDrawWidth() ;// 获取注释宽度

    public native String jniGetDrawColor() ;// 获取注释颜色

    /**
     * Start and move each take one float point; jniDrawEnd takes none.
     */
    public native boolean jniDrawStart(float fPointX, float fPointY) ;// 绘图模式开启批注

    public native boolean jniSetDrawFill(boolean bIsFill) ;// 设置批注填充状态

    public native boolean jniSetDrawWidth(float fWidth) ;// 设置注释宽度

    public native boolean jniSetDrawColor(String strColor) ;// 设置注释颜色

    public native boolean jniDrawMove(float fPointX, float fPointY) ;// 批注移动事件通知

    public native boolean jniDrawEnd();// 批注操作结束

    public native boolean jniUndo();// 撤销前一个批注动作

    public native boolean jniRedo();// 恢复后一个批注动作

    /**
     * jniIsUndo and jniIsRedo report whether jniUndo and jniRedo are currently possible.
     */
    public native boolean jniIsUndo();// 是否支持撤销上一次批注动作

    public native boolean jniIsRedo();// 是否支持恢复上一次的批注动作

    public native String jniGetBackColor() ;// 获取背景颜色

    public native boolean jniSetBackColor(String strColor) ;// 设置背景颜色

    public native boolean jniSetPlaySound(boolean isPlaySound) ;// 切换播放声音状态

    /**
     * Returns an int, while the setter below takes HXMeetingRecordPriviledgeType; callers map the
     * int themselves, as jniOnRecordPriviligeSettingChanged does with fromInt.
     */
    public native int jniGetLocalRecordPermission() ;// 获取本地录制权限

    public native boolean jniSetLocalRecordPermission(HXMeetingRecordPriviledgeType recordType) ;// 设置本地录制权限

    public native boolean jniRequestHostCloudRecording() ;// 请求主持人进行云录制

    /**
     * Messages are looked up by string id, the same kind of id that jniGetAllChatMessageId
     * returns.
     */
    public native String jniGetChatMessage(String strID) ;// 获取特定聊天消息

    public native List<String> jniGetChatMsgList() ;// 获取聊天消息列表

    public native int jniCanSendMsg(String strID) ;// 是否可以发送聊天消息

    public native boolean jniIsChatMessageCanBeDeleted(String strID) ;// 是否可以删除特定聊天消息

    public native List<String> jniGetAllChatMessageId() ;// 获取所有消息ID

    public native boolean jniDeleteChatMessage(String strID) ;// 删除聊天消息

    public native int jniGetNewMessageNumber() ;// 获取新消息数量

    /**
     * Returns an int, while jniSetChatPriviledge takes the enum; the chat privilege handler maps
     * ints with HXMeetingChatPriviledge.fromInt.
     */
    public native int jniGetChatPriviledge() ;// 获取聊天权限

    public native boolean jniSetChatPriviledge(HXMeetingChatPriviledge sharePrivilidge) ;// 设置聊天权限

    public native boolean jniIsAllowPrivateChatHost() ;// 是否允许私聊主持人

    public native boolean jniSetAllowPrivateChatHost(boolean isAllow) ;// 设置是否允许私聊主持人

    public native boolean jniAllowLocalRecordingForAction(String memUuid,boolean bIsAllowAll) ;// 授权或不授权特定的参会人本地录制权限

    /**
     * Takes the member list as a single String, unlike the List<String> parameters used elsewhere.
     */
    public native boolean jniAllowLocalRecordingForMemberList(String strJsonList,boolean bIsAllowAll) ;// 授权成员列表的本地录制权限

    public native boolean jniDisallowLocalRecordingForAction(String memUuid,boolean bIsAllowAll) ;// 授权或不授权特定的参会人本地录制权限

    public native boolean jniDisallowLocalRecordingForMemberList(String strJsonList,boolean bIsAllowAll) ;// 取消成员列表的本地录制权限

    /**
     * Takes the requester id plus two flags: allow, and never notify.
     */
    public native boolean jniRespondRequestCloudRecording(String requesterUUid,boolean bIsAllow,boolean bIsNeverNotify) ;// 答复云录制请求

    public native boolean jniResumeCurrentSharing() ;// 恢复当前共享

    /**
     * Takes the whiteboard id with an index and a total count as ints.
     */
    public native boolean jniStartWhiteBoardShare(String whiteboardId,int nIndex,int nTotal) ;// 共享白板

    public native boolean jniStopWhiteBoardShare(boolean bIsClose);// 停止共享白板

    public native boolean jniMainResizeCanvas(int nWidth,int nHeight);// 主画布设置宽度和高度

    public native boolean jniMainZoom(float fScale);// 主画布缩放

    /**
     * Creation returns the new canvas id as a String, while destruction returns an int.
     */
    public native String jniMainCreateCanvas(String strCanvasName,int nWidth,int nHeight);// 在白板上创建画布

    public native int jniMainDestroyCanvas(String strCanvasId);// 在白板上删除画布

    public native boolean jniMainRename(String strCanvasId,String strCanvasName);// 重命名画布

    public native List<String> jniMainGetAssist();// 获取辅助视频列表

    /**
     * Takes an Android Surface. Closing uses the same two ids.
     */
    public native boolean jniMainOpenCanvas(String assUuid, String ayCanvasId, Surface mSurface);// 打开辅助白板画布

    public native boolean jniMainCloseCanvas(String assUuid, String ayCanvasId);// 关闭辅助白板画布

    public native boolean jniMainRotationScreen(boolean isRotation);// 主画布旋转屏幕

    public native List<String> jniAssistGetAssist();// 获取辅助列表

    /**
     * Mirrors jniMainOpenCanvas for the assist side.
     */
    public native boolean jniAssistOpenCanvas(String assUuid, String ayCanvasId, Surface mSurface);// 打开辅助白板画布

    public native boolean jniAssistCloseCanvas(String assUuid, String ayCanvasId);// 关闭辅助白板画布

    public native boolean jniAssistZoom(float fScale);// 辅助画布缩放

    public native boolean jniCanMultiShareSettingOptions();// 查询是否有权设置当前共享权限

    /**
     * Returns an int, while jniSetMultiShareSettingOptions takes HXMeetingSharePriviledgeType.
     */
    public native int jniGetMultiShareSettingOptions();// 获取当前共享权限

    /**
     * Returns an int, while jniSetMultiShareWhiteboardSettingOptions takes
     * HXShareWhiteboardPriviledgeType.
     */
    public native int jniGetMultiShareWhiteboardSettingOptions() ;// 获取当前共享白板权限

    public native boolean jniSetMultiShareSettingOptions(HXMeetingSharePriviledgeType sharePriviledgeType) ;// 设置共享权限与不授权共享权限

    public native boolean jniSetMultiShareWhiteboardSettingOptions(HXShareWhiteboardPriviledgeType sharePriviledgeType) ;// 设置共享白板权限与不授权共享白板权限

    // 会议辅助信息
    public native boolean jniHasHostKey() ;// 是否需要输入主持人密码

    public native boolean jniIsMeetingLocked() ;// 会议是否已锁定

    /**
     * The only method in this class that returns a long.
     */
    public native long jniGetLastTimestamp() ;// 最新的编辑时间戳

    public native String jniGetMeetingInfo() ;// 返回与当前参会人员相关的数据

    /**
     * Returns JSON that jniOnWhiteboardSharerChanged parses into HXMeetingUserInfoModel, calling
     * this on the main thread once per sharer per listener.
     */
    public native String jniGetUser(String memuuid) ;// 通过memuuid获取用户的信息

    public native String jniGetMySelfUser() ;// 获取当前用户信息

    public native List<String> jniGetSpotlightedUserIdList();// 获取自己设置了焦点的视频用户列表

    public native List<String> jniGetInMeetInviteList(String searchString) ;// 获取列表中会议参会人信息

    public native List<String> jniGetReserveInviteList(String searchString) ;// 获取预订会议的参会人列表

    public native String jniExportChat(String channelId) ;// 获取全部聊天信息

    public native int jniGetAudioConnQuality(boolean bIsSender);// 获取音频连接质量

    public native int jniGetVideoConnQuality(boolean bIsSender);// 获取视频连接质量

    /**
     * jniCanClear takes the same HXClearWhiteBoardType, so a caller can check first with the same
     * value.
     */
    public native boolean jniClear(HXClearWhiteBoardType clearType);// 清空批注和白板

    /**
     * The statistics queries return strings; this class does not parse them.
     */
    public native String jniQueryAudioStatisticInfo();

    public native String jniQueryShareStatisticInfo();

    public native String jniQueryVideoStatisticInfo();

    public native String jniQueryOverallStatisticInfo();

    public native boolean jniDetectingNetwork();// 开始检测网络状态

    public native boolean jniPutInWaitingRoom(String memuuid);// 将用户移动到等待室

    public native boolean jniSetClientLanguage(String language);

    public native String jniGetClientLanguage();

    public native boolean jniSetClientColorTheme(String theme);

    public native String jniGetClientColorTheme();

    /**
     * Takes HXClientSkinType, while jniGetClientSkin returns an int.
     */
    public native boolean jniSetClientSkin(HXClientSkinType skinType);

    public native int jniGetClientSkin();

    /**
     * The member-list queries take a keyword and a boolean flag and return raw strings.
     */
    public native List<String> jniGetParticipantsList(String sKeyWord, boolean bIsToAll);

    public native List<String> jniGetCoHostMemberList(String sKeyWord, boolean bIsDisplayAll);

    public native List<String> jniGetHostMemberList(String sKeyWord, boolean bIsDisplayAll);

    public native List<String> jniGetInteractMemberList(String sKeyWord, boolean bIsToAll);

    public native List<String> jniGetSpotlightMemberList(String sKeyWord, boolean bIsToAll);

    public native List<String> jniGetHandsUpMemberList(String sKeyWord, boolean bIsToAll);

    public native List<String> jniGetWaitingMemberList(String sKeyWord, boolean bIsToAll);

    public native List<String> jniGetWhiteBoardMemberList();

    public native boolean jniCanAskAttendeeToStartVideo(String memuuid);

    /**
     * Waiting-room and meeting-room chat take a recipient list, while private chat takes a single
     * owner id.
     */
    public native boolean jniSendToWaitingRoomChatMsg(String chatMessage, List<String> lstColleague);//发送等待室聊天消息

    public native boolean jniSendToPrivacyChatMsg(String chatMessage, String pOwnerUUid);//发送私聊消息

    public native boolean jniSendToMeetingRoomChatMsg(String chatMessage, List<String> lstColleague);//发送会议室聊天消息

    public native boolean jniSendReply(String chatMessage);//发送回应

    public native boolean jniGetNewMessageNotification();//获取是否通知新消息

    public native boolean jniSetNewMessageNotification(boolean isNotify);//设置是否通知新消息

    /**
     * Takes HXNewMessageNotificationType, while jniGetNewMessageNotificationType returns an int.
     */
    public native boolean jniSetNewMessageNotificationType(HXNewMessageNotificationType type);//设置新消息通知类型

    public native boolean jniSetOnNewMessageCount(boolean isOnNewMessageCount);//是否支持计算新消息通知

    public native int jniGetNewMessageNotificationType();//获取新消息通知类型

    public native boolean jniLockMeeting();//锁定会议

    public native boolean jniUnlockMeeting();//解锁会议

    public native boolean jniSetDefaultBeauty();//设置美颜到默认

    /**
     * Takes an HXBeautyParam object, while jniGetBeautyParamy returns a String.
     */
    public native boolean jniSetBeauty(HXBeautyParam param);//设置美颜参数

    public native String jniGetBeautyParamy();//获取美颜参数

    public native boolean jniEnableDualScreenMode(boolean isDualScreen);//是否开启双屏

    /**
     * Returns void, so there is no success flag to check.
     */
    public native void jniSetBackground(boolean isBackground);//设置程序状态，前台和后台

    public native boolean jniEnableFreeChat(boolean isEnableFreeChatcom);//设置是否允许自由聊天

    public native boolean jniEnableMarkToSharedScreen(boolean isEnableMark);//设置是否允许给共享内容添加注释

    public native boolean jniEnableMarkToSharedWhiteboard(boolean isEnable);//设置是否允许给白板添加注释

    public native boolean jniEnableUnlockWhiteboardMark(boolean isEnable);//设置是否允许解锁白板注释权限

    public native boolean jniCanReclaimHost();//是否可以取回主持人权限

    public native boolean jniReclaimHostByHostKey(String hostKey);//根据主持人密码取回主持人权限

    public native boolean jniEnableHDVideo(boolean isEnable);//开启高清视频

    public native boolean jniEnableLowBitrateHDVideo(boolean isEnable);//开启低码率高清视频

    /**
     * Both hardware-encode calls take an HXVideoHardwareEncodeType, so the setting is read and
     * written per encode type.
     */
    public native boolean jniEnableHardwareEncode(boolean isEnable, HXVideoHardwareEncodeType encodeType);//开启硬件编码

    public native boolean jniIsHardwareEncodeEnabled(HXVideoHardwareEncodeType encodeType);//是否开启硬件编码

    /**
     * Returns an int rather than a boolean.
     */
    public native int jniCanStartShare(boolean isSharePriviledge);//查询是否允许共享,参数是查询共享过程中是否带音频

    public native boolean jniIsHDVideoEnabled();//是否开启高清视频

    public native boolean jniIsLowBitrateHDVideoEnabled();//是否开启低码率高清视频

    public native boolean jniIsEnableUnlockWhiteboardMark();//获取是否允许解锁白板注释权限

    public native boolean jniIsEnableSelectWb();//是否允许左右滑动

    public native boolean jniEnableSelectWb(boolean isEnable);//设置左右滑动方向

    public native boolean jniEnableSpotlightSelf(boolean isEnable);//设置是否聚焦自己

    public native boolean jniEnableAutoFullScreenWhenJoinMeeting(boolean isEnable);//设置加入会议时是否自动全屏

    public native boolean jniEnableAutoJoinAudio(boolean isEnable);//设置加入会议时自动开启音频

    public native boolean jniEnableAutoTurnOffVideoWhenJoinMeeting(boolean isEnable);//设置加入会议时不允许打开视频

    public native boolean jniEnableHideMyVideo(boolean isEnable);//设置是否隐藏我的视频

    public native boolean jniEnableSafeDrivingMode(boolean isEnable);//设置是否开启安全驾驶模式

    public native boolean jniEnableAutoAdjustMic(boolean isEnable);//设置自动调节音量

    public native boolean jniIsAutoAdjustMicEnabled();//是否自动调节音量

    public native boolean jniEnableHoldSpaceKeyToSpeak(boolean isEnable);//设置是否按住空格说话

    public native boolean jniIsHoldSpaceKeyToSpeakEnabled();//是否按住空格说话

    public native boolean jniEnableShowElapseTime(boolean isEnable);//设置是否显示使用时长

    public native boolean jniIsAlwaysUseOriginalSizeVideo();//是否总是使用原画显示视频

    public native boolean jniEnableAlwaysUseOriginalSizeVideo(boolean isEnable);//设置是否总是使用原画显示视频

    public native boolean jniIsMuteSpeaker();//是否静音扬声器

    public native boolean jniMuteSpeaker();//静音扬声器

    public native boolean jniUnMuteSpeaker();//解除静音扬声器

    /**
     * Returns an int, while the setter jniSetPen takes HXShapeType.
     */
    public native int jniGetPen();//获取当前画笔工具

    public native boolean jniCanClear(HXClearWhiteBoardType clearType);//查询是否允许清空批注和白板

    public native boolean jniHasSpotlight();//当前会议是否设置了聚焦

    public native boolean jniEnableVideoPreviewDialog(boolean isEnable);//设置是否启动视频检测

    /**
     * Preview takes a view and a device id; stopping takes only the device id.
     */
    public native boolean jniStartPerview(HxVideoView view,String deviceId);//开始视频检测

    public native boolean jniStopPerview(String deviceId);//停止视频检测

    /**
     * Query and select both take an HXMeetingPhoneSpeakerMode.
     */
    public native boolean jniIsSelectSpeaker(HXMeetingPhoneSpeakerMode speakerMode);//是否是当前的扬声器模式

    public native boolean jniMobileSelectSpeaker(HXMeetingPhoneSpeakerMode speakerMode);//选择手机扬声器模式

    public native boolean jniCanStatrTimer();//是否可以开启计时器

    /**
     * Takes HXMeetingTimerInfoModel; jniGetTimerInfo returns a String instead.
     */
    public native boolean jniStartTimer(HXMeetingTimerInfoModel timerInfo);//开启计时器

    /**
     * Pause and resume take the same timestamp and seconds pair that the timer pause and resume
     * handlers deliver.
     */
    public native boolean jniPauseTimer(int operTimestamp, int countSec);//暂停计时器

    public native boolean jniResumeTimer(int operTimestamp, int countSec);//恢复计时器

    public native boolean jniStopTimer();//停止计时器

    public native String jniGetTimerInfo();//获取计时器信息

    /**
     * Timer members are added and removed by member id string.
     */
    public native boolean jniAddTimerMember(String strMemberUuid);//添加参会人

    public native boolean jniDelTimerMumber(String strMemberUuid);//删除参会人

    public native boolean jniSetShowTimerToAll(boolean isShowAll);//设置是否所有人都能看到计时器

    public native boolean jniCanAllowDisAllowRecording();//录制权限

    public native boolean jniEnableReminderTimingBeforMeeting(boolean isEnable);

    public native boolean jniIsReminderTimingBeforMeetingEnabled();

    public native boolean jniEnableAlwaysMuteMicWhenJoinVoip(boolean isEnable);

    public native boolean jniIsAlwaysMuteMicWhenJoinVoipEnabled();

    public native boolean jniEnableAlwaysShowNameOnVideo(boolean isEnabled);

    public native boolean jniEnableEchoCancellation(boolean isEnabled);

    public native boolean jniIsAlwaysShowNameOnVideoEnabled();

    public native boolean jniIsEnableWaitingRoom();//是否开启等待室功能

    public native boolean jniSetPauseParticipantsActive();//暂停所有人活动

    public native boolean jniEnableTemporalDeNoise(boolean isEnable);//时域降噪

    /**
     * Takes the enum, while jniGetEchoCancellationLevel returns an int.
     */
    public native boolean jniSetEchoCancellationLevel(HXMeetingEchoCancellationLevel echoCancellationLevel);//设置回音消除等级

    public native int jniGetEchoCancellationLevel();//获取回音消除等级

    /**
     * Takes the enum, while the getter returns an int.
     */
    public native boolean jniSetSuppressBackgroundNoiseLevel(HXSuppressBackgroundNoiseLevel level);//设置噪音消除等级

    public native int jniGetSuppressBackgroundNoiseLevel();//获取噪音消除等级

    /**
     * Takes the enum, while jniGetAudioModeAndConfigure returns an int.
     */
    public native boolean jniSetAudioModeAndConfigure(HXAudioModeAndConfigure audioMode);//设置音频模式

    public native int jniGetAudioModeAndConfigure();//获取音频模式

    public native int jniGetScreenNameFontSize();//获取屏幕名称大小

    /**
     * Takes HXScreenNameFontSize, while jniGetScreenNameFontSize returns an int.
     */
    public native boolean jniSetScreenNameFontSize(HXScreenNameFontSize fontSize);//设置屏幕名称大小

    public native boolean jniEnableMuteOnEntry(boolean isEnable);//设置开启入会时静音

    public native boolean jniIsMuteOnEntryEnable();//是否开启入会时静音

    public native int jniGetBeautyAlgorithmLevel();//获取美颜算法等级
    /**
     * Takes HXBeautyAlgorithmLevel, while jniGetBeautyAlgorithmLevel returns an int.
     */
    public native boolean jniSetBeautyAlgorithmLevel(HXBeautyAlgorithmLevel level);//设置美颜算法等级

    public native boolean jniEnableHighFidelityMusicMode(boolean isEnable);

    public native boolean jniEnableRaiseHandPlaySound(boolean isEnable);

    public native boolean jniIsRaiseHandPlaySoundEnabled();

    public native boolean jniEnableUnMutePlaySoundr(boolean isEnable);

    public native boolean jniIsUnMutePlaySoundEnable();

    public native boolean jniEnableStereoAudio(boolean isEnable);

    public native boolean jniEnableJoinMeetingPlaySound(boolean isEnable);

    public native boolean jniEnableShareComputerSound(boolean isEnable);

    public native boolean jniIsSupportEnableShareComputerSound();

    public native boolean jniEnableLightAdaption(boolean isEnable);

    public native boolean jniEnableVideoMirrorEffect(boolean isEnable);

    public native boolean jniEnableAlawysShowControls(boolean isEnable);

    public native boolean jniEnableMuteWhenLockScreen(boolean isEnable);

    public native boolean jniEnableMultiClientJoin(boolean isEnable);

    public native boolean jniEnableSuppressAudioNotify(boolean isEnable);

    public native boolean jniEnableWaittingRoom(boolean isEnable);

    public native boolean jniEnableReminderWhenExit(boolean isEnable);

    public native boolean jniIsReminderWhenExitEnabled();

    public native boolean jniHasCloudRecording();

    public native boolean jniIsTemporalDeNoiseEnabled();

    public native int jniGetRecordingStatusg();

    public native String jniGetWhiteBoardId();

    /**
     * The reminder minute is set and read as a plain int.
     */
    public native boolean jniSetMeetingReminderMinute(int minute);

    public native int jniGetMeetingReminderMinute();

    /**
     * Returns a plain int. jniOnMeetingStatusChanged maps its own status int with
     * HXMeetingStatus.fromInt.
     */
    public native int jniGetMeetingStatus();
}
