package cn.sellatec.hxsdk.HxEnum;

/**
 * Cap on video resolution. From Res1K to Res8K the value equals the K number, and Free at 0 means
 * no cap.
 */
public enum HXMeetingMaxVideoRes implements EnumWithValue {
    Free(0),    /* Unlimited */
    Res1K(1),   /*1k never be used*/
    Res2K(2),   /* High definition */
    Res3K(3),   /* Ultra HD 1K */
    Res4K(4),   /* Ultra HD 2K */
    Res5K(5),   /* Ultra HD 5K */
    Res6K(6),   /* Ultra HD 6K */
    Res7K(7),   /* Ultra HD 7K */
    Res8K(8);   /* Ultra HD 8K */

    private final int value;

    HXMeetingMaxVideoRes(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingMaxVideoRes fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingMaxVideoRes.class, i);
    }
}
