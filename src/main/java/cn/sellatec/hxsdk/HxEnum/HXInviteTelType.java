/*
 * Blank, Audio and Video take codes 0, 1 and 2; fromInt maps a code back and throws
 * IllegalArgumentException for any other.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXInviteTelType implements EnumWithValue {
    Blank(0),
    Audio(1),
    Video(2);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXInviteTelType(int value) {
        this.value = value;
    }

    public static HXInviteTelType fromInt(int value) {
        return EnumWithValue.fromInt(HXInviteTelType.class, value);
    }
}
