/*
 * Runs the main meeting screen. It has a waiting-room panel with a camera preview, and a two-page
 * pager: page 0 is a safe-driving panel, page 1 holds the video wall, screen-share view,
 * whiteboard, option bars and a chat barrage overlay. The fragment registers itself for twelve
 * kinds of meeting-service callback in onActivityCreated and removes the same twelve in
 * onDestroyView. Meeting-status changes route to initWaitRoom, inMeetingSuccess or a teardown that
 * finishes the meeting activities. Participant, audio, video, spotlight, lock and sharing
 * callbacks keep mViewModel.userList, mViewModel.myModel and the view model's share state in step
 * with the views, often by reloading the rendering member list. UI actions flow the other way,
 * from option-bar callbacks and LiveData observers set up in initListener into service calls,
 * while timed work goes through a main-looper Handler keyed by small integer codes.
 */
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
import android.Manifest;
import android.app.ActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.Rational;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXClearWhiteBoardType;
import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEndReason;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingSharePriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatisticsWarningType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXShareWhiteboardPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXSharingStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSuspendReason;
import cn.sellatec.hxsdk.HxEnum.HXVideoSubscribeFailReason;
import cn.sellatec.hxsdk.HxEnum.HXWhiteboardAction;
import cn.sellatec.hxsdk.HxEnum.ShareStatus;
import cn.sellatec.hxsdk.MeetDataHolder;
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.Model.Request.HXMeetingParameterModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserAudioStatusModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.service.PersistentNotificationService;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.HxShareFloatWindow;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardModel;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.HxAllActivityManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.hx.hxutils.MessageConstant;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.Router.RouterTable;
import com.hx.hxutils.WindowUtils;
import com.yanzhenjie.permission.AndPermission;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.audio.WebRtcAudioRecord;

/**
 * The SDK delivers callbacks here only between the registrations in onActivityCreated and the
 * matching unregistrations in onDestroyView. Most handlers dereference views that initView found
 * in root or secondView, so they rely on the view hierarchy existing for that whole window.
 */
public class MeetingHomeFragment extends MeetingFragment implements MeetingCallback, UserCallback, AudioCallback, VideoCallback, VideoSubscribeCallback, ShareCallback, GeneralSettingCallback, SettingCallback, CloudRecordCallback, LocalRecordCallback, MediaPermissionCallback, ShareRenderCallback, InviteCallback {

    private static final int H_INIT_ACTIVE = 4;
    /**
     * Pages handed to HxViewPagerAdapter, in order: index 0 is firstView (the driving panel) and
     * index 1 is secondView (the meeting layout). The order matters because initView selects item
     * 1 and the page listener, gesture listener and switchMic all test for position 0 or 1.
     */
    private final List<View> views = new ArrayList<>();
    /**
     * Shared state for the screen: the user list, my own model, the share status, the dialogs and
     * the start time all live here. It is obtained in onActivityCreated before anything that reads
     * it runs.
     */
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
     * Default brush settings. The three tool groups below (shape, line, pen) each take their
     * starting width from this one config.
     */
    private BrushInfoConfig currBrushConfig = BrushManager.getDefaultBrushInfoConfig();
    private Float4 preARGBColor = new Float4(1.0F, 1.0F, 0.12941177F, 0.03137255F);
    /**
     * Each drawing tool keeps its own type, width and colour. The matching onChange* callback
     * re-sends that tool's colour and width before setPen, so switching back to a tool restores
     * what was last chosen for it.
     */
    private HXShapeType currentShapeType = HXShapeType.Rectangle;
    private float currentShapeWidth = currBrushConfig.getBrushWidth();
    private String currentShapeColor = "#FFFF2108";
    /**
     * The starting fill is fully transparent. onChangeShapeFill turns fill on only for
     * NO_TRANSPARENT or SEMI_TRANSPARENT.
     */
    private DrawingFillType currentFillType = DrawingFillType.FULLY_TRANSPARENT;
    private HXShapeType currentLineType = HXShapeType.Line;
    private float currentLineWidth = currBrushConfig.getBrushWidth();
    private String currentLineColor = "#FFFF2108";
    private HXShapeType currentPenType = HXShapeType.Pen;
    private float currentPenWidth = currBrushConfig.getBrushWidth();
    private String currentPenColor = "#FFFF2108";
    /**
     * Last whiteboard background colour, updated by onChangeBgColor after it is sent to the
     * whiteboard service.
     */
    private String currentBgColor = "#FFFFFFFF";
    private ScreenShareControlView screen_share_control_view;
    /**
     * Guards wait_preview_video.init so the preview renderer is set up once per start, and
     * released once in stopWaitPreview.
     */
    private boolean isWaitVideoInit = false;
    /**
     * Becomes true the first time inMeetingSuccess runs. initWaitRoom shows the "moved to the
     * waiting room by the host" dialog only when this is set, so a user who has not yet been
     * admitted does not see it.
     */
    private boolean isWaitFromMeeting = false;
    /**
     * Stays true until inMeetingSuccess has loaded the user list once. onResume reloads the list
     * only after that, so it never touches the wall before the first in-meeting setup.
     */
    private boolean isFirstSubscription = true;

    public static MeetingHomeFragment newInstance() {
        return new MeetingHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because initView looks up every waiting-room and pager view through
        // root.
        root = inflater.inflate(R.layout.fragment_meeting_home, container, false);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        HxLogUtils.i(TAG, "=============onActivityCreated==============");
        // Assigned before the super call because initListener and initData dereference mViewModel,
        // so it has to exist before either of them runs.
        mViewModel = new ViewModelProvider(this).get(MeetingHomeFragmentViewModel.class);
        super.onActivityCreated(savedInstanceState);
        new BaseDialog(getContext());
        //注册音视频回调
        HXSdk.getInstance().getMeetingService().registerMeetingCallback(this);
        // Each register call here has a matching unRegister call in onDestroyView. Until then
        // every SDK event of these kinds reaches this fragment.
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

        // Dark status bar for the meeting screen. refreshWhiteBoardView switches it to white while
        // a whiteboard is shown full screen.
        setStatusBarColor(getContext().getColor(R.color.black10));
        // The view model gets the context and activity here, before any observer or callback can
        // call into it.
        mViewModel.context = getContext();
        mViewModel.activity = getActivity();
        // The screen can open after InMeeting was already announced (the engine connects while the
        // activity starts); then no status callback comes, and the meeting is set up here.
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
            inMeetingSuccess();
        }
        // Lets onMessageEvent receive app events on the main thread. It is unregistered in
        // onDestroyView.
        EventBus.getDefault().register(this);

        // Handles back presses. In the waiting room the press is swallowed: it returns without
        // ending anything and without passing the press on. In any other state it asks the view
        // model to end the meeting. Because the callback is tied to the view lifecycle owner, it
        // is removed together with the view.
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            @Override
            public void handleOnBackPressed() {
                if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InWaitingRoom) {
                    return;
                }
                mViewModel.endMeeting();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // While picture-in-picture is active, onPictureInPictureModeChanged has set the full
        // layout to GONE. Relayout is skipped here, and isLandscape keeps its previous value until
        // the next configuration change outside that mode.
        if (MeetingDataHolder.getInstance().isInPicture()) {
            return;
        }
        // Read later by refreshWhiteBoardView, which picks its side-by-side or stacked layout from
        // this flag.
        isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;

        meeting_option_bar.onConfigurationChanged(newConfig);
        firstView.onConfigurationChanged(newConfig);
        screen_share_control_view.onConfigurationChanged(newConfig);
        // The mic icon on the share control bar is shown only while the meeting option bar is
        // hidden, so only one of the two mic controls is visible at a time.
        screen_share_control_view.setShowMicIcon(!meeting_option_bar.getShowMeetingOptionBar());
        // The whiteboard is laid out again only when it is on screen, keeping its current zoom
        // state.
        if (white_board_view.getVisibility() == View.VISIBLE) {
            refreshWhiteBoardView(whiteboard_option_bar.isZoomOut());
        }

        updateMeetingViewLayoutParams(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        RelativeLayout.LayoutParams cl = (RelativeLayout.LayoutParams) layout_root_chat_barrage.getLayoutParams();
        // Barrage box size. In landscape it is 343dp wide and half the screen height, placed 74dp
        // from the left. In portrait it spans the full width at a quarter of the height. For
        // example, a 2400px-tall portrait screen gives a 600px-high box with an 84dp bottom
        // margin.
        cl.width = isLandscape ? DimenUtils.dp2px(this.getContext(), 343) : DimenUtils.getScreenWidth(getContext());
        cl.height = isLandscape ? DimenUtils.getScreenHeight(getContext()) / 2 : DimenUtils.getScreenHeight(getContext()) / 4;
        cl.leftMargin = isLandscape ? DimenUtils.dp2px(this.getContext(), 74) : 0;
        cl.bottomMargin = isLandscape ? DimenUtils.dp2px(this.getContext(), 10) : DimenUtils.dp2px(this.getContext(), 84);


        // The layout params object is changed in place, but it is set back on the view so the
        // layout pass is requested.
        layout_root_chat_barrage.setLayoutParams(cl);

        //横竖屏
        refreshShareScreenView();

    }

    private void updateMeetingViewLayoutParams(boolean isLandscape) {
        // Landscape gives the wall 94dp on the left, 70dp on the right and no bottom margin.
        // Portrait gives it an 80dp bottom margin and no side margins. The method is called from
        // initView and on every configuration change.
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
        // Sets up the in-meeting state. It runs either from onMeetingStatusChanged(InMeeting) or
        // straight from onActivityCreated when the status is already InMeeting. The order of the
        // steps matters: the waiting-room preview is stopped before the pager appears, my own
        // model is loaded before the option bars and the permission steps use it, and the user
        // list is passed to the wall after any share view has been set up.
        HxLogUtils.d(TAG, "===========inMeetingSuccess===========");
        // Marks that the user has been in the meeting, so a later move to the waiting room shows
        // the host dialog.
        isWaitFromMeeting = true;
        //设置最小点击间隔
        setMinClickInterval(1000);
        // Closes the "moved to the waiting room" dialog if it is still open when the host admits
        // the user again.
        if (mViewModel.gotoWaitRoomByHostDialog != null && mViewModel.gotoWaitRoomByHostDialog.isShow()) {
            mViewModel.gotoWaitRoomByHostDialog.dismiss();
        }
        // New-message counting is turned off here and turned back on near the end of this method,
        // so it is off for the whole setup.
        HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(false);
        // Releases the waiting-room camera preview before the meeting views take over.
        stopWaitPreview();
        // The waiting room locks phones to portrait; inside the meeting the user's own rotation
        // setting applies again.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        meeting_video_view.hideConntectView();
        layout_wait.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        MeetingDataHolder.getInstance().setInMeeting(true);
        // Meeting id, topic and uuid are copied into the holder only when the service returns
        // meeting info.
        HXMeetingInfoModel meetingInfo = HXSdk.getInstance().getMeetingService().getMeetingInfo();
        if (meetingInfo != null) {
            MeetingDataHolder.getInstance().setMeet_uuid(meetingInfo.getMeetingUuid());
            MeetingDataHolder.getInstance().setMeet_theme(meetingInfo.getMeetingTopic());
            MeetingDataHolder.getInstance().setMeet_id(meetingInfo.getMeetingId());
        }
        // Picks the default speaker route first, then reads back the mode it ended on, so both
        // speaker icons show the actual route.
        HXSdk.getInstance().getMeetingService().getHxSettingService().selectDefaultSpeaker();
        HXMeetingPhoneSpeakerMode currentSpeakerMode = HXSdk.getInstance().getMeetingService().getHxSettingService().getCurrentSpeakerMode();
        meeting_option_bar.updateSpearkerIcon(currentSpeakerMode);
        firstView.updateSpearkerIcon(currentSpeakerMode);
        // My own participant record. Its host and co-host flags and its member id are copied into
        // the holder and both bars.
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
        // The start time is set only while it is still -1, so re-entering InMeeting, for example
        // after a waiting-room visit, keeps the original start. The timer and the end-of-meeting
        // duration both measure from this value.
        if (mViewModel.myStartTime == -1) {
            mViewModel.myStartTime = System.currentTimeMillis();
        }
        // Starts the one-second timer loop (code 1), which posts itself again in MyHandler.
        mHandler.sendEmptyMessage(H_UPDATE_TIME);
        boolean showElapseTimeEnabled = HXSdk.getInstance().getMeetingService().getHxSettingService().isShowElapseTimeEnabled();
        meeting_option_bar.showTime(showElapseTimeEnabled);
        firstView.showTime(showElapseTimeEnabled);
        HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(true);

        // If someone is already sharing when we join, the first sharer is watched at once and the
        // bar title shows how many sharers there are. A share that is already paused is shown
        // paused rather than live.
        List<HXMeetingUserInfoModel> allSharers = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
        if (allSharers.size() > 0) {
            mViewModel.currentLookShareUser = allSharers.get(0);
            meeting_option_bar.setCurrentShareScreenUserName(getString(R.string.switch_shares, allSharers.size()));
            startLookOtherShareScreen();
            HxLogUtils.d(TAG, "刚进会的共享状态:" + mViewModel.currentLookShareUser.getUserName() + ";getShareStatus" + mViewModel.currentLookShareUser.getShareStatus());
            if (mViewModel.currentLookShareUser.getShareStatus() == HXMeetingShareStatus.Pause) {
                share_video_view.pauseRenderShare();
            }
        } else {
            HxLogUtils.d(TAG, "刚进会 没人共享");
        }
        // Id of the member who is currently active; page 0 uses it to pick the speaker to show.
        mViewModel.activeId = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getActiveCurrentMemberUuid();

        // Gives the wall its first user list; later changes go through updateAllUser, addUser,
        // removeUser or setUserList.
        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        meeting_video_view.setUserList(mViewModel.userList);

        // From here on onResume may reload the user list.
        isFirstSubscription = false;

            // Cloud recording status and whether any local recording runs, both shown on the
            // option bar. A local recording maps to Running, and none maps to None.
            mViewModel.hxMeetingRecordStatus = HXSdk.getInstance().getMeetingService().getHxRecordService().getRecordingStatus();
            boolean hasLocalRecording = HXSdk.getInstance().getMeetingService().getHxRecordService().hasLocalRecording();
            HxLogUtils.e(TAG, "是否有本地录制:" + hasLocalRecording);
            meeting_option_bar.updateLocalRecordStatus(hasLocalRecording ? HXMeetingRecordStatus.Running : HXMeetingRecordStatus.None);
            meeting_option_bar.updateRecordStatus(mViewModel.hxMeetingRecordStatus);
        if (MeetingDataHolder.getInstance().isShowAgreeRecord()) {
            if (mViewModel.hxMeetingRecordStatus == HXMeetingRecordStatus.Running || hasLocalRecording) {
                if (!mViewModel.myModel.isHost() && !mViewModel.myModel.isCoHost()) {
                    if (MeetingDataHolder.getInstance().isShowContinueRecord()) {
                        HxMeetingActivityManager.getInstance().showAgreeRecordDialog();
                    }
                }
            }
        }

        // A screen share that was asked for before entering the meeting is started now, and the
        // flag is cleared so it starts only once.
        if (MeetingDataHolder.getInstance().isShareScreen()) {
            mViewModel.clickShareScreen(mViewModel.myModel, true);
            MeetingDataHolder.getInstance().setShareScreen(false);
        }
        // Seeds the cloud-record flag that goes into the end-of-meeting event;
        // onCloudRecordingStatus sets it to true again on Running.
        mViewModel.isDidCloudRecord = HXSdk.getInstance().getMeetingService().getHxRecordService().hasCloudRecording();


        HxLogUtils.d(TAG, "===========inMeetingSuccess===========0000000000000000000000000000");

        // The camera and microphone steps come last, after my own model has been loaded.
        initVideoPermission();


    }

    //初始化视频权限状态
    private void initVideoPermission() {
        // Works out whether the camera should be turned on at join, records the camera permission
        // state with the service, and then moves on to the microphone step.
        HxLogUtils.e(TAG, "initVideoPermission=================");
        //刚进会是否需要打开视频
        boolean isHostOpenVideo = mViewModel.myModel.isHost() && MeetingDataHolder.getInstance().isHost_on_join_open_video();
        HxLogUtils.e(TAG, "isHostOpenVideo=" + isHostOpenVideo + ";isHost_on_join_open_video=" + MeetingDataHolder.getInstance().isHost_on_join_open_video());

        // A non-host opens video only if participants may unmute their own video and either the
        // preview-dialog choice (when that dialog is enabled) says so or the auto-off-at-join
        // setting is off. Example: a non-host with self-video allowed, the preview dialog disabled
        // and auto-off false gives true.
        boolean isMemberOpenVideo = !mViewModel.myModel.isHost() && HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfVideoAllowed() && (HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoPreviewDialogEnabled() ? MeetingDataHolder.getInstance().isMember_on_join_open_video() : !HXSdk.getInstance().getMeetingService().getHxSettingService().isAutoTurnOffVideoWhenJoinMeetingEnabled());

        HxLogUtils.e(TAG, "isMemberOpenVideo=" + isMemberOpenVideo);


        // There are three paths. Video is wanted with camera permission: state 1, unmute, then the
        // audio step. Video is wanted without permission: state 0 and unmute. No video is wanted:
        // straight to the audio step.
        if (isHostOpenVideo || isMemberOpenVideo) {
            if (AppUtils.hasCameraPermission(getContext())) {
                HxLogUtils.d(TAG, "进会已有摄像头权限，直接打开摄像头，设置权限为1");
                // Permission states used across this class: 1 when the runtime permission is held,
                // 0 when it is not, and 2 after a runtime request has been denied.
                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo();
                initAudioPermission();
            } else {
                HxLogUtils.d(TAG, "进会没有摄像头权限，设置为0");
                // Even without camera permission, the state is recorded as 0 and unMuteVideo is
                // still called, so the service sees the permission state before the unmute
                // request.
                HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(0);
                HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo();
            }
        } else {
            HxLogUtils.d(TAG, "进会不需要打开视频");
            initAudioPermission();

        }


    }

    /**
     * Container of the remote screen-share view. It is visible only while another member's share
     * is being watched.
     */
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
    /**
     * Video strip shown next to or under the whiteboard when the whiteboard is zoomed out; it is
     * hidden when zoomed in.
     */
    private WhiteboardVideoLayoutView white_board_video;
    private HxVideoView wait_preview_video;
    private RelativeLayout white_board_view;
    /**
     * Overlay that holds the chat barrage bubbles. Its size is set in onConfigurationChanged.
     */
    private BarrageChatViewGroup layout_root_chat_barrage;
    private LinearLayout ll_wait_host_permission;
    private RelativeLayout rl_wait_chat;
    private ActiveVideoView activeVideoView;
    /**
     * Stays null until initListener creates it; dispatchTouchEvent drops events until then.
     */
    private GestureDetector gestureDetector;
    /**
     * Waiting-room toggles. isWaitCloseVideo and isWaitMuteMic mirror the waiting service's "video
     * on" and "audio on" values, negated. isWaitSubscription is true while the camera preview
     * stream is running.
     */
    private boolean isWaitCloseVideo;
    private boolean isWaitMuteMic;
    private boolean isWaitSubscription;
    /**
     * Message codes for mHandler. MyHandler switches on the literal values 1, 2, 3, 5, 6 and 7,
     * which match these constants.
     */
    private static final int H_UPDATE_TIME = 1;
    private static final int H_ADD_CHAT = 2;
    private static final int H_REMOVE_CHAT = 3;
    private static final int CAMERA_PERMISSION_CODE = 100;
    private static final  int POST_NOTIFICATIONS_PERMISSION = 200;
    private static final int H_SHOW_FIRST_PAGE = 5;
    private static final int H_SHOW_SECOND_PAGE = 6;
    private static final int H_RESUME_SHARE = 7;
    /**
     * Screen size recorded once in initView. refreshShareScreenView works from these values, not
     * the live size.
     */
    private int screenWidth;
    private int screenHeight;
    private String TAG = "MeetingHomeFragment";
    private MediaProjectionManager mediaProjectionManager;
    /**
     * Non-null only between bindScreenCapturerService and unbindScreenCapturerService, so
     * unbinding twice is a no-op.
     */
    private ScreenCapturerServiceConnection mServiceCapturerConnection;
    private ScreenCapturerService mScreenCapturerService;
    /**
     * Keeps a reference to the capture service while the binding lasts and drops it on disconnect.
     */
    private class ScreenCapturerServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The reference is taken only when the binder is the capture service's own binder
            // type; any other binder leaves the field unchanged.
            if (service instanceof ScreenCapturerService.ScreenCapturerBinder) {
                ScreenCapturerService.ScreenCapturerBinder binder = (ScreenCapturerService.ScreenCapturerBinder) service;
                mScreenCapturerService = binder.getService();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mScreenCapturerService = null;
        }
    }

    /**
     * Key of the whiteboard page on screen. Each page's key is its TextureView's toString(), so
     * the key and the view always belong together.
     */
    private String currentLookWhiteId;

    int statusRecord = 0;

    /**
     * One builder is reused for every minimize call, so settings from an earlier call stay on it.
     */
    private final PictureInPictureParams.Builder mPictureInPictureParamsBuilder =
            new PictureInPictureParams.Builder();
    private RelativeLayout wait_no_video;

    /**
     * Bound to the main looper, so every handled message runs on the UI thread and may touch
     * views. onDestroyView removes all pending messages.
     */
    private final Handler mHandler = new MyHandler(Looper.getMainLooper(), this);

    /**
     * Pool of up to 10 barrage views that obtainEmojiChatView draws from before it creates a new
     * view.
     */
    Pools.SimplePool<BarrageChatView> barrageChatViewPool = new Pools.SimplePool<>(10);


	/**
	 * 初始化麦克风权限
	 */
	private void initAudioPermission() {
		//主持人
		boolean isHostOpenAudio = false;
		// The microphone opens at join either for a host whose host-open-audio flag is set, or for
		// a non-host when self-unmute is allowed, the always-mute-on-join choice is off and
		// mute-on-entry is off. In every other case the mic stays as the join left it.
		if (mViewModel.myModel.isHost()) {
			if (MeetingDataHolder.getInstance().isHost_on_join_open_audio()) {
				isHostOpenAudio = true;
			}
		}
		HxLogUtils.i(TAG, "isHostOpenAudio=" + isHostOpenAudio + ";isHost_on_join_open_audio=" + MeetingDataHolder.getInstance().isHost_on_join_open_audio());
		//与会者是否允许自行解除静音
		boolean isParticipantsUnMuteSelfAudioAllowed = HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfAudioAllowed();
		HxLogUtils.i(TAG, "isParticipantsUnMuteSelfAudioAllowed=====" + isParticipantsUnMuteSelfAudioAllowed);
		//进入会议时自动以静音状态加入
		boolean isAlwaysMuteMicWhenJoinVoipEnabled;
		// When the video preview dialog is enabled, the member's choice in that dialog decides
		// always-mute. Otherwise the stored setting decides.
		if (HXSdk.getInstance().getMeetingService().getHxSettingService().isVideoPreviewDialogEnabled()) {
			isAlwaysMuteMicWhenJoinVoipEnabled = !MeetingDataHolder.getInstance().isMember_on_join_open_audio();
		} else {
			isAlwaysMuteMicWhenJoinVoipEnabled = HXSdk.getInstance().getMeetingService().getHxSettingService().isAlwaysMuteMicWhenJoinVoipEnabled();
		}
		HxLogUtils.i(TAG, "isAlwaysMuteMicWhenJoinVoipEnabled=====" + isAlwaysMuteMicWhenJoinVoipEnabled);
		//入会时静音
		boolean isMuteOnEntryEnable = HXSdk.getInstance().getMeetingService().getHxAudioService().isMuteOnEntryEnable();
		HxLogUtils.e(TAG, "isMuteOnEntryEnable=====" + isMuteOnEntryEnable);
		//判断是否需要打开麦克风
		if (isHostOpenAudio || (!mViewModel.myModel.isHost() && isParticipantsUnMuteSelfAudioAllowed && !isAlwaysMuteMicWhenJoinVoipEnabled && !isMuteOnEntryEnable)) {
			// Example: a non-host with self-unmute allowed, the preview dialog disabled,
			// always-mute false and mute-on-entry false opens the mic, with state 1 or 0 depending
			// on the record-audio permission.
			if (AppUtils.hasRecordAudioPermission(getContext())) {
				HxLogUtils.d(TAG, "进会已有麦克风权限，直接打开麦克风，设置权限为1");
				HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);
				HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mViewModel.myModel.getMemUuid());
			} else {
				HxLogUtils.d(TAG, "进会没有麦克风权限，设置为0");
				// Without the record-audio permission the state is recorded as 0, but unMute is
				// still requested for my member id.
				HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(0);
				HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mViewModel.myModel.getMemUuid());
			}
		} else {
			HxLogUtils.d(TAG, "进会不需要打开麦克风");
		}
	}



	/**
	 * 初始化等待室
	 */
	private void initWaitRoom() {
		// Prepares the waiting room. It runs from initView when the screen opens in the waiting
		// room and from onMeetingStatusChanged when the host moves the user back. It switches the
		// visible panel, reads the waiting-room audio and video preferences, loads the avatar,
		// starts the camera preview when wanted, and clears the meeting-side state.
		HxLogUtils.d(TAG, "===========initWaitRoom===========");
		// Longer click debounce in the waiting room, 2.5 seconds against 1 second in the meeting.
		setMinClickInterval(2500L);
		// Picture-in-picture is left first so the waiting room is shown full screen.
		HxMeetingActivityManager.getInstance().exitPipMode();
		// Tablets keep the user's rotation; phones are locked to portrait until inMeetingSuccess
		// unlocks them.
		if (AppUtils.isTablet(getContext())) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		} else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		layout_wait.setVisibility(View.VISIBLE);
		viewPager.setVisibility(View.GONE);

		mViewModel.isHasHostKey = HXSdk.getInstance().getMeetingService().isHasHostKey();

		HXSdk.getInstance().getMeetingService().getMeetingInfo();
		List<HXMeetingUserInfoModel> hostMemberList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHostMemberList("", true);
		// The "enter host key" row is shown only when this user holds a host key and no host is in
		// the meeting. A null or empty host list counts as no host.
		ll_wait_host_permission.setVisibility((mViewModel.isHasHostKey && (hostMemberList == null || hostMemberList.size() == 0)) ? View.VISIBLE : View.GONE);
		tv_wait_meeting_hint.setText(R.string.waiting_host_2_let_in);
		tv_wait_meeting_status.setText(R.string.meeting_started);
		tv_wait_meeting_status.setTextColor(getResources().getColor(R.color.Green));

		HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(true);
		// The host-moved dialog appears only for users who were in the meeting before.
		if (isWaitFromMeeting) {
			mViewModel.showMeetingGotoWaitRoomByHostDialog();
		}

		// The icons show the waiting service's preferences, which decide whether audio and video
		// start on when the user is admitted.
		isWaitMuteMic = !HXSdk.getInstance().getMeetingService().getWaitingRoomService().getWaitingToMeetingAudioOn();
		iv_wait_mic.setImageResource(isWaitMuteMic ? R.drawable.icon_waite_audio_off : R.drawable.icon_waite_audio);

		isWaitCloseVideo = !HXSdk.getInstance().getMeetingService().getWaitingRoomService().getWaitingToMeetingVideoOn();
		iv_wait_video.setImageResource(isWaitCloseVideo ? R.drawable.icon_waite_video_off : R.drawable.icon_waite_video);

		if (isWaitCloseVideo) {
			wait_no_video.setVisibility(View.VISIBLE);
			wait_preview_video.setVisibility(View.GONE);
		} else {
			wait_preview_video.setVisibility(View.VISIBLE);
			wait_no_video.setVisibility(View.GONE);
		}
		myUserid = PreferencesManager.getLoginUser(getContext()).getUser_id();
		myAvatar = PreferencesManager.getLoginUser(getContext()).getAvatar();
		// The avatar URL is the shared image base URL followed by the stored avatar path. It feeds
		// both the blurred background and the small round header.
		String url = HxContant.imageUrl + myAvatar;
		iv_wait_big_header.setNetImageBlur(getContext(), url);
		iv_wait_small_header.loadImage(url);

		// The preview starts only if it is not already running and video is wanted. Both branches
		// call startWaitPerview, which requests the camera permission itself when it is missing.
		if (!isWaitSubscription && !isWaitCloseVideo) {
			if (AppUtils.hasCameraPermission(getContext())) {
				HxLogUtils.d(TAG, "等待室一进会已有摄像头权限，直接打开摄像头，设置权限为1");
				startWaitPerview();
			} else {
				HxLogUtils.d(TAG, "等待室一进会没有摄像头权限，设置为0");
				HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(0);
				startWaitPerview();
			}
		}

		// Marks the user as out of the meeting and calls allUnSubscribe on the wall, since no
		// meeting tiles show in the waiting room.
		MeetingDataHolder.getInstance().setInMeeting(false);
		meeting_video_view.allUnSubscribe();
		// My own member id is refreshed because it is needed for the waiting-room calls that
		// follow.
		HXMeetingUserInfoModel model = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
		MeetingDataHolder.getInstance().setMy_memid(model.getMemUuid());
	}


	private void startWaitPerview() {
		// With camera permission: record state 1, initialise the renderer once with the shared EGL
		// context, and start the preview. startPerview's return value becomes isWaitSubscription,
		// so a failed start can be retried later.
		if (AppUtils.hasCameraPermission(getContext())) {
			HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
			if (!isWaitVideoInit) {
				wait_preview_video.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
				isWaitVideoInit = true;
			}
			isWaitSubscription = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().startPerview(wait_preview_video, myUserid);
		} else {
			// Without permission: show a hint toast and request CAMERA at runtime. If granted, do
			// the same setup as above. If denied, record state 2. The hint toast is hidden in both
			// cases.
			HxToast.showPermissonToast(getActivity(), R.string.camera_permission, R.string.camera_permission_c);
			AndPermission.with(this)
					.runtime().permission(Manifest.permission.CAMERA).onGranted(permission -> {
				HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
				HxToast.hidePermissonToast(R.string.camera_permission_c);
				if (!isWaitVideoInit) {
					wait_preview_video.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
					isWaitVideoInit = true;
				}
				isWaitSubscription = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().startPerview(wait_preview_video, myUserid);
			}).onDenied(permission -> {
				HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(2);
				HxToast.hidePermissonToast(R.string.camera_permission_c);
			}).start();
		}
	}


	private void stopWaitPreview() {
		// Does nothing unless a preview is running. The subscription flag is cleared only when
		// stopPerview reports success. The renderer is released whenever it was initialised,
		// whatever stopPerview returned.
		if (isWaitSubscription) {
			if (HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().stopPerview(myUserid)) {
				isWaitSubscription = false;
			}
			if (isWaitVideoInit) {
				wait_preview_video.release();
				isWaitVideoInit = false;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		HxLogUtils.i(TAG, "=============onResume==============");

		// onStop calls allUnSubscribe on the wall, so after the first in-meeting setup every
		// resume hands the wall a fresh rendering list and reloads my own model.
		if (!isFirstSubscription) {
			if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
				mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
				meeting_video_view.setUserList(mViewModel.userList);
				mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
			}
		}
		// Restarts the waiting-room preview after the fragment comes back, for example from the
		// beauty screen, if video is wanted and no preview is running.
		if (!isWaitSubscription && !isWaitCloseVideo) {
			if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InWaitingRoom) {
				startWaitPerview();
			}
		}
	}


	@Override
	public void onStop() {
		super.onStop();
		HxLogUtils.i(TAG, "=============onStop==============");
		// The wall is unsubscribed whenever the fragment stops; onResume sets the list again.
		meeting_video_view.allUnSubscribe();
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops any pending share request so a new screen does not start it.
		MeetingDataHolder.getInstance().setShareScreen(false);
		// The active view is destroyed first and then set to null further down.
		// onPictureInPictureModeChanged and the wall use it, so nothing may touch it after this.
		activeVideoView.destory();
		firstView.stopImageSwitchingAnimation();
		meeting_option_bar.onDestroy();
		meeting_video_view.allUnSubscribe();
		activeVideoView = null;
		stopWaitPreview();
		// Releases the capture service binding if a share set one up.
		unbindScreenCapturerService();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		EventBus.getDefault().unregister(this);
		// Removing all messages stops the timer loop and any pending barrage, page-switch or
		// share-resume messages, all of which touch views of this fragment.
		mHandler.removeCallbacksAndMessages(null);
		MeetingDataHolder.getInstance().clear();
		// Unregisters the same twelve callbacks registered in onActivityCreated, so SDK events
		// stop reaching this fragment.
		HXSdk.getInstance().getMeetingService().unRegisterMeetingCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterUserCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterAudioCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterVideoCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterVideoSubscribeCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterShareCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterGeneralSettingCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterCloudRecordCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterLocalRecordCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterMediaPermissionCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterShareRenderCallback(this);
		HXSdk.getInstance().getMeetingService().unRegisterInviteCallback(this);
		// Stops the persistent notification service that the updateMeetingInfo observer started.
		Intent intent = new Intent(getContext(), PersistentNotificationService.class);
		getContext().stopService(intent);
	}



	/**
	 * 各种回调逻辑
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		// Dispatches app events by code. REPLACE_WHITEBOARD_ID passes the new user's name to an
		// open whiteboard-limit dialog and enables it. The dialog is updated only if it exists.
		if (event.getMessage_code() == MessageConstant.REPLACE_WHITEBOARD_ID) {
			HXMeetingUserInfoModel model = (HXMeetingUserInfoModel) event.getMessage();
			if (mViewModel.hxWhiteboardLimitDialogBuidler != null) {
				mViewModel.hxWhiteboardLimitDialogBuidler.setUserName(model.getUserName());
				mViewModel.hxWhiteboardLimitDialogBuidler.setEnable(true);
			}
		} else if (event.getMessage_code() == MessageConstant.DESIGNATION_HOST) {
			// The chosen user is stored on the activity manager even when its dialog is not open;
			// the dialog's name is updated only when it exists.
			HxMeetingActivityManager.getInstance().designationHostModel = (HXMeetingUserInfoModel) event.getMessage();
			if (HxMeetingActivityManager.getInstance().hxDesignationHostDialogBuidler != null) {
				HxMeetingActivityManager.getInstance().hxDesignationHostDialogBuidler.setUserName(HxMeetingActivityManager.getInstance().designationHostModel.getUserName());
			}
		} else if (event.getMessage_code() == MessageConstant.SHOW_ELAPSE_TIME) {        //会议计时器
			boolean isShowElapseTimeEnabled = HXSdk.getInstance().getMeetingService().getHxSettingService().isShowElapseTimeEnabled();
			firstView.showTime(isShowElapseTimeEnabled);
			meeting_option_bar.showTime(isShowElapseTimeEnabled);
		} else if (event.getMessage_code() == MessageConstant.SHOW_NAME_ON_VIDEO) {
			// All three display-option events (names on video, hide my video, hide no-video users)
			// redraw the wall from the current userList without reloading it.
			meeting_video_view.updateAllUser(mViewModel.userList);
		} else if (event.getMessage_code() == MessageConstant.HIDE_MY_VIDEO) {
			meeting_video_view.updateAllUser(mViewModel.userList);
		} else if (event.getMessage_code() == MessageConstant.HIDE_NO_VIDEO_USER) {
			meeting_video_view.updateAllUser(mViewModel.userList);
		} else if (event.getMessage_code() == MessageConstant.BACK_MEETING_HOME) {
			// Brings this task to the front and restores the full layout in place of the mini
			// movie view.
			ActivityManager mAm = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
			mAm.moveTaskToFront(getActivity().getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
			layout_root.setVisibility(View.VISIBLE);
			mMovieView.setVisibility(View.INVISIBLE);
		} else if (event.getMessage_code() == MessageConstant.GET_MIC_PERMISSION) {
			// Runs the join-time microphone rule again when another screen asks for it.
			initAudioPermission();
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		// super.onClick runs first; when the inherited isShouldContinue flag is false afterwards,
		// the click is dropped.
		if (!isShouldContinue) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_wait_leave:
				// The activity finishes only when leaveMeeting reports success; otherwise a
				// failure toast is shown and the user stays in the waiting room.
				boolean isSuccess = HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
				if (isSuccess) {
					getActivity().finish();
					HxToast.showIconToast(getContext(), R.drawable.tips_success, getContext().getString(R.string.ops_suc));
				} else {
					HxToast.showIconToast(getContext(), R.drawable.tips_fail, getContext().getString(R.string.ops_fail));
				}
				break;
			case R.id.rl_wait_chat:
				tv_wait_unread_count.setVisibility(View.GONE);
				mViewModel.gotoWaitChat();
				break;
			case R.id.ll_wait_host_permission:
				mViewModel.showInputHostKeyDialog(getContext());
				break;
			case R.id.iv_wait_mic:
				// XOR with true flips the flag. The service stores the opposite value, "audio on",
				// which decides whether the mic is on when the user is admitted.
				isWaitMuteMic ^= true;
				HXSdk.getInstance().getMeetingService().getWaitingRoomService().setWaitingToMeetingAudioOn(!isWaitMuteMic);
				HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.ops_suc));
				iv_wait_mic.setImageResource(isWaitMuteMic ? R.drawable.icon_waite_audio_off : R.drawable.icon_waite_audio);
				break;
			case R.id.iv_wait_video:
				// Turning video on. The preview starts only if not already running. Without camera
				// permission, state 0 is recorded first and startWaitPerview then asks for the
				// permission.
				if (isWaitCloseVideo) {
					isWaitCloseVideo ^= true;
					HXSdk.getInstance().getMeetingService().getWaitingRoomService().setWaitingToMeetingVideoOn(!isWaitCloseVideo);
					iv_wait_video.setImageResource(isWaitCloseVideo ? R.drawable.icon_waite_video_off : R.drawable.icon_waite_video);
					if (AppUtils.hasCameraPermission(getContext())) {
						if (!isWaitSubscription) startWaitPerview();
						wait_no_video.setVisibility(View.GONE);
						wait_preview_video.setVisibility(View.VISIBLE);
					} else {
						HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(0);
						if (!isWaitSubscription) startWaitPerview();
						wait_no_video.setVisibility(View.GONE);
						wait_preview_video.setVisibility(View.VISIBLE);
					}
				} else {
					// Turning video off stops the camera preview and shows the placeholder panel
					// instead.
					isWaitCloseVideo ^= true;
					HXSdk.getInstance().getMeetingService().getWaitingRoomService().setWaitingToMeetingVideoOn(!isWaitCloseVideo);
					iv_wait_video.setImageResource(isWaitCloseVideo ? R.drawable.icon_waite_video_off : R.drawable.icon_waite_video);
					stopWaitPreview();
					wait_no_video.setVisibility(View.VISIBLE);
					wait_preview_video.setVisibility(View.GONE);
				}
				break;

			case R.id.iv_wait_virtual_bg:
				// The preview is stopped before navigating; onResume starts it again while still
				// in the waiting room with video wanted.
				stopWaitPreview();
				mViewModel.gotoBeauty();
				break;
		}
	}


    @Override
    protected void initView() {
        // Screen size and orientation are recorded once here. refreshShareScreenView uses the
        // recorded size for all later layouts.
        screenWidth = DimenUtils.getScreenWidth(getContext());
        screenHeight = DimenUtils.getScreenHeight(getContext());
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        //初始化活动界面
        activeVideoView = new ActiveVideoView(getContext());

        // Views of the outer layout, both the waiting-room panel and the pager.
        layout_root = root.findViewById(R.id.layout_root);
        layout_in_meeting = root.findViewById(R.id.layout_in_meeting);
        layout_wait = root.findViewById(R.id.layout_wait);
        mMovieView = root.findViewById(R.id.movie);
        viewPager = root.findViewById(R.id.viewpager);

        //layoutView
        LayoutInflater lf = getLayoutInflater();
        // Page 0 is built in code. Page 1 is inflated without a parent, so its views are found
        // through secondView, not root.
        firstView = new DriverSafeView(getContext());
        secondView = lf.inflate(R.layout.layout_meeting_second, null);
        meeting_video_view = secondView.findViewById(R.id.meeting_video_view);
        meeting_option_bar = secondView.findViewById(R.id.meeting_option_bar);
        root_share_screen = secondView.findViewById(R.id.root_share_screen);
        share_video_view = secondView.findViewById(R.id.share_video_view);
        screen_share_control_view = secondView.findViewById(R.id.screen_share_control_view);

        //设置活动视图
        meeting_video_view.setActiveVideoView(activeVideoView);

        //白板
        root_white_board_layout = secondView.findViewById(R.id.root_white_board_layout);
        white_board_view = secondView.findViewById(R.id.white_board_view);
        white_board_video = secondView.findViewById(R.id.white_board_video);
        whiteboard_option_bar = secondView.findViewById(R.id.whiteboard_option_bar);

        // Barrage container inside the meeting page. The resource id is used exactly as it stands.
        layout_root_chat_barrage = secondView.findViewById(R.id.layout_root_chat_barrage11);


        // Adapter order fixes the page indices: firstView is 0 and secondView is 1.
        views.add(firstView);
        views.add(secondView);
        //创建适配器
        hxViewPagerAdapter = new HxViewPagerAdapter(views);
        viewPager.setAdapter(hxViewPagerAdapter);
        // Opens on the meeting page. showSecondPage then posts code 6, which after 400 ms loads
        // the rendering list into the wall.
        viewPager.setCurrentItem(1);

        showSecondPage();
        iv_wait_bg = root.findViewById(R.id.iv_wait_bg);
        // Waiting-room background image.
        iv_wait_bg.setLocalImage(getContext(), R.drawable.wait_bg);

        tv_wait_meeting_theme = root.findViewById(R.id.tv_wait_meeting_theme);
        tv_wait_meeting_status = root.findViewById(R.id.tv_wait_meeting_status);
        tv_wait_meeting_hint = root.findViewById(R.id.tv_wait_meeting_hint);
        tv_wait_leave = root.findViewById(R.id.tv_wait_leave);
        rl_wait_chat = root.findViewById(R.id.rl_wait_chat);
        ll_wait_host_permission = root.findViewById(R.id.ll_wait_host_permission);
        iv_wait_mic = root.findViewById(R.id.iv_wait_mic);
        iv_wait_video = root.findViewById(R.id.iv_wait_video);
        iv_wait_virtual_bg = root.findViewById(R.id.iv_wait_virtual_bg);
        tv_wait_unread_count = root.findViewById(R.id.tv_wait_unread_count);
        wait_preview_video = root.findViewById(R.id.wait_preview_video);
        wait_no_video = root.findViewById(R.id.wait_no_video);
        iv_wait_big_header = root.findViewById(R.id.iv_wait_big_header);
        iv_wait_small_header = root.findViewById(R.id.iv_wait_small_header);


        HxLogUtils.v(TAG, "进会初始会议状态是:" + HXSdk.getInstance().getMeetingService().getMeetingStatus());
        // Only the waiting room is set up here. The in-meeting case is handled in
        // onActivityCreated, which calls inMeetingSuccess when the status is already InMeeting.
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InWaitingRoom){
            initWaitRoom();

        }else if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting){
        }

        // Used when a screen share is requested to build the capture-permission intent.
        mediaProjectionManager = (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // First layout of the wall for the starting orientation; onConfigurationChanged repeats it
        // on rotation.
        updateMeetingViewLayoutParams(isLandscape);
    }


    private void openPictureInPictureSettings() {
        // From Android 12 (S) the app's own picture-in-picture settings page is opened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 画中画设置页意图
            Intent mIntent = new Intent();
            // On Android 12 and newer, opens the system picture-in-picture settings page for this
            // package by its action string. An exception while building the intent abandons the
            // call.
            try {
                Log.e("devlog", "通过反射获取常量值");
                mIntent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS");
                mIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
            // The package data is set a second time before launching, so the intent always names
            // this app.
            mIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivity(mIntent);
        } else {
            // 如果没有直接获取应用设置界面
            Intent intent = new Intent();
            // On older versions it falls back to the app's system details page, addressed by
            // package name.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(intent);
        }
    }




    void minimize() {
        // Returns early before initView has found the movie view.
        if (mMovieView == null) {
            return;
        }

        // Rational(9, 16) asks for a portrait window, 9 wide by 16 high.
        Rational mRational = new Rational(9, 16);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The builder keeps these settings; the return value of build() here is not used. On
            // Android 12 and newer, seamless resize and automatic entry are both turned off.
            mPictureInPictureParamsBuilder.setAspectRatio(mRational).setSeamlessResizeEnabled(false).build();
            mPictureInPictureParamsBuilder.setAutoEnterEnabled(false);
        } else {
            mPictureInPictureParamsBuilder.setAspectRatio(mRational).build();
        }

        // If the window enters picture-in-picture, allUnSubscribe is called on the wall;
        // onPictureInPictureModeChanged then moves the active view into the mini movie view.
        if (getActivity().enterPictureInPictureMode(mPictureInPictureParamsBuilder.build())) {
            meeting_video_view.allUnSubscribe();
        } else {
            // On failure, a device that supports picture-in-picture gets a dialog that leads to
            // the settings page; any other device gets a toast.
            if (AppUtils.isPipSupported(getContext())) {
                HxAlertDialog.Builder alert = new HxAlertDialog.Builder(getContext());
                alert.setSubTitle(R.string.no_min_meeting_authority)
                        .setShowCheckIcon(false)
                        .setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
                            @Override
                            public void onPositiveClick(boolean isChecked, DialogInterface dialog, int which) {
                                openPictureInPictureSettings();
                            }
                        });
                alert.show();
            } else {
                HxToast.showIconToast(getContext(), R.drawable.tips_fail, getString(R.string.device_nonot_min));
            }
        }
    }


    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // The holder flag is read by onConfigurationChanged and onSpotlightChanged to pick the
        // small-window behaviour.
        MeetingDataHolder.getInstance().setInPicture(isInPictureInPictureMode);
        // The event is posted on entering and on leaving picture-in-picture.
        EventBus.getDefault().post(new MessageEvent(MessageConstant.EXIT_PICTURE_MODE));
        if (isInPictureInPictureMode) {
            layout_root.setVisibility(View.GONE);
            mMovieView.setVisibility(View.VISIBLE);
            // The active speaker's view is refreshed and then placed in the mini movie view, which
            // is the only content shown in the small window.
            activeVideoView.refreshVideoView();
            mMovieView.addActiveView(activeVideoView);
        } else {
            // On leaving, the full layout returns and the mini movie view gives up its child
            // views.
            layout_root.setVisibility(View.VISIBLE);
            mMovieView.setVisibility(View.INVISIBLE);
            mMovieView.removeAllView();
        }

    }


    /**
     * Passes touches to the gesture detector, which finds single taps. Touches are dropped while
     * the detector is null.
     */
    public void dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }
    }


    /**
     * 显示第一页
     */
    private void showFirstPage() {
        //更新驾驶模式麦克风图标
        firstView.updateDriverMicIcon(mViewModel.myModel);
        // Page 0 shows the speaker animation right away. Code 5, posted after 500 ms, calls
        // allUnSubscribe on the wall, picks the active speaker and turns my own video off.
        firstView.startImageSwitchingAnimation();

        HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.enable_safe_driving_mode));
        Message msg = Message.obtain();
        // The literal 5 matches H_SHOW_FIRST_PAGE.
        msg.what = 5;
        mHandler.sendMessageDelayed(msg, 500);
    }


    private void showSecondPage() {
        //停止上下切换动画
        firstView.stopImageSwitchingAnimation();

        //直接切换到会话流程，延时0.4秒防止闪屏

        Message msg = Message.obtain();
        // The literal 6 matches H_SHOW_SECOND_PAGE; MyHandler reloads the rendering list into the
        // wall.
        msg.what = 6;
        mHandler.sendMessageDelayed(msg, 400);


    }



    /**
     * 麦克风切换
     */
    public void switchMic() {

        // Returns before anything else when my own model has not been loaded yet.
        if (mViewModel.myModel == null) {
            return;
        }
        //切换麦克风
        if (mViewModel.myModel != null && mViewModel.myModel.getAudioType() == HXMeetingAudioType.Voip) {

            if (mViewModel.myModel.isAudioOn()) {
                //点击关闭麦克风
                mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().mute(mViewModel.myModel.getMemUuid()));
            } else {
                if (!mViewModel.myModel.isHost() && !mViewModel.myModel.isCoHost() && !HXSdk.getInstance().getMeetingService().getHxAudioService().canUnMuteBySelf()) {
                    HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getString(R.string.host_unallow_u_unmute_prompt));
                } else {
                    if (AppUtils.hasRecordAudioPermission(getContext())) {
                        HxLogUtils.d(TAG, "点击打开麦克风,已有麦克风权限，直接打开麦克风，设置权限为1,当前权限是：" + MeetDataHolder.getInstance().getAudioType());

                        // The holder caches the last permission state sent, so the service is told
                        // only when the state changes, here to 1.
                        if (MeetDataHolder.getInstance().getAudioType() != 1) {
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);
                        }
                        mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mViewModel.myModel.getMemUuid()));
                    } else {
                        HxLogUtils.d(TAG, "点击打开麦克风,没有麦克风权限，设置权限为0,当前权限是：" + MeetDataHolder.getInstance().getAudioType());
                        // Without record-audio permission the state becomes 0 (sent only on
                        // change), and unMute is still requested.
                        if (MeetDataHolder.getInstance().getAudioType() != 0) {
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(0);
                        }
                        mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mViewModel.myModel.getMemUuid()));
                    }
                }
            }

        } else {
            // Not on VoIP audio: the user is connected to phone audio. On page 0 a confirmation
            // dialog comes first; on page 1 audio connects directly.
            if (mViewModel.myModel != null) {
                if (viewPager.getCurrentItem() == 0) {
                    HxAlertDialog.Builder dialog = new HxAlertDialog.Builder(getContext());
                    dialog.setTitle(R.string.connect_audio)
                            .setSubTitle(R.string.connect_audio_text_m)
                            .setShowCheckIcon(false)
                            .setNegativeButton(R.string.cancel)
                            .setPositiveButton(R.string.connect_with_phone_audio, new HxAlertDialog.Builder.OnResultPositiveListener() {
                                @Override
                                public void onPositiveClick(boolean isChecked, DialogInterface dialogInterface, int which) {
                                    mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().connectAudio());
                                }
                            });
                    dialog.show();
                } else {
                    mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().connectAudio());
                }
            }
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Request code 200 is the one the updateMeetingInfo observer uses for POST_NOTIFICATIONS.
        // When that request returns, the persistent notification service is started in the
        // foreground.
        if (requestCode == 200) {
            Intent intent = new Intent(getContext(), PersistentNotificationService.class);
            ContextCompat.startForegroundService(getContext(), intent);
            Log.e("devlog", "=====startForegroundService");
        }
    }


    /**
     * Reacts to page changes only while safe-driving mode is on. Page 0 starts the driving panel
     * and page 1 brings back the meeting wall.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // The setting is read on every page change, so turning safe-driving mode on or off
            // takes effect on the next swipe.
            boolean safeDrivingModeEnable = HXSdk.getInstance().getMeetingService().getHxSettingService().isSafeDrivingModeEnable();
            if(safeDrivingModeEnable){
                if (position==0){
                    showFirstPage();
                }else {
                    showSecondPage();
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }


    @Override
    protected void initListener(){
        // The detector is created here, so touches forwarded before initListener runs are dropped.
        gestureDetector = new GestureDetector(new GestureDetectorListener());
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        tv_wait_leave.setOnClickListener(this);
        rl_wait_chat.setOnClickListener(this);
        ll_wait_host_permission.setOnClickListener(this);
        iv_wait_mic.setOnClickListener(this);
        iv_wait_video.setOnClickListener(this);
        iv_wait_virtual_bg.setOnClickListener(this);
        // When the view model reports updated meeting info, the persistent notification service is
        // started in the foreground. If notification permission is missing it is requested first
        // with code 200, and onRequestPermissionsResult then starts the service.
        mViewModel.updateMeetingInfo().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean) {
                    Log.e("miki","updateMeetingInfo================");
                    if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                        // 动态申请权限
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.POST_NOTIFICATIONS}, 200);
                        Log.e("miki","requestPermissions POST_NOTIFICATIONS");
                    }else {
                        Intent serviceIntent = new Intent(getContext(), PersistentNotificationService.class);
                        ContextCompat.startForegroundService(getContext(), serviceIntent);
                        Log.e("miki","startForegroundService");
                    }
                }

            }
        });
        // Both bars point their arrow the same way while the meeting-info popup is shown or
        // hidden.
        mViewModel.getIsShowMeetingInfoPop().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                meeting_option_bar.updateArrowIcon(aBoolean);
                firstView.updateArrowIcon(aBoolean);
            }
        });
        // After a speaker change the mode is read back from the setting service so both icons show
        // the active route.
        mViewModel.updateSpeaker().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    HXMeetingPhoneSpeakerMode currentSpeakerMode = HXSdk.getInstance().getMeetingService().getHxSettingService().getCurrentSpeakerMode();
                    meeting_option_bar.updateSpearkerIcon(currentSpeakerMode);
                    firstView.updateSpearkerIcon(currentSpeakerMode);
                }


            }
        });
        // A true value from the view model triggers the picture-in-picture flow.
        mViewModel.updateMiniVideo().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    minimize();
                }
            }
        });

        // The wall and the option bar both take the view model's current isShowMeetingOptionBar
        // value, not the argument. An open whiteboard is laid out again for the new bar state.
        mViewModel.updateShowMeetingOptionBar().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                meeting_video_view.setShowMeetingOptionBar(mViewModel.isShowMeetingOptionBar.getValue());
                meeting_option_bar.setShowMeetingOptionBar(mViewModel.isShowMeetingOptionBar.getValue());
                if (white_board_view.getVisibility()==View.VISIBLE){
                    refreshWhiteBoardView( whiteboard_option_bar.isZoomOut());
                }
            }
        });
        // -1 means no change. Any other value applies the current view type, and the tile count is
        // applied only for the grid type.
        mViewModel.updateViewType().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {//currentViewType 和currentNumber发生改变
                if(integer!=-1){
                    meeting_video_view.setMyMeetingVideoType(mViewModel.currentViewType);
                    if(mViewModel.currentViewType==MyMeetingVideoType.grid){
                        meeting_video_view.setNumber(mViewModel.currentNumber);
                    }
                }
            }
        });
        // Share and whiteboard state codes from the view model: 0 opens the whiteboard, -1 leaves
        // it, 1 requests a screen share, 3 leaves another member's share, 4 returns to it, and 5
        // switches to the chosen sharer. Other values do nothing.
        mViewModel.getIsShareing().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.e("miki","是否显示白板："+integer+";是否显示状态栏"+meeting_option_bar.getShowMeetingOptionBar());
                if (integer==0){//开启白板共享
                    // While the whiteboard is open, pager swiping is off and the wall is
                    // unsubscribed and hidden; case -1 turns swiping back on.
                    viewPager.setScanScroll(false);
                    root_white_board_layout.setVisibility(View.VISIBLE);
                    meeting_video_view.allUnSubscribe();
                    meeting_video_view.setVisibility(View.GONE);
                    // The first open creates page 1. Later opens reuse the page whose key equals
                    // currentLookWhiteId, until onClickEndShare empties the list.
                    if(mViewModel.whiteboardModelList.size()==0){
                        white_view = new WhiteboardTextureView2(getContext());
                        WhiteboardModel whiteboardModel = new WhiteboardModel();
                        whiteboardModel.setName(getString(R.string.certain_page,1));
                        // The page key is the TextureView's toString(); currentLookWhiteId and
                        // onChangePage find pages by this value.
                        whiteboardModel.setKey(white_view.toString());
                        whiteboardModel.setTextureView(white_view);
                        mViewModel.whiteboardModelList.add(whiteboardModel);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Every page is sized to the full screen; refreshWhiteBoardView then sizes
                        // the container around it.
                        layoutParams.width = DimenUtils.getScreenWidth(getContext());
                        layoutParams.height = DimenUtils.getScreenHeight(getContext());
                        white_view.setLayoutParams(layoutParams);
                        currentLookWhiteId = white_view.toString();
                        Log.e("miki","创建新的白板================");
                        white_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                            @Override
                            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                                Log.e("miki","1============================onSurfaceTextureAvailable==========");
                                Surface mSurface = new Surface(surface);
                                // When the texture is ready, the page that owns this view is found
                                // and its canvas is created with the surface size. hasCanvas is
                                // set only when startWhiteBoardShare succeeds, so a failed start
                                // is tried again on the next availability. The SDK's Create event
                                // later reaches onCanvasChanged, which opens the canvas on this
                                // view.
                                for (WhiteboardModel model:mViewModel.whiteboardModelList) {
                                    if (model.getTextureView()==white_view){
                                        if(!model.isHasCanvas()){
                                            HxLogUtils.i(TAG,"创建画板:"+model.getName());
                                            //创建画板
                                            if(HXSdk.getInstance().getMeetingService().getHxShareService().startWhiteBoardShare(model.getName(),width,height)){
                                                model.setHasCanvas(true);
                                            }
                                        }else {
                                            Log.e("miki","直接绑定画板:"+model.getName());

                                        }

                                    }
                                }
                                mSurface.release();
                            }

                            @Override
                            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                            }

                            @Override
                            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

                                // Returning false tells TextureView not to release the
                                // SurfaceTexture itself when the view is detached.
                                return false;
                            }

                            @Override
                            public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                            }
                        });
                    }else {
                        Log.e("miki","使用旧的白板================");
                        for (WhiteboardModel model:mViewModel.whiteboardModelList) {
                            if (model.getKey().equals(currentLookWhiteId)){
                                white_view = model.getTextureView();
                            }
                        }
                    }
                    // Only one page is attached at a time: the container is emptied before the
                    // chosen page is added.
                    white_board_view.removeAllViews();
                    white_board_view.addView(white_view);

                    // The layout follows the bar's zoom state, and the meeting option bar is shown
                    // only when zoomed out. The whiteboard bar then gets my mic state, has undo
                    // and redo disabled, is given permission, and receives the page list.
                    boolean zoomOut = whiteboard_option_bar.isZoomOut();
                    refreshWhiteBoardView(zoomOut);
                    meeting_option_bar.setShowMeetingOptionBar(zoomOut);
                    whiteboard_option_bar.updateMicIcon(mViewModel.myModel);
                    whiteboard_option_bar.setStepEnable(false,false);
                    whiteboard_option_bar.changePermission(true);
                    whiteboard_option_bar.setWhiteBoardList(mViewModel.whiteboardModelList);
                }else if (integer==-1){//离开白板
                    viewPager.setScanScroll(true);
                    root_white_board_layout.setVisibility(View.GONE);
                    meeting_video_view.setVisibility(View.VISIBLE);
                    // Re-applies the option bar's current visibility so the wall's layout matches
                    // it.
                    meeting_option_bar.setShowMeetingOptionBar(meeting_option_bar.getShowMeetingOptionBar());
                }else if (integer==1){//申请屏幕共享
                    // The capture service is bound before asking for screen capture. The user's
                    // answer comes back in onActivityResult with request code 2.
                    bindScreenCapturerService();
                    Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
                    startActivityForResult(captureIntent, 2);
                }else if (integer==3){//点击离开共享
                    HxLogUtils.v(TAG,"点击离开共享");
                    // The share status becomes LeaveOtherShareScreen, which
                    // OnEnableFocusModeChanged and onSharingStatus check before showing shares
                    // again. The share stops rendering and the wall comes back.
                    mViewModel.currentShareStatus = ShareStatus.LeaveOtherShareScreen;

                    meeting_video_view.setShareStatus(ShareStatus.LeaveOtherShareScreen);

                    root_share_screen.setVisibility(View.GONE);
                    share_video_view.stopRenderShare();
                    meeting_video_view.setVisibility(View.VISIBLE);
                    meeting_video_view.updateAllUser(mViewModel.userList);
                }else if (integer==4) {//点击回到共享
                    // Returning to the share re-runs startLookOtherShareScreen for the same sharer
                    // and shows it paused if that sharer has paused.
                    HxLogUtils.v(TAG,"点击回到共享,重新订阅："+mViewModel.currentLookShareUser.getUserName()+"getShareStatus="+mViewModel.currentLookShareUser.getShareStatus());
                    startLookOtherShareScreen();
                    if (mViewModel.currentLookShareUser.getShareStatus() == HXMeetingShareStatus.Pause){
                        share_video_view.pauseRenderShare();
                    }
                }else if (integer==5){//点击切换共享
                    HxLogUtils.v(TAG,"点击切换共享");
                    meeting_option_bar.setCurrentShareScreenUserAvatar(mViewModel.currentLookShareUser.getUserAvatar());
                    // The service is pointed at the chosen sharer. The user is then read again
                    // from the participant service so its pause state is current. If the lookup
                    // returns null, rendering is left as it was.
                    HXSdk.getInstance().getMeetingService().getHxShareRenderService().setViewSharingSource(mViewModel.currentLookShareUser.getMemUuid());
                    mViewModel.currentLookShareUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(mViewModel.currentLookShareUser.getMemUuid());

                    if (mViewModel.currentLookShareUser != null){
                        HxLogUtils.v(TAG,"mViewModel.currentLookShareUser="+mViewModel.currentLookShareUser.getUserName()+";"+mViewModel.currentLookShareUser.getShareStatus());
                        if(mViewModel.currentLookShareUser.getShareStatus() == HXMeetingShareStatus.Pause){
                            share_video_view.pauseRenderShare();
                        }else {
                            share_video_view.resumeRenderShare();
                        }
                    }

                }
            }
        });
        // The driving panel's buttons map onto the same actions as the option bar: mic toggle,
        // speaker change, end meeting and meeting info.
        firstView.setCallBack(new DriverSafeView.DriverSafeCallBack() {
            @Override
            public void onClickMic() {
                switchMic();
            }

            @Override
            public void onClickSpeaker() {
                mViewModel.changeSpeaker();
            }

            @Override
            public void onClickEnd() {
                mViewModel.endMeeting();
            }

            @Override
            public void onClickMeetingId() {
                mViewModel.gotoMeetingInfo();
            }
        });
        screen_share_control_view.setCallBack(new ScreenShareControlView.DriverSafeCallBack() {
            @Override
            public void onClickMic() {
                switchMic();
            }

            @Override
            public void onStopShare() {
                // Stopping the share here ends in onSharingStatus(SendEnd), which restores the
                // wall or another sharer.
                boolean result = HXSdk.getInstance().getMeetingService().getHxShareService().stopShare();
            }

            @Override
            public void onShareAudio(boolean isChecked) {
                setShareAudio(isChecked);
            }
        });
        meeting_option_bar.setCallBack(new MeetingOptionBar.MeetingOptionBarCallBack() {
            @Override
            public void onClickCurrentShareScreen() {
                mViewModel.showShareListDialog();
            }

            @Override
            public void onChatNofication(HXMeetingChatModel model) {
                // Each chat notification becomes a code 2 message; MyHandler adds a bubble and
                // removes it 4 seconds later.
                mHandler.sendMessage(getBarrageMessage(model));
            }

            @Override
            public void onWaitUnreadCount() {
                // The waiting-room unread badge is hidden at 0 and otherwise shows the service's
                // count.
                int count = HXSdk.getInstance().getMeetingService().getHxChatService().getNewMessageNumber();
                if(count==0){
                    tv_wait_unread_count.setVisibility(View.GONE);
                }else {
                    tv_wait_unread_count.setVisibility(View.VISIBLE);
                    tv_wait_unread_count.setText(String.valueOf(count));
                }
            }

            @Override
            public void onClickSpeaker() {
                mViewModel.changeSpeaker();
            }

            @Override
            public void onClickMic() {
                switchMic();
            }

            @Override
            public void onClickVideo() {
                if(mViewModel.myModel!=null&&mViewModel.myModel.getVideoStatus()== HXMeetingVideoStatus.On){//1、判断点击更改的状态
                    mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().muteVideo());
                }else {
                    if(mViewModel.myModel==null){
                        return;
                    }
                    //2、参会者权限判断---看参会者是否可打开摄像头
                    if(!HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfVideoAllowed()&&!mViewModel.myModel.isHost()&&!mViewModel.myModel.isCoHost()) {
                        HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getString(R.string.host_unallow_u_video_on_prompt));
                        return;
                    }
                    //3、参会者权限判断--看参会者摄像头权限是否存在
                    if(AppUtils.hasCameraPermission(getContext())){
                        //4、设置摄像头权限
                        HxLogUtils.d(TAG, "点击打开视频,已有摄像头权限，直接打开摄像头，设置权限为1,当前权限是："+MeetDataHolder.getInstance().getVideoType());
                        if (MeetDataHolder.getInstance().getVideoType()!=1){//防止重复设置
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                        }
                        //5、设置视频状态开
                        mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo());
                    }else {
                        //4、设置摄像头权限
                        HxLogUtils.d(TAG, "点击打开视频,没有摄像头权限，设置权限为0,当前权限是："+MeetDataHolder.getInstance().getVideoType());
                        // Without camera permission the state becomes 0, sent only on change, and
                        // unMuteVideo is still called, but its result is not shown.
                        if (MeetDataHolder.getInstance().getVideoType()!=0){//防止重复设置
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(0);
                        }
                        //5、打开摄像头
                        HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo();
                    }
                }
            }

            @Override
            public void onClickContact() {
                mViewModel.gotoContact();
            }

            @Override
            public void onClickMore() {
                mViewModel.showMoreDialog();
            }

            @Override
            public void onClickShare() {
                // While my own screen share runs, the share button stops it; otherwise it opens
                // the share menu.
                if (mViewModel.currentShareStatus == ShareStatus.SelfShareScreening){
                    HXSdk.getInstance().getMeetingService().getHxShareService().stopShare();
                }else{
                    mViewModel.showSharePop();
                }
            }

            @Override
            public void onClickEnd() {
                mViewModel.endMeeting();
            }

            @Override
            public void onClickMeetingId() {
                mViewModel.gotoMeetingInfo();
            }

            @Override
            public void onOnlyShowEmoji() {

            }

            @Override
            public void onClickLowerMyHand() {
                mViewModel.lowerMyHand(true);
            }

            @Override
            public void onClickHandList() {
                mViewModel.gotoHandList();
            }

            @Override
            public void onClickWaitList() {
                mViewModel.gotoWaitList();
            }

            @Override
            public void onClickWaitAccess() {
                mViewModel.allWaitAccess();
            }

            @Override
            public void pauseCloudRecord() {
                HXSdk.getInstance().getMeetingService().getHxRecordService().pauseRecording();
            }

            @Override
            public void restartCloudRecord() {
                HXSdk.getInstance().getMeetingService().getHxRecordService().resumeRecording();
            }

            @Override
            public void stopCloudRecord() {
                HXSdk.getInstance().getMeetingService().getHxRecordService().stopRecording();
            }
        });
        whiteboard_option_bar.setCallBack(new WhiteBoardOptionBar.WhiteBoardOptionCallBack() {
            @Override
            public void onChangePage(String key) {

                // Switches to the page whose key matches. If none matches, white_view keeps its
                // current page, which is added back into the emptied container.
                for (WhiteboardModel model:mViewModel.whiteboardModelList) {
                    if (model.getKey().equals(key)){
                        white_view = model.getTextureView();
                    }
                }
                white_board_view.removeAllViews();
                white_board_view.addView(white_view);
            }

            @Override
            public void onAddNewPage(WhiteboardModel model) {
                // A new page gets a fresh TextureView. Its key and currentLookWhiteId are both set
                // from that view, so the new page becomes the current one.
                white_view = new WhiteboardTextureView2(getContext());
                model.setKey(white_view.toString());
                model.setTextureView(white_view);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = DimenUtils.getScreenWidth(getContext());
                layoutParams.height = DimenUtils.getScreenHeight(getContext());
                white_view.setLayoutParams(layoutParams);
                currentLookWhiteId = white_view.toString();
                Log.e("miki","======创建新的白板================");
                white_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                    @Override
                    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                        Log.e("miki","222================onSurfaceTextureAvailable==========");
                        Surface mSurface = new Surface(surface);
                        for (WhiteboardModel model:mViewModel.whiteboardModelList) {
                            if (model.getTextureView()==white_view){
                            }
                        }
                        mSurface.release();
                    }

                    @Override
                    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

                    }

                    @Override
                    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                        return false;
                    }

                    @Override
                    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

                    }
                });
                // The new page replaces whatever page was shown.
                white_board_view.removeAllViews();
                white_board_view.addView(white_view);
            }



            @Override
            public void onChangeCanDraw(boolean canDraw) {
                // Drawing can be turned on or off on the current page only.
                white_view.setCanDraw(canDraw);
            }

            @Override
            public void onClickZoom(boolean isZoomOut) {
                // Zooming out shows the option bar and the video strip, and turns drawing on.
                // Zooming in hides both and leaves drawing as it was.
                meeting_option_bar.setShowMeetingOptionBar(isZoomOut);
                refreshWhiteBoardView(isZoomOut);
                if (isZoomOut) {
                    white_view.setCanDraw(isZoomOut);
                }

            }

            @Override
            public void gotoCollaborativeMembers() {
                mViewModel.gotoCollaborativeMembers(getContext());
            }

            @Override
            public void gotoWhiteBoardPermissionSettings() {
                mViewModel.gotoWhiteBoardPermissionSettings(getContext());
            }

            @Override
            public void onChangeScaleSize(int size) {
                Log.e("miki","onChangeScaleSize="+size);
                // Scale index to factor: 0 gives 0.5, 1 gives 1, 2 gives 2 and 3 gives 4. Any
                // other index leaves the scale unchanged.
                if(size==0){
                    white_view.setScaleFactor(0.5f);
                }else if(size==1){
                    white_view.setScaleFactor(1f);
                }else if(size==2){
                    white_view.setScaleFactor(2f);
                }else if(size==3){
                    white_view.setScaleFactor(4f);
                }
            }

            @Override
            public void onChangeBgColor(String color) {
                currentBgColor = color;
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setBackColor(color);
            }

            @Override
            public void onClickLeaveWhiteBoard() {
                // Leaving only hides the whiteboard and keeps its pages. Ending also empties the
                // page list, so the next open creates a new page 1.
                mViewModel.setIsShareing(-1);
            }

            @Override
            public void onClickEndShare() {
                mViewModel.whiteboardModelList.clear();
                mViewModel.setIsShareing(-1);
            }

            @Override
            public void onClickAllComments() {

            }

            @Override
            public void onClickMyComments() {
                // Clears annotations with the MasteAll type, named as it stands in the SDK enum.
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().clear(HXClearWhiteBoardType.MasteAll);
                Log.e("miki","清除我自己的注释："+result);
            }

            @Override
            public void onClickNextStep() {
                // Redo and undo turn the eraser flag off on the view.
                white_view.isEraser = false;
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().redo();
                Log.e("miki","下一步:"+result);
            }

            @Override
            public void onClickPreviousStep() {
                white_view.isEraser = false;
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().undo();
                Log.e("miki","上一步:"+result);
            }

            @Override
            public void onChangePen(HXShapeType type) {
                // Choosing a pen sends that tool's stored colour and width before selecting it, so
                // it draws with its own settings, not the previous tool's.
                white_view.isEraser = false;
                currentPenType = type;
                Log.e("miki","-----------onChangePen:"+currentPenType);
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentPenColor);
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawWidth(currentPenWidth);
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setPen(currentPenType);
                Log.e("miki","设置笔:"+result);
            }

            @Override
            public void onChangePenColor(String color) {
                // Colour and width changes are stored per tool and sent right away to the
                // whiteboard service.
                currentPenColor = color;
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentPenColor);
                Log.e("miki","-----------onChangePenColor:"+color);
            }

            @Override
            public void onChangePenWidth(float width) {
                currentPenWidth = width;
                Log.e("miki","-----------onChangePenWidth:"+width);
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawWidth(width);
            }

            @Override
            public void onChangeLine(HXShapeType type) {

                // Line tools work like pens but keep their own colour and width fields.
                white_view.isEraser = false;
                currentLineType = type;
                Log.e("miki","-----------onChangeLine:"+currentLineType);
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentLineColor);
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawWidth(currentLineWidth);
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setPen(currentLineType);
                Log.e("miki","设置线段:"+result);

            }

            @Override
            public void onChangeLineWidth(float width) {
                currentLineWidth = width;
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawWidth(currentLineWidth);
            }

            @Override
            public void onChangeLineColor(String color) {
                currentLineColor = color;
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentLineColor);
                Log.e("miki","-----------onChangeLineColor:"+color);

            }

            @Override
            public void onChangeShape(HXShapeType type) {
                // Shapes use their own colour and width, and the colour may already include the
                // translucency added for semi-transparent fill.
                white_view.isEraser = false;
                currentShapeType = type;
                Log.e("miki","-----------onChangeShape:"+type);
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentShapeColor);
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawWidth(currentShapeWidth);
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setPen(currentShapeType);
                Log.e("miki","设置形状:"+result);
            }

            @Override
            public void onChangeShapeWidth(float width) {
                currentShapeWidth = width;
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawWidth(currentShapeWidth);
                Log.e("miki","设置形状宽度:"+result);
            }

            @Override
            public void onChangeShapeColor(String color) {
                currentShapeColor = color;
                // With semi-transparent fill, the chosen colour is run through
                // BrushManager.getTranslucencyColor before it is stored and sent.
                if(currentFillType == DrawingFillType.SEMI_TRANSPARENT){
                    currentShapeColor = BrushManager.getTranslucencyColor(currentShapeColor);
                }
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentShapeColor);
                Log.e("miki","-----------onChangeShapeColor:"+color);
            }

            @Override
            public void onChangeShapeFill(DrawingFillType fillType) {
                currentFillType = fillType;
                // Fill is on for NO_TRANSPARENT and SEMI_TRANSPARENT and off for every other type.
                // The semi type also changes the stored shape colour through BrushManager.
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawFill(fillType == DrawingFillType.NO_TRANSPARENT || fillType == DrawingFillType.SEMI_TRANSPARENT);
                if(fillType == DrawingFillType.SEMI_TRANSPARENT){
                    currentShapeColor = BrushManager.getTranslucencyColor(currentShapeColor);
                }
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentShapeColor);
            }

            @Override
            public void onClickSelect() {
                // Selects the move-and-select tool in the whiteboard service.
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setPen(HXShapeType.SelectMove);
            }

            @Override
            public void onClickEraser() {
                // The eraser is chosen in the service first; the view's isEraser flag is then set
                // so the view knows to erase.
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setPen(HXShapeType.Eraser);
                Log.e("miki","设置橡皮:"+result);
                white_view.isEraser = true;
            }




            @Override
            public void onSwitchMic() {
                switchMic();
            }
        });

        // Among the floating share window's callbacks, only ending the share and the share-audio
        // switch have bodies.
        HxShareFloatWindow.getInstance().setCallBack(new HxShareFloatWindow.ShareScreenOptionCallBack() {
            @Override
            public void onClickEndShare() {
                boolean result = HXSdk.getInstance().getMeetingService().getHxShareService().stopShare();
            }

            @Override
            public void onShareAudio(boolean isChecked) {
                setShareAudio(isChecked);
            }

            @Override
            public void onClickAllComments() {

            }

            @Override
            public void onClickMyComments() {

            }

            @Override
            public void onClickNextStep() {

            }

            @Override
            public void onClickPreviousStep() {

            }

            @Override
            public void onChangePen(int type) {

            }

            @Override
            public void onChangePenWidth(float width) {

            }

            @Override
            public void onChangePenColor(float red, float green, float blue, float alpha) {

            }

            @Override
            public void onChangeLine(int type) {

            }

            @Override
            public void onChangeLineWidth(float width) {

            }

            @Override
            public void onChangeLineColor(float red, float green, float blue, float alpha) {

            }

            @Override
            public void onChangeShape(int type) {

            }

            @Override
            public void onChangeShapeWidth(float width) {

            }

            @Override
            public void onChangeShapeColor(float red, float green, float blue, float alpha) {

            }

            @Override
            public void onChangeShapeFill(int type) {

            }

            @Override
            public void onClickEraser() {

            }
        });
    }


    protected void setShareAudio(boolean shareAudio){
        // Holds the result of enabling shared sound. With permission it is set at once. Without
        // permission the request finishes later, so the check at the end still sees false, and the
        // grant handler updates the control view itself.
        AtomicBoolean ab = new AtomicBoolean(false);
        if (AppUtils.hasRecordAudioPermission(getContext())) {
            // The audio permission state is sent only when it is not already 1.
            if (MeetDataHolder.getInstance().getAudioType() != 1){
                HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);// 更新音频权限
            }
            boolean result = HXSdk.getInstance().getMeetingService().getHxShareService().enableShareComputerSound(shareAudio);
            HxLogUtils.v(TAG,"setShareAudio结果:"+result);
            ab.set(result);
        } else {
            // Without record-audio permission, a hint toast is shown and RECORD_AUDIO is
            // requested. If granted, the state becomes 1 and shared sound is enabled; if denied,
            // the state becomes 2. The toast is hidden in both cases.
            HxToast.showPermissonToast(getActivity(), R.string.mic_permission, R.string.mic_permission_c);

            AndPermission.with(getContext())
                    .runtime()
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(data -> {
                        HxLogUtils.v(TAG, "setShareAudio-录制声音onGranted权限请求成功");
                        HxToast.hidePermissonToast(R.string.mic_permission_c);
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);// 更新音频权限
                        ab.set(HXSdk.getInstance().getMeetingService().getHxShareService().enableShareComputerSound(shareAudio));
                        if (ab.get()) {
                            screen_share_control_view.setShareAudio(HXSdk.getInstance().getMeetingService().getHxShareService().isSupportEnableShareComputerSound());
                        }
                    })
                    .onDenied(data -> {
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(2);// 更新音频权限
                        HxToast.hidePermissonToast(R.string.mic_permission_c);
                        HxLogUtils.v(TAG, "setShareAudio-录制声音onDenied权限请求失败");
                    })
                    .start();
        }

        // On the synchronous path, a successful enable makes the control view show whether shared
        // sound is supported.
        if (ab.get()) {
            screen_share_control_view.setShareAudio(HXSdk.getInstance().getMeetingService().getHxShareService().isSupportEnableShareComputerSound());
        }

    }




    private void refreshWhiteBoardView(boolean isZoomOut) {
        Log.e("miki", "refreshWhiteBoardView================isZoomOut=" + isZoomOut + ";isLandscape=" + isLandscape + ";白板是否可见:" + (white_board_view.getVisibility() == View.VISIBLE));
        // Does nothing unless the whiteboard layout is visible. Otherwise it sizes the board and
        // the video strip for the orientation, zoom state and option-bar state, sets the status
        // bar colour, and then places the whiteboard bar.
        if (root_white_board_layout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams white_board_view_lp = (RelativeLayout.LayoutParams) white_board_view.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) white_board_video.getLayoutParams();

            white_board_video.setShowMeetingOptionBar(meeting_option_bar.getShowMeetingOptionBar());
            if (isLandscape) {
                if (isZoomOut) {
                    // Landscape, zoomed out: a 144dp-wide strip sits to the right of the board.
                    // With the bar shown, at density 1 on a 1920x1080 screen, the strip is
                    // 1080-58=1022 high, starts 48 down, and the board is 1920-267-144=1509 wide.
                    // With the bar hidden the board is 1920-247-144=1529 wide with no top offset.
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, white_board_view.getId());
                    layoutParams1.removeRule(RelativeLayout.BELOW);
                    layoutParams1.width = DimenUtils.dp2px(getContext(), 144);
                    layoutParams1.height = DimenUtils.getScreenHeight(getContext()) - (meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 58) : 0);
                    layoutParams1.topMargin = meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 48) : 0;

                    white_board_view_lp.height = layoutParams1.height;
                    white_board_view_lp.width = DimenUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(getContext(), meeting_option_bar.getShowMeetingOptionBar() ? 267 : 247) - layoutParams1.width;
                    white_board_view_lp.topMargin = meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 48) : 0;
                    white_board_view_lp.bottomMargin = meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 10) : 0;
                    white_board_view_lp.leftMargin = DimenUtils.dp2px(getContext(), 132);
                    white_board_view_lp.rightMargin = DimenUtils.dp2px(getContext(), 4);

                    getActivity().getWindow().setStatusBarColor(getContext().getColor(R.color.black10));
                    white_board_video.setVisibility(View.VISIBLE);
                    white_board_video.setUserList(mViewModel.userList);
                } else {
                    // Zoomed in: the board fills the screen, the strip is hidden and the status
                    // bar turns white.
                    white_board_view_lp.width = DimenUtils.getScreenWidth(getContext());
                    white_board_view_lp.height = DimenUtils.getScreenHeight(getContext());
                    white_board_view_lp.topMargin = 0;
                    getActivity().getWindow().setStatusBarColor(getContext().getColor(R.color.white));
                    white_board_video.setVisibility(View.GONE);
                }
            } else {
                if (isZoomOut) {
                    // Portrait, zoomed out: a full-width strip 144dp high sits below the board. At
                    // density 1 on a 1080x2400 screen with the bar shown, the board is
                    // 1080-20=1060 wide and 2400-165-144=2091 high; with the bar hidden it is 1080
                    // wide and 2400-150-144=2106 high.
                    layoutParams1.addRule(RelativeLayout.BELOW, white_board_view.getId());
                    layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams1.removeRule(RelativeLayout.RIGHT_OF);
                    layoutParams1.width = DimenUtils.getScreenWidth(getContext());
                    layoutParams1.height = DimenUtils.dp2px(getContext(), 144);
                    layoutParams1.topMargin = DimenUtils.dp2px(getContext(), 4);

                    white_board_view_lp.width = DimenUtils.getScreenWidth(getContext()) - (meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 20) : 0);
                    if (meeting_option_bar.getShowMeetingOptionBar()) {
                        white_board_view_lp.height = DimenUtils.getScreenHeight(getContext()) - DimenUtils.dp2px(getContext(), 165) - layoutParams1.height;
                    } else {
                        white_board_view_lp.height = DimenUtils.getScreenHeight(getContext()) - DimenUtils.dp2px(getContext(), 150) - layoutParams1.height;
                    }

                    white_board_view_lp.topMargin = DimenUtils.dp2px(getContext(), 64);
                    white_board_view_lp.leftMargin = meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 10) : 0;

                    getActivity().getWindow().setStatusBarColor(getContext().getColor(R.color.black10));

                    white_board_video.setVisibility(View.VISIBLE);
                    white_board_video.setUserList(mViewModel.userList);
                } else {
                    white_board_view_lp.width = DimenUtils.getScreenWidth(getContext());
                    white_board_view_lp.height = DimenUtils.getScreenHeight(getContext());
                    white_board_view_lp.topMargin = 0;
                    white_board_view_lp.leftMargin = 0;
                    getActivity().getWindow().setStatusBarColor(getContext().getColor(R.color.white));

                    white_board_video.setVisibility(View.GONE);
                }
            }
            // Both views get their changed params back so the new layout is applied.
            white_board_view.setLayoutParams(white_board_view_lp);
            white_board_video.setLayoutParams(layoutParams1);

            // Posting waits for the layout pass, so the board's window position is final when the
            // whiteboard bar's right edge is set from it. The bar's top is 54dp when the option
            // bar is shown and 6dp when it is hidden.
            white_board_view.post(new Runnable() {
                @Override
                public void run() {
                    int[] location = new int[2];
                    white_board_view.getLocationInWindow(location);
                    whiteboard_option_bar.setRightBaseLine(location[0] + white_board_view_lp.width);
                    whiteboard_option_bar.setTopBaseLine(DimenUtils.dp2px(getContext(), meeting_option_bar.getShowMeetingOptionBar() ? 54 : 6));
                    whiteboard_option_bar.onConfigurationChanged(isLandscape);
                }
            });
        }
    }


    @Override
    protected void initData() {
        // Fills the waiting-room topic when meeting info is already available, then asks the view
        // model to load meeting info.
        HXMeetingInfoModel meetingInfo = HXSdk.getInstance().getMeetingService().getMeetingInfo();
        if (meetingInfo != null) {
            tv_wait_meeting_theme.setText(meetingInfo.getMeetingTopic());
        }
        mViewModel.getMeetingInfo();
    }


    @Override
    public void onAskRecordAuidoPermission() {
        // Camera and microphone permission requests from the SDK are forwarded with my member id
        // to the activity manager.
        HxMeetingActivityManager.getInstance().onAskRecordAuidoPermission(mViewModel.myModel.getMemUuid());
    }


    @Override
    public void onAskCameraPermission() {
        HxMeetingActivityManager.getInstance().onAskRecordVideoPermission(mViewModel.myModel.getMemUuid());
    }


    @Override
    public void onCloudRecordingStatus(HXMeetingRecordStatus recordStatus) {
        HxLogUtils.v(TAG, "云录制状态变化-onCloudRecordingStatus=" + recordStatus);
        // Updates the record badge and the view model's status. Running also sets
        // isDidCloudRecord, which goes into the end-of-meeting event.
        meeting_option_bar.updateRecordStatus(recordStatus);
        mViewModel.hxMeetingRecordStatus = recordStatus;
        if(recordStatus==HXMeetingRecordStatus.Running){
            mViewModel.isDidCloudRecord = true;
        }
        // A non-host sees the consent dialog when recording runs, the agree-record setting is on
        // and the continue flag is set.
        if (MeetingDataHolder.getInstance().isShowAgreeRecord() && mViewModel.hxMeetingRecordStatus == HXMeetingRecordStatus.Running && !mViewModel.myModel.isHost() && MeetingDataHolder.getInstance().isShowContinueRecord()) {
            MeetingDataHolder.getInstance().setShowContinueRecord(true);
            HxMeetingActivityManager.getInstance().showAgreeRecordDialog();
        }
        if(recordStatus == HXMeetingRecordStatus.None){
            HxMeetingActivityManager.getInstance().showRecordEnd(mViewModel.myModel.isHost());
        }
    }


    @Override
    public void onCloudRecordingOperResult(int errCode, HXHttpErrorModel error) {
        HxLogUtils.v(TAG, "云录制结果--onCloudRecordingOperResult=" + errCode);
        // Any code other than 200 shows the server's error code and message, joined by a comma, in
        // a failure toast.
        if (errCode != 200) {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail,
                    error.getErrcode() + "," + error.getMessage());
        }
    }


    @Override
    public void onRequestCloudRecording(String userId) {
        HxLogUtils.v(TAG, "onRequestCloudRecording=" + userId);
        // Recording requests are shown only for members the participant service knows; an unknown
        // id is ignored.
        HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(userId);
        if (user != null) {
            HxMeetingActivityManager.getInstance().cloudRecordApplicationDialog(user);
        }
    }


    @Override
    public void onRespondRequestCloudRecording(boolean allow) {
        HxLogUtils.v(TAG, "录制答复------onRespondRequestCloudRecording=" + allow);
        // Passes the host's reply to a cloud-recording request to the activity manager.
        HxMeetingActivityManager.getInstance().showRespondRequestCloudRecording(allow);
    }


    @Override
    public void onRequestRecordingPermissionNotification(String userId) {
        HxLogUtils.v(TAG, "录制------onRequestRecordingPermissionNotification:" + userId);
        HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(userId);
        if (user != null) {
            HxMeetingActivityManager.getInstance().localRecordApplicationDialog(user);
        }
    }


    @Override
    public void onHasLocalRecordingStatusChanged(HXMeetingRecordStatus recordStatus) {
        // Local recording is shown on the bar at once. My own model is loaded if missing, because
        // the consent check below needs my host flag.
        meeting_option_bar.updateLocalRecordStatus(recordStatus);
        if (mViewModel.myModel == null) {
            mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        }
        if (MeetingDataHolder.getInstance().isShowAgreeRecord() && recordStatus == HXMeetingRecordStatus.Running && !mViewModel.myModel.isHost()) {
            HxMeetingActivityManager.getInstance().showAgreeRecordDialog();
        }
    }


    @Override
    public void onMeetingStatusChanged(HXMeetingStatus status, HXHttpErrorModel error) {
        // Routes meeting-state changes. InMeeting closes other meeting screens and runs the
        // in-meeting setup. Ended, Disconnecting and LeaveFailed tear the meeting down.
        // InWaitingRoom closes dialogs and screens and sets up the waiting room. Failed shows a
        // failure dialog.
        HxLogUtils.d(TAG, "MeetingHome 状态变化====status：" + status + ";errorCode=" + error.getErrcode() + ";errMsg=" + error.getMessage());
        // My user id and avatar are read again from the stored login, because the waiting room and
        // preview use them.
        myUserid = PreferencesManager.getLoginUser(getContext()).getUser_id();
        myAvatar = PreferencesManager.getLoginUser(getContext()).getAvatar();
        if (status == HXMeetingStatus.InMeeting) {
            HxMeetingActivityManager.getInstance().finishAllExceptMeeingActivity();
            inMeetingSuccess();
        } else if (status == HXMeetingStatus.Ended || status == HXMeetingStatus.Disconnecting || status == HXMeetingStatus.LeaveFailed) {
            // Event 39 is posted only for an end by the host. From the waiting room it carries
            // isFromWait=true, a zero duration, no host role and no cloud recording. Otherwise it
            // needs a recorded start time: a myStartTime of -1 posts nothing. Duration is in ms.
            if (error.getErrcode() == HXMeetingEndReason.EndByHost.getValue()) {
                // The duration event is built only when the host ended the meeting. A hidden
                // waiting panel means the user was inside the meeting. Example: joined at
                // 1,000,000 ms and ended at 1,600,000 ms gives a durationTime of 600000.
                HxLogUtils.v(TAG, "mViewModel.myStartTime=" + mViewModel.myStartTime);
                HxLogUtils.v(TAG, "System.currentTimeMillis()=" + System.currentTimeMillis());
                Map<String, Object> map = new HashMap<>();
                if (layout_wait.getVisibility() == View.GONE) {
                    if (mViewModel.myStartTime != -1) {
                        long myDurationTime = System.currentTimeMillis() - mViewModel.myStartTime;
                        HxLogUtils.v(TAG, "myDurationTime=" + myDurationTime);
                        map.put("isFromWait", false);
                        map.put("isDidCloudRecord", mViewModel.isDidCloudRecord);
                        map.put("durationTime", myDurationTime);
                        map.put("isHost", mViewModel.myModel == null ? false : mViewModel.myModel.isHost());
                        EventBus.getDefault().post(new MessageEvent(MessageConstant.MEETING_DURATION, map));
                    }
                } else {
                    map.put("isFromWait", true);
                    map.put("isDidCloudRecord", false);
                    map.put("durationTime", 0L);
                    map.put("isHost", false);
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.MEETING_DURATION, map));
                }
            }

            // Ended and Disconnecting also call leaveMeeting; LeaveFailed skips it. In all three
            // cases every activity is finished and the in-meeting and picture-in-picture flags are
            // cleared.
            if (status == HXMeetingStatus.Ended||status ==HXMeetingStatus.Disconnecting) {
                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave,"");
            }
            HxMeetingActivityManager.getInstance().finishAllActivity();
            MeetingDataHolder.getInstance().setInMeeting(false);
            MeetingDataHolder.getInstance().setInPicture(false);
        } else if (status == HXMeetingStatus.InWaitingRoom) {
            // Other meeting screens and open dialogs are closed before the waiting room is shown.
            HxMeetingActivityManager.getInstance().finishAllExceptMeeingActivity();
            mViewModel.dismissAllDialog();
            initWaitRoom();
        } else if (status == HXMeetingStatus.Failed) {
            // A failed meeting shows the failure dialog and clears the same two flags as the
            // ending path, but leaves the activities open.
            mViewModel.showMeetingFailDialog();
            MeetingDataHolder.getInstance().setInMeeting(false);
            MeetingDataHolder.getInstance().setInPicture(false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 returns from the overlay permission screen. The share UI starts when the version
        // is below N or the overlay permission is now granted.
        if (requestCode == 1) {
            if (!WindowUtils.isAtLeastN() || Settings.canDrawOverlays(getContext())) {
                startShareScreen();
            }
        } else if (requestCode == 2) {
            // Code 2 returns from the capture prompt. With data, the MediaProjection is stored in
            // WebRtcAudioRecord's static field and my screen recording starts at the screen size.
            // A failure shows a toast.
            if (data != null) {
                WebRtcAudioRecord.gMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                HXMeetingUserInfoModel mySelfUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
                boolean result = HXSdk.getInstance().getMeetingService().getHxShareService().startRecordScreen(mySelfUser.getMemUuid(), true, DimenUtils.getScreenWidth(getContext()),
                        DimenUtils.getScreenHeight(getContext()), 15, data);
                if (!result) {
                    HxToast.showIconToast(getActivity(), R.drawable.tips_fail, getString(R.string.ops_fail));
                }
            } else {
                // No data means the user declined capture, so the capture service bound for this
                // request is released.
                unbindScreenCapturerService();
            }
        }
    }


    @Override
    public void onCurrentSpeakerDeviceChanged(HXMeetingPhoneSpeakerMode hxMeetingPhoneSpeakerMode) {
        // Both speaker icons follow the device the service switched to.
        meeting_option_bar.updateSpearkerIcon(hxMeetingPhoneSpeakerMode);
        firstView.updateSpearkerIcon(hxMeetingPhoneSpeakerMode);
    }


    @Override
    public void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel error) {
        // A failed join shows the error code in a dialog; confirming it finishes the activity.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(getContext());
        builder.setTitle(R.string.join_in_fail).setSubTitle(getString(R.string.join_in_fail_text, error.getErrcode()))
                .setShowCheckIcon(false).setPositiveButton(R.string.i_get_it, new HxAlertDialog.Builder.OnResultPositiveListener() {
            @Override
            public void onPositiveClick(boolean checked, DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });
        builder.show();

    }


    @Override
    public void onUserJoin(List<String> guids) {
        // Each joined id is looked up and skipped if unknown or already in userList. The wall
        // changes only when no spotlight or lock layout is active: a host or co-host joining
        // reloads the whole list, since their position can move. Another member is added as a
        // tile, except when no-video users are hidden and their video is not On, in which case
        // they only join userList.
        for (int i = 0; i < guids.size(); i++) {
            HxLogUtils.i(TAG, "用户加入:" + guids.get(i));
            HXMeetingUserInfoModel model = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(guids.get(i));
            HxLogUtils.i(TAG, "mViewModel.userList.size():" + mViewModel.userList.size());
            HxLogUtils.i(TAG, "mViewModel.userList.contains(model):" + mViewModel.userList.contains(model));
            if (model!= null && !mViewModel.userList.contains(model)) {
                HxLogUtils.i(TAG, "新加入的用户:" + model.getUserName() + ";getIsSpotlightVideoLayout=" + meeting_video_view.getIsSpotlightVideoLayout()+";getIsLockVideoLayout="+meeting_video_view.getIsLockVideoLayout()+";isVideoOn="+model.isVideoOn()+";getVideoStatus="+model.getVideoStatus());
                if (!meeting_video_view.getIsSpotlightVideoLayout()&&!meeting_video_view.getIsLockVideoLayout()) {
                    if (model.isHost() || model.isCoHost()) {
                        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                        meeting_video_view.updateAllUser(mViewModel.userList);
                    } else {
                        if(HXSdk.getInstance().getMeetingService().getHxSettingService().isHideNoVideoUsersOnWallViewEnabled()&&model.getVideoStatus()!= HXMeetingVideoStatus.On){
                            mViewModel.userList.add(model);
                        }else{
                            meeting_video_view.addUser(model);
                            if (!mViewModel.userList.contains(model)) {
                                mViewModel.userList.add(model);
                            }
                        }
                    }
                }else{
                    // Under a spotlight or lock layout the wall is left alone: a host or co-host
                    // reloads userList, and anyone else is only appended to it.
                    if(model.isHost() || model.isCoHost()){
                        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                    }else{
                        mViewModel.userList.add(model);
                    }
                }
            }
        }
        HxLogUtils.i(TAG, "加入后--" + "mViewModel.userList.size():" + mViewModel.userList.size());
    }

    @Override
    public void onUserLeft(List<String> users) {
        // Only handled while in the meeting. For each id that left, the wall's own list is
        // searched.
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
            for (int i1 = 0; i1 < users.size(); i1++) {
                //查找主会场是否存在这个人
                HxLogUtils.i(TAG, "用户离开======" + users.get(i1) + ";mViewModel.userList.size()=" + mViewModel.userList.size());
                for (int j = 0; j < meeting_video_view.getUserList().size(); j++) {
                    HxLogUtils.i(TAG, "会议内成员:" + meeting_video_view.getUserList().get(j).getMemUuid() + ";getUserName=" + meeting_video_view.getUserList().get(j).getUserName());
                }
                boolean isUpdateAll = true;

                //判断该用户是否已经在主会场内被删除了
                for (int j = 0; j < meeting_video_view.getUserList().size(); j++) {
                    if (users.get(i1).equals(meeting_video_view.getUserList().get(j).getMemUuid())) {
                        HXMeetingUserInfoModel leaveUser = meeting_video_view.getUserList().get(j);
                        HxLogUtils.i(TAG, "离开的用户是" + JSON.toJSONString(leaveUser));
                        // A single tile is removed only for a member with spotlight sequence 0, no
                        // video lock, and no-video users not hidden. Any other case leaves
                        // isUpdateAll true and rebuilds the wall.
                        if (leaveUser != null && leaveUser.getSpotlightSeq() == 0) {
                            if (!leaveUser.isVideoLocked()) {
                                if (!HXSdk.getInstance().getMeetingService().getHxSettingService().isHideNoVideoUsersOnWallViewEnabled()) {
                                    HxLogUtils.i(TAG, "用户离开--单条刷新-----" + leaveUser.getUserName());
                                    meeting_video_view.removeUser(leaveUser);

                                    if (mViewModel.userList.contains(leaveUser)) {
                                        mViewModel.userList.remove(leaveUser);
                                    }
                                    isUpdateAll = false;
                                }

                            }
                        }
                    }
                }

                HxLogUtils.i(TAG, "isUpdateAll--" + isUpdateAll);
                // A full rebuild reloads userList and turns off a lock or spotlight layout when
                // the service no longer reports any lock or spotlight.
                if (isUpdateAll) {
                    mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();

                    boolean hasSpotlight = HXSdk.getInstance().getMeetingService().getHxVideoService().hasSpotlight();
                    boolean hasLockVideo = HXSdk.getInstance().getMeetingService().getHxVideoService().hasLockVideo();

                    if (meeting_video_view.getIsLockVideoLayout() && !hasLockVideo) {
                        meeting_video_view.setLockVideoLayout(hasLockVideo);
                    }
                    if (meeting_video_view.getIsSpotlightVideoLayout() && !hasSpotlight) {
                        meeting_video_view.setSpotlightVideoLayout(hasSpotlight);
                    }

                    HxLogUtils.i(TAG, "用户离开--整体刷新");
                    meeting_video_view.updateAllUser(mViewModel.userList);
                }
            }


            // The raised-hands list on the bar is refreshed because the member who left may have
            // had a hand raised.
            if(meeting_option_bar.isShowOtherHandLayout())
            {
                meeting_option_bar.updateOtherHand();
            }

            // With the view-select dialog open, its member count is updated, and fewer than 4
            // users, for example 3, forces the grid type.
            if(mViewModel.selectViewDialog != null)
            {
                mViewModel.selectViewDialog.updateMemberNumber(mViewModel.userList.size());
                if(mViewModel.userList.size() <4)
                {
                    mViewModel.currentViewType = MyMeetingVideoType.grid;
                }
            }
        }

    }


    @Override
    public void onHostChange(String id, boolean isHost, String operatorUuid) {
        // A host change reloads the wall first, because tile order and badges depend on roles, and
        // then updates both bars.
        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        meeting_video_view.updateAllUser(mViewModel.userList);
        meeting_option_bar.onHostChange(id, isHost);

        firstView.onHostChange(id, isHost);
        // setHost(isHost) runs only for the user's own id, which keeps myModel in step with the role
        // change.
        if(mViewModel.myModel !=null && mViewModel.myModel.getMemUuid().equals(id))
        {
            mViewModel.myModel.setHost(isHost);
            meeting_option_bar.updateOtherHand();
        }

        // The record panel, when shown, is refreshed because the recording controls depend on my
        // role.
        if(meeting_option_bar.isShowRecordLayout())
        {
            meeting_option_bar.updateRecordStatus((HXSdk.getInstance().getMeetingService().getHxRecordService().getRecordingStatus()));
        }

    }


    @Override
    public void onCoHostChange(String id, boolean isCoHost, String operatorUuid) {
        // Co-host changes reload the wall and update the option bar the same way host changes do.
        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        meeting_video_view.updateAllUser(mViewModel.userList);

        meeting_option_bar.onCoHostChange(id, isCoHost);

        if(mViewModel.myModel !=null && mViewModel.myModel.getMemUuid().equals(id))
        {
            mViewModel.myModel.setCoHost(isCoHost);
            meeting_option_bar.updateOtherHand();
        }

        // An open meeting-info dialog gets the new co-host count; a null list counts as 0.
        if(mViewModel.meetingInfoBuidler !=null)
        {
            //联席人数重新赋值
            List<HXMeetingUserInfoModel> all = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getCoHostMemberList("", false);
            mViewModel.meetingInfoBuidler.setCoHostCount(all != null ? all.size() : 0 );
        }


        if(meeting_option_bar.isShowRecordLayout())
        {
            meeting_option_bar.updateRecordStatus((HXSdk.getInstance().getMeetingService().getHxRecordService().getRecordingStatus()));
        }
    }


    @Override
    public void onLowOrRaiseHandStatusChanged(String memUuid, boolean isRaised,String operatorUuid) {
        HxLogUtils.v(TAG,"首页接到举手通知:memUuid="+memUuid+";mViewModel.myModel="+(mViewModel.myModel != null ? mViewModel.myModel.getMemUuid() : null)+";isRaiseHand="+isRaised);
        // For my own hand, the model and the bar follow the new state. A lowered hand brings up a
        // notice when someone other than me lowered it.
        if(mViewModel.myModel !=null && mViewModel.myModel.getMemUuid().equals(memUuid))
        {
            mViewModel.myModel.setRaiseHand(isRaised);
            meeting_option_bar.updateMyHand(isRaised);
            if(!isRaised && !mViewModel.myModel.getMemUuid().equals(operatorUuid))
            {
                HxMeetingActivityManager.getInstance().hostDownYourHand();
            }
        }

        // Each matching entry in userList gets the hand state and its tile redraws without a full
        // refresh.
        for(HXMeetingUserInfoModel userInfoModel:mViewModel.userList)
        {
            if(userInfoModel.getMemUuid().equals(memUuid))
            {
                userInfoModel.setRaiseHand(isRaised);
                meeting_video_view.updateUserNoRefresh(userInfoModel);
            }
        }
        // Always called after the per-user updates so the banner matches the new list.
        meeting_option_bar.updateOtherHand(); // the raised-hands banner of a host or co-host
    }


    @Override
    public void onUserNameChanged(String id, String name) {
        // My own name is updated on my model, then on the first matching tile only, since the loop
        // stops at the first match.
        if(mViewModel.myModel !=null && mViewModel.myModel.getMemUuid().equals(id))
        {
            mViewModel.myModel.setUserName(name);
        }

        for(HXMeetingUserInfoModel userInfoModel:mViewModel.userList)
        {
            if(userInfoModel.getMemUuid().equals(id))
            {
                userInfoModel.setUserName(name);

                meeting_video_view.updateUserNoRefresh(userInfoModel);
                break;
            }
        }

    }


    @Override
    public void onAllHandsLowered() {
        // Clears my hand, refreshes both hand displays, reloads the wall and shows the
        // all-hands-lowered notice.
        if(mViewModel.myModel !=null)
        {
            mViewModel.myModel.setRaiseHand(false);
        }

        meeting_option_bar.updateMyHand(false);
        meeting_option_bar.updateOtherHand();

        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        meeting_video_view.updateAllUser(mViewModel.userList);
        HxMeetingActivityManager.getInstance().hostDownAllHand();
    }

    /**
     * Only the horizontal position is tested against the board's left and right edges; y is not
     * used.
     */
    public boolean isWhiteBoardView(float x, float y){
        return root_white_board_layout.getVisibility() == View.VISIBLE && x > white_board_view.getLeft() && x< white_board_view.getRight();
    }


    @Override
    public void OnEnableFocusModeChanged(boolean enable) {
        // Turning focus mode on switches the wall to the spotlight layout, makes a host stop
        // letting everyone receive shares, and reloads the list. Turning it off leaves the
        // spotlight layout only while some member is still spotlighted.
        HxLogUtils.v(TAG, "聚焦模式变化OnEnableFocusModeChanged===" + enable+";currentShareStatus="+mViewModel.currentShareStatus);
        //开启/关闭聚焦模式
        if(enable)
        {
            //开启聚焦模式后，手动刷新下视图
            meeting_video_view.setSpotlightVideoLayout(true);

            if(mViewModel.myModel == null)
            {
                mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
            }
            if(mViewModel.myModel.isHost())
            {
                HXSdk.getInstance().getMeetingService().getHxSettingService().setAllCanRecvShare(false);
            }

            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getString(R.string.focus_mode_on_prompt_4_host));
            mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
            meeting_video_view.updateAllUser(mViewModel.userList);

        }
        else
        {
            //关闭聚焦模式
            boolean hasSpotlight = HXSdk.getInstance().getMeetingService().getHxVideoService().hasSpotlight();
            if (!hasSpotlight) {
                meeting_video_view.setSpotlightVideoLayout(false);
            }
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getString(R.string.focus_mode_off_prompt_4_participants));
        }
        // With no share on screen, the wall is rebuilt. Otherwise the share status decides how the
        // share title and source are refreshed.
        if(mViewModel.currentShareStatus == ShareStatus.SelfNoneShare || mViewModel.currentShareStatus == ShareStatus.LeaveOtherShareScreen)
        {
            mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
            meeting_video_view.updateAllUser(mViewModel.userList);
        }
        else
        {
            if(enable)
            {
                if(mViewModel.currentShareStatus == ShareStatus.LookOtherShareScreen)
                {
                    // If the watched share has gone, the share view closes and the wall returns in
                    // OpenSpotlightMode.
                    List<HXMeetingUserInfoModel> sharerList = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
                    if (sharerList == null || sharerList.size() == 0) {
                        root_share_screen.setVisibility(View.GONE);
                        meeting_video_view.setShareStatus(ShareStatus.OpenSpotlightMode);
                        share_video_view.stopRenderShare();
                        meeting_video_view.setVisibility(View.VISIBLE);

                        //刷新主要视图
                        meeting_video_view.updateAllUser(mViewModel.userList);
                        meeting_option_bar.setCurrentShareScreenVisibility(View.GONE);
                    }
                    else
                    {
                        // A host or co-host sharer stays watched and only the count is refreshed.
                        // Otherwise the first sharer in the list becomes the watched one and the
                        // service is pointed at it.
                        if(mViewModel.currentLookShareUser.isCoHost() || mViewModel.currentLookShareUser.isHost())
                        {
                            meeting_option_bar.setCurrentShareScreenUserName(getString(R.string.switch_shares, sharerList.size()));
                        }
                        else
                        {
                            mViewModel.currentLookShareUser = sharerList.get(0);
                            meeting_option_bar.setCurrentShareScreenUserName(getString(R.string.switch_shares, sharerList.size()));
                            meeting_option_bar.setCurrentShareScreenUserAvatar(mViewModel.currentLookShareUser.getUserAvatar());
                            HXSdk.getInstance().getMeetingService().getHxShareRenderService().setViewSharingSource(mViewModel.currentLookShareUser.getMemUuid());
                        }
                    }
                }
            }
            else
            {
                // Turning focus mode off gives the wall the current share status again and
                // refreshes the sharer count while watching.
                meeting_video_view.setShareStatus(mViewModel.currentShareStatus);
                if(mViewModel.currentShareStatus == ShareStatus.LookOtherShareScreen)
                {
                    List<HXMeetingUserInfoModel> sharerList = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
                    if (sharerList != null && sharerList.size() != 0) {
                        meeting_option_bar.setCurrentShareScreenUserName(getString(R.string.switch_shares, sharerList.size()));
                    }
                }

            }
        }

    }




    @Override
    public void onPauseParticipantsActiveChanged() {
        // Only non-hosts are told that participant activity was paused.
        if(!mViewModel.myModel.isHost())
        {
            HxMeetingActivityManager.getInstance().showactivitiesSuspended();
        }
    }

    @Override
    public void onUserAudioStatusChange(List<HXMeetingUserAudioStatusModel> list) {
        HxLogUtils.d(TAG, "onUserAudioStatusChange====================" + JSON.toJSONString(list));
        // For each status entry, the first matching tile gets the audio state and type and redraws
        // without a full refresh. My own model is loaded if missing.
        for(HXMeetingUserAudioStatusModel model:list)
        {
            for(HXMeetingUserInfoModel userInfoModel:mViewModel.userList)
            {
                if(userInfoModel.getMemUuid().equals(model.getMemUuid()))
                {
                    userInfoModel.setAudioOn( model.getStatus() == HXMeetingAudioStatus.On);
                    userInfoModel.setAudioType(model.getAudioType());
                    meeting_video_view.updateUserNoRefresh(userInfoModel);
                    break;
                }
            }
            //设置自己
            if(mViewModel.myModel == null)
            {
                mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
            }
            // My own entry also updates the mic icons on the option bar, the whiteboard bar (when
            // visible), the driving panel and the share control.
            if(model.getMemUuid().equals(mViewModel.myModel.getMemUuid()))
            {
                mViewModel.myModel.setAudioOn( model.getStatus() == HXMeetingAudioStatus.On);
                mViewModel.myModel.setAudioStatus(model.getStatus());
                mViewModel.myModel.setAudioType(model.getAudioType());

                meeting_option_bar.updateMicIcon(mViewModel.myModel);

                if(whiteboard_option_bar.getVisibility() == View.VISIBLE)
                {
                    whiteboard_option_bar.updateMicIcon(mViewModel.myModel);
                }
                firstView.updateDriverMicIcon(mViewModel.myModel);
                // On page 0 the speaking animation runs only while my mic is on with some audio
                // type other than None.
                if(viewPager.getCurrentItem() == 0){
                    if(mViewModel.myModel.isAudioOn()&& mViewModel.myModel.getAudioType() != HXMeetingAudioType.None){
                        firstView.startImageSwitchingAnimation();
                    }
                    else {
                        firstView.stopImageSwitchingAnimation();
                    }
                }
                screen_share_control_view.updateShareScreenMicIcon(mViewModel.myModel);
                continue;
            }


        }


    }


    @Override
    public void onLevelChanged(int level) {
        // Mic level is shown only while my mic is on; with no model even after loading, the level
        // is ignored.
        if(mViewModel.myModel == null)
        {
            mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        }
        if(mViewModel.myModel !=null)
        {
            if(mViewModel.myModel.isAudioOn())
            {
                meeting_option_bar.updateMyMicLevel(level);
            }
        }

    }


    @Override
    public void onVoiceHowlingChanged(boolean isVoiceHowling) {
        // Only the start of howling is reported; false is ignored.
        if(isVoiceHowling)
        {
            HxMeetingActivityManager.getInstance().onVoiceHowlingChanged();
        }
    }

    /**
     * 收到主持人要求全成员静音通知
     */
    @Override
    public void onMutedNotification(int reason) {
        HxLogUtils.v(TAG,"主持人全体成员静音");
        // Passes the reason for the mute-all request to the activity manager.
        HxMeetingActivityManager.getInstance().onMutedNotification(reason);
    }


    @Override
    public void onUserVideoStatusChange(String memUuid, HXMeetingVideoStatus status) {
        HxLogUtils.e(TAG,"onUserVideoStatusChange---memUuid="+memUuid+"status="+status);
        // My model is loaded if missing. An empty wall list makes the code reload userList first.
        if(mViewModel.myModel == null)
        {
            mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        }
        HxLogUtils.e(TAG,"meeting_video_view.getUserList()="+meeting_video_view.getUserList().size());
        if(meeting_video_view.getUserList().size() == 0)
        {
            mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        }
        // Every tile in the wall's list with this id gets the new status and the matching on/off
        // flag.
        for(int i=0;i<meeting_video_view.getUserList().size();i++)
        {
            if(meeting_video_view.getUserList().get(i).getMemUuid().equals(memUuid))
            {
                HxLogUtils.e(TAG,meeting_video_view.getUserList().get(i).getUserName()+";设置摄像头："+(status == HXMeetingVideoStatus.On));
                meeting_video_view.getUserList().get(i).setVideoStatus(status);
                meeting_video_view.getUserList().get(i).setVideoOn(status == HXMeetingVideoStatus.On);
            }
        }
        // My own change also updates the video icon on the option bar.
        if(mViewModel.myModel.getMemUuid().equals(memUuid))
        {
            mViewModel.myModel.setVideoStatus(status);
            mViewModel.myModel.setVideoOn(status == HXMeetingVideoStatus.On);

            meeting_option_bar.updateVideoIcon(mViewModel.myModel);
        }

        // When no-video users are hidden, a change of video state can add or remove a tile, so the
        // wall is rebuilt from a fresh rendering list.
        if(HXSdk.getInstance().getMeetingService().getHxSettingService().isHideNoVideoUsersOnWallViewEnabled())
        {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
            meeting_video_view.updateAllUser(mViewModel.userList);

        }
    }


    @Override
    public void onHostStopYourVideo() {
        // The host's stop-your-video notice is passed to the activity manager.
        HxMeetingActivityManager.getInstance().onHostStopYourVideo();
    }


    @Override
    public void onVideoSendStateChanged(HXStreamSendStatus status) {
        // The video send state is shown on the option bar.
        meeting_option_bar.onVideoSendStateChanged(status);

    }


    @Override
    public void onNormalVideoActiveChanged(String uuid) {
        // A known member becomes the speaker on page 0; unknown ids are ignored.
        HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(uuid);
        if (user != null) {
            firstView.setSpeakerUser(user);
        }
    }


    @Override
    public void onActiveChanged(String memUuid) {
        // Same as the normal active-speaker change: a known member is shown on the driving panel.
        HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(memUuid);
        if (user != null) {
            firstView.setSpeakerUser(user);
        }

    }


    @Override
    public void onSpotlightChanged(String memUuid, int spotlightSeq, String operUUid) {
        HxLogUtils.v(TAG, "焦点视频变更通知==spotlightSeq=" + spotlightSeq);
        HxLogUtils.v(TAG, "memUUid=" + memUuid + ";operUUid=" + operUUid);
        //被设置开启了焦点视频的人（包括单次设置）
        if (mViewModel.myModel == null) {
            // My model is loaded if missing. A nonzero spotlightSeq means the member is
            // spotlighted, and 0 means the spotlight was removed.
            mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        }

        HxLogUtils.v(TAG, "mViewModel.myModel.getMemUuid()=" + mViewModel.myModel.getMemUuid());
        if (mViewModel.myModel.getMemUuid().equals(memUuid)) {
            //被设置的人是自己
            mViewModel.myModel.setSpotlightSeq(spotlightSeq);
            mViewModel.myModel.setSpotlight(spotlightSeq != 0 ? true : false);
            if (spotlightSeq != 0) {
                if (!MeetingDataHolder.getInstance().isInPicture()) {
                    //提醒我自己
                    HxLogUtils.v(TAG, "====================================---");
                    HxMeetingActivityManager.getInstance().showMeHasFocus();
                } else {
                    //画中画模式带图标显示
                    HxLogUtils.v(TAG, "u_r_spotlighted_prompt");
                    mMovieView.setToastMsg(R.string.u_r_spotlighted_prompt);
                }
                //是否是自己给自己开启的焦点视频,提示连接音频和打开视频
                if (mViewModel.myModel.getMemUuid().equals(operUUid)) {
                    if (mViewModel.myModel.getAudioType() == HXMeetingAudioType.Voip && !mViewModel.myModel.isAudioOn()) {
                        HxMeetingActivityManager.getInstance().showFocusSelfOpenAudio();
                    } else if (mViewModel.myModel.getAudioType() != HXMeetingAudioType.Voip) {
                        HxMeetingActivityManager.getInstance().showFocusSelfConntectAudio();
                    }
                    if (mViewModel.myModel.getVideoStatus() != HXMeetingVideoStatus.On) {
                        HxMeetingActivityManager.getInstance().showFocusSelfOpenVideo();
                    }
                } else {
                    //由其他人开启,提示打开或连接音频和打开视频
                    if (mViewModel.myModel.getAudioType() == HXMeetingAudioType.Voip && !mViewModel.myModel.isAudioOn()) {
                        HxMeetingActivityManager.getInstance().showHostFocusMeOpenAudio();
                    } else if (mViewModel.myModel.getAudioType() != HXMeetingAudioType.Voip) {
                        HxMeetingActivityManager.getInstance().showHostFocusMeConnectAudio();
                    }
                    if (mViewModel.myModel.getVideoStatus() != HXMeetingVideoStatus.On) {
                        HxMeetingActivityManager.getInstance().showHostFocusMeOpenVideo();
                    }
                }
            }
        } else {
            //设置开启了某人的焦点视频
            if (spotlightSeq != 0) {
                HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(memUuid);
                if (!MeetingDataHolder.getInstance().isInPicture()) {
                    HxLogUtils.v(TAG, "showOtherHasFocus" + user.getUserName());
                    HxMeetingActivityManager.getInstance().showOtherHasFocus(user.getUserName());
                } else {
                    HxLogUtils.v(TAG, "1=====" + user.getUserName() + getString(R.string.sb_spotlighted_prompt));
                    mMovieView.setToastMsg(user.getUserName() + getString(R.string.sb_spotlighted_prompt));
                }
            }
        }
        // Any new spotlight turns on the spotlight layout and reloads the wall.
        if (spotlightSeq != 0) {
            //有人被开启焦点视频
            HxLogUtils.v(TAG, "有人被开启焦点视频");
            mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
            meeting_video_view.setSpotlightVideoLayout(true);
            meeting_video_view.setUserList(mViewModel.userList);
        } else {
            HxLogUtils.v(TAG, "有人被开启焦点视频有人被关闭焦点视频");
            // When a spotlight is removed, the spotlight layout stays on if global focus mode is
            // on or any member is still spotlighted; only when neither holds does it switch off.
            // The wall is reloaded in every case.
            boolean isGlobalSpotLight = HXSdk.getInstance().getMeetingService().getHxSettingService().isFocusModeEnable();
            //被关闭焦点视频
            if (isGlobalSpotLight) {
                mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                meeting_video_view.setSpotlightVideoLayout(true);
                meeting_video_view.setUserList(mViewModel.userList);
            } else {
                List<HXMeetingUserInfoModel> spotList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getSpotlightMemberList("", false);
                HxLogUtils.v(TAG, "被设置为焦点视频的数量:" + spotList.size());
                if (spotList.size() > 0) {
                    mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                    meeting_video_view.setSpotlightVideoLayout(true);
                    meeting_video_view.setUserList(mViewModel.userList);
                } else {
                    mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                    meeting_video_view.setSpotlightVideoLayout(false);
                    meeting_video_view.setUserList(mViewModel.userList);
                }
            }
        }
    }


    @Override
    public void onVideoLockedChanged(String memUuid, boolean lock) {
        // A lock always turns on the lock layout. An unlock keeps it only while the service still
        // reports a locked video. The wall gets a fresh list either way.
        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        if (lock) {
            HxLogUtils.v(TAG, "有人被锁定");
            meeting_video_view.setLockVideoLayout(true);
        } else {
            boolean hasLockVideo = HXSdk.getInstance().getMeetingService().getHxVideoService().hasLockVideo();
            HxLogUtils.v(TAG, "有人被移除锁定：isHasLock:" + hasLockVideo);
            meeting_video_view.setLockVideoLayout(hasLockVideo);
        }
        meeting_video_view.setUserList(mViewModel.userList);

    }


    @Override
    public void onLockedFailNotification(HXMeetingFailCode hxMeetingFailCode) {
        HxLogUtils.v(TAG, "设置锁定视频错误通知===" + hxMeetingFailCode);
    }


    private void startShareScreen() {
        // Switches the UI to my own share: the bar shows SendBegin, the share control appears with
        // its mic icon following the bar, and the wall is hidden and unsubscribed.
        meeting_option_bar.setHXSharingStatus(HXSharingStatus.SendBegin);
        screen_share_control_view.setVisibility(View.VISIBLE);
        screen_share_control_view.setShowMicIcon(!meeting_option_bar.getShowMeetingOptionBar());
        meeting_video_view.setVisibility(View.GONE);
        meeting_video_view.allUnSubscribe();


    }


    private void startLookOtherShareScreen() {
        // Loads my model first. While my own share is in any state other than End or None, the
        // call returns without showing anyone else's share.
        mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        if (mViewModel.myModel.getShareStatus() != HXMeetingShareStatus.End && mViewModel.myModel.getShareStatus() != HXMeetingShareStatus.None) {
            HxLogUtils.d(TAG, "当前我正在共享======");
            return;
        }

        // Sets the view model and the wall to the watching state, shows the share container in
        // place of the wall, and starts rendering currentLookShareUser, which the caller must have
        // set.
        mViewModel.currentShareStatus = ShareStatus.LookOtherShareScreen;
        meeting_video_view.setShareStatus(ShareStatus.LookOtherShareScreen);
        root_share_screen.setVisibility(View.VISIBLE);
        meeting_video_view.setVisibility(View.GONE);
        meeting_video_view.allUnSubscribe();
        HxLogUtils.v(TAG, "startLookOtherShareScreen:" + mViewModel.currentLookShareUser.getUserName());
        share_video_view.startRenderShare(mViewModel.currentLookShareUser);
        // The share view is laid out for the current orientation and option-bar state before the
        // sharer's avatar is shown.
        refreshShareScreenView();
        meeting_option_bar.setCurrentShareScreenUserAvatar(mViewModel.currentLookShareUser.getUserAvatar());
        HxLogUtils.d(TAG, "mViewModel.currentShareStatus=" + mViewModel.currentShareStatus);
        if (mViewModel.currentShareStatus != ShareStatus.SelfShareScreening) {
            meeting_option_bar.setCurrentShareScreenVisibility(View.VISIBLE);
        } else {
            meeting_option_bar.setCurrentShareScreenVisibility(View.GONE);
        }
    }


    @Override
    public void onCanvasChanged(HXWhiteboardAction hxWhiteboardAction, String boardId, String canvasId, String pageId, String creatorUUID) {
        HxLogUtils.i(TAG, "======白板状态回调======" + hxWhiteboardAction);
        if (hxWhiteboardAction == HXWhiteboardAction.Create && creatorUUID.equals(mViewModel.myModel.getMemUuid())) {
            Surface surface = new Surface(white_view.getSurfaceTexture());
            HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().mainOpenCanvas(canvasId, white_view.toString(), surface);
        }
    }


    @Override
    public void onSharingStatus(String memberUUID, HXSharingStatus hxSharingStatus, HXMeetingShareType hxMeetingShareType) {
        HxLogUtils.d(TAG, "======共享状态回调======" + memberUUID + ";status=" + hxSharingStatus + ";mViewModel.currentShareStatus=" + mViewModel.currentShareStatus);
        // My share began. Any remote share being watched stops rendering, the state becomes
        // SelfShareScreening, the audio-share switch reflects support, and startShareScreen
        // switches the UI.
        if (hxSharingStatus == HXSharingStatus.SendBegin) {
            if (mViewModel.currentShareStatus == ShareStatus.LookOtherShareScreen) {
                Log.e("miki", "正在观看其他人共享,将其他人共享停止渲染");
                share_video_view.stopRenderShare();
            }

            mViewModel.currentShareStatus = ShareStatus.SelfShareScreening;
            meeting_video_view.setShareStatus(ShareStatus.SelfShareScreening);
            boolean isShareAudio = HXSdk.getInstance().getMeetingService().getHxShareService().isSupportEnableShareComputerSound();
            screen_share_control_view.setShareAudio(isShareAudio);
            startShareScreen();
            meeting_option_bar.setCurrentShareScreenVisibility(View.GONE);
        } else if (hxSharingStatus == HXSharingStatus.SendEnd) {
            // My share ended. The state resets, this task comes back to the front, the capture
            // service is unbound and the share control is hidden. If nobody else shares, the wall
            // returns; otherwise the first remaining sharer is watched.
            mViewModel.currentShareStatus = ShareStatus.SelfNoneShare;
            meeting_video_view.setShareStatus(ShareStatus.SelfNoneShare);
            meeting_option_bar.setHXSharingStatus(hxSharingStatus);
            //自己的共享结束后把主界面移回前台
            ActivityManager mAm = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            mAm.moveTaskToFront(getActivity().getTaskId(), 2);
            unbindScreenCapturerService();
            screen_share_control_view.setVisibility(View.GONE);
            List<HXMeetingUserInfoModel> sharerList = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
            if (sharerList == null || sharerList.size() == 0) {
                meeting_video_view.setVisibility(View.VISIBLE);
                mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                meeting_video_view.updateAllUser(mViewModel.userList);
                root_share_screen.setVisibility(View.GONE);
                meeting_option_bar.setCurrentShareScreenVisibility(View.GONE);
            } else {
                meeting_option_bar.setCurrentShareScreenUserName(getString(R.string.switch_shares, sharerList.size()));
                mViewModel.currentLookShareUser = sharerList.get(0);
                startLookOtherShareScreen();
            }

        } else if (hxSharingStatus == HXSharingStatus.OtherShareBegin) {
            meeting_video_view.allUnSubscribe();
            List<HXMeetingUserInfoModel> sharerList = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
            meeting_option_bar.setCurrentShareScreenUserName(getString(R.string.switch_shares, sharerList.size()));
            if (mViewModel.currentLookShareUser == null) {
                HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(memberUUID);
                HxLogUtils.d(TAG, "当前共享的是=" + user.getUserName());
                mViewModel.currentLookShareUser = user;
                startLookOtherShareScreen();
            } else {
                HxLogUtils.d(TAG, "当前有其他人正在共享");
            }
            if (mViewModel.currentShareStatus != ShareStatus.SelfShareScreening) {
                root_share_screen.setVisibility(View.VISIBLE);
            }
        } else if (hxSharingStatus == HXSharingStatus.OtherShareEnd) {
            List<HXMeetingUserInfoModel> sharerList = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
            if (sharerList != null && sharerList.size() > 0) {
                // If the share that ended was the one being watched, the first remaining sharer
                // takes its place. The source switches at once, and rendering resumes through code
                // 7 after 1500 ms.
                if (mViewModel.currentLookShareUser != null && mViewModel.currentLookShareUser.getMemUuid().equals(memberUUID)) {
                    mViewModel.currentLookShareUser = sharerList.get(0);
                    meeting_option_bar.setCurrentShareScreenUserAvatar(mViewModel.currentLookShareUser.getUserAvatar());
                    HXSdk.getInstance().getMeetingService().getHxShareRenderService().setViewSharingSource(sharerList.get(0).getMemUuid());
                    Message message = Message.obtain();
                    message.what = 7;
                    mHandler.sendMessageDelayed(message, 1500);
                }

                meeting_option_bar.setCurrentShareScreenUserName(getString(R.string.switch_shares, sharerList.size()));
                if (mViewModel.currentShareStatus != ShareStatus.SelfShareScreening && mViewModel.currentShareStatus != ShareStatus.LeaveOtherShareScreen) {
                    mViewModel.currentShareStatus = ShareStatus.LookOtherShareScreen;
                }
            } else {
                //没有其他人在共享了
                mViewModel.currentShareStatus = ShareStatus.SelfNoneShare;
                mViewModel.currentLookShareUser = null;
                meeting_video_view.setShareStatus(ShareStatus.SelfNoneShare);
                root_share_screen.setVisibility(View.GONE);
                share_video_view.stopRenderShare();
                meeting_option_bar.setCurrentShareScreenVisibility(View.GONE);
                meeting_video_view.setVisibility(View.VISIBLE);
                //刷新视图
                meeting_video_view.setUserList(mViewModel.userList);

            }
        }

        if (mViewModel.currentLookShareUser == null) {
            HxLogUtils.d(TAG, "当前共享：null");
        } else {
            HxLogUtils.d(TAG, "当前共享：" + mViewModel.currentLookShareUser.getMemUuid());
        }

        //判断别人的共享状态,是否去开始共享或者暂停共享
        if (mViewModel.currentLookShareUser == null) {
            return;
        }
        if (memberUUID.equals(mViewModel.currentLookShareUser.getMemUuid())) {
            if (hxSharingStatus == HXSharingStatus.Pause) {
                share_video_view.pauseRenderShare();
            } else if (hxSharingStatus == HXSharingStatus.Resume) {
                startLookOtherShareScreen();
            }
        }
    }


    private void refreshShareScreenView() {
        // Sizes the share container and the video area from the recorded screen size. The
        // landscape branch takes width from screenHeight and height from screenWidth. Example at
        // density 1 with 1080x2400 recorded: landscape with the bar shown gives 2400-184=2216 by
        // 1080-58=1022; portrait with the bar hidden gives 1080 by 2400-132=2268.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) root_share_screen.getLayoutParams();
        int newScreenWith = 0;
        int newScreenHeight = 0;
        //判断横竖屏
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //工具栏是否显示
            if (meeting_option_bar.getShowMeetingOptionBar()) {
                layoutParams.bottomMargin = DimenUtils.dp2px(getContext(), 10);
                layoutParams.topMargin = DimenUtils.dp2px(getContext(), 48);
                layoutParams.leftMargin = DimenUtils.dp2px(getContext(), 10);
                layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 10);
                newScreenWith = screenHeight - DimenUtils.dp2px(getContext(), 184);
                newScreenHeight = screenWidth - DimenUtils.dp2px(getContext(), 58);
                int shareVideoSize = newScreenWith / 3;
                int shareScreenHeight = (9 * shareVideoSize) / 16;
            } else {
                layoutParams.topMargin = DimenUtils.dp2px(getContext(), 0);
                layoutParams.bottomMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                newScreenWith = screenHeight - DimenUtils.dp2px(getContext(), 166);
                newScreenHeight = screenWidth;
                int shareVideoSize = newScreenWith / 3;
                int shareScreenHeight = (9 * shareVideoSize) / 16;


            }
        } else {
            if (meeting_option_bar.getShowMeetingOptionBar()) {
                layoutParams.bottomMargin = DimenUtils.dp2px(getContext(), 10);
                layoutParams.topMargin = DimenUtils.dp2px(getContext(), 60);
                layoutParams.leftMargin = DimenUtils.dp2px(getContext(), 10);
                layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 10);
                newScreenWith = screenWidth - DimenUtils.dp2px(getContext(), 20);
                newScreenHeight = screenHeight - DimenUtils.dp2px(getContext(), 150);
                int shareVideoSize = newScreenWith / 3;
                int shareScreenHeight = (16 * shareVideoSize) / 9;
            } else {
                layoutParams.topMargin = DimenUtils.dp2px(getContext(), 52);
                layoutParams.bottomMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                newScreenWith = screenWidth;
                newScreenHeight = screenHeight - DimenUtils.dp2px(getContext(), 132);
                int shareVideoSize = newScreenWith / 3;
                int shareScreenHeight = (16 * shareVideoSize) / 9;

            }
        }
        HxLogUtils.e(TAG, "screenWidth=" + screenWidth + ";screenHeight=" + screenHeight);
        // The margins go on the container, and only the computed width and height are passed to
        // the share view.
        root_share_screen.setLayoutParams(layoutParams);
        HxLogUtils.e(TAG, "miki 设置共享屏幕大小:videoWidthSize=" + newScreenWith + ";videoHeightSize=" + newScreenHeight);
        share_video_view.setVideoSize( newScreenWith,  newScreenHeight);
    }


    @Override
    public void onShareVideoSendStateChanged(HXStreamSendStatus status) {
        // Only the Stop state is reported to the activity manager.
        if (status == HXStreamSendStatus.Stop) {
            HxMeetingActivityManager.getInstance().onShareVideoSendStateChanged();
        }
    }



    @Override
    public void onInviteUserStatusChanged(List<HXMeetingInvitedUserInfo> list) {
        // For SIP invites, an entry in progress is stored as the call-out model, and any state
        // other than Init or Ing clears it. With several entries, the last matching one wins.
        for (HXMeetingInvitedUserInfo entity : list) {
            if (entity.getInviteType() == HXInviteType.Sip && entity.getInviteStatus() == HXInviteStatus.Ing) {
                MeetingDataHolder.getInstance().setSipCallOutModel(getContext(), entity);
            }
            if (entity.getInviteType() == HXInviteType.Sip && (entity.getInviteStatus() != HXInviteStatus.Init && entity.getInviteStatus() != HXInviteStatus.Ing)) {
                MeetingDataHolder.getInstance().setSipCallOutModel(getContext(), null);
            }
        }
    }


    private static class MyHandler extends  Handler{
        private final MeetingHomeFragment mActivity;
        public MyHandler(Looper looper,MeetingHomeFragment activity) {
            super(looper);
            // The fragment is held directly by the handler; messages therefore run only while it
            // exists, since onDestroyView removes them.
            this.mActivity= new WeakReference<>(activity).get();

        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){//根据消息类型进行处理
                // Code 2 takes the chat model from the bundle and fills a pooled bubble. A message
                // with an empty receiver id shows "sender: content"; a private one shows a fixed
                // notice. The bubble is added and code 3 is queued for 4 seconds later. Any
                // exception drops the message.
                case 2:
                    try {
                        Bundle data = msg.getData();
                        HXMeetingChatModel chatModel = (HXMeetingChatModel) data.getSerializable("chatData");
                        if(chatModel!=null){
                            BarrageChatView chatView=mActivity.obtainEmojiChatView(mActivity.getContext());
                            if(chatModel.getReceiverMemUuid().isEmpty()){
                                //公共消息
                                chatView.setChatData(chatModel.getSenderDisplayName() + ": ",chatModel.getContent());
                            }else{
                                //私聊消息
                                chatView.setChatData("",mActivity.getString(R.string.u_got_private_msg_m));
                            }

                            //添加单击事件
                            chatView.setOnTouchListener(new View.OnTouchListener() {//触摸事件让他不遮挡下面的图层
                                // Touching a bubble opens the chat screen. Returning false lets
                                // the touch reach the views below.
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    mActivity.mViewModel.gotoChat();
                                    return false;
                                }
                            });
                            mActivity. layout_root_chat_barrage.addView(chatView);
                            Message msg_time=mActivity.mHandler.obtainMessage();
                            msg_time.what=3;
                            msg_time.obj=chatView;
                            mActivity.mHandler.sendMessageDelayed(msg_time,4000L);//4秒消失
                        }
                    }catch (Exception ex){

                    }
                    break;
                case  3:
                    // Code 3 removes child 0, the oldest bubble. Since every bubble gets the same
                    // 4-second delay, bubbles leave in the order they arrived.
                    if(msg.obj!=null&&mActivity.layout_root_chat_barrage.getChildCount()>0){
                        mActivity.layout_root_chat_barrage.removeView(mActivity.layout_root_chat_barrage.getChildAt(0));
                    }
                    break;
                case 1:
                    // Code 1 shows the time since myStartTime on both bars and in an open
                    // meeting-info dialog, then posts itself again after 1000 ms, so it runs until
                    // onDestroyView removes it.
                    long t= System.currentTimeMillis() -mActivity.mViewModel.myStartTime;
                    mActivity.mViewModel.time= AppUtils.convertToAllTime(t);
                    mActivity.meeting_option_bar.updateTime( mActivity.mViewModel.time);
                    mActivity.firstView.updateTime( mActivity.mViewModel.time);
                    if(mActivity.mViewModel.meetingInfoBuidler!=null){
                        mActivity.mViewModel.meetingInfoBuidler.setTime( mActivity.mViewModel.time);
                    }
                    if(mActivity.mHandler!=null){
                        mActivity.mHandler.sendEmptyMessageDelayed(1,1000L);
                    }
                    break;
                case 6:
                    // Code 6 reloads the rendering list into the wall after the 400 ms delay from
                    // showSecondPage.
                    mActivity.mViewModel.userList= HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                    mActivity.meeting_video_view.updateAllUser(mActivity.mViewModel.userList);
                    break;
                case 7:
                    // Code 7 resumes share rendering after the source switch in onSharingStatus.
                    mActivity.share_video_view.resumeRenderShare();
                    break;
                case 5:
                    // Code 5 unsubscribes the wall, shows the active member on page 0 if they are
                    // in userList, and mutes my video if it is On.
                    mActivity.meeting_video_view.allUnSubscribe();
                    mActivity.mViewModel.activeId=HXSdk.getInstance().getMeetingService().getHxParticipantsService().getActiveCurrentMemberUuid();
                    HxLogUtils.d(mActivity.TAG,"showFirstPage，activeId="+mActivity.mViewModel.activeId);
                    //显示第一个页面
                    for (HXMeetingUserInfoModel user:mActivity.mViewModel.userList) {
                        if (user.getMemUuid().equals(mActivity.mViewModel.activeId)){
                            mActivity.firstView.setSpeakerUser(user);
                            break;
                        }
                    }
                    //关闭自己的视频
                    if(mActivity.mViewModel.myModel!=null){
                        if(mActivity.mViewModel.myModel.getVideoStatus()== HXMeetingVideoStatus.On){
                            HXSdk.getInstance().getMeetingService().getHxVideoService().muteVideo();//停止视频
                        }
                    }
                    break;

            }
        }
    }


    @Override
    public void onInviteUserListChanged() {
        // 当前页面不是联系人页面时，根据SIP呼叫的状态设置或清除外呼信息
        if (!HxAllActivityManager.getInstance().getCurrentActivity().getLocalClassName().contains("MeetingContactActivity")){
            // An empty filter string is passed to get the in-meeting invite list.
            List<HXMeetingInvitedUserInfo> inviteUserList=HXSdk.getInstance().getMeetingService().getHxInviteService().getInMeetInviteList("");
            for (HXMeetingInvitedUserInfo item:inviteUserList) {
                if (item.getInviteType() == HXInviteType.Sip && item.getInviteStatus() == HXInviteStatus.Ing){
                    MeetingDataHolder.getInstance().setSipCallOutModel(MeetingHomeFragment.this.getContext(), item);
                    EventBus.getDefault().post(new MessageEvent(MessageConstant.SIP_OUT_INVITE));
                }
                if (item.getInviteType() == HXInviteType.Sip && (item.getInviteStatus() != HXInviteStatus.Init && item.getInviteStatus() != HXInviteStatus.Ing)){
                    MeetingDataHolder.getInstance().setSipCallOutModel(MeetingHomeFragment.this.getContext(), null);;

                    EventBus.getDefault().post(new MessageEvent(MessageConstant.SIP_OUT_INVITE));
                }
            }
        }
    }


    @Override
    public void onInviteByPairCodeChanged(String pairCode, int expTime, String gpId) {

    }


    @Override
    public void onInviteTelFailureNotification(HXInviteStatus hxInviteStatus, String message) {
        HxLogUtils.i(TAG,"onInviteTelFailureNotification,status="+ hxInviteStatus +";message="+message);
        // The message is read as a JSON array, and the first element's "reason" is shown in a
        // toast. Parse errors are logged and show nothing.
        try {
            JSONArray jsonArray = JSONArray.parseArray(message);
            if (jsonArray.size()>0){
                String defaultMsg = jsonArray.getJSONObject(0).getString("reason");
                HxToast.showIconToast(this.getContext(), R.drawable.tips_fail, defaultMsg);
            }
        }catch (Exception ex){
            HxLogUtils.i(TAG,"onInviteTelFailureNotification,Exception="+ex.getMessage());
        }
    }


    @Override
    public void onReceiveInvite(String s, String s1, String s2, String s3, String s4, String s5, int i, HXInviteType hxInviteType) {

    }


    @Override
    public void onReceiveCancelInvite(String s, String s1) {

    }


    @Override
    public void onMeetingCreateResult(HXMeetingStatus hxMeetingStatus, HXHttpErrorModel hxHttpErrorModel) {

    }


    @Override
    public void onMultiShareOptionChangedNotification(HXMeetingSharePriviledgeType hxMeetingSharePriviledgeType) {

    }


    @Override
    public void onMultiShareWhiteboardOptionChangedNotification(HXShareWhiteboardPriviledgeType hxShareWhiteboardPriviledgeType) {

    }


    @Override
    public void onEnableSharedScreenChanged(boolean b) {

    }


    @Override
    public void onEnableMarkToSharedScreenChanged(boolean b) {

    }


    @Override
    public void onEnableMarkToSharedWhiteboardChanged(boolean b) {

    }


    @Override
    public void onMeetingStatisticsWarningNotification(HXMeetingStatisticsWarningType hxMeetingStatisticsWarningType) {

    }


    @Override
    public void onShareRecvingFrameChanged(String memUuid, boolean b) {

    }


    @Override
    public void onRequestShared(boolean b) {

    }


    @Override
    public void onLockMeetingResult(boolean b, int i, String s) {

    }


    @Override
    public void onSharingSourceChanged(String s) {

    }


    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean b) {

    }


    @Override
    public void onCanvasSizeChanged(int i, int i1) {

    }


    @Override
    public void onWhiteboardSharerChanged(List<HXMeetingUserInfoModel> list) {

    }


    @Override
    public void onJoinWhiteboardRoomChanged(String s) {

    }


    @Override
    public void onWhiteboardAssistChanged(List<HXMeetingUserInfoModel> list) {

    }


    @Override
    public void onShareSubscribeUserFail(HXVideoSubscribeFailReason hxVideoSubscribeFailReason, String memUuid) {

    }


    @Override
    public void onShareStreamSuspedChanged(HXStreamSuspendReason hxStreamSuspendReason, String memUuid) {

    }


    @Override
    public void onSharersChanged(List<HXMeetingUserInfoModel> list) {

    }


    @Override
    public void onHostRequestStartAudio() {

    }


    @Override
    public void onHostRequestStartVideo() {

    }


    @Override
    public void onMeetingParameterNotification(HXMeetingParameterModel hxMeetingParameterModel) {

    }


    @Override
    public void onStreamSuspedChanged(HXStreamSuspendReason hxStreamSuspendReason, String memUuid) {

    }


    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus hxMeetingRecordStatus) {

    }


    @Override
    public void onLocalRecordingStatusChanged(String memUuid, HXMeetingRecordStatus hxMeetingRecordStatus) {

    }


    @Override
    public void onRecordPriviligeSettingChanged(HXMeetingRecordPriviledgeType hxMeetingRecordPriviledgeType) {

    }


    @Override
    public void onSubscribeUserFail(HXVideoSubscribeFailReason hxVideoSubscribeFailReason, String memUuid) {

    }


    @Override
    public void onRecvingFrameChanged(String memUuid, boolean b) {

    }


    @Override
    public void onVideoChanged(String memUuid) {

    }


    @Override
    public void onSpotlightFailNotification(HXMeetingFailCode hxMeetingFailCode) {

    }


    @Override
    public void onLocalVideoOrderUpdated() {

    }


    @Override
    public void onAudioLevelChanged(String memberId, int level) {

    }


    @Override
    public void onUserActiveAudioChange(List<String> list) {

    }

    private BarrageChatView obtainEmojiChatView(Context context) {
        // Reuses a pooled bubble when one is free. Otherwise it creates one, using the current
        // activity when context is null. A construction error is logged and leaves the result
        // null.
        BarrageChatView chatView = barrageChatViewPool.acquire();
        if (chatView == null) {
            try {
                if (context==null){
                    chatView = new BarrageChatView(HxMeetingActivityManager.getInstance().getCurrentActivity());
                }else{
                    chatView = new BarrageChatView(context);
                }
            }catch (Exception ex){
                HxLogUtils.e(TAG,"获取聊天弹幕view失败：" + ex.getMessage());
            }
        }
        return chatView;
    }


    /**
     * 获取弹幕聊天消息
     */
    private Message getBarrageMessage(HXMeetingChatModel chatModel){
        // Builds a code 2 message from the handler's pool, with the chat model as the serialisable
        // "chatData" that MyHandler reads back.
        Message message= mHandler.obtainMessage();
        message.what=2;
        Bundle data=new Bundle();
        data.putSerializable("chatData", chatModel);
        message.setData(data);
        return  message;
    }


    @Override
    public void onAllowParticipantsToHandsupChanged(boolean b) {

    }


    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean b) {

    }


    @Override
    public void onAllowParticipantsCountdownChanged(boolean b) {

    }



    /**
     * 绑定屏幕共享服务
     */
    private void bindScreenCapturerService() {

        // Binds the screen capture service before the capture prompt. Any earlier binding is
        // released first, so at most one connection is held.
        HxLogUtils.v(TAG, "bindScreenCapturerService");
        Intent intent = new Intent();
        intent.setClass(getContext(), ScreenCapturerService.class);

        unbindScreenCapturerService();
        mServiceCapturerConnection = new ScreenCapturerServiceConnection();
        // BIND_AUTO_CREATE creates the service if it is not running; the connection stores it once
        // bound.
        this.getActivity().bindService(intent, mServiceCapturerConnection, Context.BIND_AUTO_CREATE);
    }


    /**
     * 解绑屏幕共享服务
     */
    private void unbindScreenCapturerService() {

        // Unbinds only when a connection exists and then clears it, so calls from onDestroyView,
        // onActivityResult and SendEnd are safe to repeat.
        if (mServiceCapturerConnection != null) {
            HxLogUtils.v(TAG, "unbindScreenCapturerService");
            this.getActivity().unbindService(mServiceCapturerConnection);
            mServiceCapturerConnection = null;
        }
    }


    ///////////////////手势事件处理//////////////////////////////
    class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener
    {
        /**
         * Turns single taps into option-bar toggling. It is fed by dispatchTouchEvent.
         */
        public GestureDetectorListener() {
        }

        /**
         * 单击事件
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e)
        {
            // Works on page 1 only. A tap outside the top bar, bottom bar, mini video, chat
            // button, hand button and whiteboard toggles the option bar, then updates the share
            // control's mic icon, the share or wall layout, and the whiteboard layout to match.
            if(viewPager.getCurrentItem()==1){
                //第二页（会议页面）
                if (!meeting_option_bar.isTopBar(e.getX(), e.getY()) &&
                        !meeting_option_bar.isBottomBar(e.getX(), e.getY()) &&
                        !meeting_video_view.isMiniVideoView(e.getX(), e.getY()) &&
                        !meeting_option_bar.isChat(e.getX(),e.getY())&&
                        !meeting_option_bar.isMyHand(e.getX(),e.getY())&&
                        !isWhiteBoardView(e.getX(),e.getY()))
                {

                    meeting_option_bar.setShowMeetingOptionBar(!meeting_option_bar.getShowMeetingOptionBar()); // 点击空白处，切换会议选项栏的显示

                    // 屏幕共享控制栏可见时，同步麦克风图标的显示
                    if(screen_share_control_view.getVisibility()== View.VISIBLE)
                        screen_share_control_view.setShowMicIcon(!meeting_option_bar.getShowMeetingOptionBar());
                    // 正在显示屏幕共享时刷新共享视图，否则同步视频布局中选项栏的显示
                    if(root_share_screen.getVisibility()== View.VISIBLE)
                        refreshShareScreenView();
                    else
                        meeting_video_view.setShowMeetingOptionBar(meeting_option_bar.getShowMeetingOptionBar());

                    // 白板可见时，按缩放状态刷新白板视图
                    if (root_white_board_layout.getVisibility() == View.VISIBLE)
                        refreshWhiteBoardView(whiteboard_option_bar.isZoomOut());
                }
                // A tap on the chat button opens the chat screen through the router.
                if (meeting_option_bar.isChat(e.getX(),e.getY()) ){
                    RouterTable.startActivity(RouterTable.MeetingChat).navigate(getContext());
                }

            }



            // Returns true to report the tap as handled.
            return true;
        }
    }

}
