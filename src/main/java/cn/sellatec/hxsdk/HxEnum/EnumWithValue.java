/*
 * Turns an int code back into its enum constant by scanning the constants in declaration order.
 */
package cn.sellatec.hxsdk.HxEnum;

public interface EnumWithValue {
    int getValue();

    static <E extends Enum<E> & EnumWithValue> E fromInt(Class<E> enumType, int value) {
        for (E e : enumType.getEnumConstants()) {
            if (e.getValue() == value) {
                return e;
            }
        }
        // No match throws instead of returning null.
        throw new IllegalArgumentException("Invalid value: " + value);
    }
}
