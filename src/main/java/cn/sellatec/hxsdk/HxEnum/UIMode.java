/*
 * Selects how much of the SDK's own interface is used, with codes 0 to 2. fromInt converts a code
 * back through EnumWithValue.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum UIMode implements EnumWithValue {
    FULL_UI(0),        // 所有界面
    ONLY_MEETING_UI(1),    // 只显示会议界面
    NO_SDK_UI(2);        // 不使用sdk的UI界面

    private final int value;

    UIMode(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static UIMode fromInt(int v) {
        return EnumWithValue.fromInt(UIMode.class, v);
    }
}
