/*
 * Four constants are coded 0 to 3 in order; fromInt(1) returns MeetingRoom, and any code above 3
 * or below 0 raises IllegalArgumentException.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXChatToRoomType implements EnumWithValue {
    None(0),
    MeetingRoom(1),
    WaitingRoom(2),
    LiveRoom(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXChatToRoomType(int value) {
        this.value = value;
    }

    public static HXChatToRoomType fromInt(int value) {
        return EnumWithValue.fromInt(HXChatToRoomType.class, value);
    }
}
