/*
 * Six constants carry codes 0 to 5 in declaration order, so fromInt(4) returns H323; codes outside
 * that range make fromInt throw.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXInviteType implements EnumWithValue {
    Normal(0),
    Reserve(1),
    Phone5G(2),
    Sip(3),
    H323(4),
    Rooms(5);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXInviteType(int value) {
        this.value = value;
    }

    public static HXInviteType fromInt(int value) {
        return EnumWithValue.fromInt(HXInviteType.class, value);
    }
}
