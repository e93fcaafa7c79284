/*
 * Wraps a password EditText with a visibility toggle, a clear button, a divider that changes
 * colour with focus, and an optional forget-password link, inflated from hx_pwd_edit_text. The
 * three-argument constructor reads the HxPwdEditText attributes, installs a character whitelist
 * and a length cap, masks the field and then wires the listeners. isPasswordVisible tracks the
 * toggle and flips on every tap of iv_visible, which swaps the transformation method and the icon.
 * Text and focus changes recompute the clear button's visibility the same way, text edits go to an
 * optional OnTextChangedListener, and the link goes to an optional OnClickForgetPwdListener.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class HxPwdEditText extends LinearLayout {
    private EditText et_title;
    private ImageView iv_clear;
    private ImageView iv_visible;
    private View divider;

    private LinearLayout root_layout;
    private boolean isEnable;

    private Context context;
    private boolean isPasswordVisible = false;
    private TextView tv_forget_pwd;
    OnTextChangedListener onTextChangedListener;
    OnClickForgetPwdListener onClickForgetPwdListener;
    private boolean isHasClearBtn;

    public HxPwdEditText(Context context) {
        this(context,null);
    }

    public HxPwdEditText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HxPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;


        View inflate = inflate(getContext(), R.layout.hx_pwd_edit_text, this);

        this.et_title=inflate.findViewById(R.id.et_title);
        this.iv_clear =inflate.findViewById(R.id.iv_clear);
        this.root_layout =inflate.findViewById(R.id.root_layout);
        this.divider =inflate.findViewById(R.id.divider);
        this.iv_visible =inflate.findViewById(R.id.iv_visible);
        this.tv_forget_pwd =inflate.findViewById(R.id.tv_forget_pwd);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HxPwdEditText);
        // The flag only decides whether the link is shown; the visibility icon is set VISIBLE in
        // both branches.
        Boolean isShowForgetPwd=a.getBoolean(R.styleable.HxPwdEditText_HxPwdEditText_isShowForgetPwd,true);//是否显示忘记密码
        if (isShowForgetPwd){
            tv_forget_pwd.setVisibility(VISIBLE);
            iv_visible.setVisibility(VISIBLE);
        }else {
            tv_forget_pwd.setVisibility(GONE);
            iv_visible.setVisibility(VISIBLE);
        }
        // The same flag picks the input type: the plain text class when the link is shown, and the
        // text class with the password variation otherwise. Masking comes from the transformation
        // method set further down.
        int inputType= InputType.TYPE_CLASS_TEXT;
        if (isShowForgetPwd){
            inputType= InputType.TYPE_CLASS_TEXT;
        }else{
            inputType= InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        }
        // Filters run in array order, so the whitelist sees input before the length cap does; the
        // cap is 1000000 characters unless maxLength is set, and setFilters replaces any filters
        // from the layout.
        InputFilter[] filters = new InputFilter[2];
        filters[0] = new CustomInputFilter();
        int maxlength=1000000;
        maxlength =a.getInt(R.styleable.HxPwdEditText_HxPwdEditText_maxLength,maxlength) ;
        filters[1] = new InputFilter.LengthFilter(maxlength);
        et_title.setFilters(filters);
        et_title.setInputType(inputType);
        setHintText(a.getString(R.styleable.HxPwdEditText_HxPwdEditText_editHint));
        LinearLayout.LayoutParams layoutParams = (LayoutParams) root_layout.getLayoutParams();
        layoutParams.topMargin=DimenUtils.dp2px(context,a.getInt(R.styleable.HxPwdEditText_HxPwdEditText_title_margin, 17));
        root_layout.setLayoutParams(layoutParams);
        isHasClearBtn=a.getBoolean(R.styleable.HxPwdEditText_HxPwdEditText_isHasClear,true);
        a.recycle();


        //设置可以获取焦点
        et_title.setFocusableInTouchMode(true);


        // iv_visible is VISIBLE at this point in every case, so the field starts masked;
        // isPasswordVisible starts false to match, and the first tap on the toggle unmasks the
        // field.
        if (iv_visible.getVisibility() == VISIBLE){
            et_title.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        iv_visible.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 切换密码可见性
                if (!isPasswordVisible) {
                    // 显示密码
                    et_title.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    iv_visible.setImageResource(R.drawable.operate_view);
                } else {
                    // 隐藏密码
                    et_title.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    iv_visible.setImageResource(R.drawable.operate_unview);
                }
                // 切换状态，并将光标移到末尾
                isPasswordVisible = !isPasswordVisible;
                et_title.setSelection(et_title.getText().length());
            }
        });
        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires onTextChanged with empty text, which hides the clear button and
                // notifies the listener.
                HxPwdEditText.this.et_title.setText("");
            }
        });
        tv_forget_pwd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickForgetPwdListener != null) {
                    onClickForgetPwdListener.onClickForgetPwd();
                }
            }
        });
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "a" into a focused empty field with isHasClear true shows
                // the clear button, while the same edit made without focus leaves it hidden.
                iv_clear.setVisibility(et_title.hasFocus()&&s.length()>0&&isHasClearBtn?VISIBLE:GONE);

                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Focus changes alone do not fire onTextChanged, so the clear-button rule is repeated here
        // alongside the divider colour switch.
        et_title.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    HxPwdEditText.this.divider.setBackgroundResource(R.color.brand100);
                }else{
                    HxPwdEditText.this.divider.setBackgroundResource(R.color.black40);

                }
                iv_clear.setVisibility(et_title.hasFocus()&&et_title.getText().toString().length()>0&&isHasClearBtn?VISIBLE:GONE);
            }
        });


        et_title.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus comes first and showSoftInput is posted to run after this callback; the
                // cursor then jumps to the end, and returning false lets the EditText handle the
                // touch itself.
                et_title.requestFocus();
                et_title.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) et_title.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(et_title, 0);
                    }
                });

                et_title.setSelection(et_title.getText().length());
                return false;
            }
        });




    }
    public HxPwdEditText setEnable(boolean enable) {
        this.isEnable = enable;
        return this;
    }

    public HxPwdEditText setHintText(CharSequence hint) {
        this.et_title.setHint(hint);
        return this;
    }

    public HxPwdEditText setHintText(int resid) {
        this.et_title.setHint(getResources().getText(resid));
        return this;
    }

    public HxPwdEditText setText(CharSequence text) {
        this.et_title.setText(text);
        return this;
    }

    public HxPwdEditText setText(int resid) {
        this.et_title.setText(getResources().getText(resid));
        return this;
    }


    /**
     * Takes a colour resource id, which is resolved through the stored Context.
     */
    public HxPwdEditText setTextColor(int resid) {
        this.et_title.setTextColor(context.getColor(resid));
        return this;
    }


    public String getText() {
        return this.et_title.getText().toString();
    }

    /**
     * Filters set through the returned EditText replace both the whitelist and the length cap.
     */
    public EditText getEditText() {
        return this.et_title;
    }

    public void setSelection(int index) {
        this.et_title.setSelection(index);
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public void setOnClickForgetPwdListener(OnClickForgetPwdListener onClickForgetPwdListener) {
        this.onClickForgetPwdListener = onClickForgetPwdListener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence title);
    }



    public interface OnClickForgetPwdListener {
        void onClickForgetPwd();
    }

    /**
     * Rejects a whole insertion if any character falls outside allowedCharacters: returning ""
     * drops the entire typed or pasted chunk, and returning null keeps the source as it is.
     * Pasting "ab c" inserts nothing because the space is not listed, while deletions pass because
     * their source range is empty and the loop never runs.
     */
    class CustomInputFilter implements InputFilter {
        private String allowedCharacters = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#$%^&*()_+=-{}[]|:;'<>,.?/";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            for (int i = start; i < end; i++) {
                if (!allowedCharacters.contains(String.valueOf(source.charAt(i)))) {
                    return "";
                }
            }
            return null;
        }
    }


}
