/*
 * Assigns each render element kind an int code, with None at 0 and Normal at 3. fromInt delegates
 * the reverse lookup to EnumWithValue.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXVideoRenderElementType implements EnumWithValue {
    None(0),
    Prview(1),
    Active(2),
    Normal(3);

    private final int value;

    HXVideoRenderElementType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static HXVideoRenderElementType fromInt(int v) {
        return EnumWithValue.fromInt(HXVideoRenderElementType.class, v);
    }
}
