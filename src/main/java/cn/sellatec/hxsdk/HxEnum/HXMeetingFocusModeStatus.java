/*
 * Close is coded 0 and Open 1; fromInt accepts only those two codes and throws
 * IllegalArgumentException for any other int.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingFocusModeStatus implements EnumWithValue{
    Close(0),
    Open(1);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingFocusModeStatus(int value) {
        this.value = value;
    }

    public static HXMeetingFocusModeStatus fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingFocusModeStatus.class, value);
    }
}
