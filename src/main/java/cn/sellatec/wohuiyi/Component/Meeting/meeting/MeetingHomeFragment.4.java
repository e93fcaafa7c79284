package cn.sellatec.wohuiyi.Component.Meeting.meeting;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.SurfaceTexture;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXClearWhiteBoardType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXShapeType;
import cn.sellatec.hxsdk.HxEnum.ShareStatus;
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
import cn.sellatec.hxsdk.Model.Request.HXMeetingChatModel;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.service.PersistentNotificationService;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.DriverSafeView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.HxShareFloatWindow;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MeetingOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ScreenShareControlView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ShareVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.WhiteBoardOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.view.MeetingLayoutView;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardHome.DrawingFillType;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardModel;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardTextureView2;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.utils.BrushManager;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxViewPager;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;

/**
 * Main in-meeting screen. It receives the SDK's meeting, user, media, share, record and permission
 * callbacks and connects the option bars, the driving view, the whiteboard and screen sharing to
 * the ViewModel.
 */
public class MeetingHomeFragment extends MeetingFragment implements
        MeetingCallback,
        UserCallback,
        AudioCallback,
        VideoCallback,
        VideoSubscribeCallback,
        ShareCallback,
        GeneralSettingCallback,
        SettingCallback,
        CloudRecordCallback,
        LocalRecordCallback,
        MediaPermissionCallback,
        ShareRenderCallback,
        InviteCallback {
    private String TAG="MeetingHomeFragment";
    private ScreenShareControlView screen_share_control_view;
    private MediaProjectionManager mediaProjectionManager;
    private MeetingHomeFragmentViewModel mViewModel;
    private WhiteboardTextureView2 white_view;
    private RelativeLayout root_share_screen;
    private RelativeLayout root_white_board_layout;
    private RelativeLayout white_board_view;
    private ShareVideoView share_video_view;
    private MeetingOptionBar meeting_option_bar;
    private MeetingLayoutView meeting_video_view;
    private DriverSafeView firstView;
    private GestureDetector gestureDetector;

    private ImageView iv_wait_mic;
    private ImageView iv_wait_video;
    private ImageView iv_wait_virtual_bg;
    private TextView tv_wait_leave;
    private RelativeLayout rl_wait_chat;
    private TextView tv_wait_unread_count;
    private LinearLayout ll_wait_host_permission;
    private HxViewPager viewPager;

    private String currentLookWhiteId;
    private WhiteBoardOptionBar whiteboard_option_bar;

    /**
     * Shape, line and pen each keep their own type, width and colour. Switching tools therefore
     * restores that tool's last settings.
     */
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
    /**
     * The handler runs on the main looper, so messages it handles touch views on the UI thread.
     */
    private final Handler mHandler = new MyHandler(Looper.getMainLooper(), this);

    /**
     * Page listener for the ViewPager. It reacts only while safe driving mode is on.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Pages switch only while safe driving mode is on. Position 0 shows the first page, and
         * any other position shows the second.
         */
        @Override
        public void onPageSelected(int position) {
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
        gestureDetector = new GestureDetector(new GestureDetectorListener());
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        tv_wait_leave.setOnClickListener(this);
        rl_wait_chat.setOnClickListener(this);
        ll_wait_host_permission.setOnClickListener(this);
        iv_wait_mic.setOnClickListener(this);
        iv_wait_video.setOnClickListener(this);
        iv_wait_virtual_bg.setOnClickListener(this);
        // On true, the foreground notification service is started only if notification permission
        // is already granted. Otherwise permission is requested with request code 200, and the
        // service is not started from here.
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
        // The arrow icon in the option bar and in the driving view always follows the same value.
        mViewModel.getIsShowMeetingInfoPop().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                meeting_option_bar.updateArrowIcon(aBoolean);
                firstView.updateArrowIcon(aBoolean);
            }
        });
        // The speaker mode is read back from the SDK instead of from the LiveData value. Both the
        // option bar and the driving view get the same mode.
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
        mViewModel.updateMiniVideo().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if(aBoolean){
                    minimize();
                }
            }
        });

        // Both views read isShowMeetingOptionBar rather than the emitted value. The whiteboard is
        // re-laid out only while it is visible, and it keeps its current zoom state.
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
        // -1 means nothing to apply. The participant count only matters in grid mode, so it is set
        // only there.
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
        // The integer is a share-state code. 0 opens the whiteboard, -1 leaves it, 1 asks to share
        // the screen, 3 leaves another user's screen share, 4 returns to it and 5 switches to a
        // different sharer. Any other value is ignored here.
        mViewModel.getIsShareing().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                Log.e("miki","是否显示白板："+integer+";是否显示状态栏"+meeting_option_bar.getShowMeetingOptionBar());
                if (integer==0){//开启白板共享
                    viewPager.setScanScroll(false);
                    root_white_board_layout.setVisibility(View.VISIBLE);
                    // All video subscriptions are dropped before the video layout is hidden behind
                    // the whiteboard.
                    meeting_video_view.allUnSubscribe();
                    meeting_video_view.setVisibility(View.GONE);
                    // A new page is created only when the list is empty. Its key is the view's
                    // toString(), which identifies that view instance. currentLookWhiteId holds
                    // the same key, so a later re-entry can find this page again.
                    if(mViewModel.whiteboardModelList.size()==0){
                        white_view = new WhiteboardTextureView2(getContext());
                        WhiteboardModel whiteboardModel = new WhiteboardModel();
                        whiteboardModel.setName(getString(R.string.certain_page,1));
                        whiteboardModel.setKey(white_view.toString());
                        whiteboardModel.setTextureView(white_view);
                        mViewModel.whiteboardModelList.add(whiteboardModel);

                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.width = DimenUtils.getScreenWidth(getContext());
                        layoutParams.height = DimenUtils.getScreenHeight(getContext());
                        white_view.setLayoutParams(layoutParams);
                        currentLookWhiteId = white_view.toString();
                        Log.e("miki","创建新的白板================");
                        // The board share is started only once the surface exists, because its
                        // width and height come from the surface. The hasCanvas flag keeps a
                        // recreated surface from starting a second share for the same page. If
                        // startWhiteBoardShare returns false, the flag stays unset, so the next
                        // time the surface becomes available the start is tried again.
                        white_view.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
                            @Override
                            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                                Log.e("miki","1============================onSurfaceTextureAvailable==========");
                                Surface mSurface = new Surface(surface);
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
                    }else {
                        Log.e("miki","使用旧的白板================");
                        // Re-entry picks the page whose key equals currentLookWhiteId. If no key
                        // matches, white_view keeps whatever view it held before.
                        for (WhiteboardModel model:mViewModel.whiteboardModelList) {
                            if (model.getKey().equals(currentLookWhiteId)){
                                white_view = model.getTextureView();
                            }
                        }
                    }
                    // Clearing the container first leaves exactly one page attached. A view that
                    // is already attached to this container can then be added again without a
                    // second parent.
                    white_board_view.removeAllViews();
                    white_board_view.addView(white_view);

                    // The option bar is shown or hidden to match the board's zoom state, and the
                    // board layout is refreshed to match.
                    boolean zoomOut = whiteboard_option_bar.isZoomOut();
                    refreshWhiteBoardView(zoomOut);
                    meeting_option_bar.setShowMeetingOptionBar(zoomOut);
                    whiteboard_option_bar.updateMicIcon(mViewModel.myModel);
                    // Undo and redo start disabled each time the board is opened.
                    whiteboard_option_bar.setStepEnable(false,false);
                    whiteboard_option_bar.changePermission(true);
                    whiteboard_option_bar.setWhiteBoardList(mViewModel.whiteboardModelList);
                }else if (integer==-1){//离开白板
                    // Paging is turned off while the board is shown and turned back on when
                    // leaving. The page models stay in the ViewModel.
                    viewPager.setScanScroll(true);
                    root_white_board_layout.setVisibility(View.GONE);
                    meeting_video_view.setVisibility(View.VISIBLE);
                    // The bar's current value is applied to itself again so its layout is
                    // refreshed after the board closes.
                    meeting_option_bar.setShowMeetingOptionBar(meeting_option_bar.getShowMeetingOptionBar());
                }else if (integer==1){//申请屏幕共享
                    // The capture service is bound before the system capture prompt is launched.
                    // The user's answer comes back through onActivityResult with request code 2.
                    bindScreenCapturerService();
                    Intent captureIntent = mediaProjectionManager.createScreenCaptureIntent();
                    startActivityForResult(captureIntent, 2);
                }else if (integer==3){//点击离开共享
                    HxLogUtils.v(TAG,"点击离开共享");
                    mViewModel.currentShareStatus = ShareStatus.LeaveOtherShareScreen;

                    meeting_video_view.setShareStatus(ShareStatus.LeaveOtherShareScreen);

                    root_share_screen.setVisibility(View.GONE);
                    share_video_view.stopRenderShare();
                    meeting_video_view.setVisibility(View.VISIBLE);
                    // The video layout was hidden while the share was watched, so it is refreshed
                    // with the whole user list when it comes back.
                    meeting_video_view.updateAllUser(mViewModel.userList);
                }else if (integer==4) {//点击回到共享
                    HxLogUtils.v(TAG,"点击回到共享,重新订阅："+mViewModel.currentLookShareUser.getUserName()+"getShareStatus="+mViewModel.currentLookShareUser.getShareStatus());
                    // Rendering is restarted first. A pause is then reapplied if the sharer has
                    // paused, so the view matches the sharer's state.
                    startLookOtherShareScreen();
                    if (mViewModel.currentLookShareUser.getShareStatus() == HXMeetingShareStatus.Pause){
                        share_video_view.pauseRenderShare();
                    }
                }else if (integer==5){//点击切换共享
                    HxLogUtils.v(TAG,"点击切换共享");
                    meeting_option_bar.setCurrentShareScreenUserAvatar(mViewModel.currentLookShareUser.getUserAvatar());
                    // The source is switched using the uuid of the user object held so far. That
                    // object is then replaced with a fresh copy from the participants service. The
                    // copy can be null, for example if the user has left; in that case the render
                    // state is left as it was.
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
        // The driving view offers only mic, speaker, end meeting and meeting info.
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
        // Stopping the share from the control view goes straight to the share service.
        screen_share_control_view.setCallBack(new ScreenShareControlView.DriverSafeCallBack() {
            @Override
            public void onClickMic() {
                switchMic();
            }

            @Override
            public void onStopShare() {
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
                // Chat notifications become barrage messages that are handled on the main thread.
                mHandler.sendMessage(getBarrageMessage(model));
            }

            @Override
            public void onWaitUnreadCount() {
                int count = HXSdk.getInstance().getMeetingService().getHxChatService().getNewMessageNumber();
                // A zero count hides the badge instead of showing "0".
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
                // Turning video off needs only the current status. A null myModel falls into the
                // else branch and returns there before any check.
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
                // The share button stops this user's own screen share when one is running;
                // otherwise it opens the share options.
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

                // If no page has the given key, white_view is unchanged but is still detached and
                // re-attached.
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
                // The new page's key is the new view's toString(), and currentLookWhiteId follows
                // it so re-entry returns to this page.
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
                white_board_view.removeAllViews();
                white_board_view.addView(white_view);
            }



            @Override
            public void onChangeCanDraw(boolean canDraw) {
                white_view.setCanDraw(canDraw);
            }

            @Override
            public void onClickZoom(boolean isZoomOut) {
                meeting_option_bar.setShowMeetingOptionBar(isZoomOut);
                refreshWhiteBoardView(isZoomOut);
                // Zooming out turns drawing on. Zooming in leaves the current drawing state as it
                // is.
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
                // The size index maps to scale factors: 0 is 0.5x, 1 is 1x, 2 is 2x and 3 is 4x.
                // Other values leave the scale unchanged.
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
                // The background colour is kept so the fragment knows the board's current colour.
                currentBgColor = color;
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setBackColor(color);
            }

            @Override
            public void onClickLeaveWhiteBoard() {
                mViewModel.setIsShareing(-1);
            }

            @Override
            public void onClickEndShare() {
                // Ending the share empties the page list, so the next entry starts from a new page
                // 1. Leaving, by contrast, keeps the pages for reuse.
                mViewModel.whiteboardModelList.clear();
                mViewModel.setIsShareing(-1);
            }

            @Override
            public void onClickAllComments() {

            }

            @Override
            public void onClickMyComments() {
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().clear(HXClearWhiteBoardType.MasteAll);
                Log.e("miki","清除我自己的注释："+result);
            }

            @Override
            public void onClickNextStep() {
                // Undo, redo and choosing a pen, line or shape clear the eraser flag.
                // onClickEraser is the only place that sets it.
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
                white_view.isEraser = false;
                currentPenType = type;
                Log.e("miki","-----------onChangePen:"+currentPenType);
                // The tool's own colour and width are sent before setPen. The newly chosen tool
                // then draws with its remembered settings.
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentPenColor);
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawWidth(currentPenWidth);
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setPen(currentPenType);
                Log.e("miki","设置笔:"+result);
            }

            @Override
            public void onChangePenColor(String color) {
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

                white_view.isEraser = false;
                currentLineType = type;
                Log.e("miki","-----------onChangeLine:"+currentLineType);
                // The line tool's colour and width are restored before it is selected.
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
                white_view.isEraser = false;
                currentShapeType = type;
                Log.e("miki","-----------onChangeShape:"+type);
                // The shape tool's colour and width are restored before it is selected.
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
                // With semi-transparent fill, the stored and sent colour is the translucent form
                // given by BrushManager.getTranslucencyColor.
                if(currentFillType == DrawingFillType.SEMI_TRANSPARENT){
                    currentShapeColor = BrushManager.getTranslucencyColor(currentShapeColor);
                }
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentShapeColor);
                Log.e("miki","-----------onChangeShapeColor:"+color);
            }

            @Override
            public void onChangeShapeFill(DrawingFillType fillType) {
                currentFillType = fillType;
                // Fill is on for NO_TRANSPARENT and SEMI_TRANSPARENT and off for
                // FULLY_TRANSPARENT.
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawFill(fillType == DrawingFillType.NO_TRANSPARENT || fillType == DrawingFillType.SEMI_TRANSPARENT);
                if(fillType == DrawingFillType.SEMI_TRANSPARENT){
                    currentShapeColor = BrushManager.getTranslucencyColor(currentShapeColor);
                }
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setDrawColor(currentShapeColor);
            }

            @Override
            public void onClickSelect() {
                HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setPen(HXShapeType.SelectMove);
            }

            @Override
            public void onClickEraser() {
                boolean result = HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().setPen(HXShapeType.Eraser);
                Log.e("miki","设置橡皮:"+result);
                // The flag is set after setPen, whatever result setPen returns.
                white_view.isEraser = true;
            }




            @Override
            public void onSwitchMic() {
                switchMic();
            }
        });

        // The floating window only acts on ending the share and toggling share audio. Its drawing
        // callbacks do nothing here.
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

}
