/*
 * Builds a confirmation dialog from the hx_dialog_designation_host layout, with a user-name row, a
 * continue action and a cancel action. Builder setters record options. create() inflates the
 * layout, wires the click handlers and applies the stored name, enable state, gravity and
 * cancelable flag. show() calls create(), keeps the result and shows it. The builder keeps
 * references to the inflated views, so setUserName and setEnable called after create() update the
 * visible dialog directly.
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

public class HxDesignationHostDialog extends Dialog {

    public HxDesignationHostDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HxDesignationHostDialog(Context context) {
        super(context);
    }


    public static class Builder {

        private Context context;
        private HxDesignationHostDialog dialog;

        /**
         * Passed to Dialog.setCancelable in create(); it is false by default, so back-press does
         * not close the dialog unless this is set.
         */
        private boolean cancelable = false;
        /**
         * When true, continue dismisses the dialog before calling the positive listener; when
         * false the dialog stays open and the listener has to close it.
         */
        private boolean isCancel = true;
        private CharSequence userName;

        /**
         * Defaults to false, so continue does nothing until setEnable(true) is called.
         */
        private boolean isEnable;
        private LinearLayout ll_username;
        private TextView tv_username;
        private TextView tv_cancel;
        private TextView tv_continue;

        private int gravity = Gravity.CENTER;
        private DialogInterface.OnClickListener positiveClickListener;
        private DialogInterface.OnClickListener selectClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Stores the name for create() and, if the views already exist, updates the shown text at
         * once, so it works before or after create().
         */
        public Builder setUserName(CharSequence userName) {
            this.userName = userName;
            if (tv_username != null) {
                tv_username.setText(userName);
            }

            return this;
        }

        /**
         * Works before or after create() like setUserName; enabled gives a black100 name and Red
         * continue text, disabled gives TertiaryColor and brand50.
         */
        public Builder setEnable(boolean enable) {
            isEnable = enable;

            if (tv_username != null) {
                tv_username.setTextColor(context.getColor(isEnable ? R.color.black100 : R.color.TertiaryColor));
            }

            if (tv_continue != null) {
                tv_continue.setTextColor(context.getColor(isEnable ? R.color.Red : R.color.brand50));
            }

            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }


        public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
            this.positiveClickListener = listener;
            return this;
        }

        public Builder setOnSelectClickListener(DialogInterface.OnClickListener listener) {
            this.selectClickListener = listener;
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

        public HxDesignationHostDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // This local shadows the builder's dialog field; only show() stores the result, so
            // isShow and dismiss see only dialogs created through show().
            final HxDesignationHostDialog dialog = new HxDesignationHostDialog(context, R.style.CodeExplainDialog);
            View layout = inflater.inflate(R.layout.hx_dialog_designation_host, null);

            tv_continue = layout.findViewById(R.id.tv_continue);
            tv_continue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps while disabled are ignored entirely; neither dismiss nor the listener
                    // runs.
                    if (isEnable) {
                        if (isCancel) {
                            dialog.dismiss();
                        }
                        if (positiveClickListener != null) {
                            positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        }
                        // Once dismissed, the builder is single-use, because create() and setEnable()
                        // both read context.
                        if (isCancel) {
                            context = null;
                        }
                    }
                }
            });

            tv_cancel = layout.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Cancel calls no listener; it dismisses and drops the context, so a later
                    // show() on this builder fails inside create() and returns null.
                    context = null;
                }
            });

            ll_username = layout.findViewById(R.id.ll_username);
            ll_username.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectClickListener != null) {
                        // BUTTON_NEUTRAL marks the tap as coming from the name row rather than
                        // from continue.
                        selectClickListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
                    }
                }
            });

            tv_username = layout.findViewById(R.id.tv_username);
            tv_username.setText(userName);
            // These initial colours match setEnable, so an enable state set before create() is
            // shown correctly.
            tv_username.setTextColor(context.getColor(isEnable ? R.color.black100 : R.color.TertiaryColor));
            tv_continue.setTextColor(context.getColor(isEnable ? R.color.Red : R.color.brand50));

            dialog.setContentView(layout);
            if (dialog.getWindow() != null) {
                // Gravity is CENTER unless setGravity was called.
                dialog.getWindow().setGravity(gravity);
            }

            dialog.setCancelable(cancelable);

            return dialog;
        }

        /**
         * Any exception from create() or show() is printed and null is returned, so callers must
         * check the result.
         */
        public HxDesignationHostDialog show() {
            try {
                dialog = create();
                dialog.show();

                return dialog;

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        public boolean isShow() {
            if (dialog != null && dialog.isShowing()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Does nothing when no dialog was made through show() or when it is already hidden.
         */
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

}
