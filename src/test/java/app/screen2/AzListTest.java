/*
 * Checks the A-Z merchant list: its letter headers and rows, search as you type, the index strip
 * at the right edge and icons loaded by address. The list adapter is read directly, and waitFor
 * polls while the main looper runs, because filtering and loading finish later than the input that
 * starts them.
 */
package app.screen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.screen.FlowRun;
import bank.WidgetActions;

/** The A-Z lists of merchants: search, the index strip, row icons and a pick. */
@RunWith(RobolectricTestRunner.class)
public class AzListTest extends FlowRun {

    /**
     * Checks up to 400 times, 10 ms apart, idling the main looper each time, then asserts; a
     * condition not met in about 4 s fails the test.
     */
    private void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Joins the titles of every adapter row, letter headers included, with commas.
     */
    private String rows(AzListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.adapter.getCount(); i++) {
            out.append(i == 0 ? "" : ",").append(((ListItem) list.adapter.getItem(i)).title);
        }
        return out.toString();
    }

    @Test
    public void searchNarrowsTheListAndAPickOpensThatMerchant() throws Exception {
        run("WDGAZ", "99003");
        AzListView merchants = (AzListView) ui.findComponent("merchant");
        assertEquals("A,Autosweep RFID,E,Easytrip RFID,G,Globe Prepaid,M,Meralco Kuryente Load,P,PAL Mabuhay Miles,"
                + "S,Smart Load,Sun Cellular", rows(merchants));
        merchants.search.setText("s");
        // "s" still matches Autosweep, so the list keeps starting with A.
        waitFor(() -> rows(merchants).startsWith("A,Autosweep"));
        // Each letter typed narrows the last result: the rows of "s" do not stay.
        merchants.search.setText("su");
        waitFor(() -> rows(merchants).equals("S,Sun Cellular"));
        // Position 1 is Sun Cellular, since position 0 is its S header.
        merchants.list.performItemClick(null, 1, 1);
        waitFor(() -> "70001".equals(ui.getApplicationCurrentScreenID()));
        assertEquals("SUN", sent(1, "merchant"));
    }

    @Test
    public void theIndexStripJumpsToALetterAndIconsLoadByAddress() throws Exception {
        run("WDGAZ", "99003");
        AzListView merchants = (AzListView) ui.findComponent("merchant");
        int height = merchants.list.getHeight();
        // The strip's band of "G", the 8th of "#A...Z".
        float y = 10 * merchants.scroller.density + 7.5f * (height - 20 * merchants.scroller.density) / 27;
        long now = SystemClock.uptimeMillis();
        // The touch lands 2 px from the right edge, where the strip lies.
        merchants.list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, merchants.list.getWidth() - 2, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("G", ((ListItem) merchants.adapter.getItem(merchants.list.getFirstVisiblePosition())).title);
        waitFor(() -> WidgetActions.served.contains("/img/AUT.png"));
    }
}
