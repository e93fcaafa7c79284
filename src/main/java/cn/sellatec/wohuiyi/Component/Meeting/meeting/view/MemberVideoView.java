/*
 * Shows one meeting member as a grid tile: either their live video or a blurred avatar, with
 * overlays for name, role, audio level, raised hand, spotlight or lock, and network or subscribe
 * errors. initWithMemberModel binds a member model, prepares the texture renderer on the shared
 * EGL context and subscribes to that member's stream. While the view is attached, the SDK
 * callbacks it registers update the same model and its overlays, but only when the event's member
 * id matches. The renderer is set up lazily and released when video goes off or on unSubscribe;
 * each init and release is paired with an add or remove on the activity manager's EGL thread
 * count, guarded by isRendererInitialized.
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

// 用于视频会议 item
public class MemberVideoView extends RelativeLayout implements VideoSubscribeCallback, UserCallback, VideoCallback, AudioCallback {

    /**
     * Tag used for every log line this tile writes.
     */
    private String TAG = "MemberVideoView";

    private Context mContext;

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

    private LinearLayout ll_net_error;

    private LinearLayout ll_subscribe_fail;

    private TextView tv_subscribe_fail;

    private TextView tv_subscribe_again;

    private ImageView iv_net_error;

    private TextView tv_net_error;

    /**
     * True between a video_view.init and its matching release, so the EGL thread count is raised
     * and lowered exactly once per cycle even when several callbacks try to init or release.
     */
    private boolean isRendererInitialized = false;

    private  String memid;


    /**
     * Chooses the stream argument passed to subscribe (1 when true, 0 when false), but only
     * initWithMemberModel reads it; resetSubscribe and onUserVideoStatusChange always pass 1.
     */
    private boolean isBigStream = false;
    /**
     * Remembers whether onNormalVideoActiveChanged last marked this member as the active speaker,
     * so onUserAudioStatusChange can bring the green border back after the member unmutes.
     */
    private boolean isShowGreenBorder = false;
    /**
     * Result of the last subscribe call; cleared only by a successful SDK unsubscribe or by
     * onSubscribeUserFail.
     */
    private boolean isSubscribe = false;

    /**
     * Read once at construction, so a later change to the mirror setting reaches only tiles
     * created afterwards.
     */
    private boolean isOpenMirror;

    /**
     * Bound member, null until initWithMemberModel runs; every callback ignores events while it is
     * null. Callbacks call setters on this object directly, so the caller's model sees the same
     * audio, video, name and hand changes.
     */
    private HXMeetingUserInfoModel meetingUserInfoModel;

    public MemberVideoView(Context context) {
        this(context, null);
    }


    /**
     * Inflating with attachToRoot true returns this view as the root, so the view.post below
     * measures the tile itself.
     */
    public MemberVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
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
        iv_lock = findViewById(R.id.iv_lock);
        ll_net_error = findViewById(R.id.ll_net_error);
        ll_subscribe_fail = findViewById(R.id.ll_subscribe_fail);
        tv_subscribe_fail = findViewById(R.id.tv_subscribe_fail);
        tv_subscribe_again = findViewById(R.id.tv_subscribe_again);
        iv_net_error = findViewById(R.id.iv_net_error);
        tv_net_error = findViewById(R.id.tv_net_error);

        // Deferred until after the first layout pass, because getWidth and getHeight are still 0
        // during construction.
        view.post(new Runnable() {
            @Override
            public void run() {
                video_view.setSize(view.getWidth(), view.getHeight());
            }
        });

        isOpenMirror = HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoMirrorEffectEnabled();

        // Default fit for the video; setVideoRenderMode can replace it later.
        video_view.setVideoRenderMode(RendererCommon.VideoRenderMode.RENDER_AUTO);

        // Retry button on the subscribe-failure overlay; resetSubscribe hides that overlay when it
        // runs.
        tv_subscribe_again.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HxLogUtils.v(TAG, "再次订阅=");
                resetSubscribe();
            }
        });
    }


    // These four registrations are made on attach and undone in onDetachedFromWindow.
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        HXSdk.getInstance().getMeetingService().registerVideoSubscribeCallback(this);
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
        HXSdk.getInstance().getMeetingService().registerVideoCallback(this);
        HXSdk.getInstance().getMeetingService().registerAudioCallback(this);
    }


    @Override
    protected void onDetachedFromWindow() {
        // Detaching only stops the callbacks; the stream subscription and the renderer are
        // released only in unSubscribe, initWithMemberModel or onUserVideoStatusChange.
        super.onDetachedFromWindow();
        HXSdk.getInstance().getMeetingService().unRegisterVideoSubscribeCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterVideoCallback(this);
        HXSdk.getInstance().getMeetingService().unRegisterAudioCallback(this);
    }


    /**
     * Last size applied by setVideoSize; -1 makes sure the first call always applies.
     */
    int tempWidth = -1;
    int tempHeight = -1;

    // 设置大小
    public void setVideoSize(int width, int height) {

        // The runnable runs on the UI thread after pending layout, and the size check happens
        // inside it. For example, two setVideoSize(360, 640) calls post two runnables, and the
        // second returns early because tempWidth and tempHeight already hold 360 and 640.
        post(new Runnable() {
            @Override
            public void run() {

                if (tempWidth == width && tempHeight == height) {
                    return;
                }

                // The params are edited in place and then set again so the parent lays out the
                // tile again; video_view gets the same size so its frames are scaled to the new
                // tile.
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
     * Changes only the local flag; it neither subscribes nor unsubscribes with the SDK.
     */
    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    // 取消订阅
    public void unSubscribe() {
        // The SDK subscription is keyed by video_view.toString() plus the member id, the same pair
        // passed to subscribe. If the SDK returns false, isSubscribe stays true, but the renderer
        // below is still released.
        if (meetingUserInfoModel != null && isSubscribe) {
            HxLogUtils.v(TAG, "取消订阅:" + meetingUserInfoModel.getUserName() + ";memid=" + meetingUserInfoModel.getMemUuid() + ";view地址：" + video_view.toString());

            if (HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().unSubscribe(video_view.toString(), meetingUserInfoModel.getMemUuid())) {
                isSubscribe = false;
            }
        }
        if (isRendererInitialized) {
            //移除引用 同时销毁 EGL线程
            video_view.release();
            // Lowers the EGL thread count that the matching video_view.init raised.
            HxMeetingActivityManager.getInstance().removeEglThreadCount();
            isRendererInitialized = false;
        }
    }

    /**
     * Takes effect only on the next initWithMemberModel call.
     */
    public void setBigStream(boolean isBigStream) {
        this.isBigStream = isBigStream;
    }


    // 根据成员信息初始化视图并订阅视频
    public void initWithMemberModel(HXMeetingUserInfoModel model) {
        // model must not be null, since it is dereferenced at once. Each call with video on
        // subscribes again, even if this tile is already subscribed.
        HxLogUtils.v(TAG, "initWithMemberModel----" + model.getUserName() + ";isVideoOn=" + model.isVideoOn() + ";model.isAudioOn()=" + model.isAudioOn());

        memid = model.getMemUuid();

        this.meetingUserInfoModel = model;
        // 判断视频是否开启
        if (model.isVideoOn()) {
            // 打开的话，初始化 surfaceView, 并订阅视频
            video_view.setVisibility(View.VISIBLE);
            // 初始化 surfaceView 避免后面设置大小遇到空指针
            if (!isRendererInitialized) {
                // EglBase将使用上下文
                // 添加引用
                HxMeetingActivityManager.getInstance().addEglThreadCount();
                // Renders on the shared EGL context held by the activity manager, with no extra
                // config attributes, the plain EGL config and a rectangle drawer.
                video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
                isRendererInitialized = true;
            }

            HxLogUtils.v(TAG, "订阅----" + model.getUserName() + ";memid=" + model.getMemUuid() + ";video_view=" + video_view.toString());

            // 发起订阅
            isSubscribe = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().subscribe(video_view, video_view.toString(), model.getMemUuid(), isBigStream ? 1 : 0);
            // isSubscribe now holds the SDK's answer; a failure reported later arrives through
            // onSubscribeUserFail.
            HxLogUtils.v(TAG, "订阅结果 = " + isSubscribe + "---userid=" + model.getMemUuid() + ";name =" + model.getUserName());
            // 隐藏头像视图
            no_video_view.setVisibility(GONE);
        } else { // 没开视频，取消订阅
            HxLogUtils.v(TAG, model.getUserName() + "没开摄像头，取消订阅");
            // meetingUserInfoModel was assigned just above, so the unsubscribe uses the newly
            // bound member's id; if the SDK returns false, isSubscribe keeps its old value.
            if (meetingUserInfoModel != null && HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().unSubscribe(video_view.toString(), meetingUserInfoModel.getMemUuid())) {
                isSubscribe = false;
            }

            // Releasing when video is off drops this tile's EGL reference until video comes back
            // on.
            if (isRendererInitialized) {
                video_view.release();
                HxMeetingActivityManager.getInstance().removeEglThreadCount();

                isRendererInitialized = false;
            }

            // With video hidden, the avatar view covers the tile.
            video_view.setVisibility(GONE);
            // 显示头像
            no_video_view.setVisibility(VISIBLE);

        }

        // 设置头像
        iv_big_header.setNetImageBlur(mContext, HxContant.imageUrl + model.getUserAvatar());
        // Both avatars load the same URL, built from the image URL prefix plus the member's avatar
        // path; the big one is blurred as a background and the small one is shown sharp.
        iv_small_header.setNetImage(mContext, HxContant.imageUrl + model.getUserAvatar());

        if (model.isRaiseHand()) {
            iv_hand.setVisibility(VISIBLE);
        } else {
            iv_hand.setVisibility(GONE);
        }

        // 判断焦点 锁
        if (model.getSpotlightSeq() != 0) {
            // Spotlight wins over lock: a member who has a non-zero spotlight sequence and is also
            // video-locked shows only the focus icon.
            iv_lock.setVisibility(VISIBLE);
            iv_lock.setImageResource(R.drawable.icon_sign_focus);
        } else if (model.isVideoLocked()) {
            iv_lock.setVisibility(VISIBLE);
            iv_lock.setImageResource(R.drawable.icon_sign_lock);
        } else {
            iv_lock.setVisibility(GONE);
        }

        // 判断是否显示名字
        HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysShowNameOnVideoEnabled();
        // The role and audio markers are filled only on this branch. When names are hidden,
        // tv_username still gets the name but stays invisible.
        if (HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysShowNameOnVideoEnabled()) {
            // Name, role and audio markers are shown together inside ll_member_info.
            ll_member_info.setVisibility(VISIBLE);
            tv_username.setText(model.getUserName());

            // 判断身份
            if (model.isHost()) {
                // Host gets a red role badge and co-host an orange one; for anyone else the badge
                // is hidden and v_placeholder is shown in its place.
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

            // 判断音频
            if (model.getAudioType() == HXMeetingAudioType.Voip) {
                // 显示音频图标
                iv_audio.setVisibility(VISIBLE);
                // 判断静音或者非静音
                if (model.isAudioOn()) {
                    // Starting icon for an unmuted member, until onAudioLevelChanged picks one
                    // from the live level.
                    iv_audio.setImageResource(R.drawable.icon_marker_audio3);
                } else {
                    iv_audio.setImageResource(R.drawable.icon_marker_audio_off);
                }
                // 不显示空格
                v_space.setVisibility(GONE);

            } else {
                // 不显示音频图标
                iv_audio.setVisibility(GONE);
                // 显示空格
                v_space.setVisibility(VISIBLE);
            }

        } else {
            // INVISIBLE rather than GONE, so the info bar keeps its space in the layout.
            ll_member_info.setVisibility(INVISIBLE);
            tv_username.setText(model.getUserName());
        }


        // 设置镜像
        video_view.setVideoMirror(model.isMe() && isOpenMirror);

    }

    /**
     * Does nothing unless a member is bound and their video is on. Always requests stream argument
     * 1, whatever isBigStream holds, and clears both error overlays before the result of the new
     * subscription is known.
     */
    private void resetSubscribe() {
        if (meetingUserInfoModel != null && meetingUserInfoModel.isVideoOn()) {
            HxLogUtils.d(TAG, "resetSubscribe:" + meetingUserInfoModel.getUserName());
            video_view.setVisibility(VISIBLE);

            if (!isRendererInitialized) {
                HxLogUtils.v(TAG, "重新初始化:" + meetingUserInfoModel.getUserName());
                // EglBase将使用上下文
                // 添加引用
                HxMeetingActivityManager.getInstance().addEglThreadCount();

                // Same renderer setup as in initWithMemberModel, raising the EGL thread count
                // once.
                video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
                isRendererInitialized = true;
            }


            // 发起订阅
            isSubscribe = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().subscribe(video_view, video_view.toString(), meetingUserInfoModel.getMemUuid(), 1);

            ll_subscribe_fail.setVisibility(GONE);
            ll_net_error.setVisibility(GONE);
            HxLogUtils.v(TAG, "重新渲染：" + isSubscribe);
            // 隐藏头像视图
            no_video_view.setVisibility(GONE);
        }
    }


    // 预留函数, 设置显示模式
    public void setVideoRenderMode(RendererCommon.VideoRenderMode mode) {
        // Passed straight to the renderer and replaces the automatic mode set in the constructor.
        video_view.setVideoRenderMode(mode);
    }

    public void placeholderView() {
        // Blanks the tile to a black rounded background. It neither unsubscribes nor releases the
        // renderer, and it leaves iv_lock, iv_audio and the error overlays as they were.
        video_view.setVisibility(GONE);
        no_video_view.setVisibility(GONE);
        v_green_border.setVisibility(GONE);
        ll_member_info.setVisibility(GONE);
        iv_hand.setVisibility(GONE);
        item_root.setBackgroundResource(R.drawable.rounded_rectangle_black_radius8);
    }


    public String getUserName() {
        // Read from the label, so it reflects the last setText, including renames from
        // onUserNameChanged.
        return tv_username.getText().toString();
    }

    public HXMeetingUserInfoModel getUserInfoModel() {
        return meetingUserInfoModel;
    }

    public String getMemUuid() {
        // Returns an empty string while no member is bound.
        return meetingUserInfoModel == null ? "" : meetingUserInfoModel.getMemUuid();
    }

    @Override
    public void onActiveChanged(final String MemUuid) {
    }

    @Override
    public void onVoiceHowlingChanged(boolean isHowling) {
    }

    @Override
    public void onLevelChanged(int level) {
    }

    @Override
    public void onAudioLevelChanged(String MemUuid,int level) {
        // Runs only for the bound member while their audio is on. Whole-number levels map as: up
        // to 2 to audio1, 3 to audio2, 4–5 to audio3, 6–7 to audio4, 8 to audio5, and 9 or more to
        // audio6. For example, level 7 passes the third test (7 >= 6 && 7 < 8) and shows audio4.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(MemUuid) && meetingUserInfoModel.isAudioOn()){

            if (level > 2 && level < 4) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio2);
            } else if (level >= 4 && level < 6) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio3);

            } else if (level >= 6 && level < 8) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio4);

            } else if (level >= 8 && level < 9) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio5);

            } else if ( level >= 9 ) {
                iv_audio.setImageResource(R.drawable.icon_marker_audio6);
            } else {
                iv_audio.setImageResource(R.drawable.icon_marker_audio1);
            }
        }
    }

    @Override
    public void onUserNameChanged(final String userId, final String name) {

        // Updates both the model and the label, even when the info bar is hidden.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(userId)) {
            meetingUserInfoModel.setUserName(name);
            tv_username.setText(name);
        }

    }

    @Override
    public void onUserAudioStatusChange(List<HXMeetingUserAudioStatusModel> model) {
        // Scans the whole list; if several entries name the bound member, each is applied in order
        // and the last one wins. Each entry's id must be non-null, because equals is called on it.
        if (meetingUserInfoModel != null) {
            for (HXMeetingUserAudioStatusModel userAudioStatusModel : model) {
                String memUuid = userAudioStatusModel.getMemUuid();
                if (memUuid.equals(meetingUserInfoModel.getMemUuid())) {
                    // 赋值
                    meetingUserInfoModel.setAudioOn(userAudioStatusModel.getStatus() == HXMeetingAudioStatus.On);
                    meetingUserInfoModel.setAudioType(userAudioStatusModel.getAudioType());
                    meetingUserInfoModel.setAudioStatus(userAudioStatusModel.getStatus());

                    HxLogUtils.d(TAG, "音频变化的是：" + meetingUserInfoModel.getUserName() + ";getAudioType=" + meetingUserInfoModel.getAudioType() + ";isAudioOn=" + meetingUserInfoModel.isAudioOn() + ";getAudioStatus=" + meetingUserInfoModel.getAudioStatus());

                    // Only Voip audio shows the microphone icon; any other audio type hides the
                    // icon and the green border and shows the spacer instead.
                    if (meetingUserInfoModel.getAudioType() == HXMeetingAudioType.Voip) {
                        // 显示音频图标
                        iv_audio.setVisibility(VISIBLE);
                        // 判断静音或者非静音
                        if (meetingUserInfoModel.isAudioOn()) {
                            iv_audio.setImageResource(R.drawable.icon_marker_audio3);
                        } else {
                            iv_audio.setImageResource(R.drawable.icon_marker_audio_off);
                        }
                        // 不显示空格
                        v_space.setVisibility(GONE);

                        HxLogUtils.d(TAG, "isShowGreenBorder=" + isShowGreenBorder);

                        // A non-On status always hides the border. Going back to On shows it again
                        // only if this member was the last active speaker reported by
                        // onNormalVideoActiveChanged.
                        if (meetingUserInfoModel.getAudioStatus() != HXMeetingAudioStatus.On) {
                            v_green_border.setVisibility(GONE);
                        } else {
                            // 正在说话时恢复绿色边框
                            if (isShowGreenBorder) {
                                v_green_border.setVisibility(VISIBLE);
                            }
                        }
                    } else {
                        // 不显示音频图标
                        iv_audio.setVisibility(GONE);
                        // 显示空格
                        v_space.setVisibility(VISIBLE);
                        // 隐藏绿色边框
                        v_green_border.setVisibility(GONE);
                    }

                }
            }
        }
    }


    @Override
    public void onUserVideoStatusChange(final String memUuid, HXMeetingVideoStatus videoStatus) {

        // Both error overlays are cleared on every status change for this member. Video counts as
        // on only for status On.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {

            HxLogUtils.d(TAG, "onUserVideoStatusChange,status=" + videoStatus);

            ll_net_error.setVisibility(GONE);
            ll_subscribe_fail.setVisibility(GONE);

            meetingUserInfoModel.setVideoStatus(videoStatus);
            meetingUserInfoModel.setVideoOn(videoStatus == HXMeetingVideoStatus.On);

            if (meetingUserInfoModel.isVideoOn()) {
                // Same path as initWithMemberModel's video-on branch: make sure the renderer
                // exists, subscribe with stream argument 1, then hide the avatar.
                video_view.setVisibility(VISIBLE);

                // 初始化 surfaceView 避免后面设置大小遇到空指针
                if (!isRendererInitialized) {
                    HxLogUtils.v(TAG, "重新初始化:" + meetingUserInfoModel.getUserName());
                    // EglBase将使用上下文
                    // 添加引用
                    HxMeetingActivityManager.getInstance().addEglThreadCount();

                    video_view.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
                    isRendererInitialized = true;
                }


                // 发起订阅
                isSubscribe = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().subscribe(video_view, video_view.toString(), meetingUserInfoModel.getMemUuid(), 1);
                HxLogUtils.v(TAG, "重新渲染：" + isSubscribe);
                // 隐藏头像视图
                no_video_view.setVisibility(GONE);
            } else {
                //取消订阅
                if (meetingUserInfoModel != null && HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().unSubscribe(video_view.toString(), meetingUserInfoModel.getMemUuid())) {
                    // isSubscribe is cleared only when the SDK confirms the unsubscribe.
                    isSubscribe = false;
                }

                // 移除销毁
                if (isRendererInitialized) {
                    // Releases the renderer and this tile's EGL reference while video is off; the
                    // next On status sets them up again.
                    HxMeetingActivityManager.getInstance().removeEglThreadCount();
                    video_view.release();
                    isRendererInitialized = false;
                }

                video_view.setVisibility(GONE);
                no_video_view.setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void onUserJoin(final List<String> list) {
    }

    @Override
    public void onUserLeft(final List<String> list) {
    }

    /**
     * Host, co-host, spotlight and lock changes have empty handlers here, so the role badge and
     * the lock or focus icon change only when initWithMemberModel runs again.
     */
    @Override
    public void onHostChange(String memUuid, boolean isHost, String operator) {
    }

    @Override
    public void onCoHostChange(String memUuid, boolean isCoHost, String operator) {
    }

    @Override
    public void onHostRequestStartAudio() {
    }

    @Override
    public void onHostRequestStartVideo() {
    }

    @Override
    public void onHostStopYourVideo() {
    }


    @Override
    public void onLowOrRaiseHandStatusChanged(String memUuid, boolean isRaiseHand, String operator) {
        // Stores the new hand state on the model, so a later initWithMemberModel with the same
        // model object keeps it.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memUuid)) {
            meetingUserInfoModel.setRaiseHand(isRaiseHand);
            if (isRaiseHand) {
                iv_hand.setVisibility(VISIBLE);
            } else {
                iv_hand.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onAllHandsLowered() {
    }

    @Override
    public void onLocalRecordingStatusChanged(String s, HXMeetingRecordStatus hxMeetingRecordStatus) {
        // 无意义
    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus hxMeetingRecordStatus) {
        // 无意义
    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean b) {
        // 无意义
    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean b) {
        // 无意义
    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean b) {
        // 无意义
    }

    @Override
    public void onVideoLockedChanged(String memUuid, boolean isLocked) {
    }

    @Override
    public void onLocalVideoOrderUpdated() {
        // 无意义
    }

    @Override
    public void onMutedNotification(int errorcode) {

    }

    @Override
    public void onNormalVideoActiveChanged(String s) {
        // Every tile gets this event. The matching tile shows the border only if its audio status
        // is On, and every other tile hides its own, so this callback leaves at most one tile
        // highlighted. For example, when A becomes active, A's tile shows the border and B's hides
        // it; if A is muted, A's stays hidden too.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(s) && meetingUserInfoModel.getAudioStatus() == HXMeetingAudioStatus.On) {
            v_green_border.setVisibility(VISIBLE);
            isShowGreenBorder = true;
        } else {
            v_green_border.setVisibility(GONE);
            isShowGreenBorder = false;
        }
    }

    @Override
    public void onSpotlightChanged(String s, int i, String s1) {
    }

    @Override
    public void onSpotlightFailNotification(HXMeetingFailCode hxMeetingFailCode) {
        // 无意义
    }

    @Override
    public void onLockedFailNotification(HXMeetingFailCode hxMeetingFailCode) {
        // 无意义
    }


    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean b) {
        // 无意义
    }

    @Override
    public void onPauseParticipantsActiveChanged() {
        // 无意义
    }

    @Override
    public void onVideoSendStateChanged(HXStreamSendStatus hxStreamSendStatus) {
        // 无意义
    }

    @Override
    public void onUserActiveAudioChange(List<String> list) {
        // 无意义
    }


    @Override
    public void onRecvingFrameChanged(String memid, boolean isFrameNomal) {
        // 需要注意回调的 memid 与成员变量的是否是同一人
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memid)) {
            // Normal frames hide both overlays. Abnormal frames show the network error only while
            // video is on, and always hide the subscribe-failure overlay, so the two are never
            // shown together.
            if (isFrameNomal) {
                // 隐藏网络异常视图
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
    public void onSubscribeUserFail(HXVideoSubscribeFailReason hxVideoSubscribeFailReason, String memid) {
        // Ignored when video is off. Otherwise it marks the tile unsubscribed and shows the retry
        // overlay, whose button calls resetSubscribe.
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memid) && meetingUserInfoModel.isVideoOn()) {

            isSubscribe = false;

            HxLogUtils.v(TAG, "订阅失败=" + meetingUserInfoModel.getUserName());
            ll_subscribe_fail.setVisibility(VISIBLE);
            ll_net_error.setVisibility(GONE);

        }

    }


    // 挂起回调

    @Override
    public void onStreamSuspedChanged(HXStreamSuspendReason reason, String memid) {
        // 需要注意回调的 memid 与成员变量的是否是同一人
        if (meetingUserInfoModel != null && meetingUserInfoModel.getMemUuid().equals(memid)) {
            // Active clears both overlays; any other suspend reason shows the network error, but
            // only while this member's video is on.
            if (reason == HXStreamSuspendReason.Active) {
                // 隐藏网络异常视图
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
}
