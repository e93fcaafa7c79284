/*
 * Codes why a stream was suspended, 0 to 5, with Active at 0 and Other at 5 as the catch-all.
 * There is no None, so every code names a reason.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXStreamSuspendReason implements EnumWithValue {
    Active(0),              /* 主动暂停 */
    Network(1),             /* 网络原因 */
    PoorPerformance(2),     /* 设备性能差 */
    Lowpower(3),            /* 低电量 */
    InBackground(4),        /* 切换到后台运行*/
    Other(5);               /* 其他暂停原因 */
    
    /**
     * The code is fixed per constant.
     */
    private final int value;

    HXStreamSuspendReason(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXStreamSuspendReason fromInt(int i) {
        return EnumWithValue.fromInt(HXStreamSuspendReason.class, i);
    }
}
