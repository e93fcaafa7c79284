package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXSharingStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
import cn.sellatec.hxsdk.HxEnum.HXWhiteboardAction;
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
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.HXMiniMovieView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MeetingOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ScreenShareControlView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ShareVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.view.MeetingLayoutView;
import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.WhiteboardTextureView2;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;
import com.hx.hxutils.DimenUtils;
import java.util.List;

/**
 * Meeting screen fragment that registers as the listener for the SDK's meeting, user, media,
 * share, record, permission and invite callbacks. It switches between the video grid, the
 * shared-screen view and the screen-share control view.
 */
public class MeetingHomeFragment extends MeetingFragment implements MeetingCallback, UserCallback, AudioCallback, VideoCallback
        , VideoSubscribeCallback, ShareCallback, GeneralSettingCallback
        , SettingCallback, CloudRecordCallback, LocalRecordCallback, MediaPermissionCallback, ShareRenderCallback, InviteCallback {
    private String TAG = "MeetingHomeFragment";

    private WhiteboardTextureView2 white_view;
    private MeetingHomeFragmentViewModel mViewModel;
    private MeetingLayoutView meeting_video_view;
    private ShareVideoView share_video_view;
    private RelativeLayout root_share_screen;
    private ScreenShareControlView screen_share_control_view;
    private MeetingOptionBar meeting_option_bar;
    private int screenWidth;
    private int screenHeight;

    private HXMiniMovieView mMovieView;


    /**
     * Bound to the main looper, so delayed messages such as the one posted when a watched sharer
     * leaves are handled on the UI thread.
     */
    private final Handler mHandler = new MyHandler(Looper.getMainLooper(), this);

    @Override
    public void onSpotlightChanged(String memUuid, int spotlightSeq, String operUUid) {
        HxLogUtils.v(TAG, "焦点视频变更通知==spotlightSeq=" + spotlightSeq);
        HxLogUtils.v(TAG, "memUUid=" + memUuid + ";operUUid=" + operUUid);
        //被设置开启了焦点视频的人（包括单次设置）
        if (mViewModel.myModel == null) {
            mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        }

        HxLogUtils.v(TAG, "mViewModel.myModel.getMemUuid()=" + mViewModel.myModel.getMemUuid());
        if (mViewModel.myModel.getMemUuid().equals(memUuid)) {
            //被设置的人是自己
            mViewModel.myModel.setSpotlightSeq(spotlightSeq);
            // A spotlightSeq of 0 means the spotlight was removed. Any other value means it was
            // set.
            mViewModel.myModel.setSpotlight(spotlightSeq != 0 ? true : false);
            if (spotlightSeq != 0) {
                // In picture-in-picture mode, prompts go to the mini movie view as a toast instead
                // of to the activity manager.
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
                // The user lookup is only done once the spotlight is confirmed to be set. Removal
                // needs no name.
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
        // The member list is always refetched before the layout is updated. Only the
        // spotlight-layout flag differs between the cases below.
        if (spotlightSeq != 0) {
            //有人被开启焦点视频
            HxLogUtils.v(TAG, "有人被开启焦点视频");
            mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
            meeting_video_view.setSpotlightVideoLayout(true);
            meeting_video_view.setUserList(mViewModel.userList);
        } else {
            HxLogUtils.v(TAG, "有人被开启焦点视频有人被关闭焦点视频");
            // After a removal, the spotlight layout stays on if global focus mode is enabled or at
            // least one member is still spotlighted. It turns off only when neither holds.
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
        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        // Locking always turns on the lock layout. Unlocking turns it off only if the video
        // service reports that no locked video remains.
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
        meeting_option_bar.setHXSharingStatus(HXSharingStatus.SendBegin);
        screen_share_control_view.setVisibility(View.VISIBLE);
        // The mic icon on the control view is shown only while the option bar is hidden.
        screen_share_control_view.setShowMicIcon(!meeting_option_bar.getShowMeetingOptionBar());
        meeting_video_view.setVisibility(View.GONE);
        // The grid is hidden and every grid video is unsubscribed while my own screen is being
        // sent.
        meeting_video_view.allUnSubscribe();


    }

    private void startLookOtherShareScreen() {
        mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        // My own share takes priority. If my share status is anything other than End or None,
        // watching another sharer is not started.
        if (mViewModel.myModel.getShareStatus() != HXMeetingShareStatus.End && mViewModel.myModel.getShareStatus() != HXMeetingShareStatus.None) {
            HxLogUtils.d(TAG, "当前我正在共享======");
            return;
        }

        mViewModel.currentShareStatus = ShareStatus.LookOtherShareScreen;
        meeting_video_view.setShareStatus(ShareStatus.LookOtherShareScreen);
        root_share_screen.setVisibility(View.VISIBLE);
        meeting_video_view.setVisibility(View.GONE);
        meeting_video_view.allUnSubscribe();
        // Requires currentLookShareUser to be set. It is dereferenced here, and below for the
        // avatar.
        HxLogUtils.v(TAG, "startLookOtherShareScreen:" + mViewModel.currentLookShareUser.getUserName());
        share_video_view.startRenderShare(mViewModel.currentLookShareUser);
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
        // Only the creator of a new whiteboard opens its canvas, drawing on a Surface wrapped
        // around white_view's texture. This requires myModel to be set.
        if (hxWhiteboardAction == HXWhiteboardAction.Create && creatorUUID.equals(mViewModel.myModel.getMemUuid())) {
            Surface surface = new Surface(white_view.getSurfaceTexture());
            HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().mainOpenCanvas(canvasId, white_view.toString(), surface);
        }
    }

    @Override
    public void onSharingStatus(String memberUUID, HXSharingStatus hxSharingStatus, HXMeetingShareType hxMeetingShareType) {
        HxLogUtils.d(TAG, "======共享状态回调======" + memberUUID + ";status=" + hxSharingStatus + ";mViewModel.currentShareStatus=" + mViewModel.currentShareStatus);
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
            mViewModel.currentShareStatus = ShareStatus.SelfNoneShare;
            meeting_video_view.setShareStatus(ShareStatus.SelfNoneShare);
            meeting_option_bar.setHXSharingStatus(hxSharingStatus);
            //自己的共享结束后把主界面移回前台
            ActivityManager mAm = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
            // Flag value 2 is ActivityManager.MOVE_TASK_NO_USER_ACTION.
            mAm.moveTaskToFront(getActivity().getTaskId(), 2);
            unbindScreenCapturerService();
            screen_share_control_view.setVisibility(View.GONE);
            List<HXMeetingUserInfoModel> sharerList = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
            // When my share ends, the screen falls back to the first remaining sharer. If nobody
            // else is sharing, the video grid is restored.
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
            // The sharer-count label is refreshed on every new share. The view only switches when
            // no sharer is currently being watched, so the first sharer keeps the screen.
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
                if (mViewModel.currentLookShareUser != null && mViewModel.currentLookShareUser.getMemUuid().equals(memberUUID)) {
                    mViewModel.currentLookShareUser = sharerList.get(0);
                    meeting_option_bar.setCurrentShareScreenUserAvatar(mViewModel.currentLookShareUser.getUserAvatar());
                    HXSdk.getInstance().getMeetingService().getHxShareRenderService().setViewSharingSource(sharerList.get(0).getMemUuid());
                    Message message = Message.obtain();
                    message.what = 7;
                    // The message with what 7 is delivered to mHandler after 1500 ms.
                    mHandler.sendMessageDelayed(message, 1500);
                }

                meeting_option_bar.setCurrentShareScreenUserName(getString(R.string.switch_shares, sharerList.size()));
                // SelfShareScreening and LeaveOtherShareScreen are kept as they are. Every other
                // status becomes LookOtherShareScreen while sharers remain.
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
        // Sizes the shared-screen area from the stored screen size, the orientation and whether
        // the option bar is shown. In landscape, screenHeight supplies the width and screenWidth
        // the height. Example at density 3 with 1080x2340: landscape with the bar gives 2340 - 552
        // = 1788 wide and 1080 - 174 = 906 high.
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
                int shareScreenHeight = (int) ((9 * shareVideoSize) / 16);
            } else {
                layoutParams.topMargin = DimenUtils.dp2px(getContext(), 0);
                layoutParams.bottomMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                newScreenWith = screenHeight - DimenUtils.dp2px(getContext(), 166);
                newScreenHeight = screenWidth;
                int shareVideoSize = newScreenWith / 3;
                int shareScreenHeight = (int) ((9 * shareVideoSize) / 16);


            }
        } else {
            if (meeting_option_bar.getShowMeetingOptionBar()) {
                layoutParams.bottomMargin = DimenUtils.dp2px(getContext(), 10);
                layoutParams.topMargin = DimenUtils.dp2px(getContext(), 60);
                layoutParams.leftMargin = DimenUtils.dp2px(getContext(), 10);
                layoutParams.rightMargin = DimenUtils.dp2px(getContext(), 10);
                // Example at density 3 with 1080x2340: portrait with the bar gives 1080 - 60 =
                // 1020 wide and 2340 - 450 = 1890 high. Without the bar it is 1080 wide and 2340 -
                // 396 = 1944 high.
                newScreenWith = screenWidth - DimenUtils.dp2px(getContext(), 20);
                newScreenHeight = screenHeight - DimenUtils.dp2px(getContext(), 150);
                int shareVideoSize = newScreenWith / 3;
                int shareScreenHeight = (int) ((16 * shareVideoSize) / 9);
            } else {
                layoutParams.topMargin = DimenUtils.dp2px(getContext(), 52);
                layoutParams.bottomMargin = 0;
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = 0;
                newScreenWith = screenWidth;
                newScreenHeight = screenHeight - DimenUtils.dp2px(getContext(), 132);
                int shareVideoSize = newScreenWith / 3;
                int shareScreenHeight = (int) ((16 * shareVideoSize) / 9);

            }
        }
        HxLogUtils.e(TAG, "screenWidth=" + screenWidth + ";screenHeight=" + screenHeight);
        root_share_screen.setLayoutParams(layoutParams);
        HxLogUtils.e(TAG, "miki 设置共享屏幕大小:videoWidthSize=" + newScreenWith + ";videoHeightSize=" + newScreenHeight);
        // The computed size is applied to the share video view after the margins are set on the
        // container.
        share_video_view.setVideoSize( newScreenWith,  newScreenHeight);
    }

    @Override
    public void onShareVideoSendStateChanged(HXStreamSendStatus status) {
        // Only the Stop state is passed on. Other send states are ignored.
        if (status == HXStreamSendStatus.Stop) {
            HxMeetingActivityManager.getInstance().onShareVideoSendStateChanged();
        }
    }


    @Override
    public void onInviteUserStatusChanged(List<HXMeetingInvitedUserInfo> list) {
        // Only Sip invites matter. Ing stores the entry as the call-out model, and any status
        // other than Init or Ing clears it. Init leaves the model unchanged. With several Sip
        // entries, the last one processed decides.
        for (HXMeetingInvitedUserInfo entity : list) {
            if (entity.getInviteType() == HXInviteType.Sip && entity.getInviteStatus() == HXInviteStatus.Ing) {
                MeetingDataHolder.getInstance().setSipCallOutModel(getContext(), entity);
            }
            if (entity.getInviteType() == HXInviteType.Sip && (entity.getInviteStatus() != HXInviteStatus.Init && entity.getInviteStatus() != HXInviteStatus.Ing)) {
                MeetingDataHolder.getInstance().setSipCallOutModel(getContext(), null);
            }
        }
    }

}
