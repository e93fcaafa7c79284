/*
 * Codes 0 to 4 run None, Close, Create, Runing, CreateAndStart; fromInt(3) returns Runing, and
 * codes outside 0 to 4 throw.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingGroupState implements EnumWithValue {
    None(0),
    Close(1),
    Create(2),
    Runing(3),
    CreateAndStart(4);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingGroupState(int value) {
        this.value = value;
    }

    public static HXMeetingGroupState fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingGroupState.class, value);
    }
}
