/*
 * Holds one meeting member's identity, role, media, sharing and recording state as a mutable bean.
 * Each getter and setter reads or writes a single field, with no checks and no side effects.
 * Equality and hashing depend only on memUuid, so two instances that differ in every other field
 * still compare equal and collapse to one entry in hash-based collections. Until a setter runs,
 * callers see the defaults: the identity strings start as empty strings; the enum fields,
 * whiteBoardUUid and userAvatar start as null; booleans start as false and numbers as 0.
 */
package cn.sellatec.hxsdk.Model.Request;

import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingAudioType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingClientDeviceType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMemRoleType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMemRoomType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingMemStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingShareType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoStatus;
import cn.sellatec.hxsdk.HxEnum.HXMeetingVideoType;
import cn.sellatec.hxsdk.Model.IProguard;

public class HXMeetingUserInfoModel implements IProguard {

    /**
     * Starts as an empty string, like the other identity strings, so its getter returns "" rather
     * than null until set. A setter can still store null here, because none of the setters checks
     * its argument.
     */
    private String meetingUuid = ""; // 会议 Uuid
    private String meetingId = ""; // 会议 ID
    private String userId = ""; // 用户 ID
    /**
     * This is the only key for equals and hashCode. If it changes while the object sits in a
     * HashSet or HashMap key, the entry stays under its old hash, and look-ups for that object
     * stop finding it.
     */
    private String memUuid = ""; // 成员会议内唯一标识
    private String userName = "";// 成员昵称
    private String userTel = "";// 成员手机号
    private String timezone = "";// 成员时区标识
    /**
     * The three timestamps are plain int values, so each holds at most 2147483647. They start at 0
     * and are stored exactly as given, with no unit conversion.
     */
    private int createTimestamp; // 创建时间（时间戳）
    private int joinTimestamp; // 成员加入时间（时间戳）
    private int leaveTimestamp; // 成员离开时间（时间戳）
    /**
     * Enum-typed state fields like this one have no initializer and stay null until their setter
     * runs. A switch on one of them before it is set throws NullPointerException, so readers must
     * handle null.
     */
    private HXMeetingMemRoomType memRoomType; // 成员会议室类型
    private HXMeetingMemStatus memStatus; // 成员会议状态
    private HXMeetingMemRoleType memRoleType; // 成员角色
    /**
     * Boolean flags named with an "is" prefix are read by isX() and written by setX(). For
     * example, this flag is read by isInWaitingRoom() and written by setInWaitingRoom(boolean).
     */
    private boolean isInWaitingRoom;        // 是否在等候室
    private String handsupReason = "";      // 举手原因
    private boolean isAllowLocalRecording;  // 是否允许本地录制
    private boolean isAllowWhiteboardChange;    // 是否允许修改白板
    private HXMeetingRecordStatus localRecordingStatus;  // 本地录制状态
    private HXMeetingRecordStatus cloudRecordingStatus;  // 云端录制状态
    private boolean isKickOut;  // 是否被踢出
    /**
     * Kept apart from isSpotlight: no setter updates one from the other, so changing one leaves
     * the other as it was.
     */
    private int spotlightSeq;   // 聚光灯序号
    private boolean isInGroup;// 是否分组讨论
    private String inviterMemUuid = ""; // 邀请者成员 Uuid
    private String inviterUserId = "";  // 邀请者 userId
    /**
     * Empty until set. It is also independent of isInGroup; nothing here derives either value from
     * the other.
     */
    private String groupUuid = "";
    private boolean memOnJoinOpenVideo;   // 成员入会时是否开启视频
    private boolean memOnJoinOpenAudio;   // 成员入会时是否开启音频
    private HXMeetingAudioStatus audioStatus;  // 当前音频状态
    private HXMeetingAudioType audioType;      // 当前音频类型
    private HXMeetingVideoStatus videoStatus;  // 当前视频状态
    private HXMeetingVideoType videoType;      // 视频类型
    private HXMeetingShareStatus shareStatus;  // 当前共享状态
    private HXMeetingShareType shareType;      // 共享内容类型
    private boolean isShareOpenAudio;          // 共享是否有音频
    private boolean isShareOpenVideo;          // 共享是否有视频
    private boolean isHost;                    // 是否是主持人
    private boolean isCoHost;                  // 是否是联合主持人
    private boolean isMe;                      // 是否是我自己
    /**
     * isVideoOn and isAudioOn are separate from videoStatus and audioStatus. Each setter writes
     * only its own field, so a boolean and its enum can disagree unless the caller updates both.
     */
    private boolean isVideoOn;
    private boolean isAudioOn;
    private boolean isRaiseHand;
    /**
     * Unlike the identity strings above, this starts as null rather than empty, as userAvatar
     * does.
     */
    private String whiteBoardUUid;

    /**
     * Stored as given, with no clamping to a range; reads 0 until first set.
     */
    private int audioLevel;        //音频传输的能量值
    private boolean isTop;       //置顶视频
    private boolean isSpotlight;   // 聚光灯标识
    private boolean isVideoLocked; //视频是否锁定
    private boolean isSelect; //是否选中
    private String userAvatar; //头像
    private HXMeetingClientDeviceType clientDeviceType; //客户端设备类型

    public String getMeetingUuid() {
        return meetingUuid;
    }

    public void setMeetingUuid(String meetingUuid) {
        this.meetingUuid = meetingUuid;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMemUuid() {
        return memUuid;
    }

    public void setMemUuid(String memUuid) {
        this.memUuid = memUuid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public int getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(int createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public int getJoinTimestamp() {
        return joinTimestamp;
    }

    public void setJoinTimestamp(int joinTimestamp) {
        this.joinTimestamp = joinTimestamp;
    }

    public int getLeaveTimestamp() {
        return leaveTimestamp;
    }

    public void setLeaveTimestamp(int leaveTimestamp) {
        this.leaveTimestamp = leaveTimestamp;
    }

    public HXMeetingMemRoomType getMemRoomType() {
        return memRoomType;
    }

    public void setMemRoomType(HXMeetingMemRoomType memRoomType) {
        this.memRoomType = memRoomType;
    }

    public HXMeetingMemStatus getMemStatus() {
        return memStatus;
    }

    public void setMemStatus(HXMeetingMemStatus memStatus) {
        this.memStatus = memStatus;
    }

    public HXMeetingMemRoleType getMemRoleType() {
        return memRoleType;
    }

    public void setMemRoleType(HXMeetingMemRoleType memRoleType) {
        this.memRoleType = memRoleType;
    }

    public String getHandsupReason() {
        return handsupReason;
    }

    public void setHandsupReason(String handsupReason) {
        this.handsupReason = handsupReason;
    }

    /**
     * The accessor names drop the field's "is" prefix, so the pair here is isAllowLocalRecording()
     * and setAllowLocalRecording(boolean).
     */
    public boolean isAllowLocalRecording() {
        return isAllowLocalRecording;
    }

    public void setAllowLocalRecording(boolean allowLocalRecording) {
        isAllowLocalRecording = allowLocalRecording;
    }

    public boolean isAllowWhiteboardChange() {
        return isAllowWhiteboardChange;
    }

    public void setAllowWhiteboardChange(boolean allowWhiteboardChange) {
        isAllowWhiteboardChange = allowWhiteboardChange;
    }

    public HXMeetingRecordStatus getLocalRecordingStatus() {
        return localRecordingStatus;
    }

    public void setLocalRecordingStatus(HXMeetingRecordStatus localRecordingStatus) {
        this.localRecordingStatus = localRecordingStatus;
    }

    public HXMeetingRecordStatus getCloudRecordingStatus() {
        return cloudRecordingStatus;
    }

    public void setCloudRecordingStatus(HXMeetingRecordStatus cloudRecordingStatus) {
        this.cloudRecordingStatus = cloudRecordingStatus;
    }

    /**
     * Only reports the stored flag. Setting it to true does not change memStatus or any other
     * field.
     */
    public boolean isKickOut() {
        return isKickOut;
    }

    public void setKickOut(boolean kickOut) {
        isKickOut = kickOut;
    }

    public int getSpotlightSeq() {
        return spotlightSeq;
    }

    public void setSpotlightSeq(int spotlightSeq) {
        this.spotlightSeq = spotlightSeq;
    }

    public boolean isInGroup() {
        return isInGroup;
    }

    public void setInGroup(boolean inGroup) {
        isInGroup = inGroup;
    }

    public String getInviterMemUuid() {
        return inviterMemUuid;
    }

    public void setInviterMemUuid(String inviterMemUuid) {
        this.inviterMemUuid = inviterMemUuid;
    }

    public String getInviterUserId() {
        return inviterUserId;
    }

    public void setInviterUserId(String inviterUserId) {
        this.inviterUserId = inviterUserId;
    }

    public String getGroupUuid() {
        return groupUuid;
    }

    public void setGroupUuid(String groupUuid) {
        this.groupUuid = groupUuid;
    }

    public boolean isMemOnJoinOpenVideo() {
        return memOnJoinOpenVideo;
    }

    public void setMemOnJoinOpenVideo(boolean memOnJoinOpenVideo) {
        this.memOnJoinOpenVideo = memOnJoinOpenVideo;
    }

    public boolean isMemOnJoinOpenAudio() {
        return memOnJoinOpenAudio;
    }

    public void setMemOnJoinOpenAudio(boolean memOnJoinOpenAudio) {
        this.memOnJoinOpenAudio = memOnJoinOpenAudio;
    }

    public HXMeetingAudioStatus getAudioStatus() {
        return audioStatus;
    }

    public void setAudioStatus(HXMeetingAudioStatus audioStatus) {
        this.audioStatus = audioStatus;
    }

    public HXMeetingAudioType getAudioType() {
        return audioType;
    }

    public void setAudioType(HXMeetingAudioType audioType) {
        this.audioType = audioType;
    }

    public HXMeetingVideoStatus getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(HXMeetingVideoStatus videoStatus) {
        this.videoStatus = videoStatus;
    }

    public HXMeetingVideoType getVideoType() {
        return videoType;
    }

    public void setVideoType(HXMeetingVideoType videoType) {
        this.videoType = videoType;
    }

    public HXMeetingShareStatus getShareStatus() {
        return shareStatus;
    }

    public void setShareStatus(HXMeetingShareStatus shareStatus) {
        this.shareStatus = shareStatus;
    }

    public HXMeetingShareType getShareType() {
        return shareType;
    }

    public void setShareType(HXMeetingShareType shareType) {
        this.shareType = shareType;
    }

    public boolean isShareOpenAudio() {
        return isShareOpenAudio;
    }

    public void setShareOpenAudio(boolean shareOpenAudio) {
        isShareOpenAudio = shareOpenAudio;
    }

    public boolean isShareOpenVideo() {
        return isShareOpenVideo;
    }

    public void setShareOpenVideo(boolean shareOpenVideo) {
        isShareOpenVideo = shareOpenVideo;
    }

    /**
     * Independent of memRoleType and isCoHost. A member can be marked host here while memRoleType
     * says otherwise, since no setter cross-checks them.
     */
    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean isCoHost() {
        return isCoHost;
    }

    public void setCoHost(boolean coHost) {
        isCoHost = coHost;
    }

    public boolean isMe() {
        return isMe;
    }

    public void setMe(boolean me) {
        isMe = me;
    }

    public boolean isVideoOn() {
        return isVideoOn;
    }

    public void setVideoOn(boolean videoOn) {
        isVideoOn = videoOn;
    }

    public boolean isAudioOn() {
        return isAudioOn;
    }

    public void setAudioOn(boolean audioOn) {
        isAudioOn = audioOn;
    }

    public boolean isInWaitingRoom() {
        return isInWaitingRoom;
    }

    public void setInWaitingRoom(boolean inWaitingRoom) {
        isInWaitingRoom = inWaitingRoom;
    }

    public boolean isRaiseHand() {
        return isRaiseHand;
    }

    public void setRaiseHand(boolean raiseHand) {
        isRaiseHand = raiseHand;
    }

    public int getAudioLevel() {
        return audioLevel;
    }

    /**
     * Overwrites the previous level on each call and keeps no history or average.
     */
    public void setAudioLevel(int audioLevel) {
        this.audioLevel = audioLevel;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    public boolean isSpotlight() {
        return isSpotlight;
    }

    public void setSpotlight(boolean spotlight) {
        isSpotlight = spotlight;
    }

    public boolean isVideoLocked() {
        return isVideoLocked;
    }

    public void setVideoLocked(boolean videoLocked) {
        isVideoLocked = videoLocked;
    }

    /**
     * Returns null until setUserAvatar is called, because the field has no initializer, unlike
     * userName.
     */
    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public HXMeetingClientDeviceType getClientDeviceType() {
        return clientDeviceType;
    }

    public void setClientDeviceType(HXMeetingClientDeviceType clientDeviceType) {
        this.clientDeviceType = clientDeviceType;
    }

    /**
     * Returns null until setWhiteBoardUUid is called, because the field has no initializer.
     */
    public String getWhiteBoardUUid() {
        return whiteBoardUUid;
    }

    public void setWhiteBoardUUid(String whiteBoardUUid) {
        this.whiteBoardUUid = whiteBoardUUid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Two members are equal when their memUuid values are equal, or both null; every other field
     * is ignored. For example, two instances with memUuid "a" but different userName and isHost
     * compare equal, and two fresh instances also compare equal because both hold the default
     * empty memUuid. getClass() is used rather than instanceof, so an instance of a subclass never
     * equals a plain HXMeetingUserInfoModel.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HXMeetingUserInfoModel that = (HXMeetingUserInfoModel) o;

        // Null-safe comparison: a null memUuid matches only another null memUuid and never throws.
        return memUuid != null ? memUuid.equals(that.memUuid) : that.memUuid == null;
    }

    @Override
    public int hashCode() {
        // A null memUuid hashes to 0, which keeps this consistent with equals treating two nulls
        // as equal.
        int result = memUuid != null ? memUuid.hashCode() : 0;
        // Every instance gets the same multiplication, so equal memUuid values still give equal
        // hashes. Int overflow wraps silently. Worked example: "a" has hash 97, so the result is
        // 3007; the default "" has hash 0, so the result is 0.
        result = 31 * result;
        return result;
    }

}
