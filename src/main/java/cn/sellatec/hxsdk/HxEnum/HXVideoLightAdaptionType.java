/*
 * Gives each light adaption mode a fixed int code from 0 to 2. getValue returns the code, and
 * fromInt passes a code to EnumWithValue.fromInt.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXVideoLightAdaptionType implements EnumWithValue {
    None(0),
    auto(1),
    Manual(2);

    private final int value;

    HXVideoLightAdaptionType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static HXVideoLightAdaptionType fromInt(int v) {
        return EnumWithValue.fromInt(HXVideoLightAdaptionType.class, v);
    }
}
