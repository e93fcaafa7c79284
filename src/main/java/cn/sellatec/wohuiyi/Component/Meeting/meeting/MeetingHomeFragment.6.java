package cn.sellatec.wohuiyi.Component.Meeting.meeting;
import android.view.View;
import android.widget.RelativeLayout;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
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
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserAudioStatusModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.DriverSafeView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.MeetingOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ScreenShareControlView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.ShareVideoView;
import cn.sellatec.wohuiyi.Component.Meeting.meeting.view.WhiteBoardOptionBar;
import cn.sellatec.wohuiyi.Component.Meeting.view.MeetingLayoutView;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.Core.HxViewPager;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.MeetingFragment;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import java.util.List;

/**
 * Receives the meeting SDK callbacks and keeps mViewModel.userList, mViewModel.myModel and the
 * video wall in step. It either patches one user in place with updateUserNoRefresh or rebuilds
 * everything from getRenderingMemberList.
 */
public class MeetingHomeFragment extends MeetingFragment implements MeetingCallback, UserCallback, AudioCallback, VideoCallback, VideoSubscribeCallback,
        ShareCallback, GeneralSettingCallback, SettingCallback, CloudRecordCallback,LocalRecordCallback, MediaPermissionCallback, ShareRenderCallback, InviteCallback
{
    private String TAG = "MeetingHomeFragment";
    private MeetingHomeFragmentViewModel mViewModel;
    private ShareVideoView share_video_view;
    private WhiteBoardOptionBar whiteboard_option_bar;
    private ScreenShareControlView screen_share_control_view;
    private MeetingOptionBar meeting_option_bar;
    private HxViewPager viewPager;


    private DriverSafeView firstView;
    @Override
    public void onUserLeft(List<String> users) {
        // Departures are handled only while the SDK reports InMeeting; in any other state the
        // wall, hand list and dialog are left as they are.
        if (HXSdk.getInstance().getMeetingService().getMeetingStatus() == HXMeetingStatus.InMeeting) {
            for (int i1 = 0; i1 < users.size(); i1++) {
                //查找主会场是否存在这个人
                HxLogUtils.i(TAG, "用户离开======" + users.get(i1) + ";mViewModel.userList.size()=" + mViewModel.userList.size());
                for (int j = 0; j < meeting_video_view.getUserList().size(); j++) {
                    HxLogUtils.i(TAG, "会议内成员:" + meeting_video_view.getUserList().get(j).getMemUuid() + ";getUserName=" + meeting_video_view.getUserList().get(j).getUserName());
                }
                // Starts true so that a leaving user who is not found in the wall's list, or who
                // fails any test below, causes a full rebuild instead of a single removal.
                boolean isUpdateAll = true;

                //判断该用户是否已经在主会场内被删除了
                for (int j = 0; j < meeting_video_view.getUserList().size(); j++) {
                    if (users.get(i1).equals(meeting_video_view.getUserList().get(j).getMemUuid())) {
                        HXMeetingUserInfoModel leaveUser = meeting_video_view.getUserList().get(j);
                        HxLogUtils.i(TAG, "离开的用户是" + JSON.toJSONString(leaveUser));
                        // Only a plain tile can be removed alone: a user with a nonzero spotlight
                        // sequence or a locked video may change the layout, so those cases fall
                        // through to the full rebuild, which re-checks the spotlight and lock
                        // layouts.
                        if (leaveUser != null && leaveUser.getSpotlightSeq() == 0) {
                            if (!leaveUser.isVideoLocked()) {
                                // With no-video users hidden, the wall's list does not match the
                                // participant list one to one, so a single removal is not used and
                                // the wall is rebuilt.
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
                if (isUpdateAll) {
                    // The full rebuild replaces userList with the SDK's rendering member list,
                    // which discards any per-user edits made earlier in this callback.
                    mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();

                    boolean hasSpotlight = HXSdk.getInstance().getMeetingService().getHxVideoService().hasSpotlight();
                    boolean hasLockVideo = HXSdk.getInstance().getMeetingService().getHxVideoService().hasLockVideo();

                    // These layouts are only switched off here, and only when the SDK reports that
                    // no lock or spotlight is left; a user leaving never switches them on.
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


            if(meeting_option_bar.isShowOtherHandLayout())
            {
                meeting_option_bar.updateOtherHand();
            }

            if(mViewModel.selectViewDialog != null)
            {
                mViewModel.selectViewDialog.updateMemberNumber(mViewModel.userList.size());
                // With fewer than four members the stored view type is forced back to grid,
                // whatever the user picked in the dialog.
                if(mViewModel.userList.size() <4)
                {
                    mViewModel.currentViewType = MyMeetingVideoType.grid;
                }
            }
        }

    }

    @Override
    public void onHostChange(String id, boolean isMe, String p) {
        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        meeting_video_view.updateAllUser(mViewModel.userList);
        meeting_option_bar.onHostChange(id, isMe);

        firstView.onHostChange(id, isMe);
        // setHost(isMe) runs only for the user's own id, which keeps myModel in step with the role
        // change.
        if(mViewModel.myModel !=null && mViewModel.myModel.getMemUuid().equals(id))
        {
            mViewModel.myModel.setHost(isMe);
            meeting_option_bar.updateOtherHand();
        }

        // The record status is refreshed only while the record layout is shown, because the role
        // change may change what that layout allows.
        if(meeting_option_bar.isShowRecordLayout())
        {
            meeting_option_bar.updateRecordStatus((HXSdk.getInstance().getMeetingService().getHxRecordService().getRecordingStatus()));
        }

    }

    @Override
    public void onCoHostChange(String id, boolean isMe, String p) {
        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        meeting_video_view.updateAllUser(mViewModel.userList);

        meeting_option_bar.onCoHostChange(id, isMe);

        if(mViewModel.myModel !=null && mViewModel.myModel.getMemUuid().equals(id))
        {
            mViewModel.myModel.setCoHost(isMe);
            meeting_option_bar.updateOtherHand();
        }

        if(mViewModel.meetingInfoBuidler !=null)
        {
            //联席人数重新赋值
            List<HXMeetingUserInfoModel> all = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getCoHostMemberList("", false);
            // A null co-host list counts as zero.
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
        if(mViewModel.myModel !=null && mViewModel.myModel.getMemUuid().equals(memUuid))
        {
            mViewModel.myModel.setRaiseHand(isRaised);
            meeting_option_bar.updateMyHand(isRaised);
            // The "host lowered your hand" prompt appears only when the user's own hand goes down
            // and the operator is someone else, so lowering it yourself shows nothing.
            if(!isRaised && !mViewModel.myModel.getMemUuid().equals(operatorUuid))
            {
                HxMeetingActivityManager.getInstance().hostDownYourHand();
            }
        }

        // There is no break, so every entry with this uuid is updated.
        for(HXMeetingUserInfoModel userInfoModel:mViewModel.userList)
        {
            if(userInfoModel.getMemUuid().equals(memUuid))
            {
                userInfoModel.setRaiseHand(isRaised);
                meeting_video_view.updateUserNoRefresh(userInfoModel);
            }
        }
    }

    @Override
    public void onUserNameChanged(String id, String name) {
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
                // Stops at the first match; later entries with the same uuid keep the old name.
                break;
            }
        }

    }

    @Override
    public void onAllHandsLowered() {
        if(mViewModel.myModel !=null)
        {
            mViewModel.myModel.setRaiseHand(false);
        }

        meeting_option_bar.updateMyHand(false);
        meeting_option_bar.updateOtherHand();

        // After all hands go down the whole wall is rebuilt, so no tile keeps a raised-hand mark.
        mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        meeting_video_view.updateAllUser(mViewModel.userList);
        HxMeetingActivityManager.getInstance().hostDownAllHand();
    }



    private RelativeLayout root_share_screen;
    private RelativeLayout root_white_board_layout;

    private RelativeLayout white_board_view;

    private MeetingLayoutView meeting_video_view;
    /**
     * Tests only the horizontal bounds of white_board_view while the whiteboard root is visible; y
     * is not used.
     */
    public boolean isWhiteBoardView(float x, float y){
        return root_white_board_layout.getVisibility() == View.VISIBLE && x > white_board_view.getLeft() && x< white_board_view.getRight();
    }

    @Override
    public void OnEnableFocusModeChanged(boolean enable) {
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
                // Only the host turns off share receiving for everyone when focus mode starts;
                // other roles just get the toast and a refresh.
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
            // The spotlight layout stays on after focus mode ends if a spotlight is still set.
            if (!hasSpotlight) {
                meeting_video_view.setSpotlightVideoLayout(false);
            }
            HxToast.showIconToast(getActivity(), R.drawable.tips_details_blue, getString(R.string.focus_mode_off_prompt_4_participants));
        }
        // When no share is in progress, or the local user has left someone else's share, the wall
        // is simply rebuilt. Otherwise the share view must also be brought into line with the new
        // mode.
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
                    List<HXMeetingUserInfoModel> sharerList = HXSdk.getInstance().getMeetingService().getHxShareRenderService().getAllSharers();
                    // With focus mode on and nobody left sharing, the share screen is hidden and
                    // the video wall comes back in OpenSpotlightMode.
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
                        // A host or co-host who is already being viewed stays selected, and only
                        // the sharer count label changes. Otherwise viewing switches to the first
                        // sharer in the list.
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
        // Only non-hosts are told that participant activity is paused.
        if(!mViewModel.myModel.isHost())
        {
            HxMeetingActivityManager.getInstance().showactivitiesSuspended();
        }
    }
    @Override
    public void onUserAudioStatusChange(List<HXMeetingUserAudioStatusModel> list) {
        HxLogUtils.d(TAG, "onUserAudioStatusChange====================" + JSON.toJSONString(list));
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
            // Own status also drives the option bar, the driver view and the share control mic
            // icons, none of which read userList.
            if(model.getMemUuid().equals(mViewModel.myModel.getMemUuid()))
            {
                mViewModel.myModel.setAudioOn( model.getStatus() == HXMeetingAudioStatus.On);
                mViewModel.myModel.setAudioType(model.getAudioType());

                meeting_option_bar.updateMicIcon(mViewModel.myModel);

                // The whiteboard bar's mic icon is refreshed only while that bar is visible.
                if(whiteboard_option_bar.getVisibility() == View.VISIBLE)
                {
                    whiteboard_option_bar.updateMicIcon(mViewModel.myModel);
                }
                firstView.updateDriverMicIcon(mViewModel.myModel);
                // The speaking animation runs only while page 0 is the current page, and only when
                // the user's own mic is on with an audio type other than None.
                if(viewPager.getCurrentItem() == 0){
                    if(mViewModel.myModel.isAudioOn()&& mViewModel.myModel.getAudioType() != HXMeetingAudioType.None){
                        firstView.startImageSwitchingAnimation();
                    }
                    else {
                        firstView.stopImageSwitchingAnimation();
                    }
                }
                screen_share_control_view.updateShareScreenMicIcon(mViewModel.myModel);
                break;
            }


        }


    }

    @Override
    public void onLevelChanged(int level) {
        if(mViewModel.myModel == null)
        {
            mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        }
        if(mViewModel.myModel !=null)
        {
            // The level meter moves only while the user's own audio is on; levels that arrive
            // while muted are dropped.
            if(mViewModel.myModel.isAudioOn())
            {
                meeting_option_bar.updateMyMicLevel(level);
            }
        }

    }

    @Override
    public void onVoiceHowlingChanged(boolean isVoiceHowling) {
        // Only the start of howling is forwarded; its end is ignored.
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
        HxMeetingActivityManager.getInstance().onMutedNotification(reason);
    }

    @Override
    public void onUserVideoStatusChange(String memUuid, HXMeetingVideoStatus status) {
        HxLogUtils.e(TAG,"onUserVideoStatusChange---memUuid="+memUuid+"status="+status);
        if(mViewModel.myModel == null)
        {
            mViewModel.myModel = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        }
        HxLogUtils.e(TAG,"meeting_video_view.getUserList()="+meeting_video_view.getUserList().size());
        // An empty wall list makes userList reload from the SDK, but the loop below still walks
        // the wall's own list.
        if(meeting_video_view.getUserList().size() == 0)
        {
            mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
        }
        for(int i=0;i<meeting_video_view.getUserList().size();i++)
        {
            if(meeting_video_view.getUserList().get(i).getMemUuid().equals(memUuid))
            {
                HxLogUtils.e(TAG,meeting_video_view.getUserList().get(i).getUserName()+";设置摄像头："+(status == HXMeetingVideoStatus.On));
                // Updates the wall's entries in place without a redraw; only the rebuild below or
                // a later refresh shows the change.
                meeting_video_view.getUserList().get(i).setVideoStatus(status);
                meeting_video_view.getUserList().get(i).setVideoOn(status == HXMeetingVideoStatus.On);
            }
        }
        if(mViewModel.myModel.getMemUuid().equals(memUuid))
        {
            mViewModel.myModel.setVideoStatus(status);
            mViewModel.myModel.setVideoOn(status == HXMeetingVideoStatus.On);

            meeting_option_bar.updateVideoIcon(mViewModel.myModel);
        }

        if(HXSdk.getInstance().getMeetingService().getHxSettingService().isHideNoVideoUsersOnWallViewEnabled())
        {
            try {
                // The wall rebuilds because, with no-video users hidden, who appears on it depends
                // on video state. The 500 ms pause blocks the calling thread, and an interrupt
                // only cuts it short.
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            mViewModel.userList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getRenderingMemberList();
            meeting_video_view.updateAllUser(mViewModel.userList);

        }
    }

    @Override
    public void onHostStopYourVideo() {
        HxMeetingActivityManager.getInstance().onHostStopYourVideo();
    }

    @Override
    public void onVideoSendStateChanged(HXStreamSendStatus status) {
        meeting_option_bar.onVideoSendStateChanged(status);

    }

    @Override
    public void onNormalVideoActiveChanged(String uuid) {
        HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(uuid);
        // A uuid the SDK does not know is ignored, so the driver view keeps its current speaker.
        if (user != null) {
            firstView.setSpeakerUser(user);
        }
    }

    @Override
    public void onActiveChanged(String v) {
        HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(v);
        if (user != null) {
            firstView.setSpeakerUser(user);
        }

    }


}
