package cn.sellatec.hxsdk.HxEnum;

/**
 * Source of a share. Values 5 and 6 are marked unsupported on the receiving end. The audio kinds
 * are 7 and 9, with RecordScreen at 8 between them.
 */
public enum HXMeetingShareType implements EnumWithValue {
    None(0),
    App(1),             /* 应用程序 */
    Desktop(2),         /* 电脑桌面 */
    WhiteBoard(3),      /* 白板 */
    Frame(4),           /* Source video frame (supports video external source interface) */
    SecondCamera(5),    /* Receiving end does not support this type */
    Airplay(6),         /* Receiving end does not support this type */
    Audio(7),           /* 手机音频*/
    RecordScreen(8),    /*录屏回调*/
    ComputerAudio(9);   /*电脑端音频*/

    private final int value;

    HXMeetingShareType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingShareType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingShareType.class, i);
    }
}
