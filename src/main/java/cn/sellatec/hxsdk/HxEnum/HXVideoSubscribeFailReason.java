/*
 * Lists the reasons a video subscription can fail, each with an int code from None at 0 to Parse
 * at 5. VideoSubscribeCallback and ShareRenderCallback pass these values in their failure
 * notifications.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXVideoSubscribeFailReason implements EnumWithValue {
    None(0),
    NotInMeeting(1),
    HasSubscribeExceededLimit(2),
    Unknown(3),
    StreamLink(4),
    Parse(5);

    private final int value;

    HXVideoSubscribeFailReason(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static HXVideoSubscribeFailReason fromInt(int v) {
        return EnumWithValue.fromInt(HXVideoSubscribeFailReason.class, v);
    }
}
