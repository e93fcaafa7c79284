/*
 * Records, in static fields that reset clears, what calls to ShaderNative pass: init's size,
 * surface, bitmap and callback, the tool and canvas colours, and each stroke as x, y pairs; undo
 * and redo move the last stroke between strokes and undone, and each finished stroke empties
 * undone.
 */
package standin;

// Stand-in for the whiteboard drawing library (HxWBNative) behind com.hx.whiteboard.ShaderNative, as a
// Robolectric shadow: it keeps the canvas, tool and strokes it is given; undo/redo move strokes.

import android.graphics.Bitmap;
import android.view.Surface;

import com.hx.whiteboard.ShaderNative;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.util.ArrayList;
import java.util.List;

@Implements(ShaderNative.class)
public class ShadowShaderNative {
    public static int width, height;
    public static Surface surface;
    public static Bitmap bitmap;
    public static ShaderNative.ICallBack callBack;
    public static float[] tool = new float[0];     // r, g, b, a, pen width, erase (1/0), amount
    public static float[] canvasColor = new float[0];
    /** Finished strokes, each a list of x, y pairs. */
    public static final List<List<Float>> strokes = new ArrayList<>();
    public static final List<List<Float>> undone = new ArrayList<>();
    private static List<Float> current;

    @Resetter
    public static void reset() {
        width = height = 0;
        surface = null;
        bitmap = null;
        callBack = null;
        tool = new float[0];
        canvasColor = new float[0];
        strokes.clear();
        undone.clear();
        current = null;
    }

    @Implementation
    protected static void init(int w, int h, Surface s, Bitmap b, ShaderNative.ICallBack cb) {
        width = w;
        height = h;
        surface = s;
        bitmap = b;
        callBack = cb;
    }

    @Implementation
    protected static void startDrawing(int pointName, float x, float y) {
        current = new ArrayList<>();
        current.add(x);
        current.add(y);
    }

    @Implementation
    protected static void draw(int pointName, float x, float y) {
        if (current == null) startDrawing(pointName, x, y);
        else {
            current.add(x);
            current.add(y);
        }
    }

    @Implementation
    protected static void stopDrawing(int pointName) {
        if (current == null) return;
        strokes.add(current);
        undone.clear();
        current = null;
    }

    @Implementation
    protected static void undo() {
        if (!strokes.isEmpty()) undone.add(strokes.remove(strokes.size() - 1));
    }

    @Implementation
    protected static void redo() {
        if (!undone.isEmpty()) strokes.add(undone.remove(undone.size() - 1));
    }

    @Implementation
    protected static void glClearAll() {
        strokes.clear();
        undone.clear();
        current = null;
    }

    @Implementation
    protected static void setWhiteboardToolProperty(float r, float g, float b, float a, float penWH, boolean isErase, int nubAmount) {
        tool = new float[]{r, g, b, a, penWH, isErase ? 1 : 0, nubAmount};
    }

    @Implementation
    protected static void setWhiteboardCanvasColor(float r, float g, float b, float a) {
        canvasColor = new float[]{r, g, b, a};
    }

    @Implementation
    protected static void onDestroy() {
        current = null;
    }
}
