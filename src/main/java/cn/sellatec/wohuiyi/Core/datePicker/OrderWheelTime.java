/*
 * Drives three wheels that pick a moment between a begin and an end time in one time zone.
 * setPicker builds the day list once. linkageHour and linkageMinute then rebuild the hour and
 * minute wheels from the shared Calendar mSelectedTime, clamping it into the range each time. Each
 * wheel's listener writes its field into mSelectedTime, relinks the finer wheels and notifies the
 * callback, so getTime reads a value the wheels show. setPicker must run before the styling
 * setters, which use the wheels it looks up.
 */
package cn.sellatec.wohuiyi.Core.datePicker;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;

import cn.sellatec.wohuiyi.Core.datePicker.adapter.NumericTextWheelAdapter;
import cn.sellatec.wohuiyi.Core.datePicker.listener.ISelectTimeCallback;
import cn.sellatec.wohuiyi.Core.datePicker.listener.OnItemSelectedListener;
import cn.sellatec.wohuiyi.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Three linked wheels (day, hour, minute in 5-minute steps) for a time between the begin and end
 * of setPicker, shown in the given time zone. getTime returns epoch milliseconds.
 */
public class OrderWheelTime {
    /**
     * The minute wheel offers 00, 05 up to 55, filtered to the range.
     */
    private static final int MINUTE_STEP = 5;

    private final LinearLayout view;
    private final Context context;
    private final TimeZone timeZone;
    private WheelView wv_day;
    private WheelView wv_hour;
    private WheelView wv_minute;
    private ISelectTimeCallback mSelectChangeCallback;

    private Calendar mBeginTime;
    private Calendar mEndTime;
    /**
     * The only source for getTime; every listener and link step edits this Calendar in place.
     */
    private Calendar mSelectedTime;

    // Start of each day in the day wheel, and the values of the hour and minute wheels.
    private final List<Long> dayStartList = new ArrayList<>();
    private final List<String> dayTextList = new ArrayList<>();
    private final List<Integer> hourValues = new ArrayList<>();
    private final List<String> hourTextList = new ArrayList<>();
    private final List<Integer> minuteValues = new ArrayList<>();
    private final List<String> minuteTextList = new ArrayList<>();
    /**
     * Pads hour and minute labels to two digits, so 5 becomes 05.
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("00");

    public OrderWheelTime(LinearLayout view, String timeZone, Context context) {
        this.view = view;
        this.context = context;
        // An empty ID uses the device zone; an unrecognised ID makes TimeZone.getTimeZone fall
        // back to GMT.
        this.timeZone = TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
    }

    public void setPicker(long beginTimeMs, long endTimeMs) {
        wv_day = view.findViewById(R.id.wl_year_mouth_day);
        wv_hour = view.findViewById(R.id.wl_hour);
        wv_minute = view.findViewById(R.id.wl_minite);

        mBeginTime = Calendar.getInstance(timeZone);
        mBeginTime.setTimeInMillis(beginTimeMs);
        mEndTime = Calendar.getInstance(timeZone);
        // An end before begin is raised to begin, which leaves a single moment to pick.
        mEndTime.setTimeInMillis(Math.max(beginTimeMs, endTimeMs));
        mSelectedTime = Calendar.getInstance(timeZone);
        // The selection starts at begin, matching day item 0 selected below.
        mSelectedTime.setTimeInMillis(beginTimeMs);

        buildDays();
        wv_day.setAdapter(new NumericTextWheelAdapter(dayTextList));
        wv_day.setCurrentItem(0);
        linkageHour();

        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                Calendar day = Calendar.getInstance(timeZone);
                day.setTimeInMillis(dayStartList.get(index));
                // Only the date changes here; hour and minute stay, and linkageHour clamps them
                // for the new day.
                mSelectedTime.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
                linkageHour();
                notifyChanged();
            }
        });
        wv_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectedTime.set(Calendar.HOUR_OF_DAY, hourValues.get(index));
                linkageMinute();
                notifyChanged();
            }
        });
        wv_minute.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                mSelectedTime.set(Calendar.MINUTE, minuteValues.get(index));
                notifyChanged();
            }
        });
        wv_day.setGravity(Gravity.CENTER);
        wv_hour.setGravity(Gravity.CENTER);
        wv_minute.setGravity(Gravity.CENTER);
        setTextSize(15);
    }

    private void notifyChanged() {
        if (mSelectChangeCallback != null) {
            mSelectChangeCallback.onTimeSelectChanged();
        }
    }

    private void buildDays() {
        dayStartList.clear();
        dayTextList.clear();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日 E", Locale.CHINA);
        format.setTimeZone(timeZone);
        Calendar day = startOfDay(mBeginTime.getTimeInMillis());
        // Walks from midnight of the begin day while that day's start is not past end. Example:
        // begin Monday 22:10 and end Wednesday 09:00 give Monday, Tuesday and Wednesday, since
        // Wednesday 00:00 is before 09:00.
        while (day.getTimeInMillis() <= mEndTime.getTimeInMillis()) {
            dayStartList.add(day.getTimeInMillis());
            dayTextList.add(format.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private Calendar startOfDay(long time) {
        Calendar c = Calendar.getInstance(timeZone);
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private boolean sameDay(Calendar a, Calendar b) {
        // Compares the calendar date of each Calendar in its own zone; all three Calendars here
        // use timeZone.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    // Rebuilds the hours of the selected day within the range and keeps the selection inside it.
    private void linkageHour() {
        // Only the begin day and the end day are cut short; every other day offers 0 to 23.
        int minHour = sameDay(mSelectedTime, mBeginTime) ? mBeginTime.get(Calendar.HOUR_OF_DAY) : 0;
        int maxHour = sameDay(mSelectedTime, mEndTime) ? mEndTime.get(Calendar.HOUR_OF_DAY) : 23;
        hourValues.clear();
        hourTextList.clear();
        for (int h = minHour; h <= maxHour; h++) {
            hourValues.add(h);
            hourTextList.add(mDecimalFormat.format(h));
        }
        // Example: with begin at 14:37 on this day and a selected hour of 10, the hour becomes 14,
        // the wheel's first item.
        int hour = Math.max(minHour, Math.min(maxHour, mSelectedTime.get(Calendar.HOUR_OF_DAY)));
        mSelectedTime.set(Calendar.HOUR_OF_DAY, hour);
        wv_hour.setAdapter(new NumericTextWheelAdapter(hourTextList));
        // The list runs from minHour upward in steps of one, so the item index is hour - minHour.
        wv_hour.setCurrentItem(hour - minHour);
        linkageMinute();
    }

    // Rebuilds the minutes of the selected hour within the range and keeps the selection inside it.
    private void linkageMinute() {
        // Cloned so that zeroing minute and second does not move the selection itself.
        Calendar hourStart = (Calendar) mSelectedTime.clone();
        hourStart.set(Calendar.MINUTE, 0);
        hourStart.set(Calendar.SECOND, 0);
        hourStart.set(Calendar.MILLISECOND, 0);
        long from = hourStart.getTimeInMillis();
        minuteValues.clear();
        minuteTextList.clear();
        for (int m = 0; m < 60; m += MINUTE_STEP) {
            long t = from + m * 60 * 1000L;
            // Begin is floored to its minute so a slot equal to begin's minute still counts. With
            // begin 14:37:20, hour 14 offers 40, 45, 50 and 55.
            if (t >= startOfMinute(mBeginTime) && t <= mEndTime.getTimeInMillis()) {
                minuteValues.add(m);
                minuteTextList.add(mDecimalFormat.format(m));
            }
        }
        // Happens when no 5-minute slot fits, for example begin 14:57 and end 14:59 in one hour;
        // begin's own minute is then offered so the wheel is never empty.
        if (minuteValues.isEmpty()) {
            minuteValues.add(mBeginTime.get(Calendar.MINUTE));
            minuteTextList.add(mDecimalFormat.format(mBeginTime.get(Calendar.MINUTE)));
        }
        int minute = mSelectedTime.get(Calendar.MINUTE);
        int index = 0;
        // Picks the last value not above the current minute, or the first value when none is: with
        // 40 to 55, minute 52 gives 50 and minute 30 gives 40.
        for (int i = 0; i < minuteValues.size(); i++) {
            if (minuteValues.get(i) <= minute) {
                index = i;
            }
        }
        mSelectedTime.set(Calendar.MINUTE, minuteValues.get(index));
        // Seconds and milliseconds are zeroed so getTime returns a whole minute, not begin's
        // leftover seconds.
        mSelectedTime.set(Calendar.SECOND, 0);
        mSelectedTime.set(Calendar.MILLISECOND, 0);
        wv_minute.setAdapter(new NumericTextWheelAdapter(minuteTextList));
        wv_minute.setCurrentItem(index);
    }

    private long startOfMinute(Calendar c) {
        // Integer division floors to the minute for times after the epoch.
        return c.getTimeInMillis() / 60000L * 60000L;
    }

    public long getTime() {
        return mSelectedTime.getTimeInMillis();
    }

    private void setTextSize(int textSize) {
        wv_day.setTextSize(textSize);
        wv_hour.setTextSize(textSize);
        wv_minute.setTextSize(textSize);
    }

    public void setSelectChangeCallback(ISelectTimeCallback mSelectChangeCallback) {
        this.mSelectChangeCallback = mSelectChangeCallback;
    }

    /**
     * This setter and the ones below apply the same value to all three wheels.
     */
    public void setItemsVisible(int itemsVisibleCount) {
        wv_day.setItemsVisibleCount(itemsVisibleCount);
        wv_hour.setItemsVisibleCount(itemsVisibleCount);
        wv_minute.setItemsVisibleCount(itemsVisibleCount);
    }

    public void setAlphaGradient(boolean alphaGradient) {
        wv_day.setAlphaGradient(alphaGradient);
        wv_hour.setAlphaGradient(alphaGradient);
        wv_minute.setAlphaGradient(alphaGradient);
    }

    public void setCyclic(boolean cyclic) {
        wv_day.setCyclic(cyclic);
        wv_hour.setCyclic(cyclic);
        wv_minute.setCyclic(cyclic);
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        wv_day.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_hour.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_minute.setLineSpacingMultiplier(lineSpacingMultiplier);
    }

    public void isCenterLabel(boolean isCenterLabel) {
        wv_day.isCenterLabel(isCenterLabel);
        wv_hour.isCenterLabel(isCenterLabel);
        wv_minute.isCenterLabel(isCenterLabel);
    }
}
