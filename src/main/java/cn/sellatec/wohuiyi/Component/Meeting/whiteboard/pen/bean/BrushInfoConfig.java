/*
 * Plain holder for one brush's settings with no checks: each setter stores its value as given, and
 * the fields keep Java defaults (null resource and 0 for colour, width and outline type) until
 * set.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.bean;

/**
 * Settings of one whiteboard brush: its texture, colour, width and outline type.
 */
public class BrushInfoConfig {

    private BrushRes res;//画笔笔触资源
    private int currColorInt;//当前颜色
    private float brushWidth;//画笔宽度
    private int outType;//描边类型

    public BrushRes getRes() {
        return res;
    }

    public void setRes(BrushRes res) {
        this.res = res;
    }

    public int getCurrColorInt() {
        return currColorInt;
    }

    public void setCurrColorInt(int currColorInt) {
        this.currColorInt = currColorInt;
    }

    public float getBrushWidth() {
        return brushWidth;
    }

    public void setBrushWidth(int brushWidth) {
        this.brushWidth = brushWidth;
    }

    public int getOutType() {
        return outType;
    }

    public void setOutType(int outType) {
        this.outType = outType;
    }
}
