/*
 * Drives the remittance screens of the signed-in app with helpers that fill fields (set), click
 * (tap), act and then require a screen ID (run, open), and read back what is shown, list row
 * counts, alerts and fields of recent requests (shown, rows, message, sent). The tests cover
 * outward remittances, tracking by reference, dated and repeating remittances, the payee form and
 * its ZIP, province, city and contact lookups, and the paged remittance list with its status
 * filter. Where an action may or may not send a request, the request count is read first and
 * compared afterwards.
 */
package app.recurring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.ContactsContract.CommonDataKinds.Phone;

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
        // Opens the outward remittance screen by its screen ID; the form is filled before next
        // works out the fee, the converted amount and the total.
        run("16600", "16600");
        set("ocrcname", "John Smith");
        set("ocrcacct", "US-778899");
        set("ocrccurrency", "USD");
        set("ocrcamount", "10000");
        run("next", "16601");
        // The fee stays PHP 250.00, so the total below is the amount plus the fee: 5000 + 250 =
        // 5250.00.
        assertEquals("PHP 250.00", shown("tiocrcFval"));
        assertEquals("USD 182.23", shown("tiocrcADval"));
        set("tiocrcPAval", "5000");
        assertEquals("PHP 5250.00", shown("tiocrcTAval"));
        // Changing the amount on this screen recomputes the converted amount as well, without
        // going through next again.
        assertEquals("USD 93.34", shown("tiocrcADval"));
        run("send", "16203");
        // Requests carry bare numbers, without the currency prefix shown on screen.
        assertEquals("5250.00", sent(1, "tiocrcTAval"));
        assertEquals("93.34", sent(1, "tiocrcADval"));
        // A remittance sent now comes off the balance at once; the scheduled one in a later test
        // leaves 25000.00.
        assertEquals("19750.00", shown("balance"));
        set("cPTCalias", "John");
        // quickflip_1 shows the alias typed, and quickflip_0 clears it again.
        tap("quickflip_1");
        assertEquals("John", shown("cPTCalias"));
        tap("quickflip_0");
        assertEquals("", shown("cPTCalias"));
        set("cPTCalias", "John US");
        // Adding to Quick Pay sends the alias typed after the clear, not the earlier one.
        run("addqp", "1008");
        assertEquals("John US", sent(1, "alias"));
        assertEquals("John US is added to Quick Pay.", message());
    }

    @Test
    public void aRemittanceIsTrackedByItsReferenceNumber() throws Exception {
        run("RCRTINP", "16100");
        run("track", "19000");
        set("iRemitRefNo", "RM0002<");
        // The stray '<' is refused on the device, so open is used: the screen stays and an alert
        // explains the allowed characters.
        open("check", "19000");
        assertTrue(message().startsWith("Transaction reference number may contain"));
        set("iRemitRefNo", "rm0002");
        // The lowercase reference is accepted and the reply names it in capitals.
        run("check", "19000");
        assertEquals("RM0002 to Kenji Sato, PHP 12000.00, active.", message());
    }

    // RecurringRemittanceScreen

    @Test
    public void remittanceDatedTodayGoesOutOnce() throws Exception {
        run("RCRTINP", "16100");
        run("payee_0", "16201");
        // Picking a payee shows the fee alone as the total before any amount is typed.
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
        // Repeat reveals the count field, but the days field appears only after freqCategory_6 is
        // picked from the frequency list.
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
        // Scheduling leaves the balance as it was.
        assertEquals("25000.00", shown("balance"));
        // The next remittance starts empty, its repeat rows hidden.
        run("home", "1000");
        run("RCRTINP", "16100");
        run("payee_0", "16201");
        // Every date and repeat field is emptied for the next remittance.
        assertEquals("", shown("tiRemTranDateInp"));
        assertEquals("", shown("repeatRem"));
        assertEquals("", shown("repeatforRem"));
        assertTrue(shows("norepeat"));
        assertFalse(shows("repeatforRem"));
    }

    // PayeeFormPage

    @Test
    public void newPayeeTakesProvinceAndCityFromItsZip() throws Exception {
        payeeForm("9171234567");
        // Request count taken before the ZIP is typed, so await waits for the lookup that the ZIP
        // sends.
        int requests = server.requests.size();
        set("tiaddPZCiInp", "1000");
        await(requests, "16101");
        assertEquals("Manila", shown("tiaddPCMiInp"));
        // Only the city is shown on screen, but the province filled from the same ZIP goes out
        // with the save.
        run("save", "16100");
        assertEquals("Metro Manila", sent(1, "tiaddPPiInp"));
        assertEquals("9171234567", sent(1, "tiaddPMNoiInp"));
        assertEquals("Rosa Diaz is now a payee.", message());
        // The new payee joins the two listed as payee_0 and payee_1.
        assertEquals(3, rows("payee"));
        // Add after a save opens an empty form.
        run("add", "16101");
        assertEquals("", shown("tiaddPFNiInp"));
        assertEquals("", shown("tiaddPMNoiInp"));
        assertEquals("", shown("tiaddPNMiInp"));
    }

    @Test
    public void aPayeeIsEditedThenDeleted() throws Exception {
        run("RCRTINP", "16100");
        run("editpayee_0", "16101");
        assertEquals("Maria", shown("tiaddPFNiInp"));
        set("tiaddPEAiInp", "maria@example.com");
        run("save", "16100");
        assertEquals("Maria Santos's details are saved.", message());
        run("editpayee_0", "16101");
        assertEquals("maria@example.com", shown("tiaddPEAiInp"));
        // mxback returns without waiting for a request, since run expects none for actions
        // starting with mx.
        run("mxback", "16100");
        // Deleting one of the two payees leaves a single row.
        run("delpayee_1", "16100");
        assertEquals("Kenji Sato is no longer a payee.", message());
        assertEquals(1, rows("payee"));
    }

    @Test
    public void aShortMobileOrAnUnknownZipIsTold() throws Exception {
        payeeForm("91712");
        int requests = server.requests.size();
        set("tiaddPZCiInp", "4026");
        settle();
        // No request followed the ZIP: the short mobile is checked first and stops the lookup.
        assertEquals(requests, server.requests.size());
        assertTrue(message().startsWith("Invalid mobile number format."));
        set("tiaddPMNoiInp", "9171234567");
        set("tiaddPZCiInp", "9999");
        // Same baseline as before: with a valid mobile the 9999 lookup goes out and is answered as
        // not found.
        await(requests, "16101");
        assertEquals("ZIP code 9999 was not found.", message());
    }

    @Test
    public void afterAnUnknownZipProvinceAndCityArePickedFromTheBanksLists() throws Exception {
        payeeForm("9171234567");
        int requests = server.requests.size();
        set("tiaddPZCiInp", "9999");
        await(requests, "16101");
        run("findprovince", "16105");
        // Three provinces before searching; "lag" leaves one.
        assertEquals(3, rows("provinces"));
        set("srchtxt", "lag");
        run("search", "16105");
        assertEquals(1, rows("provinces"));
        run("provinces_0", "16101");
        assertEquals("Laguna", shown("tiaddPPiInp"));
        // Coming back from the list keeps what was typed on the form.
        assertEquals("Rosa", shown("tiaddPFNiInp"));
        run("findcity", "16105");
        assertEquals(1, rows("cities"));
        // searched again from the list: the province picked goes with it
        run("search", "16105");
        // The city search sends the province picked, so the cities listed belong to it.
        assertEquals("Laguna", sent(1, "tiaddPPiInp"));
        run("cities_0", "16101");
        assertEquals("Calamba", shown("tiaddPCMiInp"));
        run("save", "16100");
        assertEquals("Laguna", sent(1, "tiaddPPiInp"));
        assertEquals("Calamba", sent(1, "tiaddPCMiInp"));
        // The last name typed before the lookups survives each list round trip.
        assertEquals("Diaz", sent(1, "tiaddPLNiInp"));
    }

    @Test
    public void aContactPickedOnThePayeeFormKeepsWhatWasTyped() throws Exception {
        payeeForm("");
        // The contact's number is entered without the +63 prefix and the spaces.
        pick("+63 917 123 4567", Phone.TYPE_MOBILE);
        assertEquals("Rosa", shown("tiaddPFNiInp"));
        assertEquals("9171234567", shown("tiaddPMNoiInp"));
        run("save", "16100");
        assertEquals("Diaz", sent(1, "tiaddPLNiInp"));
        assertEquals("9171234567", sent(1, "tiaddPMNoiInp"));
    }

    @Test
    public void aContactWithOnlyAHomeNumberGivesThatNumber() throws Exception {
        payeeForm("");
        // A home number is taken as well when it is the contact's only one.
        pick("+63 917 765 4321", Phone.TYPE_HOME);
        assertEquals("9177654321", shown("tiaddPMNoiInp"));
        run("save", "16100");
        assertEquals("9177654321", sent(1, "tiaddPMNoiInp"));
    }

    /**
     * Opens the payee form and fills everything but the ZIP; mobile is a parameter so tests can
     * pass a short or empty number.
     */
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
        run("RCRTINP", "16100");
        run("list", "16400");
        run("iPCTLlicon_0", "16400");
        // The first page holds five rows; more asks for page 2 from start index 5 and gets the
        // last two.
        assertEquals(5, rows("remittance"));
        run("more", "16400");
        assertEquals("2", sent(1, "remPage"));
        assertEquals("5", sent(1, "remStartIndex"));
        assertEquals(2, rows("remittance"));
        int requests = server.requests.size();
        // tap rather than run, because no request should follow; the unchanged count proves it.
        tap("more");
        assertEquals(requests, server.requests.size());
        assertEquals("No more remittances to show.", toast());
    }

    @Test
    public void aStatusPickedFiltersTheListFromPageOne() throws Exception {
        run("RCRTINP", "16100");
        run("list", "16400");
        open("status", "16402");
        open("gPTCLlistdrop_1", "16400");
        run("iPCTLlicon_0", "16400");
        // The status Closed is sent as C, and the filtered list starts again at page 1.
        assertEquals("C", sent(1, "tbPCTLl"));
        assertEquals("1", sent(1, "remPage"));
        assertEquals("Closed", shown("tbPCTLl"));
        assertEquals(3, rows("remittance"));
        // the status list, left for the list it came from, is not on the way back
        run("mxback", "16100");
        run("list", "16400");
        // Coming back, the list shows All again with its five rows.
        assertEquals("All", shown("tbPCTLl"));
        assertEquals(5, rows("remittance"));
    }

    @Test
    public void moreOnTheClosedListShowsOnlyClosedRows() throws Exception {
        // three remittances sent today close at once: six closed in all
        for (String amount : new String[] { "100", "200", "300" }) {
            run("RCRTINP", "16100");
            run("payee_0", "16201");
            set("tiCPCPAiInp", amount);
            set("tiRemTranDateInp", day(0));
            run("send", "16203");
        }
        run("RCRTINP", "16100");
        run("list", "16400");
        open("status", "16402");
        open("gPTCLlistdrop_1", "16400");
        run("iPCTLlicon_0", "16400");
        // Five closed rows on the first page and the sixth after more, so paging keeps the Closed
        // filter.
        assertEquals(5, rows("remittance"));
        run("more", "16400");
        assertEquals(1, rows("remittance"));
        // The last closed row is one sent here: 300 + the 250.00 fee = 550.00.
        assertEquals("RM0010 Maria Santos 550.00 Closed", shown("remittance_0"));
    }
}
