/*
 * Maps int failure codes to constants: Success at 0, a contiguous run from 1 to 43, then Unknow at
 * 90 and AppPrivilegeTokenError at 500; fromInt scans every constant, so a code inside a gap such
 * as 44 or 91 throws IllegalArgumentException.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingFailCode implements EnumWithValue {

    Success(0),

    NetworkErr(1),

    ReconnectErr(2),

    SDK2Err(3),

    NeedPasswordErr(4),

    PasswordErr(5),

    SessionErr(6),

    MeetingOver(7),

    MeetingNotStart(8),

    MeetingNotExist(9),

    MeetingUserFull(10),

    ClientIncompatible(11),

    NoMmr(12),

    Conflocked(13),

    MeetingRestricted(14),

    MeetingRestrictedJBH(15),

    CannotEmitWebQuest(16),

    CanNotStartTokenExpire(17),

    SessionVideoErr(18),

    SessionAudioAutoStartErr(19),

    ConfFailDisAllowHostMeeting(20),

    WriteConfigFile(21),

    ForbidToJoinInternalMeeting(22),

    ConfFailRemovedByHost(23),

    HostDisAllowOutsideUserJoin(24),

    InvalidParameter(25),

    MeetingIsExist(26),

    MeetingIsRebuilding(27),

    CohostLimet(28),

    SpotlightFail(29),

    SpotlightLimet(30),

    LockedVideoFailHasSpotlight(31),

    LockedVideoFailLimt(32),

    MeetingMemNoPermission(33),

    MeetingMemNotExist(34),

    MeetingMemForbindJoin(35),

    DataLossOrDamage(36),

    NetError(37),

    Forbidden(38),

    OutOfRange(39),

    MediaNetworkErr(40),

    HostExistOtherMeet(41),

    JoinRoomError(42),

    MeetingLockedVideoFailHasFocusMode(43),

    /**
     * Codes jump from 43 to 90 here, so 44 to 89 match no constant.
     */
    Unknow(90),

    /**
     * This is the highest code; fromInt(500) resolves here, while fromInt(499) throws.
     */
    AppPrivilegeTokenError(500);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingFailCode(int value) {
        this.value = value;
    }

    /**
     * Unlisted codes are not folded into Unknow; callers receive an exception instead.
     */
    public static HXMeetingFailCode fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingFailCode.class, value);
    }
}
