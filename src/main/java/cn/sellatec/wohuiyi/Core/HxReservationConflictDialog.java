/*
 * Builds a dialog showing a meeting's theme, time and ID with a single OK button, through the
 * nested Builder. Setters only store values. create() inflates the layout, fills the texts with
 * the ID split into groups, and wires OK to dismiss the dialog and notify the positive listener.
 * show() wraps create() and Dialog.show(), so any exception yields null. Every setter must run
 * before create(), because values are copied into the views only there.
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

/**
 * 时间区间冲突提示
 */
public class HxReservationConflictDialog extends Dialog {
    public HxReservationConflictDialog(Context context) {
        super(context);
    }

    public HxReservationConflictDialog(Context context, int themeResId) {
        super(context, themeResId);
    }


    public static class Builder {
        private Context context;
        private TextView tv_ok;
        private TextView tv_meeting_theme;
        private TextView tv_meeting_time;
        private TextView tv_meeting_id;

        private DialogInterface.OnClickListener positiveClickListener;
        /**
         * cancelable feeds Dialog.setCancelable() and defaults to false, so the back key does not
         * close the dialog. isCancel separately decides whether OK dismisses it.
         */
        private boolean cancelable = false;
        private boolean isCancel = true;
        private int gravity = Gravity.CENTER;
        private CharSequence meetingTheme;
        private CharSequence meetingTime;
        private CharSequence meetingId;


        public Builder(Context context) {
            this.context = context;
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

        /**
         * Decides whether tapping OK closes the dialog; with the default true, it closes before
         * the listener runs.
         */
        public Builder setDialogCancel(boolean cancel) {
            isCancel = cancel;
            return this;
        }


        /**
         * Set whether the dialog is cancelable or not.  Default is
         * <var>false</var>.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }


        public HxReservationConflictDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final HxReservationConflictDialog dialog = new HxReservationConflictDialog(context, R.style.CodeExplainDialog);

            View layout = inflater.inflate(R.layout.hx_dialog_reservation_conflict, null);

            tv_ok = layout.findViewById(R.id.tv_ok);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (isCancel) {
                        dialog.dismiss();
                    }
                    if (positiveClickListener != null) {
                        positiveClickListener.onClick(dialog, BUTTON_POSITIVE);
                    }
                    // Clearing context here means this Builder can no longer run create(), which
                    // reads context to get the inflater.
                    context = null;
                }
            });
            tv_meeting_theme = layout.findViewById(R.id.tv_meeting_theme);
            tv_meeting_theme.setText(meetingTheme);
            tv_meeting_time = layout.findViewById(R.id.tv_meeting_time);
            tv_meeting_time.setText(meetingTime);
            tv_meeting_id = layout.findViewById(R.id.tv_meeting_id);
            // Groups the ID with spaces. Over eight characters becomes 3+3+rest, so "123456789"
            // shows as "123 456 789". Five to eight becomes 4+rest, so "12345678" shows as "1234
            // 5678". Four or fewer is shown as is. A null meetingId throws here.
            if (meetingId.length() > 8) {
                tv_meeting_id.setText(meetingId.toString().substring(0, 3) + " " + meetingId.toString().substring(3, 6) + " " + meetingId.toString().substring(6, meetingId.length()));
            } else if (meetingId.length() > 4) {
                tv_meeting_id.setText(meetingId.toString().substring(0, 4) + " " + meetingId.toString().substring(4, meetingId.length()));

            } else {
                tv_meeting_id.setText(meetingId);

            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * Exceptions from create() or show(), such as one from a null meeting ID, are printed and
         * turned into a null return.
         */
        public HxReservationConflictDialog show() {
            try {
                final HxReservationConflictDialog dialog = create();
                dialog.show();
                return dialog;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }


}
