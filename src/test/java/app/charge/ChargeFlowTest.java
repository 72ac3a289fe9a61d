package app.charge;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** Loan payments, the charges paid by auto-debit and the account summary, from the dashboard menu. */
@RunWith(RobolectricTestRunner.class)
public class ChargeFlowTest extends FlowChecks {

    @Test
    public void autoDebitSendsTheTickedChargesByName() throws Exception {
        run("LPINPUT", "15021");
        tap("loan_1");
        run("autodebit", "15041");
        tap("fromacct_0");
        tap("cadacheck0_0");
        tap("cadacheck2_0");
        // A second tap clears a tick.
        tap("cadacheck1_0");
        tap("cadacheck1_0");
        run("enrol", "15021");
        assertEquals("Penalties@Other Bank Charges@", sent(1, "cadacheck"));
        assertEquals("Account 1001-2345-01 will pay these charges of Auto Loan 5001-7788-02: Penalties, "
                + "Other Bank Charges.", message());
        // The next auto-debit form starts with no box ticked.
        run("autodebit", "15041");
        run("enrol", "15041");
        assertEquals("", sent(1, "cadacheck"));
    }

    @Test
    public void paymentDebitsTheAccountAndTheNextFormHasNoRemarks() throws Exception {
        run("LPINPUT", "15021");
        tap("loan_0");
        run("pay", "15030");
        tap("fromacct_1");
        set("amount", "1000");
        set("remarks", "May");
        run("paynow", "15021");
        assertEquals("Paid 1000.00 to Home Loan 5001-7788-01. Reference LP100001.", message());
        assertEquals("Home Loan 5001-7788-01 balance 1849000.00", shown("loan_0"));
        run("pay", "15030");
        assertEquals("", shown("remarks"));
    }

    /** AccountGridHandler's reply: the balances come as "~" lists beside the accounts and loans, as paid. */
    @Test
    public void accountSummaryShowsEachBalanceBesideItsAccount() throws Exception {
        run("LPINPUT", "15021");
        tap("loan_1");
        run("pay", "15030");
        tap("fromacct_0");
        set("amount", "12400");
        run("paynow", "15021");
        run("ACCSUM", "90230");
        assertEquals("Checking 1001-2345-02", shown("ibaccounts_1"));
        assertEquals("3200.50", shown("ibbalances_1"));
        assertEquals("12600.00", shown("ibbalances_0"));
        assertEquals("407600.00", shown("pbbalances_1"));
    }
}
