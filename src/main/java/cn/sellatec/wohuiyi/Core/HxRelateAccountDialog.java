/*
 * Offers a dialog asking the user to bind an account, built and shown through the nested Builder.
 * The Builder collects a description, a force flag and a listener. create() inflates the layout
 * and wires a skip link and a bind button. show() creates the dialog, stores it in the Builder's
 * field, sizes the window width and turns off cancelling when forced. The click handlers close the
 * dialog through the Builder's own dismiss(), which acts on that stored field.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class HxRelateAccountDialog extends Dialog {
    public HxRelateAccountDialog(Context context) {
        super(context);
    }

    public HxRelateAccountDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        /**
         * Assigned only in show(); isShow() and dismiss() read it, so they do not reach a dialog
         * obtained from create() alone.
         */
        HxRelateAccountDialog dialog;
        private Context context;


        private String versionDes;
        private boolean isForce;
        private OnActionListener  onActionListener;


        public Builder(Context context) {
            this.context = context;
        }
 public Builder setOnActionLister(OnActionListener onActionListener){
            this.onActionListener = onActionListener;
            return this;
        }
        public Builder setVersionDes(String versionDes) {
            this.versionDes = versionDes;
            return this;
        }

        public Builder setIsForce(boolean flag) {
            this.isForce = flag;
            
            return this;
        }


        public HxRelateAccountDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final HxRelateAccountDialog dialog = new HxRelateAccountDialog(context, R.style.CodeExplainDialog);
            View                       layout = inflater.inflate(R.layout.hx_dialog_relate_account, null);
            ((TextView) layout.findViewById(R.id.tv_des)).setText(versionDes);
            layout.findViewById(R.id.tv_pass).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        // Skipping closes the dialog even when isForce is true.
                        dismiss();
                }
            });
            ((HxThemeButton) layout.findViewById(R.id.btn_bind)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A forced dialog stays open after a bind tap; the listener is called either
                    // way.
                    if (!isForce){
                        dismiss();
                    }
                    if(onActionListener!=null){
                        onActionListener.onBind();
                    }
                }
            });

            dialog.setContentView(layout);
            return dialog;
        }

        public HxRelateAccountDialog show() {
            try {
                dialog = create();
                dialog.show();
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                int screenWidth = DimenUtils.getScreenWidth(context);
                int maxWidth = DimenUtils.dp2px(context, 359);
                int width;
                // Caps the width at 359 dp on wide screens and otherwise leaves a 20 dp margin.
                // For example, if dp2px gives 1077 for 359 and the screen is 1080 px wide, the
                // width is 1077; on a 1000 px screen it is 1000 minus the pixels for 20 dp.
                if (screenWidth > maxWidth) {
                    width = maxWidth;
                } else {
                    width = screenWidth - DimenUtils.dp2px(context, 20);
                }
                lp.width = width;
                dialog.getWindow().setAttributes(lp);
                // With isForce set, neither the back key nor a touch outside closes the dialog.
                dialog.setCancelable(!isForce);
                dialog.setCanceledOnTouchOutside(!isForce);
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public boolean isShow() {
            return dialog != null && dialog.isShowing();
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public static abstract class OnActionListener {
            public abstract void onBind();
        }
    }
}
