/*
 * Assigns fixed codes 0 to 2 to the media modes a meeting client can run in, with getValue and
 * fromInt converting between constant and code.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingMediaType implements EnumWithValue {
    AudioVideo(0),  /*能接收和发送视频和音频*/
    Audio(1),       /*到普通音质l, 方向丢弃所有接受和发送的视频*/
    Multparty(2);   /*多方模式：音频VoIP, 视频OBOE, 可接收和发送视频, 不发送屏幕共享*/

    /**
     * The code is separate from ordinal(), so moving a constant keeps its number.
     */
    private final int value;

    HXMeetingMediaType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingMediaType fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingMediaType.class, i);
    }
}
