/*
 * Four constants are coded 0 to 3: None, Auto, NoAuto and Free; fromInt maps a code back and
 * throws for codes beyond that range.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingGroupMode implements EnumWithValue {
    None(0),
    Auto(1),
    NoAuto(2),
    Free(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingGroupMode(int value) {
        this.value = value;
    }

    public static HXMeetingGroupMode fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingGroupMode.class, value);
    }
}
