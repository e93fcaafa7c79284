/*
 * Java binding to the HxWBNative whiteboard drawing library: setup with size, Surface, Bitmap and
 * error callback, then stroke start/draw/stop, undo/redo, clearing, pen and canvas colour
 * settings, and teardown.
 */
package com.hx.whiteboard;

import android.graphics.Bitmap;
import android.view.Surface;

//本地绘图接口。
public class ShaderNative
{
    static {
        // Runs once when the class is first used, before any native method can be called; if the
        // library is absent it throws UnsatisfiedLinkError.
        System.loadLibrary("HxWBNative");
    }

    //绘制
    public static native void draw(int jPointX, float x, float y);
    /**
     * Native teardown.
     */
    public static native void onDestroy();
    //初始化
    public static native void init(int width, int height, Surface surface, Bitmap bitmap, ICallBack getErrorId);
    /**
     * Native redo.
     */
    public static native void redo();
    //结束绘制
    public static native void stopDrawing(int jPointName);
    /**
     * Native undo.
     */
    public static native void undo();
    //这个函数运行的时候会把画布的内容全部清理
    public static native void glClearAll();
    //设置画笔属性
    public static native void setWhiteboardToolProperty(float whiteboardCurrentColorR, float whiteboardCurrentColorG, float whiteboardCurrentColorB, float whiteboardCurrentColorA, float whiteboardPenWH, boolean isErase, int nubAmount);
    //设置画布颜色
    public static native void setWhiteboardCanvasColor(float whiteboardBackgroundColorR, float whiteboardBackgroundColorG, float whiteboardBackgroundColorB, float whiteboardBackgroundColorA);
    //开始绘制
    public static native void startDrawing(int PointName, float x, float y);

    /**
     * Callback with no arguments or return value, passed to init as its error-report hook.
     */
    public interface ICallBack{ void voidCallBack(); }
}
