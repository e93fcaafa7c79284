/*
 * Holds the state of the current meeting in one shared instance. This covers the meeting's ids and
 * theme, the user's own member id and host roles, and the picture-in-picture and screen-share
 * flags. It also keeps prompt flags that start true, audio/video preferences on joining, and SDK
 * models for meeting info, abilities and SIP call-out. Callers get the object through getInstance
 * and read or write fields through plain accessors; clear() returns many of those fields to their
 * defaults. Two accessors do more than store a value: the ability getter builds a default model
 * when none is set, and the SIP setter also saves part of the phone string to preferences.
 */
package cn.sellatec.wohuiyi.Component.Meeting.meeting;

import android.content.Context;

import cn.sellatec.hxsdk.Model.Request.HXMeetingInvitedUserInfo;
import cn.sellatec.hxsdk.Model.Rsponse.HxAbilityRepModel;
import cn.sellatec.hxsdk.Model.Rsponse.HxAllMeetingInfoRepModel;
import cn.sellatec.hxsdk.PreferencesManager;

public class MeetingDataHolder {

    /**
     * Volatile so that a thread which sees a non-null reference outside the lock also sees the
     * fully built object; the double-checked locking in getInstance depends on this.
     */
    private static volatile MeetingDataHolder instance;

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static MeetingDataHolder getInstance() {
        if (instance == null) {
            synchronized (MeetingDataHolder.class) {
                if (instance == null) {
                    instance = new MeetingDataHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the session fields to their starting values: prompt flags to true, and roles, ids
     * and mode flags to false or empty. It does not touch isShowContinueRecord, the four on-join
     * audio/video flags, the meeting-info, ability and SIP models, or videoType and audioType, so
     * those keep their values across calls.
     */
    public void clear(){
        isShowHostFocusMeUnmuteAudio = true;
        isShowHostFocusMeConnectAudio = true;
        isShowFocusSelfUnmuteAudio = true;
        isShowFocusSelfConnectAudio = true;
        isShowClearMyComment = true;
        isShowClearAllComment = true;
        isShowClearMyCommentForScreen = true;
        isShowClearAllCommentForScreen = true;
        isShowOpenSpotlightMode = true;
        isInMeeting = false;
        meet_id = "";
        meet_uuid = "";
        meet_theme = "";
        isInPicture = false;
        isHost = false;
        isCoHost = false;
        my_memid = "";
        isShowAgreeRecord = true;
        isShareScreen = false;
    }

    private boolean isInMeeting = false;//是否在会议中

    private String my_memid = "";//我自己的memid

    /**
     * Meeting details from the SDK; null until setHxAllMeetingInfoRepModel is called, and clear()
     * does not reset it.
     */
    private HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel;
    private String meet_uuid = "";//会议号uuid
    private String meet_id = "";//会议号id
    private String meet_theme = "";//会议主题

    private boolean isInPicture = false;//是否在画中画中

    public String getMeet_id() {
        return meet_id;
    }

    public void setMeet_id(String meet_id) {
        this.meet_id = meet_id;
    }

    public String getMy_memid() {
        return my_memid;
    }

    public void setMy_memid(String my_memid) {
        this.my_memid = my_memid;
    }

    public void setInMeeting(boolean inMeeting) {
        isInMeeting = inMeeting;
    }

    public boolean isInMeeting() {
        return isInMeeting;
    }

    public String getMeet_uuid() {
        return meet_uuid;
    }

    public void setMeet_uuid(String meet_uuid) {
        this.meet_uuid = meet_uuid;
    }

    public String getMeet_theme() {
        return meet_theme;
    }

    public void setMeet_theme(String meet_theme) {
        this.meet_theme = meet_theme;
    }

    public boolean isInPicture() {
        return isInPicture;
    }

    public void setInPicture(boolean inPicture) {
        isInPicture = inPicture;
    }

    //自己是否为主持人
    private boolean isHost = false;

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    //自己是否为副主持人
    private boolean isCoHost = false;

    public boolean isCoHost() {
        return isCoHost;
    }

    public void setCoHost(boolean coHost) {
        isCoHost = coHost;
    }

    //是否显示同意录屏窗口
    private boolean isShowAgreeRecord = true;

    public boolean isShowAgreeRecord() {
        return isShowAgreeRecord;
    }

    public void setShowAgreeRecord(boolean isShowAgreeRecord) {
        this.isShowAgreeRecord = isShowAgreeRecord;
    }

    //是否显示继续录制窗口
    private boolean isShowContinueRecord = true;

    public boolean isShowContinueRecord() {
        return isShowContinueRecord;
    }

    public void setShowContinueRecord(boolean isShowContinueRecord) {
        this.isShowContinueRecord = isShowContinueRecord;
    }

    //是否显示“请主持人取消静音+重连语音”窗口
    private boolean isShowHostFocusMeUnmuteAudio = true;

    public boolean isShowHostFocusMeUnmuteAudio() {
        return isShowHostFocusMeUnmuteAudio;
    }

    public void setShowHostFocusMeUnmuteAudio(boolean showHostFocusMeUnmuteAudio) {
        isShowHostFocusMeUnmuteAudio = showHostFocusMeUnmuteAudio;
    }

    //是否显示“请主持人重连语音”窗口
    private boolean isShowHostFocusMeConnectAudio = true;

    public boolean isShowHostFocusMeConnectAudio() {
        return isShowHostFocusMeConnectAudio;
    }

    public void setShowHostFocusMeConnectAudio(boolean showHostFocusMeConnectAudio) {
        isShowHostFocusMeConnectAudio = showHostFocusMeConnectAudio;
    }

    //是否显示“取消消音+重连语音”窗口
    private boolean isShowFocusSelfUnmuteAudio = true;

    public boolean isShowFocusSelfUnmuteAudio() {
        return isShowFocusSelfUnmuteAudio;
    }

    public void setShowFocusSelfUnmuteAudio(boolean showFocusSelfUnmuteAudio) {
        isShowFocusSelfUnmuteAudio = showFocusSelfUnmuteAudio;
    }

    //是否显示“重连语音”窗口
    private boolean isShowFocusSelfConnectAudio = true;

    public boolean isShowFocusSelfConnectAudio() {
        return isShowFocusSelfConnectAudio;
    }

    public void setShowFocusSelfConnectAudio(boolean showFocusSelfConnectAudio) {
        isShowFocusSelfConnectAudio = showFocusSelfConnectAudio;
    }

    //是否显示清除我的评论窗口
    private boolean isShowClearMyComment = true;

    public boolean isShowClearMyComment() {
        return isShowClearMyComment;
    }

    public void setShowClearMyComment(boolean showClearMyComment) {
        isShowClearMyComment = showClearMyComment;
    }

    //是否显示清除所有评论窗口
    private boolean isShowClearAllComment = true;

    public boolean isShowClearAllComment() {
        return isShowClearAllComment;
    }

    public void setShowClearAllComment(boolean showClearAllComment) {
        isShowClearAllComment = showClearAllComment;
    }

    //是否显示清除我的评论窗口(屏幕共享模式)
    private boolean isShowClearMyCommentForScreen = true;

    public boolean isShowClearMyCommentForScreen() {
        return isShowClearMyCommentForScreen;
    }

    public void setShowClearMyCommentForScreen(boolean isShowClearMyCommentForScreen) {
        this.isShowClearMyCommentForScreen = isShowClearMyCommentForScreen;
    }

    //是否显示清除所有评论窗口(屏幕共享模式)
    private boolean isShowClearAllCommentForScreen = true;

    public boolean isShowClearAllCommentForScreen() {
        return isShowClearAllCommentForScreen;
    }

    public void setShowClearAllCommentForScreen(boolean isShowClearAllCommentForScreen) {
        this.isShowClearAllCommentForScreen = isShowClearAllCommentForScreen;
    }

    //是否显示开启焦点模式窗口
    private boolean isShowOpenSpotlightMode = true;

    public boolean isShowOpenSpotlightMode() {
        return isShowOpenSpotlightMode;
    }

    public void setShowOpenSpotlightMode(boolean showOpenSpotlightMode) {
        isShowOpenSpotlightMode = showOpenSpotlightMode;
    }

    //主持人入会后是否开启音频
    private boolean host_on_join_open_audio = false;

    public boolean isHost_on_join_open_audio() {
        return host_on_join_open_audio;
    }

    public void setHost_on_join_open_audio(boolean host_on_join_open_audio) {
        this.host_on_join_open_audio = host_on_join_open_audio;
    }

    //主持人入会后是否开启视频
    private boolean host_on_join_open_video = false;

    public boolean isHost_on_join_open_video() {
        return host_on_join_open_video;
    }

    public void setHost_on_join_open_video(boolean host_on_join_open_video) {
        this.host_on_join_open_video = host_on_join_open_video;
    }

    //成員入會後是否開啟視頻
    private boolean member_on_join_open_video = false;

    public boolean isMember_on_join_open_video() {
        return member_on_join_open_video;
    }

    public void setMember_on_join_open_video(boolean member_on_join_open_video) {
        this.member_on_join_open_video = member_on_join_open_video;
    }

    //成員入會后是否開啟音頻
    private boolean member_on_join_open_audio = false;

    public boolean isMember_on_join_open_audio() {
        return member_on_join_open_audio;
    }

    public void setMember_on_join_open_audio(boolean member_on_join_open_audio) {
        this.member_on_join_open_audio = member_on_join_open_audio;
    }

    /**
     * 当前视频画面模式
     */
    private int videoType = -1;


    /**
     * 当前音频模式
     */
    private int audioType = -1;

    // 是否是投屏模式
    private boolean isShareScreen = false;

    public boolean isShareScreen() {
        return isShareScreen;
    }
    public void setShareScreen(boolean shareScreen) {
        isShareScreen = shareScreen;
    }

    public HxAllMeetingInfoRepModel getHxAllMeetingInfoRepModel() {
        return hxAllMeetingInfoRepModel;
    }

    public void setHxAllMeetingInfoRepModel(HxAllMeetingInfoRepModel hxAllMeetingInfoRepModel) {
        this.hxAllMeetingInfoRepModel = hxAllMeetingInfoRepModel;
    }

    /**
     * Ability model for the user's personal meeting room; while it is null,
     * getPersonalAbilityRepModel builds a default on each call.
     */
    private HxAbilityRepModel hxAbilityRepModel;

    public void setPersonalAbilityRepModel(HxAbilityRepModel personalAbilityRepModel) {
        this.hxAbilityRepModel = personalAbilityRepModel;
    }

    /**
     * 获得个人用户的个人会议室的权限
     */
    public HxAbilityRepModel getPersonalAbilityRepModel(Context context){
        // Returns the stored model when one was set. Otherwise it builds a new default that is not
        // saved to the field, so each such call makes a fresh object and reads the login user from
        // preferences again.
        if (hxAbilityRepModel!=null){
            return hxAbilityRepModel;
        }else {
            // This local variable shadows the field, so the assignments below change only the new
            // object.
            HxAbilityRepModel hxAbilityRepModel = new HxAbilityRepModel();
            hxAbilityRepModel.setCompany_info("个人会议室");
            hxAbilityRepModel.setAbility_v(100);
            // The l suffix makes the product long arithmetic: 1024 × 1024 × 1024 = 1,073,741,824.
            hxAbilityRepModel.setAbility_s(1024l*1024*1024);
            hxAbilityRepModel.setAbility_t(100);
            hxAbilityRepModel.setAbility_t_limit(0);
            hxAbilityRepModel.setRole_type(1);
            hxAbilityRepModel.setAbility_state(1);
            // Both the account id and the user id are taken from the login user stored in
            // preferences.
            hxAbilityRepModel.setAccid(PreferencesManager.getLoginUser(context).getUser_id());
            hxAbilityRepModel.setUser_id(PreferencesManager.getLoginUser(context).getUser_id());//用户id
            return hxAbilityRepModel;
        }
    }

    /**
     * Package-private, unlike the other fields, so classes in this package can read and write it
     * directly without going through the setter's preference write.
     */
    HXMeetingInvitedUserInfo sipCallOutModel;

    public HXMeetingInvitedUserInfo getSipCallOutModel() {
        return sipCallOutModel;
    }

    /**
     * Before storing the model, this drops the first four characters of its user phone string and
     * saves the rest with PreferencesManager.saveIpList. For example, a 10-character value keeps
     * characters 4 to 9. A null model skips the save and clears the stored reference. If the
     * string is shorter than four characters, substring throws and the field keeps its old value.
     */
    public void setSipCallOutModel(Context context, HXMeetingInvitedUserInfo sipCallOutModel) {
        if (sipCallOutModel!=null){
            PreferencesManager.saveIpList(context, sipCallOutModel.getUserTel().substring(4, sipCallOutModel.getUserTel().length()));
        }
        this.sipCallOutModel = sipCallOutModel;
    }
}
