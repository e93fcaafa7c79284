/*
 * Codes timer direction as Down 1 and Up 2. Codes start at 1, so getValue returns ordinal() plus
 * one and no constant has code 0.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXTimerTimingType implements EnumWithValue {
    Down(1),    /* 计时器方式-倒序 */
    Up(2),      /* 计时器方式-正序 */
    ;
    private final int value;

    HXTimerTimingType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXTimerTimingType fromInt(int i) {
        return EnumWithValue.fromInt(HXTimerTimingType.class, i);
    }
}
