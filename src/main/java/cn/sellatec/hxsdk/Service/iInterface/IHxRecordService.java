/*
 * Controls meeting recording: cloud recording start, stop, pause, resume and status; the request
 * and response flow with the host; and local recording permission per member or member list.
 * Actions and capability checks return a boolean. getRecordingStatus returns an
 * HXMeetingRecordStatus. The local permission level is written and read as an
 * HXMeetingRecordPriviledgeType.
 */
package cn.sellatec.hxsdk.Service.iInterface;

import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordPriviledgeType;
import cn.sellatec.hxsdk.HxEnum.HXMeetingRecordStatus;

/**
 * @Description: 录制相关
 */
public interface IHxRecordService {
    /**
     * 云录制相关操作
     */

    /**
     * 是否有云录制的能力
     */
    boolean hasCloudRecording();

    /**
     * 开始云录制
     */
    boolean startRecording();

    /**
     * 停止录制
     */
    boolean stopRecording();

    /**
     * 录制状态
     */
    HXMeetingRecordStatus getRecordingStatus();

    /**
     * 响应云录制请求
     */
    boolean respondRequestCloudRecording(String targetId, boolean accept, boolean neverNotify );

    /**
     * 是否可以允许/禁止录制
     */
    boolean canAllowDisAllowRecording();

    /**
     * 请求主持人开启云录制
     */
    boolean requestHostCloudRecording();

    /**
     * 暂停云录制
     */
    boolean pauseRecording();

    /**
     * 恢复云录制
     */
    boolean resumeRecording();

    /**
     * 设置本地录制权限
     */
    boolean setLocalRecordPermission(HXMeetingRecordPriviledgeType recordPermission);

    /**
     * 是否可以本地录制
     */
    boolean hasLocalRecording();

    /**
     * The read counterpart of setLocalRecordPermission, returning the same
     * HXMeetingRecordPriviledgeType type that the setter accepts.
     */
    HXMeetingRecordPriviledgeType getLocalRecordPermission();

    /**
     * 是否有录制权限
     */
    boolean hasRecordingAbility();

    /**
     * 允许Id的本地录制
     */
    boolean allowLocalRecordingForAction(String memberId, boolean ready);

    /**
     * 允许成员列表getId的本地录制
     */
    boolean allowLocalRecordingForMemberList(String memberList, boolean uid);

    /**
     * 禁止Id的本地录制
     */
    boolean disallowLocalRecordingForAction(String memberId, boolean ready);

    /**
     * 禁止成员列表getId的本地录制
     */
    boolean disallowLocalRecordingForMemberList(String memberList, boolean ready);
}
