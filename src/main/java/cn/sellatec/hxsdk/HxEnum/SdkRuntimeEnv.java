/*
 * Wraps the two runtime environment constants with the int codes set in their constructor calls.
 * getValue returns a code, and fromInt delegates to EnumWithValue.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum SdkRuntimeEnv implements EnumWithValue {
    SDK_RUNTIME_ENV_PRE(3),
    SDK_RUNTIME_ENV_PRO(3);

    private final int value;

    SdkRuntimeEnv(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static SdkRuntimeEnv fromInt(int v) {
        return EnumWithValue.fromInt(SdkRuntimeEnv.class, v);
    }
}
