/*
 * Builds a settings-style row from the hx_normal layout. The row has a left label and, depending
 * on XML attributes read once in the constructor, either a right text with an optional arrow,
 * switch and info icon, or an inline edit box with an optional show-password toggle. The
 * constructor picks the visible children, caps label widths from the screen width, and installs
 * listeners that forward to caller-set callbacks. The chainable setters change text, colors and
 * enabled state later, and isFirst, isLast and isSingle together pick the background and divider
 * state through setBackground.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import cn.sellatec.hxsdk.HxContant;
import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class HxNormalItem extends LinearLayout {

    /**
     * Receives each text change from the edit box. Unlike the other callbacks it is
     * package-private; it is set through setOnEditTextChangedListener.
     */
    OnEditTextChangedListener onEditTextChangedListener;
    private TextView mLeftText;
    private TextView mRightText;
    private ImageView mRightIcon;
    private ImageView mDesIcon;
    private ImageView mShowPwd;
    private Switch mSwitch;
    /**
     * Gates the right-icon, switch and text-change callbacks, and is toggled by setItemEnabled;
     * the info-icon click is not gated by it.
     */
    private boolean isEnable = true;
    /**
     * Read from the showStarIcon attribute only in the constructor; it decides whether setLeftText
     * appends a red asterisk.
     */
    private boolean isShowStar = false;
    /**
     * Tracks the show-password toggle. It starts false to match the masked transformation set when
     * isPassword is true.
     */
    private boolean isPasswordVisible = false;
    private LinearLayout rootLayout;
    private LinearLayout editLayout;
    private LinearLayout leftLayout;
    private View divider;
    private EditText mEditRight;
    private Context context;
    /**
     * Position flags that setBackground turns into a background drawable and divider state,
     * checked in the order first, last, single.
     */
    private boolean isSingle = false;
    private boolean isLast = false;
    private boolean isFirst = false;
    private OnRightIconClickListener onRightIconClickListener;
    private OnDesIconClickListener onDesIconClickListener;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Text for the info popup. It becomes null when the desText attribute is absent, which the
     * info-icon click handler checks for.
     */
    private String desText = "";
    /**
     * Minimum gap in milliseconds between two accepted right-icon clicks. lastClickTime holds the
     * time of the last accepted click and starts at 0, so the first click always passes.
     */
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime = 0;

    public HxNormalItem(Context context) {
        this(context, null);
    }

    public HxNormalItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HxNormalItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflates hx_normal with this view as parent, so every findViewById below searches the
        // children just added to this item.
        View rootView = inflate(getContext(), R.layout.hx_normal, this);
        rootLayout = rootView.findViewById(R.id.item_root);
        mLeftText = rootView.findViewById(R.id.tv_left);
        mRightText = rootView.findViewById(R.id.tv_right);
        mRightIcon = rootView.findViewById(R.id.iv_right);
        mSwitch = rootView.findViewById(R.id.st_switch);
        divider = rootView.findViewById(R.id.divider);
        mDesIcon = rootView.findViewById(R.id.iv_des);

        mEditRight = rootView.findViewById(R.id.et_right);
        mShowPwd = rootView.findViewById(R.id.iv_show_pwd);
        leftLayout = rootView.findViewById(R.id.ll_left);
        editLayout = rootView.findViewById(R.id.ll_edit);


        // The styled attributes must be read before recycle() below; everything that needs them,
        // setBackground included, runs before that call.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HxNormalItem);
        setRightText(a.getString(R.styleable.HxNormalItem_HxNormalItem_rightText));

        // Falls back to the arrow_right drawable when no rightIcon attribute is given.
        mRightIcon.setImageResource(a.getResourceId(R.styleable.HxNormalItem_HxNormalItem_rightIcon, R.drawable.arrow_right));
        // isShowStar has to be set before setLeftText two lines down; otherwise the asterisk would
        // not be added to the XML label.
        isShowStar = a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_showStarIcon, false);

        setLeftText(a.getString(R.styleable.HxNormalItem_HxNormalItem_leftText));
        desText = a.getString(R.styleable.HxNormalItem_HxNormalItem_desText);
        // Edit mode shows the input row and hides the switch, info icon and right text, so the
        // info-icon width rules further down never apply to it.
        if (a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_showEdit, false)) {
            editLayout.setVisibility(VISIBLE);
            mSwitch.setVisibility(GONE);
            mDesIcon.setVisibility(GONE);
            mRightText.setVisibility(GONE);
            //隐藏密码按钮
            mShowPwd.setVisibility(a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_isPassword, false) ? VISIBLE : GONE);
            mEditRight.setHint(a.getString(R.styleable.HxNormalItem_HxNormalItem_editHint));
            // Password items get the text class with the password variation. The toggle below only
            // swaps transformation methods and never changes the input type.
            mEditRight.setInputType(a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_isPassword, false) ? InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_CLASS_TEXT);
            if (a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_isPassword, false)) {
                mEditRight.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mShowPwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each click flips between the masked PasswordTransformationMethod and
                    // HideReturnsTransformationMethod, which shows the characters, and swaps the
                    // button background to match the new state.
                    if (isPasswordVisible) {
                        // 隐藏密码
                        mEditRight.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        mShowPwd.setBackgroundResource(R.drawable.operate_view);// 设置为隐藏
                    } else {
                        // 显示密码
                        mEditRight.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        mShowPwd.setBackgroundResource(R.drawable.operate_unview);// 设置为显示
                    }
                    // 切换状态标志
                    isPasswordVisible = !isPasswordVisible;

                    // 将光标移动到输入框文字的末尾
                    mEditRight.setSelection(mEditRight.getText().length());
                }
            });

        } else {
            editLayout.setVisibility(GONE);
            mShowPwd.setVisibility(GONE);
            mRightText.setVisibility(VISIBLE);
            // The arrow shows only when showRightIcon (default true) is set and showSwitch is not,
            // so a switch always replaces the arrow.
            mRightIcon.setVisibility(a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_showRightIcon, true) && !a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_showSwitch, false) ? VISIBLE : GONE);
            mSwitch.setVisibility(a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_showSwitch, false) ? VISIBLE : GONE);
            mDesIcon.setVisibility(a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_showDesIcon, false) ? VISIBLE : GONE);
        }
        // These are read before setBackground so the XML decides the initial corners and divider.
        isFirst = a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_isFirst, false);
        isLast = a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_isLast, false);
        isSingle = a.getBoolean(R.styleable.HxNormalItem_HxNormalItem_isSingle, false);
        setBackground();
        a.recycle();
        //右侧最大宽度
        if (HxContant.isChinaese) {
            if (mLeftText.getText().length() > 7) {
                mRightText.setMaxWidth(DimenUtils.getScreenWidth(context) / 4);
            } else if (mLeftText.getText().length() > 5) {
                mRightText.setMaxWidth(DimenUtils.getScreenWidth(context) / 3);
            } else if (mLeftText.getText().length() > 2) {
                mRightText.setMaxWidth(DimenUtils.getScreenWidth(context) / 2);
            } else {
                mRightText.setMaxWidth(DimenUtils.getScreenWidth(context) * 3 / 5);
            }
        } else {

            if (mLeftText.getText().length() > 30) {
                mRightText.setMaxWidth(DimenUtils.getScreenWidth(context) / 4);
            } else if (mLeftText.getText().length() > 20) {
                mRightText.setMaxWidth(DimenUtils.getScreenWidth(context) / 3);
            } else if (mLeftText.getText().length() > 10) {
                mRightText.setMaxWidth(DimenUtils.getScreenWidth(context) / 2);
            } else {
                mRightText.setMaxWidth(DimenUtils.getScreenWidth(context) * 3 / 5);
            }
        }
        // With both the info icon and the switch visible, the label may take 3/5 of the screen.
        // With the info icon alone it gets 4/5 of the screen minus 100 dp as converted by
        // DimenUtils.dp2px, for example 864 px minus that amount on a 1080 px screen.
        if(mDesIcon.getVisibility() == VISIBLE && mSwitch.getVisibility() == VISIBLE){
            mLeftText.setMaxWidth(DimenUtils.getScreenWidth(context) * 3 / 5);
        }else if(mDesIcon.getVisibility() == VISIBLE && mSwitch.getVisibility() != VISIBLE){
            mLeftText.setMaxWidth(DimenUtils.getScreenWidth(context) * 4 / 5 - DimenUtils.dp2px(context,100));
        }
        // Edit mode overrides any earlier cap with a fixed 158 dp label width.
        if (editLayout.getVisibility() == VISIBLE) {
            mLeftText.setMaxWidth(DimenUtils.dp2px(context, 158));
        }


        // The popup opens only when desText is non-empty, and the callback fires on its own check,
        // so both can run on one click. setDesIcon_OnClickListener replaces this whole listener.
        mDesIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(desText != null && !desText.isEmpty()){
                    mDesIcon.setBackgroundResource(R.drawable.icon_tips_details_click);
                    showDesPop(v);
                }
                if(onDesIconClickListener != null){
                    mDesIcon.setBackgroundResource(R.drawable.icon_tips_details_click);
                    onDesIconClickListener.onDesIconClick(mDesIcon);
                }
            }
        });

        mRightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time is stored before the isEnable check, so a click on a disabled item
                // still starts a new 1000 ms window. For clicks at t and t + 600 ms only the first
                // is forwarded; a click at t + 1000 ms passes again.
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime >= MIN_CLICK_INTERVAL) {
                    lastClickTime = currentTime;

                    //防止快速点击
                    if (isEnable) {
                        if (onRightIconClickListener != null) {
                            onRightIconClickListener.onRightIconClick(mRightIcon);
                        }
                    }
                }
            }
        });
        // Programmatic changes through setChecked also reach this listener. Callers see them while
        // the item is enabled; a disabled item drops them.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isEnable) {
                    if (onCheckedChangeListener != null) {
                        onCheckedChangeListener.onSwitchChanged(isChecked);
                    }
                }
            }
        });
        // Only onTextChanged forwards, passing the whole current text. setItemEnabled does not
        // disable the edit box; it only stops this forwarding.
        mEditRight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (isEnable) {
                    if (onEditTextChangedListener != null) {
                        onEditTextChangedListener.onTextChanged(charSequence);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


    }

    /**
     * Shows desText in an UpPopMenu anchored at the clicked view. On dismiss the info icon
     * background becomes tips_info_gray, replacing the clicked-state drawable set by the click
     * handler.
     */
    protected void showDesPop(View view) {
        final UpPopMenu upMenu = new UpPopMenu(context);
        upMenu.addContent(desText);
        upMenu.setOnDismissListener(new UpPopMenu.OnDismissListener() {
            @Override
            public void onDismiss() {
                setOnDesIcon(R.drawable.tips_info_gray);
            }
        });
        upMenu.show(view);
    }

    /**
     * Always returns false, so this layout never takes touch events away from its children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * 是否启用
     *
     * @param enabled
     * @return HxNormalItem
     */
    public HxNormalItem setItemEnabled(boolean enabled) {
        // Stores the flag used by the listeners, disables the switch, and greys the right text and
        // arrow; the edit box and info icon are not changed here.
        this.isEnable = enabled;
        mSwitch.setEnabled(enabled);
        mRightText.setTextColor(context.getColor(enabled ? R.color.TertiaryColor : R.color.QuarteraryColor));
        if (enabled) {
            mRightIcon.setColorFilter(Color.parseColor("#999999"), PorterDuff.Mode.SRC_IN); // #999999
        } else {
            mRightIcon.setColorFilter(Color.parseColor("#E6E6E6"), PorterDuff.Mode.SRC_IN); // #E6E6E6
        }
        return this;
    }

    /**
     * If the state actually changes, the switch listener in the constructor runs and forwards to
     * onCheckedChangeListener while the item is enabled.
     */
    public HxNormalItem setChecked(boolean checked) {
        mSwitch.setChecked(checked);
        return this;
    }

    /**
     * 是否显示分割线
     *
     * @param show
     * @return HxNormalItem
     */
    public HxNormalItem setShowDivider(boolean show) {
        divider.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public HxNormalItem setBackground(int resId) {
        setBackgroundResource(resId);
        return this;
    }


    /**
     * 左侧文字
     *
     * @param leftString
     * @return HxNormalItem
     */
    public HxNormalItem setLeftText(CharSequence leftString) {

        // Null becomes empty, so with isShowStar the label is just a red "*". For "Name" the text
        // is "Name*", and the red span covers index 4 to 5, which is the asterisk only.
        if (leftString == null) {
            leftString = "";
        }
        SpannableString spannableLast = new SpannableString(leftString + "*");
        int start = leftString.length();
        int end = leftString.length() + 1;
        spannableLast.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isShowStar) {
            mLeftText.setText(spannableLast);
        } else {
            mLeftText.setText(leftString);
        }
        return this;
    }

    /**
     * 左侧文字
     *
     * @param leftRes
     * @return HxNormalItem
     */
    public HxNormalItem setLeftText(int leftRes) {
        // Resolves the resource and goes through the CharSequence version, so the asterisk rule
        // applies here too.
        setLeftText(getResources().getText(leftRes));
        return this;
    }

    /**
     * 右侧文字
     *
     * @param rightString
     * @return HxNormalItem
     */
    public HxNormalItem setRightText(CharSequence rightString) {
        mRightText.setText(rightString);
        return this;
    }

    /**
     * 右侧文字
     *
     * @param rightRes
     * @return HxNormalItem
     */
    public HxNormalItem setRightText(int rightRes) {
        // Neither right-text setter adds an asterisk or touches the width cap set in the
        // constructor.
        mRightText.setText(getResources().getText(rightRes));
        return this;
    }

    /**
     * 右侧文字
     *
     * @param colorRes
     * @return HxNormalItem
     */
    public HxNormalItem setRightTextColor(int colorRes) {
        mRightText.setTextColor(context.getColor(colorRes));
        return this;
    }

    /**
     * 提示文字
     *
     * @param tipText
     * @return HxNormalItem
     */
    public HxNormalItem setTipText(String tipText) {
        // Replaces the popup text. A null or empty value stops the popup but not
        // OnDesIconClickListener.
        this.desText = tipText;
        return this;
    }

    public String getRightText() {
        return mRightText.getText().toString();
    }

    /**
     * 是否在第一项,背景是圆角矩形,无右下角分割线
     *
     * @param first
     * @return HxNormalItem
     */
    public HxNormalItem setIsFirst(boolean first) {
        // Forces the divider visible before setBackground. Because isFirst is checked first there,
        // a first item keeps its divider even when isLast or isSingle is also true.
        divider.setVisibility(VISIBLE);
        isFirst = first;
        setBackground();
        return this;
    }

    /**
     * 是否在最后一项,背景是圆角矩形,无右下角分割线
     *
     * @param last
     * @return HxNormalItem
     */
    public HxNormalItem setIsLast(boolean last) {
        // The divider is hidden while either last or single applies, and setBackground may hide it
        // again when isFirst is false.
        divider.setVisibility(last || isSingle ? INVISIBLE : VISIBLE);

        isLast = last;
        setBackground();
        return this;
    }

    /**
     * 是否单独显示,背景是圆角矩形,无右下角分割线
     *
     * @param single
     * @return HxNormalItem
     */
    public HxNormalItem setIsSingle(boolean single) {
        // Mirrors setIsLast: either flag hides the divider, and setBackground then applies the
        // priority order.
        divider.setVisibility(single || isLast ? INVISIBLE : VISIBLE);
        isSingle = single;
        setBackground();
        return this;
    }

    /**
     * Priority is isFirst, then isLast, then isSingle, then the plain black10 color. Only the last
     * and single branches touch the divider, and they hide it. For example, isFirst and isLast
     * both true give the top-rounded drawable and leave the divider as it was.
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

    public HxNormalItem setDesIcon_OnClickListener(View.OnClickListener listener) {
        // Replaces the constructor's listener, so the desText popup and OnDesIconClickListener
        // stop firing for this icon.
        mDesIcon.setOnClickListener(listener);
        return this;
    }

    public void setOnDesIcon(int resId) {
        // -1 means keep the current background.
        if (resId != -1)
            mDesIcon.setBackgroundResource(resId);
    }

    public void setOnDesIconClickListener(OnDesIconClickListener onDesIconClickListener) {
        this.onDesIconClickListener = onDesIconClickListener;
    }

    public void setOnRightIconClickListener(OnRightIconClickListener onRightIconClickListener) {
        this.onRightIconClickListener = onRightIconClickListener;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public HxNormalItem setOnEditTextChangedListener(OnEditTextChangedListener onTextChangedListener) {
        this.onEditTextChangedListener = onTextChangedListener;
        return this;
    }

    public interface OnRightIconClickListener {
        void onRightIconClick(View v);

    }

    public interface OnDesIconClickListener {
        void onDesIconClick(View v);
    }

    public interface OnCheckedChangeListener {
        void onSwitchChanged(boolean isChecked);
    }

    public interface OnEditTextChangedListener {
        void onTextChanged(CharSequence s);
    }
}
