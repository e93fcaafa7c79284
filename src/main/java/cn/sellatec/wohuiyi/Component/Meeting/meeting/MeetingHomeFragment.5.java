package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXLeaveMeetingType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingEndReason;
import cn.sellatec.hxsdk.HxEnum.HXMeetingPhoneSpeakerMode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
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
import cn.sellatec.hxsdk.Model.Request.HXHttpErrorModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.DriverSafeView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MeetingOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ScreenShareControlView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.WhiteBoardOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.view.MeetingLayoutView;
import cn.sellatec.wohuiyi.Component.Meeting.view.WhiteboardVideoLayoutView;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.DimenUtils;
import com.hx.hxutils.MessageEvent;
import com.hx.hxutils.WindowUtils;
import com.yanzhenjie.permission.AndPermission;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.webrtc.audio.WebRtcAudioRecord;

/**
 * Receives all meeting SDK callbacks and drives the meeting, waiting room, recording, sharing and
 * whiteboard UI from them.
 */
public class MeetingHomeFragment extends MeetingFragment implements MeetingCallback, UserCallback, AudioCallback,
        VideoCallback, VideoSubscribeCallback, ShareCallback, GeneralSettingCallback, SettingCallback,
        CloudRecordCallback, LocalRecordCallback, MediaPermissionCallback, ShareRenderCallback, InviteCallback {

    private String TAG = "MeetingHomeFragment";

    private MeetingHomeFragmentViewModel mViewModel;
    private boolean isLandscape;
    private MeetingOptionBar meeting_option_bar;
    private LinearLayout layout_wait;
    private TextView tv_wait_meeting_theme;
    private DriverSafeView firstView;
    private String myUserid, myAvatar;
    private MeetingLayoutView meeting_video_view;
    private RelativeLayout white_board_view;
    private RelativeLayout root_white_board_layout;
    private ScreenShareControlView screen_share_control_view;
    private WhiteboardVideoLayoutView white_board_video;
    private WhiteBoardOptionBar whiteboard_option_bar;
    private MediaProjectionManager mediaProjectionManager;

    protected void setShareAudio(boolean shareAudio){
        // Lambdas cannot assign a local variable, so the enable result is passed through this
        // holder.
        AtomicBoolean ab = new AtomicBoolean(false);
        if (AppUtils.hasRecordAudioPermission(getContext())) {
            // Raises the audio permission to 1, the value the grant path also sends; the deny path
            // sends 2.
            if (MeetDataHolder.getInstance().getAudioType() != 1){
                HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);// 更新音频权限
            }
            boolean result = HXSdk.getInstance().getMeetingService().getHxShareService().enableShareComputerSound(shareAudio);
            HxLogUtils.v(TAG,"setShareAudio结果:"+result);
            ab.set(result);
        } else {
            HxToast.showPermissonToast(getActivity(), R.string.mic_permission, R.string.mic_permission_c);

            AndPermission.with(getContext())
                    .runtime()
                    .permission("android.permission.RECORD_AUDIO")
                    .onGranted(data -> {
                        HxLogUtils.v(TAG, "setShareAudio-录制声音onGranted权限请求成功");
                        HxToast.hidePermissonToast(R.string.mic_permission_c);
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);// 更新音频权限
                        ab.set(HXSdk.getInstance().getMeetingService().getHxShareService().enableShareComputerSound(shareAudio));
                    })
                    .onDenied(data -> {
                        HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(2);// 更新音频权限
                        HxToast.hidePermissonToast(R.string.mic_permission_c);
                        HxLogUtils.v(TAG, "setShareAudio-录制声音onDenied权限请求失败");
                    })
                    .start();
        }

        // The share control is only updated when enabling computer sound returned true.
        if (ab.get()) {
            screen_share_control_view.setShareAudio(HXSdk.getInstance().getMeetingService().getHxShareService().isSupportEnableShareComputerSound());
        }

    }



    /**
     * Lays out the whiteboard and its video strip for the current orientation. isZoomOut shows the
     * strip beside or below the board; otherwise the board fills the screen and the strip is
     * hidden.
     */
    private void refreshWhiteBoardView(boolean isZoomOut) {
        Log.e("miki", "refreshWhiteBoardView================isZoomOut=" + isZoomOut + ";isLandscape=" + isLandscape + ";白板是否可见:" + (white_board_view.getVisibility() == View.VISIBLE));
        // Nothing is resized while the whiteboard root is not visible, so a call in that state
        // changes no layout.
        if (root_white_board_layout.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams white_board_view_lp = (RelativeLayout.LayoutParams) white_board_view.getLayoutParams();
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) white_board_video.getLayoutParams();

            white_board_video.setShowMeetingOptionBar(meeting_option_bar.getShowMeetingOptionBar());
            if (isLandscape) {
                if (isZoomOut) {
                    layoutParams1.addRule(RelativeLayout.RIGHT_OF, white_board_view.getId());
                    layoutParams1.removeRule(RelativeLayout.BELOW);
                    layoutParams1.width = DimenUtils.dp2px(getContext(), 144);
                    // The video strip sits right of the board, 144dp wide. Its height loses 58dp
                    // when the option bar shows, so at density 3 a 1080px screen gives 1080 - 174
                    // = 906px. The board copies this height.
                    layoutParams1.height = DimenUtils.getScreenHeight(getContext()) - (meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 58) : 0);
                    layoutParams1.topMargin = meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 48) : 0;

                    white_board_view_lp.height = layoutParams1.height;
                    // Landscape board width is the screen width minus a fixed 267dp (option bar
                    // shown) or 247dp (hidden), minus the video strip. At density 3 on a
                    // 2400px-wide screen with the bar shown: 2400 - 801 - 432 = 1167px.
                    white_board_view_lp.width = DimenUtils.getScreenWidth(getContext()) - DimenUtils.dp2px(getContext(), meeting_option_bar.getShowMeetingOptionBar() ? 267 : 247) - layoutParams1.width;
                    white_board_view_lp.topMargin = meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 48) : 0;
                    white_board_view_lp.bottomMargin = meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 10) : 0;
                    white_board_view_lp.leftMargin = DimenUtils.dp2px(getContext(), 132);
                    white_board_view_lp.rightMargin = DimenUtils.dp2px(getContext(), 4);

                    getActivity().getWindow().setStatusBarColor(getContext().getColor(R.color.black10));
                    white_board_video.setVisibility(View.VISIBLE);
                    white_board_video.setUserList(mViewModel.userList);
                } else {
                    white_board_view_lp.width = DimenUtils.getScreenWidth(getContext());
                    white_board_view_lp.height = DimenUtils.getScreenHeight(getContext());
                    white_board_view_lp.topMargin = 0;
                    getActivity().getWindow().setStatusBarColor(getContext().getColor(R.color.white));
                    white_board_video.setVisibility(View.GONE);
                }
            } else {
                if (isZoomOut) {
                    layoutParams1.addRule(RelativeLayout.BELOW, white_board_view.getId());
                    layoutParams1.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    layoutParams1.removeRule(RelativeLayout.RIGHT_OF);
                    layoutParams1.width = DimenUtils.getScreenWidth(getContext());
                    layoutParams1.height = DimenUtils.dp2px(getContext(), 144);
                    layoutParams1.topMargin = DimenUtils.dp2px(getContext(), 4);

                    white_board_view_lp.width = DimenUtils.getScreenWidth(getContext()) - (meeting_option_bar.getShowMeetingOptionBar() ? DimenUtils.dp2px(getContext(), 20) : 0);
                    if (meeting_option_bar.getShowMeetingOptionBar()) {
                        // In portrait the board gives up 165dp (bar shown) or 150dp (hidden) plus
                        // the 144dp strip below it. At density 3 on a 2400px-tall screen with the
                        // bar shown: 2400 - 495 - 432 = 1473px.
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
            white_board_view.setLayoutParams(white_board_view_lp);
            white_board_video.setLayoutParams(layoutParams1);

            // Runs after the next layout pass so getLocationInWindow reflects the LayoutParams
            // just set; read before layout it would return the old position. The right baseline is
            // the board's left x plus its new width.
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
        tv_wait_meeting_theme.setText(HXSdk.getInstance().getMeetingService().getMeetingInfo().getMeetingTopic());
        mViewModel.getMeetingInfo();
    }

    @Override
    public void onAskRecordAuidoPermission() {
        HxMeetingActivityManager.getInstance().onAskRecordAuidoPermission(mViewModel.myModel.getMemUuid());
    }

    @Override
    public void onAskCameraPermission() {
        HxMeetingActivityManager.getInstance().onAskRecordVideoPermission(mViewModel.myModel.getMemUuid());
    }

    @Override
    public void onCloudRecordingStatus(HXMeetingRecordStatus recordStatus) {
        HxLogUtils.v(TAG, "云录制状态变化-onCloudRecordingStatus=" + recordStatus);
        meeting_option_bar.updateRecordStatus(recordStatus);
        mViewModel.hxMeetingRecordStatus = recordStatus;
        if(recordStatus==HXMeetingRecordStatus.Running){
            // Latched: once any Running status is seen, the flag stays true here for the rest of
            // the meeting and is reported in event 39.
            mViewModel.isDidCloudRecord = true;
        }
        if (MeetingDataHolder.getInstance().isShowAgreeRecord() && mViewModel.hxMeetingRecordStatus == HXMeetingRecordStatus.Running && !mViewModel.myModel.isHost() && MeetingDataHolder.getInstance().isShowContinueRecord()) {
            MeetingDataHolder.getInstance().setShowContinueRecord(true);
            HxMeetingActivityManager.getInstance().showAgreeRecordDialog();
        }
        // A None status is treated as recording over, and the host flag picks the end notice
        // shown.
        if(recordStatus == HXMeetingRecordStatus.None){
            HxMeetingActivityManager.getInstance().showRecordEnd(mViewModel.myModel.isHost());
        }
    }

    @Override
    public void onCloudRecordingOperResult(int errCode, HXHttpErrorModel error) {
        HxLogUtils.v(TAG, "云录制结果--onCloudRecordingOperResult=" + errCode);
        // Any code other than 200 is shown as a failure using the error model's code and message.
        if (errCode != 200) {
            HxToast.showIconToast(getContext(), R.drawable.tips_fail,
                    error.getErrcode() + "," + error.getMessage());
        }
    }

    @Override
    public void onRequestCloudRecording(String userId) {
        HxLogUtils.v(TAG, "onRequestCloudRecording=" + userId);
        HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(userId);
        // Ids that the participant service cannot resolve are ignored and no dialog is shown.
        if (user != null) {
            HxMeetingActivityManager.getInstance().cloudRecordApplicationDialog(user);
        }
    }

    @Override
    public void onRespondRequestCloudRecording(boolean allow) {
        HxLogUtils.v(TAG, "录制答复------onRespondRequestCloudRecording=" + allow);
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
        meeting_option_bar.updateLocalRecordStatus(recordStatus);
        // myModel can still be null here, so it is loaded before isHost is read.
        if (mViewModel.myModel == null) {
            mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        }
        // Only non-hosts are asked to agree, and only when local recording is Running.
        if (MeetingDataHolder.getInstance().isShowAgreeRecord() && recordStatus == HXMeetingRecordStatus.Running && !mViewModel.myModel.isHost()) {
            HxMeetingActivityManager.getInstance().showAgreeRecordDialog();
        }
    }

    @Override
    public void onMeetingStatusChanged(HXMeetingStatus status, HXHttpErrorModel error) {
        HxLogUtils.d(TAG, "MeetingHome 状态变化====status：" + status + ";errorCode=" + error.getErrcode() + ";errMsg=" + error.getMessage());
        // The login user's id and avatar are re-read on every status change, not only on join.
        myUserid = PreferencesManager.getLoginUser(getContext()).getUser_id();
        myAvatar = PreferencesManager.getLoginUser(getContext()).getAvatar();
        if (status == HXMeetingStatus.InMeeting) {
            HxMeetingActivityManager.getInstance().finishAllExceptMeeingActivity();
            inMeetingSuccess();
        } else if (status == HXMeetingStatus.Ended || status == HXMeetingStatus.Disconnecting || status == HXMeetingStatus.LeaveFailed) {
            // Event 39 is posted only for an end by the host. From the waiting room it carries
            // just isFromWait=true. Otherwise it needs a recorded start time: a myStartTime of -1
            // posts nothing. Duration is in milliseconds.
            if (error.getErrcode() == HXMeetingEndReason.EndByHost.getValue()) {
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
                        EventBus.getDefault().post(new MessageEvent(39, map));
                    }
                } else {
                    map.put("isFromWait", true);
                    EventBus.getDefault().post(new MessageEvent(39, map));
                }
            }

            // LeaveFailed skips leaveMeeting but still finishes every activity and clears the
            // in-meeting and picture flags.
            if (status == HXMeetingStatus.Ended||status ==HXMeetingStatus.Disconnecting) {
                HXSdk.getInstance().getMeetingService().leaveMeeting(HXLeaveMeetingType.Leave,"");
            }
            // Runs after event 39 is posted, so the event goes out before the meeting screens
            // close.
            HxMeetingActivityManager.getInstance().finishAllActivity();
            MeetingDataHolder.getInstance().setInMeeting(false);
            MeetingDataHolder.getInstance().setInPicture(false);
        } else if (status == HXMeetingStatus.InWaitingRoom) {
            // Entering the waiting room closes other screens and dialogs before the waiting layout
            // is built.
            HxMeetingActivityManager.getInstance().finishAllExceptMeeingActivity();
            mViewModel.dismissAllDialog();
            initWaitRoom();
        } else if (status == HXMeetingStatus.Failed) {
            mViewModel.showMeetingFailDialog();
            MeetingDataHolder.getInstance().setInMeeting(false);
            MeetingDataHolder.getInstance().setInPicture(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 returns from the overlay settings screen. When isAtLeastN is false, sharing
        // starts without checking canDrawOverlays.
        if (requestCode == 1) {
            if (!WindowUtils.isAtLeastN() || Settings.canDrawOverlays(getContext())) {
                startShareScreen();
            }
        } else if (requestCode == 2) {
            // Request 2 is the screen capture consent; with no data nothing is started.
            if (data != null) {
                // The projection is stored for WebRTC audio before screen recording starts, so it
                // is in place when capture begins.
                WebRtcAudioRecord.gMediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                HXMeetingUserInfoModel mySelfUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
                boolean result = HXSdk.getInstance().getMeetingService().getHxShareService().startRecordScreen(mySelfUser.getMemUuid(), true, DimenUtils.getScreenWidth(getContext()),
                        DimenUtils.getScreenHeight(getContext()), 15, data);
                // A false start result only shows a toast; no retry is made.
                if (!result) {
                    HxToast.showIconToast(getActivity(), R.drawable.tips_fail, getString(R.string.ops_fail));
                }
            }
        }
    }

    @Override
    public void onCurrentSpeakerDeviceChanged(HXMeetingPhoneSpeakerMode hxMeetingPhoneSpeakerMode) {
        meeting_option_bar.updateSpearkerIcon(hxMeetingPhoneSpeakerMode);
        firstView.updateSpearkerIcon(hxMeetingPhoneSpeakerMode);
    }

    @Override
    public void onMeetingJoinResult(HXMeetingStatus status, HXHttpErrorModel error) {
        // Join failures show the server error code. Confirming closes the hosting activity.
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
        for (int i = 0; i < guids.size(); i++) {
            HxLogUtils.i(TAG, "用户加入:" + guids.get(i));
            HXMeetingUserInfoModel model = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(guids.get(i));
            HxLogUtils.i(TAG, "mViewModel.userList.size():" + mViewModel.userList.size());
            HxLogUtils.i(TAG, "mViewModel.userList.contains(model):" + mViewModel.userList.contains(model));
            // Null models and users already in the list are skipped, so repeated join events add
            // no duplicates.
            if (model!= null && !mViewModel.userList.contains(model)) {
                HxLogUtils.i(TAG, "新加入的用户:" + model.getUserName() + ";getIsSpotlightVideoLayout=" + meeting_video_view.getIsSpotlightVideoLayout()+";getIsLockVideoLayout="+meeting_video_view.getIsLockVideoLayout()+";isVideoOn="+model.isVideoOn()+";getVideoStatus="+model.getVideoStatus());
                // In free layout the view is updated directly. Spotlight or locked layouts keep
                // their tiles and only the list changes.
                if (!meeting_video_view.getIsSpotlightVideoLayout()&&!meeting_video_view.getIsLockVideoLayout()) {
                    // A host or co-host joining replaces the whole list with the SDK's rendering
                    // order and redraws every tile.
                    if (model.isHost() || model.isCoHost()) {
                        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                        meeting_video_view.updateAllUser(mViewModel.userList);
                    } else {
                        // When no-video users are hidden from the wall, a user without video is
                        // tracked in the list but gets no tile.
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
                    if(model.isHost() || model.isCoHost()){
                        // The list reference is replaced here, not updated in place.
                        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
                    }else{
                        mViewModel.userList.add(model);
                    }
                }
            }
        }
        HxLogUtils.i(TAG, "加入后--" + "mViewModel.userList.size():" + mViewModel.userList.size());
    }

}
