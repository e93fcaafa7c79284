/*
 * None, Low, Mid and High carry codes 0 to 3, so higher codes follow declaration order; fromInt
 * converts a code back and rejects others.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingEchoCancellationLevel implements EnumWithValue {
    None(0),
    Low(1),
    Mid(2),
    High(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingEchoCancellationLevel(int value) {
        this.value = value;
    }

    public static HXMeetingEchoCancellationLevel fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingEchoCancellationLevel.class, value);
    }
}
