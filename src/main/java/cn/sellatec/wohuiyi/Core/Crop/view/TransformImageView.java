package cn.sellatec.wohuiyi.Core.Crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.sellatec.wohuiyi.Core.Crop.util.BitmapLoadUtils;

/**
 * Shows a picture through a transform matrix (scale, move, rotate) and reports loading and
 * transform changes to a TransformImageListener.
 */
public class TransformImageView extends ImageView {
    private static final int MAX_BITMAP_SIZE = 2048;

    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected Bitmap mBitmap;
    protected TransformImageListener mTransformImageListener;

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageView(Context context) {
        this(context, null);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        mTransformImageListener = listener;
    }

    /** Loads the picture; the listener hears of success or failure. */
    public void setImageUri(Uri imageUri) {
        try {
            mBitmap = BitmapLoadUtils.decode(getContext(), imageUri, MAX_BITMAP_SIZE);
        } catch (Exception e) {
            if (mTransformImageListener != null) {
                mTransformImageListener.onLoadFailure(e);
            }
            return;
        }
        setImageBitmap(mBitmap);
        onImageLaidOut();
        if (mTransformImageListener != null) {
            mTransformImageListener.onLoadComplete();
        }
    }

    /** Called once a new picture is set. */
    protected void onImageLaidOut() {
    }

    public Bitmap getViewBitmap() {
        return mBitmap;
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        mCurrentImageMatrix.getValues(v);
        return (float) Math.sqrt(v[Matrix.MSCALE_X] * v[Matrix.MSCALE_X] + v[Matrix.MSKEW_Y] * v[Matrix.MSKEW_Y]);
    }

    public float getCurrentAngle() {
        float[] v = new float[9];
        mCurrentImageMatrix.getValues(v);
        return (float) -(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]) * (180 / Math.PI));
    }

    protected void applyMatrix() {
        setImageMatrix(new Matrix(mCurrentImageMatrix));
        invalidate();
    }

    public void postScale(float deltaScale, float px, float py) {
        mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        applyMatrix();
        if (mTransformImageListener != null) {
            mTransformImageListener.onScale(getCurrentScale());
        }
    }

    public void postTranslate(float dx, float dy) {
        mCurrentImageMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    public void postRotate(float deltaAngle, float px, float py) {
        mCurrentImageMatrix.postRotate(deltaAngle, px, py);
        applyMatrix();
        if (mTransformImageListener != null) {
            mTransformImageListener.onRotate(getCurrentAngle());
        }
    }
}
