/*
 * Displays a prompt row with a left icon and left text, plus right text and an optional right
 * icon, inflated from hx_prompt_item and styled from the HxPromptItem attributes. The constructor
 * applies each attribute through the public setters, so attribute defaults and later calls follow
 * the same rules. Clicks on the right text and on the right icon pass through one shared time gate
 * before they reach their optional listeners.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class HxPromptItem extends LinearLayout {
    private ImageView mLeftIcon;
    private TextView mLeftText;
    private TextView mRightText;
    private ImageView mRightIcon;
    private LinearLayout rootLayout;
    private OnRightTextClickListener onRightTextClickListener;
    private OnRightIconClickListener onRightIconClickListener;
    /**
     * This interval is shared by both right-side click handlers: after an accepted click at 5000
     * ms, a tap on either view at 5600 ms is dropped and a tap at 6000 ms goes through.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime = 0;


    public HxPromptItem(Context context) {
        this(context,null);
    }

    public HxPromptItem(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HxPromptItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        View inflate = inflate(getContext(), R.layout.hx_prompt_item, this);

        this.rootLayout=inflate.findViewById(R.id.item_root);
        this.mLeftText=inflate.findViewById(R.id.tv_left);
        this.mRightText=inflate.findViewById(R.id.tv_right);
        this.mLeftIcon=inflate.findViewById(R.id.iv_left);
        this.mRightIcon=inflate.findViewById(R.id.iv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HxPromptItem);
        setLeftText(a.getString(R.styleable.HxPromptItem_HxPromptItem_leftText));
        // The colours fall back to the parsed hex values when their attributes are absent; the
        // right icon falls back to -1, which setRightIcon treats as leaving the icon unchanged.
        setLeftTextColor(a.getColor(R.styleable.HxPromptItem_HxPromptItem_leftTextColor, Color.parseColor("#000000")));
        setRightText(a.getString(R.styleable.HxPromptItem_HxPromptItem_rightText));
        setRightTextColor(a.getColor(R.styleable.HxPromptItem_HxPromptItem_rightTextColor, Color.parseColor("#ff4c02")));
        setLeftIcon(a.getResourceId(R.styleable.HxPromptItem_HxPromptItem_leftIcon, R.drawable.tips_warn_green));
        setRightIcon(a.getResourceId(R.styleable.HxPromptItem_HxPromptItem_rightIcon, -1));
        // The right text is capped at a third of DimenUtils.getScreenWidth, for example 360 for a
        // width of 1080.
        mRightText.setMaxWidth(DimenUtils.getScreenWidth(context)/3);

        // The background attribute falls back to rounded_rectangle_brand10_radius6 and replaces
        // any background set on the root.
        setBackgroundResource(a.getResourceId(R.styleable.HxPromptItem_HxPromptItem_background,R.drawable.rounded_rectangle_brand10_radius6));
        a.recycle();

        mRightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // lastClickTime advances even when no listener is set, so an unhandled click still
                // blocks the next click on either view for the full interval.
                if (currentTimeMillis - lastClickTime >= MIN_CLICK_INTERVAL) {
                    lastClickTime = currentTimeMillis;
                    if (onRightTextClickListener != null){
                        onRightTextClickListener.onRightTextClick(mRightText);
                    }
                }
            }
        });

        mRightIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                if (currentTimeMillis - lastClickTime >= MIN_CLICK_INTERVAL) {
                    lastClickTime = currentTimeMillis;
                    if (onRightIconClickListener != null){
                        onRightIconClickListener.onRightIconClick(mRightIcon);
                    }
                }
            }
        });
    }


    public HxPromptItem setLeftText(CharSequence text) {
        this.mLeftText.setText(text);
        return this;
    }
    public HxPromptItem setLeftTextColor(int color) {
        this.mLeftText.setTextColor(color);
        return this;
    }
    public HxPromptItem setLeftText(int resid) {
        this.mLeftText.setText(getResources().getText(resid));
        return this;
    }

    /**
     * Setting right text always makes the view visible; the constructor calls this even when the
     * attribute is missing, so after construction the right text is visible and holds empty text
     * in that case.
     */
    public HxPromptItem setRightText(CharSequence text) {
        this.mRightText.setText(text);
        this.mRightText.setVisibility(VISIBLE);
        return this;
    }
    public HxPromptItem setRightText(int resid) {
        this.mRightText.setText(getResources().getText(resid));
        this.mRightText.setVisibility(VISIBLE);
        return this;
    }
    public HxPromptItem setRightTextColor(int color) {
        this.mRightText.setTextColor(color);
        return this;
    }

    /**
     * -1 means no icon, and the icon is left as laid out; icons are applied as backgrounds, not as
     * image content.
     */
    public HxPromptItem setLeftIcon(int resid) {
        if (resid != -1) {
            this.mLeftIcon.setBackgroundResource(resid);
        }
        return this;
    }

    /**
     * Unlike setLeftIcon, a real resource also makes the right icon visible; passing -1 never
     * hides an icon that is already shown.
     */
    public HxPromptItem setRightIcon(int resid) {
        if (resid != -1) {
            this.mRightIcon.setBackgroundResource(resid);
            this.mRightIcon.setVisibility(VISIBLE);
        }
        return this;
    }

    public void setOnRightIconClickListener(OnRightIconClickListener onRightIconClickListener) {
        this.onRightIconClickListener = onRightIconClickListener;
    }

    public void setOnRightTextClickListener(OnRightTextClickListener onRightTextClickListener){
        this.onRightTextClickListener=onRightTextClickListener;
    }

    public interface OnRightIconClickListener{
        void onRightIconClick(View v);
    }
    public interface OnRightTextClickListener{
        void onRightTextClick(View v);
    }
}
