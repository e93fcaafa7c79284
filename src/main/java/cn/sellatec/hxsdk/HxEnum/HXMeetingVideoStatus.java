/*
 * Codes video state 0 to 3. MutedByHost at 3 is separate from Off at 2, so a check for video being
 * off may need to test both.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingVideoStatus implements EnumWithValue {
    None(0),
    On(1),          /* 打开视频 */
    Off(2),         /* 关闭视频 */
    MutedByHost(3); /* 主持人静音 */
    
    private final int value;

    HXMeetingVideoStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingVideoStatus fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingVideoStatus.class, i);
    }
}
