/*
 * Codes the recording layout, with None at 0 and the two layouts, Speaker and Gallery, at 1 and 2.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingRecordMode implements EnumWithValue {
    None(0),
    Speaker(1),         /* 主讲人模式 */
    Gallery(2);         /* 画廊模式 */

    private final int value;

    HXMeetingRecordMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Delegates to EnumWithValue.fromInt with this class, so every enum here shares one lookup.
     */
    public static HXMeetingRecordMode fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingRecordMode.class, i);
    }
}
