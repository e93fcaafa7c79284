/*
 * Draws over the crop area: everything outside the crop rectangle, or outside an oval inscribed in
 * it, is filled with the dim colour, then optional thirds grid lines and a frame are stroked in
 * white. setCropViewRect supplies the rectangle, and each setter triggers a redraw. Nothing is
 * drawn while the rectangle is empty.
 */
package cn.sellatec.wohuiyi.Core.Crop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the area outside the crop rectangle and draws its frame and grid.
 */
public class OverlayView extends View {
    private final RectF mCropViewRect = new RectF();
    private int mDimmedColor = 0x8c000000;
    private boolean mOvalDimmedLayer;
    private boolean mShowCropFrame = true;
    private boolean mShowCropGrid = true;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(2);
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
        invalidate();
    }

    public void setOvalDimmedLayer(boolean ovalDimmedLayer) {
        mOvalDimmedLayer = ovalDimmedLayer;
        invalidate();
    }

    public void setShowCropFrame(boolean show) {
        mShowCropFrame = show;
        invalidate();
    }

    public void setShowCropGrid(boolean show) {
        mShowCropGrid = show;
        invalidate();
    }

    /** The crop rectangle in this view's coordinates. */
    public void setCropViewRect(RectF rect) {
        mCropViewRect.set(rect);
        invalidate();
    }

    public RectF getCropViewRect() {
        return mCropViewRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropViewRect.isEmpty()) {
            return;
        }
        // The clip is saved and restored so only the fill is limited to the outside; the grid and
        // frame are drawn without it.
        canvas.save();
        mPath.reset();
        if (mOvalDimmedLayer) {
            mPath.addOval(mCropViewRect, Path.Direction.CW);
        } else {
            mPath.addRect(mCropViewRect, Path.Direction.CW);
        }
        // Clipping out the path leaves the rectangle or oval itself undimmed while the rest of the
        // view gets the colour.
        canvas.clipOutPath(mPath);
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        if (mShowCropGrid) {
            // Two lines each way split the rectangle into thirds: a 720-wide rectangle at left 140
            // gets vertical lines at 380 and 620.
            float w = mCropViewRect.width() / 3f;
            float h = mCropViewRect.height() / 3f;
            for (int i = 1; i < 3; i++) {
                canvas.drawLine(mCropViewRect.left + w * i, mCropViewRect.top, mCropViewRect.left + w * i, mCropViewRect.bottom, mLinePaint);
                canvas.drawLine(mCropViewRect.left, mCropViewRect.top + h * i, mCropViewRect.right, mCropViewRect.top + h * i, mLinePaint);
            }
        }
        if (mShowCropFrame) {
            // The frame is drawn last so it lies on top of the grid ends.
            canvas.drawRect(mCropViewRect, mLinePaint);
        }
    }
}
