/*
 * Describes the local user's sharing situation with int codes from 0 to 4. getValue exposes each
 * code, and fromInt converts a code back through the EnumWithValue helper.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum ShareStatus implements EnumWithValue {
    SelfNoneShare(0),
    SelfShareScreening(1),
    LookOtherShareScreen(2),
    LeaveOtherShareScreen(3),
    OpenSpotlightMode(4);

    private final int value;

    ShareStatus(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static ShareStatus fromInt(int v) {
        return EnumWithValue.fromInt(ShareStatus.class, v);
    }
}
