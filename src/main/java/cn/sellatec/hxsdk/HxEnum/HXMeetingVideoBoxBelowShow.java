/*
 * Two-value switch for the name shown under a video box, Hide 0 and Show 1, so the code reads like
 * a boolean flag.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum  HXMeetingVideoBoxBelowShow implements EnumWithValue {/*视频框显示控制选项*/
    Hide(0),   /* 下方不显示名字 */
    Show(1);   /* 下方显示名字 */

    /**
     * The code is fixed per constant.
     */
    private final int value;

    HXMeetingVideoBoxBelowShow(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingVideoBoxBelowShow fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingVideoBoxBelowShow.class, i);
    }
}
