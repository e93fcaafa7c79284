/*
 * Codes chat message kinds as None 0, Text 1 and Reply 2, with conversion through getValue and
 * fromInt.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingMessageType implements EnumWithValue {
    None(0),
    Text(1),
    Reply(2);

    private final int value;

    HXMeetingMessageType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingMessageType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingMessageType.class, i);
    }
}
