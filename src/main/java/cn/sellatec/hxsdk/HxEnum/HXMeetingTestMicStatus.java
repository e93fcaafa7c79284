/*
 * Codes the microphone test as 0 to 2, from not started, through recording, to playback.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingTestMicStatus implements EnumWithValue {
    None(0),            /*默认， 还没开始检测麦克风*/
    MicRecording(1),    /*正在录制并发送到 S 端*/
    CanPlay(2);         /*请求停止时开始播放*/

    /**
     * The code is fixed per constant and independent of declaration order.
     */
    private final int value;

    HXMeetingTestMicStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingTestMicStatus fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingTestMicStatus.class, i);
    }
}
