/*
 * Shows a bottom-anchored dialog for choosing a time filter: all, the last seven days, the last
 * three months, the last year, or a custom start and end date picked on a date wheel. A Builder
 * collects the finish listener, the initial range and the filter type. Its show() copies them into
 * the dialog with setBuilder before calling Dialog.show(), so onCreate, which runs during that
 * first show, sees them. Taps on the option views change currentTimeFilterType and the two
 * timestamps, while currentFilterTimeStatus decides whether wheel changes write the start, the end
 * or neither. On confirm the range is put in order and handed to OnFinishClickListener together
 * with the chosen type.
 */
package cn.sellatec.wohuiyi.Core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.TimeFilterType;
import cn.sellatec.wohuiyi.Core.datePicker.HistoryWheelTime;
import cn.sellatec.wohuiyi.Core.datePicker.WheelView;
import cn.sellatec.wohuiyi.Core.datePicker.listener.ISelectTimeCallback;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HxHistoryFilterDialog extends Dialog implements View.OnClickListener {

    private TextView tv_dialog_cancel;
    private TextView tv_dialog_sure;
    private TextView tv_dialog_title;

    private TextView tv_all;
    private TextView tv_seven_days;
    private TextView tv_three_months;
    private TextView tv_a_year;
    private TextView tv_custom;

    private TextView tv_start_time;
    private TextView tv_end_time;

    private WheelView year;
    private WheelView month;
    private WheelView day;

    /**
     * Holds the five filter option views in a fixed order, so every option click can first reset
     * all of them to the unselected border and then highlight just the one that was tapped.
     */
    private List<TextView> viewList = new ArrayList<>();
    private LinearLayout ll_filter_time;

    private RelativeLayout rl_time_picker;
    private HistoryWheelTime wheelTime;

    private OnActionLister onActionLister;
    private OnFinishClickListener onFinishClickListener;
    //开始查询时间戳，默认当前时间戳
    private long startTimeStamp = System.currentTimeMillis();
    //结束查询时间戳，默认当前时间戳
    private long endTimeStamp = System.currentTimeMillis();
    //当前筛选时间状态 0:开始时间(默认)，1:结束时间
    private int currentFilterTimeStatus = 0;
    /**
     * Acts as the guard that makes a second tap on the already selected option do nothing. It is
     * also the type reported to the finish listener on confirm.
     */
    private TimeFilterType currentTimeFilterType = TimeFilterType.ALL;

    /**
     * Called by Builder.show() after create() and before show(). A dialog obtained from create()
     * alone keeps the field defaults: no listener, both timestamps at construction time, and type
     * ALL.
     */
    private void setBuilder(Builder builder) {
        this.onActionLister = builder.onActionLister;
        this.onFinishClickListener = builder.onFinishClickListener;
        this.startTimeStamp = builder.startTime;
        this.endTimeStamp = builder.endTime;
        this.currentTimeFilterType = builder.currentTimeFilterType;
    }

    /**
     * Window setup happens here rather than in onCreate because requestWindowFeature must be
     * called before any content view is set. The transparent background, dim flag, animation style
     * and bottom gravity make the dialog slide up as a sheet over a dimmed screen.
     */
    private HxHistoryFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setWindowAnimations(R.style.AnimationDialog);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void show() {
        super.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_dialog_history_filter);

        tv_dialog_cancel = findViewById(R.id.tv_dialog_cancel);
        tv_dialog_sure = findViewById(R.id.tv_dialog_sure);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        ll_filter_time = findViewById(R.id.ll_filter_time);

        rl_time_picker = findViewById(R.id.rl_time_picker);

        tv_all = findViewById(R.id.tv_all);
        tv_seven_days = findViewById(R.id.tv_seven_days);
        tv_three_months = findViewById(R.id.tv_three_months);
        tv_a_year = findViewById(R.id.tv_a_year);
        tv_custom = findViewById(R.id.tv_custom);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_end_time = findViewById(R.id.tv_end_time);

        year = findViewById(R.id.year);
        month = findViewById(R.id.month);
        day = findViewById(R.id.day);

        viewList.add(tv_all);
        viewList.add(tv_seven_days);
        viewList.add(tv_three_months);
        viewList.add(tv_a_year);
        viewList.add(tv_custom);

        // The initial highlight and visibility follow the type copied from the builder. If no type
        // was set, the builder's ALL default is highlighted. Custom also shows the wheel and
        // targets the start time.
        if (currentTimeFilterType == TimeFilterType.ALL) {
            tv_all.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
        } else if (currentTimeFilterType == TimeFilterType.NEARLAY_SEVEN_DAYS) {
            tv_seven_days.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            ll_filter_time.setVisibility(View.VISIBLE);
            rl_time_picker.setVisibility(View.INVISIBLE);
        } else if (currentTimeFilterType == TimeFilterType.NEARLAY_THREE_MONTHS) {
            tv_three_months.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            ll_filter_time.setVisibility(View.VISIBLE);
            rl_time_picker.setVisibility(View.INVISIBLE);
        } else if (currentTimeFilterType == TimeFilterType.NEARLAY_A_YEARS) {
            tv_a_year.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            ll_filter_time.setVisibility(View.VISIBLE);
            rl_time_picker.setVisibility(View.INVISIBLE);
        } else if (currentTimeFilterType == TimeFilterType.COSTOM) {
            tv_custom.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            updateFilterTimeStatus(0);
            ll_filter_time.setVisibility(View.VISIBLE);
            rl_time_picker.setVisibility(View.VISIBLE);
        }

        Log.e("miki", "startTimeStamp=" + startTimeStamp);
        // Both labels are filled from the copied timestamps with the format string resource, so a
        // preset range passed in through setTimeRange is shown at once, before any click.
        tv_start_time.setText(TimeUtils.getCustonFormatTime(startTimeStamp, getContext().getString(R.string.format_yyyy_mm_dd)));
        tv_end_time.setText(TimeUtils.getCustonFormatTime(endTimeStamp, getContext().getString(R.string.format_yyyy_mm_dd)));

        LinearLayout timepickerView = findViewById(R.id.timepicker);
        // The wheel is built after the status branch above, so for a custom type the start target
        // is already set before the wheel callback can fire.
        initWheelTime(timepickerView);

        tv_dialog_cancel.setOnClickListener(this);
        tv_dialog_sure.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_seven_days.setOnClickListener(this);
        tv_three_months.setOnClickListener(this);
        tv_a_year.setOnClickListener(this);
        tv_custom.setOnClickListener(this);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
    }

    private void initWheelTime(LinearLayout linearLayout) {
        long currentTimeMillis = System.currentTimeMillis();
        wheelTime = new HistoryWheelTime(linearLayout);
        // The lower bound is ten years of 365-day years: 10 × 365 × 24 × 60 × 60 × 1000 =
        // 315,360,000,000 ms. The L on 365 keeps the product in long, since the result is far
        // above the int maximum of about 2.1 billion and would overflow in int arithmetic.
        wheelTime.setPicker(currentTimeMillis, currentTimeMillis - (10 * 365L * 24 * 60 * 60 * 1000));
        // The wheel starts from startTimeStamp because currentFilterTimeStatus begins at 0, which
        // makes the start date the value the wheel edits first.
        wheelTime.reset(startTimeStamp);
        wheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
            @Override
            public void onTimeSelectChanged() {
                long timestamp = wheelTime.getTime();
                // The wheel's value goes to the start field for status 0 and to the end field for
                // status 1. With status -1, set for ALL and the fixed presets, a wheel change
                // updates neither timestamp, so a preset range cannot be altered by scrolling.
                if (currentFilterTimeStatus == 0) {
                    startTimeStamp = wheelTime.getTime();
                    tv_start_time.setText(TimeUtils.getCustonFormatTime(startTimeStamp, getContext().getString(R.string.format_yyyy_mm_dd)));
                } else if (currentFilterTimeStatus == 1) {
                    endTimeStamp = wheelTime.getTime();
                    tv_end_time.setText(TimeUtils.getCustonFormatTime(endTimeStamp, getContext().getString(R.string.format_yyyy_mm_dd)));
                }
                Log.e("miki", "===被选中的是:" + TimeUtils.getCustonFormatTime(timestamp, "yyyy-MM-dd HH:mm:ss"));
            }
        });

        setTime();
        wheelTime.setItemsVisible(5);
        wheelTime.setAlphaGradient(true);
        wheelTime.setCyclic(false);
        wheelTime.setLineSpacingMultiplier(2.5f);
        wheelTime.isCenterLabel(true);
    }

    private void setTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);

    }



    public abstract static class OnActionLister {
        public abstract void onActionSelected(int which);
    }

    public abstract static class OnTimeRangeL {
        public abstract void onActionSelected(int which);
    }

    /**
     * Receives the final range in milliseconds with start never after end, together with the
     * filter type selected when confirm was tapped.
     */
    public abstract static class OnFinishClickListener {
        public abstract void onTimeRange(long startTime, long endTime, TimeFilterType timeFilterType);
    }


    /**
     * Holds the settings until show() creates the dialog. The timestamps default to the time the
     * Builder was made and the type defaults to ALL.
     */
    public static class Builder {
        Context context;
        private TimeFilterType currentTimeFilterType = TimeFilterType.ALL;

        OnActionLister onActionLister;
        OnFinishClickListener onFinishClickListener;

        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();

        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setOnActionLister(OnActionLister actionLister) {
            this.onActionLister = actionLister;
            return this;
        }

        public Builder setOnFinishClickListener(OnFinishClickListener onFinishClickListener) {
            this.onFinishClickListener = onFinishClickListener;
            return this;
        }

        public Builder setTimeRange(long startTime, long endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
            return this;
        }

        public Builder setTimeFilterType(TimeFilterType timeFilterType) {
            this.currentTimeFilterType = timeFilterType;
            return this;
        }

        /**
         * Builds and configures the dialog without showing it and without copying the listener,
         * range or type. Use show() to get a dialog that carries those values.
         */
        public HxHistoryFilterDialog create() {
            HxHistoryFilterDialog dialog = new HxHistoryFilterDialog(context, R.style.HxActionDialog);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public HxHistoryFilterDialog show() {
            HxHistoryFilterDialog dialog = create();
            // This must precede dialog.show(), because onCreate runs inside that call and reads
            // the copied fields to choose the highlight and fill the date labels.
            dialog.setBuilder(this);
            dialog.show();
            WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();

            // The window width is set to the full width of the default display, so the bottom
            // sheet spans the screen instead of using the theme's width.
            p.width = d.getWidth();
            dialog.getWindow().setAttributes(p);
            return dialog;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_dialog_cancel) {
            dismiss();
        } else if (id == R.id.tv_dialog_sure) {
            // In custom mode the user can pick an end date before the start date. For example, a
            // start of March 10 and an end of March 1 are swapped, so the listener receives (March
            // 1, March 10).
            if (startTimeStamp > endTimeStamp) {
                long temp = 0;
                temp = startTimeStamp;
                startTimeStamp = endTimeStamp;
                endTimeStamp = temp;
            }
            Log.e("miki", "===开始时间:" + TimeUtils.getCustonFormatTime(startTimeStamp, "yyyy-MM-dd HH:mm:ss"));
            Log.e("miki", "===结束时间:" + TimeUtils.getCustonFormatTime(endTimeStamp, "yyyy-MM-dd HH:mm:ss"));
            if (onFinishClickListener != null) {
                onFinishClickListener.onTimeRange(startTimeStamp, endTimeStamp, currentTimeFilterType);
            }
            dismiss();
        } else if (id == R.id.tv_all) {
            if (currentTimeFilterType != TimeFilterType.ALL) {
                currentTimeFilterType = TimeFilterType.ALL;
                ll_filter_time.setVisibility(View.INVISIBLE);
                updateFilterTimeStatus(-1);
                for (TextView textView : viewList) {
                    textView.setBackgroundResource(R.drawable.rounded_border_black40_radius6);
                }
                tv_all.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            }
        } else if (id == R.id.tv_custom) {
            // Entering custom mode resets both dates to now, clears the wheel, shows the picker
            // and targets the start date, so the first scroll edits the start.
            if (currentTimeFilterType != TimeFilterType.COSTOM) {
                currentTimeFilterType = TimeFilterType.COSTOM;
                //重置时间
                startTimeStamp = System.currentTimeMillis();
                endTimeStamp = System.currentTimeMillis();
                updateFilterTimeText();
                wheelTime.clear();
                ll_filter_time.setVisibility(View.VISIBLE);
                rl_time_picker.setVisibility(View.VISIBLE);
                updateFilterTimeStatus(0);
                for (TextView textView : viewList) {
                    textView.setBackgroundResource(R.drawable.rounded_border_black40_radius6);
                }
                tv_custom.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            }
        } else if (id == R.id.tv_seven_days) {
            // Each preset sets the end to now and derives the start from it. It shows the date row
            // for display only, hides the wheel, and sets status -1 so the wheel cannot overwrite
            // the computed range.
            if (currentTimeFilterType != TimeFilterType.NEARLAY_SEVEN_DAYS) {
                currentTimeFilterType = TimeFilterType.NEARLAY_SEVEN_DAYS;
                endTimeStamp = System.currentTimeMillis();
                startTimeStamp = getTimestampSevenDaysAgo();
                updateFilterTimeText();
                updateFilterTimeStatus(-1);
                ll_filter_time.setVisibility(View.VISIBLE);
                rl_time_picker.setVisibility(View.INVISIBLE);
                for (TextView textView : viewList) {
                    textView.setBackgroundResource(R.drawable.rounded_border_black40_radius6);
                }
                tv_seven_days.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            }

        } else if (id == R.id.tv_three_months) {
            if (currentTimeFilterType != TimeFilterType.NEARLAY_THREE_MONTHS) {
                currentTimeFilterType = TimeFilterType.NEARLAY_THREE_MONTHS;
                endTimeStamp = System.currentTimeMillis();
                startTimeStamp = getTimestampThreeMonthAgo();
                updateFilterTimeText();
                updateFilterTimeStatus(-1);
                ll_filter_time.setVisibility(View.VISIBLE);
                rl_time_picker.setVisibility(View.INVISIBLE);
                for (TextView textView : viewList) {
                    textView.setBackgroundResource(R.drawable.rounded_border_black40_radius6);
                }
                tv_three_months.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            }

        } else if (id == R.id.tv_a_year) {
            if (currentTimeFilterType != TimeFilterType.NEARLAY_A_YEARS) {
                currentTimeFilterType = TimeFilterType.NEARLAY_A_YEARS;
                endTimeStamp = System.currentTimeMillis();
                startTimeStamp = getTimestampOneYearAgo();
                updateFilterTimeText();
                updateFilterTimeStatus(-1);
                ll_filter_time.setVisibility(View.VISIBLE);
                rl_time_picker.setVisibility(View.INVISIBLE);
                for (TextView textView : viewList) {
                    textView.setBackgroundResource(R.drawable.rounded_border_black40_radius6);
                }
                tv_a_year.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            }

        } else if (id == R.id.tv_start_time) {
            if (currentTimeFilterType == TimeFilterType.COSTOM) {
                updateFilterTimeStatus(0);
                rl_time_picker.setVisibility(View.VISIBLE);
            }

        } else if (id == R.id.tv_end_time) {
            if (currentTimeFilterType == TimeFilterType.COSTOM) {
                updateFilterTimeStatus(1);
                rl_time_picker.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 更新当前筛选状态
     */
    private void updateFilterTimeStatus(int status) {
        // The stored status is what the wheel callback reads, so calling this is the only way the
        // wheel switches between editing the start and the end. Any value other than 0 or 1, such
        // as -1, highlights neither label.
        currentFilterTimeStatus = status;
        if (status == 0) {
            tv_start_time.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            tv_end_time.setBackgroundResource(R.drawable.rounded_border_black40_radius6);
        } else if (status == 1) {
            tv_end_time.setBackgroundResource(R.drawable.rounded_border_brand100_bg_brabd10_radius6);
            tv_start_time.setBackgroundResource(R.drawable.rounded_border_black40_radius6);
        } else {
            tv_start_time.setBackgroundResource(R.drawable.rounded_border_black40_radius6);
            tv_end_time.setBackgroundResource(R.drawable.rounded_border_black40_radius6);
        }
    }

    /**
     * Called after any change to the timestamps made outside the wheel callback, which updates its
     * own label.
     */
    private void updateFilterTimeText() {
        tv_start_time.setText(TimeUtils.getCustonFormatTime(startTimeStamp, getContext().getString(R.string.format_yyyy_mm_dd)));
        tv_end_time.setText(TimeUtils.getCustonFormatTime(endTimeStamp, getContext().getString(R.string.format_yyyy_mm_dd)));
    }

    private long getTimestampSevenDaysAgo() {
        Calendar calendar = Calendar.getInstance();
        // Counting back by DAY_OF_YEAR rolls across year boundaries, so January 3 becomes December
        // 27 of the previous year. The time of day is kept from the current moment.
        calendar.add(Calendar.DAY_OF_YEAR, -7);
        return calendar.getTimeInMillis();
    }

    private long getTimestampThreeMonthAgo() {
        Calendar calendar = Calendar.getInstance();
        // Calendar clamps the day when the target month is shorter. For example, May 31 minus
        // three months gives February 28, or February 29 in a leap year.
        calendar.add(Calendar.MONTH, -3);
        return calendar.getTimeInMillis();
    }

    private long getTimestampOneYearAgo() {
        Calendar calendar = Calendar.getInstance();
        // A start of February 29 moves to February 28 of the previous year, because that year has
        // no February 29.
        calendar.add(Calendar.YEAR, -1);
        return calendar.getTimeInMillis();
    }


}
