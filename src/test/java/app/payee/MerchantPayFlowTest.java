/*
 * Walks merchant payments from the list screen 51000 against the bank server, using the
 * ListFlowChecks helpers. `run` acts and waits for the named screen, and `open` acts where no
 * request is expected. `sent`, `shown` and `message` read the last request, a field and the shown
 * message. The tests cover a repeating payment, a refused repeat, a one-off payment turned into a
 * quick pay, the missing-merchant check, and paging the merchant directory.
 */
package app.payee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.ListFlowChecks;
import app.screen.model.AppUtils;

/** Merchant payments from the dashboard menu, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MerchantPayFlowTest extends ListFlowChecks {

    @Test
    public void aRepeatingPaymentIsScheduledFromTomorrow() throws Exception {
        run("MPLST", "51000");
        tap("payeelist_1");
        run("next", "51003");
        // Tapping `payeelist_1` selects the second merchant, and its code M02 is what the request
        // carries.
        assertEquals("M02", sent(1, "payeelist"));
        // The frequency section stays hidden until the repeat option is chosen.
        assertEquals(View.GONE, ui.findComponent("frequency").getVisibility());
        tap("fromacct_0");
        set("amt", "250");
        tap("repeatpur_0");
        assertEquals(View.VISIBLE, ui.findComponent("frequency").getVisibility());
        // Choosing repeat fills the start date in session key MPCALENDAR0 with tomorrow's date.
        // The test writes that same value into `startdate` below.
        assertEquals(AppUtils.getTomorrowDate(), ui.getSessionData("MPCALENDAR0"));
        tap("freq_1");
        set("startdate", ui.getSessionData("MPCALENDAR0"));
        run("next", "51002");
        assertEquals("YES", sent(1, "repeat"));
        // `trdate` is the chosen date followed by a space and further text, so only the date
        // prefix is compared.
        assertTrue(sent(1, "trdate").startsWith(AppUtils.getTomorrowDate() + " "));
        run("pay", "51004");
        assertEquals("Your payment is scheduled every month from " + AppUtils.getTomorrowDate() + ".", message());
        // The shown balance is asserted to be 25000.00 after this payment of 250.
        assertEquals("25000.00", shown("balance"));
    }

    @Test
    public void aRefusedRepeatKeepsItsScheduleAndTheNextPaymentStartsAsAOneOff() throws Exception {
        run("MPLST", "51000");
        tap("payeelist_1");
        run("next", "51003");
        tap("fromacct_0");
        set("amt", "90000");
        tap("repeatpur_0");
        tap("freq_1");
        set("startdate", ui.getSessionData("MPCALENDAR0"));
        // An amount of 90000 is refused by the bank, so the screen stays on 51003 instead of
        // moving to the review screen 51002.
        run("next", "51003");
        assertEquals("Insufficient balance.", message());
        // After the refusal the frequency section is still shown, so the repeat and monthly choice
        // carry into the retry with 250.
        assertEquals(View.VISIBLE, ui.findComponent("frequency").getVisibility());
        set("amt", "250");
        run("next", "51002");
        assertEquals("YES", sent(1, "repeat"));
        run("pay", "51004");
        run("MPLST", "51000");
        tap("payeelist_0");
        run("next", "51003");
        // A new payment to another merchant starts with the frequency section hidden again, so the
        // earlier repeat does not carry over.
        assertEquals(View.GONE, ui.findComponent("frequency").getVisibility());
    }

    @Test
    public void aPaymentMadeNowCanBecomeAQuickPay() throws Exception {
        run("MPLST", "51000");
        tap("payeelist_0");
        run("next", "51003");
        tap("fromacct_1");
        set("amt", "100");
        set("startdate", AppUtils.getTodayDate());
        run("next", "51002");
        assertEquals("NO", sent(1, "repeat"));
        run("pay", "51004");
        assertEquals("3100.50", shown("balance"));
        run("addqp", "1008");
        assertEquals("500001", sent(1, "qptkey"));
        // Adding the quick pay leaves five rows on the quick-pay list at 1008, and `qptkey` 500001
        // identifies the new entry.
        assertEquals(5, rows("qplist"));
    }

    @Test
    public void withoutAMerchantNothingIsSent() throws Exception {
        run("MPLST", "51000");
        int requests = server.requests.size();
        open("next", "51000");
        // The unchanged request count shows the missing merchant was caught on the device.
        assertEquals(requests, server.requests.size());
        assertEquals("Please choose a merchant.", message());
    }

    @Test
    public void theDirectoryPagesOnUntilItsLastPage() throws Exception {
        run("MPLST", "51000");
        run("find", "51006");
        run("more", "51006");
        // The first `more` asks for page 2.
        assertEquals("2", sent(1, "page"));
        int requests = server.requests.size();
        open("more", "51006");
        // A further `more` sends no request, because page 2 is the last; the toast says so.
        assertEquals(requests, server.requests.size());
        assertEquals("No more merchants to display", toast());
    }
}
