/*
 * Whiteboard actions that ShareCallback.onCanvasChanged reports. Codes start at 1, so no constant
 * carries 0.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXWhiteboardAction implements EnumWithValue {
    Create(1),
    Destory(2),
    ChangeName(3),
    SelectPage(4);

    private final int value;

    HXWhiteboardAction(int value) {
        this.value = value;
    }

    @Override
    public int getValue() { return value; }

    public static HXWhiteboardAction fromInt(int v) {
        return EnumWithValue.fromInt(HXWhiteboardAction.class, v);
    }
}
