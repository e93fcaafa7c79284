/*
 * Holds the annotation toolbar's current choices in one shared instance: tool, background, pen
 * width, pen color and whether others may annotate. Callers reach it through get() and read or
 * change it with the matching getters and setters.
 */
package cn.sellatec.wohuiyi;

/**
 * 批注工具栏的当前设置：工具、背景、笔宽、颜色、是否允许他人批注
 */
public class DrawingSettings {
    //工具
    public static final int SELECT = 0;
    /**
     * Tool codes are plain ints that setTool stores; nothing here checks that a value is one of
     * these constants.
     */
    public static final int PEN = 1;
    public static final int PEN_LASER = 2;
    public static final int TEXT = 3;
    public static final int ERASER = 4;
    public static final int CLEAR = 5;
    public static final int SAVE = 6;
    public static final int CIRCLE = 7;
    public static final int CIRCLE_FILLED = 8;
    public static final int CIRCLE_OPACITY = 9;
    public static final int RECTANGLE = 10;
    public static final int RECTANGLE_FILLED = 11;
    public static final int RECTANGLE_OPACITY = 12;
    public static final int ARROW = 13;
    public static final int POINTER = 14;
    public static final int DOUBLE_ARROW = 15;
    public static final int LINE = 16;
    public static final int TRIANGLE = 17;

    //背景（ARGB）
    public static final int BG_WHITE = 0xFFFFFFFF;
    /**
     * Background and pen colors are ARGB with full alpha (FF), ready for use as Android color
     * ints.
     */
    public static final int BG_BLACK = 0xFF000000;
    public static final int BG_GREEN = 0xFF1E4D2B;

    //笔色（ARGB）
    public static final int RED = 0xFFDD3A32;
    public static final int BLUE = 0xFF165DFF;
    public static final int GREEN = 0xFF00C852;
    public static final int BLACK = 0xFF000000;
    public static final int WHITE = 0xFFFFFFFF;
    public static final int YELLOW = 0xFFFFC300;

    /**
     * Created eagerly when the class loads, so get() always returns the same object and every
     * caller sees the same settings.
     */
    private static final DrawingSettings instance = new DrawingSettings();

    /**
     * Defaults until changed: pen tool, white background, width 1, red, and annotation by others
     * off.
     */
    private int tool = PEN;
    private int background = BG_WHITE;
    private int penWidth = 1;
    private int color = RED;
    private boolean canDrawChange = false;

    public static DrawingSettings get() {
        return instance;
    }

    public void setTool(int tool) {
        this.tool = tool;
    }

    public int getTool() {
        return tool;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public int getBackground() {
        return background;
    }

    /**
     * Any int is accepted, including zero or negative widths.
     */
    public void setPenWidth(int penWidth) {
        this.penWidth = penWidth;
    }

    public int getPenWidth() {
        return penWidth;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setCanDrawChange(boolean canDrawChange) {
        this.canDrawChange = canDrawChange;
    }

    public boolean isCanDrawChange() {
        return canDrawChange;
    }
}
