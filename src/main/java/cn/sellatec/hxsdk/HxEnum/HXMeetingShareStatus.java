package cn.sellatec.hxsdk.HxEnum;

/**
 * State of the local share. Resume only follows Pause, so a Begin, Pause, Resume, End run gives 1,
 * 2, 3, 4.
 */
public enum HXMeetingShareStatus implements EnumWithValue {
    None(0),
    Begin(1),           /* Send sharing has begun */
    Pause(2),           /* Sharing is paused */
    Resume(3),          /* Sending sharing is continued, this state is only issued after Pause */
    End(4);             /* 发送共享停止 */

    private final int value;

    HXMeetingShareStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXMeetingShareStatus fromInt(int i) {
        return EnumWithValue.fromInt(HXMeetingShareStatus.class, i);
    }
}
