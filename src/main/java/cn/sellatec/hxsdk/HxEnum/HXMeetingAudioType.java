/*
 * Init holds 0 and None holds 1, so code 0 is not the None constant; fromInt maps codes 0 to 3 and
 * throws otherwise.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingAudioType implements EnumWithValue {
    Init(0),
    None(1),
    Voip(2),
    Phone(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingAudioType(int value) {
        this.value = value;
    }

    public static HXMeetingAudioType fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingAudioType.class, value);
    }
}
