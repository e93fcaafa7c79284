/*
 * Pairs each hardware encode type with a fixed int code that getValue returns.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXVideoHardwareEncodeType implements EnumWithValue {
    Encode(0),
    Decode(1),
    Rtx(2),
    Lbhdmi(3);

    private final int value;

    HXVideoHardwareEncodeType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static HXVideoHardwareEncodeType fromInt(int v) {
        // Reverse lookup hands the code and this enum's class to the shared EnumWithValue helper.
        return EnumWithValue.fromInt(HXVideoHardwareEncodeType.class, v);
    }
}
