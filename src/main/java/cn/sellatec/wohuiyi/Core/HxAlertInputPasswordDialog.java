/*
 * Builds a centered, dimmed dialog with an optional title and content text, one text field with a
 * clear icon, and up to two buttons. Builder setters only store values. create() inflates the
 * layout, applies them and installs a text watcher that keeps the positive button greyed and
 * disabled while the field is empty. show() creates the dialog, widens it to screen width and
 * shows it, and keeps it so that the builder's dismiss() can close it later. Clicks report the
 * field's text through OnClickInputListener.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class HxAlertInputPasswordDialog extends Dialog {

    /**
     * Only this constructor removes the title bar, clears the window background, dims what lies
     * behind and centers the window; create() always uses it with the HxActionDialog style.
     */
    public HxAlertInputPasswordDialog(Context context, int theme) {
        super(context, theme);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    public HxAlertInputPasswordDialog(Context context) {
        super(context);
    }


    /**
     * Setters only store values for create(). Color fields use -1 for unset, and the button then
     * falls back to QuarteraryColor while disabled and brand100 while enabled.
     */
    public static class Builder {
        /**
         * Holds the dialog from the latest show(); create() on its own does not set it.
         */
        private HxAlertInputPasswordDialog dialog;
        private Context context;
        private CharSequence title;
        private CharSequence content;
        private CharSequence hint;
        private int positiveDisEnableTextColor = -1;
        private int positiveEnableTextColor = -1;
        private int negativeTextColor = -1;
        private CharSequence messageDefault;
        private CharSequence positiveButtonText;
        private CharSequence negativeButtonText;
        private OnClickInputListener positiveClickListener;

        private OnClickInputListener negativeClickListener;
        private boolean cancelable = false;
        /**
         * Filled by create() and read by the click, clear and watcher listeners that create()
         * installs.
         */
        private EditText tvMessage;
        private ImageView ivClear;
        private InputFilter[] filters = null;


        public Builder(Context context) {
            this.context = context;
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

        /**
         * getString returns plain text, so any styling in the resource is lost, whereas the
         * getText-based setters keep it.
         */
        public Builder setTitle(int title) {
            this.title = context.getString(title);
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Like setTitle(int), this keeps only the plain text of the resource.
         */
        public Builder setContent(int content) {
            this.content = context.getString(content);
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
            this.positiveEnableTextColor = textColor;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, int textColor, final OnClickInputListener listener) {
            this.positiveButtonText = text;
            this.positiveClickListener = listener;
            this.positiveEnableTextColor = textColor;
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

        public Builder setNegativeButton(CharSequence text,
                                         final OnClickInputListener listener) {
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
         * Replaces any earlier filter. It is applied to the field before the watcher and the
         * initial text.
         */
        public Builder setFilter(int maxLength) {
            this.filters = new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
            return this;
        }

        public HxAlertInputPasswordDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final HxAlertInputPasswordDialog dialog = new HxAlertInputPasswordDialog(context, R.style.HxActionDialog);
            View layout = inflater.inflate(R.layout.hx_dialog_input_pwd_alert, null);
            TextView tvTitle = layout.findViewById(R.id.tv_title);
            TextView tvContent = layout.findViewById(R.id.tv_content);
            tvMessage = layout.findViewById(R.id.edit_message);
            ivClear = layout.findViewById(R.id.iv_clear);

            if (filters != null) {
                tvMessage.setFilters(filters);
            }

            final TextView btnPositive = layout.findViewById(R.id.tv_positive);
            final TextView btnNegative = layout.findViewById(R.id.tv_cancel);
            // Emptying the field makes the watcher hide this icon and disable the positive button.
            ivClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvMessage.setText("");
                }
            });

            tvMessage.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Here spaces count as content, so a field holding only spaces enables the
                    // button. The clear icon shows for any non-empty text, with no option to turn
                    // it off.
                    if (s.toString().length() == 0) {
                        ivClear.setVisibility(View.GONE);
                        if (positiveDisEnableTextColor != -1) {
                            btnPositive.setTextColor(positiveDisEnableTextColor);
                        } else {
                            btnPositive.setTextColor(dialog.getContext().getColor(R.color.QuarteraryColor));
                        }
                        btnPositive.setEnabled(false);
                    } else {
                        ivClear.setVisibility(View.VISIBLE);
                        if (positiveEnableTextColor != -1) {
                            btnPositive.setTextColor(positiveEnableTextColor);
                        } else {
                            btnPositive.setTextColor(dialog.getContext().getColor(R.color.brand100));
                        }
                        btnPositive.setEnabled(true);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Because the watcher is already attached, a default value immediately enables the
            // button and shows the clear icon; it also takes focus.
            if (!TextUtils.isEmpty(messageDefault)) {
                tvMessage.setText(messageDefault);
                tvMessage.setFocusable(true);
                tvMessage.requestFocus();
            }

            if (!TextUtils.isEmpty(hint)) {
                tvMessage.setHint(hint);
            }

            // Runs after the initial text has gone through the watcher; an empty field still needs
            // the disabled state, since the watcher has not run for it.
            if (tvMessage.getText().length() == 0) {
                if (positiveDisEnableTextColor != -1) {
                    btnPositive.setTextColor(positiveDisEnableTextColor);
                } else {
                    btnPositive.setTextColor(dialog.getContext().getColor(R.color.QuarteraryColor));
                }
                btnPositive.setEnabled(false);
            }

            if (!TextUtils.isEmpty(positiveButtonText)) {
                btnPositive.setText(positiveButtonText);
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No empty check is needed, because the button is disabled whenever the
                        // field is empty. The listener runs before the dialog is dismissed, the
                        // opposite order to the negative button.
                        if (positiveClickListener != null) {
                            positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE, tvMessage.getText().toString());
                        }
                        dialog.dismiss();

                        // Nulling the context stops this builder from creating or showing again,
                        // since create() and show() both read it.
                        context = null;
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
                        // Dismisses first and then reports whatever the field holds, including
                        // empty text.
                        dialog.dismiss();
                        if (negativeClickListener != null) {
                            negativeClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE, tvMessage.getText().toString());
                        }
                        context = null;
                    }
                });
            } else {
                btnNegative.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
                // Made visible explicitly, so non-empty content shows whatever visibility the
                // layout starts with.
                tvContent.setVisibility(View.VISIBLE);
            } else {
                tvContent.setVisibility(View.GONE);
            }
            // With the default cancelable set to false, back presses do not close the dialog, so
            // only the buttons or dismiss() can.
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        public HxAlertInputPasswordDialog show() {
            // Stores the new dialog and replaces any earlier one, so dismiss() closes only the
            // latest.
            dialog = create();
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.width = DimenUtils.getScreenWidth(context);
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.show();
            return dialog;
        }

        /**
         * Needs an earlier show(): before that the field is null and this call throws
         * NullPointerException.
         */
        public void dismiss() {
            dialog.dismiss();
        }
    }

    /**
     * pwd is the field's full text at the moment of the click, and buttonId is
     * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE.
     */
    public interface OnClickInputListener {
        void onClick(DialogInterface dialog, int buttonId, String pwd);
    }

}
