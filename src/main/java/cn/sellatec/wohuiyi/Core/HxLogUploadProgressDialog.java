/*
 * Builds a centered, non-cancelable progress dialog whose Builder keeps references to the inflated
 * views, so later calls update the live dialog. Setters called before create() only store values,
 * which create() then applies. setProgress, setProgressContent and setProgressFinishContent called
 * afterwards also write straight to the views. At progress 100 or more, the running state switches
 * to a finished state on the current activity's UI thread. Cancel dismisses after calling its
 * listener, while finish only notifies its listener.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sellatec.wohuiyi.HxAllActivityManager;
import cn.sellatec.wohuiyi.R;

public class HxLogUploadProgressDialog extends Dialog {


    /**
     * Plain constructor with the default window. create() uses the themed constructor below, which
     * hides the title, makes the background transparent, dims behind and centers.
     */
    public HxLogUploadProgressDialog(Context context) {
        super(context);
    }


    public HxLogUploadProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置对话框背景为透明
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String finishMessage;
        private String progressContent;
        private String progressFinishContent;
        private String finishText;
        private DialogInterface.OnClickListener onCancelClickListener;
        private DialogInterface.OnClickListener onFinishClickListener;
        /**
         * These view references stay null until create() runs. The setters test them to decide
         * whether a live update is possible.
         */
        private ProgressBar progressBar;
        private int progress;
        private TextView tvMessage;
        private TextView tvProgressContent;
        private TextView tvCancel;
        private TextView tvFinish;
        private View middleDivider;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String msg) {
            this.message = msg;
            return this;
        }

        public Builder setFinishMessage(String msg) {
            this.finishMessage = msg;
            return this;
        }

        public Builder setProgressContent(String msg) {
            this.progressContent = msg;
            if (tvProgressContent != null) {
                tvProgressContent.setText(msg);
            }
            return this;
        }

        /**
         * Kept for the finished state, but once the dialog exists it is also written at once into
         * the progress text, replacing the running content.
         */
        public Builder setProgressFinishContent(String msg) {
            this.progressFinishContent = msg;
            if (tvProgressContent != null) {

                tvProgressContent.setText(msg);
            }
            return this;
        }

        public String getProgressFinishContent() {
            return this.progressFinishContent;
        }

        public Builder setFinishBtnText(String finishText) {
            this.finishText = finishText;
            return this;
        }


        /**
         * 设置进度
         */
        public Builder setProgress(int progress) {
            // Stored so that a later create() starts the bar at this value.
            this.progress = progress;
            if (progressBar != null) {
                progressBar.setProgress(progress);
                // 99 only moves the bar, while 100 or above also switches to the finished state.
                // Each qualifying call posts the switch again, which reapplies the same texts.
                if (progress >= 100) {
                    HxAllActivityManager.getInstance().getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Finished state: cancel reads close, the finish message and finish
                            // content replace the running text, and the divider and finish button
                            // become visible.
                            tvCancel.setText(context.getString(R.string.close));
                            tvMessage.setText(finishMessage);
                            tvProgressContent.setText(progressFinishContent);
                            middleDivider.setVisibility(View.VISIBLE);
                            tvFinish.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
            return this;
        }

        /**
         * 取消点击事件
         */
        public void setOnCancelClickListener(DialogInterface.OnClickListener listener) {
            // Returns void, unlike most setters, so it cannot be chained. The handler in create()
            // reads this field at click time, so it may be set before or after create().
            this.onCancelClickListener = listener;
        }

        /**
         * 完成点击事件
         */
        public void setOnFinishClickListener(DialogInterface.OnClickListener listener) {
            this.onFinishClickListener = listener;
        }


        /**
         * create Dialog
         */
        public HxLogUploadProgressDialog create() {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with no parent. The view only joins a window when setContentView attaches
            // it below.
            View layout = inflater.inflate(R.layout.dialog_progress, null);
            // Final so that both click handlers capture this instance and pass it to the
            // listeners.
            final HxLogUploadProgressDialog exportDialog = new HxLogUploadProgressDialog(context, R.style.HxActionDialog);

            TextView tvTitle = (TextView) layout.findViewById(R.id.tv_title);
            tvMessage = (TextView) layout.findViewById(R.id.tv_message);
            tvProgressContent = (TextView) layout.findViewById(R.id.tv_progress_content);
            tvCancel = layout.findViewById(R.id.tv_cancel);
            tvFinish = layout.findViewById(R.id.tv_finish);
            middleDivider = layout.findViewById(R.id.middle_divider);
            progressBar = (ProgressBar) layout.findViewById(R.id.progress_view);
            progressBar.setProgress(progress);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onCancelClickListener != null) {
                        // which is passed as 0. The listener runs before dismiss, so the dialog is
                        // still showing while it runs.
                        onCancelClickListener.onClick(exportDialog, 0);
                    }
                    exportDialog.dismiss();
                }
            });
            tvFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finish does not dismiss, so closing is left to the listener or to the cancel
                    // button.
                    if (onFinishClickListener != null) {
                        onFinishClickListener.onClick(exportDialog, 0);
                    }
                }
            });

            tvTitle.setText(title);
            tvMessage.setText(message);
            tvProgressContent.setText(progressContent);
            tvFinish.setText(finishText);
            exportDialog.setContentView(layout);
            // Neither back presses nor outside touches close it, which leaves the cancel (later
            // close) button as the built-in way out.
            exportDialog.setCancelable(false);
            exportDialog.setCanceledOnTouchOutside(false);
            return exportDialog;
        }
    }
}
