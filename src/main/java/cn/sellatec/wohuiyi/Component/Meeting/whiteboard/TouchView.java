package cn.sellatec.wohuiyi.Component.Meeting.whiteboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Transparent layer over the whiteboard that receives the drawing touches.
 */
public class TouchView extends View {

    public TouchView(Context context) {
        super(context);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
