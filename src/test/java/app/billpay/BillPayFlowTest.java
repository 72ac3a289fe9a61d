/*
 * Robolectric tests of bill payment that start from the saved biller list and check the requests
 * sent, the screens reached and the balance shown. A biller is picked from the list or found by
 * name. The form then leads to the schedule screen and on to confirmation, where a one-off payment
 * debits the account and a recurring one is only scheduled.
 */
package app.billpay;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** Bill payment from the dashboard: saved billers page by page, the form, its schedule and the payment. */
@RunWith(RobolectricTestRunner.class)
public class BillPayFlowTest extends FlowChecks {

    @Test
    public void billerPagesThenPaymentDebitsTheAccount() throws Exception {
        run("BPLIST", "21000");
        run("more", "21000");
        // The third request is the second page of billers, which holds 2 rows; more after it only
        // shows a toast.
        assertEquals("BLRLST", server.requests.get(2).get("action").getAsString());
        assertEquals("2", sent(1, "page"));
        assertEquals(2, ((ViewGroup) ui.findComponent("payeelist")).getChildCount());
        open("more", "21000");
        assertEquals("No more billers to display.", toast());
        tap("payeelist_1");
        run("pay", "21002");
        // A saved biller hides the alias field, which shows for a biller found by search.
        assertEquals(View.GONE, ui.findComponent("aliasgd").getVisibility());
        set("amount", "1200");
        run("next", "51007");
        assertEquals("SSS", sent(1, "billerlist"));
        assertEquals("1001-2345-01", sent(1, "fromacc"));
        set("calendarschedmain", new SimpleDateFormat("dd/MM/yyyy").format(new Date()));
        run("next", "21003");
        assertEquals("", sent(1, "repeat"));
        run("confirm", "21004");
        // The balance is 25000.00 less the 1200 paid, which is 23800.00.
        assertEquals("23800.00", shown("balance"));
    }

    @Test
    public void billerFoundByNameIsSavedWithThePayment() throws Exception {
        run("BPLIST", "21000");
        run("find", "21006");
        set("keyword", "water");
        run("search", "21006");
        assertEquals("1", sent(1, "page"));
        run("billerlist_1", "21002");
        assertEquals("MAN", sent(1, "billerlist"));
        assertEquals(View.VISIBLE, ui.findComponent("aliasgd").getVisibility());
        tap("savebiller_0");
        set("amount", "300");
        run("next", "51007");
        assertEquals("1", sent(1, "savebiller"));
        // Ticking savebiller sends 1 with the request and keeps YES in the session.
        assertEquals("YES", ui.getSessionData("MBPSAVEBILLER"));
    }

    @Test
    public void payWithoutBillerAsksForOne() throws Exception {
        run("BPLIST", "21000");
        open("pay", "21000");
        assertEquals("Please select a biller.", message());
        // Only the two requests of the biller list went out, so pay without a biller sent nothing.
        assertEquals(2, server.requests.size());
    }

    @Test
    public void repeatOpensTheScheduleAndAnEarlierStartDateClearsIt() throws Exception {
        run("BPLIST", "21000");
        tap("payeelist_0");
        run("pay", "21002");
        set("amount", "500");
        run("next", "51007");
        set("frequency", "Monthly");
        tap("repeat_0");
        // Ticking repeat clears a frequency set before it, and a start date in the past clears it
        // again.
        assertEquals("", shown("frequency"));
        set("frequency", "Monthly");
        set("repeatfor", "12");
        set("calendarschedmain", "01/01/2000");
        assertEquals("", shown("frequency"));
        set("frequency", "Monthly");
        set("repeatfor", "12");
        set("calendarschedmain", "01/01/2099");
        run("next", "21003");
        assertEquals("Recurring@", sent(1, "repeat"));
        assertEquals("Monthly, 12 times from 01/01/2099", shown("schedule"));
        run("confirm", "21004");
        assertEquals("Your payment is scheduled.", message());
        // A recurring payment starting in 2099 takes nothing now, so the balance stays 25000.00.
        assertEquals("25000.00", shown("balance"));
    }
}
