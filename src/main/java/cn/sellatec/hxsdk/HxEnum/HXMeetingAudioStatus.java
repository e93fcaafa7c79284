/*
 * None, On, Off and MutedByHost take codes 0 to 3, so On is 1 and Off is 2; fromInt throws for any
 * code beyond 3.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingAudioStatus implements EnumWithValue {
    None(0),
    On(1),
    Off(2),
    MutedByHost(3);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingAudioStatus(int value) {
        this.value = value;
    }

    public static HXMeetingAudioStatus fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingAudioStatus.class, value);
    }
}
