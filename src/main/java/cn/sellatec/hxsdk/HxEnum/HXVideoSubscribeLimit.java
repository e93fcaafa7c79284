/*
 * Gives each video subscribe limit an int code, from None at 0 to RenderResolution8K at 6.
 * getValue returns the code, and fromInt turns a code back into a constant through the
 * EnumWithValue helper.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXVideoSubscribeLimit implements EnumWithValue {
    None(0),
    SubscribeLimit720P(1),
    SubscribeLimit960P(2),
    SubscribeLimit1080P(3),
    SubscribeLimit2K(4),
    SubscribeLimit4K(5),
    RenderResolution8K(6);

    private final int value;

    HXVideoSubscribeLimit(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static HXVideoSubscribeLimit fromInt(int v) {
        return EnumWithValue.fromInt(HXVideoSubscribeLimit.class, v);
    }
}
