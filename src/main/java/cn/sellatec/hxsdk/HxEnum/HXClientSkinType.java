/*
 * Int codes 0 to 3 identify four constants, with None at 0; fromInt converts a code back and
 * throws on an unlisted code.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXClientSkinType implements EnumWithValue {
    None(0),
    System(1),
    White(2),
    Black(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXClientSkinType(int value) {
        this.value = value;
    }

    public static HXClientSkinType fromInt(int value) {
        return EnumWithValue.fromInt(HXClientSkinType.class, value);
    }
}
