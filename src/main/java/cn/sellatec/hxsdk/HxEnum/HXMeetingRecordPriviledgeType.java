/*
 * Codes who may record: RptNone at 0, then four permission scopes at 1 to 4.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingRecordPriviledgeType implements EnumWithValue {
    RptNone(0),
    EnableOnlyHCoHostRecord(1),     /* 主持人和联合主持人可以录制 */
    EnableAssignMemberRecord(2),    /* 指定人录制 */
    EnableEveryoneRecord(3),        /* 所有人均可录制 */
    /**
     * Host-only takes 4, after everyone at 3, so the codes do not rise or fall with how wide the
     * permission is. Compare constants, not numbers.
     */
    EnableOnlyHostRecord(4),        /* 只有主持人可以录制 */
    ;
    private final int value;

    HXMeetingRecordPriviledgeType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingRecordPriviledgeType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingRecordPriviledgeType.class, i);
    }
}
