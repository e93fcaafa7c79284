/*
 * Shows an app-update prompt. Builder holds the version description, a force flag and an
 * OnActionListener, and create() inflates hx_dialog_update_version and wires the detail link,
 * update button and close icon. show() displays the dialog, caps its width and applies the force
 * flag to cancelling. When isForce is true the close icon is hidden, back and outside taps do not
 * cancel, and the update button leaves the dialog open, so the user cannot leave it.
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

public class HxUpdateVersionDialog extends Dialog {

    public HxUpdateVersionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public HxUpdateVersionDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        /**
         * Assigned only in show(). The update button dismisses through this field via
         * Builder.this.dismiss(), while the close icon dismisses the dialog that create() built
         * locally.
         */
        HxUpdateVersionDialog dialog;
        private boolean isForce;
        private String versionDes;

        private OnActionListener onActionListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnActionLister(OnActionListener onActionListener) {
            this.onActionListener = onActionListener;
            return this;
        }

        public Builder setVersionDes(String versionDes) {
            this.versionDes = versionDes;
            return this;
        }

        public Builder setIsForce(boolean isForce) {
            this.isForce = isForce;
            return this;
        }

        //创建dialog对象
        public HxUpdateVersionDialog create() {
            // instantiate the dialog with the custom Theme
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final HxUpdateVersionDialog dialog = new HxUpdateVersionDialog(context, R.style.CodeExplainDialog);
            final View layout = inflater.inflate(R.layout.hx_dialog_update_version, null);

            TextView tvVersionDes = layout.findViewById(R.id.tv_version_des);
            TextView tvDetail = layout.findViewById(R.id.tv_show_detail);
            HxThemeButton btnUpdate = layout.findViewById(R.id.btn_update);
            ImageView ivClose = layout.findViewById(R.id.iv_close);

            tvVersionDes.setText(versionDes);

            //查看详情
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != onActionListener) {
                        onActionListener.onShowUpdateDetail();
                    }
                }
            });

            //立即升级
            btnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A non-forced update closes the dialog before notifying the listener; a
                    // forced one stays on screen while onUpdateNow() runs.
                    if (!isForce) {
                        Builder.this.dismiss();
                    }
                    if (null != onActionListener) {
                        onActionListener.onUpdateNow();
                    }
                }
            });

            //关闭
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            // Hiding the close icon is the only part of forcing done in create(). The cancel flags
            // are set in show(), so a dialog from create() alone can still be cancelled with back
            // or an outside tap.
            if (isForce) {
                ivClose.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            return dialog;
        }

        /**
         * 展示对话框
         *
         * @return 对话框实例
         */
        public HxUpdateVersionDialog show() {
            try {
                dialog = create();
                dialog.show();

                //控制宽度
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                layoutParams.copyFrom(dialog.getWindow().getAttributes());
                layoutParams.width = DimenUtils.getScreenWidth(context) > DimenUtils.dp2px(context, 359)
                        ? DimenUtils.dp2px(context, 359)
                        : DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 20);
                dialog.getWindow().setAttributes(layoutParams);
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

        /**
         * An abstract class rather than an interface, so every listener must implement both
         * callbacks. Setting a listener on the builder is optional, and both calls are skipped
         * when none is set.
         */
        public static abstract class OnActionListener {

            public abstract void onUpdateNow();

            public abstract void onShowUpdateDetail();

        }
    }

}
