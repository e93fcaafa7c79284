package cn.sellatec.wohuiyi.Component.Meeting.meeting;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Rational;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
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
import cn.sellatec.hxsdk.MeetDataHolder;
import cn.sellatec.hxsdk.UI.HxVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.HXMiniMovieView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.adapter.HxViewPagerAdapter;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.service.PersistentNotificationService;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ActiveVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.BarrageChatViewGroup;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.DriverSafeView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MeetingOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ScreenShareControlView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ShareVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.WhiteBoardOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.view.MeetingLayoutView;
import cn.sellatec.wohuiyi.Component.Meeting.view.WhiteboardVideoLayoutView;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxViewPager;
import cn.sellatec.wohuiyi.Core.roundedimageview.RoundedImageView;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageEvent;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Meeting home screen fragment: view setup, picture-in-picture handling, the minimize flow,
 * page switching, microphone toggling and the permission result callback.
 */
public class MeetingHomeFragment extends MeetingFragment implements MeetingCallback, UserCallback, AudioCallback, VideoCallback, VideoSubscribeCallback, ShareCallback, GeneralSettingCallback, SettingCallback, CloudRecordCallback, LocalRecordCallback, MediaPermissionCallback, ShareRenderCallback, InviteCallback {

    private ActiveVideoView activeVideoView;

    private DriverSafeView firstView;

    private GestureDetector gestureDetector;

    private HxViewPagerAdapter hxViewPagerAdapter;

    private boolean isLandscape;

    private RoundedImageView iv_wait_bg;

    private RoundedImageView iv_wait_big_header;

    private ImageView iv_wait_mic;

    private RoundedImageView iv_wait_small_header;

    private ImageView iv_wait_video;

    private ImageView iv_wait_virtual_bg;

    private RelativeLayout layout_in_meeting;

    private RelativeLayout layout_root;

    private BarrageChatViewGroup layout_root_chat_barrage;

    private LinearLayout layout_wait;

    private LinearLayout ll_wait_host_permission;

    private HXMiniMovieView mMovieView;

    private MeetingHomeFragmentViewModel mViewModel;

    private MediaProjectionManager mediaProjectionManager;

    private MeetingOptionBar meeting_option_bar;

    private MeetingLayoutView meeting_video_view;

    private RelativeLayout rl_wait_chat;

    private View root;

    private RelativeLayout root_share_screen;

    private RelativeLayout root_white_board_layout;

    private int screenHeight;

    private int screenWidth;

    private ScreenShareControlView screen_share_control_view;

    private View secondView;

    private ShareVideoView share_video_view;

    private TextView tv_wait_leave;

    private TextView tv_wait_meeting_hint;

    private TextView tv_wait_meeting_status;

    private TextView tv_wait_meeting_theme;

    private TextView tv_wait_unread_count;

    private HxViewPager viewPager;

    private RelativeLayout wait_no_video;

    private HxVideoView wait_preview_video;

    private WhiteboardVideoLayoutView white_board_video;

    private RelativeLayout white_board_view;

    private WhiteBoardOptionBar whiteboard_option_bar;

    private String TAG = "MeetingHomeFragment";

    /**
     * The list order sets the pager pages: index 0 is firstView and index 1 is secondView.
     * viewPager.getCurrentItem() in switchMic depends on this order.
     */
    private final List<View> views = new ArrayList<>();

    /**
     * One builder is reused for every minimize call, so settings made on an earlier call stay in
     * place.
     */
    private final PictureInPictureParams.Builder mPictureInPictureParamsBuilder = new PictureInPictureParams.Builder();

    /**
     * Bound to the main looper, so the delayed messages posted by the page switches are handled on
     * the UI thread.
     */
    private final Handler mHandler = new MyHandler(Looper.getMainLooper(), this);

    @Override
    protected void initView() {
        // Screen size and orientation are read once here; updateMeetingViewLayoutParams at the end
        // of initView uses this isLandscape value.
        screenWidth = DimenUtils.getScreenWidth(getContext());
        screenHeight = DimenUtils.getScreenHeight(getContext());
        isLandscape = getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        //初始化活动界面
        activeVideoView = new ActiveVideoView(getContext());

        layout_root = root.findViewById(R.id.layout_root);
        layout_in_meeting = root.findViewById(R.id.layout_in_meeting);
        layout_wait = root.findViewById(R.id.layout_wait);
        mMovieView = root.findViewById(R.id.movie);
        viewPager = root.findViewById(R.id.viewpager);

        //layoutView
        LayoutInflater lf = getLayoutInflater();
        firstView = new DriverSafeView(getContext());
        // With a null parent, the root element's layout_* attributes are not applied; the pager
        // adapter attaches the view later.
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

        layout_root_chat_barrage = secondView.findViewById(R.id.layout_root_chat_barrage11);


        views.add(firstView);
        views.add(secondView);
        //创建适配器
        hxViewPagerAdapter = new HxViewPagerAdapter(views);
        viewPager.setAdapter(hxViewPagerAdapter);
        // Page 1 (the meeting view) is shown first; page 0 holds the driver-safe view and is
        // reached by switching pages.
        viewPager.setCurrentItem(1);

        // Stops the driver-mode animation and posts message 6 after 400 ms, even though the pager
        // is already on page 1.
        showSecondPage();
        iv_wait_bg = root.findViewById(R.id.iv_wait_bg);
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
        // Only the waiting-room state builds the waiting UI here; InMeeting needs nothing extra at
        // this point.
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InWaitingRoom){
            initWaitRoom();

        }else if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting){
        }

        mediaProjectionManager = (MediaProjectionManager) getContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        updateMeetingViewLayoutParams(isLandscape);
    }

    private void openPictureInPictureSettings() {
        // 31 is Android 12 (S). From that level the app's own picture-in-picture settings page is
        // opened.
        if (Build.VERSION.SDK_INT >= 31) {
            // 画中画设置页意图
            Intent mIntent = new Intent();
            try {
                Log.e("devlog", "通过反射获取常量值");
                mIntent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS");
                mIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
            } catch (Exception exception) {
                exception.printStackTrace();
                return;
            }
            mIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
            startActivity(mIntent);
        } else {
            // 如果没有直接获取应用设置界面
            Intent intent = new Intent();
            // Below 31, the fallback is this app's details page in system settings.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(intent);
        }
    }



    void minimize() {
        // Does nothing until initView has found the mini movie view.
        if (mMovieView == null) {
            return;
        }

        // A portrait ratio, 9 wide by 16 high (0.5625). Android only accepts ratios between about
        // 1:2.39 and 2.39:1, and this one is inside that range.
        Rational mRational = new Rational(9, 16);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mPictureInPictureParamsBuilder.setAspectRatio(mRational).setSeamlessResizeEnabled(false).build();
            mPictureInPictureParamsBuilder.setAutoEnterEnabled(false);
        } else {
            mPictureInPictureParamsBuilder.setAspectRatio(mRational).build();
        }

        // Returns false when the system refuses picture-in-picture. On success, every video
        // subscription in the meeting grid is dropped, because the full layout is hidden and only
        // the active speaker is shown.
        if (getActivity().enterPictureInPictureMode(mPictureInPictureParamsBuilder.build())) {
            meeting_video_view.allUnSubscribe();
        } else {
            // The device supports picture-in-picture but entry failed, which points to the
            // permission being off. The dialog leads to the settings page. Devices without support
            // only get a toast.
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
        // The flag is stored before event 38 is posted, so subscribers that read MeetingDataHolder
        // see the new state.
        MeetingDataHolder.getInstance().setInPicture(isInPictureInPictureMode);
        EventBus.getDefault().post(new MessageEvent(38));
        if (isInPictureInPictureMode) {
            layout_root.setVisibility(View.GONE);
            mMovieView.setVisibility(View.VISIBLE);
            // The active view is refreshed before it is placed in the mini view.
            activeVideoView.refreshVideoView();
            mMovieView.addActiveView(activeVideoView);
        } else {
            layout_root.setVisibility(View.VISIBLE);
            mMovieView.setVisibility(View.INVISIBLE);
            // Removing the children lets activeVideoView be added again next time; a View that
            // still has a parent cannot be added to another one.
            mMovieView.removeAllView();
        }

    }

    /**
     * Touch events are forwarded only when a gesture detector has been set.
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
        firstView.startImageSwitchingAnimation();

        HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.enable_safe_driving_mode));
        Message msg = Message.obtain();
        msg.what = 5;
        mHandler.sendMessageDelayed(msg, 500);
    }

    private void showSecondPage() {
        //停止上下切换动画
        firstView.stopImageSwitchingAnimation();

        //直接切换到会话流程，延时0.4秒防止闪屏

        Message msg = Message.obtain();
        msg.what = 6;
        mHandler.sendMessageDelayed(msg, 400);


    }


    /**
     * 麦克风切换
     */
    public void switchMic() {

        // Without a local member model there is nothing to toggle.
        if (mViewModel.myModel == null) {
            return;
        }
        //切换麦克风
        if (mViewModel.myModel != null && mViewModel.myModel.getAudioType() == HXMeetingAudioType.Voip) {

            if (mViewModel.myModel.isAudioOn()) {
                //点击关闭麦克风
                mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().mute(mViewModel.myModel.getMemUuid()));
            } else {
                // Unmuting yourself is allowed for the host or a co-host, or when the meeting
                // allows members to unmute themselves.
                if (!mViewModel.myModel.isHost() && !mViewModel.myModel.isCoHost() && !HXSdk.getInstance().getMeetingService().getHxAudioService().canUnMuteBySelf()) {
                    HxToast.showIconToast(getContext(), R.drawable.tips_warn_orange, getString(R.string.host_unallow_u_unmute_prompt));
                } else {
                    // The audio permission flag is synced to the record-permission state (1 when
                    // granted, 0 when not), and only when it differs. unMute is called in both
                    // cases.
                    if (AppUtils.hasRecordAudioPermission(getContext())) {
                        HxLogUtils.d(TAG, "点击打开麦克风,已有麦克风权限，直接打开麦克风，设置权限为1,当前权限是：" + MeetDataHolder.getInstance().getAudioType());

                        if (MeetDataHolder.getInstance().getAudioType() != 1) {
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);
                        }
                        mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mViewModel.myModel.getMemUuid()));
                    } else {
                        HxLogUtils.d(TAG, "点击打开麦克风,没有麦克风权限，设置权限为0,当前权限是：" + MeetDataHolder.getInstance().getAudioType());
                        if (MeetDataHolder.getInstance().getAudioType() != 0) {
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(0);
                        }
                        mViewModel.showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mViewModel.myModel.getMemUuid()));
                    }
                }
            }

        } else {
            if (mViewModel.myModel != null) {
                // In driver mode (page 0) a confirmation dialog comes before connecting audio. On
                // the meeting page it connects at once.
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


        // Request code 200 starts the persistent notification service in the foreground.
        // ContextCompat uses startForegroundService on API 26 and above, and startService below
        // that.
        if (requestCode == 200) {
            Intent intent = new Intent(getContext(), PersistentNotificationService.class);
            ContextCompat.startForegroundService(getContext(), intent);
            Log.e("devlog", "=====startForegroundService");
        }
    }

}
