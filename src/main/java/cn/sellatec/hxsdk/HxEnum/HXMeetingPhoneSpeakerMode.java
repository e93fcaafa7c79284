/*
 * Codes the audio output route: Speaker through Bluetooth at 0 to 3, with None placed last at 4
 * rather than at 0 as in most sibling enums.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingPhoneSpeakerMode implements EnumWithValue {
    Speaker(0),     /* 扬声器模式 */
    Earphone(1),    /* 有线耳机模式 */
    Receiver(2),    /* 听筒模式 */
    Bluetooth(3),   /* 蓝牙耳机模式 */
    /**
     * With None at 4, a code of 0 stands for Speaker here, not for the absence of a device.
     */
    None(4);        /*未启动音频设备，或设备不可用*/

    private final int value;

    HXMeetingPhoneSpeakerMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingPhoneSpeakerMode fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingPhoneSpeakerMode.class, i);
    }
}
