/*
 * Adds one all-day calendar event with a reminder while it is being constructed; it draws no
 * layout of its own. It first asks for calendar access when both permissions are missing. Then,
 * only if write access is granted at that moment, it checks the title in session key "MCSTITLE"
 * and builds a CalendarEvent from that title and the date in UIController.instance.lastPayload. It
 * passes the event to CalendarEventWriter, and only after the write returns does it show the
 * reminder views and store "MCSREMIN". Any exception along the way ends in the "Unable to add
 * event." dialog.
 */
package app.calendar.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cbc.mobilebanking.UIController;
import com.alnemex.ui.CustomComponentInterface;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class CalendarAlertDialog extends CustomComponentInterface {

    public Context context;
    public CalendarAlertDialog(final Context context,UIController uiController){
        super(context);

        this.context = context;
        try {
            // The && means the request fires only when both permissions are denied, so a grant for
            // either one alone skips it.
            if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, Manifest.permission.READ_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED && androidx.core.content.ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED){
                List<String> array = new ArrayList<String>();
                // Below API 23 the list stays empty and an empty array is passed to the request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    array.add(Manifest.permission.WRITE_CALENDAR);
                    array.add(Manifest.permission.READ_CALENDAR);
                }
                // requestPermissions returns at once, so the check at 39 sees the state from
                // before the user answers. A context that is not an Activity throws
                // ClassCastException here, which the catch turns into the failure dialog.
                androidx.core.app.ActivityCompat.requestPermissions((Activity) context, array.toArray(new String[array.size()]), 100);

            }

            if (androidx.core.content.ContextCompat.checkSelfPermission(this.context, Manifest.permission.WRITE_CALENDAR)
                    == PackageManager.PERMISSION_GRANTED) {
                String eventtitle = UIController.instance.getSessionData("MCSTITLE");

                DateFormat formatDate = new SimpleDateFormat("dd-MM-yyyy");
                DateFormat formatTime = new SimpleDateFormat("HH:mm");
                // Only the time format is pinned to GMT+08:00. The date format uses the device's
                // default zone.
                formatTime.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
                CalendarEvent event = new CalendarEvent();
                // A null or empty title gets the dialog at 71. A title of only spaces passes this
                // test, but it fails the regex because trim leaves an empty string.
                if (eventtitle != null && !eventtitle.equals("")) {
                    // The whole trimmed title must match, so a single character outside the class
                    // shows the dialog and returns before any event is built.
                    if (!(eventtitle.trim().matches("^[a-zA-Z0-9()\\-=\\*\\.\\?;,+:\\\\/!`&#_%$\\\"\\[\\]\\{\\}\\^@\'\' |]+$"))) {
                        UIController.instance.showInfoDialog("Alert Title may contain the following values: (a) a-z (b) A-Z (c) 0-9 (d) Special characters ()\\-=*.?;,+:/!`&#_%$\"[]{}^@|");
                        return;
                    }
                    event.setTitle(UIController.instance.getSessionData("MCSTITLE") + "");
                    event.setDescription("");
                    // A null payload becomes the text "null", which parse rejects with a
                    // ParseException that ends in the catch.
                    event.setStartDate(formatDate.parse(UIController.instance.lastPayload + ""));
                    // SimpleDateFormat is lenient by default, so hour 24 rolls over to the next
                    // day's 00:00 in GMT+08:00, which is 57,600,000 ms. The writer adds this
                    // amount to the date's milliseconds.
                    event.setStartTime(formatTime.parse("24:00"));
                    event.setEndDate(formatDate.parse(UIController.instance.lastPayload + ""));
                    event.setEndTime(formatTime.parse("24:00"));
                    event.setHasAlarm(true);
                    CalendarEventWriter events = new CalendarEventWriter(context.getContentResolver(), uiController.getContext());
                        events.writeEvent(event);

                    UIController.instance.setVisibleState("gcalalert", null, true);
                    UIController.instance.setVisibleState("gcalalert1", null, true);
                    UIController.instance.setVisibleState("gcalalert2", null, true);
                    UIController.instance.setVisibleState("gcalreminder1", null, true);
                    UIController.instance.setVisibleState("gcalreminder", null, true);
                    UIController.instance.setVisibleState("gcalreminder2", null, true);
                    UIController.instance.setSessionData("MCSREMIN", "11");
                    UIController.instance.showSilentDialog("Event successfully added");
                } else {
                    UIController.instance.showInfoDialog("Please enter valid Alert Title." );
                }
            }
        } catch (Exception ex) {
            // Any exception, e.g. an unparseable date, ends the flow here with a dialog.
            String.valueOf(ex);
            UIController.instance.showInfoDialog("Unable to add event.");
        }

    }
}
