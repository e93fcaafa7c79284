package cn.sellatec.hxsdk.Service.iInterface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.sellatec.hxsdk.HxEnum.HXMeetingKickoutType;
import cn.sellatec.hxsdk.Model.Request.HXMeetingUserInfoModel;

import java.util.List;

/**
 * The member-list getters take a nullable sKeyWord and a refresh flag. getRenderingMemberList
 * takes neither. Results come back directly as lists, booleans or models, not through callbacks.
 */
public interface IHxParticipantsService {
    /**
     * 获取host member list
     * @param refresh
     * @return
     */
    List<HXMeetingUserInfoModel> getHostMemberList(@Nullable String sKeyWord, boolean refresh);

    /**
     * 获取wait member list
     * @param refresh
     * @return
     */
    List<HXMeetingUserInfoModel> getWaitingMemberList(@Nullable String sKeyWord, boolean refresh);

    /**
     * 获取spotlight
     * @param refresh
     * @return
     */
    List<HXMeetingUserInfoModel> getSpotlightMemberList(@Nullable String sKeyWord, boolean refresh);

    /**
     * 获取rendering
     * @return
     */
    List<HXMeetingUserInfoModel> getRenderingMemberList();

    /**
     * 获取co-host member list
     * @param refresh
     * @return
     */
    List<HXMeetingUserInfoModel> getCoHostMemberList(@Nullable String sKeyWord, boolean refresh);

    /**
     * 获取handsup member list
     * @param refresh
     * @return
     */
    List<HXMeetingUserInfoModel> getHandsUpMemberList(@Nullable String sKeyWord, boolean refresh);

    /**
     * 获取interacting member list
     * @param refresh
     * @return
     */
    List<HXMeetingUserInfoModel> getInteractMemberList(@Nullable String sKeyWord, boolean refresh);

    /**
     * 获取参会者列表
     * @param refresh
     * @return
     */
    List<HXMeetingUserInfoModel> getParticipantsList(@Nullable String sKeyWord, boolean refresh);


    /**
     * 在participantlist中移动
     * @param id
     * @param position
     * @param bIsWaitingRoom
     * @return
     */
    boolean moveInteractToNewPositioning(@NonNull String id, int position, boolean bIsWaitingRoom);

    /**
     * 需要使用Rendering类的dataSource
     * @param top
     * @param id
     * @return
     */
    boolean setTopUp(@NonNull String id, boolean top);

    /**
     * 主持人返回 host
     * @return
     */
    boolean reclaimHost();

    /**
     * 主持人是否可返回为 host
     * @return
     */
    boolean canReclaimHost();

    /**
     * 把选中用户设置为coHost
     * @param id
     * @return
     */
    boolean assignCoHost(@NonNull String id);

    /**
     * 取消co-host
     * @param id
     * @return
     */
    boolean revokeCoHost(@NonNull String id);

    /**
     * 成为coHost
     * @return
     */
    boolean canBeCoHost(@NonNull String id);

    /**
     * 成为host
     * @return
     */
    boolean canBeHost(@NonNull String id);

    /**
     * 使参会者可以自己消除聚焦
     * @param enable
     * @return
     */
    boolean allowParticipantsToRemoveSelfSpotlight(boolean enable);

    /**
     * 是否允许参会者自己消除聚焦
     * @return
     */
    boolean isParticipantsToRemoveSelfSpotlightAllowed();

    /**
     * 使参会者可以自己解除音频静音
     * @param enable
     * @return
     */
    boolean allowParticipantsToUnMuteSelfAudio(boolean enable);

    /**
     * 是否允许参会者自己解除音频静音
     * @return
     */
    boolean isParticipantsUnMuteSelfAudioAllowed();

    /**
     * 使参会者可以自己解除视频静音
     * @param enable
     * @return
     */
    boolean allowParticipantsToUnMuteSelfVideo(boolean enable);

    /**
     * 是否允许参会者自己解除视频静音
     * @return
     */
    boolean isParticipantsUnMuteSelfVideoAllowed();

    /**
     * 使参会者可以举手
     * @param enable
     * @return
     */
    boolean allowParticipantsToHandsup(boolean enable);

    /**
     * 是否允许参会者举手
     * @return
     */
    boolean isParticipantsToHandsupAllowed();


    /**
     * 使参会者可以进行倒计时操作
     * @param enable
     * @return
     */
    boolean allowParticipantsCountdown(boolean enable);

    /**
     * 是否允许参会者自己开启/停止倒计时
     * @return
     */
    boolean isAllowParticipantsCountdown();

    /**
     * 使参会人可以进行重命名操作
     * @param enable
     * @return
     */
    boolean allowParticipantsToRename(boolean enable);

    /**
     * 是否允许参会人可以调整昵称
     * @return
     */
    boolean isParticipantsRenameAllowed();

    /**
     * 设置允许参会人响应消息
     * @param enable
     * @return
     */
    boolean allowParticipantsToSendResponse(boolean enable);

    /**
     * 是否允许参会人响应消息
     * @return
     */
    boolean isParticipantsToSendResponseAllowed();

    /**
     * 暂停激活主动参众
     */
    boolean SetPauseParticipantsActive();

    /**
     * 获得当前激活主动参会者
     */
    String getActiveCurrentMemberUuid();

    /**
     * Removing a participant needs both the participant id and an HXMeetingKickoutType, and
     * neither may be null.
     */
    boolean expelUser(@NonNull String participantId, @NonNull HXMeetingKickoutType expelType);

    boolean changeUserName(@NonNull String id, @NonNull String name);

    boolean raiseHand(@NonNull String id);

    boolean lowerHand(@NonNull String id);

    /**
     * This clears every raised hand in one call; lowerHand(id) handles a single user.
     */
    boolean lowerAllHands();

    /**
     * makeHost hands the host role to the given id. assignCoHost adds a co-host instead, and
     * reclaimHost takes the host role back.
     */
    boolean makeHost(@NonNull String id);

    /**
     * This returns the local user's model. getUser looks up any participant by id.
     */
    HXMeetingUserInfoModel getMySelfUser();

    HXMeetingUserInfoModel getUser(String id);



}
