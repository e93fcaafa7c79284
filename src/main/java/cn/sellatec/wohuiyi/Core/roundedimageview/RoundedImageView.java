/*
 * Clips an image view's drawing to a rounded rectangle or an oval set through XML attributes. It
 * also offers helpers that load network, blurred or resource images into itself with Glide.
 * Loading and clipping are independent: Glide sets the drawable, and onDraw clips whatever the
 * superclass draws.
 */
package cn.sellatec.wohuiyi.Core.roundedimageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import cn.sellatec.wohuiyi.R;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * An image clipped to rounded corners (or an oval), loading network pictures through Glide.
 */
public class RoundedImageView extends AppCompatImageView {
    /**
     * In pixels, because getDimension resolves the attribute's unit. Zero turns clipping off
     * unless oval is set.
     */
    private float cornerRadius;
    /**
     * Takes priority over cornerRadius when both are set.
     */
    private boolean oval;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The styled attributes must be released with recycle once they are read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        cornerRadius = a.getDimension(R.styleable.RoundedImageView_riv_corner_radius, 0);
        oval = a.getBoolean(R.styleable.RoundedImageView_riv_oval, false);
        a.recycle();
    }

    /** Loads an avatar, showing the default head until it arrives or when it fails. */
    public void loadImage(String url) {
        // The application context ties the request to the app's lifetime instead of this view's
        // activity, so the load is not paused or cancelled with that activity.
        Glide.with(getContext().getApplicationContext())
                .load(url)
                .placeholder(R.drawable.icon_head_default)
                .error(R.drawable.icon_head_default)
                .into(this);
    }

    public void setNetImage(Context context, String url) {
        // No placeholder is set here, so the previous drawable stays until the load finishes; a
        // failure shows the default head.
        Glide.with(context.getApplicationContext()).load(url)
                .error(R.drawable.icon_head_default)
                .into(this);
    }

    /** Loads the picture blurred, as a background behind the avatar. */
    public void setNetImageBlur(Context context, String url) {
        // Applies the blur as a bitmap transform: radius 25 on a copy downsampled by a factor of
        // 3.
        Glide.with(context.getApplicationContext()).load(url)
                .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                .into(this);
    }

    public void setLocalImage(Context context, int resId) {
        Glide.with(context.getApplicationContext()).load(resId).into(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a radius or oval, drawing goes straight to the superclass with no clip.
        if (oval || cornerRadius > 0) {
            // Rebuilt on each draw because the view size can change; the Path and RectF are reused
            // fields, so drawing a frame allocates nothing.
            rect.set(0, 0, getWidth(), getHeight());
            clipPath.reset();
            if (oval) {
                clipPath.addOval(rect, Path.Direction.CW);
            } else {
                clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            // save and restore limit the clip to the superclass drawing, so later drawing on this
            // canvas is not clipped.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
