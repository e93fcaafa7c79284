/*
 * Presents a bottom-anchored dialog with hour and minute wheels for picking a duration, and
 * reports the total in minutes to a listener. The builder holds the title, default time, maximum
 * and listener. show() creates the dialog, copies those values in with setBuilder() before show()
 * triggers onCreate(), then stretches the window to the display width. Each hour change rebuilds
 * the minute wheel so the total cannot pass the maximum. Confirm reports hour*60 + minute if it is
 * within the maximum, and both buttons dismiss.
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
import android.widget.TextView;

import cn.sellatec.wohuiyi.Core.datePicker.WheelView;
import cn.sellatec.wohuiyi.Core.datePicker.adapter.NumericTextWheelAdapter;
import cn.sellatec.wohuiyi.Core.datePicker.listener.OnItemSelectedListener;
import cn.sellatec.wohuiyi.R;

import java.util.ArrayList;
import java.util.List;

public class HxLimitTimeDialog extends Dialog implements View.OnClickListener {

    String title;
    private TextView tv_dialog_cancel;
    private TextView tv_dialog_sure;
    private TextView tv_dialog_title;
    private WheelView wl_hour;
    private WheelView wl_minute;

    /**
     * Wheel indexes equal their values because both lists start at 0, so these fields also serve
     * as the selected positions.
     */
    private int currentHour = 0;   // 默认 0 小时
    private int currentMinute = 30; // 默认 30 分钟
    private int maxMinutes = 999;   // 最大 999 分钟

    private OnTimeSelectListener onTimeSelectListener;

    /**
     * Window features and style are set here, before any content view, since requestWindowFeature
     * must precede setContentView.
     */
    private HxLimitTimeDialog(Context context, int theme) {
        super(context, theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Must run before the first show(), because onCreate() reads these fields. A dialog from
     * Builder.create() alone keeps the field defaults: no title, no listener, 0 h 30 min, and a
     * 999 maximum.
     */
    private void setBuilder(Builder builder) {
        this.onTimeSelectListener = builder.onTimeSelectListener;
        this.title = builder.title;
        this.currentHour = builder.defaultHour;
        this.currentMinute = builder.defaultMinute;
        this.maxMinutes = builder.maxMinutes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_limit_time);
        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        wl_hour = findViewById(R.id.wl_hour);
        wl_minute = findViewById(R.id.wl_minute);

        initWheelViews();

        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
        if (title != null) {
            tv_dialog_title.setText(title);
        }
    }

    /**
     * The minute list built here is replaced at once by updateMinuteRange(), which also clamps the
     * default minute.
     */
    private void initWheelViews() {
        // 设置小时选项 (0-16)
        List<String> hourList = new ArrayList<>();
        // The hour wheel always offers 0 to 16, whatever maxMinutes is; with the default 999, 16 h
        // is the last hour that still leaves room, at up to 39 minutes.
        for (int i = 0; i <= 16; i++) {
            hourList.add(String.valueOf(i));
        }
        NumericTextWheelAdapter hourAdapter = new NumericTextWheelAdapter(hourList);
        wl_hour.setAdapter(hourAdapter);
        wl_hour.setCurrentItem(currentHour);

        // 设置分钟选项 (0-59)
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minuteList.add(String.valueOf(i));
        }
        NumericTextWheelAdapter minuteAdapter = new NumericTextWheelAdapter(minuteList);
        wl_minute.setAdapter(minuteAdapter);
        wl_minute.setCurrentItem(currentMinute);

        // 设置滚轮选择监听
        wl_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currentHour = index;
                updateMinuteRange();
            }
        });

        wl_minute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                currentMinute = index;
            }
        });

        updateMinuteRange();

        // 设置滚轮样式
        wl_hour.setTextSize(15);
        wl_hour.setItemsVisibleCount(6);
        wl_hour.setAlphaGradient(true);
        wl_hour.setCyclic(false);
        wl_hour.setLineSpacingMultiplier(2.5f);
        wl_hour.isCenterLabel(true);

        wl_minute.setTextSize(15);
        wl_minute.setItemsVisibleCount(6);
        wl_minute.setAlphaGradient(true);
        wl_minute.setCyclic(false);
        wl_minute.setLineSpacingMultiplier(2.5f);
        wl_minute.isCenterLabel(true);
    }

    // 根据小时值动态更新分钟数可选范围，确保总时长不超过 maxMinutes
    private void updateMinuteRange() {
        // For example, maxMinutes 999 and hour 16 give 999 - 960 = 39, so minutes run from 0 to
        // 39; at hour 15 the bound is min(59, 99) = 59. If hour * 60 exceeds maxMinutes, the bound
        // is negative and the list is empty.
        int currentTotalMinutes = currentHour * 60;
        int maxSelectableMinute = Math.min(59, maxMinutes - currentTotalMinutes);

        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i <= maxSelectableMinute; i++) {
            minuteList.add(String.valueOf(i));
        }

        NumericTextWheelAdapter minuteAdapter = new NumericTextWheelAdapter(minuteList);
        wl_minute.setAdapter(minuteAdapter);

        // 如果当前选中的分钟超出了可选范围，自动调整到最大值
        if (currentMinute > maxSelectableMinute) {
            currentMinute = maxSelectableMinute;
        }
        wl_minute.setCurrentItem(currentMinute);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dialog_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_dialog_sure) {
            // For example, 2 h and 15 min give 135. The listener is skipped when the total exceeds
            // maxMinutes or no listener is set, and the dialog closes either way.
            int totalMinutes = currentHour * 60 + currentMinute;
            if (totalMinutes <= maxMinutes && onTimeSelectListener != null) {
                onTimeSelectListener.onTimeSelected(totalMinutes);
            }
            dismiss();
        }
    }

    public static abstract class OnTimeSelectListener {
        public abstract void onTimeSelected(int totalMinutes);
    }

    public static class Builder {
        Context context;
        /**
         * The default title is used unless setTitle is called; cancelable has no setter and stays
         * true.
         */
        String title = "设置限制时间";

        boolean cancelable = true;
        OnTimeSelectListener onTimeSelectListener;
        int defaultHour = 0;
        int defaultMinute = 30;
        int maxMinutes = 999;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Hour and minute are used directly as wheel indexes.
         */
        public Builder setDefaultTime(int hour, int minute) {
            this.defaultHour = hour;
            this.defaultMinute = minute;
            return this;
        }

        public Builder setMaxMinutes(int maxMinutes) {
            this.maxMinutes = maxMinutes;
            return this;
        }

        public Builder setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
            this.onTimeSelectListener = onTimeSelectListener;
            return this;
        }

        /**
         * Does not copy the builder's settings; use show() for a configured dialog.
         */
        public HxLimitTimeDialog create() {
            final HxLimitTimeDialog dialog = new HxLimitTimeDialog(context, R.style.HxActionDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public HxLimitTimeDialog show() {
            HxLimitTimeDialog dialog = create();
            dialog.setBuilder(this);
            dialog.show();
            // Width is set to the full display width after show(), keeping the bottom gravity set
            // in the constructor.
            Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            p.width = d.getWidth();
            dialog.getWindow().setAttributes(p);
            return dialog;
        }
    }
}
