/*
 * Codes a stream's send state as Sending 0, Pause 1 and Stop 2, so code 0 means actively sending,
 * not idle.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXStreamSendStatus implements EnumWithValue {
    Sending(0),
    Pause(1),
    Stop(2);

    private final int value;

    HXStreamSendStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXStreamSendStatus fromInt(int i) {
        return EnumWithValue.fromInt(HXStreamSendStatus.class, i);
    }
}
