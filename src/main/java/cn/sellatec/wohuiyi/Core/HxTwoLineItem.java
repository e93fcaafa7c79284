/*
 * Provides a two-line list row. The constructor inflates hx_two_item into this LinearLayout and
 * fills the top and bottom texts and the header visibility from the HxTwoItem XML attributes.
 * setBackground() then picks the row's background drawable and divider visibility from the
 * isFirst, isLast and isShowRound flags. Only isLast can be changed after inflation, through
 * setIsLast(), which re-runs the same selection.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class HxTwoLineItem extends LinearLayout {

    private RelativeLayout rootLayout;
    private TextView mTopText;
    private TextView mBottomText;
    private CircleImageView header;
    /**
     * Position flags read by setBackground(). All three default to false, and isFirst and
     * isShowRound are set only from XML.
     */
    private boolean isLast = false;
    private boolean isFirst = false;
    private boolean isShowRound = false;
    private View divider;

    public HxTwoLineItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //加载布局
        View root = inflate(getContext(), R.layout.hx_two_item, this);

        rootLayout = root.findViewById(R.id.root);
        mTopText = root.findViewById(R.id.tv_top);
        mBottomText = root.findViewById(R.id.tv_bottom);
        header = root.findViewById(R.id.iv_head);
        divider = root.findViewById(R.id.divider);
        //获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HxTwoItem);
        setTopText(typedArray.getString(R.styleable.HxTwoItem_HxTwoItem_topText));
        setBottomText(typedArray.getString(R.styleable.HxTwoItem_HxTwoItem_bottomText));
        header.setVisibility(typedArray.getBoolean(R.styleable.HxTwoItem_HxTwoItem_isShowHeader, false) ? VISIBLE : GONE);
        isFirst = typedArray.getBoolean(R.styleable.HxTwoItem_HxTwoItem_isFirst, false);
        isLast = typedArray.getBoolean(R.styleable.HxTwoItem_HxTwoItem_isLast, false);
        isShowRound = typedArray.getBoolean(R.styleable.HxTwoItem_HxTwoItem_isShowRound, false);
        // Must run after the three flags are read, because setBackground() chooses from them.
        setBackground();
        //回收
        typedArray.recycle();
    }

    public HxTwoLineItem(Context context) {
        this(context, null);
    }

    public HxTwoLineItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HxTwoLineItem setTopText(CharSequence text) {
        mTopText.setText(text);
        return this;
    }

    public HxTwoLineItem setTopText(int resId) {
        mTopText.setText(getResources().getText(resId));
        return this;
    }

    public HxTwoLineItem setBottomText(CharSequence text) {
        mBottomText.setText(text);
        return this;
    }

    public HxTwoLineItem setBottomText(int resId) {
        mBottomText.setText(getResources().getText(resId));
        return this;
    }

    public String getBottomText() {
        return mBottomText.getText().toString();
    }

    public HxTwoLineItem setIsLast(boolean last) {
        isLast = last;
        this.setBackground();
        return this;
    }

    /**
     * Exactly one of the first three branches runs, and isFirst wins over isLast. A row with both
     * set gets the top-rounded drawable and a visible divider, and a row with neither is a middle
     * row with square corners. isShowRound is checked last and overrides whichever branch ran,
     * giving a fully rounded single row with the divider hidden.
     */
    private void setBackground() {
        if (isFirst) {
            divider.setVisibility(VISIBLE);
            rootLayout.setBackgroundResource(R.drawable.rounded_rectangle_top_black10_radius8);
        } else if (isLast) {
            rootLayout.setBackgroundResource(R.drawable.rounded_rectangle_bottom_black10_radius8);
            divider.setVisibility(INVISIBLE);
        } else {
            divider.setVisibility(VISIBLE);
            rootLayout.setBackgroundResource(R.drawable.rounded_rectangle_black10);
        }
        if (isShowRound) {
            rootLayout.setBackgroundResource(R.drawable.rounded_rectangle_black10_radius8);
            divider.setVisibility(INVISIBLE);
        }
    }
}
