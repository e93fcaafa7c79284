/*
 * Codes how a meeting is scheduled, Instant 0, Reservation 1 and Cycle 2, with getValue and
 * fromInt for conversion.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingType implements EnumWithValue {
    Instant(0),         /* 快速/即时会议 */
    Reservation(1),     /* 预约会议*/
    Cycle(2),           /* 长期会议 */
    ;
    /**
     * The code is held apart from ordinal().
     */
    private final int value;

    HXMeetingType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingType.class, i);
    }
}
