/*
 * Shows a dialog with a user name row, a continue button and a cancel button, where continue works
 * only while the enabled flag is set. Builder setters store options, and setUserName and setEnable
 * also update the views directly once create() has inflated them. create() inflates the layout,
 * wires the three click handlers and applies the name and colors. show() runs create() and keeps
 * the result so isShow() and dismiss() can reach it.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class HxWhiteboardLimitDialog extends Dialog {
    public HxWhiteboardLimitDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HxWhiteboardLimitDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private TextView tv_username;
        private Context context;
        private CharSequence userName;
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener selectClickListener;
        private TextView tv_cancel;
        private TextView tv_continue;
        private LinearLayout ll_username;
        private HxWhiteboardLimitDialog dialog;

        /**
         * When true, a continue click dismisses the dialog before calling the positive listener;
         * when false the dialog stays up and only the listener runs.
         */
        private boolean isCancel = true;//默认点击按钮后消失
        /**
         * Passed to Dialog.setCancelable in create(), so by default the back key does not close
         * the dialog.
         */
        private boolean cancelable = false;
        private int gravity = Gravity.CENTER;
        /**
         * Starts false, so until setEnable(true) the continue button ignores clicks and shows the
         * dimmed colors.
         */
        private boolean isEnable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setUserName(CharSequence userName) {
            this.userName = userName;
            if (tv_username != null)
                tv_username.setText(userName);
            return this;
        }

        /**
         * Example: setEnable(true) after create() turns the name to black100 and continue to
         * brand100 at once; before create() only the flag is stored and create() applies the same
         * colors.
         */
        public Builder setEnable(boolean enable) {
            isEnable = enable;
            if (tv_username != null)
                tv_username.setTextColor(context.getColor(isEnable ? R.color.black100 : R.color.TertiaryColor));
            if (tv_continue != null)
                tv_continue.setTextColor(context.getColor(isEnable ? R.color.brand100 : R.color.brand50));
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        public Builder setPositiveButton(DialogInterface.OnClickListener positiveClickListener) {
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        public Builder setOnSelectClickListener(DialogInterface.OnClickListener selectClickListener) {
            this.selectClickListener = selectClickListener;
            return this;
        }

        public Builder setDialogCancel(boolean cancel) {
            this.isCancel = cancel;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Each call inflates a new view tree and overwrites the builder's view fields, so live
         * updates reach only the latest dialog. The click handlers capture this call's local
         * dialog, and the result is not stored in the dialog field; only show() stores it.
         */
        public HxWhiteboardLimitDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 实例化一个自定义样式的Dialog
            HxWhiteboardLimitDialog dialog = new HxWhiteboardLimitDialog(context, R.style.CodeExplainDialog);
            View layout = inflater.inflate(R.layout.hx_dialog_whiteboard_limit, null);
            tv_continue = (TextView) layout.findViewById(R.id.tv_continue);
            tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While disabled a click does nothing: no dismiss and no listener call.
                    if (isEnable) {
                        if (isCancel) {
                            dialog.dismiss();
                        }

                        // The listener gets BUTTON_POSITIVE after the dismiss, so with isCancel
                        // true the dialog is already closing when it runs.
                        if (positiveClickListener != null) {
                            positiveClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                        // Once dismissed, the builder is single-use, because create() and setEnable()
                        // both read context; a dialog left up keeps it.
                        if (isCancel) {
                            context = null;
                        }
                    }
                }
            });

            tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel always dismisses, ignoring isCancel and isEnable, and calls no
                    // listener.
                    dialog.dismiss();
                    context = null;
                }
            });

            ll_username = (LinearLayout) layout.findViewById(R.id.ll_username);
            ll_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the name row leaves the dialog open and reports BUTTON_NEUTRAL to
                    // the select listener, if one is set.
                    if (selectClickListener != null) {
                        selectClickListener.onClick(dialog,
                                DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });

            tv_username = (TextView) layout.findViewById(R.id.tv_username);
            tv_username.setText(userName);
            tv_username.setTextColor(context.getColor(isEnable ? R.color.black100 : R.color.TertiaryColor));
            tv_continue.setTextColor(context.getColor(isEnable ? R.color.brand100 : R.color.brand50));

            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Exceptions are printed and turned into a null return; if create() throws, the dialog
         * field keeps its earlier value, and if show() throws, the field already holds the new
         * dialog.
         */
        public HxWhiteboardLimitDialog show() {
            try {
                dialog = create();
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            return dialog;
        }

        public boolean isShow() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}
