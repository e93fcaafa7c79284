/*
 * Five constants are coded 0 to 4, from None at 0 to WaitingRoomIndividual at 4; fromInt converts
 * a code back, and an unlisted code raises IllegalArgumentException.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingChatMessageType implements EnumWithValue {
    None(0),
    All(1),
    Individual(2),
    WaitingRoomUsers(3),
    WaitingRoomIndividual(4);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingChatMessageType(int value) {
        this.value = value;
    }

    public static HXMeetingChatMessageType fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingChatMessageType.class, value);
    }
}
