/*
 * None, H323, Sip and Both take codes 0 to 3; fromInt converts a code back and throws
 * IllegalArgumentException for any other value.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingH323DeviceType implements EnumWithValue {
    None(0),
    H323(1),
    Sip(2),
    Both(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingH323DeviceType(int value) {
        this.value = value;
    }

    public static HXMeetingH323DeviceType fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingH323DeviceType.class, value);
    }
}
