/*
 * Checks that the wheel dialogs return what their wheels show when confirmed. Each test builds a
 * dialog through its Builder on a themed activity and turns wheels with scroll, which sends a
 * synthetic drag and idles the main looper. It then clicks the sure or cancel view and reads the
 * value the listener stored in a one-element array. Order-dialog times come from time() in a fixed
 * zone that is also given to the dialog, so the expected millis match the dialog's own calendar.
 * The cases cover a free pick, clamping at a range end, repeat counts, a minute cap and a month
 * change that moves day 31.
 */
package cn.sellatec.wohuiyi.Core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.TimeZone;

import cn.sellatec.wohuiyi.Component.PreMeeting.meetingHistory.TimeFilterType;
import cn.sellatec.wohuiyi.Core.datePicker.WheelView;
import cn.sellatec.wohuiyi.R;

/** The wheel dialogs of the order and group screens hand back what was picked on their wheels. */
@RunWith(RobolectricTestRunner.class)
public class WheelDialogsTest {
    /**
     * The same zone feeds time() and setTimeZone, so expected and picked values are computed in
     * one calendar.
     */
    private static final String ZONE = "Asia/Shanghai";
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dialogs take their styles from this context, so the app theme is set before any
        // Builder uses it.
        activity.setTheme(R.style.Theme_Hxhy_phone_ui);
    }

    // Drags the wheel up by the given number of items (down for negative) and lets it settle.
    private static void scroll(WheelView wheel, int items) {
        // The drag covers whole item heights: with items 40 pixels high, 2 items drag from y 300
        // to 220, ending on the item that is 2 steps on.
        float dy = items * wheel.getItemHeight();
        long t = SystemClock.uptimeMillis();
        float y = 300;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, y - dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y - dy, 0));
        // Idling lets the wheel's settling run, so the item it stops on is fixed before the dialog
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long time(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone(ZONE));
        // Clearing zeroes seconds and milliseconds, so the result compares exactly with what the
        // dialog hands back.
        c.clear();
        // Months are passed from 1 and Calendar counts from 0, hence month - 1.
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    @Test
    public void orderDateDialogHandsBackPickedDayHourAndMinute() {
        long begin = time(2026, 12, 16, 10, 25);
        // -1 marks that the listener was never called, since no real pick is negative.
        final long[] picked = {-1};
        HxOrderDateDialog dialog = new HxOrderDateDialog.Builder(activity)
                .setTitle("开始时间")
                .setStartTime(begin)
                .setEndTime(begin + 365L * 24 * 60 * 60 * 1000)
                .setTimeZone(ZONE)
                .setOnTimeChangeListener(new HxOrderDateDialog.OnSureClickListener() {
                    @Override
                    public void onTimeSure(long time) {
                        picked[0] = time;
                    }
                }).show();
        assertEquals("开始时间", ((TextView) dialog.findViewById(R.id.tv_dialog_title)).getText().toString());

        scroll(dialog.findViewById(R.id.wl_year_mouth_day), 1);   // 12月17日
        scroll(dialog.findViewById(R.id.wl_hour), 2);             // 10 -> 12
        scroll(dialog.findViewById(R.id.wl_minite), 3);           // 25 -> 40
        dialog.findViewById(R.id.tv_dialog_sure).performClick();

        // Day plus one, hour 10 + 2 and minute 25 + 3 steps of five give 12月17日 12:40.
        assertEquals(time(2026, 12, 17, 12, 40), picked[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void orderDateDialogKeepsPickInsideTheRange() {
        long begin = time(2026, 12, 16, 10, 25);
        final long[] picked = {-1};
        // 10:25 plus 23 h 30 min ends the range at 09:55 on the next day, so only two days are
        // offered.
        HxOrderDateDialog dialog = new HxOrderDateDialog.Builder(activity)
                .setStartTime(begin)
                .setEndTime(begin + 23 * 60 * 60 * 1000L + 30 * 60 * 1000L)   // 12月17日 09:55
                .setTimeZone(ZONE)
                .setOnTimeChangeListener(new HxOrderDateDialog.OnSureClickListener() {
                    @Override
                    public void onTimeSure(long time) {
                        picked[0] = time;
                    }
                }).show();
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // A dialog opened on begin and confirmed untouched must return begin itself, not a rounded
        // value.
        assertEquals("untouched wheels confirm the start", begin, picked[0]);

        dialog = new HxOrderDateDialog.Builder(activity)
                .setStartTime(begin)
                .setEndTime(begin + 23 * 60 * 60 * 1000L + 30 * 60 * 1000L)
                .setTimeZone(ZONE)
                .setOnTimeChangeListener(new HxOrderDateDialog.OnSureClickListener() {
                    @Override
                    public void onTimeSure(long time) {
                        picked[0] = time;
                    }
                }).show();
        scroll(dialog.findViewById(R.id.wl_year_mouth_day), 5);   // only two days: the last one
        scroll(dialog.findViewById(R.id.wl_minite), 20);          // the hour is clamped to 09: up to :55
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // Day and minute both clamp to the range end: the last day, hour 09 and minute 55.
        assertEquals(time(2026, 12, 17, 9, 55), picked[0]);
    }

    @Test
    public void repeatDialogHandsBackChosenCount() {
        final int[] count = {-1};
        Dialog dialog = new HxOrderRepeatDialog.Builder(activity)
                .setTitle("结束重复")
                .setOnItemChangeListener(new HxOrderRepeatDialog.OnSureClickListener() {
                    @Override
                    public void onCountSure(int c) {
                        count[0] = c;
                    }
                }).show();
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // The count wheel starts at 1, so an untouched confirm hands back 1.
        assertEquals(1, count[0]);

        dialog = new HxOrderRepeatDialog.Builder(activity)
                .setOnItemChangeListener(new HxOrderRepeatDialog.OnSureClickListener() {
                    @Override
                    public void onCountSure(int c) {
                        count[0] = c;
                    }
                }).show();
        scroll(dialog.findViewById(R.id.wl_count), 4);
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // Four steps on from the starting 1 give 5.
        assertEquals(5, count[0]);
    }

    @Test
    public void limitTimeDialogHandsBackMinutesCappedAtMax() {
        final int[] minutes = {-1};
        HxLimitTimeDialog.OnTimeSelectListener listener = new HxLimitTimeDialog.OnTimeSelectListener() {
            @Override
            public void onTimeSelected(int totalMinutes) {
                minutes[0] = totalMinutes;
            }
        };
        Dialog dialog = new HxLimitTimeDialog.Builder(activity).setDefaultTime(0, 30)
                .setOnTimeSelectListener(listener).show();
        scroll(dialog.findViewById(R.id.wl_hour), 1);
        scroll(dialog.findViewById(R.id.wl_minute), 15);
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // Starting at 0 h 30 min, one hour step and fifteen minute steps give 1 h 45 min, that is
        // 60 + 45 = 105.
        assertEquals(105, minutes[0]);

        // Hour 16 leaves only minutes 0..39, so 999 is the most that can be picked.
        dialog = new HxLimitTimeDialog.Builder(activity).setDefaultTime(0, 30)
                .setOnTimeSelectListener(listener).show();
        scroll(dialog.findViewById(R.id.wl_hour), 16);
        scroll(dialog.findViewById(R.id.wl_minute), 30);
        dialog.findViewById(R.id.tv_dialog_sure).performClick();
        // 16 hours and the capped minute 39 give 16 × 60 + 39 = 999.
        assertEquals(999, minutes[0]);

        minutes[0] = -1;
        // Cancel must close without calling the listener, so the reset -1 stays.
        dialog = new HxLimitTimeDialog.Builder(activity).setOnTimeSelectListener(listener).show();
        dialog.findViewById(R.id.tv_dialog_cancel).performClick();
        assertEquals("cancel reports nothing", -1, minutes[0]);
    }

    @Test
    public void historyFilterPutsThe31stOnTheLastDayOfAShorterMonth() {
        Calendar start = Calendar.getInstance();
        long now = System.currentTimeMillis();
        start.setTimeInMillis(now);
        // Day 31 of January, last year, at the current time of day keeps the start inside the
        // range that ends now.
        start.set(start.get(Calendar.YEAR) - 1, Calendar.JANUARY, 31);
        final long[] range = {-1};
        Dialog dialog = new HxHistoryFilterDialog.Builder(activity)
                .setTimeFilterType(TimeFilterType.COSTOM)
                .setTimeRange(start.getTimeInMillis(), now)
                .setOnFinishClickListener(new HxHistoryFilterDialog.OnFinishClickListener() {
                    @Override
                    public void onTimeRange(long startTime, long endTime, TimeFilterType type) {
                        range[0] = startTime;
                    }
                }).show();
        // One step moves to February, which has no 31st, so the dialog must fall back to
        // February's last day.
        scroll(dialog.findViewById(R.id.month), 1);   // 01 -> 02
        dialog.findViewById(R.id.tv_dialog_sure).performClick();

        Calendar picked = Calendar.getInstance();
        picked.setTimeInMillis(range[0]);
        assertEquals(start.get(Calendar.YEAR), picked.get(Calendar.YEAR));
        assertEquals(Calendar.FEBRUARY, picked.get(Calendar.MONTH));
        // getActualMaximum reads February's length in that year, so the check holds for both 28
        // and 29 days.
        assertEquals(picked.getActualMaximum(Calendar.DAY_OF_MONTH), picked.get(Calendar.DAY_OF_MONTH));
    }
}
