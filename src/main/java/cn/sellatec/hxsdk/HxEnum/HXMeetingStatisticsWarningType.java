/*
 * Codes warnings raised from statistics: None at 0, network quality at 1 and system load at 2.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingStatisticsWarningType implements EnumWithValue {
    None(0),
    NetworkQualityBad(1),       /*--- 当前网络串的质量不好 */
    BusySystem(2);              /*--- 当前系统很忙，需要问题追溯 */

    /**
     * The code is fixed per constant and read by getValue.
     */
    private final int value;

    HXMeetingStatisticsWarningType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingStatisticsWarningType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingStatisticsWarningType.class, i);
    }
}
