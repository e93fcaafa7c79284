/*
 * Two-value code for entering the same meeting again: Never at 0 and EnterpriseNum at 1, converted
 * through getValue and fromInt.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingMultiClientJoin implements EnumWithValue {
    Never(0),           /* 禁止任何方式重复进入会议 */
    EnterpriseNum(1);   /* 允许使用本企业的手机号重复进入会议 */

    private final int value;

    /**
     * Each constant passes its own code in, so the numbers need not follow declaration order.
     */
    HXMeetingMultiClientJoin(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingMultiClientJoin fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingMultiClientJoin.class, i);
    }
}
