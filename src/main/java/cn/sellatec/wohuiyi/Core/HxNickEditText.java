/*
 * Wraps an EditText, a clear button and a divider line into one reusable input view. The
 * constructor inflates the layout and reads XML attributes for the hint, the top margin, the
 * maximum length and whether the clear button may appear, then installs the listeners. The clear
 * button is shown only while the field has focus and holds text and the button is allowed; both
 * text changes and focus changes recompute this. Touching the field focuses it, moves the cursor
 * to the end and asks for the soft keyboard, and text changes are passed on to
 * OnTextChangedListener.
 */
package cn.sellatec.wohuiyi.Core;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class HxNickEditText extends LinearLayout {
    private EditText et_title;
    private View divider;
    private ImageView iv_clear;
    private LinearLayout root_layout;
    private boolean isHasClearBtn;
    OnTextChangedListener onTextChangedListener;
    private Context context;

    public HxNickEditText(Context context) {
        this(context,null);
    }

    public HxNickEditText(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HxNickEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        // Inflated with this view as the parent, so the layout's views become children of this
        // LinearLayout.
        View view = inflate(getContext(), R.layout.hx_nick_edit_text, this);
        et_title = (EditText) view.findViewById(R.id.et_title);
        iv_clear = (ImageView) view.findViewById(R.id.iv_clear);
        root_layout = (LinearLayout) view.findViewById(R.id.root_layout);
        divider = (View) view.findViewById(R.id.divider);
        TypedArray attr_array = context.obtainStyledAttributes(attrs,R.styleable.HxNickEditText);
        setHintText(attr_array.getString(R.styleable.HxNickEditText_HxNickEditText_editHint));
        LinearLayout.LayoutParams layoutParams = (LayoutParams) root_layout.getLayoutParams();
        // The attribute value is taken in dp and defaults to 17 when absent.
        layoutParams.topMargin = DimenUtils.dp2px(context,attr_array.getInt(R.styleable.HxNickEditText_HxNickEditText_title_margin, 17));
        root_layout.setLayoutParams(layoutParams);
        // Without the maxLength attribute, the limit is 1000000 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(attr_array.getInt(R.styleable.HxNickEditText_HxNickEditText_maxLength, 1000000))};
        et_title.setFilters(filters);
        isHasClearBtn = attr_array.getBoolean(R.styleable.HxNickEditText_HxNickEditText_isHasClear,true);
        // All attributes are read before recycle, because the TypedArray must not be used after
        // it.
        attr_array.recycle();
        et_title.setFocusableInTouchMode(true);
        iv_clear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                et_title.setText("");
            }
        });
        et_title.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recomputed on every edit. For example, deleting the last character hides the
                // button, and typing the first one shows it while the field is focused.
                iv_clear.setVisibility((et_title.hasFocus() && charSequence.length()>0)&&isHasClearBtn?View.VISIBLE:View.GONE);
                if(onTextChangedListener!=null)onTextChangedListener.onTextChanged(charSequence);
            }
            @Override
            public void afterTextChanged(Editable editable) { }
        });
        et_title.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The divider uses brand100 while the field is focused and black40 otherwise.
                if(b)divider.setBackgroundResource(R.color.brand100);
                else divider.setBackgroundResource(R.color.black40);
                iv_clear.setVisibility((et_title.hasFocus() && et_title.getText().toString().length()>0)&&isHasClearBtn?View.VISIBLE:View.GONE);
            }
        });
        et_title.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The keyboard request is posted so it runs after the current touch handling.
                // Returning false lets the EditText still process the touch itself.
                et_title.requestFocus();
                et_title.post(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager inputMethodManager = (InputMethodManager) et_title.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.showSoftInput(et_title,0);
                    }
                });
                et_title.setSelection(et_title.getText().length());
                return false;
            }
        });
    }

    public HxNickEditText setHintText(CharSequence hintText){
        this.et_title.setHint(hintText);
        return this;
    }
    public HxNickEditText setHintText(int title_resouce){
        this.et_title.setHint(getResources().getText(title_resouce));
        return this;
    }
    public HxNickEditText setText(CharSequence text){
        this.et_title.setText(text);
        return this;
    }
    public HxNickEditText setText(int text){
        // Takes a string resource id.
        this.et_title.setText(getResources().getText(text));
        return this;
    }
    public HxNickEditText setTextColor(int color){
        // Takes a color resource id, not a color value, and resolves it through the stored
        // context.
        this.et_title.setTextColor(context.getColor(color));
        return this;
    }
    /**
     * Returns the current content as a String rather than the live Editable.
     */
    public String getText(){
        return this.et_title.getText().toString();
    }
    public EditText  getEditText(){
        return this.et_title;
    }
    public void setSelection(int index){this.et_title.setSelection(index);}
    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener){
        this.onTextChangedListener = onTextChangedListener;
    }
    public interface OnTextChangedListener{
        void onTextChanged(CharSequence charSequence);
    }
}
