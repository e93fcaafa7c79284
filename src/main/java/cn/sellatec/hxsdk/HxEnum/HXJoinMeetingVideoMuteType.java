/*
 * A two-value mapping sends Off to 0 and On to 1; fromInt accepts only those two codes and throws
 * for any other int.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXJoinMeetingVideoMuteType implements EnumWithValue {
    Off(0),
    On(1);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXJoinMeetingVideoMuteType(int value) {
        this.value = value;
    }

    public static HXJoinMeetingVideoMuteType fromInt(int value) {
        return EnumWithValue.fromInt(HXJoinMeetingVideoMuteType.class, value);
    }
}
