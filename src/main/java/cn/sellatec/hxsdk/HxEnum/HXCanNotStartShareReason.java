/*
 * Six constants hold codes 0 to 5, with None at 0; fromInt resolves a code through the shared scan
 * in EnumWithValue and throws for values outside that range.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXCanNotStartShareReason implements EnumWithValue {
    None(0),
    IShared(1),
    ExistWB(2),
    ExistUnWB(3),
    UnAdmin(4),
    ExistShare(5);

    private final int value;

    @Override
    public int getValue() {
        return value;
    }

    HXCanNotStartShareReason(int value) {
        this.value = value;
    }

    public static HXCanNotStartShareReason fromInt(int value) {
        return EnumWithValue.fromInt(HXCanNotStartShareReason.class, value);
    }
}
