/*
 * Inserts a CalendarEvent through the calendar content provider and then inserts a reminder row
 * tied to the new event's ID. The recurrence rule and reminder minutes come from UIController
 * session data, not from the event object. findCalendarId picks the target calendar on API 23 and
 * later, and getCalendarUri supplies the provider's base URI for both inserts.
 */
package app.calendar.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.cbc.mobilebanking.UIController;

import java.util.TimeZone;

public class CalendarEventWriter {
    public ContentResolver contentResolver;
    public Uri eventsUri;
    public String[] calendarProjection;
    public Cursor cursor = null;
    public Context context;

    public CalendarEventWriter(ContentResolver contentResolver, Context context) {
        this.contentResolver = contentResolver;
        this.context = context;
    }

    public void writeEvent(CalendarEvent calEvent) {
        Uri calendar = Uri.parse(getCalendarUri(true) + "events");
        int calendarId = 1;
        // EVENT_TIMEZONE at 275 stores the ID of the zone this call returns, not the string passed
        // to it.
        TimeZone timeZone = TimeZone.getTimeZone("UTC +8");

        ContentValues values = new ContentValues();
        // Below API 23 the event always goes to calendar 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            calendarId = findCalendarId(context);
            values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        } else {
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
        }

        values.put(CalendarContract.Events.TITLE, calEvent.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, calEvent.getDescription());
        values.put(CalendarContract.Events.ALL_DAY, 1);
        // With frequencyLabel "DAILY", MCSNOD "2" and MCSRPT "5", this gives
        // "FREQ=DAILY;INTERVAL=2;COUNT=5". A null session value is written as the text "null".
        values.put(CalendarContract.Events.RRULE, "FREQ="+UIController.instance.frequencyLabel+";INTERVAL="+UIController.instance.getSessionData("MCSNOD")+";COUNT="+UIController.instance.getSessionData("MCSRPT"));
        // This adds the date's milliseconds to the time's milliseconds. With a start time parsed
        // from "24:00" in GMT+08:00, 57,600,000 ms (16 hours) is added. A null date or time throws
        // NullPointerException here.
        Long sdate = calEvent.getStartDate().getTime() + calEvent.getStartTime().getTime();
        Long edate = calEvent.getEndDate().getTime() + calEvent.getEndTime().getTime();

        values.put(CalendarContract.Events.DTSTART, sdate);
        values.put(CalendarContract.Events.DTEND, edate);
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        values.put(CalendarContract.Events.HAS_ALARM, calEvent.getHasAlarm());

        // The returned URI ends in the new event's row ID, which the reminder row needs. A null
        // result makes getLastPathSegment at 282 throw.
        Uri event = contentResolver.insert(calendar, values);
        calendar = Uri.parse(getCalendarUri(true) + "reminders");
        values = new ContentValues();

        values.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(event.getLastPathSegment()));
        // 1 is CalendarContract.Reminders.METHOD_ALERT.
        values.put(CalendarContract.Reminders.METHOD, 1);
        // Reminder minutes come straight from session key "MCSMINS" as a string.
        values.put(CalendarContract.Reminders.MINUTES, UIController.instance.getSessionData("MCSMINS"));

        contentResolver.insert(calendar, values);

    }

    /**
     * Returns the ID of the first calendar whose IS_PRIMARY value is "1", or 1 when there is no
     * match, no rows or no read permission. It also replaces the contentResolver field with the
     * given context's resolver.
     */
    public final int findCalendarId(Context context) {
        int calendarId = 1;
        this.contentResolver = context.getContentResolver();
        this.eventsUri = CalendarContract.Calendars.CONTENT_URI;
        calendarProjection = new String[]{
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.OWNER_ACCOUNT,
                CalendarContract.Calendars.IS_PRIMARY
        };

        if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
            // The selection is null, so every calendar visible to the app is scanned in the
            // provider's order.
            cursor = contentResolver.query(eventsUri, calendarProjection, null, null, null);
            try {
            if (cursor != null && cursor.moveToFirst()) {

                String calName;
                long callID;
                String isPrimary;
                do {
                    calName = cursor.getString(2);
                    callID = cursor.getLong(0);
                    isPrimary = cursor.getString(4);
                    // Returning inside the try still runs the finally block, so the cursor is
                    // closed on this early exit too.
                    if (isPrimary != null && isPrimary.equals("1")) {
                        return (int) callID;
                    }
                    String displayText = callID + " : " + calName + " : " + isPrimary;
                } while (cursor.moveToNext());
                // After the loop, callID and isPrimary hold the last row's values. Since "1"
                // already returned inside the loop, this only catches a last row with some other
                // non-empty value that is not "0".
                if (isPrimary != null && !isPrimary.isEmpty() && !isPrimary.equals("0")) {
                    return (int) callID;
                }

            }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            // The request is asynchronous, so this call still returns the fallback 1.
            androidx.core.app.ActivityCompat.requestPermissions((Activity) this.context, new String[]{android.Manifest.permission.READ_CALENDAR}, 110);
        }
        return calendarId;
    }

    public final String getCalendarUri(boolean isEventURL) {
        String calUri = "";
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            calUri = isEventURL ? "content://calendar/" : "content://calendar/calendars";
        } else {
            calUri = isEventURL ? "content://com.android.calendar/" : "content://com.android.calendar/calendars";
        }

        // Parsing the string into a Uri and converting it back gives the same text. Callers append
        // "events" or "reminders" to it.
        return Uri.parse(calUri).toString();
    }
}
