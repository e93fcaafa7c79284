/*
 * Eleven constants take contiguous codes 0 to 10 with None at 0; Group is 8, the same code
 * HXLeaveMeetingType uses for its Group, but the two enums are separate types.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingEndReason implements EnumWithValue{
    None(0),
    KickByHost(1),
    EndByHost(2),
    JBHTimeOut(3),
    NoAttendee(4),
    HostStartAnotherMeeting(5),
    FreeMeetingTimeOut(6),
    NetworkBroken(7),
    Group(8),
    KickByClient(9),
    KickByMCM(10);

    private final int value;

    HXMeetingEndReason(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static HXMeetingEndReason fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingEndReason.class, value);
    }
}
