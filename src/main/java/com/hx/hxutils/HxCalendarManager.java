/*
 * Writes a meeting into the device calendar through CalendarContract: insertCalendar finds or
 * creates a writable calendar, inserts the event, then adds a 15-minute alert reminder tied to the
 * new event's id. insertCalendar never checks for duplicates, so isEventExists lets a caller look
 * for the same title and start time first. HxCalendar's dates go straight into DTSTART and DTEND,
 * so they are epoch milliseconds. Both public methods log failures instead of throwing.
 */
package com.hx.hxutils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import java.util.TimeZone;

/**
 * 把会议写入手机日历（CalendarContract）
 */
public class HxCalendarManager {
    private static final String TAG = "HxCalendarManager";
    /**
     * Account and calendar names used only when no writable calendar exists and getCalendarId
     * creates one.
     */
    private static final String ACCOUNT_NAME = "hxmeeting";
    private static final String CALENDAR_NAME = "会议";

    /**
     * Plain holder of one event's title, description, start and end; unset dates stay 0.
     */
    public static class HxCalendar {
        private String title;
        private String content;
        private long startDate;
        private long endDate;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getStartDate() {
            return startDate;
        }

        public void setStartDate(long startDate) {
            this.startDate = startDate;
        }

        public long getEndDate() {
            return endDate;
        }

        public void setEndDate(long endDate) {
            this.endDate = endDate;
        }
    }

    //插入日程，并在开始前15分钟提醒
    public void insertCalendar(Activity activity, HxCalendar calendar) {
        try {
            ContentResolver resolver = activity.getContentResolver();
            long calendarId = getCalendarId(resolver);
            // A negative id means no calendar was found and creating one also failed.
            if (calendarId < 0) {
                Log.e(TAG, "no calendar account");
                return;
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
            event.put(CalendarContract.Events.TITLE, calendar.getTitle());
            event.put(CalendarContract.Events.DESCRIPTION, calendar.getContent());
            event.put(CalendarContract.Events.DTSTART, calendar.getStartDate());
            event.put(CalendarContract.Events.DTEND, calendar.getEndDate());
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires a time zone on every new event; the device default is used.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri uri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (uri == null) {
                Log.e(TAG, "insert event failed");
                return;
            }
            ContentValues reminder = new ContentValues();
            // The returned URI ends with the new event's row id, which ties the reminder to it; a
            // null or non-numeric segment throws and lands in the catch below.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
            reminder.put(CalendarContract.Reminders.MINUTES, 15);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        } catch (Exception e) {
            Log.e(TAG, "insertCalendar: " + e);
        }
    }

    //同标题、同开始时间的日程已存在
    public boolean isEventExists(Activity activity, HxCalendar calendar) {
        try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                new String[]{CalendarContract.Events._ID},
                CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=? AND "
                        + CalendarContract.Events.DELETED + "=0",
                new String[]{String.valueOf(calendar.getTitle()), String.valueOf(calendar.getStartDate())},
                null)) {
            return cursor != null && cursor.getCount() > 0;
        } catch (Exception e) {
            Log.e(TAG, "isEventExists: " + e);
            // An error answers false, the same as no match.
            return false;
        }
    }

    //取第一个可写的日历账户；没有则新建本地账户日历
    private long getCalendarId(ContentResolver resolver) {
        try (Cursor cursor = resolver.query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID},
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + ">=?",
                new String[]{String.valueOf(CalendarContract.Calendars.CAL_ACCESS_CONTRIBUTOR)}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDAR_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xFF165DFF);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // Only a sync adapter may insert calendars, so the URI marks the caller as one and names
        // the local account. The new calendar gets owner access, which ranks above contributor, so
        // later calls find it in the query above instead of creating another.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri inserted = resolver.insert(uri, values);
        return inserted == null ? -1 : Long.parseLong(inserted.getLastPathSegment());
    }
}
