/*
 * Codes the meeting lifecycle as 0 to 20. Codes 0 to 11 cover connection, waiting, lock and room
 * states. Codes 12 to 20 cover group-room moves and the results of create, join, leave, end and
 * kick-out requests.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingStatus implements EnumWithValue {
    Idle(0),
    /**
     * Connecting and Reconnecting (5) both lead into WaitingForHost or InMeeting, so code that
     * waits for entry may need to accept both.
     */
    Connecting(1),      /*-----  正在接入会议中，切换到WaitForHost或InMeeting阶段 */
    WaitingForHost(2),  /*--- 已经在等待室等待,但是主持人还没有进入会议 */
    InMeeting(3),       /*--- 已经成功进入会议,可以和他人开会 */
    Disconnecting(4),   /*-----  正在释放和会议的连接，切换到Failed、Disconnected或Idle阶段 */
    Reconnecting(5),    /*-----  正在接入会议中，切换到WaitForHost或InMeeting阶段 */
    Failed(6),          /*-----  连接异常*/
    Ended(7),           /*--- 会议已经结束,你离开了会议 */
    Unknow(8),          /*-----  不适用于任何状态*/
    Locked(9),          /*--- 会议已被锁定 */
    Unlocked(10),       /* 会议已被解锁 */
    InWaitingRoom(11),  /*---在等待室状态*/
    JoinGroupRoom(12),  /*--- 加入组会 */
    LeaveGroupRoom(13), /*--- 退出组会，回到主会 */
    CreateSuccess(14),  /*--- 创建会议成功后的提示 */
    CreateFailed(15),   /*--- 创建会议失败后的提示 */
    JoinSuccess(16),    /*--- 加入/开始会议成功后的提示 */
    JoinFailed(17),     /*--- 加入会议失败后的提示 */
    LeaveFailed(18),    /*--- 离开会议失败后的提示 */
    EndedFailed(19),    /*--- 结束会议失败后的提示 */
    /**
     * KickoutedFailed takes the highest code, 20, so a new constant needs its own code, 21 being
     * the first unused.
     */
    KickoutedFailed(20);

    private final int value;

    HXMeetingStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingStatus fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingStatus.class, i);
    }
}
