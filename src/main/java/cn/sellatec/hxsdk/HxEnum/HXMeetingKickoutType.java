/*
 * Gives the two kick-out kinds fixed int codes, NonPersistent 0 and Persistent 1, read through
 * getValue and resolved from an int through fromInt.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingKickoutType implements EnumWithValue {
    NonPersistent(0),
    Persistent(1),// kicked out and can not join again
    /**
     * The trailing comma before this semicolon is legal Java, so another constant can be appended
     * above it.
     */
    ;
    private final int value;

    HXMeetingKickoutType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingKickoutType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingKickoutType.class, i);
    }
}
