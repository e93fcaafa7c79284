/*
 * Shows one meeting member as a tile in a video grid. The tile plays that member's video, or a
 * blurred avatar when the camera is off, and draws the name and role bar, the raised-hand and
 * spotlight or lock icons, an audio-level icon, the active-speaker green border and error
 * overlays. The constructor registers the tile with the SDK for four callback interfaces. Until
 * initWithMemberModel binds a model, every event is ignored; after that, only events whose uuid
 * matches the bound member change the tile. Renderer setup and release are paired with a shared
 * EGL thread counter, and isRendererInitialized keeps those pairs balanced. unSubscribe drops the
 * stream and unbinds the tile.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSuspendReason;
import cn.sellatec.hxsdk.HxEnum.HXVideoSubscribeFailReason;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.AudioCallback;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.ICallback.VideoCallback;
import cn.sellatec.hxsdk.ICallback.VideoSubscribeCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserAudioStatusModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.UI.HxTextureView;
import cn.sellatec.wohuiyi.Core.roundedimageview.RoundedImageView;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.R;

import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.RendererCommon;

/**
 * Implements the four SDK callback interfaces so the meeting service can push events straight into
 * the tile. Most of the overrides have empty bodies, and only the member-specific ones change what
 * is shown.
 */
public class MemberTextureView extends RelativeLayout implements
        VideoSubscribeCallback, UserCallback, VideoCallback, AudioCallback {

    /**
     * Log tag used by every HxLogUtils call in this class.
     */
    private String TAG = MemberTextureView.class.getSimpleName();
    private TextView tv_username;
    private LinearLayout ll_member_info;
    private RelativeLayout rl_role;
    private View v_placeholder;
    private HxTextureView video_view;
    private View v_green_border;
    private RelativeLayout item_root;
    private ImageView iv_hand;
    private ImageView iv_audio;
    private View v_space;
    private RelativeLayout no_video_view;
    private RoundedImageView iv_big_header;
    private RoundedImageView iv_small_header;
    private ImageView iv_lock;
    private Context mContext;
    private LinearLayout ll_net_error;
    private LinearLayout ll_subscribe_fail;
    private TextView tv_subscribe_fail;
    private TextView tv_subscribe_again;
    private ImageView iv_net_error;
    private TextView tv_net_error;
    /**
     * The bound member, stored by reference, so the callbacks' setters also change the caller's
     * object. When it is null the tile is unbound, and every callback then does nothing.
     */
    private HXMeetingUserInfoModel meetingUserInfoModel;
    private String memid;
    /**
     * Guards the pairing of video_view.init plus addEglThreadCount with video_view.release plus
     * removeEglThreadCount, so the shared counter moves exactly once per renderer lifetime no
     * matter how many subscribe or unsubscribe paths run.
     */
    private boolean isRendererInitialized = false;
    /**
     * Holds the last active-speaker decision made by onNormalVideoActiveChanged, so that
     * onUserAudioStatusChange can bring the border back when audio turns on again.
     */
    private boolean isShowGreenBorder = false;
    /**
     * Result of the most recent subscribe call. It is cleared only when an unsubscribe reports
     * success or when a subscribe-failure callback arrives.
     */
    private boolean isSubscribe = false;
    /**
     * Last size applied by setVideoSize. The start value of -1 cannot match a real request, so the
     * first call always applies.
     */
    int tempWidth = -1;
    int tempHeight = -1;
    /**
     * Read from settings only when the bound model is the local user. For other members its value
     * has no effect, because it is always ANDed with isMe().
     */
    private boolean isOpenMirror;

    public MemberTextureView(Context context) {
        this(context, null);
    }

    public MemberTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // With attachToRoot set to true the layout's children are added to this RelativeLayout, so
        // the returned view is this tile and the findViewById calls below search inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.adpter_grid_texture_item, this, true);
        tv_username = (TextView) findViewById(R.id.tv_username);
        ll_member_info = (LinearLayout) findViewById(R.id.ll_member_info);
        rl_role = (RelativeLayout) findViewById(R.id.rl_role);
        v_placeholder = (View) findViewById(R.id.v_placeholder);
        video_view = (HxTextureView) findViewById(R.id.video_view);
        v_green_border = (View) findViewById(R.id.v_green_border);
        item_root = (RelativeLayout) findViewById(R.id.item_root);
        iv_hand = (ImageView) findViewById(R.id.iv_hand);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        v_space = (View) findViewById(R.id.v_space);
        no_video_view = findViewById(R.id.no_video_view);
        iv_big_header = findViewById(R.id.riv_big_header);
        iv_small_header = findViewById(R.id.riv_small_header);
        iv_lock = findViewById(R.id.iv_lock);
        ll_net_error = findViewById(R.id.ll_net_error);
        ll_subscribe_fail = findViewById(R.id.ll_subscribe_fail);
        tv_subscribe_fail = findViewById(R.id.tv_subscribe_fail);
        tv_subscribe_again = findViewById(R.id.tv_subscribe_again);
        iv_net_error = findViewById(R.id.iv_net_error);
        tv_net_error = findViewById(R.id.tv_net_error);
        // Deferred until after the first layout pass, because getWidth and getHeight return 0
        // before the view is measured.
        view.post(new Runnable() {
            @Override
            public void run() {
                video_view.setSize(view.getWidth(), view.getHeight());
            }
        });

        //设置回调函数

        HXSdk.getInstance().getMeetingService().registerVideoSubscribeCallback(this);
        // The tile listens to user, video and audio events for every member of the meeting, not
        // only its own, so each handler below filters by uuid.
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
        HXSdk.getInstance().getMeetingService().registerVideoCallback(this);
        HXSdk.getInstance().getMeetingService().registerAudioCallback(this);
        // Default scaling mode; setVideoRenderMode can replace it at any time.
        video_view.setVideoRenderMode(RendererCommon.VideoRenderMode.RENDER_AUTO);
        initListener();
    }




    /**
     * The retry link in the subscribe-failure overlay simply runs resetSubscribe again.
     */
    private void initListener() {
        tv_subscribe_again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                HxLogUtils.v(TAG, "再次订阅=");
                resetSubscribe();
            }
        });

    }


    /**
     * Runs on the UI thread through post, so it can be called from any thread. Repeated identical
     * sizes return early and avoid a relayout: calling (360, 640) twice resizes only once. The
     * root layout params and the renderer size are always updated together.
     */
    public void setVideoSize(int width, int height) {
        post(new Runnable() {
            @Override
            public void run() {

                if (tempWidth == width && tempHeight == height) return;
                ViewGroup.LayoutParams layoutParams = item_root.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = height;
                tempWidth = width;
                tempHeight = height;
                item_root.setLayoutParams(layoutParams);
                video_view.setSize(width, height);

            }
        });
    }


    public boolean isSubscribe() {
        return isSubscribe;
    }

    /**
     * Only overwrites the flag; it does not subscribe or unsubscribe anything in the SDK.
     */
    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    /**
     * 取消订阅
     */
    public void unSubscribe() {
        // The subscription key is video_view.toString() together with the member uuid, the same
        // pair that subscribe used, so the SDK can tell this view apart from other views showing
        // the same member.
        if (meetingUserInfoModel != null) {
            HxLogUtils.v(TAG, "取消订阅:" + meetingUserInfoModel.getUserName() + ";memid=" + meetingUserInfoModel.getMemUuid() + ";view地址：" + video_view.toString());
            boolean isCancel = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().unSubscribe(video_view.toString(), meetingUserInfoModel.getMemUuid());
            if (isCancel) {
                isSubscribe = false;
            }
        }
        // The renderer is released even if the unsubscribe call failed, so the EGL counter drops
        // once per earlier init.
        if (isRendererInitialized) {
            video_view.release();
            HxMeetingActivityManager.getInstance().removeEglThreadCount();
            isRendererInitialized = false;
        }
        // After this, every callback is a no-op and getMemUuid returns an empty string until the
        // next initWithMemberModel.
        meetingUserInfoModel = null;
    }


    /**
     * Binds a member to the tile and rebuilds every indicator from the model; it can be called
     * again to reuse the tile. It chooses between video and avatar from getVideoStatus(), while
     * the callbacks and resetSubscribe check isVideoOn().
     */
    public void initWithMemberModel(HXMeetingUserInfoModel model) {
        HxLogUtils.v(TAG, "initWithMemberModel----" + model.getUserName() + ";isVideoOn=" + model.isVideoOn());
        memid = model.getMemUuid();
        meetingUserInfoModel = model;
        // Video on: the renderer is initialized if needed, then the stream is subscribed with the
        // same fixed last argument 2 used by every subscribe call in this class.
        if (model.getVideoStatus() == HXMeetingVideoStatus.On) {
            video_view.setVisibility(View.VISIBLE);
            if (!isRendererInitialized) {
                HxMeetingActivityManager.getInstance().addEglThreadCount();
                // Every tile takes the one EGL context held by HxMeetingActivityManager, and the
                // counter is raised before init so the manager can track how many renderers share
                // it.
                video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null,
                        EglBase.CONFIG_PLAIN, new GlRectDrawer());
                isRendererInitialized = true;
            }
            HxLogUtils.v(TAG, "订阅----" + model.getUserName() + ";memid=" + model.getMemUuid() + ";video_view=" + video_view.toString());
            isSubscribe = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().subscribe(video_view, video_view.toString(), model.getMemUuid(), 2);
            HxLogUtils.v(TAG, "订阅结果 = " + isSubscribe + "---userid=" + model.getMemUuid() + ";name =" + model.getUserName());
            no_video_view.setVisibility(View.GONE);
        } else {
            HxLogUtils.v(TAG, model.getUserName() + "没开摄像头，取消订阅");
            // The model was stored just above, so this check passes and the unsubscribe targets
            // this view's key with the newly bound member's uuid.
            if (meetingUserInfoModel != null) {
                boolean isCancel = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().unSubscribe(video_view.toString(), meetingUserInfoModel.getMemUuid());
                if (isCancel) {
                    isSubscribe = false;
                }
            }
            if (isRendererInitialized) {
                video_view.release();
                HxMeetingActivityManager.getInstance().removeEglThreadCount();
                isRendererInitialized = false;
            }
            video_view.setVisibility(View.GONE);
            no_video_view.setVisibility(View.VISIBLE);
        }

        // Both headers load the same URL, HxContant.imageUrl followed by the avatar path: the big
        // one blurred as the no-video background, and the small one as the avatar itself.
        iv_big_header.setNetImageBlur(mContext, HxContant.imageUrl + model.getUserAvatar());
        iv_small_header.setNetImage(mContext, HxContant.imageUrl + model.getUserAvatar());
        if (model.isRaiseHand()) {
            iv_hand.setVisibility(View.VISIBLE);
        } else {
            iv_hand.setVisibility(View.GONE);
        }

        // Spotlight takes priority over video lock: a nonzero spotlightSeq shows the focus icon
        // even when the video is also locked.
        if (model.getSpotlightSeq() != 0) {
            iv_lock.setVisibility(View.VISIBLE);
            iv_lock.setImageResource(R.drawable.icon_sign_focus);
        } else if (model.isVideoLocked()) {
            iv_lock.setVisibility(View.VISIBLE);
            iv_lock.setImageResource(R.drawable.icon_sign_lock);
        } else {
            iv_lock.setVisibility(View.GONE);
        }

        // When names are not always shown, the info bar goes INVISIBLE rather than GONE, so it
        // keeps its layout space. tv_username still gets the name there.
        if (HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysShowNameOnVideoEnabled()) {
            ll_member_info.setVisibility(View.VISIBLE);
            tv_username.setText(model.getUserName());
            // Host is checked before co-host. A role badge takes the place of the placeholder
            // spacer, so exactly one of the two is visible.
            if (model.isHost()) {
                v_placeholder.setVisibility(View.GONE);
                rl_role.setVisibility(View.VISIBLE);
                rl_role.setBackgroundResource(R.drawable.rounded_rectangle_left_red_radius12);
            } else if (model.isCoHost()) {
                v_placeholder.setVisibility(View.GONE);
                rl_role.setVisibility(View.VISIBLE);
                rl_role.setBackgroundResource(R.drawable.rounded_rectangle_left_orange_radius12);
            } else {
                v_placeholder.setVisibility(View.VISIBLE);
                rl_role.setVisibility(View.GONE);
            }

            // Only Voip audio gets an icon, muted or at a starting level. For other audio types
            // the spacer is shown instead so the bar keeps its layout.
            if (model.getAudioType() == HXMeetingAudioType.Voip) {
                iv_audio.setVisibility(View.VISIBLE);
                if (model.isAudioOn()) {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio3);
                } else {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio_off);
                }
                v_space.setVisibility(View.GONE);
            } else {
                iv_audio.setVisibility(View.GONE);
                v_space.setVisibility(View.VISIBLE);
            }

        } else {
            ll_member_info.setVisibility(View.INVISIBLE);
            tv_username.setText(model.getUserName());
        }
        if (model.isMe()) {
            isOpenMirror = HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoMirrorEffectEnabled();
        }
        // Mirroring applies only to the local user's own preview, and only when the setting was
        // enabled at bind time.
        video_view.setVideoMirror(model.isMe() && isOpenMirror);

    }


    /**
     * Retry path for the failure overlay. It does nothing when the tile is unbound or the member's
     * video is off. Otherwise it re-creates the renderer if needed, subscribes again and hides
     * both error overlays no matter whether the new subscribe succeeds.
     */
    private void resetSubscribe() {
        if (meetingUserInfoModel != null && meetingUserInfoModel.isVideoOn()) {
            HxLogUtils.d(TAG, "resetSubscribe:" + meetingUserInfoModel.getUserName());
            video_view.setVisibility(View.VISIBLE);
            if (!isRendererInitialized) {
                HxLogUtils.v(TAG, "重新初始化:" + meetingUserInfoModel.getUserName());
                HxMeetingActivityManager.getInstance().addEglThreadCount();
                video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null,
                        EglBase.CONFIG_PLAIN, new GlRectDrawer());
                isRendererInitialized = true;
            }
            isSubscribe = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().subscribe(video_view, video_view.toString(), meetingUserInfoModel.getMemUuid(), 2);
            ll_subscribe_fail.setVisibility(View.GONE);
            ll_net_error.setVisibility(View.GONE);
            HxLogUtils.v(TAG, "重新渲染：" + isSubscribe);
            no_video_view.setVisibility(View.GONE);
        }
    }

    public void setVideoRenderMode(RendererCommon.VideoRenderMode mode) {
        video_view.setVideoRenderMode(mode);
    }

    /**
     * Turns the tile into an empty black rounded cell. It only changes visibility and does not
     * unsubscribe, release the renderer or clear the model.
     */
    public void placeholderView() {
        video_view.setVisibility(View.GONE);
        no_video_view.setVisibility(View.GONE);
        v_green_border.setVisibility(View.GONE);
        ll_member_info.setVisibility(View.GONE);
        iv_hand.setVisibility(View.GONE);
        item_root.setBackgroundResource(R.drawable.rounded_rectangle_black_radius8);
    }

    /**
     * Reads the label rather than the model, so it returns whatever text was last set, including
     * names set by onUserNameChanged.
     */
    public String getUserName() {
        return tv_username.getText().toString();
    }

    public HXMeetingUserInfoModel getUserInfoModel() {
        return meetingUserInfoModel;
    }

    /**
     * Returns an empty string when no model is bound instead of null.
     */
    public String getMemUuid() {
        return meetingUserInfoModel == null ? "" : meetingUserInfoModel.getMemUuid();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * When frames resume, both overlays are hidden. When they stop, the network-error overlay
     * appears only if the member's video is on, so the avatar view never shows it. Each branch
     * that shows one overlay hides the other.
     */
    @Override
    public void onRecvingFrameChanged(String memUuid, boolean sending) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            if (sending) {
                ll_net_error.setVisibility(View.GONE);
                ll_subscribe_fail.setVisibility(View.GONE);
            } else {
                if (meetingUserInfoModel.isVideoOn()) {
                    ll_net_error.setVisibility(View.VISIBLE);
                    ll_subscribe_fail.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Ignored unless the member's video is on. Showing the failure overlay exposes the retry link
     * wired in initListener.
     */
    @Override
    public void onSubscribeUserFail(HXVideoSubscribeFailReason reason, String memUuid) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid) && meetingUserInfoModel.isVideoOn()) {
            isSubscribe = false;
            HxLogUtils.v(TAG, "订阅失败=" + meetingUserInfoModel.getUserName() + ";reason=" + reason);
            ll_subscribe_fail.setVisibility(View.VISIBLE);
            ll_net_error.setVisibility(View.GONE);
        }
    }

    /**
     * Active clears the overlays. Any other suspend reason is treated like a frame stop and shows
     * the network error, but only while video is on.
     */
    @Override
    public void onStreamSuspedChanged(HXStreamSuspendReason reason, String memUuid) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            if (reason == HXStreamSuspendReason.Active) {
                ll_net_error.setVisibility(View.GONE);
                ll_subscribe_fail.setVisibility(View.GONE);
            } else {
                if (meetingUserInfoModel.isVideoOn()) {
                    ll_net_error.setVisibility(View.VISIBLE);
                    ll_subscribe_fail.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The callbacks with empty bodies from here on are required by the interfaces and leave the
     * tile unchanged.
     */
    @Override
    public void onMutedNotification(int laveCount) {

    }

    @Override
    public void onUserJoin(List<String> newUserList) {

    }

    @Override
    public void onUserLeft(List<String> leftUserList) {

    }

    @Override
    public void onUserActiveAudioChange(List<String> activeList) {

    }

    /**
     * Updates both video fields of the model first, so later isVideoOn checks see the new state.
     * Both overlays are cleared before the new state is applied, so no error from the previous
     * state stays on screen.
     */
    @Override
    public void onUserVideoStatusChange(String memUuid, HXMeetingVideoStatus videoStatus) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            HxLogUtils.d(TAG, "onUserVideoStatusChange,status=" + videoStatus + "memUuid;" + memUuid + ";meetingUserInfoModel.getMemUuid()=" + meetingUserInfoModel.getMemUuid() + ";" + toString());
            ll_net_error.setVisibility(View.GONE);
            ll_subscribe_fail.setVisibility(View.GONE);
            meetingUserInfoModel.setVideoStatus(videoStatus);
            meetingUserInfoModel.setVideoOn(videoStatus == HXMeetingVideoStatus.On);
            // Video on: same sequence as in initWithMemberModel, renderer init if needed and then
            // subscribe. Video off: unsubscribe, release the renderer and show the avatar view.
            if (meetingUserInfoModel.isVideoOn()) {
                video_view.setVisibility(View.VISIBLE);
                if (!isRendererInitialized) {
                    HxLogUtils.v(TAG, "重新初始化:" + meetingUserInfoModel.getUserName());
                    HxMeetingActivityManager.getInstance().addEglThreadCount();
                    video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null,
                            EglBase.CONFIG_PLAIN, new GlRectDrawer());
                    isRendererInitialized = true;
                }
                HxLogUtils.v(TAG, "重新订阅----" + meetingUserInfoModel.getUserName() + ";video_view=" + video_view.toString());
                isSubscribe = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().subscribe(video_view, video_view.toString(), meetingUserInfoModel.getMemUuid(), 2);
                HxLogUtils.v(TAG, "重新渲染：" + isSubscribe);
                no_video_view.setVisibility(View.GONE);
            } else {
                if (meetingUserInfoModel != null) {
                    boolean isUnSuccess = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().unSubscribe(video_view.toString(), meetingUserInfoModel.getMemUuid());
                    if (isUnSuccess) {
                        isSubscribe = false;
                    }
                    if (isRendererInitialized) {
                        HxMeetingActivityManager.getInstance().removeEglThreadCount();
                        video_view.release();
                        isRendererInitialized = false;
                    }
                }
                video_view.setVisibility(View.GONE);
                no_video_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus recordStatus) {

    }

    @Override
    public void onLocalRecordingStatusChanged(String uuid, HXMeetingRecordStatus recordStatus) {

    }

    @Override
    public void onSpotlightFailNotification(HXMeetingFailCode reason) {

    }

    @Override
    public void onPauseParticipantsActiveChanged() {

    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean allow) {

    }

    @Override
    public void onLockedFailNotification(HXMeetingFailCode reason) {

    }

    @Override
    public void onHostChange(String uuid, boolean enable, String hostId) {

    }

    @Override
    public void onLevelChanged(int level) {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean allow) {

    }

    @Override
    public void onActiveChanged(String uuid) {

    }

    /**
     * The label is updated even when the name bar is invisible, so it is correct if the bar is
     * shown later.
     */
    @Override
    public void onUserNameChanged(String uuid, String name) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(uuid)) {
            meetingUserInfoModel.setUserName(name);
            tv_username.setText(name);
        }

    }

    @Override
    public void onCoHostChange(String uuid, boolean enable, String hostId) {

    }

    @Override
    public void onSpotlightChanged(String uuid, int spotlight, String hostId) {

    }

    @Override
    public void onVideoLockedChanged(String uuid, boolean enable) {

    }

    /**
     * Every tile gets this call. Only the tile whose member matches activeId and whose audio
     * status is On shows the border; every other tile hides it. For example, when activeId is B,
     * the tile for A hides its border, and the tile for B shows it only if B's audio is On.
     */
    @Override
    public void onNormalVideoActiveChanged(String activeId) {
        HxLogUtils.e(TAG, "onNormalVideoActiveChanged;" + activeId);
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(activeId) && meetingUserInfoModel.getAudioStatus() == HXMeetingAudioStatus.On) {
            v_green_border.setVisibility(View.VISIBLE);
            isShowGreenBorder = true;
        } else {
            v_green_border.setVisibility(View.GONE);
            isShowGreenBorder = false;
        }

    }

    @Override
    public void onHostStopYourVideo() {

    }

    @Override
    public void onHostRequestStartVideo() {

    }

    @Override
    public void onVideoSendStateChanged(HXStreamSendStatus videoSendStreamStatus) {

    }

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean allow) {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean allow) {

    }

    @Override
    public void onAllHandsLowered() {

    }

    @Override
    public void onLowOrRaiseHandStatusChanged(String uuid, boolean enable, String hostId) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(uuid)) {
            meetingUserInfoModel.setRaiseHand(enable);
            if (enable) {
                iv_hand.setVisibility(View.VISIBLE);
            } else {
                iv_hand.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onLocalVideoOrderUpdated() {

    }

    @Override
    public void onVoiceHowlingChanged(boolean isHowling) {

    }

    @Override
    public void onHostRequestStartAudio() {

    }

    /**
     * Ignored while the member's audio is off, so the muted icon is never replaced. Mapping of
     * levels to icons: 3 gives audio2, 4 and 5 give audio3, 6 and 7 give audio4, 8 gives audio5, 9
     * and above give audio6, and 2 or below, negatives included, give audio1.
     */
    @Override
    public void onAudioLevelChanged(String uuid, int level) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(uuid) && meetingUserInfoModel.isAudioOn()) {
            HxLogUtils.i(TAG, "onAudioLevelChanged memUuid=" + uuid + ";userName=" + meetingUserInfoModel.getUserName() + ";level=" + level);
            if (level > 2 && level < 4) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio2);
            } else if (level >= 4 && level < 6) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio3);
            } else if (level >= 6 && level < 8) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio4);
            } else if (level >= 8 && level < 9) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio5);
            } else if (level >= 9) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio6);
            } else {
                iv_audio.setImageResource(R.drawable.icon_marker_audio1);
            }
        }
    }

    /**
     * A batch may contain many members. Each matching entry overwrites the model's audio type,
     * status and on-flag, and there is no break, so a later duplicate entry for the same uuid
     * wins.
     */
    @Override
    public void onUserAudioStatusChange(List<HXMeetingUserAudioStatusModel> changeInfo) {
        if (meetingUserInfoModel != null) {
            for (HXMeetingUserAudioStatusModel usermodel : changeInfo) {
                if (usermodel.getMemUuid().equals(meetingUserInfoModel.getMemUuid())) {
                    meetingUserInfoModel.setAudioOn(usermodel.getStatus() == HXMeetingAudioStatus.On);
                    meetingUserInfoModel.setAudioType(usermodel.getAudioType());
                    meetingUserInfoModel.setAudioStatus(usermodel.getStatus());
                    HxLogUtils.d(TAG, "音频变化的是：" + meetingUserInfoModel.getUserName() + ";getAudioType=" + meetingUserInfoModel.getAudioType() + ";isAudioOn=" + meetingUserInfoModel.isAudioOn() + ";getAudioStatus=" + meetingUserInfoModel.getAudioStatus());
                    if (meetingUserInfoModel.getAudioType() == HXMeetingAudioType.Voip) {
                        iv_audio.setVisibility(View.VISIBLE);
                        if (meetingUserInfoModel.isAudioOn()) {
                            // Audio on starts at the audio3 icon until the next
                            // onAudioLevelChanged sets the real level.
                            iv_audio.setImageResource(R.drawable.icon_marker_audio3);
                        } else {
                            iv_audio.setImageResource(R.drawable.icon_marker_audio_off);
                        }
                        v_space.setVisibility(View.GONE);

                        HxLogUtils.d(TAG, "isShowGreenBorder=" + isShowGreenBorder);
                        //如果是关闭音频.就不画绿框
                        if (meetingUserInfoModel.getAudioStatus() != HXMeetingAudioStatus.On) {
                            v_green_border.setVisibility(View.GONE);
                        } else {
                            //是开启音频并且当前用户就是激活用户
                            if (isShowGreenBorder) {
                                v_green_border.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        // Non-Voip audio shows no icon and no border, and the spacer keeps the
                        // bar's layout.
                        iv_audio.setVisibility(View.GONE);
                        v_space.setVisibility(View.VISIBLE);
                        v_green_border.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
