/*
 * Holds one brush texture: a string id, an int resource reference for the stroke bitmap, and
 * whether the texture is rotated while drawing, which is true unless the three-argument
 * constructor sets it otherwise.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.bean;

public class BrushRes {

    private String id;
    private int resBrush; //画笔笔触资源
    private boolean isRotate = true;//是否旋转

    /**
     * Leaves isRotate at its field default of true.
     */
    public BrushRes(String id, int resBrush) {
        this.id = id;
        this.resBrush = resBrush;
    }

    public BrushRes(String id, int resBrush, boolean isRotate) {
        this.id = id;
        this.resBrush = resBrush;
        this.isRotate = isRotate;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getResBrush() {
        return resBrush;
    }

    public void setResBrush(int resBrush) {
        this.resBrush = resBrush;
    }

    public boolean isRotate() {
        return isRotate;
    }

    public void setRotate(boolean rotate) {
        isRotate = rotate;
    }
}
