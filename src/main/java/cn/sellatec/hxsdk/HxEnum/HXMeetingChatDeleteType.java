/*
 * Three constants are coded 0, 1 and 2, with None at 0; fromInt scans them for the matching code
 * and throws when none matches.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingChatDeleteType implements EnumWithValue {
    None(0),
    Self(1),
    Host(2);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingChatDeleteType(int value) {
        this.value = value;
    }

    public static HXMeetingChatDeleteType fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingChatDeleteType.class, value);
    }
}
