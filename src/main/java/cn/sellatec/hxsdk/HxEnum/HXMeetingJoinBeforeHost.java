/*
 * Maps each policy for joining before the host arrives to a fixed int code, 0 to 2; getValue reads
 * the code and fromInt turns a code back into a constant.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingJoinBeforeHost implements EnumWithValue {
    Disallow(0),    /*不允许参与者在主持人没有加入会议前加入会议*/
    Allow(1),       /*允许参与者在主持人没有加入会议前加入会议*/
    DisallowHostJoin(2);    /*不允许参与者在主持人没有加入会议前加入会议，但允许主持人像普通参与者一样在主持人入会之前就进入会议*/

    /**
     * The code is set per constant, apart from ordinal(), so reordering constants leaves codes
     * unchanged while editing a number changes them.
     */
    private final int value;

    HXMeetingJoinBeforeHost(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingJoinBeforeHost fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingJoinBeforeHost.class, i);
    }
}
