/*
 * Provides a numeric verification-code field with a clear button, a focus-coloured underline and a
 * get-code label that counts down before allowing a resend. The constructor inflates
 * hx_verification_code_edit_text, applies the hint, top margin, length limit and clear-button flag
 * from XML, and attaches listeners for text, focus, touch and the label. startSendCode() starts a
 * 60-step countdown that MyHandler drives on the main looper, one message per second. It works
 * through setEnable(), which gates get-code clicks and sets the label colour.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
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

import java.lang.ref.WeakReference;

public class HxVerificationCodeEditText extends LinearLayout {
    private EditText et_title;
    private ImageView iv_clear;
    private View divider;
    private LinearLayout root_layout;
    private Context context;
    /**
     * Starts false, so get-code taps are ignored until setEnable(true) is called or a countdown
     * ends.
     */
    private boolean isEnable;
    private TextView tv_get_code;

    private static final int H_UPDATE_TIME = 1;
    //该对象自定义成我们自己的
    private MyHandler mHandler;
    //一个静态内部类，静态内部类不会导致层级外部类的泄露；
    //创建一个弱引用持有的handle对象。弱引用持有不会导致内存泄露
    private static class MyHandler extends Handler {
        /**
         * Only a weak reference is held, so a queued message cannot keep the view alive. Once the
         * view is collected, handleMessage returns early and the countdown chain stops.
         */
        private final WeakReference<HxVerificationCodeEditText> mEditTextRef;

        public MyHandler(Looper mainLooper, HxVerificationCodeEditText editText) {
            super(mainLooper);
            this.mEditTextRef = new WeakReference<>(editText);
        }

        @Override
        public void handleMessage(Message msg) {
            HxVerificationCodeEditText editText = mEditTextRef.get();
            if(editText == null) return;

            if(msg.what == H_UPDATE_TIME) {
                // Each tick shows the current count, then decrements it and re-posts itself one
                // second later. Starting from 60, the label shows 60 at once and 1 about 59
                // seconds later, leaving the count at 0. The next tick takes the else branch,
                // restores the resend text and enables the label.
                if(editText.countDownTime > 0) {
                    editText.showCountDown = true;
                    editText.tv_get_code.setText(editText.context.getString(R.string.code_resend_after_countdown, editText.countDownTime));
                    editText.countDownTime--;
                    editText.setEnable(false);
                    //继续发送延迟消息
                    if(editText.mHandler != null) {
                        editText.mHandler.sendEmptyMessageDelayed(H_UPDATE_TIME, 1000);
                    }
                } else {
                    editText.showCountDown = false;
                    editText.tv_get_code.setText(R.string.code_resend);
                    // setEnable(true) runs while countDownTime is still 0, which passes its
                    // countDownTime <= 0 test and restores the normal label colour. Only after
                    // that is the count reset to -1, meaning idle.
                    editText.setEnable(true);
                    editText.countDownTime = -1;
                }
            }
        }
    }


    /**
     * True while the countdown text is on the label, false once it has ended.
     */
    boolean showCountDown = false;

    private int countDownTime = -1;


    private boolean isHasClearBtn;

    public HxVerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        mHandler = new MyHandler(Looper.getMainLooper(), this);
        //加载布局
        View root = inflate(getContext(), R.layout.hx_verification_code_edit_text, this);

        //获取相关组件
        et_title = root.findViewById(R.id.et_title);
        iv_clear = root.findViewById(R.id.iv_clear);
        root_layout = root.findViewById(R.id.root_layout);
        divider = root.findViewById(R.id.divider);
        tv_get_code = root.findViewById(R.id.tv_get_code);
        //获取属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HxVerificationCodeEditText);
        setHintText(typedArray.getString(R.styleable.HxVerificationCodeEditText_HxVerificationCodeEditText_editHint));
        LayoutParams layoutParams = (LayoutParams) root_layout.getLayoutParams();
        // the attribute is given in dp and converted once here
        layoutParams.topMargin = DimenUtils.dp2px(context, typedArray.getInt(R.styleable.HxVerificationCodeEditText_HxVerificationCodeEditText_title_margin, 17));
        root_layout.setLayoutParams(layoutParams);
        //限制输入的最大长度
        et_title.setInputType(InputType.TYPE_CLASS_NUMBER);
        // setFilters replaces any filters set in the layout with this single length limit.
        InputFilter[] filters = {new InputFilter.LengthFilter(typedArray.getInt(R.styleable.HxVerificationCodeEditText_HxVerificationCodeEditText_maxLength, 1000000))};
        et_title.setFilters(filters);
        // Defaults to true; when false, the clear icon never appears, whatever the focus or text.
        isHasClearBtn = typedArray.getBoolean(R.styleable.HxVerificationCodeEditText_HxVerificationCodeEditText_isHasClear, true);
        //回收
        typedArray.recycle();


        //添加输入框获取焦点改变ui
        et_title.setFocusableInTouchMode(true);
        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                et_title.setText("");
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon needs focus, non-empty text and isHasClearBtn at the same time.
                // The same test is repeated on focus change, so the icon hides when focus leaves
                // and reappears when focus returns with text present.
                iv_clear.setVisibility(et_title.hasFocus() && charSequence.length() > 0 && isHasClearBtn ? VISIBLE : GONE);
                if (null != onTextChangedListener) {
                    onTextChangedListener.onTextChanged(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_title.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    divider.setBackgroundResource(R.color.brand100);
                } else {
                    divider.setBackgroundResource(R.color.black40);
                }
                iv_clear.setVisibility(et_title.hasFocus() && et_title.getText().toString().length() > 0 && isHasClearBtn ? VISIBLE : GONE);
            }
        });

        // The keyboard request is posted so it runs after requestFocus() has taken effect.
        // Returning false leaves the touch to EditText's own handling.
        et_title.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                et_title.requestFocus();
                et_title.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputManager = (InputMethodManager) et_title.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(et_title, 0);
                    }
                });
                et_title.setSelection(et_title.getText().length());
                return false;
            }
        });

        tv_get_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are dropped while the label is disabled, which covers the whole countdown,
                // and also when no listener is set.
                if (null != onClickGetCodeListener && isEnable) {
                    onClickGetCodeListener.onClickGetCode();
                }
            }
        });




    }

    public HxVerificationCodeEditText(Context context) {
        this(context, null);
    }

    public HxVerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Enabling changes the colour only when no countdown is running, that is with a count of 0 or
     * -1; disabling always applies the grey colour. Enabling during a countdown sets isEnable but
     * keeps the grey, and the next tick disables it again.
     */
    public HxVerificationCodeEditText setEnable(boolean enable) {
        isEnable = enable;
        if (enable) {
            if (countDownTime <= 0) {
                tv_get_code.setTextColor(context.getColor(R.color.black100));
            }
        } else {
            tv_get_code.setTextColor(Color.parseColor("#99999999"));
        }

        return this;
    }

    public HxVerificationCodeEditText setHintText(CharSequence hint) {
        et_title.setHint(hint);
        return this;
    }

    public HxVerificationCodeEditText setHintText(int resId) {
        et_title.setHint(getResources().getText(resId));
        return this;
    }

    public HxVerificationCodeEditText setText(CharSequence text) {
        et_title.setText(text);
        return this;
    }

    public HxVerificationCodeEditText setText(int resId) {
        et_title.setText(getResources().getText(resId));
        return this;
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the stored context.
     */
    public HxVerificationCodeEditText setTextColor(int colorRes) {
        et_title.setTextColor(context.getColor(colorRes));
        return this;
    }

    public String getText() {
        return et_title.getText().toString();
    }

    public EditText getEditText() {
        return et_title;
    }

    public void setSelection(int index) {
        et_title.setSelection(index);
    }

    OnTextChangedListener onTextChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    OnClickGetCodeListener onClickGetCodeListener;

    public void setOnClickGetCodeListener(OnClickGetCodeListener onClickGetCodeListener) {
        this.onClickGetCodeListener = onClickGetCodeListener;
    }

    public HxVerificationCodeEditText endSendCode () {
        return this;
    }

    /**
     * The first message is sent with no delay, so the label shows the 60-second text at once.
     * setEnable(false) here blocks taps even before that message is handled.
     */
    public HxVerificationCodeEditText startSendCode() {
        countDownTime = 60;
        mHandler.sendEmptyMessage(H_UPDATE_TIME);
        setEnable(false);
        return this;
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence charSequence);
    }

    public interface OnClickGetCodeListener {
        void onClickGetCode();
    }

}
