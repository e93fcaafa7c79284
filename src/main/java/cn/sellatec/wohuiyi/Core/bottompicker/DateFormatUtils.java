package cn.sellatec.wohuiyi.Core.bottompicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats timestamps for the pickers.
 */
public class DateFormatUtils {

    /** Formats epoch milliseconds with the given pattern in the device time zone. */
    public static String getCustomFormatTime(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timeMillis));
    }
}
