/*
 * Builds a compound input field: it inflates an EditText and a clear icon into itself, configures
 * them from XML attributes, and shows or hides the icon as the text changes. Tapping the field
 * focuses it, opens the soft keyboard and moves the cursor to the end. The isEnable flag, set by
 * setItemEnabled, gates both the text-change handling and the touch handling.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

/**
 * 带清空按钮，大的EdiitText
 */
public class HxClearEditText extends LinearLayout {

    private EditText et_title;
    private ImageView iv_clear;
    private RelativeLayout root_layout;
    /**
     * From the isHasClear attribute, default true; when false, each text change sets the icon to
     * GONE.
     */
    private boolean isHasClearBtn;

    OnTextChangedListener onTextChangedListener;

    public HxClearEditText(Context context) {
        this(context, null);
    }


    public HxClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Set by setItemEnabled. While false, text changes neither update the icon nor reach
     * onTextChangedListener, and touches do not open the keyboard.
     */
    private boolean isEnable = true;
    private Context context;


    public HxClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        View view = inflate(getContext(), R.layout.hx_clear_edit_text, this);
        et_title = view.findViewById(R.id.et_title);
        iv_clear = view.findViewById(R.id.iv_clear);
        root_layout = view.findViewById(R.id.root_layout);

        // Attribute defaults: no hint, the edit_background drawable, text input, centered gravity,
        // a length cap of 1000000 characters and a clear button.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HxClearEditText);
        String hintText = typedArray.getString(R.styleable.HxClearEditText_HxClearEditText_editHint);
        setHintText(hintText);

        int backgroundId = typedArray.getResourceId(R.styleable.HxClearEditText_HxClearEditText_background, R.drawable.edit_background);
        root_layout.setBackgroundResource(backgroundId);

        boolean isNumber = typedArray.getBoolean(R.styleable.HxClearEditText_HxClearEditText_isNumber, false);
        et_title.setInputType(isNumber == true ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);


        boolean isLeft = typedArray.getBoolean(R.styleable.HxClearEditText_HxClearEditText_isLeft, false);
        if (isLeft==true) {
            et_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            // Left-aligned text gets 16dp of left padding and 42dp on the right, which keeps the
            // text out of that right-hand strip.
            et_title.setPadding(DimenUtils.dp2px(context, 16), 0, DimenUtils.dp2px(context, 42), 0);
        } else {
            et_title.setGravity(Gravity.CENTER);
        }

        int maxLength = typedArray.getInt(R.styleable.HxClearEditText_HxClearEditText_maxLength, 1000000);
        // Replaces any filters set by the layout with this single length cap.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        et_title.setFilters(filters);

        isHasClearBtn = typedArray.getBoolean(R.styleable.HxClearEditText_HxClearEditText_isHasClear, true);

        // Recycle only after the last attribute read.
        typedArray.recycle();

        et_title.setFocusableInTouchMode(true);

        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which, while enabled, hides the icon and
                // reports the empty text.
                et_title.setText("");
            }
        });


        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(isEnable){
                    // Typing one character with the clear button allowed makes the icon visible;
                    // deleting it again gives length 0 and GONE.
                    iv_clear.setVisibility((s.length() > 0 && isHasClearBtn == true) ? VISIBLE : GONE);

                    if(onTextChangedListener!=null){
                        onTextChangedListener.onTextChanged(s);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        et_title.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is requested at once, while the keyboard request is posted to run after
                // the current event. Returning false lets the EditText still handle the touch
                // itself.
                if (isEnable) {
                    et_title.requestFocus();
                    et_title.post(new Runnable() {
                        @Override
                        public void run() {
                            InputMethodManager imm2 = (InputMethodManager) et_title.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm2.showSoftInput(et_title, 0);
                        }
                    });
                    et_title.setSelection(et_title.getText().length());
                }
                return false;
            }
        });

    }

    public HxClearEditText setHintText(CharSequence text) {
        et_title.setHint(text);
        return this;
    }

    public HxClearEditText setHintText(int resId) {
        et_title.setHint(getResources().getText(resId));
        return this;
    }


    public HxClearEditText setText(CharSequence text) {
        et_title.setText(text);
        return this;
    }

    public HxClearEditText setText(int resId) {
        et_title.setText(getResources().getText(resId));
        return this;
    }

    /**
     * Takes a color resource id, not a color value; Context.getColor needs API level 23.
     */
    public HxClearEditText setTextColor(int resId) {
        et_title.setTextColor(context.getColor(resId));
        return this;
    }

    public String getText() {
        return et_title.getText().toString();
    }

    public EditText getEditText() {
        return et_title;
    }

    public void setSelection(int startIndex) {
        et_title.setSelection(startIndex);
    }

    /**
     * Also disables the EditText itself, and stops the watcher and the touch handler from acting.
     */
    public HxClearEditText setItemEnabled(boolean isEnable) {
        this.isEnable = isEnable;
        et_title.setEnabled(isEnable);
        return this;
    }


    public interface OnTextChangedListener {
        public void onTextChanged(CharSequence text);
    }

    /**
     * Only one listener is kept: a later call replaces it, and null stops notifications.
     */
    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }
}
