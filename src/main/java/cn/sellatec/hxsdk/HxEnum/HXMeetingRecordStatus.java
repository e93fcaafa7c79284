/*
 * Codes recording states 0 to 4, None through Starting. Starting takes 4 after End instead of
 * sitting before Running, so code size says nothing about lifecycle order.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingRecordStatus implements EnumWithValue {
    None(0),
    Running(1),     /* 正在录制 */
    Pausing(2),     /* 录制暂停 */
    End(3),         /* 录制结束 */
    Starting(4);    /* 启动录制请求 */

    private final int value;

    HXMeetingRecordStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingRecordStatus fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingRecordStatus.class, i);
    }
}
