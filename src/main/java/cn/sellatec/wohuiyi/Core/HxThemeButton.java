/*
 * Text button with a rounded StateListDrawable background: brand colour while enabled (pressed or
 * not) and a fill colour when disabled. Its text colour flips between white and grey in
 * setEnabled. The corner radius comes from the radiusSize XML attribute, read once in the
 * two-argument constructor, which then builds the background; values passed to setPadding are
 * treated as dp.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import cn.sellatec.wohuiyi.R;

public class HxThemeButton extends AppCompatTextView {

    private int bg_color;

    private int enabled_color;
    private int pressed_color;

    Context context;
    AttributeSet attrs;
    TypedArray ta;
    private int gravity;
    private int radius_size;
    private int text_size;

    public HxThemeButton(Context context) {
        this(context,null);
    }


    /**
     * The one-argument constructor also lands here, with null attrs, so the radius falls back to
     * 0. The three-argument constructor called first only does superclass setup; everything else
     * happens below.
     */
    public HxThemeButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);
        this.context = context;
        this.attrs = attrs;
        ta = context.obtainStyledAttributes(attrs, R.styleable.HxThemeButton);

        // 读取圆角大小
        radius_size = (int) ta.getDimension(R.styleable.HxThemeButton_HxThemeButton_radiusSize, dip2px(0));
        setGravity(Gravity.CENTER);
        // Reapplies the current enabled state so the text colour is set even if setEnabled is
        // never called.
        setEnabled(isEnabled());
        // Recycled right after use; ta must not be read afterwards.
        ta.recycle();


        updateBgColor();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(getResources().getColor(R.color.white_no_theme));
        } else {
            setTextColor(getResources().getColor(R.color.QuarteraryColor));
        }
    }

    public HxThemeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);

    }


    /**
     * 重新赋值颜色
     */
    private void updateBgColor(){
        bg_color = getResources().getColor(R.color.brand100);
        enabled_color = getResources().getColor(R.color.Fill4Color);
        pressed_color = getResources().getColor(R.color.brand100);
        init();
    }



    /**
     * 初始化按钮的背景，以及样式
     */
    private void init() {

        // pressed_color and bg_color both hold brand100, so pressing gives no visible change; only
        // the disabled state looks different.
        Drawable background =getStateListDrawable(getSolidRectDrawable(radius_size, pressed_color), getSolidRectDrawable(radius_size, bg_color));
        setBackgroundDrawable(background);

    }





    /**
     * 传入的内边距按dp处理，转换为px后设置
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // For example, at density 3.0, setPadding(10, 0, 10, 0) gives 30 px on each side.
        super.setPadding(dip2px(left), dip2px(top), dip2px(right), dip2px(bottom));
    }


    /**
     * 创建纯色Drawable
     *
     * @param corner 圆角角度
     * @param color  填充颜色
     */
    public static GradientDrawable getSolidRectDrawable(int corner, int color) {
        GradientDrawable pressed = new GradientDrawable();
        pressed.setCornerRadius(corner);
        pressed.setColor(color);
        pressed.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        return pressed;
    }


    /**
     * 创建背景选择器
     *
     * @param pressed  按下状态背景
     * @param enabeld 常规状态背景
     */
    public StateListDrawable getStateListDrawable(Drawable pressed, Drawable enabeld) {
        StateListDrawable drawable = new StateListDrawable();

        // 添加按下的状态
        drawable.addState(new int[] {android.R.attr.state_enabled,android.R.attr.state_pressed }, pressed);

        // 添加常规状态
        drawable.addState(new int[] { android.R.attr.state_enabled }, enabeld);

        //添加默认状态
        GradientDrawable solidRectDrawable = getSolidRectDrawable(radius_size, enabled_color);
        drawable.addState(new int[] { }, solidRectDrawable);
        return drawable;
    }


    /**
     * dp转px
     *
     * @param dpValue
     * @return
     */
    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to nearest, e.g. 8dp at density 2.75 is 22.0 + 0.5 =
        // 22.5, which gives 22.
        return (int) (dpValue * scale + 0.5f);
    }

}
