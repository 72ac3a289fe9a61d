/*
 * Runs the loan product screens through FlowChecks helpers. The tests cover the contact-me form
 * with its country code, the home loan calculator's defaults and result, and paging of the product
 * list until it runs out.
 */
package app.loan;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** Loan products from the dashboard menu, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoanFlowTest extends FlowChecks {

    @Test
    public void contactMeAboutALoanGoesOutWithTheCountryCode() throws Exception {
        run("mxclose_SHOW-LOANS", "12001");
        assertEquals("1", sent(1, "catinp"));
        assertEquals("1", sent(1, "page"));
        open("gridBiz_1", "807");
        // The prefilled +63 is joined to the typed number in the reply, giving +639171234567.
        assertEquals("+63", shown("cntrycode"));
        set("name", "Juan");
        set("mobile", "9171234567");
        run("send", "1000");
        assertEquals("AL01", sent(1, "contactme"));
        assertEquals("Thank you, Juan. We will call you at +639171234567 about our Auto Loan.", message());
    }

    @Test
    public void homeLoanCalculatorStartsFromTheDefaultTaxAndInsurance() throws Exception {
        run("mxclose_SHOW-LOANS", "12001");
        open("homeloan", "12002");
        assertEquals("500", shown("hlannltax"));
        set("hlamount", "1000000");
        set("hlterm", "20");
        set("hlint", "6");
        set("hlannlins", "");
        run("compute", "12002");
        assertEquals("1000000", sent(1, "hlamount"));
        // 7205.98 matches 1000000 over 240 months at 0.5% a month (7164.31), plus the 500 yearly
        // tax spread over 12 months (41.67). The blank insurance counts as 0.
        assertEquals("Monthly payment: 7205.98", shown("result"));
        // A blank entry is kept as 0 for the next time.
        assertEquals("0", shown("hlannlins"));
    }

    @Test
    public void afterTheLastPageAScrollSendsNothingAndSaysSo() throws Exception {
        run("mxclose_PRDLST", "12000");
        assertEquals("0", sent(1, "catinp"));
        run("more", "12000");
        assertEquals("2", sent(1, "page"));
        int requests = server.requests.size();
        // This uses tap rather than run: once the last page is in, the request count must stay the
        // same.
        tap("more");
        assertEquals(requests, server.requests.size());
        assertEquals("No more products to display.", toast());
    }
}
