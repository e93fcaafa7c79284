/*
 * Codes 0 to 4 run None, All, Public, Host, Disable; fromInt(3) therefore yields Host, and codes
 * beyond 4 make fromInt throw.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXMeetingChatPriviledge implements EnumWithValue {
    None(0),
    All(1),
    Public(2),
    Host(3),
    Disable(4);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXMeetingChatPriviledge(int value) {
        this.value = value;
    }

    public static HXMeetingChatPriviledge fromInt(int value) {
        return EnumWithValue.fromInt(HXMeetingChatPriviledge.class, value);
    }
}
