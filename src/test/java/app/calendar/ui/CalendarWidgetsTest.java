/*
 * Robolectric tests of custom widgets: the reminder form, the eGift picture chooser with its
 * category filter, a help button's tooltip and a congratulations card. The reminder form writes a
 * recurring event and its reminder to the calendar provider. The reminder tests read the insert
 * statements recorded by the shadow content resolver, with and without the calendar permissions
 * granted. Pictures load asynchronously, so waitFor polls while idling the main looper until an
 * image view has a drawable.
 */
package app.calendar.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.List;
import java.util.function.BooleanSupplier;

import app.screen.FlowRun;
import app.screen2.CalendarRowView;
import app.screen2.WeekCalendarView;
import app.tooltip.TooltipOverlayView;
import bank.WidgetActions;

/** The calendar reminder, the gift images, the tooltip button and the congratulations card. */
@RunWith(RobolectricTestRunner.class)
public class CalendarWidgetsTest extends FlowRun {

    /**
     * Polls up to 400 times, 10 ms apart (about 4 seconds), idling the main looper each round so
     * posted work can finish; the final assert fails the test if the condition never held.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The reminder form with its fields filled, at that frequency's row (-1: none), and the coming Sunday picked. */
    private void fillReminder(int frequency) throws Exception {
        run("99001", "99001");
        set("title", "Pay rent");
        // Passing -1 skips the tap, so no frequency row is picked.
        if (frequency >= 0) {
            tap("frequency_" + frequency);
        }
        set("every", "1");
        set("times", "5");
        set("minutes", "30");
        // Clicks the seventh day cell of the week pager's current page.
        WeekCalendarView week = (WeekCalendarView) ui.findComponent("date");
        ((CalendarRowView) week.adapter.getPageView(week.pager.getCurrentItem())).recycler.getChildAt(6).performClick();
    }

    @Test
    public void reminderWritesTheRecurringEventAndItsReminder() throws Exception {
        shadowOf(ui.getActivity().getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Row 2 is monthly: with every set to 1 and times set to 5, the rule reads
        // FREQ=MONTHLY;INTERVAL=1;COUNT=5.
        fillReminder(2);
        run("add", "99002");
        assertEquals("Pay rent", sent(1, "title"));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(ui.getActivity().getContentResolver()).getInsertStatements();
        ContentValues event = inserts.get(0).getContentValues();
        assertEquals("Pay rent", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("FREQ=MONTHLY;INTERVAL=1;COUNT=5", event.getAsString(CalendarContract.Events.RRULE));
        // The second insert is the reminder, tied to event id 1 and set to 30 minutes from the
        // minutes field.
        ContentValues reminder = inserts.get(1).getContentValues();
        assertEquals("content://com.android.calendar/reminders", inserts.get(1).getUri().toString());
        assertEquals(Long.valueOf(1), reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals("30", reminder.getAsString(CalendarContract.Reminders.MINUTES));
        assertEquals("11", ui.getSessionData("MCSREMIN"));
        // The congratulations card under it.
        assertEquals("file:///android_asset/congratulations.gif",
                shadowOf(((WebViewCard) ui.findComponent("card")).webView).getLastLoadedUrl());
    }

    @Test
    public void aReminderWithNoFrequencyPickedRepeatsDaily() throws Exception {
        shadowOf(ui.getActivity().getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        fillReminder(-1);
        run("add", "99002");
        // With no row picked, the request sends an empty frequency and the rule falls back to
        // DAILY.
        assertEquals("", sent(1, "frequency"));
        ContentValues event = shadowOf(ui.getActivity().getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals("FREQ=DAILY;INTERVAL=1;COUNT=5", event.getAsString(CalendarContract.Events.RRULE));
    }

    @Test
    public void withoutCalendarPermissionItAsksAndWritesNothing() throws Exception {
        fillReminder(2);
        run("add", "99002");
        // Without the two grants, the add step asks for them with request code 100 and the
        // resolver records no insert.
        assertEquals(100, shadowOf((Activity) ui.getActivity()).getLastRequestedPermission().requestCode);
        assertTrue(shadowOf(ui.getActivity().getContentResolver()).getInsertStatements().isEmpty());
    }

    /** The pictures of a gift-image widget of the screen. */
    private ViewGroup images(String tag) {
        return (ViewGroup) ((ViewGroup) ((ViewGroup) ui.findComponent(tag)).getChildAt(0)).getChildAt(0);
    }

    /** Taps a picture, which sends a request, and waits for its screen. */
    private void tapImage(String tag, int image, String screen) throws InterruptedException {
        // The request count taken before the click lets await wait for the request that the
        // picture sends.
        int sent = server.requests.size();
        images(tag).getChildAt(image).performClick();
        await(sent, screen);
    }

    @Test
    public void anEGiftsPictureIsChosenAmongTheBanksGifts() throws Exception {
        run("16008", "16008");
        run("egift", "16009");
        set("receiverMobileNo", "9171234567");
        set("receiverFirstNam", "Lito");
        set("receiverLastName", "Lapid");
        set("amount", "500");
        tapImage("cegiftimginput", 0, "16021");
        // A drawable on the fourth gift picture shows that the gift images have arrived and
        // loaded.
        waitFor(() -> ((ImageView) images("giftimages").getChildAt(3)).getDrawable() != null);
        assertTrue(WidgetActions.served.contains("/img/G4.png"));
        run("categories", "16022");
        run("egfltrgrid_1", "16021");
        assertEquals("Birthday", sent(1, "egfltrgrid"));
        // back from the categories keeps the filter
        run("categories", "16022");
        run("back", "16021");
        assertEquals("Birthday", sent(1, "egfltrgrid"));
        // The Birthday filter leaves 2 gift pictures; the second is G2, which is sent as
        // gptmimglst.
        assertEquals(2, images("giftimages").getChildCount());
        tapImage("giftimages", 1, "16009");
        assertEquals("G2", sent(1, "gptmimglst"));
        // the form shows the gift's picture from the bank's image host
        assertEquals(WidgetActions.image("G2"), ui.getSessionData("N16009_cegiftimginput0"));
        waitFor(() -> ((ImageView) images("cegiftimginput").getChildAt(0)).getDrawable() != null);
        // Choosing a picture returns to the form with the amount typed earlier still in place.
        assertEquals("500", ((app.screen2.FieldComponent) ui.findComponent("amount")).value());
        // the payment carries the gift: its confirmation shows the picture and the message
        set("cegiftmsg", "Happy birthday");
        tap("receiveMode_1");
        run("next", "16010");
        assertEquals("Happy birthday", ui.getSessionData("MEGIFTMSG0"));
        waitFor(() -> ((ImageView) images("cPTMconfimg").getChildAt(0)).getDrawable() != null);
    }

    @Test
    public void helpButtonShowsItsTooltipOverTheDimmedScreen() throws Exception {
        run("99001", "99001");
        ((CalendarButtonView) ui.findComponent("help")).button.performClick();
        PopupWindow tooltip = shadowOf(ui.getActivity().getApplication()).getLatestPopupWindow();
        assertTrue(tooltip.isShowing());
        TextView text = (TextView) ((ViewGroup) tooltip.getContentView()).getChildAt(0);
        assertEquals("Acme to finalize text", text.getText().toString());
        ViewGroup root = (ViewGroup) ui.getActivity().getWindow().getDecorView();
        // The dimming overlay is the last child added to the decor view.
        TooltipOverlayView overlay = (TooltipOverlayView) root.getChildAt(root.getChildCount() - 1);
        // The circle padding is 8 dp, which is 8 times the display density in pixels.
        assertEquals(8 * ui.getActivity().getResources().getDisplayMetrics().density, overlay.circlePadding, 0.01);
        assertNotNull(overlay.getAnchorView());
    }
}
