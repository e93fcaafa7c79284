/*
 * Off, On and SixOn are coded 0, 1 and 2; fromInt resolves one of these codes and throws
 * IllegalArgumentException for anything else.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXJoinMeetingAudioMuteType implements EnumWithValue {
    Off(0),
    On(1),
    SixOn(2);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXJoinMeetingAudioMuteType(int value) {
        this.value = value;
    }

    public static HXJoinMeetingAudioMuteType fromInt(int value) {
        return EnumWithValue.fromInt(HXJoinMeetingAudioMuteType.class, value);
    }
}
