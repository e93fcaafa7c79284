/*
 * Formats, parses and compares millisecond timestamps, either in the device zone and locale or in
 * a named zone. Each call builds its own SimpleDateFormat or Calendar, so no formatter state is
 * shared between calls or threads. Empty zone names fall back to the device zone through
 * toTimeZone, and the labeled outputs come from string resources on the passed Context.
 */
package cn.sellatec.wohuiyi;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间格式化工具，时间戳均为毫秒
 */
public class TimeUtils {

    /**
     * 300,000 ms.
     */
    private static final long FIVE_MINUTES = 5 * 60 * 1000L;

    //按格式输出本地时间
    public static String getCustonFormatTime(long time, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    //按格式与语言输出本地时间（如星期名称）
    public static String getCustonFormatTime(long time, String format, Locale locale) {
        return new SimpleDateFormat(format, locale == null ? Locale.getDefault() : locale).format(new Date(time));
    }

    //按格式输出指定时区（如 Asia/Shanghai）的时间；时区为空时用本地时区
    public static String getCustomFormatTimeForTimeZone(long time, String format, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Without this, the formatter would use the device zone.
        sdf.setTimeZone(toTimeZone(timeZone));
        return sdf.format(new Date(time));
    }

    //把按格式书写的本地时间解析为时间戳，解析失败返回0
    public static long timeStamp(String format, String date) {
        // Null or empty input returns 0 before any parsing is tried.
        if (TextUtils.isEmpty(date)) return 0;
        try {
            Date d = new SimpleDateFormat(format, Locale.getDefault()).parse(date);
            // Invalid text throws ParseException, which is also mapped to 0, so callers cannot
            // tell failure apart from the epoch.
            return d == null ? 0 : d.getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Compares year and day of year in the device zone, so 23:59 and 00:01 the next day give false
     * even though they are two minutes apart.
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    //两个时间相差不超过5分钟
    public static boolean isBetweenFiveMinute(long time1, long time2) {
        // The order of the arguments does not matter, and exactly 300,000 ms apart still counts as
        // within five minutes.
        return Math.abs(time2 - time1) <= FIVE_MINUTES;
    }

    public static boolean isToday(long time) {
        return isSameDay(time, System.currentTimeMillis());
    }

    //两个时间之间的时长，如 "1小时30分钟"
    public static String getBetweenTime(long start, long end) {
        // Negative spans become 0, and leftover seconds are dropped: 5,430,000 ms is 90 minutes,
        // so 1 hour 30 minutes; under a minute gives 0 minutes.
        long minutes = Math.max(0, end - start) / 60000;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0 && minutes > 0) return hours + "小时" + minutes + "分钟";
        if (hours > 0) return hours + "小时";
        return minutes + "分钟";
    }

    //毫秒时长转为 "x小时x分钟x秒"，省略为0的高位
    public static String getHoursMinutesAndSeconds(Context context, long millis) {
        // Truncates to whole seconds. 3,725,000 ms gives 1 h 2 min 5 s; 65,000 drops the hours;
        // 3,605,000 keeps a 0-minute part because hours are present.
        long seconds = Math.max(0, millis / 1000);
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        StringBuilder sb = new StringBuilder();
        if (h > 0) sb.append(context.getString(R.string.duration_hours, (int) h));
        if (h > 0 || m > 0) sb.append(context.getString(R.string.duration_minutes, (int) m));
        sb.append(context.getString(R.string.duration_seconds, (int) s));
        return sb.toString();
    }

    //指定时区下的星期名称，语言随界面
    public static String getDayOfWeekByTimeForTimeZone(Context context, long time, String timeZone) {
        // EEEE is the full weekday name in the interface language, not the device default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", uiLocale(context));
        sdf.setTimeZone(toTimeZone(timeZone));
        return sdf.format(new Date(time));
    }

    //指定时区下的日期，如 "15日"
    public static String getDayOfMonthByTimeForTimeZone(Context context, long time, String timeZone) {
        return context.getString(R.string.date_day_of_month, calendar(time, timeZone).get(Calendar.DAY_OF_MONTH));
    }

    //指定时区下的月份，如 "3月"
    public static String getMonthOfYearByTimeForTimeZone(Context context, long time, String timeZone) {
        // Calendar.MONTH counts from 0, so March (2) is shown as 3.
        return context.getString(R.string.date_month_of_year, calendar(time, timeZone).get(Calendar.MONTH) + 1);
    }

    private static Calendar calendar(long time, String timeZone) {
        Calendar c = Calendar.getInstance(toTimeZone(timeZone));
        c.setTimeInMillis(time);
        return c;
    }

    private static TimeZone toTimeZone(String timeZone) {
        // An ID that TimeZone does not recognize yields GMT rather than an error.
        return TextUtils.isEmpty(timeZone) ? TimeZone.getDefault() : TimeZone.getTimeZone(timeZone);
    }

    private static Locale uiLocale(Context context) {
        // Takes the first, highest-priority locale of the current configuration.
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
