/*
 * Six constants are coded 0 to 5, with None at 0, Success at 1 and OtherError at 5; fromInt maps a
 * code back and throws for codes outside that range.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingH323ParingResult implements EnumWithValue {
    None(0),
    Success(1),
    MeetingNotExist(2),
    CedeNotExist(3),
    NoPrivilege(4),
    OtherError(5);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingH323ParingResult(int value) {
        this.value = value;
    }

    public static HXMeetingH323ParingResult fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingH323ParingResult.class, value);
    }
}
