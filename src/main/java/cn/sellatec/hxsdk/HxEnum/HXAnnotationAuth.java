/*
 * Two constants, Admin and All, carry the int codes 0 and 1; fromInt maps a code back and throws
 * for anything else.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXAnnotationAuth implements EnumWithValue{
    Admin(0),
    All(1);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXAnnotationAuth(int value) {
        this.value = value;
    }

    public static HXAnnotationAuth fromInt(int value) {
        return EnumWithValue.fromInt(HXAnnotationAuth.class, value);
    }
}
