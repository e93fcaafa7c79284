/*
 * Builds a modal option dialog from hx_dialog_option with an optional title, message and up to two
 * buttons. Builder setters store texts and listeners. create() inflates the layout, hides the
 * title or message when empty, and wires each non-empty left or right button to dismiss the dialog
 * before calling its listener; it hides the center line when either button is absent. show() runs
 * create() and Dialog.show() together and returns null if either throws, and refreshLayout()
 * re-applies stored texts to the layout create() built, so it needs create() first.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class HxOptionDialog extends Dialog {

    private final Context mContext;

    public HxOptionDialog(Context context) {
        // Every dialog this class creates uses the CodeExplainDialog style.
        super(context, R.style.CodeExplainDialog);
        this.mContext = context;
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private CharSequence content;
        private CharSequence topButtonText;
        private CharSequence leftButtonText;
        private CharSequence midButtonText;
        private CharSequence rightButtonText;
        private CharSequence bottomText;
        private CharSequence title;
        private DialogInterface.OnClickListener topClickListener;

        private DialogInterface.OnClickListener midClickListener;
        private DialogInterface.OnClickListener rightClickListener;
        private DialogInterface.OnClickListener leftClickListener;
        private DialogInterface.OnClickListener bottomClickListener;
        private LayoutInflater inflater;
        private TextView topBtn;
        private TextView leftBtn;
        private TextView midBtn;
        private TextView righBtn;
        private TextView bottomBtn;
        private View centerLine;
        /**
         * Root view inflated by create(). refreshLayout() reads it, so it is null until create()
         * has run.
         */
        private View layout_2;
        /**
         * Set by the isRed overloads of setRightButton and setBottomButton; whichever of them is
         * called last sets the value.
         */
        private boolean isRed = false;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the Dialog message from String
         *
         * @param content
         * @return
         */
        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        /**
         * Set the Dialog message from resource
         *
         * @param
         * @return
         */
        public Builder setContent(int content) {
            // Resolves the string resource right away through the builder's context, so this needs
            // a non-null context.
            this.content = context.getText(content);
            return this;
        }

        /**
         * Set the Dialog title from String
         *
         * @param title
         * @return
         */

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog title from resource
         *
         * @param title
         * @return
         */
        public Builder setTitle(int title) {
            this.title = context.getText(title);
            return this;
        }


        /**
         * Set the left button text and, optionally, its listener
         *
         * @param leftButtonText
         * @return
         */
        public Builder setLeftButton(int leftButtonText) {
            // leftBtn is bound only inside create(). Before that the text is just stored and
            // create() applies it; afterwards the shown button is updated as well.
            this.leftButtonText = context.getText(leftButtonText);
            if (leftBtn != null) {
                leftBtn.setText(this.leftButtonText);
            }
            return this;
        }

        public Builder setLeftButton(CharSequence leftButtonText) {
            this.leftButtonText = leftButtonText;
            if (leftBtn != null) {
                leftBtn.setText(this.leftButtonText);
            }
            return this;
        }

        /**
         * The listener is called after the dialog is dismissed, with BUTTON_POSITIVE as the which
         * argument.
         */
        public Builder setLeftButton(int leftButtonText, DialogInterface.OnClickListener listener) {
            this.leftButtonText = context.getText(leftButtonText);
            if (leftBtn != null) {
                leftBtn.setText(this.leftButtonText);
            }
            this.leftClickListener = listener;
            return this;
        }

        public Builder setLeftButton(CharSequence leftButtonText, DialogInterface.OnClickListener listener) {
            this.leftButtonText = leftButtonText;
            if (leftBtn != null) {
                leftBtn.setText(this.leftButtonText);
            }
            this.leftClickListener = listener;
            return this;
        }


        /**
         * Set the right button text and, optionally, its listener
         *
         * @param rightButtonText
         * @return
         */
        public Builder setRightButton(int rightButtonText) {
            // Same pattern as the left button: the text is always stored and is pushed to righBtn
            // only once create() has bound it.
            this.rightButtonText = context.getText(rightButtonText);
            if (righBtn != null) {
                righBtn.setText(this.rightButtonText);
            }
            return this;
        }

        public Builder setRightButton(CharSequence rightButtonText) {
            this.rightButtonText = rightButtonText;
            if (righBtn != null) {
                righBtn.setText(this.rightButtonText);
            }
            return this;
        }

        public Builder setRightButton(int rightButtonText, DialogInterface.OnClickListener listener) {
            this.rightButtonText = context.getText(rightButtonText);
            if (righBtn != null) {
                righBtn.setText(this.rightButtonText);
            }
            this.rightClickListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence rightButtonText, DialogInterface.OnClickListener listener) {
            this.rightButtonText = rightButtonText;
            if (righBtn != null) {
                righBtn.setText(this.rightButtonText);
            }
            this.rightClickListener = listener;
            return this;
        }

        public Builder setRightButton(int rightButtonText, boolean isRed, DialogInterface.OnClickListener listener) {
            this.rightButtonText = context.getText(rightButtonText);
            if (righBtn != null) {
                righBtn.setText(this.rightButtonText);
            }
            this.rightClickListener = listener;
            this.isRed = isRed;
            return this;
        }

        /**
         * Stores the text, the listener and the shared isRed flag; the shown view is updated only
         * if bottomBtn is already bound.
         */
        public Builder setBottomButton(CharSequence text, boolean isRed, DialogInterface.OnClickListener listener) {
            this.bottomText = text;
            if (bottomBtn != null) {
                bottomBtn.setText(bottomText);
            }
            this.bottomClickListener = listener;
            this.isRed = isRed;
            return this;
        }

        public Builder setTopButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.topButtonText = text;
            if (topBtn != null) {
                topBtn.setText(topButtonText);
            }
            this.topClickListener = listener;
            return this;
        }

        public Builder setMidButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.midButtonText = text;
            if (midBtn != null) {
                midBtn.setText(midButtonText);
            }
            this.midClickListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */

        public HxOptionDialog create() {
            // Each call inflates a fresh layout and dialog and rebinds the builder's view fields,
            // so later setters update the most recently created dialog.
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final HxOptionDialog dialog = new HxOptionDialog(context);
            layout_2 = inflater.inflate(R.layout.hx_dialog_option, null);
            TextView tvTitle = layout_2.findViewById(R.id.tv_title_dialog);
            // TextUtils.isEmpty treats null and zero-length alike, so an unset title hides the
            // title view.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            TextView textContentDialog = layout_2.findViewById(R.id.text_content_dialog);
            if (!TextUtils.isEmpty(content)) {
                textContentDialog.setText(content);
            } else {
                textContentDialog.setVisibility(View.GONE);
            }

            centerLine = layout_2.findViewById(R.id.center_line);

            // When the text is empty, the button and the center line are hidden, and a listener
            // given without text is never attached.
            leftBtn = layout_2.findViewById(R.id.tv_left_dialog);
            if (!TextUtils.isEmpty(leftButtonText)) {
                leftBtn.setText(leftButtonText);
                // Both buttons dismiss first and report BUTTON_POSITIVE, so a shared listener
                // cannot tell them apart by the which argument. After the listener runs, the
                // builder's context is cleared, so this builder should not be used for create() or
                // the resource-id setters after a click.
                leftBtn.setOnClickListener(view -> {
                    dialog.dismiss();
                    if (leftClickListener != null) {
                        leftClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                    context = null;
                });
            } else {
                leftBtn.setVisibility(View.GONE);
                centerLine.setVisibility(View.GONE);
            }

            righBtn = layout_2.findViewById(R.id.tv_right_dialog);
            if (!TextUtils.isEmpty(rightButtonText)) {
                righBtn.setText(rightButtonText);
                righBtn.setOnClickListener(view -> {
                    dialog.dismiss();
                    if (rightClickListener != null) {
                        rightClickListener.onClick(dialog,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                    context = null;
                });
            } else {
                righBtn.setVisibility(View.GONE);
                // The divider between the buttons goes away when either button is hidden.
                centerLine.setVisibility(View.GONE);
            }
            // The same layout_2 view stays in the builder for refreshLayout().
            dialog.setContentView(layout_2);
            return dialog;
        }

        /**
         * Call only after create(). It sets texts from the stored fields and hides views whose
         * text is empty. It never makes a hidden view visible again and leaves listeners and the
         * center line as they are.
         */
        public void refreshLayout() {
            TextView tvTitle = layout_2.findViewById(R.id.tv_title_dialog);
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            TextView textContentDialog = layout_2.findViewById(R.id.text_content_dialog);
            if (!TextUtils.isEmpty(content)) {
                textContentDialog.setText(content);
            } else {
                textContentDialog.setVisibility(View.GONE);
            }

            leftBtn = layout_2.findViewById(R.id.tv_left_dialog);
            if (!TextUtils.isEmpty(leftButtonText)) {
                leftBtn.setText(leftButtonText);
            } else {
                leftBtn.setVisibility(View.GONE);
            }

            righBtn = layout_2.findViewById(R.id.tv_right_dialog);
            if (!TextUtils.isEmpty(rightButtonText)) {
                righBtn.setText(rightButtonText);
            } else {
                righBtn.setVisibility(View.GONE);
            }
        }

        /**
         * Any exception from create() or Dialog.show() is printed and null is returned, so callers
         * must check the result before using it.
         */
        public HxOptionDialog show() {
            try {
                HxOptionDialog dialog = create();
                dialog.show();
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
