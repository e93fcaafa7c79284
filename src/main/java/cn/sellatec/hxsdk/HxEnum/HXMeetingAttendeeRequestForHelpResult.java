/*
 * Four constants are coded 0 to 3, with Idle at 0 and HostAleradyInGroup at 3; fromInt maps a code
 * back to its constant and throws for codes outside that range.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingAttendeeRequestForHelpResult implements EnumWithValue {
    Idle(0),
    Busy(1),
    Ignore(2),
    HostAleradyInGroup(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingAttendeeRequestForHelpResult(int value) {
        this.value = value;
    }

    public static HXMeetingAttendeeRequestForHelpResult fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingAttendeeRequestForHelpResult.class, value);
    }
}
