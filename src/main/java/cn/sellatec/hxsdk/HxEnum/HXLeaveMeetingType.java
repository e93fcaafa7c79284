/*
 * Codes are 0, 1, 8 and 9 with a gap between, so fromInt(8) returns Group while fromInt(2) through
 * fromInt(7) throw.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXLeaveMeetingType implements EnumWithValue {
    Leave(0),
    End(1),
    Group(8),
    NetWorkDisconnection(9);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXLeaveMeetingType(int value) {
        this.value = value;
    }

    public static HXLeaveMeetingType fromInt(int value) {
        return EnumWithValue.fromInt(HXLeaveMeetingType.class, value);
    }
}
