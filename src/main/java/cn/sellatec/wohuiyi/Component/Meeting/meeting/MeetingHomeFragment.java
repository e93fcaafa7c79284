package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import android.app.PictureInPictureParams;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.renderscript.Float4;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.util.Pools;
import androidx.lifecycle.ViewModelProvider;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxEnum.HXShapeType;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.ICallback.AudioCallback;
import cn.sellatec.hxsdk.ICallback.CloudRecordCallback;
import cn.sellatec.hxsdk.ICallback.GeneralSettingCallback;
import cn.sellatec.hxsdk.ICallback.InviteCallback;
import cn.sellatec.hxsdk.ICallback.LocalRecordCallback;
import cn.sellatec.hxsdk.ICallback.MediaPermissionCallback;
import cn.sellatec.hxsdk.ICallback.MeetingCallback;
import cn.sellatec.hxsdk.ICallback.SettingCallback;
import cn.sellatec.hxsdk.ICallback.ShareCallback;
import cn.sellatec.hxsdk.ICallback.ShareRenderCallback;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.ICallback.VideoCallback;
import cn.sellatec.hxsdk.ICallback.VideoSubscribeCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInfoModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.UI.HxVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.HXMiniMovieView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.adapter.HxViewPagerAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ActiveVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.BarrageChatView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.BarrageChatViewGroup;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.DriverSafeView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MeetingOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ScreenShareControlView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ShareVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.WhiteBoardOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.view.MeetingLayoutView;
import cn.sellatec.wohuiyi.Component.Meeting.view.WhiteboardVideoLayoutView;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.TouchView;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome.DrawingFillType;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardTextureView2;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.bean.BrushInfoConfig;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.utils.BrushManager;
import cn.sellatec.wohuiyi.Core.HxViewPager;
import cn.sellatec.wohuiyi.Core.roundedimageview.RoundedImageView;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.ScreenCapturerService;

public class MeetingHomeFragment extends MeetingFragment implements MeetingCallback, UserCallback, AudioCallback, VideoCallback, VideoSubscribeCallback, ShareCallback, GeneralSettingCallback, SettingCallback, CloudRecordCallback, LocalRecordCallback, MediaPermissionCallback, ShareRenderCallback, InviteCallback {

    /**
     * Handler message codes share mHandler with H_UPDATE_TIME through H_RESUME_SHARE, so every
     * code must stay distinct from the others.
     */
    private static final int H_INIT_ACTIVE = 4;
    private final List<View> views = new ArrayList<>();
    private MeetingHomeFragmentViewModel mViewModel;
    private TextView tv_wait_unread_count;
    private View root;
    private MeetingOptionBar meeting_option_bar;
    private TouchView touch_view;
    private LinearLayout layout_wait;
    private RelativeLayout layout_in_meeting;
    private WhiteboardTextureView2 white_view;
    private DriverSafeView firstView;
    private View secondView;
    private HxViewPagerAdapter hxViewPagerAdapter;
    private boolean isLandscape;
    private WhiteBoardOptionBar whiteboard_option_bar;
    private MeetingLayoutView meeting_video_view;
    private String myAvatar;
    private String myUserid;
    private HxViewPager viewPager;
    private HXMiniMovieView mMovieView;
    /**
     * This must stay declared above the width fields, because their initializers read it in
     * declaration order.
     */
    private BrushInfoConfig currBrushConfig = BrushManager.getDefaultBrushInfoConfig();
    private Float4 preARGBColor = new Float4(1.0F, 1.0F, 0.12941177F, 0.03137255F);
    private HXShapeType currentShapeType = HXShapeType.Rectangle;
    private float currentShapeWidth = currBrushConfig.getBrushWidth();
    private String currentShapeColor = "#FFFF2108";
    private DrawingFillType currentFillType = DrawingFillType.FULLY_TRANSPARENT;
    private HXShapeType currentLineType = HXShapeType.Line;
    private float currentLineWidth = currBrushConfig.getBrushWidth();
    private String currentLineColor = "#FFFF2108";
    private HXShapeType currentPenType = HXShapeType.Pen;
    private float currentPenWidth = currBrushConfig.getBrushWidth();
    private String currentPenColor = "#FFFF2108";
    private String currentBgColor = "#FFFFFFFF";
    private ScreenShareControlView screen_share_control_view;
    private boolean isWaitVideoInit = false;
    private boolean isWaitFromMeeting = false;
    /**
     * Stays true until inMeetingSuccess has loaded the rendering member list.
     */
    private boolean isFirstSubscription = true;

    public static MeetingHomeFragment newInstance() {
        return new MeetingHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        root = inflater.inflate(R.layout.fragment_meeting_home, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        HxLogUtils.i(TAG, "=============onActivityCreated==============");
        // The ViewModel is scoped to this fragment, so it survives configuration changes while the
        // fragment is retained.
        mViewModel = new ViewModelProvider(this).get(MeetingHomeFragmentViewModel.class);
        super.onActivityCreated(savedInstanceState);
        new BaseDialog(getContext());
        //注册音视频回调
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
        HXSdk.getInstance().getMeetingService().registerAudioCallback(this);
        HXSdk.getInstance().getMeetingService().registerVideoCallback(this);
        HXSdk.getInstance().getMeetingService().registerVideoSubscribeCallback(this);
        HXSdk.getInstance().getMeetingService().registerShareCallback(this);
        HXSdk.getInstance().getMeetingService().registerGeneralSettingCallback(this);
        HXSdk.getInstance().getMeetingService().registerCloudRecordCallback(this);
        HXSdk.getInstance().getMeetingService().registerLocalRecordCallback(this);
        HXSdk.getInstance().getMeetingService().registerMediaPermissionCallback(this);
        HXSdk.getInstance().getMeetingService().registerShareRenderCallback(this);
        HXSdk.getInstance().getMeetingService().registerInviteCallback(this);

        setStatusBarColor(getContext().getColor(R.color.black10));
        mViewModel.context = getContext();
        mViewModel.activity = getActivity();
        // EventBus throws if the same object is registered twice, so this must run only once per
        // instance until it is unregistered.
        EventBus.getDefault().register(this);

        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                // In the waiting room the back press is swallowed. This callback is enabled, so it
                // consumes the event and the activity's default back handling does not run either.
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InWaitingRoom) {
                    return;
                }
                mViewModel.endMeeting();
            }
        };
        // Tied to the view lifecycle, so the callback is removed when the fragment view is
        // destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While in picture-in-picture, size changes come from the PiP window. The layout and
        // isLandscape are left as they were.
        if (MeetingDataHolder.getInstance().isInPicture()) {
            return;
        }
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        meeting_option_bar.onConfigurationChanged(newConfig);
        firstView.onConfigurationChanged(newConfig);
        screen_share_control_view.onConfigurationChanged(newConfig);
        // The share control shows its own mic icon only while the option bar is hidden.
        screen_share_control_view.setShowMicIcon(!meeting_option_bar.getShowMeetingOptionBar());
        // Only a visible whiteboard is relaid out, and it keeps its current zoom state.
        if (white_board_view.getVisibility() == View.VISIBLE) {
            refreshWhiteBoardView(whiteboard_option_bar.isZoomOut());
        }

        updateMeetingViewLayoutParams(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams cl = (RelativeLayout.LayoutParams) layout_root_chat_barrage.getLayoutParams();
        // Portrait spans the full screen width and a quarter of its height. Landscape is 343dp
        // wide and half the height. For example, a 2400px-tall screen gives 600px in portrait and
        // 1200px in landscape.
        cl.width = isLandscape ? DimenUtils.dp2px(this.getContext(), 343) : DimenUtils.getScreenWidth(getContext());
        cl.height = isLandscape ? DimenUtils.getScreenHeight(getContext()) / 2 : DimenUtils.getScreenHeight(getContext()) / 4;
        cl.leftMargin = isLandscape ? DimenUtils.dp2px(this.getContext(), 74) : 0;
        cl.bottomMargin = isLandscape ? DimenUtils.dp2px(this.getContext(), 10) : DimenUtils.dp2px(this.getContext(), 84);


        layout_root_chat_barrage.setLayoutParams(cl);

        //横竖屏
        refreshShareScreenView();

    }

    /**
     * Margins are set for both orientations, so switching back never keeps stale values. Landscape
     * uses 94dp left and 70dp right. Portrait uses only an 80dp bottom margin.
     */
    private void updateMeetingViewLayoutParams(boolean isLandscape) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) meeting_video_view.getLayoutParams();
        if (isLandscape) {
            layoutParams.bottomMargin = 0;
            layoutParams.leftMargin = DimenUtils.dp2px(getContext(), 94);
            layoutParams.rightMargin = DimenUtils.dp2px(this.getContext(), 70);
        } else {
            layoutParams.bottomMargin = DimenUtils.dp2px(getContext(), 80);
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
        }
        meeting_video_view.setLayoutParams(layoutParams);
    }

    private void inMeetingSuccess() {
        HxLogUtils.d(TAG, "===========inMeetingSuccess===========");
        isWaitFromMeeting = true;
        //设置最小点击间隔
        setMinClickInterval(1000);
        if (mViewModel.gotoWaitRoomByHostDialog != null && mViewModel.gotoWaitRoomByHostDialog.isShow()) {
            mViewModel.gotoWaitRoomByHostDialog.dismiss();
        }
        // Unread-message counting is paused while the meeting UI is set up, and turned back on
        // further down.
        HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(false);
        stopWaitPreview();
        // Rotation now follows the user's system setting.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        meeting_video_view.hideConntectView();
        layout_wait.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        MeetingDataHolder.getInstance().setInMeeting(true);
        HXMeetingInfoModel meetingInfo = HXSdk.getInstance().getMeetingService().getMeetingInfo();
        // If the SDK has no meeting info yet, the holder keeps whatever uuid, theme and id it
        // already had.
        if (meetingInfo != null) {
            MeetingDataHolder.getInstance().setMeet_uuid(meetingInfo.getMeetingUuid());
            MeetingDataHolder.getInstance().setMeet_theme(meetingInfo.getMeetingTopic());
            MeetingDataHolder.getInstance().setMeet_id(meetingInfo.getMeetingId());
        }
        HXSdk.getInstance().getMeetingService().getHxSettingService().selectDefaultSpeaker();
        HXMeetingPhoneSpeakerMode currentSpeakerMode = HXSdk.getInstance().getMeetingService().getHxSettingService().getCurrentSpeakerMode();
        meeting_option_bar.updateSpearkerIcon(currentSpeakerMode);
        firstView.updateSpearkerIcon(currentSpeakerMode);
        mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        if (mViewModel.myModel != null) {
            boolean isHost = mViewModel.myModel.isHost();
            boolean isCoHost = mViewModel.myModel.isCoHost();
            MeetingDataHolder.getInstance().setHost(isHost);
            MeetingDataHolder.getInstance().setCoHost(isCoHost);
            MeetingDataHolder.getInstance().setMy_memid(mViewModel.myModel.getMemUuid());
            meeting_option_bar.setMyUser(mViewModel.myModel);
            firstView.setMyUser(mViewModel.myModel);
        }
        // -1 means not started. An earlier start time is kept, so calling this again does not
        // reset the elapsed time.
        if (mViewModel.myStartTime == -1) {
            mViewModel.myStartTime = System.currentTimeMillis();
        }
        // Starts the elapsed-time updates on the main-thread handler.
        mHandler.sendEmptyMessage(H_UPDATE_TIME);
        boolean showElapseTimeEnabled = HXSdk.getInstance().getMeetingService().getHxSettingService().isShowElapseTimeEnabled();
        meeting_option_bar.showTime(showElapseTimeEnabled);
        firstView.showTime(showElapseTimeEnabled);
        HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(true);

        List<HXMeetingUserInfoModel> allSharers = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
        // The first sharer in the list becomes the one viewed. The label carries the sharer count,
        // for example "3" with three sharers.
        if (allSharers.size() > 0) {
            mViewModel.currentLookShareUser = allSharers.get(0);
            meeting_option_bar.setCurrentShareScreenUserName(getString(R.string.switch_shares, allSharers.size()));
            startLookOtherShareScreen();
            HxLogUtils.d(TAG, "刚进会的共享状态:" + mViewModel.currentLookShareUser.getUserName() + ";getShareStatus" + mViewModel.currentLookShareUser.getShareStatus());
            // A share that is already paused on entry is paused locally right away, so rendering
            // matches the sharer's state.
            if (mViewModel.currentLookShareUser.getShareStatus() == HXMeetingShareStatus.Pause) {
                share_video_view.pauseRenderShare();
            }
        } else {
            HxLogUtils.d(TAG, "刚进会 没人共享");
        }
        mViewModel.activeId = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getActiveCurrentMemberUuid();

        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        meeting_video_view.setUserList(mViewModel.userList);

        isFirstSubscription = false;

            mViewModel.hxMeetingRecordStatus = HXSdk.getInstance().getMeetingService().getHxRecordService().getRecordingStatus();
            boolean hasLocalRecording = HXSdk.getInstance().getMeetingService().getHxRecordService().hasLocalRecording();
            HxLogUtils.e(TAG, "是否有本地录制:" + hasLocalRecording);
            // Local recording maps only to Running or None. Cloud recording keeps its full SDK
            // status.
            meeting_option_bar.updateLocalRecordStatus(hasLocalRecording ? HXMeetingRecordStatus.Running : HXMeetingRecordStatus.None);
            meeting_option_bar.updateRecordStatus(mViewModel.hxMeetingRecordStatus);
        // The agree-to-record dialog appears only to participants who are neither host nor
        // co-host. It also requires cloud recording to be running or a local recording to exist,
        // and both holder flags to be set.
        if (MeetingDataHolder.getInstance().isShowAgreeRecord()) {
            if (mViewModel.hxMeetingRecordStatus == HXMeetingRecordStatus.Running || hasLocalRecording) {
                if (!mViewModel.myModel.isHost() && !mViewModel.myModel.isCoHost()) {
                    if (MeetingDataHolder.getInstance().isShowContinueRecord()) {
                        HxMeetingActivityManager.getInstance().showAgreeRecordDialog();
                    }
                }
            }
        }

        // A screen share requested before joining is started once, then the flag is cleared so a
        // later call does not start it again.
        if (MeetingDataHolder.getInstance().isShareScreen()) {
            mViewModel.clickShareScreen(mViewModel.myModel, true);
            MeetingDataHolder.getInstance().setShareScreen(false);
        }
        mViewModel.isDidCloudRecord = HXSdk.getInstance().getMeetingService().getHxRecordService().hasCloudRecording();


        HxLogUtils.d(TAG, "===========inMeetingSuccess===========0000000000000000000000000000");

        // Runs last because it reads myModel, which is assigned above.
        initVideoPermission();


    }

    //初始化视频权限状态
    private void initVideoPermission() {
        HxLogUtils.e(TAG, "initVideoPermission=================");
        //刚进会是否需要打开视频
        boolean isHostOpenVideo = mViewModel.myModel.isHost() && MeetingDataHolder.getInstance().isHost_on_join_open_video();
        HxLogUtils.e(TAG, "isHostOpenVideo=" + isHostOpenVideo + ";isHost_on_join_open_video=" + MeetingDataHolder.getInstance().isHost_on_join_open_video());

        // A co-host counts as a member here because only isHost is checked. If the preview dialog
        // is enabled, the member's choice from the preview decides. Otherwise video opens unless
        // auto-turn-off on join is enabled. In every case, self-unmute of video must be allowed.
        boolean isMemberOpenVideo = !mViewModel.myModel.isHost() && HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfVideoAllowed() && (HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoPreviewDialogEnabled() ? MeetingDataHolder.getInstance().isMember_on_join_open_video() : !HXSdk.getInstance().getMeetingService().getHxSettingService().isAutoTurnOffVideoWhenJoinMeetingEnabled());

        HxLogUtils.e(TAG, "isMemberOpenVideo=" + isMemberOpenVideo);


        if (isHostOpenVideo || isMemberOpenVideo) {
            if (AppUtils.hasCameraPermission(getContext())) {
                HxLogUtils.d(TAG, "进会已有摄像头权限，直接打开摄像头，设置权限为1");
                // Permission 1 marks the camera as granted before video is unmuted.
                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo();
                initAudioPermission();
            } else {
                HxLogUtils.d(TAG, "进会没有摄像头权限，设置为0");
                // Permission 0 is recorded and unMuteVideo is still called. Unlike the other two
                // branches, this one does not call initAudioPermission.
                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(0);
                HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo();
            }
        } else {
            HxLogUtils.d(TAG, "进会不需要打开视频");
            initAudioPermission();

        }


    }

    private RelativeLayout root_share_screen;
    private ShareVideoView share_video_view;
    private RelativeLayout layout_root;
    private RelativeLayout root_white_board_layout;
    private TextView tv_wait_leave;
    private TextView tv_wait_meeting_status;
    private TextView tv_wait_meeting_theme;
    private TextView tv_wait_meeting_hint;
    private ImageView iv_wait_mic;
    private ImageView iv_wait_video;
    private ImageView iv_wait_virtual_bg;
    private RoundedImageView iv_wait_small_header;
    private RoundedImageView iv_wait_bg;
    private RoundedImageView iv_wait_big_header;
    private WhiteboardVideoLayoutView white_board_video;
    private HxVideoView wait_preview_video;
    private RelativeLayout white_board_view;
    private BarrageChatViewGroup layout_root_chat_barrage;
    private LinearLayout ll_wait_host_permission;
    private RelativeLayout rl_wait_chat;
    private ActiveVideoView activeVideoView;
    private GestureDetector gestureDetector;
    private boolean isWaitCloseVideo;
    private boolean isWaitMuteMic;
    private boolean isWaitSubscription;
    private static final int H_UPDATE_TIME = 1;
    private static final int H_ADD_CHAT = 2;
    private static final int H_REMOVE_CHAT = 3;
    /**
     * Permission request codes must differ from each other so results can be told apart.
     */
    private static final int CAMERA_PERMISSION_CODE = 100;
    private static final  int POST_NOTIFICATIONS_PERMISSION = 200;
    private static final int H_SHOW_FIRST_PAGE = 5;
    private static final int H_SHOW_SECOND_PAGE = 6;
    private static final int H_RESUME_SHARE = 7;
    private int screenWidth;
    private int screenHeight;
    private String TAG = "MeetingHomeFragment";
    private MediaProjectionManager mediaProjectionManager;
    private ScreenCapturerServiceConnection mServiceCapturerConnection;
    private ScreenCapturerService mScreenCapturerService;
    private class ScreenCapturerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Only the expected binder type is accepted. Any other binder leaves the current
            // service reference unchanged.
            if (service instanceof ScreenCapturerService.ScreenCapturerBinder) {
                ScreenCapturerService.ScreenCapturerBinder binder = (ScreenCapturerService.ScreenCapturerBinder) service;
                mScreenCapturerService = binder.getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service's process is lost, not on a normal unbind.
            mScreenCapturerService = null;
        }
    }

    private String currentLookWhiteId;

    int statusRecord = 0;

    /**
     * One builder is reused for every picture-in-picture parameter update.
     */
    private final PictureInPictureParams.Builder mPictureInPictureParamsBuilder =
            new PictureInPictureParams.Builder();
    private RelativeLayout wait_no_video;

    /**
     * Bound to the main looper, so all messages run on the UI thread whichever thread sends them.
     */
    private final Handler mHandler = new MyHandler(Looper.getMainLooper(), this);

    /**
     * The pool holds at most 10 views. acquire returns null when it is empty, release returns
     * false when it is full, and releasing a view already in the pool throws.
     */
    Pools.SimplePool<BarrageChatView> barrageChatViewPool = new Pools.SimplePool<>(10);

}
