package app.recurring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.banking.FlowSteps;

/** Remittances from the dashboard menu, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemittanceFlowTest extends FlowSteps {

    // OutwardRemittanceScreen

    @Test
    public void outwardRemittanceRecomputesTheTotalOnANewAmount() throws Exception {
        run("16600", "16600");
        set("ocrcname", "John Smith");
        set("ocrcacct", "US-778899");
        set("ocrccurrency", "USD");
        set("ocrcamount", "10000");
        run("next", "16601");
        assertEquals("PHP 250.00", shown("tiocrcFval"));
        assertEquals("USD 182.23", shown("tiocrcADval"));
        set("tiocrcPAval", "5000");
        assertEquals("PHP 5250.00", shown("tiocrcTAval"));
        assertEquals("USD 93.34", shown("tiocrcADval"));
        run("send", "16203");
        assertEquals("5250.00", sent(1, "tiocrcTAval"));
        assertEquals("93.34", sent(1, "tiocrcADval"));
        assertEquals("19750.00", shown("balance"));
    }

    // RecurringRemittanceScreen

    @Test
    public void remittanceDatedTodayGoesOutOnce() throws Exception {
        run("RCRTINP", "16100");
        run("payee_0", "16201");
        assertEquals("PHP 250.00", shown("tiCPCTAiInp"));
        set("tiCPCPAiInp", "5000");
        assertEquals("PHP 5250.00", shown("tiCPCTAiInp"));
        set("tiRemTranDateInp", day(0));
        assertTrue(shows("norepeat"));
        run("send", "16203");
        assertEquals("false", sent(1, "repeatRem"));
        assertEquals("19750.00", shown("balance"));
    }

    @Test
    public void aLaterDateOffersRepeatAndSchedules() throws Exception {
        run("RCRTINP", "16100");
        run("payee_1", "16201");
        set("tiCPCPAiInp", "3800");
        assertEquals("JPY 10658", shown("tiCPCADiInp"));
        set("tiRemTranDateInp", day(3));
        tap("repeatRem_0");
        assertTrue(shows("repeatforRem"));
        assertFalse(shows("noofdaysRem"));
        open("freqbtnRem", "50013");
        run("freqCategory_6", "16201");
        assertTrue(shows("noofdaysRem"));
        set("noofdaysRem", "10");
        set("repeatforRem", "6");
        run("send", "16203");
        assertEquals("true", sent(1, "repeatRem"));
        assertEquals("6", sent(1, "repeatforRem"));
        assertEquals("Every N days", sent(1, "frequencyRem"));
        assertEquals("Your remittance is scheduled every 10 days.", message());
        assertEquals("25000.00", shown("balance"));
    }

    // PayeeFormPage

    @Test
    public void newPayeeTakesProvinceAndCityFromItsZip() throws Exception {
        payeeForm("9171234567");
        int requests = server.requests.size();
        set("tiaddPZCiInp", "1000");
        await(requests, "16101");
        assertEquals("Manila", shown("tiaddPCMiInp"));
        run("save", "16100");
        assertEquals("Metro Manila", sent(1, "tiaddPPiInp"));
        assertEquals("9171234567", sent(1, "tiaddPMNoiInp"));
        assertEquals("Rosa Diaz is now a payee.", message());
        assertEquals(3, rows("payee"));
    }

    @Test
    public void aShortMobileOrAnUnknownZipIsTold() throws Exception {
        payeeForm("91712");
        int requests = server.requests.size();
        set("tiaddPZCiInp", "4026");
        settle();
        assertEquals(requests, server.requests.size());
        assertTrue(message().startsWith("Invalid mobile number format."));
        set("tiaddPMNoiInp", "9171234567");
        set("tiaddPZCiInp", "9999");
        await(requests, "16101");
        assertEquals("ZIP code 9999 was not found.", message());
    }

    private void payeeForm(String mobile) throws Exception {
        run("RCRTINP", "16100");
        run("add", "16101");
        set("tiaddPFNiInp", "Rosa");
        set("tiaddPLNiInp", "Diaz");
        set("tiaddPSiInp", "12 Mabini St");
        set("tiaddPMNoiInp", mobile);
        set("tiaddPNMiInp", "Tita Rosa");
    }

    // PtclListPage

    @Test
    public void remittanceListPagesOnToTheEnd() throws Exception {
        run("REMLST", "16400");
        assertEquals(5, rows("remittance"));
        run("more", "16400");
        assertEquals("2", sent(1, "remPage"));
        assertEquals("5", sent(1, "remStartIndex"));
        assertEquals(2, rows("remittance"));
        int requests = server.requests.size();
        tap("more");
        assertEquals(requests, server.requests.size());
        assertEquals("No more remittances to show.", toast());
    }

    @Test
    public void aStatusPickedFiltersTheListFromPageOne() throws Exception {
        run("REMLST", "16400");
        open("status", "16402");
        open("gPTCLlistdrop_1", "16400");
        run("iPCTLlicon_0", "16400");
        assertEquals("C", sent(1, "tbPCTLl"));
        assertEquals("1", sent(1, "remPage"));
        assertEquals("Closed", shown("tbPCTLl"));
        assertEquals(3, rows("remittance"));
    }
}
