/*
 * Backs the in-meeting participant screen. It keeps local copies of the joined, waiting-room and
 * invited member lists fetched from the meeting SDK, and exposes LiveData flags that tell the
 * screen which page, list or single row to redraw. Event handlers patch those lists in place and
 * publish a row index or a whole-list flag, while loader methods replace a list outright with a
 * fresh query filtered by searchText. Tapping a member, an invitee or a menu button opens a dialog
 * whose options depend on the caller's and target's roles, and each chosen option calls the
 * matching SDK service and reports the outcome with a toast. Every dialog, toast and route reads
 * the context field, which this class never assigns, so it must be set before any of these methods
 * runs.
 */
package cn.sellatec.wohuiyi.Component.Meeting.contact;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import cn.sellatec.hxsdk.HXSdk;
import cn.sellatec.hxsdk.HxEnum.HXInviteStatus;
import cn.sellatec.hxsdk.HxEnum.HXInviteTelType;
import cn.sellatec.hxsdk.HxEnum.HXInviteType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingChatPriviledge;
import cn.sellatec.hxsdk.HxEnum.HXMeetingClientDeviceType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingKickoutType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMemRoomType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxLogUtils;
import cn.sellatec.hxsdk.MeetDataHolder;
import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserAudioStatusModel;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;
import cn.sellatec.hxsdk.Model.Rsponse.UserDetail;
import cn.sellatec.hxsdk.PreferencesManager;
import cn.sellatec.wohuiyi.Component.Contact.ContactDataHolder;
import cn.sellatec.wohuiyi.Component.PreMeeting.LanguageTipDataHolder;
import cn.sellatec.wohuiyi.Core.HxAlertDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputDialog;
import cn.sellatec.wohuiyi.Core.HxAlertInputPasswordDialog;
import cn.sellatec.wohuiyi.Core.HxMenuPopWindow;
import cn.sellatec.wohuiyi.Core.HxSelectDialog;
import cn.sellatec.wohuiyi.Core.HxToast;
import cn.sellatec.wohuiyi.R;

import com.alibaba.fastjson.JSON;
import com.hx.hxutils.AppUtils;
import com.hx.hxutils.Router.RouterTable;

import java.util.ArrayList;
import java.util.List;

public class MeetingContactViewModel extends ViewModel {
    /**
     * Log tag passed to every HxLogUtils call in this class.
     */
    private String TAG = "MeetingContactViewModel";
    /**
     * Filter text handed to each member and invite list query; changing it has no effect until one
     * of the loader methods below runs again.
     */
    protected String searchText="";
    List<HXMeetingUserInfoModel> memHandList = new ArrayList<>();
    /**
     * Joined members as last loaded by getMemberList. Row indexes published through
     * isMemberItemUpdate are positions in this list. Its size also gates menu options: pin and
     * spotlight need at least two members, and the host-key option needs exactly one.
     */
    List<HXMeetingUserInfoModel> memlist = new ArrayList<>();
    /**
     * Waiting-room members as last loaded by getMemberWaitList. The admit handler removes entries
     * from it in place, and the bulk removal dialog expels whatever entries it holds at the moment
     * Remove is pressed.
     */
    List<HXMeetingUserInfoModel> waitlist = new ArrayList<>();
    /**
     * Invitees added during the meeting who have not joined. The bulk invite, cancel and delete
     * actions all act on this whole list, and its size is the count shown in the not-joined tab
     * label.
     */
    List<HXMeetingInvitedUserInfo> meetingInvitelist = new ArrayList<>();
    /**
     * Invitees from the meeting schedule who have not joined. Only inviteOrderAll acts on it in
     * bulk, and a non-empty list is enough on its own to show the not-joined tab.
     */
    List<HXMeetingInvitedUserInfo> orderInvitelist = new ArrayList<>();
    /**
     * Role flags are read once, when the instance is created, and each is false if the SDK has no
     * self user at that moment. Nothing in this class reassigns them, so the chat routing and
     * popup options that test them follow the role held at creation, not later role changes.
     */
    boolean isHost = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser() == null ?false : HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isHost();
    boolean isCoHost =HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser() == null ? false: HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser().isCoHost();

    /**
     * Returns the selected page of the screen: 1 is joined members, 2 is not joined and 3 is the
     * waiting room, matching the values showMiddlePop sets. A null or 0 value is replaced by 1
     * before the LiveData is returned, so the first observer sees a usable page.
     */
    public LiveData<Integer> getCurrentPage() {
        if(currentPage.getValue()==null||currentPage.getValue()==0){
            setCurrentPage(1);
        }
        return currentPage;
    }
    /**
     * Uses setValue, which LiveData only allows on the main thread. Every caller of this and the
     * other setters, including the SDK event handlers further down, therefore has to run on that
     * thread.
     */
    public void setCurrentPage(Integer currentPage) {
        this.currentPage.setValue(currentPage);
    }
    private final MutableLiveData<Integer> currentPage = new MutableLiveData<>();
    /**
     * Whole-list refresh signal for memlist. It defaults to false on first read. Apart from that
     * default, this class only ever sets it to true, so observers have to react to each emission
     * rather than to a change of value.
     */
    public LiveData<Boolean> getMemberListUpdate() {
        if(isMemberListUpdate.getValue()==null){
            setMemberListUpdate(false);
        }
        return isMemberListUpdate;
    }
    public void setMemberListUpdate(boolean isMemberListUpdate) {
        this.isMemberListUpdate.setValue(isMemberListUpdate);
    }
    private final MutableLiveData<Boolean> isMemberListUpdate = new MutableLiveData<>();
    /**
     * Carries the memlist index of the single row that changed, and is -1 on first read to mean no
     * row yet. The name, audio and video handlers publish the index they edited; for example, a
     * mute event for the member at position 3 sets 3, and the screen redraws only that row.
     */
    public LiveData<Integer> getMemberItemUpdate() {
        if(isMemberItemUpdate.getValue()==null){
            setMemberItemUpdate(-1);
        }
        return isMemberItemUpdate;
    }
    public void setMemberItemUpdate(Integer isMemberItemUpdate) {
        this.isMemberItemUpdate.setValue(isMemberItemUpdate);
    }
    private final MutableLiveData<Integer> isMemberItemUpdate = new MutableLiveData<>();
    /**
     * Set true after the waiting list is reloaded, after a waiting member is renamed, and after a
     * member is admitted, so the waiting-room page redraws from waitlist.
     */
    public LiveData<Boolean> getWaitMemberListUpdate() {
        if(isWaitMemberListUpdate.getValue() == null){
            setWaitMemberListUpdate(false);
        }
        return isWaitMemberListUpdate;
    }
    public void setWaitMemberListUpdate(boolean isWaitMemberListUpdate) {
        this.isWaitMemberListUpdate.setValue(isWaitMemberListUpdate);
    }
    private final MutableLiveData<Boolean> isWaitMemberListUpdate = new MutableLiveData<>();

    /**
     * Both invite loaders share this flag. Its value cannot tell an observer which of the two
     * lists changed, so the screen has to read both.
     */
    public LiveData<Boolean> getInviteMemberListUpdate() {
        if(isInviteMemberListUpdate.getValue() == null){
            setInviteMemberListUpdate(false);
        }
        return isInviteMemberListUpdate;
    }
    public void setInviteMemberListUpdate(boolean isInviteMemberListUpdate) {
        this.isInviteMemberListUpdate.setValue(isInviteMemberListUpdate);
    }
    private final MutableLiveData<Boolean> isInviteMemberListUpdate = new MutableLiveData<>();
    /**
     * Forwards a reorder of a joined member to the participants service, passing the final false
     * argument as is. memlist is not touched here, so the local order only changes after the next
     * reload.
     */
    protected void moveInteractToNewPositioning(String memUuid,int newPosition){
        HXSdk.getInstance().getMeetingService().getHxParticipantsService().moveInteractToNewPositioning(memUuid, newPosition,false);
    }
    /**
     * Builds the action sheet for a joined member. There are three option sets: the local user's
     * own row, another member when the local user is host or co-host, and another member when the
     * local user is neither. Each option carries a groupId that the sheet uses to cluster rows.
     * The same string resources used as labels here are matched again in the listener below, so a
     * label and its branch must stay in step.
     */
    protected void clickMember(HXMeetingUserInfoModel model){
        HXMeetingUserInfoModel mySelfUser = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getMySelfUser();
        // Without a self user no role can be checked, so no sheet is shown.
        if(mySelfUser == null)return;
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setAvatarHead(true);
        builder.setIsShowGroup(true);
        builder.setIsShowSelectIcon(false);
        String role = "";
        // The role line joins a role name and the self marker. A host tapping their own row gets
        // the host string, a dot and the me string; a plain attendee tapping their own row gets
        // only the me string; a plain attendee tapping someone else's row gets an empty role.
        if(model.isHost()){
            role = context.getString(R.string.meeting_host)+(model.isMe() ? "・"+context.getString(R.string.me):"");
        }else if(model.isCoHost()){
            role = context.getString(R.string.assist_host)+(model.isMe() ? "・"+context.getString(R.string.me):"");
        }else {
            role = (model.isMe() ? context.getString(R.string.me):"");
        }

        builder.setAvatarItem(new HxSelectDialog.AvatarItem().setUserName(model.getUserName()).setAvatarIcon(model.getUserAvatar()).
                setRole(role).setDeviceTypeIcon(model.getClientDeviceType()));
        // Own-row options. The video toggle offers the opposite of the current video status. An
        // audio toggle appears only for Voip audio. Unmuting yourself is listed only when you are
        // host or co-host, or when the audio service reports that self-unmute is allowed.
        if(model.isMe()){
            if(model.getVideoStatus()== HXMeetingVideoStatus.On){
                builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.stop_video)).setRightIcon(R.drawable.operate_videooff).setGroupId(1));
            }else {
                builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.video_on)).setRightIcon(R.drawable.operate_video).setGroupId(1));
            }
            if(model.getAudioType() == HXMeetingAudioType.Voip){
                if(model.isAudioOn()){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.mute)).setRightIcon(R.drawable.operate_audiooff).setGroupId(1));
                }else {
                    if(model.isHost()||model.isCoHost()||HXSdk.getInstance().getMeetingService().getHxAudioService().canUnMuteBySelf()){
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.unmute)).setRightIcon(R.drawable.operate_audio).setGroupId(1));
                    }

                }
            }
            // Pin options on your own row appear only when you hold a role or no spotlight is
            // active. A new pin also needs at least two joined members and canLockVideo, so a user
            // alone in the meeting never sees it.
            if(model.isCoHost()||model.isHost()||!HXSdk.getInstance().getMeetingService().getHxVideoService().hasSpotlight()){
                if(model.isVideoLocked()){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.remove_pin)).setRightIcon(R.drawable.operation_unlock).setGroupId(2));
                }else if(!model.isVideoLocked() && memlist.size()>=2&&HXSdk.getInstance().getMeetingService().getHxVideoService().canLockVideo()){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.pin_4_self)).setRightIcon(R.drawable.operation_lock).setGroupId(2));
                }
            }
            //本地HXSDK中查询参会人是否可以自己移除聚焦
            boolean participantsToRemoveSelfSpotlightAllowed = HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsToRemoveSelfSpotlightAllowed();
            // Removing a spotlight needs a non-zero spotlight sequence on your row, plus either
            // the meeting's self-removal permission or a role. Otherwise a host or co-host may
            // spotlight themselves for everyone once two or more members have joined.
            if(model.getSpotlightSeq() != 0&&(participantsToRemoveSelfSpotlightAllowed||model.isHost()||model.isCoHost())){
                builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.remove_spotlight)).setRightIcon(R.drawable.operate_focus).setGroupId(2));
            }else if((model.isHost()||model.isCoHost())&&memlist.size()>=2&&model.getSpotlightSeq()==0){
                builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.spotlight_4_all)).setRightIcon(R.drawable.operate_focus).setGroupId(2));
            }
            // Renaming yourself is always listed. The permission check happens later, inside
            // changeMemberName, which shows a warning toast instead of the input dialog when
            // renaming is not allowed.
            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.edit_display)).setRightIcon(R.drawable.pop_edit).setGroupId(3));
            if(model.isRaiseHand())
                builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.handsdown)).setRightIcon(R.drawable.operate_handoff).setGroupId(3));
        }else{
            //来宾操作
            if(mySelfUser.isHost()||mySelfUser.isCoHost()){
                //主持人：聊天、视频/停止视频、语音/静音、视频钉/移除视频钉、视频聚焦/移除视频聚焦、执行主持人（收回主持人）、联席主持人、允许本地录制/禁制本地录制、修改名字、举手、移动到候会室、移除出会议
                if(model.getClientDeviceType() != HXMeetingClientDeviceType.VOLTE
                        &&model.getClientDeviceType() !=HXMeetingClientDeviceType.MTC
                        &&model.getClientDeviceType() !=HXMeetingClientDeviceType.APPLET){
                    // Private chat is left out for VOLTE, MTC and APPLET clients. The attendee
                    // branch and the waiting-room sheet apply the same three exclusions.
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.chat_private)).setRightIcon(R.drawable.operate_message).setGroupId(1));
                }
                // Stop video is offered for a member whose video is on, and ask-to-start for one
                // whose video is off. Each is offered only when the video service permits it for
                // that member's uuid, so either can be missing.
                if(model.isVideoOn()&& HXSdk.getInstance().getMeetingService().getHxVideoService().canStopAttendeeVideo(model.getMemUuid())){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.stop_video)).setRightIcon(R.drawable.operate_videooff).setGroupId(1));
                }else if(!model.isVideoOn()&& HXSdk.getInstance().getMeetingService().getHxVideoService().canAskAttendeeToStartVideo(model.getMemUuid())){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.invite_start_video)).setRightIcon(R.drawable.operate_video).setGroupId(1));
                }
                // Only Voip members get an audio option: mute when their audio is on,
                // invite-to-unmute when it is off. Other audio types get no audio entry at all.
                if(model.getAudioType() == HXMeetingAudioType.Voip){
                    if(model.isAudioOn()){
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.mute)).setRightIcon(R.drawable.operate_audiooff).setGroupId(1));
                    }else {
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.invite_unmute)).setRightIcon(R.drawable.operate_audio).setGroupId(1));
                    }
                }
                if(model.isVideoLocked()){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.remove_pin)).setRightIcon(R.drawable.operation_unlock).setGroupId(2));
                }else if(!model.isVideoLocked() && memlist.size()>=2&&HXSdk.getInstance().getMeetingService().getHxVideoService().canLockVideo()){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.pin_4_self)).setRightIcon(R.drawable.operation_lock).setGroupId(2));
                }
                // In this branch, removing a spotlight needs only a non-zero sequence, and adding
                // one needs two or more joined members. No further permission check is made,
                // because only a host or co-host reaches this branch.
                if(model.getSpotlightSeq() != 0){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.remove_spotlight)).setRightIcon(R.drawable.operate_focus).setGroupId(2));
                }else if(memlist.size()>=2){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.spotlight_4_all)).setRightIcon(R.drawable.operate_focus).setGroupId(2));
                }
                //仅主持人可设置主持人、联席主持人及本地录制权限
                if(mySelfUser.isHost()){
                    if(HXSdk.getInstance().getMeetingService().getHxParticipantsService().canBeHost(model.getMemUuid())){
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.set_as_host)).setRightIcon(R.drawable.operate_host).setGroupId(3));
                    }
                    // A co-host row shows revoke instead of assign. Assign appears only when
                    // canBeCoHost allows that member, and set-as-host likewise depends on
                    // canBeHost.
                    if(model.isCoHost()){
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.remove_assist_host_authority)).setRightIcon(R.drawable.operate_host_remove).setGroupId(3));
                    }else if(HXSdk.getInstance().getMeetingService().getHxParticipantsService().canBeCoHost(model.getMemUuid())){
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.set_as_assist_host)).setRightIcon(R.drawable.operate_host).setGroupId(3));
                    }
                    // The recording option shows the opposite of the member's current
                    // local-recording permission, and only when the record service reports that
                    // the permission can be changed at all.
                    if(HXSdk.getInstance().getMeetingService().getHxRecordService().canAllowDisAllowRecording()){
                        if(model.isAllowLocalRecording()){
                            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.frobid_recording_local)).setRightIcon(R.drawable.operate_record).setGroupId(4));
                        }else {
                            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.allow_2_record_local)).setRightIcon(R.drawable.operate_record).setGroupId(4));
                        }
                    }

                }
                //主持人可修改所有人名字，联席主持人只能修改普通参会人名字
                if(mySelfUser.isHost()){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.edit_display)).setRightIcon(R.drawable.pop_edit).setGroupId(4));
                }else if(!model.isCoHost()&&!model.isHost()){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.edit_display)).setRightIcon(R.drawable.pop_edit).setGroupId(4));
                }
                // Lower hand is listed only while the member's hand is raised.
                if(model.isRaiseHand())
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.handsdown)).setRightIcon(R.drawable.operate_handoff).setGroupId(4));
                if(mySelfUser.isHost()){
                    // A host may move any member to the waiting room except VOLTE and MTC clients.
                    // A co-host may move only plain attendees, and for a co-host only VOLTE
                    // clients are excluded.
                    if(model.getClientDeviceType() != HXMeetingClientDeviceType.VOLTE
                            &&model.getClientDeviceType() !=HXMeetingClientDeviceType.MTC)
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.move_2_waiting_room)).setRightIcon(R.drawable.operate_wait_remove).setGroupId(5));
                }else if(mySelfUser.isCoHost()&&!model.isCoHost()&&!model.isHost()){
                    if(model.getClientDeviceType() !=HXMeetingClientDeviceType.VOLTE){
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.move_2_waiting_room)).setRightIcon(R.drawable.operate_wait_remove).setGroupId(5));
                    }
                }
                if(mySelfUser.isHost()){
                    // Remove from meeting is drawn in red. A host may remove anyone; a co-host may
                    // remove only members who are neither host nor co-host.
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.remove_from_meeting)).setRightIcon(R.drawable.operate_meet_remove).setGroupId(5).setItemColor(R.color.Red));
                }else if(mySelfUser.isCoHost()&&!model.isCoHost()&&!model.isHost()){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.remove_from_meeting)).setRightIcon(R.drawable.operate_meet_remove).setGroupId(5).setItemColor(R.color.Red));
                }
            }else{
                //普通参会人：聊天、视频钉/移除视频钉
                if(model.getClientDeviceType() != HXMeetingClientDeviceType.VOLTE
                        &&model.getClientDeviceType() !=HXMeetingClientDeviceType.MTC
                        &&model.getClientDeviceType() !=HXMeetingClientDeviceType.APPLET){
                    builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.chat_private)).setRightIcon(R.drawable.operate_message).setGroupId(1));
                }
                // A plain attendee can pin only while no spotlight is active. Unlike the other
                // branches, there is no two-member check here.
                if(!HXSdk.getInstance().getMeetingService().getHxVideoService().hasSpotlight()){
                    if(model.isVideoLocked()){
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.remove_pin)).setRightIcon(R.drawable.operation_unlock).setGroupId(2));
                    }else if(HXSdk.getInstance().getMeetingService().getHxVideoService().canLockVideo()){
                        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.pin_4_self)).setRightIcon(R.drawable.operation_lock).setGroupId(2));
                    }
                }
            }
        }


        // The tapped option is identified by comparing its label with the string resource used to
        // build it. Changing a resource text, or giving two options the same text, changes which
        // branch runs.
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item,int position) {
                //设置置顶
                if(item.name.equals("置顶")){
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().setTopUp(model.getMemUuid(),true);
                }
                //取消置顶
                if(item.name.equals("取消置顶")){
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().setTopUp(model.getMemUuid(),false);
                }else if(item.name.equals(context.getString(R.string.edit_display))){ //修改名字
                    changeMemberName(model);
                }else if(item.name.equals(context.getString(R.string.invite_unmute))){  //邀请开麦
                    // Asking a member to unmute only sends a request, so success shows the request
                    // icon with the member's name rather than the general success toast.
                    if(HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(model.getMemUuid())){
                        HxToast.showIconToast(context,R.drawable.tips_request,context.getString(R.string.invite_unmute_suc,model.getUserName()));
                    }else {
                        HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
                    }
                }else if(item.name.equals(context.getString(R.string.mute))){  //静音
                    // Mute uses the row's uuid for both your own row and another member's row.
                    showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().mute(model.getMemUuid()));
                }else if(item.name.equals(context.getString(R.string.unmute))){  // 开麦-自己
                    //修改麦克风权限
                    if(AppUtils.hasRecordAudioPermission(context)){
                        //有麦克风权限，直接打开麦克风
                        HxLogUtils.d(TAG,"点击打开麦克风,已有麦克风权限，直接打开麦克风，设置权限为1,当前权限是："+MeetDataHolder.getInstance().getAudioType());
                        // The stored audio permission type is pushed to the permission service
                        // only when it differs: 1 when microphone permission is granted, 0 when it
                        // is not. For example, a stored 0 with permission now granted sends 1
                        // before the unmute call.
                        if(MeetDataHolder.getInstance().getAudioType() != 1){
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(1);
                        }
                        showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mySelfUser.getMemUuid()));
                    }else{
                        //无麦克风权限
                        HxLogUtils.d(TAG,"点击打开麦克风,没有麦克风权限，设置权限为0,当前权限是："+MeetDataHolder.getInstance().getAudioType());
                        if(MeetDataHolder.getInstance().getAudioType() != 0) {
                            HXSdk.getInstance().getMeetingService().getPermissionService().updateAudioPermission(0);
                        }
                        // Without microphone permission the unmute is still requested, but its
                        // result is not toasted.
                        HXSdk.getInstance().getMeetingService().getHxAudioService().unMute(mySelfUser.getMemUuid());
                    }
                }else if(item.name.equals(context.getString(R.string.invite_start_video))){  //邀请开视频
                    // The prompt toast includes the member's name; a false return shows the
                    // failure toast.
                    if(HXSdk.getInstance().getMeetingService().getHxVideoService().askAttendeeToStartVideo(model.getMemUuid())){
                        HxToast.showIconToast(context,R.drawable.tips_request,context.getString(R.string.invite_start_video_prompt,model.getUserName()));
                    }else {
                        HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
                    }
                }else if(item.name.equals(context.getString(R.string.stop_video))){  //停止视频
                    // On your own row, stop video turns off your own camera. On another member's
                    // row, it stops that attendee's video through their uuid.
                    if(model.isMe()){
                        showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().muteVideo());
                    }else {
                        showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().stopAttendeeVideo(model.getMemUuid()));
                    }
                }else if(item.name.equals(context.getString(R.string.remove_pin))){  //移除视频钉
                    // Removes the pin from this member and toasts the result.
                    showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().unLockVideo(model.getMemUuid()));
                }else if(item.name.equals(context.getString(R.string.pin_4_self))){  //自己-视频钉
                    //本地HXSDK中判断是否可以自己创建视频钉
                    if(HXSdk.getInstance().getMeetingService().getHxVideoService().canLockVideo()){
                        //本地HXSDK中判断有没有提权过（视频聚焦）
                        if(HXSdk.getInstance().getMeetingService().getHxVideoService().hasSpotlight()){
                            //提示框(取消视频聚焦，提权视频钉)
                            pinForMember(model);
                        }else {
                            //调用HXSDK设置视频钉
                            showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().lockVideo(model.getMemUuid()));
                        }
                    }else{
                        //HxToast提示(聚焦模式下不可以单独开启视频钉)
                        HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.pin_fail_focus_mode_on));
                    }
                }else if(item.name.equals(context.getString(R.string.video_on))){  //自己-视频
                    if(model.isMe()){
                        // Starting your own video is refused with a warning when participants may
                        // not start their own video. Otherwise the video permission type is synced
                        // like the audio one (1 with camera permission, 0 without), and
                        // unMuteVideo is called in both cases.
                        if(HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsUnMuteSelfVideoAllowed()){
                            //有摄像头权限
                            if(AppUtils.hasCameraPermission(context)){
                                HxLogUtils.d(TAG,"点击打开视频,已有摄像头权限，直接打开摄像头，设置权限为1,当前权限是："+MeetDataHolder.getInstance().getVideoType());
                                if(MeetDataHolder.getInstance().getVideoType() != 1) {
                                    HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(1);
                                }
                                showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo());
                            }else{
                                //无摄像头权限
                                HxLogUtils.d(TAG,"点击打开视频,没有摄像头权限，设置权限为0,当前权限是："+MeetDataHolder.getInstance().getVideoType());
                                if(MeetDataHolder.getInstance().getVideoType() != 0) {
                                    HXSdk.getInstance().getMeetingService().getPermissionService().updateVideoPermission(0);
                                }
                                //调用HXSDK自己打开视频方法
                                showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().unMuteVideo());
                            }
                        }else {
                            // 弹窗提示（主持人不允许参与人自己打开视频）
                            HxToast.showIconToast(context, R.drawable.tips_warn_orange, context.getString(R.string.host_unallow_u_video_on_prompt));
                        }
                    }else {
                        //邀请对方打开视频
                        showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().askAttendeeToStartVideo(model.getMemUuid()));
                    }
                }else if(item.name.equals(context.getString(R.string.remove_spotlight))){  //移除视频聚焦
                    // Removes only this member's spotlight and toasts the result.
                    showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().unSpotlightVideo(model.getMemUuid()));
                }else if(item.name.equals(context.getString(R.string.spotlight_4_all))){  //全员-视频聚焦
                    // When any pin exists, the user is first asked to clear all pins. Without pins
                    // the spotlight is set directly, and its result is not toasted.
                    if(HXSdk.getInstance().getMeetingService().getHxVideoService().hasLockVideo()){
                        spotlightForMember(model);
                    }else {
                        HXSdk.getInstance().getMeetingService().getHxVideoService().spotlightVideo(model.getMemUuid());
                    }
                }else if(item.name.equals(context.getString(R.string.handsdown))){  //放手
                    // Lowers the hand of the row's member, which may be the local user.
                    showResult(HXSdk.getInstance().getMeetingService().getHxParticipantsService().lowerHand(model.getMemUuid()));
                }else if(item.name.equals("举手")){  //举手
                    showResult(HXSdk.getInstance().getMeetingService().getHxParticipantsService().raiseHand(""));
                }else if(item.name.equals(context.getString(R.string.chat_private))){  //私聊
                    // Private chat goes through gotoChat, which applies the meeting's chat
                    // privilege and the caller's role.
                    gotoChat(model);
                }else if(item.name.equals(context.getString(R.string.frobid_recording_local))){  //禁止本地录制
                    // Both recording toggles target just this member's uuid and pass the trailing
                    // false unchanged.
                    showResult(HXSdk.getInstance().getMeetingService().getHxRecordService().disallowLocalRecordingForMemberList(model.getMemUuid(),false));
                }else if(item.name.equals(context.getString(R.string.allow_2_record_local))){  //允许本地录制
                    showResult(HXSdk.getInstance().getMeetingService().getHxRecordService().allowLocalRecordingForMemberList(model.getMemUuid(),false));
                }else if(item.name.equals(context.getString(R.string.set_as_host))){  //设置主持人
                    // Only a failure is reported. On success no toast is shown.
                    if(!HXSdk.getInstance().getMeetingService().getHxParticipantsService().makeHost(model.getMemUuid())){
                        //设置主持人失败提示
                        HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
                    }
                }else if(item.name.equals(context.getString(R.string.remove_assist_host_authority))){  //移除联席主持人角色
                    // Revoking and assigning co-host ignore the result and show no toast.
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().revokeCoHost(model.getMemUuid());
                }else if(item.name.equals(context.getString(R.string.set_as_assist_host))){  //联席主持人
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().assignCoHost(model.getMemUuid());
                }else if(item.name.equals(context.getString(R.string.move_2_waiting_room))){  //转入候会室
                    // Moving to the waiting room asks for confirmation first when the target is a
                    // co-host.
                    moveToWaitRoom(model);
                }else if(item.name.equals("保持")){  //保持

                }else if(item.name.equals("恢复")){  //恢复

                }else if(item.name.equals(context.getString(R.string.remove_from_meeting))){  //移除出会议
                    // Removal always goes through a confirmation dialog, whose checkbox decides
                    // the kick type.
                    expelUserAction(model);
                }
            }
        });
        builder.show();
    }
    //已有视频聚焦时设置视频钉的确认弹窗
    private void pinForMember(HXMeetingUserInfoModel model) {
        HxAlertDialog.Builder builder=new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.reemove_all_pined_views));
        builder.setSubTitle(context.getString(R.string.u_spotlighted_view_before_pin,model.getUserName()));
        builder.setShowCheckIcon(false);
        builder.setNegativeButton(R.string.cancel);
        builder.setPositiveButton(R.string.cntiu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Order matters here. Every spotlight is removed first, and the pin is requested
                // only when that call returns true. A false return shows the failure toast, and no
                // pin is requested.
                if(HXSdk.getInstance().getMeetingService().getHxVideoService().unSpotlightAllVideos()){
                    showResult(HXSdk.getInstance().getMeetingService().getHxVideoService().lockVideo(model.getMemUuid()));
                }else {
                    HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
                }

            }
        });
        builder.show();
    }
    //已有视频钉时设置视频聚焦的确认弹窗
    private void spotlightForMember(HXMeetingUserInfoModel model) {
        HxAlertDialog.Builder builder=new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.u_pined_view_before_spotlight));
        builder.setSubTitle(context.getString(R.string.u_pined_view_before_spotlight_text,model.getUserName()));
        builder.setShowCheckIcon(false);
        builder.setNegativeButton(R.string.cancel);
        builder.setPositiveButton(R.string.cntiu, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // This mirrors pinForMember: all pins are cleared first, and the spotlight is
                // requested only if that succeeds. The spotlight call's own result is not toasted.
                if(HXSdk.getInstance().getMeetingService().getHxVideoService().unLockAllVideos()){
                    HXSdk.getInstance().getMeetingService().getHxVideoService().spotlightVideo(model.getMemUuid());
                }else {
                    HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
                }

            }
        });
        builder.show();
    }
    private void moveToWaitRoom(HXMeetingUserInfoModel model){
        // A co-host is moved only after Continue is confirmed. Any other member is moved
        // immediately.
        if(model.isCoHost()){
            HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.move_him_waiting_room));
            builder.setSubTitle(context.getString(R.string.assist_host_moved_2_waiting_room,model.getUserName()));
            builder.setShowCheckIcon(false);
            builder.setNegativeButton(R.string.cancel);
            builder.setPositiveButton(R.string.continue_2_move, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    moveToWaitRoom(model.getMemUuid(),model.getUserName());
                }
            });
            builder.show();
        }else {
            moveToWaitRoom(model.getMemUuid(),model.getUserName());
        }
    }

    /**
     * Performs the move and names the member in the success toast. Any false return gives the
     * generic failure toast.
     */
    private void moveToWaitRoom(String memUuid,String userName){
        if(HXSdk.getInstance().getMeetingService().getHxWaitingRoomService().putInWaitingRoom(memUuid)){
            HxToast.showIconToast(context,R.drawable.tips_success,context.getString(R.string.sb_moved_2_waiting_room_m,userName));
        }else {
            HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
        }
    }
    //保存更换名字
    protected void changeMemberName(HXMeetingUserInfoModel model){
        //为自己且自己不是主持人，不是联席主持人，主持人不允许其改名字
        if(model.isMe()&&!model.isHost()&&!model.isCoHost()){
            // This check applies only when renaming yourself without a role. A host or co-host
            // renaming themselves or others skips it.
            if(!HXSdk.getInstance().getMeetingService().getHxParticipantsService().isParticipantsRenameAllowed()){
                HxToast.showIconToast(context,R.drawable.tips_warn_orange,context.getString(R.string.host_no_allow_u_2_edit_display));
                return;
            }
        }
        // Auto-dismiss is off, so the dialog stays open until the save handler dismisses it. A
        // whitespace-only entry can then be rejected while the user keeps editing. The prefilled
        // text is the current name.
        HxAlertInputDialog.Builder builder=new HxAlertInputDialog.Builder(context);
        builder.setTitle(model.isMe()?R.string.edit_ur_display:R.string.edit_ones_display)
                .setEditHeight(40)
                .setFilter(50)
                .setIsShowClear(true)
                .setEditText(model.getUserName())
                .setEditTextColor(R.color.black100)
                .setEditIsCanEmpty(false)
                .setIsAutoDismiss(false)
                .setPositiveDisEnableTextColor(context.getColor(R.color.brand40))
                .setDes(context.getString(model.isMe()?R.string.edit_ur_display_text:R.string.edit_ones_display_text,model.getUserName())).setNegativeButton(R.string.cancel).setPositiveButton(R.string.save, new HxAlertInputDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String newName) {
                        // A name made only of spaces trims to empty and is rejected, leaving the
                        // dialog open. A name like " Ann " passes the check and is sent untrimmed.
                        // The rejection toast reads its text through activity, not context, so
                        // activity must be assigned as well.
                        if(newName.trim().isEmpty()){
                            HxToast.showIconToast(context,R.drawable.tips_fail,activity.getString(R.string.forbid_inputting_space_only));
                        }else{
                            boolean b = HXSdk.getInstance().getMeetingService().getHxParticipantsService().changeUserName(model.getMemUuid(),newName);
                            if(b){
                                HxToast.showIconToast(context,R.drawable.tips_success,context.getString(R.string.edit_suc));
                            }else {
                                HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
                            }
                            // The dialog closes after the SDK call whether the rename succeeded or
                            // failed; only the toast differs.
                            dialog.dismiss();
                        }
                    }
        });
        builder.show();
    }

    protected void expelUserAction(HXMeetingUserInfoModel model){
        // Explanatory text is looked up in LanguageTipDataHolder by a fixed code and shown as the
        // dialog's description.
        String tipByIcode = LanguageTipDataHolder.getInstance().getTipByIcode("111160003");
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.move_him_out));
        if(model.isCoHost()){
            builder.setSubTitle(context.getString(R.string.assist_host_move_2_out,model.getUserName()));
        }else {
            builder.setSubTitle(context.getString(R.string.continue_2_move_sb_out,model.getUserName()));
        }
        // When the target's user id equals the meeting creator's, the content is set to -1 and the
        // confirm button reads delete. Otherwise the remove-from-meeting text is shown beside the
        // checkbox, and the button reads continue-to-remove.
        boolean equals = model.getUserId().equals(HXSdk.getInstance().getMeetingService().getMeetingInfo().getCreatorInfo().getUserid());
        builder.setDesContent(tipByIcode);
        builder.setContent(equals?-1:R.string.remove_from_this_meeting);
        builder.setShowCheckIcon(true);
        builder.setNegativeButton(R.string.cancel);
        builder.setPositiveButton(equals?R.string.delete:R.string.continue_2_remove,context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
            @Override
            public void onPositiveClick(boolean isChecked,DialogInterface dialog, int which) {
                // An unchecked box gives a NonPersistent kick, and a checked box gives a
                // Persistent kick. That choice is passed straight to expelUser.
                HXMeetingKickoutType hxMeetingKickoutType= HXMeetingKickoutType.NonPersistent;
                if(isChecked){
                    hxMeetingKickoutType= HXMeetingKickoutType.Persistent;
                }
                    expelUserAction(model.getMemUuid(),model.getUserName(),hxMeetingKickoutType);
            }
         });
         builder.show();
    }

    /**
     * Calls expelUser and names the member in the success toast. Any false return gives the
     * generic failure toast.
     */
    private void expelUserAction(String memUuid,String userName,HXMeetingKickoutType hxMeetingKickoutType){
        //HXSDK调用移除选中用户
        if(HXSdk.getInstance().getMeetingService().getHxParticipantsService().expelUser(memUuid,hxMeetingKickoutType)){
            HxToast.showIconToast(context,R.drawable.tips_success,context.getString(R.string.sb_moved_u_out,userName));
        }else{
            HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));

        };
    }
    /**
     * Replaces the memlist reference with a fresh SDK query filtered by searchText, passing false
     * as is. It does not publish anything, so a caller must signal the screen itself, as
     * updateAllInteractMember does.
     */
    protected void getMemberList(){
        //HXSDK获取Interact成员list(参会人)
        memlist = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getInteractMemberList(searchText,false);
    }
    /**
     * Unlike getMemberList, this loader publishes the waiting-room flag right after replacing the
     * list.
     */
    protected void getMemberWaitList(){
        waitlist = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getWaitingMemberList(searchText, false);
        setWaitMemberListUpdate(true);
    }
    protected void getMeetingInviteList(){
        //查询会中邀请的成员(未参会)
        meetingInvitelist =HXSdk.getInstance().getMeetingService().getHxInviteService().getInMeetInviteList(searchText);
        // Both invite loaders set the same flag, so loading either list refreshes the whole
        // not-joined page.
        setInviteMemberListUpdate(true);
    }
    protected void getOrderInviteList(){
        //查询会议预约邀请的成员(未参会)
        orderInvitelist =HXSdk.getInstance().getMeetingService().getHxInviteService().getReserveInviteList(searchText);
        setInviteMemberListUpdate(true);
    }
    //全量更新参会者
    protected void updateAllInteractMember(){
        // Reload first, then signal. The order ensures observers read the new list.
        getMemberList();
        setMemberListUpdate(true);
    }
    /**
     * The SDK's current record decides which list is patched. A waiting-room member triggers a
     * whole waiting-page refresh, even when no matching entry is found. A joined member's row is
     * updated, and its index published, only if indexOf finds it. Both lookups rely on the model
     * type's equals.
     */
    protected void onUserDidChangeNameAction(String memUuid,String newName){
        //参会人改名后更新对应列表
        HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(memUuid);
        if(user != null){
            if(user.getMemRoomType()== HXMeetingMemRoomType.WaittingRoom){
                int index = waitlist.indexOf(user);
                if(index >= 0)
                    waitlist.get(index).setUserName(newName);
                setWaitMemberListUpdate(true);
            }else {
                int index = memlist.indexOf(user);
                if(index >= 0){
                    memlist.get(index).setUserName(newName);
                    setMemberItemUpdate(index);
                }
            }

        }

    }
    protected void onUserAudioStatusChangeAction(List<HXMeetingUserAudioStatusModel> list){
        //更新参会人音频状态
        try {
            // Each status entry is applied on its own. Unknown users and users missing from
            // memlist are skipped. Both the on/off flag and the audio type are copied, and one row
            // index is published per entry. An exception anywhere in the loop is discarded and
            // ends the loop, so later entries are not applied.
            for(HXMeetingUserAudioStatusModel model : list){
                HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(model.getMemUuid());
                if(user != null){
                    int index = memlist.indexOf(user);
                    if(index < 0) continue;
                    memlist.get(index).setAudioOn(model.getStatus() == HXMeetingAudioStatus.On);
                    memlist.get(index).setAudioType(model.getAudioType());
                    setMemberItemUpdate(index);
                }
            }

        }catch ( Exception e){}
    }
    protected void onUserVideoStatusChangeAction(String memUuid, HXMeetingVideoStatus status){
        //更新单个参会人视频状态
        try {
            HXMeetingUserInfoModel user = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getUser(memUuid);
            if(user != null){
                // If the member is not in memlist, the index is -1 and get throws. The catch
                // discards the exception, so nothing is updated or published for that member.
                int index = memlist.indexOf(user);
                memlist.get(index).setVideoStatus(status);
                memlist.get(index).setVideoOn(status== HXMeetingVideoStatus.On);
                setMemberItemUpdate(index);
            }

        }catch (Exception e){}
    }
    /**
     * Chat routing matrix. A host or co-host, per the flags captured at creation, always opens
     * private chat. Otherwise, chatting with a host or co-host needs any privilege except Disable.
     * Chatting with a plain attendee needs All; Public, Host and anything else each show their own
     * explanation dialog. Example: two plain attendees under privilege Host get the only-with-host
     * dialog instead of the chat page.
     */
    protected void gotoChat(HXMeetingUserInfoModel model){
        Bundle bundle = new Bundle();
        // The chat page receives the target model under the privateMember key.
        bundle.putSerializable("privateMember",model);
        //自己为主持人或者联席主持人,可以直接去私聊页面进行或者自己和别人有一个是主持人可以直接进行私聊页面
        if(isHost||isCoHost){
            RouterTable.startActivityWithBundle(RouterTable.MeetingChat,bundle).navigate(context);
        }else {
            //自己不是主持人
            if(model.isHost()||model.isCoHost()){
                //去私聊或者群聊全发模式需要做判断
                if(HXSdk.getInstance().getMeetingService().getHxChatService().getChatPriviledge() != HXMeetingChatPriviledge.Disable){
                    //是允许聊天
                    RouterTable.startActivityWithBundle(RouterTable.MeetingChat,bundle).navigate(context);
                }else {
                    //会议未开启聊天弹窗
                    hostNotAllowChat();
                }
            }else {
                //二者都不是主持人，去私聊或者群聊全发模式需要做判断
                if(HXSdk.getInstance().getMeetingService().getHxChatService().getChatPriviledge() == HXMeetingChatPriviledge.All){
                    //全员可以
                    RouterTable.startActivityWithBundle(RouterTable.MeetingChat,bundle).navigate(context);
                }else if(HXSdk.getInstance().getMeetingService().getHxChatService().getChatPriviledge() == HXMeetingChatPriviledge.Public){
                    //仅允许公聊
                    hostNotAllowChatPrivately();
                }else if(HXSdk.getInstance().getMeetingService().getHxChatService().getChatPriviledge() == HXMeetingChatPriviledge.Host){
                    //仅与主持人
                    hostOnlyAllowChatWithHost();
                }else {
                    //不是允许聊天
                    hostNotAllowChat();
                }
            }
        }
    }

    /**
     * The negative button opens the chat page without a privateMember entry, which is the route
     * used for messaging everyone. The positive button only closes the dialog.
     */
    protected void hostNotAllowChatPrivately(){
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.host_unallow_chat_private)
                .setSubTitle(R.string.request_chat_setting_text)
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.send_2_all, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RouterTable.startActivity(RouterTable.MeetingChat).navigate(context);
                    }
                })
                .setPositiveButton(R.string.i_get_it);
        builder.show();
    }
    /**
     * The chat-with-host button prefers beforeHostModel when it is set. Otherwise it uses the
     * first entry of the SDK's co-host list. If that list is null or empty, it opens the chat page
     * with no private target.
     */
    protected void hostOnlyAllowChatWithHost(){
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.host_set_all_chat_host)
                .setSubTitle(R.string.request_chat_setting_text)
                .setShowCheckIcon(false)
                .setNegativeButton(R.string.chat_host, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Bundle bundle = new Bundle();
                        if(beforeHostModel != null){
                            bundle.putSerializable("privateMember",beforeHostModel);
                            RouterTable.startActivityWithBundle(RouterTable.MeetingChat,bundle).navigate(context);;
                        }else {
                            List<HXMeetingUserInfoModel> coHostMemberList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getCoHostMemberList("", true);
                            if(coHostMemberList != null && coHostMemberList.size()>0){
                                bundle.putSerializable("privateMember",coHostMemberList.get(0));
                                RouterTable.startActivityWithBundle(RouterTable.MeetingChat,bundle).navigate(context);;
                            }else {
                                RouterTable.startActivity(RouterTable.MeetingChat).navigate(context);;
                            }

                        }

                    }
                })
                .setPositiveButton(R.string.i_get_it);
        builder.show();
    }
    protected void hostNotAllowChat(){
        // This dialog has no action button; it only explains that chat is disabled.
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(R.string.ops_alert)
                .setSubTitle(R.string.host_enabled_all_chat_none_m)
                .setShowCheckIcon(false)
                .setPositiveButton(R.string.i_get_it);
        builder.show();
    }
    /**
     * Chat target preferred by the chat-with-host button; this class reads it but never assigns
     * it.
     */
    HXMeetingUserInfoModel beforeHostModel;
    /**
     * Used for the blank-name toast and for the contact-picker routes in showInviteMemberDialog;
     * it must be set before those run.
     */
    Activity activity;
    /**
     * Host for every dialog, toast, string lookup and most routes in this class; it must be
     * assigned before any of them is used.
     */
    Context context;
    List<HXMeetingUserInfoModel> hxMeetingUserInfoModelList = new ArrayList<>();
    /**
     * Defaults to false on first read. In this class it is reset to false only by the popup's
     * dismiss listener.
     */
    public LiveData<Boolean> getIsShowMiddlePop() {
        if(isShowMiddlePop.getValue() == null){
            setIsShowMiddlePop(false);
        }
        return isShowMiddlePop;
    }
    public void setIsShowMiddlePop(Boolean isShowMiddlePop) {
        this.isShowMiddlePop.setValue(isShowMiddlePop);
    }
    private final MutableLiveData<Boolean> isShowMiddlePop = new MutableLiveData<>();
    protected void showMiddlePop(View view){
        //重置切换界面
        if(((waitlist == null || waitlist.size() ==0) && currentPage.getValue()==3)||currentPage.getValue()==0){
            setCurrentPage(1);
        }
        HxMenuPopWindow.Builder builder = new HxMenuPopWindow.Builder(context);
        // Each label embeds a live count, for example the member label formatted with
        // memlist.size(). The not-joined count is taken from meetingInvitelist alone.
        final String memberLabel = context.getString(R.string.member_number,memlist.size());
        final String notJoinLabel = context.getResources().getString(R.string.not_join_number,meetingInvitelist.size());
        final String waitLabel = context.getResources().getString(R.string.waiting_room_number,waitlist == null ? 0 : waitlist.size());
        builder.addOptionItem(new HxMenuPopWindow.ActionItem(memberLabel).showChecked(true).setChecked(currentPage.getValue()==1));
        // The not-joined tab is listed when either invite list has entries.
        if(!meetingInvitelist.isEmpty()||!orderInvitelist.isEmpty()){
            builder.addOptionItem(new HxMenuPopWindow.ActionItem(notJoinLabel).showChecked(true).setChecked(currentPage.getValue()==2));
        }
        // The waiting-room tab appears only for a host or co-host, and only while waitlist has at
        // least one entry.
        if(isHost||isCoHost){
            if(waitlist != null && waitlist.size()>0)
                builder.addOptionItem(new HxMenuPopWindow.ActionItem(waitLabel).showChecked(true).setChecked(currentPage.getValue()==3));
        }
        builder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
            @Override
            public void onActionSelected(HxMenuPopWindow dialog, HxMenuPopWindow.ActionItem item,int position) {
                // Labels are matched with contains against the texts used when the popup was
                // built.
                if (item.name.contains(memberLabel)) {
                    setCurrentPage(1);
                }else if(item.name.contains(notJoinLabel)){
                    setCurrentPage(2);
                }else if(item.name.contains(waitLabel)){
                    // The role is checked again before switching to page 3, even though only a
                    // host or co-host was shown that tab.
                    if(isHost||isCoHost){
                        setCurrentPage(3);
                    }
                }
            }
        });
        builder.setOnDismissLister(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the flag on dismiss tells the screen the popup is gone, whether an item
                // was chosen or the user tapped outside.
                setIsShowMiddlePop(false);
            }
        });
        // The popup is anchored at the top, centred horizontally; the view argument is not used
        // for placement.
        builder.show(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }
    protected void showCantactManagerPop(View view){
        // Invite is always offered. The joining-options entry is added only for a host or co-host.
        HxMenuPopWindow.Builder builder = new HxMenuPopWindow.Builder(context);
        builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.invite_participants), R.drawable.pop_add_member));
        if(isHost||isCoHost){
            builder.addOptionItem(new HxMenuPopWindow.ActionItem(context.getResources().getString(R.string.options_joining_in), R.drawable.operate_set));
        }
        builder.setOnActionLister(new HxMenuPopWindow.OnActionLister() {
            @Override
            public void onActionSelected(HxMenuPopWindow dialog, HxMenuPopWindow.ActionItem item,int position) {
                if(item.name.equals(context.getResources().getString(R.string.options_joining_in))){
                    // Joining options open the ContactSettings route; invite opens the invite-type
                    // sheet.
                    RouterTable.startActivity(RouterTable.ContactSettings) .navigate(context);
                }else if(item.name.equals(context.getResources().getString(R.string.invite_participants))){
                    showInviteMemberDialog();
                }else if(item.name.equals(context.getResources().getString(R.string.export_participants))){

                }else if(item.name.equals(context.getResources().getString(R.string.clear_all_reactions))){
                    if(HXSdk.getInstance().getMeetingService().getHxParticipantsService().lowerAllHands()){
                        HxToast.showIconToast(context,R.drawable.tips_success,context.getString(R.string.host_clear_all_reactions_prompt));
                    };
                }
            }
        });
        builder.show();
    }
    /**
     * Offers two invite types, org or external members and 5G calling. Each is dispatched by its
     * label.
     */
    protected void showInviteMemberDialog(){
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setIsShowSelectIcon(false);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.invite_participants)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.member)).setRightIcon(R.drawable.pop_add_member));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.fiveg_call_m)).setRightIcon(R.drawable.icon_operate_5g));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item,int position) {
                if(item.name.equals(context.getString(R.string.member))){

                    // Login org 0 opens the external-contact picker, and any other value opens the
                    // organisation list. Both routes get multi-select (isSingleCheck false) and
                    // invite mode (isInvite true) and are navigated from activity rather than
                    // context.
                    if(PreferencesManager.getLoginOrg(context) == 0){
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSingleCheck",false);
                        bundle.putBoolean("isInvite",true);
                        RouterTable.startActivityWithBundle(RouterTable.AddExternal,bundle).navigate(activity);;
                    }else {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSingleCheck",false);
                        bundle.putBoolean("isInvite",true);
                        RouterTable.startActivityWithBundle(RouterTable.OrgList,bundle).navigate(activity);;
                    }
                }else if(item.name.equals(context.getString(R.string.fiveg_call_m))){
                    // The 5G option opens the Call5G route, where name and number are entered.
                    RouterTable.startActivity(RouterTable.Call5G).navigate(context);
                }else if(item.name.equals(context.getString(R.string.sip_h323))){
                    RouterTable.startActivity(RouterTable.SipAndH323).navigate(context);
                }
            }
        });
        builder.show();
    }

    /**
     * Mutes everyone. The checkbox sits beside the allow-self-unmute text, and its state is passed
     * straight to muteAllMember.
     */
    protected void showAllMuteHint(){
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.all_mute))
                .setShowCheckIcon(true)
                .setIsCircleCheckIcon(false)
                .setIsCenterCheckIcon(false)
                .setSubTitle(context.getString(R.string.muted_all_in_meeting_and_new_in))
                .setContent(context.getString(R.string.allow_participant_self_unmute))
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.all_mute, context.getColor(R.color.brand100), new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked,DialogInterface dialog, int which) {
                        showResult(HXSdk.getInstance().getMeetingService().getHxAudioService().muteAllMember(isChecked));
                    }
                });
        builder.show();
    }
    protected void cancelAllMuteHint(){
        // Unmuting everyone only sends a request, so success shows the request icon with the
        // invite-all-unmute text.
        if(HXSdk.getInstance().getMeetingService().getHxAudioService().unMuteAllMember()==true){
            HxToast.showIconToast(context,R.drawable.tips_request,context.getString(R.string.invite_all_unmute_suc));
        }else {
            HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
        }
    }
    /**
     * Opens the hand-raise list. The bundle built here is not passed to the route.
     */
    protected void gotoHandList(){
        Bundle bundle=new Bundle();
        RouterTable.startActivity(RouterTable.HandList).navigate(context);
    }

    /**
     * The bulk actions act on the lists as last loaded. Reload them first if the screen may be
     * stale.
     */
    protected void cancelAllInvite(){
        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().cancelInvite(meetingInvitelist));
    }
    protected void inviteAll(){
        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(meetingInvitelist));
    }
    protected void deleteAllInvite(){
        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().delInvite(meetingInvitelist));
    }
    /**
     * The schedule list supports only a bulk re-invite here; no bulk cancel or delete applies to
     * it.
     */
    protected void inviteOrderAll(){
        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(orderInvitelist));
    }
    protected void clickMeetingInviteSomeoneMember(HXMeetingInvitedUserInfo model){
        // The SDK invite calls take lists, so the single invitee is wrapped in a one-element list
        // that every branch below reuses.
        List<HXMeetingInvitedUserInfo> inviteUserList = new ArrayList<>();
        inviteUserList.add(model);
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setIsShowSelectIcon(false);
        builder.setAvatarHead(true);
        builder.setIsShowGroup(true);
        // Status Ing shows a green calling label with a cancel-calling option. Any other status
        // shows a grey no-response label with a continue-calling option.
        if(model.getInviteStatus()== HXInviteStatus.Ing){
            builder.setAvatarItem(new HxSelectDialog.AvatarItem(model.getUserName()).setAvatarIcon(model.getUserAvatar()).setRole(context.getString(R.string.calling_m)).setRoleTextColor(R.color.Green));
        }else {
            builder.setAvatarItem(new HxSelectDialog.AvatarItem(model.getUserName()).setAvatarIcon(model.getUserAvatar()).setRole(context.getString(R.string.no_responsed)).setRoleTextColor(R.color.TertiaryColor));
        }

        if(model.getInviteStatus()== HXInviteStatus.Ing){
            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.cancel_calling)).setRightIcon(R.drawable.operate_call_cancel).setGroupId(1));
        }else {
            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.continue_2_call)).setRightIcon(R.drawable.operate_call_continue).setGroupId(1));
        }
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.delete_from_invitation)).setRightIcon(R.drawable.close_icon_red).setItemColor(R.color.Red).setGroupId(2));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item,int position) {
                // Dispatch is by position, not by label. Position 0 is the calling option and runs
                // cancel or re-invite depending on the status. Any other position deletes the
                // invitee from the invitation list.
                if(position==0){
                    if(model.getInviteStatus()== HXInviteStatus.Ing){
                        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().cancelInvite(inviteUserList));
                    }else {
                        // The invitee list is logged as JSON before the re-invite call.
                        HxLogUtils.v(TAG,"5g点击继续邀请:"+JSON.toJSONString(inviteUserList));
                        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(inviteUserList));
                    }
                }else {
                    showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().delInvite(inviteUserList));
                }
            }
        });
        builder.show();
    }
    protected void clickOrderInviteSomeoneMember(HXMeetingInvitedUserInfo model){
        // A scheduled invitee has just two options: invite now, or delete from the schedule
        // invitation. Both are chosen by position.
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setIsShowSelectIcon(false);
        builder.setAvatarHead(true);
        builder.setIsShowGroup(true);
        builder.setAvatarItem(new HxSelectDialog.AvatarItem(model.getUserName()).setAvatarIcon(model.getUserAvatar()));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.invite)).setRightIcon(R.drawable.operate_invite).setGroupId(1));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.delete_from_schedule_invitation_m)).setRightIcon(R.drawable.close_icon_red).setItemColor(R.color.Red).setGroupId(2));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item,int position) {
                // A new one-element list is built on each tap; position 0 invites and any other
                // position deletes.
                List<HXMeetingInvitedUserInfo> list = new ArrayList<>();
                list.add(model);
                if(position==0){
                    showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(list));
                }else {
                    showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().delInvite(list));
                }
            }
        });
        builder.show();
    }
    protected void clickWaitMember(HXMeetingUserInfoModel model){
        // Waiting-room member sheet. Private chat follows the same device-type exclusions as the
        // joined-member sheet, while rename and removal are always listed.
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setAvatarHead(true);
        builder.setIsShowGroup(true);
        builder.setIsShowSelectIcon(false);
        builder.setAvatarItem(new HxSelectDialog.AvatarItem().setUserName(model.getUserName()).setAvatarIcon(model.getUserAvatar()));
        if(model.getClientDeviceType() != HXMeetingClientDeviceType.VOLTE
                &&model.getClientDeviceType() !=HXMeetingClientDeviceType.MTC
                &&model.getClientDeviceType() !=HXMeetingClientDeviceType.APPLET)
            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.chat_private)).setGroupId(1).setRightIcon(R.drawable.operate_message));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.edit_display)).setGroupId(2).setRightIcon(R.drawable.pop_edit));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.remove_from_waiting_room)).setGroupId(3).setItemColor(R.color.Red).setRightIcon(R.drawable.operate_meet_remove));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item,int position) {
                // Dispatch is by label. Removal asks for confirmation first, and chat goes to the
                // waiting-room variant of the chat page.
                if(item.name.equals(context.getString(R.string.remove_from_waiting_room))){
                    showRemoveFromWaitDialog(model);
                }else if(item.name.equals(context.getString(R.string.chat_private))){
                    gotoWaitPrivateChat(model);
                }else if(item.name.equals(context.getString(R.string.edit_display))){
                    changeMemberName(model);
                }
            }
        });
        builder.show();
    }
    protected void clickWaitAllowMember(HXMeetingUserInfoModel model){
        // Admission choice. Position 0 passes false to admitToMeeting, and any other position
        // passes true. The second option carries a description looked up by a fixed tip code.
        String tipByIcode = LanguageTipDataHolder.getInstance().getTipByIcode("111160004");
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setIsShowSelectIcon(false);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.allow_in_options)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.only_in_once)));
        builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.allow_in_this_meeting_always)).setDesText(tipByIcode));
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item,int position) {
                boolean admitted = HXSdk.getInstance().getMeetingService().getHxWaitingRoomService().admitToMeeting(model.getMemUuid(),position != 0);
                showResult(admitted);
                // The member is dropped from the local waiting list and the page is refreshed only
                // when admitToMeeting succeeded.
                if(admitted){
                    waitlist.remove(model);
                    setWaitMemberListUpdate(true);
                }
            }
        });
        builder.show();
    }
    protected void showRemoveFromWaitDialog(HXMeetingUserInfoModel model){
        // Removal from the waiting room. A checked box makes the kick Persistent. Only success
        // gives a toast, and waitlist is not edited here.
        String tipByIcode = LanguageTipDataHolder.getInstance().getTipByIcode("191610064");
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.remove_him_from_waiting_room))
                .setShowCheckIcon(true)
                .setIsCircleCheckIcon(false)
                .setIsCenterCheckIcon(false)
                .setDesContent(tipByIcode)
                    .setSubTitle(context.getString(R.string.remove_him_from_waiting_room_text,model.getUserName()))
                .setContent(context.getString(R.string.remove_from_this_meeting))
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.remove, context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked,DialogInterface dialog, int which) {
                        HXMeetingKickoutType hxMeetingKickoutType= HXMeetingKickoutType.NonPersistent;
                        if(isChecked){
                            hxMeetingKickoutType= HXMeetingKickoutType.Persistent;
                        }
                        if(HXSdk.getInstance().getMeetingService().getHxParticipantsService().expelUser(model.getMemUuid(),hxMeetingKickoutType)){
                            HxToast.showIconToast(context,R.drawable.tips_success,context.getString(R.string.sb_moved_u_out,model.getUserName()));
                        }
                    }
                });
        builder.show();
    }

    /**
     * Admits everyone in the waiting room, passing the checkbox state to admitAllToMeeting.
     * Success switches to the joined page, and failure stays on page 3.
     */
    protected void showAllAccessDialog(){
        String tipByIcode = LanguageTipDataHolder.getInstance().getTipByIcode("191610064");
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.allow_all_in))
                .setShowCheckIcon(true)
                .setIsCircleCheckIcon(false)
                .setIsCenterCheckIcon(false)
                .setSubTitle(context.getString(R.string.allow_all_in_waiting_room_in))
                .setContent(context.getString(R.string.allow_in_this_meeting_always))
                .setDesContent(tipByIcode)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.allow_all_in, context.getColor(R.color.brand100), new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked,DialogInterface dialog, int which) {

                        if(HXSdk.getInstance().getMeetingService().getHxWaitingRoomService().admitAllToMeeting(isChecked)){
                            setCurrentPage(1);
                            HxToast.showIconToast(context,R.drawable.tips_success,context.getString(R.string.waiting_room_all_let_in));
                        }else{
                            setCurrentPage(3);
                            HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
                        }


                    }
                });
        builder.show();
    }
    /**
     * Expels every waiting member, one at a time, with the kick type from the checkbox.
     */
    protected void showAllRemoveFromWaitDialog(){
        String tipByIcode = LanguageTipDataHolder.getInstance().getTipByIcode("191610064");
        HxAlertDialog.Builder builder = new HxAlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.remove_all_in_waiting_room))
                .setShowCheckIcon(true)
                .setIsCircleCheckIcon(false)
                .setIsCenterCheckIcon(false)
                .setSubTitle(context.getString(R.string.remove_all_in_waiting_room_text))
                .setContent(context.getString(R.string.remove_from_this_meeting))
                .setDesContent(tipByIcode)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.all_remove, context.getColor(R.color.Red), new HxAlertDialog.Builder.OnResultPositiveListener() {
                    @Override
                    public void onPositiveClick(boolean isChecked,DialogInterface dialog, int which) {
                        HXMeetingKickoutType hxMeetingKickoutType= HXMeetingKickoutType.NonPersistent;
                        if(isChecked){
                            hxMeetingKickoutType= HXMeetingKickoutType.Persistent;
                        }
                        // Every member is attempted even after a failure, and any single false
                        // return clears allSuccess. For example, with three waiting members and
                        // the second expel failing, all three calls are made, the failure toast
                        // shows, and the page stays at 3.
                        boolean allSuccess = true;
                        for(int i = 0;i < waitlist.size();i++){
                            boolean b = HXSdk.getInstance().getMeetingService().getHxParticipantsService().expelUser(waitlist.get(i).getMemUuid(), hxMeetingKickoutType);
                            if(!b){
                                allSuccess = b;
                            }
                        }
                        if(allSuccess){
                            setCurrentPage(1);
                            HxToast.showIconToast(context,R.drawable.tips_success,context.getString(R.string.waiting_room_all_removed_out));
                        }else {
                            HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
                            setCurrentPage(3);
                        }
                    }
                });
        builder.show();
    }
    /**
     * Opens the chat page in waiting-room mode with no private target, which is the route for
     * messaging the waiting room as a group.
     */
    protected void gotoWaitChat(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isToWait",true);
        RouterTable.startActivityWithBundle(RouterTable.MeetingChat,bundle).navigate(context);
    }
    /**
     * Opens waiting-room chat addressed to one waiting member, using the same privateMember key as
     * in-meeting chat.
     */
    protected void gotoWaitPrivateChat(HXMeetingUserInfoModel model){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isToWait",true);
        bundle.putSerializable("privateMember",model);
        RouterTable.startActivityWithBundle(RouterTable.MeetingChat,bundle).navigate(context);
    }

    /**
     * More-options sheet. Each entry appears only when its condition holds, so the sheet can open
     * with no options at all.
     */
    protected void showCoHostMorePop(){
        HxSelectDialog.Builder builder = new HxSelectDialog.Builder(context);
        builder.setIsShowSelectIcon(false);
        builder.setTitleItem(new HxSelectDialog.ActionItem(context.getString(R.string.more_ops)));
        List<HXMeetingUserInfoModel> handsUpMemberList = HXSdk.getInstance().getMeetingService().getHxParticipantsService().getHandsUpMemberList("", false);
        // The hands-up entry appears only while the SDK reports at least one raised hand.
        if(handsUpMemberList.size()>0){
            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.check_all_handsup)).setRightIcon(R.drawable.operate_hand));
        }
        if(HXSdk.getInstance().getMeetingService().getHxParticipantsService().canReclaimHost()){
            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.withdraw_host_authority)).setRightIcon(R.drawable.operate_host_remove));
        }
        //仅自己在会且会议设有主持人密钥时，可通过密钥获取主持人权限
        if(memlist.size()==1&&HXSdk.getInstance().getMeetingService().isHasHostKey()){
            builder.addOptionItem(new HxSelectDialog.ActionItem(context.getString(R.string.host_authority)).setRightIcon(R.drawable.operate_host_remove));
        }
        builder.setOnActionLister(new HxSelectDialog.OnActionLister() {
            @Override
            public void onActionSelected(HxSelectDialog dialog, HxSelectDialog.ActionItem item,int position) {
                if(item.name.equals(context.getString(R.string.check_all_handsup))){
                    gotoHandList();
                }else if(item.name.equals(context.getString(R.string.withdraw_host_authority))){
                    //收回主持人权限
                    HXSdk.getInstance().getMeetingService().getHxParticipantsService().reclaimHost();
                }else if(item.name.equals(context.getString(R.string.host_authority))){
                    showInputHostKeyDialog();
                }
            }
        });
        builder.show();
    }
    protected void showInputHostKeyDialog(){
        // Host-key entry. 6 is passed to setFilter. Only a wrong key gives feedback; a correct key
        // is silent here.
        HxAlertInputPasswordDialog.Builder builder = new HxAlertInputPasswordDialog.Builder(context);
        builder.setTitle(R.string.acquire_host_authority)
                .setContent(R.string.acquire_host_authority_interpretation)
                .setHint(R.string.input_host_key)
                .setFilter(6)
                .setNegativeButton(R.string.cancel)
                .setPositiveButton(R.string.confirm, new HxAlertInputPasswordDialog.OnClickInputListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, String hostKey) {
                        boolean b = HXSdk.getInstance().getMeetingService().getReclaimHostByHostKey(hostKey);
                        if(!b){
                            HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.host_key_wrong));
                        }
                    }
        });
        builder.show();
    }

    /**
     * Turns the contacts picked in ContactDataHolder's org selection into video invitations of
     * type Normal. An empty selection sends an empty list.
     */
    protected void inviteMember(){
        List<HXMeetingInvitedUserInfo> list=new ArrayList<>();
        for(UserDetail model: ContactDataHolder.getInstance().getSelectedOrgMemberModelList()){
            HXMeetingInvitedUserInfo hxMeetingInvitedata=new HXMeetingInvitedUserInfo();
            hxMeetingInvitedata.setUserName(model.getUser_name());
            hxMeetingInvitedata.setUserID(model.getUser_id());
            hxMeetingInvitedata.setUserAvatar(model.getAvatar());
            hxMeetingInvitedata.setUserTel(model.getUser_tel());
            hxMeetingInvitedata.setInviteTelType(HXInviteTelType.Video);
            hxMeetingInvitedata.setInviteType(HXInviteType.Normal);
            list.add(hxMeetingInvitedata);
        }
        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(list));
        // The selection is cleared after the invite call, whatever its result, so the next pick
        // starts empty.
        ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
    }

    /**
     * Invites one 5G number. The zone, device, login URL and short-number fields are all set to
     * empty strings, and isCallVoice selects Audio or Video.
     */
    protected void invite5GMember(String name,String phone,boolean isCallVoice){
        List<HXMeetingInvitedUserInfo> list=new ArrayList<>();
        HXMeetingInvitedUserInfo hxMeetingInvitedata=new HXMeetingInvitedUserInfo();
        hxMeetingInvitedata.setUserName(name);//被邀请人的名字
        hxMeetingInvitedata.setUserTel(phone);//被邀请人的手机号码
        hxMeetingInvitedata.setZone_id("");//被邀请人的地区ID
        hxMeetingInvitedata.setDevice_name("");//被邀请人的设备名
        hxMeetingInvitedata.setLogin_url("");//被邀请人的登录地址
        hxMeetingInvitedata.setShort_num("");//被邀请人的短位号码
        //5G
        hxMeetingInvitedata.setInviteType(HXInviteType.Phone5G);
        hxMeetingInvitedata.setInviteTelType(isCallVoice? HXInviteTelType.Audio : HXInviteTelType.Video);
        list.add(hxMeetingInvitedata);
        HxLogUtils.v(TAG,"5g邀请:"+JSON.toJSONString(list));
        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(list));
    }
    //邀请5G组织结构人员
    protected void invite5GOrgMember(boolean isCallVoice){
        List<HXMeetingInvitedUserInfo> list=new ArrayList<>();
        for(UserDetail model: ContactDataHolder.getInstance().getSelectedOrgMemberModelList()){
            HXMeetingInvitedUserInfo hxMeetingInvitedata=new HXMeetingInvitedUserInfo();
            hxMeetingInvitedata.setUserName(model.getUser_name());
            hxMeetingInvitedata.setUserID(model.getUser_id());
            hxMeetingInvitedata.setUserAvatar(model.getAvatar());
            hxMeetingInvitedata.setUserTel(model.getUser_tel());
            //5G
            hxMeetingInvitedata.setInviteTelType(isCallVoice ? HXInviteTelType.Audio : HXInviteTelType.Video);
            hxMeetingInvitedata.setInviteType(HXInviteType.Phone5G);
            list.add(hxMeetingInvitedata);
        }
        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(list));
        ContactDataHolder.getInstance().deleteAllSelectedOrgMemberModelList();
    }
    //邀请手机联系人
    protected void invitePhoneContactMember(boolean isCallVoice){
        List<HXMeetingInvitedUserInfo> list=new ArrayList<>();
        for(UserDetail model: ContactDataHolder.getInstance().getSelectedPhoneMemberModelList()){
            HXMeetingInvitedUserInfo hxMeetingInvitedata=new HXMeetingInvitedUserInfo();
            hxMeetingInvitedata.setUserName(model.getUser_name());
            hxMeetingInvitedata.setUserID(model.getUser_id());
            hxMeetingInvitedata.setUserAvatar(model.getAvatar());
            hxMeetingInvitedata.setUserTel(model.getUser_tel());
            //5G
            hxMeetingInvitedata.setInviteTelType(isCallVoice? HXInviteTelType.Audio : HXInviteTelType.Video);
            hxMeetingInvitedata.setInviteType(HXInviteType.Phone5G);
            list.add(hxMeetingInvitedata);
        }
        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(list));
        ContactDataHolder.getInstance().deleteAllSelectedPhoneMemberModelList();
    }
    /**
     * The address becomes the display name and, with a sip: prefix, the tel value. For example,
     * room1 becomes the tel value sip:room1. isSip picks the Sip or H323 invite type, and the tel
     * type is Blank.
     */
    protected void inviteSipOrH323Member(boolean isSip,String address){
        List<HXMeetingInvitedUserInfo> list=new ArrayList<>();
        HXMeetingInvitedUserInfo hxMeetingInvitedata=new HXMeetingInvitedUserInfo();
        hxMeetingInvitedata.setUserTel("sip:"+address);
        hxMeetingInvitedata.setUserName(address);
        hxMeetingInvitedata.setInviteType(isSip ?HXInviteType.Sip:HXInviteType.H323);
        hxMeetingInvitedata.setInviteTelType(HXInviteTelType.Blank);
        list.add(hxMeetingInvitedata);
        showResult(HXSdk.getInstance().getMeetingService().getHxInviteService().inviteUsers(list));
    }
    /**
     * Shared result toast: a success icon with ops_suc for true, and a failure icon with ops_fail
     * for false.
     */
    private void showResult(boolean isSuc){
        if(isSuc){
            HxToast.showIconToast(context,R.drawable.tips_success,context.getString(R.string.ops_suc));
        }else {
            HxToast.showIconToast(context,R.drawable.tips_fail,context.getString(R.string.ops_fail));
        }
    }

}
