package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import cn.sellatec.wohuiyi.R;

/**
 * A container drawn as a rounded card with a shadow around its children.
 */
public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        float radius = a.getDimension(R.styleable.ShadowLayout_hl_cornerRadius, 0);
        float shadowLimit = a.getDimension(R.styleable.ShadowLayout_hl_shadowLimit, 0);
        int background = a.getColor(R.styleable.ShadowLayout_hl_layoutBackground, Color.TRANSPARENT);
        a.recycle();
        if (background != Color.TRANSPARENT) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(background);
            drawable.setCornerRadius(radius);
            setBackground(drawable);
        }
        if (shadowLimit > 0) {
            setElevation(shadowLimit);
        }
    }
}
