/*
 * Seven constants are coded 0 to 6: Unknown sits at 0, then codes rise from Excellent at 1 through
 * Bad and VeryBad to Disconnection at 6; fromInt throws above 6.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingConnectionQuality implements EnumWithValue {
    Unknown(0),
    Excellent(1),
    Good(2),
    Normal(3),
    Bad(4),
    VeryBad(5),
    Disconnection(6);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingConnectionQuality(int value) {
        this.value = value;
    }

    public static HXMeetingConnectionQuality fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingConnectionQuality.class, value);
    }
}
