/*
 * Five states are coded 0 to 4, matching the first five codes of HXInviteStatus, which adds
 * Success at 5; here fromInt(5) throws.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingInviteStatus implements EnumWithValue {
    Init(0),
    Ing(1),
    CallFil(2),
    Refuse(3),
    Timeout(4);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingInviteStatus(int value) {
        this.value = value;
    }

    public static HXMeetingInviteStatus fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingInviteStatus.class, value);
    }
}
