/*
 * Nine constants are coded 0 to 8, with OK at 0 and Unknown at 8; because fromInt throws for other
 * codes, Unknown is not a fallback for unrecognized values.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXCanSendChatResult implements EnumWithValue {
    OK(0),
    Null(1),
    Public(2),
    Private(3),
    Disable(4),
    WaitroomToAll(5),
    WaitroomToUnhost(6),
    WaitroomToHost(7),
    Unknown(8);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXCanSendChatResult(int value) {
        this.value = value;
    }

    public static HXCanSendChatResult fromInt(int value) {
        return EnumWithValue.fromInt(HXCanSendChatResult.class, value);
    }
}
