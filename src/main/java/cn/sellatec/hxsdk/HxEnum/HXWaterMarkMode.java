/*
 * Watermark modes with int codes, Off at 0 and MultiLine at 2. fromInt delegates the lookup to
 * EnumWithValue.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXWaterMarkMode implements EnumWithValue {
    Off(0),
    SingleLine(1),
    MultiLine(2);

    private final int value;

    HXWaterMarkMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static HXWaterMarkMode fromInt(int v) {
        return EnumWithValue.fromInt(HXWaterMarkMode.class, v);
    }
}
