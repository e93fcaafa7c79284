/*
 * Displays the whiteboard inside a TextureView and turns touches into drawing or panning. A single
 * finger in non-eraser mode sends strokes to the SDK whiteboard service through drawStart,
 * drawMove and drawEnd. Touch points are first mapped back through the current zoom and pan so
 * strokes land in content coordinates. Other drags pan the view within limits set by the zoom. The
 * pan offsets and scale factor are shared by the touch handler, the coordinate mapping and the
 * transform code, and each change is applied through updateTransform.
 */
package cn.sellatec.wohuiyi.Component.Meeting.whiteboard;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import cn.sellatec.hxsdk.HXSdk;

public class WhiteboardTextureView2 extends TextureView implements View.OnTouchListener {

    private boolean isCanDraw = true;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Zoom applied about the view centre; it changes only through setScaleFactor.
     */
    private float scaleFactor = 1.0f;
    public boolean isEraser;

    /**
     * The last pointer position, used to work out the per-event drag distance while panning.
     */
    private float lastX = 0;
    private float lastY = 0;
    // 平移距离。
    private float translateX = 0;
    private float translateY = 0;


    public WhiteboardTextureView2(Context context) {
        super(context);
        init(context);
    }

    public WhiteboardTextureView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WhiteboardTextureView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The detector is fed every event in onTouch, before the draw-or-pan logic runs.
        scaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
        setOnTouchListener(this);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Reapplies the current scale and offsets; the detector's own scale value is not read
            // here.
            updateTransform();
            return true;
        }
    }

    public void setScaleFactor(float factor) {
        // Changing the zoom also animates the pan back to zero, and each animation frame applies
        // the new scale.
        scaleFactor = factor;
        smoothMoveToViewCenter();
    }

    public void setCanDraw(boolean value) {
        isCanDraw = value;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every event goes to the scale detector first, whatever the pointer count.
        scaleGestureDetector.onTouchEvent(event);
        int pointCnt = event.getPointerCount();
        // 根据事件类型和触点个数来区分是绘制还是平移。
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                // A stroke starts only for a single-finger press; the start point is mapped into
                // content coordinates first.
                if (pointCnt == 1) {
                    PointF point = convertTouchPointToContentPoint(lastX, lastY);
                    HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().drawStart(point.x, point.y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The delta is measured from the previous event's primary-pointer position.
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // In eraser mode, or with several fingers, a drag pans the view instead of
                // drawing.
                if (pointCnt == 1 && !isEraser) {
                    PointF point = convertTouchPointToContentPoint(event.getX(), event.getY());
                    Log.e("WhiteboardDebug", "绘制中:x=" + point.x + ";y=" + point.y);
                    HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().drawMove(point.x, point.y);
                } else {
                    // 累积平移距离。
                    translateX += dx;
                    translateY += dy;
                    constrainTranslation();
                    updateTransform();
                }

                // The position is updated after both branches so the next move measures only its
                // own step.
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The stroke is ended on both release and cancel, for a single pointer outside
                // eraser mode.
                if (pointCnt == 1 && !isEraser) {
                    HXSdk.getInstance().getMeetingService().getHxWhiteBoardService().drawEnd();
                }
                break;
        }
        // Every touch is consumed, so no other touch handling on this view receives it.
        return true;
    }

    /**
     * Inverts updateTransform, which scales about the centre and then translates: content = (touch
     * − translate − centre) / scale + centre. Worked example: width 1000, so the centre is 500;
     * with scale 2 and translateX 100, a touch at 700 gives (700 − 100 − 500) / 2 + 500 = 550, and
     * forward mapping gives (550 − 500) × 2 + 500 + 100 = 700.
     */
    private PointF convertTouchPointToContentPoint(float touchX, float touchY) {
        float contentX = (touchX - translateX - (getWidth() / 2.0f)) / scaleFactor + (getWidth() / 2.0f);
        float contentY = (touchY - translateY - (getHeight() / 2.0f)) / scaleFactor + (getHeight() / 2.0f);
        return new PointF(contentX, contentY);
    }

    /**
     * Limits panning to the extra size that zoom adds on each side. For example, width 1000 at
     * scale 2 gives a maximum of 500, so translateX stays within −500 to 500; at scale 1 the range
     * is zero and no panning is possible.
     */
    private void constrainTranslation() {
        float maxTranslateX = (scaleFactor - 1.0f) * getWidth() / 2.0f;
        float maxTranslateY = (scaleFactor - 1.0f) * getHeight() / 2.0f;
        translateX = Math.max(-maxTranslateX, Math.min(translateX, maxTranslateX));
        translateY = Math.max(-maxTranslateY, Math.min(translateY, maxTranslateY));
    }


    /**
     * Linearly eases both offsets from their current values to zero over 300 ms. For example, a
     * starting translateX of 200 is 100 at fraction 0.5.
     */
    public void smoothMoveToViewCenter() {
        // The start values are captured once, so each frame interpolates from the offset at call
        // time and not from the previous frame's value.
        final float initialTranslateX = translateX;
        final float initialTranslateY = translateY;

        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(300);
        animator.addUpdateListener(animation -> {
            float fraction = (float) animation.getAnimatedValue();
            translateX = initialTranslateX + (0.0f - initialTranslateX) * fraction;
            translateY = initialTranslateY + (0.0f - initialTranslateY) * fraction;
            updateTransform();
        });
        animator.start();
    }

    private void updateTransform() {
        Matrix matrix = new Matrix();
        // Scaling about the view centre keeps the centre fixed at any zoom.
        matrix.postScale(scaleFactor, scaleFactor, getWidth() / 2.0f, getHeight() / 2.0f);
        // The translation is applied after scaling, so the offsets stay in screen pixels whatever
        // the scale factor.
        matrix.postTranslate(translateX, translateY);
        setTransform(matrix);
        invalidate();
    }

}
