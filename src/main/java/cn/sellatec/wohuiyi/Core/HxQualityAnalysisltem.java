/*
 * Builds a three-column row view from an inflated layout. Its left, middle and right texts and its
 * first/last flags come from XML attributes at construction, and chainable setters can change them
 * later. The private setBackground() turns the isFirst and isLast flags into a rounded-top,
 * rounded-bottom or plain background, so both the constructor and setIsLast() end by calling it.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class HxQualityAnalysisltem extends LinearLayout {
    private Context context;
    private LinearLayout rootLayout;
    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_middle;
    private View divider;
    private boolean isLast = false;
    private boolean isFirst = false;

    public HxQualityAnalysisltem(Context context) {
        this(context, null);
    }

    public HxQualityAnalysisltem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HxQualityAnalysisltem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // the findViewById lookups below search the inflated tree.
        View view = View.inflate(getContext(), R.layout.hx_quality_analysis, this);
        rootLayout = view.findViewById(R.id.item_root);
        tv_left = view.findViewById(R.id.tv_left);
        tv_right = view.findViewById(R.id.tv_right);
        tv_middle = view.findViewById(R.id.tv_middle);
        divider = view.findViewById(R.id.divider);
        // When attrs is null, as through the one-argument constructor, the TypedArray yields
        // defaults: null texts and false flags.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HxQualityAnalysisltem);
        setLeftText(array.getString(R.styleable.HxQualityAnalysisltem_HxQualityAnalysisltem_leftText));
        setMiddleText(array.getString(R.styleable.HxQualityAnalysisltem_HxQualityAnalysisltem_middleText));
        setRightText(array.getString(R.styleable.HxQualityAnalysisltem_HxQualityAnalysisltem_rightText));
        // Both flags are read before setBackground() runs, since it picks the drawable from them,
        // and recycle() comes only after every read.
        isFirst = array.getBoolean(R.styleable.HxQualityAnalysisltem_HxQualityAnalysisltem_isFirst, false);
        isLast = array.getBoolean(R.styleable.HxQualityAnalysisltem_HxQualityAnalysisltem_isLast, false);
        setBackground();
        array.recycle();

    }

    public HxQualityAnalysisltem setBackground(int resId) {
        setBackgroundResource(resId);
        return this;
    }

    public HxQualityAnalysisltem setLeftText(CharSequence text) {
        tv_left.setText(text);
        return this;
    }

    public HxQualityAnalysisltem setLeftText(int resId) {
        setLeftText(getResources().getText(resId));
        return this;
    }

    public HxQualityAnalysisltem setMiddleText(CharSequence text) {
        tv_middle.setText(text);
        return this;
    }

    public HxQualityAnalysisltem setMiddleText(int resId) {
        setMiddleText(getResources().getText(resId));
        return this;
    }

    public HxQualityAnalysisltem setRightText(CharSequence text) {
        tv_right.setText(text);
        return this;
    }

    public HxQualityAnalysisltem setRightText(int resId) {
        tv_right.setText(getResources().getText(resId));
        return this;
    }

    /**
     * Hides the divider when isLast is true and then reapplies the background; if isFirst is also
     * set, the top-rounded background still wins, but the divider stays hidden.
     */
    public HxQualityAnalysisltem setIsLast(boolean isLast) {

        divider.setVisibility(isLast ? INVISIBLE : VISIBLE);
        this.isLast = isLast;
        setBackground();
        return this;
    }

    /**
     * isFirst is checked before isLast, so a row flagged as both gets the top-rounded shape. Only
     * the last-row branch hides the divider; the other branches leave its visibility as it was.
     */
    private void setBackground() {
        if (isFirst) {
            setBackgroundResource(R.drawable.rounded_rectangle_top_black10_radius8);
        } else if (isLast) {
            setBackgroundResource(R.drawable.rounded_rectangle_bottom_black10_radius8);
            divider.setVisibility(INVISIBLE);
        } else {
            setBackgroundColor(getResources().getColor(R.color.black10));
        }
    }
}
