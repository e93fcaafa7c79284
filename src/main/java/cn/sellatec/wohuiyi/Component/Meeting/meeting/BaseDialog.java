/*
 * Reacts to meeting-service events by showing toasts and dialogs about host and co-host changes in
 * whatever activity is current. Constructing an instance registers it with the SDK's meeting
 * service for user, audio, video and video-subscribe callbacks, so events arrive from then on.
 * Most callbacks are empty. onHostChange and onCoHostChange look up users through the participants
 * service, and onCoHostChange keeps the local co-host flag in MeetingDataHolder to detect
 * transitions. Host requests to start audio or video are passed to the activity manager.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import android.app.Activity;
import android.content.Context;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXMeetingFailCode;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMemRoomType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSendStatus;
import cn.sellatec.hxsdk.HxEnum.HXStreamSuspendReason;
import cn.sellatec.hxsdk.HxEnum.HXVideoSubscribeFailReason;
import cn.sellatec.hxsdk.ICallback.AudioCallback;
import cn.sellatec.hxsdk.ICallback.UserCallback;
import cn.sellatec.hxsdk.ICallback.VideoCallback;
import cn.sellatec.hxsdk.ICallback.VideoSubscribeCallback;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserAudioStatusModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.HxMeetingActivityManager;
import cn.sellatec.wohuiyi.R;

import java.util.List;

public class BaseDialog implements AudioCallback, VideoCallback, UserCallback, VideoSubscribeCallback {
    private Context mContext;

    public BaseDialog(Context mContext) {
        this.mContext = mContext;
        HXSdk.getInstance().getMeetingService().registerUserCallback(this);
        HXSdk.getInstance().getMeetingService().registerAudioCallback(this);
        HXSdk.getInstance().getMeetingService().registerVideoCallback(this);
        HXSdk.getInstance().getMeetingService().registerVideoSubscribeCallback(this);
    }

    @Override
    public void onUserJoin(List<String> userIds) {

    }

    @Override
    public void onUserLeft(List<String> userIds) {

    }

    /**
     * uuid is the host in the event, isHost says whether that user is now host, and editUserId
     * is who made the change.
     */
    @Override
    public void onHostChange(String uuid, boolean isHost, String editUserId) {
        // Any of the three lookups may return null; each branch below checks the one it needs, and
        // nothing happens at all if the local user is unknown.
        HXMeetingUserInfoModel editUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(editUserId);
        HXMeetingUserInfoModel mine = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        HXMeetingUserInfoModel hostUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(uuid);
        if (mine != null) {
            // The two notices in this block apply only when the local user's room type is
            // MeetingRoom; the became-host notice further down does not check room type.
            if (mine.getMemRoomType() == HXMeetingMemRoomType.MeetingRoom) {
                Activity activity = HxMeetingActivityManager.getInstance().getCurrentActivity();
                // Another user holds host and the event says isHost: show who is host
                // now.
                if (hostUser != null && !hostUser.isMe() && isHost && activity != null) {
                    HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.sb_is_host_now, hostUser.getUserName()));
                }
                // The host record is the local user but the event says not host, so the local user
                // has lost host.
                if (hostUser != null && hostUser.isMe() && !isHost && activity != null) {
                    // If the local user made the change themselves, a short toast is enough; if
                    // someone else removed them, a dialog is shown instead.
                    if (editUserId.equals(mine.getMemUuid())) {
                        HxToast.showIconToast(activity, R.drawable.tips_warn_orange, activity.getString(R.string.u_no_longer_host));
                    } else {
                        HxMeetingActivityManager.getInstance().becomeNotHostDialog(activity);
                    }
                }

            }

            // The local user has just become host. Example: uuid "A" (me) with editUserId "B" and
            // a known user B gives a dialog naming B; editUserId "A", or B not found, gives the
            // plain toast.
            if (hostUser != null && hostUser.isMe() && isHost) {

                Activity activity = HxMeetingActivityManager.getInstance().getCurrentActivity();
                if (activity != null) {
                    if (editUser != null && !uuid.equals(editUserId)) {
                        HxMeetingActivityManager.getInstance().becomeHostDialog(activity, editUser.getUserName());
                    } else {
                        HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.u_r_host_now));
                    }
                }
            }
        }
    }

    @Override
    public void onCoHostChange(String userId, boolean isCoHost, String editUserId) {
        HXMeetingUserInfoModel mine = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();

        // Toasts about the changed user only for a MeetingRoom user who was not co-host before
        // this event and is not co-host now; the stored flag still holds the previous state
        // because it is updated last.
        if (mine != null && mine.getMemRoomType() == HXMeetingMemRoomType.MeetingRoom) {
            if (!MeetingDataHolder.getInstance().isCoHost() && !mine.isCoHost()) {
                {
                    Activity activity = HxMeetingActivityManager.getInstance().getCurrentActivity();
                    if (activity != null) {
                        HXMeetingUserInfoModel rUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(userId);
                        if (rUser != null) {
                            if (isCoHost) {
                                HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.sb_r_assist_host, rUser.getUserName()));
                            } else {
                                HxToast.showIconToast(activity, R.drawable.tips_success, activity.getString(R.string.sb_r_no_more_assist_host, rUser.getUserName()));
                            }
                        }
                    }
                }
            }
        }
        if (mine == null) {
            return;
        }
        // Compares the stored flag, which is the state before this event, with the user model's
        // current flag. False to true shows the became-co-host dialog, true to false shows the
        // revoked dialog, and equal values show nothing. Unlike the toast above, this does not
        // check room type.
        if (!MeetingDataHolder.getInstance().isCoHost() && mine.isCoHost()) {
            //成为联席主持人
            Activity activity = HxMeetingActivityManager.getInstance().getCurrentActivity();
            if (activity != null) {
                HxMeetingActivityManager.getInstance().becomeCoHostDialog(activity);
            }
        }
        if (MeetingDataHolder.getInstance().isCoHost() && !mine.isCoHost()) {
            //撤销联席主持人
            Activity activity = HxMeetingActivityManager.getInstance().getCurrentActivity();

            if (activity != null) {
                HxMeetingActivityManager.getInstance().revokeCoHostDialog(activity);
            }
        }
        // Stored last so the next event compares against this one. Example: stored false and now
        // true shows the dialog and stores true; a repeat event with true then shows nothing.
        MeetingDataHolder.getInstance().setCoHost(mine.isCoHost());
    }

    /**
     * This and the other empty callbacks receive events but do nothing with them; only the two
     * host-request callbacks further down act.
     */
    @Override
    public void onLowOrRaiseHandStatusChanged(String userId, boolean raise, String editUserId) {

    }

    @Override
    public void onAllHandsLowered() {

    }

    @Override
    public void onAllowParticipantsToRemoveSelfSpotlightChanged(boolean allow) {

    }

    @Override
    public void onAllowParticipantsCountdownChanged(boolean allow) {

    }

    @Override
    public void onVideoSendStateChanged(HXStreamSendStatus status) {

    }

    @Override
    public void onRecvingFrameChanged(String userId, boolean hasVideoStream) {

    }

    @Override
    public void onVoiceHowlingChanged(boolean voiceHowlingStatus) {

    }

    @Override
    public void onAudioLevelChanged(String userId, int level) {

    }

    @Override
    public void onLevelChanged(int level) {

    }

    @Override
    public void onUserAudioStatusChange(List<HXMeetingUserAudioStatusModel> list) {

    }

    @Override
    public void onUserActiveAudioChange(List<String> activeAudios) {

    }

    @Override
    public void onUserVideoStatusChange(String userId, HXMeetingVideoStatus videoStatus) {

    }

    @Override
    public void onUserNameChanged(String userId, String newName) {

    }

    @Override
    public void onHostStopYourVideo() {

    }

    @Override
    public void onHostRequestStartAudio() {
        // How the request is presented is left entirely to the activity manager.
        HxMeetingActivityManager.getInstance().showHostRequestStartAudioAction();
    }

    @Override
    public void onHostRequestStartVideo() {
        // Same hand-off as the audio request, for video.
        HxMeetingActivityManager.getInstance().showHostRequestStartVideo();
    }

    @Override
    public void onActiveChanged(String userId) {

    }

    @Override
    public void onNormalVideoActiveChanged(String userId) {

    }

    @Override
    public void onLocalVideoOrderUpdated() {

    }

    @Override
    public void onVideoLockedChanged(String userId, boolean locked) {

    }

    @Override
    public void onSpotlightChanged(String userId, int level, String editUserUuid) {

    }

    @Override
    public void onAllowParticipantsToHandsupChanged(boolean allow) {

    }

    @Override
    public void onAllowParticipantsToSendResponseChanged(boolean allow) {

    }


    @Override
    public void onPauseParticipantsActiveChanged() {

    }

    @Override
    public void onCloudRecordingStatusChanged(HXMeetingRecordStatus recordingStatus) {

    }

    @Override
    public void onStreamSuspedChanged(HXStreamSuspendReason suspendReason, String detailDesc) {

    }

    @Override
    public void onSubscribeUserFail(HXVideoSubscribeFailReason subscribeFailReason, String uuid) {

    }

    @Override
    public void onMutedNotification(int notificationType) {

    }

    @Override
    public void onLockedFailNotification(HXMeetingFailCode failCode) {

    }

    @Override
    public void onSpotlightFailNotification(HXMeetingFailCode failCode) {

    }
    @Override
    public void onLocalRecordingStatusChanged(String pathID, HXMeetingRecordStatus recordingStatus) {

    }
}
