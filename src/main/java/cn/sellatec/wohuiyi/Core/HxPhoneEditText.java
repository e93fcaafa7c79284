/*
 * Wraps a numeric phone-number EditText with a clear button, a divider that changes colour with
 * focus, and a tappable area-code label and icon, all inflated from hx_phone_edit_text into this
 * LinearLayout. The three-argument constructor does all of the setup: it reads the styled
 * attributes, installs the length filter and listeners, and recycles the TypedArray before wiring
 * the clicks. Text edits and focus changes both recompute the clear button's visibility from the
 * same three conditions, and text edits are also forwarded to an optional OnTextChangedListener.
 * Taps on either area-code view go to one optional OnAreaCodeClickListener, and the setters return
 * this for chaining.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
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

public class HxPhoneEditText extends LinearLayout {
    private EditText et_title;
    private ImageView iv_clear;
    private ImageView iv_area_code;
    private View divider;

    private LinearLayout root_layout;

    private Context context;
    private TextView tv_area_code;
    OnTextChangedListener onTextChangedListener;
    OnAreaCodeClickListener onAreaCodeClickListener;
    /**
     * Read from the isHasClear attribute (default true); when false the clear button stays GONE
     * whatever the focus or text.
     */
    private boolean isHasClearBtn;

    /**
     * Both shorter constructors funnel into the three-argument one with null attributes and style
     * 0, so every instance runs the same setup.
     */
    public HxPhoneEditText(Context context) {
        this(context,null);
    }

    public HxPhoneEditText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HxPhoneEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        this.context = context;


        // Inflating with this as root attaches the layout's children directly under this view, so
        // the findViewById calls below search this view's own hierarchy.
        View inflate = inflate(getContext(), R.layout.hx_phone_edit_text, this);

        this.et_title=inflate.findViewById(R.id.et_title);
        this.iv_clear =inflate.findViewById(R.id.iv_clear);
        this.root_layout =inflate.findViewById(R.id.root_layout);
        this.divider =inflate.findViewById(R.id.divider);
        this.tv_area_code =inflate.findViewById(R.id.tv_area_code);
        this.iv_area_code =inflate.findViewById(R.id.iv_area_code);


        // Every attribute must be read before the recycle() call further down, because the
        // TypedArray must not be used after it is recycled.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HxPhoneEditText);
        setHintText(a.getString(R.styleable.HxPhoneEditText_HxPhoneEditText_editHint));
        LinearLayout.LayoutParams layoutParams = (LayoutParams) root_layout.getLayoutParams();
        // title_margin is read as a plain integer (default 17), converted by DimenUtils.dp2px and
        // applied as the top margin of root_layout.
        layoutParams.topMargin=DimenUtils.dp2px(context,a.getInt(R.styleable.HxPhoneEditText_HxPhoneEditText_title_margin, 17));
        root_layout.setLayoutParams(layoutParams);

        et_title.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Only one filter is installed, so setFilters replaces any filters from the layout; with
        // the default maxLength of 11, pasting a 12-digit string into an empty field keeps only
        // its first 11 digits.
        InputFilter[] filters = new InputFilter[1];
        int maxlength=11;
        maxlength =a.getInt(R.styleable.HxPhoneEditText_HxPhoneEditText_maxLength,maxlength) ;
        filters[0] = new InputFilter.LengthFilter(maxlength);
        et_title.setFilters(filters);

        isHasClearBtn=a.getBoolean(R.styleable.HxPhoneEditText_HxPhoneEditText_isHasClear,true);
        a.recycle();

        et_title.setFocusableInTouchMode(true);
        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                et_title.setText("");
            }
        });

        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button shows only when the field is focused, non-empty and allowed by
                // isHasClear; for example, deleting the last digit gives length 0 and hides it
                // even while the field is focused.
                iv_clear.setVisibility(et_title.hasFocus()&&s.length()>0&&isHasClearBtn?VISIBLE:GONE);

                // The listener receives the raw CharSequence on every change, including the empty
                // text produced by the clear button.
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // The divider switches between brand100 and black40, and the clear-button rule is repeated
        // here because onTextChanged does not fire when only the focus changes.
        et_title.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    HxPhoneEditText.this.divider.setBackgroundResource(R.color.brand100);
                }else{
                    HxPhoneEditText.this.divider.setBackgroundResource(R.color.black40);

                }
                iv_clear.setVisibility(et_title.hasFocus()&&et_title.getText().toString().length()>0&&isHasClearBtn?VISIBLE:GONE);
            }
        });


        et_title.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is requested first and showSoftInput is posted, so the keyboard call runs
                // after this touch callback has returned.
                et_title.requestFocus();
                et_title.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) et_title.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(et_title, 0);
                    }
                });

                et_title.setSelection(et_title.getText().length());
                // Returning false lets the EditText still handle the touch itself after the cursor
                // has been moved to the end.
                return false;
            }
        });

        // The label and the icon below share one callback, so tapping either reaches the same
        // handler; nothing happens while no listener is set.
        tv_area_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAreaCodeClickListener != null){
                    onAreaCodeClickListener.OnAreaCodeClick();
                }
            }
        });
        iv_area_code.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onAreaCodeClickListener != null){
                    onAreaCodeClickListener.OnAreaCodeClick();
                }
            }
        });

    }


    public HxPhoneEditText setHintText(CharSequence hint) {
        this.et_title.setHint(hint);
        return this;
    }

    public HxPhoneEditText setHintText(int resid) {
        this.et_title.setHint(getResources().getText(resid));
        return this;
    }


    public HxPhoneEditText setText(CharSequence text) {
        this.et_title.setText(text);
        return this;
    }

    public HxPhoneEditText setText(int resid) {
        this.et_title.setText(getResources().getText(resid));
        return this;
    }

    /**
     * Only the label text changes; getAreaCode reads the label back, so the label is the only
     * place the area code is held.
     */
    public HxPhoneEditText setAreaCode(String areaCode) {
        this.tv_area_code.setText(areaCode);
        return this;
    }
    public String getAreaCode() {
        return  this.tv_area_code.getText().toString();
    }

    /**
     * Only the icon is hidden or shown; the area-code label keeps its click listener either way.
     */
    public void setAareCodeEnable(boolean isEnable){
        if (isEnable){
            iv_area_code.setVisibility(VISIBLE);
        }else{
            iv_area_code.setVisibility(GONE);
        }
    }




    /**
     * Expects a colour resource id, which is resolved through the stored Context, not a packed
     * colour value.
     */
    public HxPhoneEditText setTextColor(int resid) {
        this.et_title.setTextColor(context.getColor(resid));
        return this;
    }


    public String getText() {
        return this.et_title.getText().toString();
    }

    /**
     * Filters set through the returned EditText replace the length filter installed by the
     * constructor.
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

    public void setOnAreaCodeClickListener(OnAreaCodeClickListener onAreaCodeClickListener) {
        this.onAreaCodeClickListener = onAreaCodeClickListener;
    }


    public interface OnTextChangedListener {
        void onTextChanged(CharSequence title);
    }
    public interface OnAreaCodeClickListener {
        void OnAreaCodeClick();
    }


}
