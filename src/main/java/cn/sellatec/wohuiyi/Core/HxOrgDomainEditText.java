/*
 * Wraps an EditText in a compound view with a clear icon and an underline divider, inflated into
 * this LinearLayout. The constructor reads the hint and the isHasClear flag from XML attributes,
 * then wires the listeners. The icon empties the text. The text watcher and the focus listener
 * both recompute the icon's visibility, and focus also recolours the divider. A touch focuses the
 * field, moves the caret to the end and asks for the soft keyboard. Edits are forwarded to an
 * optional OnTextChangedListener, and the setters return this for chaining.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sellatec.wohuiyi.R;

public class HxOrgDomainEditText extends LinearLayout {

    private View  divider;
    private LinearLayout root_layout;
    private EditText et_title;
    private ImageView iv_clear;
    private Context context;
    /**
     * Defaults to true when the attribute is absent. When it is false, every visibility update
     * hides the clear icon.
     */
    private boolean  isHasClearBtn;

    public HxOrgDomainEditText(Context context) {
        this(context, null);
    }

    public HxOrgDomainEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HxOrgDomainEditText(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Passing this as the parent attaches the layout's views as children of this LinearLayout,
        // so the lookups below find them.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.hx_org_domain_edit_text, this);
        et_title = view.findViewById(R.id.et_title);
        iv_clear = view.findViewById(R.id.iv_clear);
        root_layout = view.findViewById(R.id.root_layout);
        divider = view.findViewById(R.id.divider);


        // attrs is null when the view is built through the one-argument constructor. The array
        // then holds no values, so the hint is null and the clear flag falls back to true.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HxOrgDomainEditText);
        String editHint = typedArray.getString(R.styleable.HxOrgDomainEditText_HxOrgDomainEditText_editHint);
        setHintText(editHint);
        isHasClearBtn=typedArray.getBoolean(R.styleable.HxOrgDomainEditText_HxOrgDomainEditText_isHasClear, true);
        typedArray.recycle();
        et_title.setFocusableInTouchMode(true);
        // 清空文本
        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires the watcher below, which hides the icon and passes the
                // empty text on to the listener.
                et_title.setText("");
            }
        });
        // 输入框变化
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The icon shows only while the field is focused, non-empty and the flag is on.
                // Typing "a" into a focused field shows it, and deleting back to "" hides it.
                iv_clear.setVisibility(et_title.hasFocus() && s.length() > 0&&isHasClearBtn ? VISIBLE : GONE);
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 聚焦
        et_title.setOnFocusChangeListener(new OnFocusChangeListener() {
            // The divider colour follows focus. The icon is rechecked here because the watcher
            // only runs on edits, so leaving a filled field must hide it and returning must show
            // it again.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 输入框边线
                if (hasFocus) {
                    divider.setBackgroundResource(R.color.brand100);
                } else {
                    divider.setBackgroundResource(R.color.black40);
                }
                // 显示隐藏删除按钮
                iv_clear.setVisibility(et_title.hasFocus() && et_title.getText().toString().length() > 0&&isHasClearBtn ? VISIBLE : GONE);
            }
        });
        et_title.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                et_title.requestFocus();
                // The keyboard request is posted so that it runs after the focus request above has
                // been handled.
                et_title.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) et_title.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(et_title, 0);
                    }
                });
                et_title.setSelection(et_title.getText().length());
                // Returning false leaves the event unconsumed, so the EditText still handles the
                // touch itself.
                return false;
            }
        });
    }

    public HxOrgDomainEditText setHintText(CharSequence text) {
        et_title.setHint(text);
        return this;
    }

    public HxOrgDomainEditText setHintText(int text) {
        et_title.setHint(getResources().getText(text));
        return this;
    }

    public HxOrgDomainEditText setText(CharSequence text) {
        et_title.setText(text);
        return this;
    }

    public HxOrgDomainEditText setText(int text) {
        et_title.setText(getResources().getText(text));
        return this;
    }

    public HxOrgDomainEditText setTextColor(int color) {
        // Takes a color resource id, resolved through the stored Context, not a raw color value.
        et_title.setTextColor(context.getColor(color));
        return this;
    }

    public String getText() {
        return et_title.getText().toString();
    }

    public EditText getEditText() {
        return et_title;
    }

    public void setSelection(int offset) {
        et_title.setSelection(offset);
    }


    /**
     * Stays null until it is set, and in that case the watcher skips forwarding.
     */
    OnTextChangedListener onTextChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    public interface OnTextChangedListener {
        void onTextChanged(CharSequence s);
    }
}
