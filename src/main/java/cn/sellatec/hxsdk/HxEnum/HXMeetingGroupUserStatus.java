/*
 * Four constants are coded 0 to 3, with Unknown at 0 rather than serving as a catch-all; fromInt
 * throws for any code it cannot match.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingGroupUserStatus implements EnumWithValue {
    Unknown(0),
    Unassigned(1),
    AssignedNotJoin(2),
    InGroup(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingGroupUserStatus(int value) {
        this.value = value;
    }

    public static HXMeetingGroupUserStatus fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingGroupUserStatus.class, value);
    }
}
