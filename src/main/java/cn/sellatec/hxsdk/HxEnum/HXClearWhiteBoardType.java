/*
 * Three constants map to 0, 1 and 2; fromInt scans them for an equal getValue, so fromInt(2) gives
 * All and fromInt(3) throws.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXClearWhiteBoardType implements EnumWithValue {
    MasteAll(0),
    SlaveAll(1),
    All(2);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXClearWhiteBoardType(int value) {
        this.value = value;
    }

    public static HXClearWhiteBoardType fromInt(int value) {
        return EnumWithValue.fromInt(HXClearWhiteBoardType.class, value);
    }
}
