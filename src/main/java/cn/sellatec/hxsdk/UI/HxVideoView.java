/*
 * Renders WebRTC video in a rounded, clipped texture view; once setCanMove(true) is called, the
 * user can pinch to zoom between 1x and 3x and drag to pan the zoomed frame. Each touch goes first
 * to the scale detector and then to a one-finger pan tracker. Both paths end in applyTransform,
 * which clamps the shared offsets dx and dy to the zoomed overflow and sets a matrix on the
 * texture.
 */
package cn.sellatec.hxsdk.UI;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.hx.hxutils.DimenUtils;

import java.util.UUID;

import org.webrtc.RendererCommon;
import org.webrtc.TextureViewRenderer;

public class HxVideoView extends TextureViewRenderer {

    private String instanceId = "";
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    /**
     * Running zoom total; each pinch step multiplies into it, and it stays within
     * minScale..maxScale.
     */
    private float scaleFactor = 1.0f;
    private float minScale = 1f;
    private float maxScale = 3f;

    /**
     * Pan offset in pixels, built up from move deltas and bounded only by the clamp in
     * applyTransform.
     */
    private float dx = 0f;
    private float dy = 0f;
    private float lastTouchX = 0f;
    private float lastTouchY = 0f;
    private boolean isCanMove = false;

    private float mCornerRadius;

    /**
     * Last size passed to setSize; because both start at 0, a first call of setSize(0, 0) does
     * nothing.
     */
    private int current_width = 0;
    private int current_height = 0;

    public HxVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        mCornerRadius = DimenUtils.dp2px(getContext(), 8.0F);
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        gestureDetector = new GestureDetector(context, new GestureListener());
        init();
    }

    public HxVideoView(Context context) {
        this(context, null);
    }

    public HxVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        if (this.instanceId.isEmpty()) {
            this.instanceId = UUID.randomUUID().toString().replace("-", "");
        }
        setOutlineProvider(new TextureVideoViewOutlineProvider(mCornerRadius));
        setClipToOutline(true);
    }

    /***
     * 设置是否可以移动
     */
    public void setCanMove(boolean canMove) {
        isCanMove = canMove;
    }

    public void setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        // A new provider is needed because the float radius was passed to the old one by value, so
        // changing the field alone would not change the outline.
        setOutlineProvider(new TextureVideoViewOutlineProvider(mCornerRadius));
        setClipToOutline(true);
        invalidate();
    }

    public void setSize(int width, int height) {

        if (width == current_width && height == current_height) {
            return;
        } else {
            current_width = width;
            current_height = height;
        }

        this.getLayoutParams().width = width;
        this.getLayoutParams().height = height;

        requestLayout();
        invalidate();
    }

    public void setVideoMirror(boolean mirror) {
        setMirror(mirror);
    }

    public void setVideoRenderMode(RendererCommon.VideoRenderMode mode) {
        setRenderMode(mode);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the touch unconsumed, so parent views get it while moving is off.
        if (!isCanMove) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        // During a pinch the event is consumed here, so the pan code below does not also shift the
        // frame.
        if (scaleDetector.isInProgress()) {
            return true;
        }
        gestureDetector.onTouchEvent(event);

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (event.getPointerCount() == 1) {
                    lastTouchX = event.getX();
                    lastTouchY = event.getY();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    float x = event.getX();
                    float y = event.getY();
                    float deltaX = x - lastTouchX;
                    float deltaY = y - lastTouchY;
                    dx += deltaX;
                    dy += deltaY;
                    lastTouchX = x;
                    lastTouchY = y;
                    applyTransform();
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
                // When one of several fingers lifts, the anchor moves to a finger that is still
                // down (index 1 if index 0 lifted, otherwise 0), so the next move delta does not
                // jump.
                int remainingIndex = event.getActionIndex() == 0 ? 1 : 0;
                lastTouchX = event.getX(remainingIndex);
                lastTouchY = event.getY(remainingIndex);
                break;
        }
        return true;
    }

    private void applyTransform() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();

        // 计算最大偏移量（根据缩放后的内容尺寸）
        float maxOffsetX = Math.max(0, (viewWidth * scaleFactor - viewWidth) / 2);
        // Worked example: a 400px-wide view at scale 1.5 gives (600 - 400) / 2 = 100, so dx is
        // held within -100..100; at scale 1 both limits are 0 and the frame stays centered.
        float maxOffsetY = Math.max(0, (viewHeight * scaleFactor - viewHeight) / 2);

        // 限制偏移量在合理范围内
        dx = Math.max(-maxOffsetX, Math.min(dx, maxOffsetX));
        dy = Math.max(-maxOffsetY, Math.min(dy, maxOffsetY));

        Matrix matrix = new Matrix();
        // The matrix scales about the center first and translates afterward, so dx and dy stay in
        // screen pixels and match the limits above.
        matrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
        matrix.postTranslate(dx, dy);
        setTransform(matrix);
        invalidate();
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scale = detector.getScaleFactor();
            // The detector reports a factor relative to the previous pinch event, so it is
            // multiplied in; for example, 2.5 * 1.4 = 3.5 is clamped to 3.
            scaleFactor *= scale;
            // 限制缩放范围
            scaleFactor = Math.max(minScale, Math.min(scaleFactor, maxScale));

            // 缩放因子不低于 1
            if (scaleFactor <= 1.0f) {
                scaleFactor = 1.0f;
            }

            // This also clamps dx and dy again, so zooming out pulls a panned frame back inside
            // the smaller overflow.
            applyTransform();
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }
    }


    @Override
    public String toString() {
        String hashStr = Integer.toHexString(hashCode());
        String instanceStr = "";
        try {
            // Takes the first 8 of the id's 32 hex characters.
            instanceStr = this.instanceId.substring(0, 8);
        } catch (Exception e) {
        }
        return String.format("%s_%s", hashStr, instanceStr);
    }
}
