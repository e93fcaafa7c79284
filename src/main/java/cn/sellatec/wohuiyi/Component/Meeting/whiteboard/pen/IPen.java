/*
 * Declares what a pen does. Three drawing calls each take a point array, a stroke width and flags
 * for the previous point and the pen-down state. Down, move and up calls pass touch input from a
 * view.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import cn.sellatec.wohuiyi.Component.Meeting.whiteboard.pen.bean.BrushInfoConfig;

import java.util.ArrayList;

public interface IPen {
    void drawLine(float[] starts, float width, boolean samePrePoint, boolean pointDown, float[] prePointEnd);

    void drawVirtualLine(float[] starts, float width, boolean samePrePoint, boolean pointDown, float[] prePointEnd);

    void drawPoints(float[] starts, float width, boolean samePrePoint, boolean pointDown, float[] prePointEnd);

    BrushInfoConfig getConfig();

    ArrayList<Float> getDrawPoints();

    /**
     * Returns a pen for the given config; getConfig reads this pen's own config.
     */
    IPen copy(BrushInfoConfig config);

    void downEvent(View paper, PointF nextPoint,MotionEvent event);

    void moveEvent(View paper, PointF nextPoint,MotionEvent event);

    void upEvent(View paper, PointF nextPoint,MotionEvent event);

    void rest();
}
