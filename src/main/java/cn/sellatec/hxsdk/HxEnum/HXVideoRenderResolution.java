/*
 * Maps render resolution choices to int codes, running from None at 0 to Resolution1080P at 5.
 * getValue exposes the code, and fromInt hands a code to the shared EnumWithValue helper.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXVideoRenderResolution implements EnumWithValue {
    None(0),
    Resolution90P(1),
    Resolution180P(2),
    Resolution360P(3),
    Resolution720P(4),
    Resolution1080P(5);

    private final int value;

    HXVideoRenderResolution(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static HXVideoRenderResolution fromInt(int v) {
        return EnumWithValue.fromInt(HXVideoRenderResolution.class, v);
    }
}
