/*
 * Drives the reminder form's week calendar under Robolectric. Each test calls run with 99001,
 * looks up the "date" component and works through its pager. turnAndTap moves the pager with no
 * animation and idles the main looper so the new page is bound. It then checks that the row's
 * first day moved by exactly seven days per page, clicks one day cell and returns that day. page
 * reads whichever row view the adapter holds for the current pager item, so it is called again
 * after every turn instead of being kept.
 */
package app.screen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowRun;

/** The week calendar of the reminder form: turning weeks, picking a day and a time. */
@RunWith(RobolectricTestRunner.class)
public class WeekCalendarTest extends FlowRun {

    private CalendarRowView page(WeekCalendarView week) {
        // The cast holds because each page of this pager is a CalendarRowView, and the row's own
        // adapter holds its seven days.
        return (CalendarRowView) week.adapter.getPageView(week.pager.getCurrentItem());
    }

    /** Turns that many weeks on (or back) and taps that day of the row (Sunday to Saturday). */
    private DateTime turnAndTap(WeekCalendarView week, int pages, int day) {
        // The Sunday is read before turning so the check below can measure the shift, for example
        // pages = -1 expects the Sunday seven days earlier.
        DateTime sunday = page(week).adapter.days.get(0);
        week.pager.setCurrentItem(week.pager.getCurrentItem() + pages, false);
        // The page change is handled on the main looper; without idling, page would still return
        // the old week.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sunday.plusDays(7 * pages), page(week).adapter.days.get(0));
        // The child index is the column, 0 for Sunday up to 6 for Saturday, and the same index
        // picks the returned day.
        page(week).recycler.getChildAt(day).performClick();
        return page(week).adapter.days.get(day);
    }

    @Test
    public void aDayOfNextWeekIsPickedWithATimeWithinTheHours() throws Exception {
        run("99001", "99001");
        WeekCalendarView week = (WeekCalendarView) ui.findComponent("date");
        // The first page shown is the current week: its Sunday is not after now and its Saturday
        // is after the same time yesterday.
        assertTrue(page(week).adapter.days.get(0).isBefore(DateTime.now().plusSeconds(1))
                && page(week).adapter.days.get(6).isAfter(DateTime.now().minusDays(1)));
        // One page on, index 1 is next week's Monday. Its dd-MM-yyyy text must match the value,
        // the payload last sent and the label.
        String monday = turnAndTap(week, 1, 1).toString("dd-MM-yyyy");
        assertEquals(monday, week.value());
        assertEquals(monday, ui.lastPayload);
        assertEquals(monday, week.label.getText().toString());
        TimeRangePickerDialog time = week.pickTime();
        // Asking for 18:00 is expected to leave the picker at hour 9, outside the hours it allows.
        time.updateTime(18, 0);
        assertEquals(9, time.hour);
        time.updateTime(10, 30);
        // Only the positive button commits the time, which then shows as the second element of the
        // data value.
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("10:30", week.getDataValue()[1]);
    }

    @Test
    public void aDayOfLastWeekCannotBePicked() throws Exception {
        run("99001", "99001");
        WeekCalendarView week = (WeekCalendarView) ui.findComponent("date");
        // Saturday of the previous week is tapped, and the value is expected to stay the empty
        // string.
        turnAndTap(week, -1, 6);
        assertEquals("", week.value());
    }
}
