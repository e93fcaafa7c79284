/*
 * Codes the preferred stream quality trade-off as 0 to 3, from Normal, which leaves the choice to
 * the SDK, through frame-rate and resolution priority, to Balanced.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingVideoStreamQualityMode implements EnumWithValue {
    Normal(0),                // 流质量模式未定义，由SDK自行处理
    MaintainFrame(1),         // 维持帧率模式，码率足够的情况下让低分辨率的摄像头支持更高帧率，较适合于室内教育场景
    MaintainResolution(2),    // 维持分辨率模式，码率足够的情况下让高分辨率的摄像头支持更多的带宽保证视频流畅，较适合于演讲场景
    Balanced(3),              // 平衡模式
    ;

    /**
     * The code is separate from ordinal(), so reordering these modes keeps the numbers each one
     * sends and receives.
     */
    private final int value;

    HXMeetingVideoStreamQualityMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingVideoStreamQualityMode fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingVideoStreamQualityMode.class, i);
    }
}
