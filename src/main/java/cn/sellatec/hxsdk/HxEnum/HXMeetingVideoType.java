/*
 * Codes the video source kind. Init is 0 and None is 1, so a code of 0 does not mean no video;
 * only Camera, at 2, names a real source.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingVideoType implements EnumWithValue {
    Init(0),        /* 初始化，未定义类型 */
    None(1),        /* 没有视频 */
    Camera(2),      /* 摄像头视频 */

    ;
    private final int value;

    HXMeetingVideoType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingVideoType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingVideoType.class, i);
    }
}
