/*
 * Shows a bottom-anchored, full-width dialog where the user turns wheels to pick a time between a
 * start and an end timestamp, then hands the chosen long to an OnSureClickListener. Builder
 * gathers the title, range, time zone and listener. Its show() creates the dialog and copies these
 * values in with setBuilder before calling show(), because showing a Dialog runs onCreate, which
 * reads them to fill the title and build the OrderWheelTime. The picked value lives in
 * currentTime, and the sure button reports it before dismissing.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Core.datePicker.OrderWheelTime;
import cn.sellatec.wohuiyi.Core.datePicker.WheelView;
import cn.sellatec.wohuiyi.Core.datePicker.listener.ISelectTimeCallback;
import cn.sellatec.wohuiyi.R;

public class HxOrderDateDialog extends Dialog implements View.OnClickListener {


    String title;


    private OnSureClickListener onTimeChangeListener;
    private TextView tv_dialog_title;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_sure;
    private WheelView wl_year_mouth_day;
    private WheelView wl_hour;
    private WheelView wl_minite;

    private OrderWheelTime wheelTime;
    /**
     * Value reported on confirm. It is replaced by wheelTime.getTime() on every wheel change, so
     * confirming without scrolling reports beginTimestamp.
     */
    private long currentTime;
    /**
     * Range bounds and zone are copied from the Builder. They stay 0 and null when the dialog is
     * made with create() alone, since only Builder.show() calls setBuilder.
     */
    long beginTimestamp;
    long endTimestamp;
    String timeZone;

    private HxOrderDateDialog(Context context, int themeResId) {
        super(context, themeResId);

        // Window features must be requested before any content is set, so this runs here rather
        // than in onCreate. The transparent background, dimming, animation and bottom gravity
        // shape the sheet.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog); // 添加动画
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 获取build对象的参数
     */
    private void setBuilder(Builder builder) {
        onTimeChangeListener = builder.onTimeChangeListener;
        title=builder.title;
        beginTimestamp=builder.beginTimestamp;
        endTimestamp=builder.endTimestamp;
        timeZone=builder.timeZone;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_order_date);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        wl_year_mouth_day = findViewById(R.id.wl_year_mouth_day);
        wl_hour = findViewById(R.id.wl_hour);
        wl_minite = findViewById(R.id.wl_minite);

        View timepickerview = findViewById(R.id.timepicker);
        // The timepicker view is cast to LinearLayout, so the layout must declare it as one or
        // this throws ClassCastException.
        initWheelTime((LinearLayout) timepickerview);

        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
        tv_dialog_title.setText(title);
    }

    private void initWheelTime(LinearLayout timepickerview) {
        wheelTime = new OrderWheelTime(timepickerview,timeZone,getContext());
        wheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
            @Override
            public void onTimeSelectChanged() {
                currentTime = wheelTime.getTime();
            }
        });
        // 时间默认值
        currentTime=beginTimestamp;
        // currentTime is seeded with beginTimestamp just above, so a confirm before any scroll
        // still has a value. setPicker then limits the wheels to beginTimestamp through
        // endTimestamp.
        wheelTime.setPicker(beginTimestamp,endTimestamp);

        // Display tuning: six rows visible, faded edges, no wrap from the last item back to the
        // first, wider row spacing and centered labels.
        wheelTime.setItemsVisible(6);
        wheelTime.setAlphaGradient(true);
        wheelTime.setCyclic(false);
        wheelTime.setLineSpacingMultiplier(2.5f);
        wheelTime.isCenterLabel(true);
    }

    // 添加侦听方法：选择完点击某button后，自定义button的行为
    public static abstract class OnSureClickListener {
        public abstract void onTimeSure(long time);
    }

    @Override
    public void onClick(View v) {
        // Cancel dismisses without notifying anyone. Sure calls the listener, if one was set, with
        // currentTime and then dismisses.
        if (v.getId() == R.id.tv_dialog_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_sure) {
            if (onTimeChangeListener != null) {
                onTimeChangeListener.onTimeSure(currentTime);
            }
            dismiss();
        }
    }

    /**
     * 构造类
     */
    public static class Builder {
        String title;
        Context context;
        boolean cancelable = true;
        OnSureClickListener onTimeChangeListener;
        long beginTimestamp;
        long endTimestamp;
        String timeZone;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }
        public Builder setStartTime(long time) {
            beginTimestamp = time;
            return this;
        }
        public Builder setEndTime(long time) {
            endTimestamp = time;
            return this;
        }
        public Builder setTimeZone(String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public Builder setOnTimeChangeListener(OnSureClickListener listener) {
            onTimeChangeListener = listener;
            return this;
        }

        public HxOrderDateDialog create() {
            // cancelable is always true here because Builder has no setter for it, and a touch
            // outside also cancels without calling the listener.
            HxOrderDateDialog dialog = new HxOrderDateDialog(context, R.style.HxActionDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public HxOrderDateDialog show() {
            HxOrderDateDialog dialog = create();
            // setBuilder must come before dialog.show(), which triggers onCreate the first time
            // and reads the copied fields.
            dialog.setBuilder(this);
            dialog.show();

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            Display d = wm.getDefaultDisplay(); // 为获取屏幕宽、高
            android.view.WindowManager.LayoutParams p = dialog.getWindow()
                    .getAttributes(); // 获取对话框当前的参数值
            // After showing, the window width is set to the default display's width so the sheet
            // spans the screen.
            p.width = d.getWidth();
            dialog.getWindow().setAttributes(p);

            return dialog;
        }

    }
}
