/*
 * Codes drawing tools and shapes as 0 to 16, with no None, so code 0 selects Pen. Eraser and
 * SelectMove sit among the shapes at 4 and 5.
 */
package cn.sellatec.hxsdk.HxEnum;

public enum HXShapeType implements EnumWithValue {
    Pen(0),
    Line(1),
    Rectangle(2),
    Circle(3),
    Eraser(4),
    SelectMove(5),
    TimelinessPen(6),
    Mark(7),
    SingleArrowLine(8),
    DoubleArrowLine(9),
    Triangle(10),
    Parallelogram(11),
    FiveStar(12),
    Bubble(13),
    SingleArrowShape(14),
    DoubleArrowShape(15),
    RoundedRectangle(16)
    ;
    /**
     * The code is fixed per constant, so reordering the list does not change any number.
     */
    private final int value;

    HXShapeType(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    public static HXShapeType fromInt(int i) {
        return EnumWithValue.fromInt(HXShapeType.class, i);
    }
}
