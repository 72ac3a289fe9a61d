/*
 * Exercises quick pay from the list screen 1008 against the bank server, using the ListFlowChecks
 * helpers. The tests cover a reviewed and confirmed payment and a payment confirmed without
 * review. They also cover the zero-amount check, deletion, and an ATM quick pay on screen 1811. A
 * confirmed payment returns to 1008, and the references go up by one per payment in a test:
 * 700001, then 700002.
 */
package app.quickpay;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.ListFlowChecks;

/** Quick pay from the dashboard menu, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QuickPayFlowTest extends ListFlowChecks {

    @Test
    public void aReviewedQuickPayIsPaidOnceConfirmed() throws Exception {
        run("QPLST", "1008");
        // The list starts with four quick pays.
        assertEquals(4, rows("qplist"));
        run("qplist_0", "1802");
        // The first row is sent by its id, QP1.
        assertEquals("QP1", sent(1, "qplist"));
        // The form opens with the quick pay's stored amount, 1500.00.
        assertEquals("1500.00", shown("transamt"));
        set("transamt", "750");
        run("review", "1802");
        // The amount is sent as typed, "750", while the confirmation below formats it as 750.00.
        assertEquals("750", sent(1, "transamt"));
        open("pay", "1802");
        assertEquals("Pay 750.00 from 1001-2345-01 for Meralco bill?", message());
        // The positive button pays and returns to the list 1008.
        press(AlertDialog.BUTTON_POSITIVE, "1008");
        assertEquals("QP1", sent(1, "qpid"));
        assertEquals("Paid 750.00 for Meralco bill. Reference 700001.", message());
        // Pay without Review on the next quick pay asks about that one, at its own amount.
        run("qplist_2", "1802");
        open("pay", "1802");
        // Without Review, the confirmation uses the third quick pay's own stored amount and
        // account.
        assertEquals("Pay 999.00 from 1001-2345-02 for Globe postpaid?", message());
        press(AlertDialog.BUTTON_POSITIVE, "1008");
        assertEquals("Paid 999.00 for Globe postpaid. Reference 700002.", message());
    }

    @Test
    public void noAmountIsSentForReview() throws Exception {
        run("QPLST", "1008");
        run("qplist_1", "1802");
        int requests = server.requests.size();
        set("transamt", "0");
        open("review", "1802");
        // The unchanged request count shows the zero amount was refused on the device.
        assertEquals(requests, server.requests.size());
        assertEquals("Please enter a valid amount.", message());
    }

    @Test
    public void aDeletedQuickPayLeavesTheListAfresh() throws Exception {
        run("QPLST", "1008");
        run("qplist_2", "1802");
        run("delete", "1008");
        // Deleting from the third row's form sends QP3, and the list is reloaded with three rows.
        assertEquals("QP3", sent(1, "qpid"));
        assertEquals(3, rows("qplist"));
        assertEquals("Globe postpaid is removed.", message());
    }

    @Test
    public void aQuickPayToAnATMShowsOnlyItsReceiveModeFromArrival() throws Exception {
        run("QPLST", "1008");
        // The fourth row opens the ATM form 1811 instead of 1802.
        run("qplist_3", "1811");
        assertEquals("+639171234567", shown("receiver"));
        // Only the receive-mode group `g33` is shown, and the groups `g22`, `g31` and `g32` are
        // hidden.
        assertEquals(View.VISIBLE, ui.findComponent("g33").getVisibility());
        assertEquals(View.GONE, ui.findComponent("g22").getVisibility());
        assertEquals(View.GONE, ui.findComponent("g31").getVisibility());
        assertEquals(View.GONE, ui.findComponent("g32").getVisibility());
        set("transamt", "2500");
        run("review", "1811");
        // Review leaves `g22` hidden.
        assertEquals(View.GONE, ui.findComponent("g22").getVisibility());
        open("pay", "1811");
        press(AlertDialog.BUTTON_POSITIVE, "1008");
        assertEquals("Paid 2500.00 for Allowance to Lito Lapid. Reference 700001.", message());
    }
}
