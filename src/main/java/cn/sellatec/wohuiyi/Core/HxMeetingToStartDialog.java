/*
 * Builds a centered confirmation dialog for a meeting about to start. It shows the theme, time,
 * host and a space-grouped meeting ID, with cancel and positive buttons. Builder stores the texts
 * and options, create() inflates the layout and binds them, and show() runs create() and show()
 * and keeps the result in its dialog field. isShow() and dismiss() act only on that field.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

public class HxMeetingToStartDialog extends Dialog {


    public HxMeetingToStartDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    public HxMeetingToStartDialog(Context context) {
        super(context);
    }


    static public class Builder {
        private Context context;
        // 1.声明控件类的对象
        private TextView tv_cancel, tv_ok, tv_meeting_theme, tv_meeting_time, tv_meeting_host, tv_meeting_id;
        private CharSequence meetingTheme;
        private CharSequence meetingTime;
        private CharSequence meetingHost;
        private CharSequence meetingId;
        private DialogInterface.OnClickListener positiveClickListener;
        /**
         * Set only by show(). create() declares a local of the same name, so a dialog made through
         * create() alone is not tracked here.
         */
        HxMeetingToStartDialog dialog;
        /**
         * Defaults to false, so back presses do not close the dialog unless setCancelable(true)
         * was called.
         */
        private boolean cancelable = false;
        /**
         * When true, the positive button dismisses before calling the listener. When false, the
         * dialog stays open and closing is up to the listener.
         */
        private boolean isCancel = true;
        private int gravity = Gravity.CENTER;


        public Builder(Context context) {
            this.context = context;
        }


        public Builder setMeetingHost(CharSequence meetingHost) {
            this.meetingHost = meetingHost;
            return this;
        }

        public Builder setPositiveClickListener(DialogInterface.OnClickListener positiveClickListener) {
            this.positiveClickListener = positiveClickListener;
            return this;
        }

        public Builder setMeetingTheme(CharSequence meetingTheme) {
            this.meetingTheme = meetingTheme;
            return this;
        }

        public Builder setMeetingTime(CharSequence meetingTime) {
            this.meetingTime = meetingTime;
            return this;
        }

        public Builder setMeetingId(CharSequence meetingId) {
            this.meetingId = meetingId;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setDialogCancel(boolean cancel) {
            this.isCancel = cancel;
            return this;
        }


        public Builder setCancelable(boolean flag) {
            this.cancelable = flag;
            return this;
        }


        public HxMeetingToStartDialog create() {
            // 2. 设置属性
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 获取LayoutInflater对象
            // Local final so the click handlers below capture this exact instance.
            final HxMeetingToStartDialog dialog = new HxMeetingToStartDialog(context, R.style.CodeExplainDialog);
            View layout = inflater.inflate(R.layout.hx_dialog_meeting_to_start, null);// 使用LayoutInflater将自定义的布局转换为View对象
            // 3.将布局赋给tv_cancel等对象
            tv_cancel = layout.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            tv_ok = layout.findViewById(R.id.tv_positive);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isCancel) {
                        dialog.dismiss();
                    }
                    if (positiveClickListener != null) {
                        positiveClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                    context = null;
                }
            });
            tv_meeting_theme = layout.findViewById(R.id.tv_meeting_theme);
            tv_meeting_theme.setText(meetingTheme);
            tv_meeting_time = layout.findViewById(R.id.tv_meeting_time);
            tv_meeting_time.setText(meetingTime);
            tv_meeting_host = layout.findViewById(R.id.tv_meeting_host);
            // Host text is the localized prefix resource followed by meetingHost.
            tv_meeting_host.setText(context.getString(R.string.host_name) + meetingHost);
            tv_meeting_id = layout.findViewById(R.id.tv_meeting_id);
            // Groups the ID for reading. More than 8 characters splits 3+3+rest, so 123456789
            // becomes 123 456 789. From 5 to 8 characters splits 4+rest, so 12345678 becomes 1234
            // 5678. Four or fewer are shown unchanged.
            if (meetingId.length() > 8) {
                tv_meeting_id.setText(meetingId.toString().substring(0, 3) + " " + meetingId.toString().substring(3, 6) + " " + meetingId.toString().substring(6, meetingId.length()));
            } else if (meetingId.length() > 4) {
                tv_meeting_id.setText(meetingId.toString().substring(0, 4) + " " + meetingId.toString().substring(4, meetingId.length()));
            } else {
                tv_meeting_id.setText(meetingId);
            }

            dialog.setContentView(layout);// 4.Dialog使用了自定义的布局layout
            // Outside touches are not configured here, so only back-press cancellation follows the
            // builder flag.
            dialog.setCancelable(cancelable);
            return dialog;
        }


        /**
         * 弹出框显示
         */
        public boolean isShow() {
            // False when show() was never used or the tracked dialog has been dismissed.
            if (dialog != null && dialog.isShowing()) return true;
            return false;
        }

        /**
         * 弹出框取消
         */
        public void dismiss() {
            // Does nothing when no tracked dialog is showing, so it can be called repeatedly.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();

        }

        public HxMeetingToStartDialog show() {
            // Any exception thrown while building or showing is printed and null is returned, so
            // callers need a null check.
            try {
                dialog = create();
                dialog.show();
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
