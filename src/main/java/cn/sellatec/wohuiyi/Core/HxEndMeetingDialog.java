/*
 * Bottom dialog that tells the user a meeting has ended, or that they left the waiting room, and
 * closes itself after a five-second countdown. Builder collects the time, host, waiting-room and
 * cloud-record options. Builder.show() creates the dialog, copies those options in with
 * setBuilder, shows it, then stretches the window to the screen width. The layout is built in
 * onCreate during the first show, which is why the options are copied before show(). A main-looper
 * handler ticks once a second to update the button label and dismisses when the count runs out;
 * tapping the button stops it early.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.sellatec.wohuiyi.R;

import com.hx.hxutils.DimenUtils;

import java.lang.ref.WeakReference;

public class HxEndMeetingDialog extends Dialog {


    private TextView tv_dialog_cancel;
    private TextView tv_title;
    private TextView tv_dialog_time;
    private TextView tv_dialog_record;

    private String time;
    private boolean isFromWait = false;
    private boolean isHost = false;
    private boolean isDidCloudRecord = false;
    private OnActionLister onActionLister;

    /**
     * Seconds remaining; onCreate shows the starting value and the handler decrements it.
     */
    private int count = 5;
    private MyHandler handler = new MyHandler(Looper.getMainLooper(), this);

    private static class MyHandler extends Handler {
        /**
         * The weak reference lets the dialog be collected while a delayed message is still queued;
         * handleMessage then returns without doing anything.
         */
        private final WeakReference<HxEndMeetingDialog> mDialogRef;

        public MyHandler(Looper looper, HxEndMeetingDialog dialog) {
            super(looper);

            mDialogRef = new WeakReference<HxEndMeetingDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {

            HxEndMeetingDialog dialog = mDialogRef.get();
            if (dialog == null) {
                return;
            }

            // Starting at 5, the ticks at 1s to 4s show 4, 3, 2 and 1, and the tick at 5s finds
            // count 1, clears pending messages and dismisses, so the dialog stays up about five
            // seconds.
            if (dialog.count > 1) {
                dialog.count--;
                // Later labels are built from i_get_it plus "(Ns)", not from the i_know_5s format
                // used for the first label.
                dialog.tv_dialog_cancel.setText(dialog.getContext().getString(R.string.i_get_it) + "(" + dialog.count + "s)");
                dialog.handler.sendEmptyMessageDelayed(0, 1000);
            } else {
                dialog.handler.removeCallbacksAndMessages(null);
                dialog.dismiss();
            }

        }
    }


    /**
     * Private, so dialogs come only from Builder; requestWindowFeature has to run here because it
     * must precede the setContentView call in onCreate.
     */
    private HxEndMeetingDialog(Context context) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置窗口特征为 无title
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Must run before the first show(), because onCreate reads these fields while show() first
     * creates the content.
     */
    private void setBuilder(Builder builder) {
        this.onActionLister = builder.onActionLister;
        this.time = builder.time;
        this.isFromWait = builder.isFromWait;
        this.isHost = builder.isHost;
        this.isDidCloudRecord = builder.isDidCloudRecord;
    }


    @Override
    public void show() {
        //执行show方法
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //加载布局文件
        setContentView(R.layout.cm_dialog_end_meeting);
        tv_title = findViewById(R.id.tv_title);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_time = findViewById(R.id.tv_dialog_time);
        tv_dialog_record = findViewById(R.id.tv_dialog_record);

        // The waiting-room case replaces the time line with a fixed message and leaves the record
        // line as laid out; otherwise the record line appears only when cloud recording happened,
        // with host or attendee wording.
        if (isFromWait) {
            tv_dialog_time.setText(R.string.u_exit_waitingroom_m);
        } else {
            if (isDidCloudRecord) {
                tv_dialog_record.setVisibility(View.VISIBLE);
                if (isHost) {
                    tv_dialog_record.setText(R.string.end_meeting_with_record_s);
                } else {
                    tv_dialog_record.setText(R.string.acquire_record_link_s);
                }
            } else {
                tv_dialog_record.setVisibility(View.GONE);
            }

            tv_dialog_time.setText(time);
        }

        if (isHost) {
            tv_title.setText(R.string.meeting_ended);
        } else {
            tv_title.setText(R.string.host_ended_meeting);
        }

        // Formats the starting count of 5 into the label; the first tick is scheduled one second
        // later.
        tv_dialog_cancel.setText(getContext().getString(R.string.i_know_5s, count));
        handler.sendEmptyMessageDelayed(0, 1000);

        //点击后停止倒计时并关闭对话框
        tv_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the queue stops the countdown so a pending tick cannot change the label
                // or dismiss again.
                handler.removeCallbacksAndMessages(null);
                dismiss();
            }
        });

    }

    public static class Builder {

        String time;
        boolean isFromWait = false;
        boolean isHost = false;
        boolean isDidCloudRecord = false;
        OnActionLister onActionLister;
        Context context;
        /**
         * No setter changes this, so dialogs from this builder are always cancelable, while
         * create() turns off cancelling by an outside touch.
         */
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;

        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setIsFromWait(boolean isFromWait) {
            this.isFromWait = isFromWait;
            return this;
        }

        public Builder setDidCloudRecord(boolean isDidCloudRecord) {
            this.isDidCloudRecord = isDidCloudRecord;
            return this;
        }

        public Builder setIsHost(boolean isHost) {
            this.isHost = isHost;
            return this;
        }

        public Builder setOnActionLister(OnActionLister onActionLister) {
            this.onActionLister = onActionLister;
            return this;
        }


        /**
         * create() alone does not copy the builder's options, so a dialog from it shows default
         * values; show() does the copy.
         */
        public HxEndMeetingDialog create() {
            HxEndMeetingDialog dialog = new HxEndMeetingDialog(context);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        public HxEndMeetingDialog show() {
            HxEndMeetingDialog dialog = create();

            dialog.setBuilder(this);
            dialog.show();

            // Runs after show(): sets the window width to the display width and clears the decor
            // view's side padding so the sheet spans the full screen.
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = d.getWidth();    //宽度设置为屏幕宽度
            dialog.getWindow().getDecorView().setPadding(DimenUtils.dp2px(context, 0.0F), 0, DimenUtils.dp2px(context, 0.0F), 0);
            dialog.getWindow().setAttributes(p);     //设置生效

            return dialog;
        }


    }

    public static abstract class OnActionLister {
        /**
         * 选择click
         */
        public abstract void onActionSelected(int id);
    }


}
