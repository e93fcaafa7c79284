/*
 * A RelativeLayout tile that shows the meeting's current active participant. It renders that
 * participant's video into an HxTextureView, or shows a blurred avatar backdrop when their video
 * is off, with an optional strip for name, role and audio. The constructor registers the tile for
 * video-subscribe, user, audio and video callbacks, and destory() releases the renderer and
 * unregisters those callbacks. Most callbacks act only when their memUuid matches the held
 * meetingUserInfoModel; they then either patch one overlay directly or update the model and re-run
 * updateUserInfo. updateUserInfo performs two one-time steps, renderer init and starting the
 * active stream, guarded by isRendererInitialized and isSubscribe, and resetSubscribe is the retry
 * path after a failed subscription.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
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

public class ActiveVideoView extends RelativeLayout implements VideoSubscribeCallback, UserCallback, AudioCallback,
        VideoCallback {
    private HxTextureView video_view;
    private View v_green_border;
    private LinearLayout ll_subscribe_fail;
    private LinearLayout ll_net_error;
    private RelativeLayout item_root;
    private View v_placeholder, v_space;
    private TextView tv_username, tv_subscribe_fail, tv_subscribe_again, tv_net_error;
    private String memid;
    private ImageView iv_hand, iv_audio, iv_net_error;
    private LinearLayout ll_member_info;
    private RelativeLayout rl_role;
    private RelativeLayout no_video_view;
    private RoundedImageView iv_big_header, iv_small_header;
    private String TAG = "ActiveVideoView";
    /**
     * True once the SDK reports that the active stream or a member subscription has started.
     * onSubscribeUserFail clears it, which lets the next updateUserInfo call startActive again.
     */
    private boolean isSubscribe = false;
    private HXMeetingUserInfoModel meetingUserInfoModel;
    /**
     * Read only in the constructor, so it holds the mirror setting as it was when the tile was
     * created.
     */
    private boolean isOpenMirror;
    /**
     * Guards the one-time renderer init so that the EGL thread count is incremented once per tile.
     * destory() decrements that count once.
     */
    private boolean isRendererInitialized = false;

    public ActiveVideoView(Context context) {
        this(context, null);
    }

    public ActiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and the findViewById calls below resolve against it.
        View view = LayoutInflater.from(context).inflate(R.layout.adpter_grid_video_item, this, true);
        tv_username = findViewById(R.id.tv_username);
        ll_member_info = findViewById(R.id.ll_member_info);
        rl_role = findViewById(R.id.rl_role);
        v_placeholder = findViewById(R.id.v_placeholder);
        video_view = findViewById(R.id.video_view);
        v_green_border = findViewById(R.id.v_green_border);
        item_root = findViewById(R.id.item_root);
        iv_hand = findViewById(R.id.iv_hand);
        iv_audio = findViewById(R.id.iv_audio);
        v_space = findViewById(R.id.v_space);
        no_video_view = findViewById(R.id.no_video_view);
        iv_big_header = findViewById(R.id.riv_big_header);
        iv_small_header = findViewById(R.id.riv_small_header);
        ll_net_error = findViewById(R.id.ll_net_error);
        ll_subscribe_fail = findViewById(R.id.ll_subscribe_fail);
        tv_subscribe_fail = findViewById(R.id.tv_subscribe_fail);
        tv_subscribe_again = findViewById(R.id.tv_subscribe_again);
        iv_net_error = findViewById(R.id.iv_net_error);
        tv_net_error = findViewById(R.id.tv_net_error);
        // The post runs after the first layout pass, so getWidth and getHeight are measured values
        // and not the zeros a view reports before layout.
        view.post(new Runnable() {
            @Override
            public void run() {
                video_view.setSize(view.getWidth(), view.getHeight());
            }
        });
        // These registrations last until destory() removes them, so every tile that is constructed
        // must be destroyed.
        HXSdk.getInstance().getMeetingService().registerVideoSubscribeCallback(this);
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
        HXSdk.getInstance().getMeetingService().registerAudioCallback(this);
        HXSdk.getInstance().getMeetingService().registerVideoCallback(this);
        isOpenMirror =
                HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoMirrorEffectEnabled();
        // The retry button calls resetSubscribe, which does nothing unless the held user's video
        // is on.
        tv_subscribe_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HxLogUtils.v(TAG, "再次订阅=");
                resetSubscribe();
            }
        });
    }



    /**
     * Resizes the tile and its renderer together. When the view has no layout params yet, for
     * example before it is added to a parent, fresh params are created with the given width and
     * height.
     */
    public void setVideoSize(int width, int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        setLayoutParams(params);
        video_view.setSize(width, height);
    }

    /**
     * 刷新视频控件页面
     */
    public void refreshVideoView() {
        Log.e("miki", "refreshVideoView==================");
        // Shows whoever the participants service reports as the active member. If that uuid does
        // not resolve to a user, the tile falls back to the local user.
        String activeCurrentMemberUuid =
                HXSdk.getInstance().getMeetingService().getHxParticipantsService().getActiveCurrentMemberUuid();
        meetingUserInfoModel =
                HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(activeCurrentMemberUuid);
        if (meetingUserInfoModel == null) {
            meetingUserInfoModel =
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
            HxLogUtils.v(TAG, "refreshVideoView,activeId+" + activeCurrentMemberUuid +
                    ";getUserName=" + meetingUserInfoModel.getUserName());
        }
        updateUserInfo(meetingUserInfoModel);
    }

    /**
     * 停止渲染
     */
    public void unSubscribe() {
        // stopActive is called only while subscribed, and its return value is stored back into
        // isSubscribe. The stream is keyed by video_view.toString(), the same key that startActive
        // and subscribe use.
        if (isSubscribe) {
            isSubscribe = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().stopActive(
                    video_view.toString()
            );
        }
    }


    /**
     * 更新数据
     */
    public void updateUserInfo(HXMeetingUserInfoModel model) {
        // Initializes the renderer once against the shared EGL context held by
        // HxMeetingActivityManager, and bumps that manager's EGL thread count to match.
        if (!isRendererInitialized) {
            HxMeetingActivityManager.getInstance().addEglThreadCount();
            this.video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(),
                    null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
            isRendererInitialized = true;
        }
        // The active stream is started before the null check on the model, so a null model still
        // starts rendering but skips every overlay update below.
        if (!isSubscribe) {
            isSubscribe =
                    HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().startActive(this.video_view,
                            video_view.toString());
        }


        if (model == null) {
            return;
        }
        HxLogUtils.v(TAG, "活动视频updateUserInfo--" + model.getUserName());

        // Exactly one of the video surface and the avatar placeholder is visible, chosen by the
        // model's video flag.
        if (model.isVideoOn()) {
            this.video_view.setVisibility(View.VISIBLE);
            no_video_view.setVisibility(View.GONE);
        } else {
            this.video_view.setVisibility(View.GONE);
            no_video_view.setVisibility(View.VISIBLE);
        }
        meetingUserInfoModel = model;
        tv_username.setText(model.getUserName());
        // The avatar URL is HxContant.imageUrl followed by the user's avatar path. The big header
        // shows it blurred as a backdrop and the small header shows it sharp.
        iv_big_header.setNetImageBlur(getContext(), HxContant.imageUrl + model.getUserAvatar());
        iv_small_header.setNetImage(getContext(), HxContant.imageUrl + model.getUserAvatar());
        HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysShowNameOnVideoEnabled();

        // The name strip appears only when the always-show-name setting is on. Otherwise it is
        // made INVISIBLE, not GONE, so the strip keeps its layout space.
        if (HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysShowNameOnVideoEnabled()) {
            ll_member_info.setVisibility(View.VISIBLE);
            tv_username.setText(model.getUserName());
            // Host is checked before co-host, so a user with both flags set gets the red badge.
            // Users with neither flag get the placeholder view instead of a role badge.
            if (model.isHost()) {
                v_placeholder.setVisibility(GONE);
                rl_role.setVisibility(VISIBLE);
                rl_role.setBackgroundResource(R.drawable.rounded_rectangle_left_red_radius12);
            } else if (model.isCoHost()) {
                v_placeholder.setVisibility(GONE);
                rl_role.setVisibility(VISIBLE);
                rl_role.setBackgroundResource(R.drawable.rounded_rectangle_left_orange_radius12);

            } else {
                v_placeholder.setVisibility(VISIBLE);
                rl_role.setVisibility(GONE);
            }

            // The mic icon is shown only for Voip audio, with the full-level icon when unmuted.
            // Other audio types show the v_space spacer in its place.
            if (model.getAudioType() == HXMeetingAudioType.Voip) {
                iv_audio.setVisibility(View.VISIBLE);
                if (model.isAudioOn()) {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio3);
                } else {
                    iv_audio.setImageResource(R.drawable.list_logo_audio_off);
                }
                v_space.setVisibility(View.GONE);
            } else {
                iv_audio.setVisibility(View.GONE);
                v_space.setVisibility(View.VISIBLE);
            }

        } else {
            ll_member_info.setVisibility(INVISIBLE);
        }
        // Mirroring is only applied to the local user's video. Other users' video is never
        // mirrored.
        this.video_view.setVideoMirror(model.isMe() && isOpenMirror);
    }

    /**
     * 订阅
     */
    private void resetSubscribe() {
        // Does nothing when no user is held or that user's video is off.
        if (meetingUserInfoModel!=null && meetingUserInfoModel.isVideoOn()) {
            HxLogUtils.d(TAG, "resetSubscribe:" + meetingUserInfoModel.getUserName());

            //开始渲染
            this.video_view.setVisibility(VISIBLE);

            if (!isRendererInitialized) {
                HxLogUtils.v(TAG, "重新初始化:" + meetingUserInfoModel.getUserName());
                HxMeetingActivityManager.getInstance().addEglThreadCount();
                this.video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(),
                        null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
                isRendererInitialized = true;
            }
            // Subscribes to the specific member's stream, under the same view key used by
            // startActive, and stores whether the call succeeded.
            isSubscribe =
                    HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().subscribe(this.video_view,
                            video_view.toString(), meetingUserInfoModel.getMemUuid(),
                            1);

            // Both error overlays are hidden right away. A later onSubscribeUserFail or a
            // stream-loss callback shows them again.
            ll_subscribe_fail.setVisibility(GONE);
            ll_net_error.setVisibility(GONE);
            HxLogUtils.v(TAG, "重新渲染：" + isSubscribe);

            no_video_view.setVisibility(GONE);
        }
    }

    /**
     * 设置占位符状态
     */
    public void placeholderView() {
        // Hides the video, the avatar, the border, the name strip and the hand icon, and paints a
        // black rounded background. The subscription and the callbacks are left unchanged.
        video_view.setVisibility(View.GONE);
        no_video_view.setVisibility(View.GONE);
        v_green_border.setVisibility(View.GONE);
        ll_member_info.setVisibility(GONE);
        iv_hand.setVisibility(GONE);
        item_root.setBackgroundResource(R.drawable.rounded_rectangle_black_radius8);
    }

    public String getUserName() {
        // Reads the label rather than the model, so it returns whatever text was last set,
        // including names set by onUserNameChanged.
        return tv_username.getText().toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        HxLogUtils.v(TAG, "活动视频者视频被销毁");
    }

    /**
     * 销毁
     */
    public void destory() {
        // The renderer is released before the EGL thread count is lowered, which balances the
        // increment made at init. Unregistering afterwards stops further callbacks to this tile.
        video_view.release();
        HxMeetingActivityManager.getInstance().removeEglThreadCount();
        HXSdk.getInstance().getMeetingService().unRegisterVideoSubscribeCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterAudioCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterVideoCallback(this);
    }

    /**
     * The interfaces require these handlers, and this tile does nothing for muted or host-stop
     * notices.
     */
    @Override
    public void onMutedNotification(int type) {



    }


    @Override
    public void onHostStopYourVideo() {

    }

    @Override
    public void onUserVideoStatusChange(String memUuid, HXMeetingVideoStatus hxMeetingVideoStatus) {
        // Video counts as on only when the new status equals On; any other status turns the tile
        // to the avatar placeholder.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            meetingUserInfoModel.setVideoStatus(hxMeetingVideoStatus);
            meetingUserInfoModel.setVideoOn(hxMeetingVideoStatus == HXMeetingVideoStatus.On);
            updateUserInfo(meetingUserInfoModel);
        }
    }



    @Override
    public void onRecvingFrameChanged(String memUuid, boolean isReceiving) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            // A resumed stream clears both overlays. A lost stream shows the network error only if
            // the user's video is meant to be on; if video is off, the overlays are left as they
            // are.
            if (isReceiving) {//收到了视频流

                ll_net_error.setVisibility(GONE);
                ll_subscribe_fail.setVisibility(GONE);
            } else {//断开
                if (meetingUserInfoModel.isVideoOn()) {
                    ll_net_error.setVisibility(VISIBLE);
                    ll_subscribe_fail.setVisibility(GONE);
                }
            }
        }
    }


    @Override
    public void onSubscribeUserFail(HXVideoSubscribeFailReason hxVideoSubscribeFailReason, String memUuid) {
        // Acts only when the user's video is on. Clearing isSubscribe lets the next updateUserInfo
        // restart the active stream, and the retry button becomes visible.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid) &&
                meetingUserInfoModel.isVideoOn()) {
            isSubscribe = false;
            HxLogUtils.v(TAG, "订阅失败=" + meetingUserInfoModel.getUserName());
            ll_subscribe_fail.setVisibility(VISIBLE);
            ll_net_error.setVisibility(GONE);
        }
    }

    @Override
    public void onStreamSuspedChanged(HXStreamSuspendReason hxStreamSuspendReason, String memuuid) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memuuid)) {
            // The Active reason means the stream resumed and clears the overlays. Any other reason
            // shows the network error, but only while the user's video is on.
            if (hxStreamSuspendReason == HXStreamSuspendReason.Active) {

                ll_net_error.setVisibility(GONE);
                ll_subscribe_fail.setVisibility(GONE);
            } else {
                if (meetingUserInfoModel.isVideoOn()) {
                    ll_net_error.setVisibility(VISIBLE);
                    ll_subscribe_fail.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void onVoiceHowlingChanged(boolean b) {

    }

    @Override
    public void onLocalVideoOrderUpdated() {

    }

    @Override
    public void onPauseParticipantsActiveChanged() {

    }

    @Override
    public void onNormalVideoActiveChanged(String memUuid) {
        // Shows the green border when the reported member is the user this tile holds, and hides
        // it otherwise. Nothing changes if the uuid does not resolve to a user.
        HXMeetingUserInfoModel hxMeetingUserInfoModel =
                HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(memUuid);
        if (hxMeetingUserInfoModel != null) {
            HxLogUtils.i(TAG, "onNormalVideoActiveChanged:" + hxMeetingUserInfoModel.getUserName());
            if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
                v_green_border.setVisibility(View.VISIBLE);
            } else {
                v_green_border.setVisibility(View.GONE);
            }
        }
    }


    //活动者更改
    @Override
    public void onActiveChanged(String memUuid) {
        // Switches the tile to the new active member. An unknown uuid is ignored, so the tile
        // keeps showing the previous user.
        HXMeetingUserInfoModel model =
                HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(memUuid);
        if (model != null) {
            HxLogUtils.v(TAG,
                    "onActiveChanged==memUuid=" + memUuid + ";getUserName=" + model.getUserName());
            updateUserInfo(model);
        }
    }

    @Override
    public void onLowOrRaiseHandStatusChanged(String memUuid, boolean raiseHand, String sender) {
        // Updates the model's hand flag and toggles the hand icon directly, without a full redraw.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            meetingUserInfoModel.setRaiseHand(raiseHand);
            if (raiseHand) {
                iv_hand.setVisibility(View.VISIBLE);
            } else {
                iv_hand.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onUserNameChanged(String memUuid, String newName) {
        // Patches the model and the label directly, without a full redraw through updateUserInfo.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            meetingUserInfoModel.setUserName(newName);
            tv_username.setText(newName);
        }
    }


    //监听他人说话
    @Override
    public void onAudioLevelChanged(String memUuid, int audioLeveL) {
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {

            // Muted users keep the off icon set by updateUserInfo. Otherwise the level maps to an
            // icon: up to 2 gives audio1, 3 gives audio2, 4–5 give audio3, 6–7 give audio4, 8
            // gives audio5, and 9 or more gives audio6. For example, a level of 5 fails the first
            // test (5 < 4) and takes the audio3 branch.
            if (meetingUserInfoModel.isAudioOn()) {
                if (audioLeveL > 2 && audioLeveL < 4) {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio2);
                } else if (audioLeveL >= 4 && audioLeveL < 6) {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio3);
                } else if (audioLeveL >= 6 && audioLeveL < 8) {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio4);
                } else if (audioLeveL >= 8 && audioLeveL < 9) {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio5);
                } else if (audioLeveL >= 9) {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio6);
                } else {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio1);
                }
            }
        }
    }


    @Override
    public void onSpotlightChanged(String memUuid, int type, String sender) {

    }

    @Override
    public void onSpotlightFailNotification(HXMeetingFailCode hxMeetingFailCode) {

    }

    @Override
    public void onLevelChanged(int i) {

    }

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean b) {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean b) {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean b) {

    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean b) {

    }

    @Override
    public void onLockedFailNotification(HXMeetingFailCode hxMeetingFailCode) {

    }

    @Override
    public void onUserActiveAudioChange(List<String> list) {

    }

    @Override
    public void onUserAudioStatusChange(List<HXMeetingUserAudioStatusModel> list) {
        HxLogUtils.i(TAG, "普通者音频状态变化-onUserAudioStatusChange");
        // For each entry that matches the held user, the model is replaced with a fresh copy from
        // the participants service, so the audio fields come from there rather than from the list
        // entry.
        for (HXMeetingUserAudioStatusModel hxMeetingUserAudioStatusModel : list) {
            if (meetingUserInfoModel != null && hxMeetingUserAudioStatusModel != null &&
                    hxMeetingUserAudioStatusModel.getMemUuid().equals(meetingUserInfoModel.getMemUuid())) {
                meetingUserInfoModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(
                        hxMeetingUserAudioStatusModel.getMemUuid());
                updateUserInfo(meetingUserInfoModel);
            }
        }
    }

    /**
     * Changes to the participant list don't affect this tile; only active-member changes switch
     * the user it shows.
     */
    @Override
    public void onUserJoin(List<String> list) {

    }

    @Override
    public void onUserLeft(List<String> list) {

    }

    @Override
    public void onAllHandsLowered() {

    }

    @Override
    public void onHostChange(String memUuid, boolean isHost, String sender) {
        // Updates the host flag and redraws, which recolors or hides the role badge.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            meetingUserInfoModel.setHost(isHost);
            updateUserInfo(meetingUserInfoModel);
        }
    }

    @Override
    public void onCoHostChange(String memUuid, boolean isCoHost, String sender) {
        // Updates the co-host flag and redraws, so the orange badge tracks the change unless the
        // user is also host.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            meetingUserInfoModel.setCoHost(isCoHost);
            updateUserInfo(meetingUserInfoModel);
        }
    }
    @Override
    public void onHostRequestStartAudio() {

    }

    @Override
    public void onHostRequestStartVideo() {

    }

    @Override
    public void onLocalRecordingStatusChanged(String sender, HXMeetingRecordStatus hxMeetingRecordStatus) {

    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus hxMeetingRecordStatus) {

    }

    /**
     * Changes to send state, recording and video lock are not shown on this tile.
     */
    @Override
    public void onVideoSendStateChanged(HXStreamSendStatus hxStreamSendStatus) {

    }

    @Override
    public void onVideoLockedChanged(String userId, boolean mandatoryLockVideoEnable) {

    }
}
