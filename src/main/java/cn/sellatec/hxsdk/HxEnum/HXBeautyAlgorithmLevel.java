/*
 * Codes run 1 to 3 rather than from 0, so getValue on Low returns 1 and fromInt(0) throws
 * IllegalArgumentException instead of yielding Low.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXBeautyAlgorithmLevel implements EnumWithValue{
    Low(1),
    Middle(2),
    High(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXBeautyAlgorithmLevel(int value) {
        this.value = value;
    }

    public static HXBeautyAlgorithmLevel fromInt(int value) {
        return EnumWithValue.fromInt(HXBeautyAlgorithmLevel.class, value);
    }
}
