/*
 * Drives three linked wheels (year, month and day) that pick a date between two timestamps, and
 * keeps the pick in the Calendar mSelectedTime. setPicker must be called first: it looks up the
 * wheels, builds their lists and installs listeners, and every other setter uses those wheels. The
 * range runs from the end timestamp's date, the earliest, up to the begin timestamp's date, the
 * latest, and the wheels start on the latest date. A year change rebuilds the month list, a month
 * change rebuilds the day list, and the Calendar is clamped into each new range before its wheel
 * is repositioned.
 */
package cn.sellatec.wohuiyi.Core.datePicker;

import android.view.Gravity;
import android.view.View;

import cn.sellatec.wohuiyi.Core.datePicker.adapter.NumericTextWheelAdapter;
import cn.sellatec.wohuiyi.Core.datePicker.adapter.NumericWheelAdapter;
import cn.sellatec.wohuiyi.Core.datePicker.listener.ISelectTimeCallback;
import cn.sellatec.wohuiyi.Core.datePicker.listener.OnItemSelectedListener;
import cn.sellatec.wohuiyi.R;
import cn.sellatec.wohuiyi.TimeUtils;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings({"unchecked", "SameParameterValue"})
public class HistoryWheelTime {
    private View view;
    private WheelView wv_year;
    private WheelView wv_month;
    private WheelView wv_day;
    private int gravity = Gravity.CENTER;

    private int currentYear;

    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private boolean[] type;
    private static final int DEFAULT_START_YEAR = 2024;
    private static final int DEFAULT_START_MONTH = 1;
    private static final int DEFAULT_START_DAY = 1;
    private static final int DEFAULT_END_YEAR = 2100;
    private static final int DEFAULT_END_MONTH = 12;
    private static final int DEFAULT_END_DAY = 31;
    // 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
    private static final long ONE_DAY_MS = 24 * 60 * 60 * 1000L;
    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private int startMonth = DEFAULT_START_MONTH;
    private int endMonth = DEFAULT_END_MONTH;
    private int startDay = DEFAULT_START_DAY;
    private int endDay = DEFAULT_END_DAY;
    // Pads list entries to two digits, so 3 becomes "03". The reset lookups and the month and day
    // listeners rely on this padded form.
    private DecimalFormat mDecimalFormat = new DecimalFormat("00");

    private int mBeginYear;
    private int mBeginMonth;
    private int mBeginDay;
    private int mEndYear;
    private int mEndMonth;
    private int mEndDay;

    // Only the year, month and day fields change through the wheels, so the time of day stays
    // whatever the begin timestamp or the reset argument carried.
    private Calendar mSelectedTime;
    private Calendar mBeginTime;
    private Calendar mEndTime;

    private ISelectTimeCallback mSelectChangeCallback;


    public HistoryWheelTime(View view) {
        super();
        this.view = view;

    }

    public void setPicker(long beginTimeMs, long endTimeMs) {
        setSolar(beginTimeMs, endTimeMs);

    }

    // Rebuilds all three wheels from the two timestamps and selects the latest date. The wheel
    // fields must already be assigned, which setSolar does before its call and which clear relies
    // on.
    private void initView(long beginTimeMs, long endTimeMs) {
        this.initBeginTimestamp = beginTimeMs;
        this.initEndTimestamp = endTimeMs;

        mBeginTime = Calendar.getInstance();
        mBeginTime.setTimeInMillis(beginTimeMs);
        mEndTime = Calendar.getInstance();
        mEndTime.setTimeInMillis(endTimeMs);
        mSelectedTime = Calendar.getInstance();

        // initData must come first, because betweenYears and linkageMonthUnit read the mBegin and
        // mEnd fields it fills.
        initData();
        betweenYears();
        NumericTextWheelAdapter timeWheejAdapter = new NumericTextWheelAdapter(yearList);
        wv_year.setAdapter(timeWheejAdapter);
        // The last year is mBeginYear, which matches mSelectedTime as set by initData.
        // linkageMonthUnit then builds the month and day lists for that year.
        wv_year.setCurrentItem(yearList.size() -1);
        wv_year.setGravity(gravity);
        linkageMonthUnit();
        // In the begin year the month list ends at mBeginMonth and the day list ends at mBeginDay,
        // so the last items equal the selected month and day.
        wv_month.setCurrentItem(monthList.size() -1);
        wv_month.setGravity(gravity);
        wv_day.setCurrentItem(dayList.size() -1);
        wv_day.setGravity(gravity);
    }

    private void initData() {
        // Starts the selection at the begin timestamp. Calendar.MONTH is zero-based, hence +1, so
        // the stored months run from 1 to 12.
        mSelectedTime.setTimeInMillis(mBeginTime.getTimeInMillis());
        mBeginYear = mBeginTime.get(Calendar.YEAR);
        mBeginMonth = mBeginTime.get(Calendar.MONTH) + 1;
        mBeginDay = mBeginTime.get(Calendar.DAY_OF_MONTH);
        mEndYear = mEndTime.get(Calendar.YEAR);
        mEndMonth = mEndTime.get(Calendar.MONTH) + 1;
        mEndDay = mEndTime.get(Calendar.DAY_OF_MONTH);
    }

    // Moves the selection to a timestamp. The month and day lists are rebuilt for its year before
    // the index lookups, so indexOf searches the matching lists. A string missing from a list, as
    // for a date outside the range, gives -1. linkageMonthUnit also clamps mSelectedTime, which
    // the formatted strings do not reflect.
    public void reset(long time) {


        String year= TimeUtils.getCustonFormatTime(time,"yyyy");
        String month= TimeUtils.getCustonFormatTime(time,"MM");
        String day= TimeUtils.getCustonFormatTime(time,"dd");
        mSelectedTime.setTimeInMillis(time);
        linkageMonthUnit();
        int yearIndex = yearList.indexOf(year);

        wv_year.setCurrentItem(yearIndex);
        int monthIndex = monthList.indexOf(month);
        wv_month.setCurrentItem(monthIndex);
        int dayIndex = dayList.indexOf(day);
        wv_day.setCurrentItem(dayIndex);

    }

    // Restores the range and the latest-date selection first given to setPicker. The listeners
    // from setSolar stay installed.
    public void clear() {
        initView(initBeginTimestamp,initEndTimestamp);
    }

    // Saved by initView so that clear can rebuild the same range.
    long initBeginTimestamp;
    long initEndTimestamp;

    private void setSolar(long beginTimeMs, long endTimeMs) {
        wv_year = (WheelView) view.findViewById(R.id.year);

        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
        // This must follow the three lookups, since initView sets adapters and positions on those
        // wheels.
        initView(beginTimeMs, endTimeMs);

        wv_year.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Only YEAR changes here. linkageMonthUnit then clamps the month and day into what
                // that year allows.
                mSelectedTime.set(Calendar.YEAR, Integer.valueOf(yearList.get(index)));
                linkageMonthUnit();
                if (mSelectChangeCallback != null) {
                    mSelectChangeCallback.onTimeSelectChanged();
                }
            }
        });

        wv_month.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String selectedMonth = monthList.get(index);
                // Strips a leading zero, so "05" becomes "5" before parsing.
                if (selectedMonth.length() == 2 && selectedMonth.substring(0,1).equals("0")){
                    selectedMonth = selectedMonth.substring(1,2);
                }

                int selectedDay = mSelectedTime.get(Calendar.DAY_OF_MONTH);
                // Setting day 1 before changing the month stops a lenient Calendar rolling over:
                // from January 31, setting February directly would land on March 3 in a non-leap
                // year. Afterwards the old day is clamped to the new month's length, for example
                // min(31, 28) = 28.
                mSelectedTime.set(Calendar.DAY_OF_MONTH, 1);
                mSelectedTime.set(Calendar.MONTH, Integer.valueOf(selectedMonth) - 1);
                mSelectedTime.set(Calendar.DAY_OF_MONTH, Math.min(selectedDay,
                        mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH)));
                // The day range depends on the month just set, so the day wheel is rebuilt after
                // it.
                linkageDayUnit();
                if (mSelectChangeCallback != null) {
                    mSelectChangeCallback.onTimeSelectChanged();
                }
            }
        });

        wv_day.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                String selectedDay = dayList.get(index);
                if (selectedDay.length() == 2 && selectedDay.substring(0,1).equals("0")){
                    selectedDay = selectedDay.substring(1,2);
                }
                // Year and month are unchanged, so no list needs rebuilding.
                mSelectedTime.set(Calendar.DAY_OF_MONTH, Integer.valueOf(selectedDay));
                if (mSelectChangeCallback != null) {
                    mSelectChangeCallback.onTimeSelectChanged();
                }
            }
        });
        setContentTextSize();
    }

    // Each list holds the strings its wheel currently shows, and wheel index i maps to element i.
    List<String> yearList = new ArrayList<>();
    List<String> monthList = new ArrayList<>();
    List<String> dayList = new ArrayList<>();

    // Builds the month list for the selected year and repositions the month wheel. With begin
    // 2024-06-15 and end 2022-03-10, year 2024 gives months 1 to 6, year 2022 gives 3 to 12, and
    // 2023 gives 1 to 12.
    private void linkageMonthUnit() {
        int selectedYear = mSelectedTime.get(Calendar.YEAR);
        int minMonth, maxMonth;
        if (mBeginYear == mEndYear) {
            // 表示开始结束同一年时候
            minMonth = mEndMonth;
            // With a single year, the list runs from the earliest month to the latest, for example
            // 3 to 6.
            maxMonth = mBeginMonth;
        } else if (selectedYear == mBeginYear) {
            // 起始年
            minMonth = 1;
            maxMonth = mBeginMonth;
        } else if (selectedYear == mEndYear) {
            // 末尾年
            minMonth = mEndMonth;
            maxMonth = 12;
        } else {
            minMonth = 1;
            maxMonth = 12;
        }
        monthList.clear();

        for (int i = minMonth; i <= maxMonth; i++) {

            monthList.add(mDecimalFormat.format(i));
        }
        NumericTextWheelAdapter timeWheejAdapter = new NumericTextWheelAdapter(monthList);
        wv_month.setAdapter(timeWheejAdapter);
        // The selected month is clamped into the list. Because the list starts at minMonth, the
        // wheel index is month minus minMonth: month 8 in a 3 to 12 list sits at index 5.
        int selectedMonth = getValueInRange(mSelectedTime.get(Calendar.MONTH) + 1, minMonth,
                maxMonth);
        mSelectedTime.set(Calendar.MONTH, selectedMonth - 1);
        wv_month.setCurrentItem(selectedMonth - minMonth);


        // The month may have moved, so the day list must follow.
        linkageDayUnit();


    }

    // Builds the day list for the selected year and month. getActualMaximum reads mSelectedTime,
    // so the month must already be set; February 2024, for example, yields 29 days.
    private void linkageDayUnit() {
        int selectedYear = mSelectedTime.get(Calendar.YEAR);
        int selectedMonth = mSelectedTime.get(Calendar.MONTH) + 1;

        int minDate, maxDate;
        if (mBeginYear == mEndYear && mBeginMonth == mEndMonth) {
            // 表示开始结束同一年同同月份
            minDate = mEndDay;
            // Only one month exists, so the days run from the earliest day to the latest whatever
            // the current pick.
            maxDate = mBeginDay;
        } else if (selectedYear == mBeginYear && selectedMonth == mBeginMonth) {
            // 起始年同一月份
            minDate = mSelectedTime.getActualMinimum(Calendar.DAY_OF_MONTH);
            maxDate = mBeginDay;
        } else if (selectedYear == mEndYear && selectedMonth == mEndMonth) {
            // 末尾年同一月份
            minDate = mEndDay;
            maxDate = mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH);
        } else {
            minDate =1;
            maxDate = mSelectedTime.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        dayList.clear();
        for (int i = minDate; i <= maxDate; i++) {

            dayList.add(mDecimalFormat.format(i));
        }

        NumericTextWheelAdapter timeWheejAdapter = new NumericTextWheelAdapter(dayList);
        wv_day.setAdapter(timeWheejAdapter);

        // Clamping keeps the day inside the list. The index is day minus minDate, so day 12 in a
        // list starting at 10 is index 2.
        int selectedDay = getValueInRange(mSelectedTime.get(Calendar.DAY_OF_MONTH), minDate, maxDate);
        mSelectedTime.set(Calendar.DAY_OF_MONTH, selectedDay);
        wv_day.setCurrentItem(selectedDay - minDate);
    }



    // 年份从结束年递增到起始年
    private void betweenYears() {
        // The loop only counts upward, so if mEndYear is greater than mBeginYear the list stays
        // empty.
        yearList.clear();
        for (int year = mEndYear; year <= mBeginYear; year++) {
            yearList.add("" + year);
        }
    }
    // Installs a listener that only forwards to the callback, without updating mSelectedTime or
    // the other wheels. It does nothing if no callback is set at call time.
    private void setChangedListener(WheelView view) {
        if (mSelectChangeCallback != null) {
            view.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    mSelectChangeCallback.onTimeSelectChanged();
                }
            });
        }
    }


    // Caps endD at the month's length and installs a numeric adapter from startD to endD. Months
    // are matched by String.valueOf(monthNum), so the lists must hold unpadded numbers such as
    // "4".
    private void setReDay(int year_num, int monthNum, int startD, int endD, List<String> list_big, List<String> list_little) {
        int currentItem = wv_day.getCurrentItem();
        if (list_big.contains(String.valueOf(monthNum))) {
            if (endD > 31) {
                endD = 31;
            }
            wv_day.setAdapter(new NumericWheelAdapter(startD, endD));
        } else if (list_little.contains(String.valueOf(monthNum))) {
            if (endD > 30)     {
                endD = 30;
            }
            wv_day.setAdapter(new NumericWheelAdapter(startD, endD));
        } else {
            // Gregorian leap rule: 2024 and 2000 give 29 days, while 1900 and 2023 give 28.
            if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) {
                if (endD > 29) {
                    endD = 29;
                }
                wv_day.setAdapter(new NumericWheelAdapter(startD, endD));
            } else {
                if (endD > 28) {
                    endD = 28;
                }
                wv_day.setAdapter(new NumericWheelAdapter(startD, endD));
            }
        }
        // If the list shrank below the old position, the wheel moves to its last item; index 30 in
        // a 28-day list becomes 27.
        if (currentItem > wv_day.getAdapter().getItemsCount() - 1) {
            currentItem = wv_day.getAdapter().getItemsCount() - 1;
            wv_day.setCurrentItem(currentItem);
        }
    }

    // Applied once to all three wheels when setSolar runs.
    private int textSize = 15;
    private void setContentTextSize() {

        wv_day.setTextSize(textSize);
        wv_month.setTextSize(textSize);
        wv_year.setTextSize(textSize);

    }

    /**
     * 设置文字的还原点
     */
    public void setTextXOffset(int yearOffset,int monthOffset,int dayOffset,int xOffsetHour,int xOffsetMin,int xOffsetSecond) {

        // Only the first three offsets are used; the hour, minute and second arguments have no
        // wheel here.
        wv_year.setTextXOffset(yearOffset);
        wv_month.setTextXOffset(monthOffset);
        wv_day.setTextXOffset(dayOffset);

    }


    public void setCyclic(boolean cyclic) {
        wv_day.setCyclic(cyclic);
        wv_month.setCyclic(cyclic);
        wv_year.setCyclic(cyclic);
    }


    // Valid only after setPicker, since mSelectedTime is created in initView.
    public long getTime(){
        return mSelectedTime.getTimeInMillis();
    }


    public View getView() {
        return view;
    }

    // startYear and endYear are kept apart from the mBegin and mEnd values that build the wheels.
    public int getStartYear() {
        return startYear;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public int getEndYear() {
        return endYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    // Given only endDate, it is accepted when strictly after the current start, comparing year,
    // then month, then day. Given only startDate, it is accepted when strictly before the current
    // end. Both are stored as given, with no order check; two nulls change nothing. For example,
    // an end of 2023-12-31 alone, against the default start of 2024-01-01, is ignored.
    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate == null && endDate != null) {
            int year = endDate.get(Calendar.YEAR);
            int month = endDate.get(Calendar.MONTH) + 1;
            int day = endDate.get(Calendar.DAY_OF_MONTH);
            // 最大日期
            if (year > startYear) {
                endYear = year;
                endMonth = month;
                endDay = day;
            } else if (year == startYear) {
                if (month > startMonth) {
                    endYear = year;
                    endMonth = month;
                    endDay = day;
                } else if (month == startMonth) {
                    if (day > startDay) {
                        endYear = year;
                        endMonth = month;
                        endDay = day;
                    }
                }
            }
        } else if (startDate != null && endDate == null) {
            // 最小日期
            int year = startDate.get(Calendar.YEAR);
            int month = startDate.get(Calendar.MONTH) + 1;
            int day = startDate.get(Calendar.DAY_OF_MONTH);

            if (year < endYear) {
                startYear = year;
                startMonth = month;
                startDay = day;
            } else if (year == endYear) {
                if (month < endMonth) {
                    startYear = year;
                    startMonth = month;
                    startDay = day;
                } else if (month == endMonth) {
                    if (day < endDay) {
                        startYear = year;
                        startMonth = month;
                        startDay = day;
                    }
                }
            }
        } else if (startDate != null && endDate != null) {

            startYear = startDate.get(Calendar.YEAR);
            endYear = endDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            endMonth = endDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    // This and the setters below pass the same value to all three wheels, so setPicker must have
    // run first.
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {

        wv_day.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_year.setLineSpacingMultiplier(lineSpacingMultiplier);
        wv_month.setLineSpacingMultiplier(lineSpacingMultiplier);

    }

    /**
     * 设置分割线的颜色
     */
    public void setDividerColor(int dividerColor) {

        wv_day.setDividerColor(dividerColor);
        wv_month.setDividerColor(dividerColor);
        wv_year.setDividerColor(dividerColor);
    }

    /**
     * 设置分割线的类型
     */
    public void setDividerType(WheelView.DividerType dividerType) {

        wv_day.setDividerType(dividerType);
        wv_month.setDividerType(dividerType);
        wv_year.setDividerType(dividerType);

    }

    /**
     * 设置分割线之间的文字的颜色
     */
    public void setTextColorCenter(int textColorCenter) {

        wv_day.setTextColorCenter(textColorCenter);
        wv_month.setTextColorCenter(textColorCenter);
        wv_year.setTextColorCenter(textColorCenter);

    }

    /**
     * 设置分割线以外文字的颜色
     */
    public void setTextColorOut(int textColorOut) {


        wv_day.setTextColorOut(textColorOut);
        wv_month.setTextColorOut(textColorOut);
        wv_year.setTextColorOut(textColorOut);

    }


    public void isCenterLabel(boolean isCenterLabel) {

        wv_day.isCenterLabel(isCenterLabel);
        wv_month.isCenterLabel(isCenterLabel);
        wv_year.isCenterLabel(isCenterLabel);
    }


    // Called after each year, month or day selection, once mSelectedTime and the lists are
    // updated. A null callback just skips the call.
    public void setSelectChangeCallback(ISelectTimeCallback mSelectChangeCallback) {
        this.mSelectChangeCallback = mSelectChangeCallback;
    }

    public void setItemsVisible(int itemsVisibleCount) {

        wv_day.setItemsVisibleCount(itemsVisibleCount);
        wv_month.setItemsVisibleCount(itemsVisibleCount);
        wv_year.setItemsVisibleCount(itemsVisibleCount);
    }

    public void setAlphaGradient(boolean alphaGradient) {

        wv_day.setAlphaGradient(alphaGradient);
        wv_month.setAlphaGradient(alphaGradient);
        wv_year.setAlphaGradient(alphaGradient);
    }

    // Clamps a value into [minValue, maxValue]; 14 in 1 to 12 gives 12.
    private int getValueInRange(int value, int minValue, int maxValue) {
        if (value < minValue) {
            return minValue;
        } else if (value > maxValue) {
            return maxValue;
        }
        return value;
    }
}
