/*
 * Shows a dialog stating that the current version is the latest, with the version string inserted
 * into a localized message and a close icon. The builder creates the dialog; show() also sizes the
 * window, makes it cancelable, and stores the instance for isShow() and dismiss().
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

public class HxLatestVersionDialog extends Dialog {
    public HxLatestVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HxLatestVersionDialog(Context context) {
        super(context);
    }

    public static class Builder{
        private Context context;
        HxLatestVersionDialog dialog;
        private String version;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        /**
         * Builds without showing, sizing or storing the dialog; only show() sets the width and the
         * cancel behaviour.
         */
        public HxLatestVersionDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final HxLatestVersionDialog dialog = new HxLatestVersionDialog(context, R.style.CodeExplainDialog);
            // 获取布局
            View layout = inflater.inflate(R.layout.hx_dialog_latest_version, null);
           TextView tv_version_des = layout.findViewById(R.id.tv_version_des);
            tv_version_des.setText(context.getString(R.string.current_version_is_lastest,version));
            ImageView iv_close = layout.findViewById(R.id.iv_close);
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            return dialog;

        }

        /**
         * Replaces the stored dialog on each call; any failure prints the trace and returns null.
         */
        public HxLatestVersionDialog show() {
            try {
                dialog = create();
                dialog.show();
                WindowManager.LayoutParams attrs = new WindowManager.LayoutParams();
                attrs.copyFrom(dialog.getWindow().getAttributes());
                // Set after show(). A screen wider than 359dp is capped at 359dp; otherwise the
                // width is the screen width minus 20dp. For example, a 400dp screen gets 359dp and
                // a 320dp screen gets 300dp.
                attrs.width = DimenUtils.getScreenWidth(context)> DimenUtils.dp2px(context,359)?DimenUtils.dp2px(context,359):DimenUtils.getScreenWidth(context)-DimenUtils.dp2px(context,20);
                dialog.getWindow().setAttributes(attrs);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Only sees the dialog stored by show(), not one returned by create().
         */
        public boolean isShow(){
            return dialog != null && dialog.isShowing();
        }

        public void dismiss(){
            if(dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }
}
