/*
 * Shows a bitmap behind a centred crop rectangle, lets the user drag and pinch it, then renders
 * the covered region into a new bitmap. calculateCropRect fits the rectangle to the view at the
 * target ratio, setImageToWrapCropBounds rebuilds the image matrix so the rotated picture just
 * covers it, and keepCropCovered corrects the picture when a gesture ends. mWrapped records
 * whether the matrix was fitted since the last image layout; cropImage fits first when it was not.
 */
package cn.sellatec.wohuiyi.Core.Crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The picture under a crop rectangle of the target aspect ratio. Pinch scales and dragging moves
 * the picture, which always covers the rectangle; cropImage returns the covered part.
 */
public class GestureCropImageView extends TransformImageView {
    private static final float CROP_PADDING_RATIO = 0.05f;

    public interface CropBoundsChangeListener {
        void onCropRectChanged(RectF cropRect);
    }

    private final RectF mCropRect = new RectF();
    private float mTargetAspectRatio;
    private int mMaxResultImageSizeX;
    private int mMaxResultImageSizeY;
    private boolean mScaleEnabled = true;
    private boolean mRotateEnabled = true;
    private boolean mWrapped;
    private CropBoundsChangeListener mCropBoundsChangeListener;
    private final ScaleGestureDetector mScaleDetector;
    /**
     * Last pointer position, turned into a drag delta on each move event.
     */
    private float mLastX, mLastY;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                postScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        mCropBoundsChangeListener = listener;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        mScaleEnabled = scaleEnabled;
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        mRotateEnabled = rotateEnabled;
    }

    /** Width / height of the crop rectangle; 0 uses the picture's own ratio. */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (mBitmap != null) {
            setImageToWrapCropBounds();
        }
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    @Override
    protected void onImageLaidOut() {
        // A new image must be fitted afresh, so the flag is reset before wrapping.
        mWrapped = false;
        setImageToWrapCropBounds();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The rectangle depends on the view size, so a size change recomputes it and refits the
        // picture.
        if (changed && mBitmap != null) {
            setImageToWrapCropBounds();
        }
    }

    // The area the crop rectangle is placed in: the view, or the picture itself before layout.
    private float viewportWidth() {
        // Before layout the width is 0, so the rectangle is fitted to the rotated picture's own
        // size instead.
        return getWidth() > 0 ? getWidth() : rotatedBitmapBounds().width();
    }

    private float viewportHeight() {
        return getHeight() > 0 ? getHeight() : rotatedBitmapBounds().height();
    }

    private RectF rotatedBitmapBounds() {
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        Matrix m = new Matrix();
        m.setRotate(getCurrentAngle());
        m.mapRect(r);
        return r;
    }

    private void calculateCropRect() {
        float w = viewportWidth();
        float h = viewportHeight();
        float ratio = mTargetAspectRatio;
        if (ratio <= 0) {
            RectF b = rotatedBitmapBounds();
            ratio = b.width() / b.height();
        }
        // Padding applies only once the view has a size. A 1000x800 view with ratio 1 gives
        // padding 40 and 920x720 free; a 920-high square is too tall, so the rectangle becomes
        // 720x720 at left 140, top 40.
        float padding = getWidth() > 0 ? Math.min(w, h) * CROP_PADDING_RATIO : 0;
        float availW = w - 2 * padding;
        float availH = h - 2 * padding;
        float cropW = availW;
        float cropH = cropW / ratio;
        if (cropH > availH) {
            cropH = availH;
            cropW = cropH * ratio;
        }
        float left = (w - cropW) / 2f;
        float top = (h - cropH) / 2f;
        mCropRect.set(left, top, left + cropW, top + cropH);
        if (mCropBoundsChangeListener != null) {
            mCropBoundsChangeListener.onCropRectChanged(mCropRect);
        }
    }

    /** Scales and centres the picture so that it just covers the crop rectangle. */
    public void setImageToWrapCropBounds() {
        if (mBitmap == null) {
            return;
        }
        float angle = getCurrentAngle();
        calculateCropRect();
        RectF b = rotatedBitmapBounds();
        // The larger ratio makes both sides cover the rectangle: a 2000x1000 picture over 720x720
        // gets max(0.36, 0.72) = 0.72 and shows as 1440x720.
        float scale = Math.max(mCropRect.width() / b.width(), mCropRect.height() / b.height());
        mCurrentImageMatrix.reset();
        // Moving the bitmap centre to the origin first makes the rotation and scale act about the
        // picture's centre before it is placed on the crop centre.
        mCurrentImageMatrix.postTranslate(-mBitmap.getWidth() / 2f, -mBitmap.getHeight() / 2f);
        mCurrentImageMatrix.postRotate(angle);
        mCurrentImageMatrix.postScale(scale, scale);
        mCurrentImageMatrix.postTranslate(mCropRect.centerX(), mCropRect.centerY());
        mWrapped = true;
        applyMatrix();
    }

    /** Rotates the picture by deltaAngle degrees about the crop centre and covers the crop again. */
    public void postRotate(float deltaAngle) {
        if (mBitmap == null) {
            return;
        }
        postRotate(deltaAngle, mCropRect.centerX(), mCropRect.centerY());
        // Rewrapping after the turn restores full cover but also drops any earlier zoom or drag.
        setImageToWrapCropBounds();
    }

    // Keeps the crop rectangle covered after a gesture: enlarges and then moves the picture back.
    private void keepCropCovered() {
        RectF imageRect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mCurrentImageMatrix.mapRect(imageRect);
        // A picture narrower or shorter than the rectangle cannot cover it by moving, so it is
        // refitted instead.
        if (imageRect.width() < mCropRect.width() || imageRect.height() < mCropRect.height()) {
            setImageToWrapCropBounds();
            return;
        }
        float dx = 0, dy = 0;
        // Each gap between a picture edge and the matching rectangle edge is closed by moving that
        // far; as the picture is at least as large, only one side per axis can have a gap.
        if (imageRect.left > mCropRect.left) dx = mCropRect.left - imageRect.left;
        if (imageRect.right < mCropRect.right) dx = mCropRect.right - imageRect.right;
        if (imageRect.top > mCropRect.top) dy = mCropRect.top - imageRect.top;
        if (imageRect.bottom < mCropRect.bottom) dy = mCropRect.bottom - imageRect.bottom;
        postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        if (mScaleEnabled) {
            mScaleDetector.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Only single-finger moves outside a pinch drag the picture, so it does not jump
                // while two fingers scale it.
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress()) {
                    postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a finger lifts, the last position is taken from a finger still down, so the
                // next move gives no jump.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                keepCropCovered();
                break;
        }
        return true;
    }

    /**
     * Draws the part of the picture under the crop rectangle at the picture's resolution, limited
     * to the max result size.
     */
    public Bitmap cropImage() {
        if (mBitmap == null) {
            return null;
        }
        if (!mWrapped) {
            setImageToWrapCropBounds();
        }
        float scale = getCurrentScale();
        // Dividing by the current scale turns screen size into bitmap pixels: a 720-wide rectangle
        // at scale 0.72 gives 1000.
        float outW = mCropRect.width() / scale;
        float outH = mCropRect.height() / scale;
        if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0) {
            // The limit never enlarges and keeps the ratio: 1000x1000 with a 500x500 maximum gives
            // 0.5 and a 500x500 result.
            float limit = Math.min(1f, Math.min(mMaxResultImageSizeX / outW, mMaxResultImageSizeY / outH));
            outW *= limit;
            outH *= limit;
        }
        int width = Math.max(1, Math.round(outW));
        int height = Math.max(1, Math.round(outH));
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix(mCurrentImageMatrix);
        // Shifting the crop corner to the origin and scaling the rectangle onto the result size
        // draws exactly the covered region.
        m.postTranslate(-mCropRect.left, -mCropRect.top);
        m.postScale(width / mCropRect.width(), height / mCropRect.height());
        new Canvas(result).drawBitmap(mBitmap, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
