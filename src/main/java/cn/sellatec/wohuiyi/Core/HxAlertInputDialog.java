/*
 * Builds a centered, dimmed input dialog with an optional title and description, one text field, a
 * clear icon and up to two buttons. Callers chain the Builder setters, which only store values,
 * and then call create() or show(). create() inflates the layout, applies the stored settings to
 * the views and wires the listeners; show() also stretches the window to screen width. While empty
 * input is not allowed, a text watcher keeps the positive button's color and enabled state in step
 * with the field and, in meeting-ID mode, regroups the digits with spaces. Button clicks pass the
 * field's current text to an OnClickInputListener.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class HxAlertInputDialog extends Dialog {

    /**
     * Only this constructor removes the title bar, makes the window background transparent, dims
     * what lies behind and centers the window. create() always uses it with the HxActionDialog
     * style, while the one-argument constructor leaves the window as its theme sets it.
     */
    public HxAlertInputDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setGravity(Gravity.CENTER);
    }

    public HxAlertInputDialog(Context context) {
        super(context);
    }

    /**
     * Setters only record values and return the builder, so their order does not matter;
     * everything is applied inside create(). Color fields use -1 to mean unset, so passing -1 as a
     * color gives the default color instead.
     */
    public static class Builder {
        private Context context;
        private CharSequence title;
        private CharSequence description;
        private CharSequence hint;
        private CharSequence editText;
        private int positiveDisEnableTextColor = -1;
        private int positiveTextColor = -1;
        private int negativeTextColor = -1;
        private CharSequence messageDefault;
        private CharSequence positiveButtonText;
        private CharSequence negativeButtonText;
        private OnClickInputListener positiveClickListener;
        private OnClickInputListener negativeClickListener;
        private boolean cancelable = false;
        /**
         * Holds a color resource id, not a color value: create() resolves it with getColor and
         * applies it to the hint text only, with TertiaryColor used when it is unset.
         */
        private int editTextColor = -1;
        /**
         * These view references are filled by create() and read later by the listeners it
         * installs, so they always point at the views of the most recent create() call.
         */
        private TextView tv_title;
        private TextView tv_content;
        private EditText edit_message;
        private RelativeLayout rl_edit_message;
        private ImageView iv_clear;
        /**
         * Set only by setFilter; meeting-ID mode overwrites it with its own 13-character limit.
         */
        private InputFilter[] filters = null;
        private boolean isCanEmpty = false;
        private boolean isMeetingId = false;
        /**
         * Height of the edit container in dp; both -1 and 0 keep the layout's own height.
         */
        private int editHeight = -1;
        private boolean isShowClear = false;
        private int maxLength = 100000;
        /**
         * When false, a valid positive click leaves the dialog open and the listener has to
         * dismiss it.
         */
        private boolean isAutoDismiss = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPositiveDisEnableTextColor(int color) {
            this.positiveDisEnableTextColor = color;
            return this;
        }

        public Builder setMessageDefault(CharSequence message) {
            this.messageDefault = message;
            return this;
        }

        public Builder setMessageDefault(int message) {
            this.messageDefault = context.getText(message);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }

        public Builder setDes(String des) {
            this.description = des;
            return this;
        }

        public Builder setDes(int des) {
            this.description = context.getText(des);
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setHint(int hint) {
            this.hint = context.getText(hint);
            return this;
        }

        public Builder setEditText(String editText) {
            this.editText = editText;
            return this;
        }

        public Builder setEditText(int editText) {
            this.editText = context.getText(editText);
            return this;
        }

        public Builder setEditHeight(int editHeight) {
            this.editHeight = editHeight;
            return this;
        }

        public Builder setEditTextColor(int editTextColor) {
            this.editTextColor = editTextColor;
            return this;
        }

        public Builder setIsShowClear(boolean isShowClear) {
            this.isShowClear = isShowClear;
            return this;
        }

        /**
         * When true, no text watcher is installed: the positive button keeps its enabled color and
         * stays clickable even for empty text, the clear icon's visibility is left as the layout
         * sets it, and meeting-ID grouping never runs.
         */
        public Builder setEditIsCanEmpty(boolean isCanEmpty) {
            this.isCanEmpty = isCanEmpty;
            return this;
        }

        /**
         * Switches the field to numeric input capped at 13 characters, spaces included. Digit
         * grouping also needs empty input to be disallowed, which is the default.
         */
        public Builder setIsMeetingId(boolean isMeetingId) {
            this.isMeetingId = isMeetingId;
            return this;
        }

        public Builder setIsAutoDismiss(boolean isAutoDismiss) {
            this.isAutoDismiss = isAutoDismiss;
            return this;
        }

        public Builder setPositiveButton(int textId, final OnClickInputListener listener) {
            this.positiveButtonText = context.getText(textId);
            this.positiveClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, final OnClickInputListener listener) {
            this.positiveButtonText = text;
            this.positiveClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, int textColor, final OnClickInputListener listener) {
            this.positiveButtonText = context.getText(textId);
            this.positiveClickListener = listener;
            this.positiveTextColor = textColor;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, int textColor, final OnClickInputListener listener) {
            this.positiveButtonText = text;
            this.positiveClickListener = listener;
            this.positiveTextColor = textColor;
            return this;
        }

        public Builder setNegativeButton(int textId) {
            this.negativeButtonText = context.getText(textId);
            return this;
        }

        public Builder setNegativeButton(int textId, final OnClickInputListener listener) {
            this.negativeButtonText = context.getText(textId);
            this.negativeClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, final OnClickInputListener listener) {
            this.negativeButtonText = text;
            this.negativeClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int textId, int textColor, final OnClickInputListener listener) {
            this.negativeButtonText = context.getText(textId);
            this.negativeClickListener = listener;
            this.negativeTextColor = textColor;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, int textColor, final OnClickInputListener listener) {
            this.negativeButtonText = text;
            this.negativeClickListener = listener;
            this.negativeTextColor = textColor;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Replaces any earlier filter. It has no effect in meeting-ID mode, because create()
         * overwrites the filters there.
         */
        public Builder setFilter(int maxLength) {
            this.filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            return this;
        }

        public HxAlertInputDialog create() {
            final HxAlertInputDialog dialog = new HxAlertInputDialog(context, R.style.HxActionDialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.hx_dialog_input_alert, null);
            tv_title = layout.findViewById(R.id.tv_title);
            tv_content = layout.findViewById(R.id.tv_content);
            edit_message = layout.findViewById(R.id.edit_message);
            rl_edit_message = layout.findViewById(R.id.rl_edit_message);
            iv_clear = layout.findViewById(R.id.iv_clear);

            if (filters != null) {
                edit_message.setFilters(filters);
            }

            // Runs after the custom filter, so this limit wins. Since the grouping spaces count
            // toward the 13 characters, at most ten digits fit: 1234567890 is shown as 123 456 789
            // 0, exactly 13 characters, and an eleventh digit would need 14.
            if (isMeetingId) {
                edit_message.setInputType(InputType.TYPE_CLASS_NUMBER);
                edit_message.setFilters(new InputFilter[]{
                        new InputFilter.LengthFilter(13)

                });
            }

            if (editTextColor == -1) {
                edit_message.setHintTextColor(context.getColor(R.color.TertiaryColor));
            } else {
                edit_message.setHintTextColor(context.getColor(editTextColor));
            }

            final TextView btnPositive = layout.findViewById(R.id.tv_positive);
            final TextView btnNegative = layout.findViewById(R.id.tv_cancel);

            // The watcher is attached before any initial text is set, so the setText calls further
            // down already run it and set the button and clear-icon state for that text.
            if (!isCanEmpty) {
                edit_message.addTextChangedListener(new TextWatcher() {
                    // 是否正在更新文本
                    private boolean isUpdating = false;
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Trimming makes whitespace-only text count as empty, which greys out and
                        // disables the positive button and hides the clear icon.
                        if (s.toString().trim().length() == 0) {
                            iv_clear.setVisibility(View.GONE);
                            if (positiveDisEnableTextColor != -1) {
                                btnPositive.setTextColor(positiveDisEnableTextColor);
                            } else {
                                btnPositive.setTextColor(dialog.getContext().getColor(R.color.QuarteraryColor));
                            }
                            btnPositive.setEnabled(false);
                        } else {
                            // For non-empty text the clear icon appears only if
                            // setIsShowClear(true) was called.
                            iv_clear.setVisibility(isShowClear ? View.VISIBLE : View.GONE);
                            if (positiveTextColor != -1) {
                                btnPositive.setTextColor(positiveTextColor);
                            } else {
                                btnPositive.setTextColor(dialog.getContext().getColor(R.color.brand100));
                            }
                            btnPositive.setEnabled(true);
                        }

                        // The nested setText re-enters this method. On re-entry the text is
                        // already grouped, so formatText returns it unchanged and the recursion
                        // stops there. Example: typing a ninth digit gives 1234 56789, which is
                        // regrouped to 123 456 789 and the cursor moved to the end.
                        if (isMeetingId) {
                            isUpdating = true;
                            String text = s.toString();
                            String formatted = formatText(text);
                            if (!formatted.equals(text)) {
                                edit_message.setText(formatted);
                                edit_message.setSelection(formatted.length()); // 保持光标在末尾
                            }
                            isUpdating = false;
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }

            // Emptying the field fires the watcher, if one is installed, which hides the icon and
            // disables the positive button.
            iv_clear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit_message.setText("");
                }
            });

            // Only this default text takes focus. It is applied before editText, so when both are
            // given the field ends up holding editText.
            if (!TextUtils.isEmpty(messageDefault)) {
                edit_message.setText(messageDefault);
                edit_message.setFocusable(true);
                edit_message.requestFocus();
            }

            if (!TextUtils.isEmpty(hint)) {
                edit_message.setHint(hint);
            }

            // Overwrites messageDefault when both are set, and does not request focus.
            if (!TextUtils.isEmpty(editText)) {
                edit_message.setText(editText);
            }


            // Runs after the initial text has gone through the watcher; the disabled color is only
            // applied while the field is still empty.
            if (isCanEmpty) {
                if (positiveTextColor != -1) {
                    btnPositive.setTextColor(positiveTextColor);
                } else {
                    btnPositive.setTextColor(context.getColor(R.color.brand100));
                }
            } else if (edit_message.getText().toString().trim().length() == 0) {
                if (positiveDisEnableTextColor != -1) {
                    btnPositive.setTextColor(positiveDisEnableTextColor);
                } else {
                    btnPositive.setTextColor(context.getColor(R.color.QuarteraryColor));
                }
            }

            if (!TextUtils.isEmpty(positiveButtonText)) {
                btnPositive.setText(positiveButtonText);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This guard is needed because create() only colors the button as disabled
                        // when the field starts empty and never disables it, so clicks still
                        // arrive. The untrimmed check is enough here: whitespace-only text makes
                        // the watcher disable the button before it can be clicked.
                        if (isCanEmpty || (!isCanEmpty && !edit_message.getText().toString().isEmpty())) {
                            // With auto-dismiss the dialog closes before the listener runs. The
                            // text handed to the listener is still read from the same field
                            // afterwards.
                            if (isAutoDismiss) {
                                dialog.dismiss();
                            }
                            if (positiveClickListener != null) {
                                // In meeting-ID mode the text passed on keeps its grouping spaces,
                                // for example 123 456 789.
                                positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE, edit_message.getText().toString());
                            }
                            // Clearing the context ends this builder's use: create() and show()
                            // both read it, so neither can run again after a positive click that
                            // passed the guard.
                            context = null;
                        }
                    }
                });
            } else {
                btnPositive.setVisibility(View.GONE);
            }
            // Applied even when the negative button is hidden below.
            if (negativeTextColor != -1) {
                btnNegative.setTextColor(negativeTextColor);
            }
            if (!TextUtils.isEmpty(negativeButtonText)) {
                btnNegative.setText(negativeButtonText);
                btnNegative.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The negative button always dismisses first and then reports the field's
                        // text, whether it is empty or not.
                        dialog.dismiss();
                        if (negativeClickListener != null)
                            negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE, edit_message.getText().toString());
                        // As in the positive handler, the builder cannot create or show again
                        // after this.
                        context = null;
                    }
                });
            } else {
                btnNegative.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(title)) {
                tv_title.setText(title);
            } else {
                tv_title.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(description)) {
                tv_content.setText(description);
            } else {
                tv_content.setVisibility(View.GONE);
            }
            // A height of 40 dp or less with the clear icon enabled also gets a 25 dp right margin
            // on the field; taller containers keep the field's own margin.
            if (editHeight != -1 && editHeight != 0) {
                ViewGroup.LayoutParams etParams = rl_edit_message.getLayoutParams();
                // 设置高度
                etParams.height = DimenUtils.dp2px(context, editHeight);
                rl_edit_message.setLayoutParams(etParams);
                if (editHeight <= 40 && isShowClear) {
                    // The cast needs the field's parent to be a RelativeLayout, and throws
                    // ClassCastException otherwise.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) edit_message.getLayoutParams();
                    // 设置右边距，给清除按钮留出位置
                    params.rightMargin = DimenUtils.dp2px(context, 25f);
                    edit_message.setLayoutParams(params);
                }
            }
            dialog.setContentView(layout);
            // With the default cancelable set to false, back presses do not close the dialog, so
            // only the buttons can.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Builds a fresh dialog through create(), sets its window to full screen width and content
         * height, and shows it. The builder does not keep the dialog it returns.
         */
        public HxAlertInputDialog show() {
            HxAlertInputDialog dialog = create();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = DimenUtils.getScreenWidth(context);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
            return dialog;
        }

        // 格式化文本方法
        private String formatText(String input) {
            // Removes all spaces and then regroups: text of up to 8 characters goes in fours
            // (12345678 becomes 1234 5678), and longer text goes in threes (1234567890 becomes 123
            // 456 789 0). An empty string stays empty, and formatting an already grouped string
            // returns it unchanged.
            String text = input.replaceAll(" ", "");
            StringBuilder result = new StringBuilder();
            if (text.length() <= 8) {
                for (int i = 0; i < text.length(); i++) {
                    if (i > 0 && i % 4 == 0) {
                        result.append(" ");
                    }
                    result.append(text.charAt(i));
                }
            } else {
                for (int i = 0; i < text.length(); i++) {
                    if (i > 0 && i % 3 == 0) {
                        result.append(" ");
                    }
                    result.append(text.charAt(i));
                }
            }
            return result.toString();
        }
    }

    /**
     * Receives the dialog, DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, and the field's
     * full text at the moment of the click.
     */
    public interface OnClickInputListener {
        void onClick(DialogInterface dialog, int buttonId, String edit);
    }

}
