/*
 * Builds and drives a non-cancelable download-progress dialog. The Builder collects a title, a
 * message, a starting progress value and a cancel listener. create() inflates the layout and
 * applies those values to a new dialog. The builder keeps references to that dialog and its
 * progress bar, so calling setProgress() or dismiss() afterwards acts on the most recently created
 * dialog. Tapping the cancel text calls the listener with BUTTON_NEGATIVE and then closes the
 * dialog.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class HxVersionDownloadProgressDialog extends Dialog {
    public HxVersionDownloadProgressDialog(Context context) {
        super(context);
    }
    public HxVersionDownloadProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        private String title;
        private int progress;
        private String message;
        /**
         * Null until create() runs, so dismiss() does nothing before then; each create() call
         * replaces it.
         */
        HxVersionDownloadProgressDialog exportDialog;
        /**
         * Stays null until create(), which is why setProgress() checks it before touching the bar.
         */
        private ProgressBar progressBar;
        private DialogInterface.OnClickListener onCancelClickListener;
        private TextView tvCancel;
        private TextView tvMessage;
        public Builder(Context context) {
            this.context = context;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        /**
         * Before create() the value is only stored, and create() applies it; after create() it
         * also moves the live bar. For example, setProgress(40) before create() opens the dialog
         * at 40.
         */
        public Builder setProgress(int progress) {
            this.progress = progress;
            if (progressBar!=null){
                progressBar.setProgress(progress);
            }
            return this;
        }
        public void dismiss() {
             if (exportDialog != null && exportDialog.isShowing()) {
            exportDialog.dismiss();
             }
        }
        public void setOnCancelClickListener(DialogInterface.OnClickListener onCancelClickListener) {
            this.onCancelClickListener = onCancelClickListener;
        }
        public HxVersionDownloadProgressDialog create() {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_version_lownload_progress, null);
            exportDialog = new HxVersionDownloadProgressDialog(context, R.style.CodeExplainDialog);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvMessage = view.findViewById(R.id.tv_message);
            tvCancel = view.findViewById(R.id.tv_cancel);
            progressBar=view.findViewById(R.id.progress_view);
            progressBar.setProgress(progress);
            tvTitle.setText(title);
            tvMessage.setText(message);
            // A final local copy is needed so the anonymous click listener can capture the dialog.
            final HxVersionDownloadProgressDialog dialog = exportDialog;
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onCancelClickListener != null) {
                        // The listener runs before the dialog is dismissed, with BUTTON_NEGATIVE
                        // as the which argument.
                        onCancelClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                    dialog.dismiss();
                }
            });

            exportDialog.setContentView(view);
            // With both flags off, neither the back key nor an outside touch closes the dialog;
            // only the cancel text or dismiss() can.
            exportDialog.setCancelable(false);
            exportDialog.setCanceledOnTouchOutside(false);
            return exportDialog;
        }
    }
}
