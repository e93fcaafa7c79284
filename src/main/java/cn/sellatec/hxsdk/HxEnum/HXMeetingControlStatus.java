/*
 * Five states are coded 0 to 4, Init through Closed in declaration order; fromInt maps a code back
 * and throws for any other value.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingControlStatus implements EnumWithValue {
    Init(0),
    Running(1),
    Rebuild(2),
    Closing(3),
    Closed(4);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingControlStatus(int value) {
        this.value = value;
    }

    public static HXMeetingControlStatus fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingControlStatus.class, value);
    }
}
