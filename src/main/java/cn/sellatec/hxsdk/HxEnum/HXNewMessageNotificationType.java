/*
 * Codes how a new message is shown, Barrage at 0 and Blister at 1, with getValue and fromInt
 * converting.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXNewMessageNotificationType implements EnumWithValue {
    Barrage(0),  /* 弹幕 */
    Blister(1);  /* 气泡 */

    /**
     * The code is fixed per constant.
     */
    private final int value;

    HXNewMessageNotificationType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXNewMessageNotificationType fromInt(int i) {
        return EnumWithValue.fromInt(HXNewMessageNotificationType.class, i);
    }
}
