/*
 * Compound row view that inflates hx_device_item into itself and exposes a left icon, left text,
 * status label, right icon and divider. The three-argument constructor reads the HxDeviceItem XML
 * attributes once and applies them through the same chainable setters callers use later. It then
 * picks a rounded or flat background from the first, last and single flags. The right-icon flag is
 * read before setRightIcon runs, so turning it off in XML blocks both the XML icon and later
 * setRightIcon calls.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class HxDeviceItem extends LinearLayout {

    private Context context;
    private LinearLayout rootLayout;
    private TextView mLeftText;
    private TextView mStatusText;
    private ImageView mLeftIcon;
    private ImageView mRightIcon;
    private View divider;

    /**
     * Position flags that choose the background shape; only isLast has a public setter, the others
     * come from XML.
     */
    private boolean isSingle = false;
    private boolean isLast = false;
    private boolean isFirst = false;
    /**
     * Gates setRightIcon only; it changes whether a drawable is applied, not the view's
     * visibility, which setRightIconVisibility controls.
     */
    private boolean isShowRightIcon = true;

    public interface OnRightIconClickListener {
        void onRightIconClick(View v);
    }

    private OnRightIconClickListener onRightIconClickListener;

    public HxDeviceItem(Context context) {
        this(context, null);
    }

    public HxDeviceItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HxDeviceItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        // Passing this as root attaches the layout's children to this LinearLayout, so v is this
        // item and the lookups search its children.
        View v = inflate(getContext(), R.layout.hx_device_item, this);

        rootLayout = v.findViewById(R.id.item_root);
        mLeftText = v.findViewById(R.id.tv_left);
        mRightIcon = v.findViewById(R.id.iv_right);
        mLeftIcon = v.findViewById(R.id.iv_left);
        mStatusText = v.findViewById(R.id.tv_status);
        divider = v.findViewById(R.id.divider);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HxDeviceItem);
        isShowRightIcon = ta.getBoolean(R.styleable.HxDeviceItem_HxDeviceItem_isShowRightIcon, true);

        setLeftText(ta.getString(R.styleable.HxDeviceItem_HxDeviceItem_leftText));
        setStatusText(ta.getString(R.styleable.HxDeviceItem_HxDeviceItem_statusText));
        mStatusText.setTextColor(ta.getColor(R.styleable.HxDeviceItem_HxDeviceItem_statusTextColor, context.getColor(R.color.white)));
        // -1 marks a missing resource here and in setLeftIcon/setRightIcon, leaving the layout's
        // own drawable in place.
        int statusTextBg = ta.getResourceId(R.styleable.HxDeviceItem_HxDeviceItem_statusTextBg, -1);
        if (statusTextBg != -1) mStatusText.setBackgroundResource(statusTextBg);
        setLeftIcon(ta.getResourceId(R.styleable.HxDeviceItem_HxDeviceItem_leftIcon, -1));
        setRightIcon(ta.getResourceId(R.styleable.HxDeviceItem_HxDeviceItem_rightIcon, -1));
        // All three position flags are read before setBackground so it sees their final values.
        isFirst = ta.getBoolean(R.styleable.HxDeviceItem_HxDeviceItem_isFirst, false);
        isLast = ta.getBoolean(R.styleable.HxDeviceItem_HxDeviceItem_isLast, false);
        isSingle = ta.getBoolean(R.styleable.HxDeviceItem_HxDeviceItem_isSingle, false);
        setBackground();

        ta.recycle();

        int screenWidth = DimenUtils.getScreenWidth(context);
        // Caps the label at screen width minus 100dp; for example, a 1080px screen at density 3
        // gives 1080 - 300 = 780px.
        mLeftText.setMaxWidth(screenWidth - DimenUtils.dp2px(context, 100.0F));

    }

    public HxDeviceItem setShowDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public HxDeviceItem setBackground(int res) {
        setBackgroundResource(res);
        return this;
    }

    public HxDeviceItem setLeftText(CharSequence text) {
        mLeftText.setText(text);
        return this;
    }

    public HxDeviceItem setLeftText(int text) {
        setLeftText(getResources().getText(text));
        return this;
    }

    public HxDeviceItem setStatusText(CharSequence text) {
        mStatusText.setText(text);
        return this;
    }

    public HxDeviceItem setStatusText(int text) {
        setStatusText(getResources().getText(text));
        return this;
    }

    public HxDeviceItem setLeftIcon(int res) {
        // Sets the ImageView's background, not its image source.
        if (res != -1) mLeftIcon.setBackgroundResource(res);
        return this;
    }

    public HxDeviceItem setRightIcon(int res) {
        if (isShowRightIcon && res != -1) mRightIcon.setBackgroundResource(res);
        return this;
    }

    public HxDeviceItem setRightIconVisibility(int visibility) {
        mRightIcon.setVisibility(visibility);
        return this;
    }

    /**
     * The divider is set first, but setBackground then hides it again for the last or single case;
     * an item flagged first keeps whatever visibility is set here.
     */
    public HxDeviceItem setIsLast(boolean last) {
        divider.setVisibility(last || isSingle ? INVISIBLE : VISIBLE);
        isLast = last;
        setBackground();
        return this;
    }

    /**
     * isFirst wins over isLast, and isLast over isSingle, so an item flagged both first and last
     * gets only the top-rounded shape; with no flag the row is a flat black10 fill.
     */
    private void setBackground() {

        if (isFirst) {
            setBackgroundResource(R.drawable.rounded_rectangle_top_black10_radius8);
        } else if (isLast) {
            setBackgroundResource(R.drawable.rounded_rectangle_bottom_black10_radius8);
            divider.setVisibility(INVISIBLE);
        } else if (isSingle) {
            setBackgroundResource(R.drawable.rounded_rectangle_black10_radius8);
            divider.setVisibility(INVISIBLE);
        } else {
            setBackgroundColor(getResources().getColor(R.color.black10));
        }

    }

    public void setOnRightIconClickListener(OnRightIconClickListener listener) {
        this.onRightIconClickListener = listener;
    }

    /**
     * Never intercepts, so touches always reach the child views.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
