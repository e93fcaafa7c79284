/*
 * Sixteen constants take contiguous codes 0 to 15 with None at 0; fromInt returns the one whose
 * getValue matches, for example 7 gives Windows, and throws for 16 or negative codes.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingClientDeviceType implements EnumWithValue {
    None(0),
    Android(1),
    Pad(2),
    HarmonyOS(3),
    Iphone(4),
    iPad(5),
    UeTag(6),
    Windows(7),
    Mac(8),
    KyLin(9),
    Uniontech(10),
    Web(11),
    APPLET(12),
    VOLTE(13),
    RC(14),
    MTC(15);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingClientDeviceType(int value) {
        this.value = value;
    }

    public static HXMeetingClientDeviceType fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingClientDeviceType.class, value);
    }
}
