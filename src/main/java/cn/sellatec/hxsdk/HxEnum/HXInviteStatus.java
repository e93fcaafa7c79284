/*
 * Six states are coded 0 to 5, from Init at 0 to Success at 5; fromInt turns a raw code into a
 * state and rejects codes outside 0 to 5.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXInviteStatus implements EnumWithValue {
    Init(0),
    Ing(1),
    CALL_FAIL(2),
    Refuse(3),
    Timeout(4),
    Success(5);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXInviteStatus(int value) {
        this.value = value;
    }

    public static HXInviteStatus fromInt(int value) {
        return EnumWithValue.fromInt(HXInviteStatus.class, value);
    }
}
