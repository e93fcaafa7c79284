package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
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
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.UI.HxVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.HXMiniMovieView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.service.PersistentNotificationService;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ActiveVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.DriverSafeView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MeetingOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.view.MeetingLayoutView;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxViewPager;
import cn.sellatec.wohuiyi.Core.roundedimageview.RoundedImageView;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.MessageEvent;
import com.yanzhenjie.permission.AndPermission;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;

/**
 * Meeting screen fragment that switches between the waiting room and the meeting layout. It
 * listens to all SDK meeting callbacks until onDestroyView.
 */
public class MeetingHomeFragment extends MeetingFragment implements MeetingCallback, UserCallback, AudioCallback, VideoCallback, VideoSubscribeCallback, ShareCallback,
        GeneralSettingCallback, SettingCallback, CloudRecordCallback, LocalRecordCallback, MediaPermissionCallback, ShareRenderCallback, InviteCallback {
	private String TAG = "MeetingHomeFragment";

	private MeetingHomeFragmentViewModel mViewModel;

	private LinearLayout layout_wait;
	private TextView tv_wait_meeting_hint;
	private TextView tv_wait_meeting_status;
	private TextView tv_wait_unread_count;
	private HxVideoView wait_preview_video;
	private RelativeLayout wait_no_video;
	private ImageView iv_wait_mic, iv_wait_video;
	private RoundedImageView iv_wait_big_header;
	private RoundedImageView iv_wait_small_header;
	private LinearLayout ll_wait_host_permission;


	private RelativeLayout layout_root;
	private HXMiniMovieView mMovieView;

	private ActiveVideoView activeVideoView;
	private DriverSafeView firstView;                            //单人蒙层界面
	private MeetingLayoutView meeting_video_view;                //视频窗口
	private HxViewPager viewPager;                               //左右滑动的界面
	private MeetingOptionBar meeting_option_bar;

	private boolean isWaitVideoInit = false;        //等待室视图初始化
	private boolean isWaitSubscription = false;     //等待室开启摄像头
	private boolean isWaitMuteMic = false;          //等待进会是否静音
	private boolean isWaitCloseVideo = false;       //等待进会是否关闭摄像头
	private boolean isWaitFromMeeting = false;

	private boolean isFirstSubscription = true;

	private String myUserid;
	private String myAvatar;

	/**
	 * The handler runs on the main looper. Its queue is cleared in onDestroyView.
	 */
	private final Handler mHandler = new MyHandler(Looper.getMainLooper(), this);

	/**
	 * 初始化麦克风权限
	 */
	private void initAudioPermission() {
		//主持人
		boolean isHostOpenAudio = false;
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
		// With the video preview dialog enabled, the participant's own choice in MeetingDataHolder
		// decides the mute, and the SDK setting is ignored.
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
			if (AppUtils.hasRecordAudioPermission(getContext())) {
				HxLogUtils.d(TAG, "进会已有麦克风权限，直接打开麦克风，设置权限为1");
				// The two branches call unMute alike and differ only in the audio permission code
				// passed: 1 when the OS record permission is already held, 0 when it is not yet
				// held.
				HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);
				HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mViewModel.myModel.getMemUuid());
			} else {
				HxLogUtils.d(TAG, "进会没有麦克风权限，设置为0");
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
		HxLogUtils.d(TAG, "===========initWaitRoom===========");
		// Sets the base class's minimum click interval to 2500 ms. onClick returns early while
		// isShouldContinue is false.
		setMinClickInterval(2500L);
		HxMeetingActivityManager.getInstance().exitPipMode();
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
		// The host-key entry shows only when the meeting has a host key and no host is present (a
		// null or empty host list).
		ll_wait_host_permission.setVisibility((mViewModel.isHasHostKey && (hostMemberList == null || hostMemberList.size() == 0)) ? View.VISIBLE : View.GONE);
		tv_wait_meeting_hint.setText(R.string.waiting_host_2_let_in);
		tv_wait_meeting_status.setText(R.string.meeting_started);
		tv_wait_meeting_status.setTextColor(getResources().getColor(R.color.Green));

		HXSdk.getInstance().getMeetingService().getHxChatService().setOnNewMessageCount(true);
		if (isWaitFromMeeting) {
			mViewModel.showMeetingGotoWaitRoomByHostDialog();
		}

		// The local flags hold the inverse of the SDK "on" values, so true means muted or closed.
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
		String url = HxContant.imageUrl + myAvatar;
		iv_wait_big_header.setNetImageBlur(getContext(), url);
		iv_wait_small_header.loadImage(url);

		// The preview starts only when it is not already running and video is not closed. Without
		// permission the code is set to 0 first, and startWaitPerview then asks for it.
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

		// Leaves meeting state: marks not in meeting, drops every meeting video subscription and
		// records the own member id for later lookups.
		MeetingDataHolder.getInstance().setInMeeting(false);
		meeting_video_view.allUnSubscribe();
		HXMeetingUserInfoModel model = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
		MeetingDataHolder.getInstance().setMy_memid(model.getMemUuid());
	}

	private void startWaitPerview() {
		if (AppUtils.hasCameraPermission(getContext())) {
			HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
			// The preview surface is initialised only once until stopWaitPreview releases it, so
			// the flag and the view must change together.
			if (!isWaitVideoInit) {
				wait_preview_video.init(HxMeetingActivityManager.getInstance().getEglBase().getEglBaseContext(), null, EglBase.CONFIG_PLAIN, new GlRectDrawer());
				isWaitVideoInit = true;
			}
			// isWaitSubscription keeps the result of startPerview. A failed start leaves it false,
			// so onResume and the video button will try again.
			isWaitSubscription = HXSdk.getInstance().getMeetingService().getHxVideoSubscribeService().startPerview(wait_preview_video, myUserid);
		} else {
			// The camera grant arrives asynchronously. The preview starts only in onGranted, after
			// the permission toast is hidden.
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
				// Camera permission codes used here: 1 granted, 0 not yet held, 2 denied by the
				// user.
				HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(2);
				HxToast.hidePermissonToast(R.string.camera_permission_c);
			}).start();
		}
	}

	private void stopWaitPreview() {
		if (isWaitSubscription) {
			// The subscription flag is cleared only when stopPerview reports success, while the
			// surface is released either way.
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

		// Once subscriptions have been made, the rendering list and own model are reloaded from
		// the SDK so the tiles match the current meeting.
		if (!isFirstSubscription) {
			if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
				mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
				meeting_video_view.setUserList(mViewModel.userList);
				mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
			}
		}
		// This restarts a preview stopped earlier, for example by the virtual background button,
		// but only while still in the waiting room.
		if (!isWaitSubscription) {
			if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InWaitingRoom) {
				startWaitPerview();
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		HxLogUtils.i(TAG, "=============onStop==============");
		// All meeting video is unsubscribed while the fragment is not visible.
		meeting_video_view.allUnSubscribe();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		MeetingDataHolder.getInstance().setShareScreen(false);
		// destory must run before the field is nulled, because nothing else can release it
		// afterwards.
		activeVideoView.destory();
		firstView.stopImageSwitchingAnimation();
		meeting_video_view.allUnSubscribe();
		activeVideoView = null;
		stopWaitPreview();
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		EventBus.getDefault().unregister(this);
		// Removes pending handler messages so none reach views that are already destroyed.
		mHandler.removeCallbacksAndMessages(null);
		MeetingDataHolder.getInstance().clear();
		// Every SDK callback this class implements is unregistered, so no SDK events arrive after
		// the view is gone.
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
		// The persistent notification service lives only as long as this meeting view.
		Intent intent = new Intent(getContext(), PersistentNotificationService.class);
		getContext().stopService(intent);
	}


	/**
	 * 各种回调逻辑
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MessageEvent event) {
		if (event.getMessage_code() == 18) {
			HXMeetingUserInfoModel model = (HXMeetingUserInfoModel) event.getMessage();
			// The dialog builders may be null when no such dialog is open, so the name update is
			// skipped then.
			if (mViewModel.hxWhiteboardLimitDialogBuidler != null) {
				mViewModel.hxWhiteboardLimitDialogBuidler.setUserName(model.getUserName());
				mViewModel.hxWhiteboardLimitDialogBuidler.setEnable(true);
			}
		} else if (event.getMessage_code() == 22) {
			HxMeetingActivityManager.getInstance().designationHostModel = (HXMeetingUserInfoModel) event.getMessage();
			if (HxMeetingActivityManager.getInstance().hxDesignationHostDialogBuidler != null) {
				HxMeetingActivityManager.getInstance().hxDesignationHostDialogBuidler.setUserName(HxMeetingActivityManager.getInstance().designationHostModel.getUserName());
			}
		} else if (event.getMessage_code() == 33) {        //会议计时器
			boolean isShowElapseTimeEnabled = HXSdk.getInstance().getMeetingService().getHxSettingService().isShowElapseTimeEnabled();
			firstView.showTime(isShowElapseTimeEnabled);
			meeting_option_bar.showTime(isShowElapseTimeEnabled);
		} else if (event.getMessage_code() == 36) {
			meeting_video_view.updateAllUser(mViewModel.userList);
		} else if (event.getMessage_code() == 34) {
			meeting_video_view.updateAllUser(mViewModel.userList);
		} else if (event.getMessage_code() == 35) {
			meeting_video_view.updateAllUser(mViewModel.userList);
		} else if (event.getMessage_code() == 37) {
			// Brings this task to the front and swaps the mini movie view back for the full
			// layout.
			ActivityManager mAm = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
			mAm.moveTaskToFront(getActivity().getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
			layout_root.setVisibility(View.VISIBLE);
			mMovieView.setVisibility(View.INVISIBLE);
		} else if (event.getMessage_code() == 50) {
			// Recomputes the mic state with the same rules as on join.
			initAudioPermission();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (!isShouldContinue) {
			return;
		}
		switch (v.getId()) {
			case R.id.tv_wait_leave:
				boolean isSuccess = HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave, "");
				// The activity finishes only on a successful leave. On failure the user stays in
				// the waiting room.
				if (isSuccess) {
					getActivity().finish();
					HxToast.showIconToast(getContext(), R.drawable.tips_success, getContext().getString(R.string.ops_suc));
				} else {
					HxToast.showIconToast(getContext(), R.drawable.tips_fail, getContext().getString(R.string.ops_fail));
				}
				break;
			case R.id.rl_wait_chat:
				// The unread badge is hidden before the chat opens.
				tv_wait_unread_count.setVisibility(View.GONE);
				mViewModel.gotoWaitChat();
				break;
			case R.id.ll_wait_host_permission:
				mViewModel.showInputHostKeyDialog(getContext());
				break;
			case R.id.iv_wait_mic:
				HXSdk.getInstance().getMeetingService().getWaitingRoomService().setWaitingToMeetingAudioOn(!isWaitMuteMic);
				isWaitMuteMic ^= true;
				HxToast.showIconToast(getContext(), R.drawable.tips_success, getString(R.string.ops_suc));
				iv_wait_mic.setImageResource(isWaitMuteMic ? R.drawable.icon_waite_audio_off : R.drawable.icon_waite_audio);
				break;
			case R.id.iv_wait_video:
				if (isWaitCloseVideo) {
					HXSdk.getInstance().getMeetingService().getWaitingRoomService().setWaitingToMeetingVideoOn(!isWaitCloseVideo);
					isWaitCloseVideo ^= true;
					iv_wait_video.setImageResource(isWaitCloseVideo ? R.drawable.icon_waite_video_off : R.drawable.icon_waite_video);
					if (AppUtils.hasCameraPermission(getContext())) {
						if (!isWaitSubscription) startWaitPerview();
						wait_no_video.setVisibility(View.GONE);
						wait_preview_video.setVisibility(View.VISIBLE);
					} else {
						HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(0);
						if (!isWaitSubscription) startWaitPerview();
						// The preview view is shown even before the camera grant, and the preview
						// starts once permission arrives.
						wait_no_video.setVisibility(View.GONE);
						wait_preview_video.setVisibility(View.VISIBLE);
					}
				} else {
					HXSdk.getInstance().getMeetingService().getWaitingRoomService().setWaitingToMeetingVideoOn(!isWaitCloseVideo);
					isWaitCloseVideo ^= true;
					iv_wait_video.setImageResource(isWaitCloseVideo ? R.drawable.icon_waite_video_off : R.drawable.icon_waite_video);
					stopWaitPreview();
					wait_no_video.setVisibility(View.VISIBLE);
					wait_preview_video.setVisibility(View.GONE);
				}
				break;

			case R.id.iv_wait_virtual_bg:
				// The preview is stopped before the beauty screen opens, and onResume restarts it
				// on return.
				stopWaitPreview();
				mViewModel.gotoBeauty();
				break;
		}
	}

}
