/*
 * Builds a two-choice dialog. Builder collects a title, content text, two option labels and four
 * listeners, and create() inflates hx_dialog_multiple_device and wires them into a new
 * HxTwoOptionsDialog. Empty texts hide their views, the close label and each option label dismiss
 * the dialog, and the two description icons report clicks without dismissing. show() is the call
 * that stores the dialog in the builder, which isShow() and dismiss() then read.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class HxTwoOptionsDialog extends Dialog {
    private final Context mContext;

    public HxTwoOptionsDialog(Context context) {
        // Every instance uses the CodeExplainDialog style; the builder has no way to pick another
        // theme.
        super(context, R.style.CodeExplainDialog);
        this.mContext = context;
    }



    public static class Builder {
        private Context context;
        private LayoutInflater inflater;
        /**
         * Set only by show(); create() works on its own local dialog. A dialog obtained by calling
         * create() directly is therefore not seen by isShow() or dismiss().
         */
        private HxTwoOptionsDialog dialog;
        private View layout;

        private CharSequence title;
        private CharSequence content;
        private CharSequence firstOptionTitle;
        private CharSequence secondOptionTitle;
        private DialogInterface.OnClickListener switchClickListener;
        private DialogInterface.OnClickListener addClickListener;
        private OnFirstDesIconListener onFirstDesIconListener;
        private OnSecondDesIconListener onSecondDesIconListener;

        /**
         * Defaults to true, so both description icons are shown and clickable unless
         * setShowDesIcon(false) is called.
         */
        private boolean isShowDes = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setShowDesIcon(boolean showDesIcon) {
            isShowDes = showDesIcon;
            return this;
        }

        public Builder setFirstOptionTitle(CharSequence firstOptionTitle) {
            this.firstOptionTitle = firstOptionTitle;
            return this;
        }

        public Builder setFirstOptionTitle(int resId) {
            this.firstOptionTitle = context.getText(resId);
            return this;
        }

        public Builder setSecondOptionTitle(CharSequence secondOptionTitle) {
            this.secondOptionTitle = secondOptionTitle;
            return this;
        }

        public Builder setSecondOptionTitle(int resId) {
            this.secondOptionTitle = context.getText(resId);
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setContent(int resId) {
            this.content = context.getText(resId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            title = context.getText(resId);
            return this;
        }

        /**
         * The first option's listener is kept in addClickListener and the second's in
         * switchClickListener. create() wires them to tv_first_option and tv_second_option
         * respectively.
         */
        public Builder setFirstClickListener(DialogInterface.OnClickListener listener) {
            this.addClickListener = listener;
            return this;
        }

        public Builder setFirstDesClickListener(OnFirstDesIconListener listener) {
            this.onFirstDesIconListener = listener;
            return this;
        }

        public Builder setSecondClickListener(DialogInterface.OnClickListener listener) {
            this.switchClickListener = listener;
            return this;
        }

        public Builder setSecondDesClickListener(OnSecondDesIconListener listener) {
            this.onSecondDesIconListener = listener;
            return this;
        }

        //创建dialog对象
        public HxTwoOptionsDialog create() {
            // instantiate the dialog with the custom Theme
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call builds a new dialog and layout, so the same builder can produce several
            // independent dialogs.
            final HxTwoOptionsDialog dialog = new HxTwoOptionsDialog(context);
            layout = inflater.inflate(R.layout.hx_dialog_multiple_device, null);
            TextView tvTitle = layout.findViewById(R.id.tv_title_dialog);
            // TextUtils.isEmpty treats null and zero-length text alike, so an unset title is
            // hidden with GONE rather than shown blank. The same rule applies to the content and
            // both option labels.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            TextView tvContent = layout.findViewById(R.id.text_content_dialog);
            if (!TextUtils.isEmpty(content)) {
                tvContent.setText(content);
            } else {
                tvContent.setVisibility(View.GONE);
            }

            TextView tvClose = layout.findViewById(R.id.tv_close);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView tvMore = layout.findViewById(R.id.tv_first_option);
            if (!TextUtils.isEmpty(firstOptionTitle)) {
                tvMore.setText(firstOptionTitle);
            } else {
                tvMore.setVisibility(View.GONE);
            }
            // The click listener is attached even when the label is hidden, but a GONE view
            // receives no taps. On a tap the dialog is dismissed before the listener runs, and -1,
            // the value of DialogInterface.BUTTON_POSITIVE, is passed as the which argument.
            tvMore.setOnClickListener(v -> {
                dialog.dismiss();
                if (addClickListener != null) {
                    addClickListener.onClick(dialog, -1);
                }
                context = null;
            });

            TextView tvSwitch = layout.findViewById(R.id.tv_second_option);
            if (!TextUtils.isEmpty(secondOptionTitle)) {
                tvSwitch.setText(secondOptionTitle);
            } else {
                tvSwitch.setVisibility(View.GONE);
            }

            // Same order as the first option: dismiss first, then call the listener with -1.
            tvSwitch.setOnClickListener(v -> {
                dialog.dismiss();
                if (switchClickListener != null) {
                    switchClickListener.onClick(dialog, -1);
                }
                context = null;
            });

            ImageView ivMore = layout.findViewById(R.id.iv_first_des);
            ImageView ivSwitch = layout.findViewById(R.id.iv_second_des);
            // Unlike the options, icon clicks leave the dialog open and hand the clicked ImageView
            // to the listener. The caller decides whether to dismiss through the DialogInterface
            // it receives.
            if (isShowDes) {
                ivMore.setOnClickListener(v -> {
                    if (onFirstDesIconListener != null) {
                        onFirstDesIconListener.onFirstDesIconClick(ivMore, dialog, -1);
                    }
                    context = null;
                });

                ivSwitch.setOnClickListener(v -> {
                    if (onSecondDesIconListener != null) {
                        onSecondDesIconListener.onSecondDesIconClick(ivSwitch, dialog, -1);
                    }
                    context = null;
                });
            } else {
                ivMore.setVisibility(View.GONE);
                ivSwitch.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 展示对话框
         *
         * @return 对话框实例
         */
        public HxTwoOptionsDialog show() {
            // Any exception thrown while creating or showing is printed and turned into a null
            // return, so callers must check the result before using it.
            try {
                dialog = create();
                dialog.show();
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Reflects only the dialog last created by show(). If show() ran twice, the earlier dialog
         * is no longer reachable here.
         */
        public boolean isShow() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Callbacks for the two description icons; create() passes -1 as position in both calls.
         */
        public interface OnFirstDesIconListener {
            public void onFirstDesIconClick(View view, DialogInterface dialog, int position);
        }

        public interface OnSecondDesIconListener {
            public void onSecondDesIconClick(View view, DialogInterface dialog, int position);
        }
    }

}
