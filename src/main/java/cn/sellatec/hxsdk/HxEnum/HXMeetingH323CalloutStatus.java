/*
 * Seven constants are coded 0 to 6, with None at 0 and Success at 1; fromInt maps a code back, so
 * fromInt(5) gives Busy, and it rejects other codes.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingH323CalloutStatus implements EnumWithValue {
    None(0),
    Success(1),
    Ring(2),
    Timeout(3),
    Failed(4),
    Busy(5),
    Decline(6);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingH323CalloutStatus(int value) {
        this.value = value;
    }

    public static HXMeetingH323CalloutStatus fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingH323CalloutStatus.class, value);
    }
}
