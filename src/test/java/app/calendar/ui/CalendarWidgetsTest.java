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

    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The reminder form with its fields filled, monthly, and the coming Sunday picked. */
    private void fillReminder() throws Exception {
        run("99001", "99001");
        set("title", "Pay rent");
        tap("frequency_2");
        set("every", "1");
        set("times", "5");
        set("minutes", "30");
        WeekCalendarView week = (WeekCalendarView) ui.findComponent("date");
        ((CalendarRowView) week.adapter.getPageView(week.pager.getCurrentItem())).recycler.getChildAt(6).performClick();
    }

    @Test
    public void reminderWritesTheRecurringEventAndItsReminder() throws Exception {
        shadowOf(ui.getActivity().getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        fillReminder();
        run("add", "99002");
        assertEquals("Pay rent", sent(1, "title"));
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(ui.getActivity().getContentResolver()).getInsertStatements();
        ContentValues event = inserts.get(0).getContentValues();
        assertEquals("Pay rent", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals("FREQ=MONTHLY;INTERVAL=1;COUNT=5", event.getAsString(CalendarContract.Events.RRULE));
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
    public void withoutCalendarPermissionItAsksAndWritesNothing() throws Exception {
        fillReminder();
        run("add", "99002");
        assertEquals(100, shadowOf((Activity) ui.getActivity()).getLastRequestedPermission().requestCode);
        assertTrue(shadowOf(ui.getActivity().getContentResolver()).getInsertStatements().isEmpty());
    }

    @Test
    public void giftImagesLoadAndATapSendsThatGift() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ui.setSessionData("N16021_cPTMimglist0", WidgetActions.image("GIFT1") + "~cbc_appicon");
        ui.setSessionData("MEGIFTLST2", "G1~G2");
        run("16021", "16021");
        ViewGroup images = (ViewGroup) ((ViewGroup) ((ViewGroup) ui.findComponent("giftimages")).getChildAt(0)).getChildAt(0);
        waitFor(() -> ((ImageView) images.getChildAt(0)).getDrawable() != null
                && ((ImageView) images.getChildAt(1)).getDrawable() != null);
        assertTrue(WidgetActions.served.contains("/img/GIFT1.png"));
        int sent = server.requests.size();
        images.getChildAt(1).performClick();
        waitFor(() -> server.requests.size() > sent);
        assertEquals("PTMEGFT", server.requests.get(sent).get("action").getAsString());
        assertEquals("G2", sent(1, "gptmimglst"));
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
        TooltipOverlayView overlay = (TooltipOverlayView) root.getChildAt(root.getChildCount() - 1);
        assertEquals(8 * ui.getActivity().getResources().getDisplayMetrics().density, overlay.circlePadding, 0.01);
        assertNotNull(overlay.getAnchorView());
    }
}
