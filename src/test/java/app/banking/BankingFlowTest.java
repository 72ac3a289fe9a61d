/*
 * Robolectric tests that drive the banking screens through helpers inherited from FlowSteps and
 * FlowChecks. Each test taps tags, types into fields, and then checks the screen reached, the
 * fields of the request sent and the values shown. The groups cover the recurring transfer screen;
 * account details with history, nicknames, picture and account opening; and the pay to mobile,
 * eGift and request to pay forms. Checks of refusals made on the device read the size of
 * server.requests before tapping and compare it after settle, so an unchanged count proves no
 * request went out. The balance starts at 25000.00 here, so each debit can be traced through the
 * asserts.
 */
package app.banking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/** Fund transfers, account details and pay to mobile from the dashboard menu, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BankingFlowTest extends FlowSteps {

    // RecurringTransferScreen

    @Test
    public void transferToAnAccountOnTheSecondPage() throws Exception {
        run("50000", "50000");
        run("others", "50008");
        // More asks for the payee list's second page, so the request carries page 2, and the first
        // row of that page is then sent as 5, not 0.
        run("more", "50008");
        assertEquals("2", sent(1, "page"));
        run("tootheracc_0", "50003");
        assertEquals("5", sent(1, "tootheracc"));
        assertEquals("Felix Uy", shown("toacc"));
        set("amt0", "1500");
        run("next", "16002");
        // A one-off transfer sends an empty repeat field; the recurring transfers below send
        // Recurring@ instead.
        assertEquals("", sent(1, "repeat"));
        run("confirm", "50005");
        // The balance is 25000.00 less the 1500 typed, which is 23500.00, so a one-off transfer is
        // debited at confirm.
        assertEquals("23500.00", shown("balance"));
    }

    @Test
    public void everyNDaysTransferGoesOutAsRecurring() throws Exception {
        run("50000", "50000");
        run("others", "50008");
        run("tootheracc_1", "50003");
        set("amt0", "500");
        // The frequency button stays hidden until the repeat option is ticked.
        assertFalse(shows("freqbtn"));
        tap("repeat_0");
        run("freqbtn", "50013");
        // Row 6 of the frequency categories is Every N days, the one that reveals the
        // number-of-days field.
        run("freqCategory_6", "50003");
        assertEquals("Every N days", shown("freqname"));
        assertTrue(shows("noofdays"));
        set("noofdays", "3");
        set("repeatfor", "4");
        run("next", "16002");
        assertEquals("Recurring@", sent(1, "repeat"));
        // The summary joins the frequency name with the 3 days and the 4 repeats typed above.
        assertEquals("Every 3 days, 4 times", shown("schedule"));
        // Kept for its days: nothing is taken now.
        run("confirm", "50005");
        assertEquals("Your transfer is scheduled.", message());
        assertEquals("25000.00", shown("balance"));
    }

    @Test
    public void monthlyTransferToANewPayeeAtABankFound() throws Exception {
        run("50000", "50000");
        run("newpayee", "16000");
        set("keyword", "bdo");
        // The keyword typed narrows the bank search to a single row.
        run("banks", "50006");
        assertEquals(1, rows("bankid"));
        run("bankid_0", "50002");
        assertEquals("BDO Unibank", shown("bankname"));
        set("payeename", "Rico Blanco");
        set("accno", "0012-3456-78");
        // Ticking savepayee_0 keeps the new payee, under the alias typed next.
        tap("savepayee_0");
        set("alias", "Rico BDO");
        run("next", "50003");
        // The request carries the chosen bank's id rather than its displayed name.
        assertEquals("BDO", sent(1, "bankid"));
        assertEquals("Rico Blanco", shown("toacc"));
        set("amt0", "1000");
        tap("repeat_0");
        run("freqbtn", "50013");
        run("freqCategory_3", "50003");
        set("repeatfor", "6");
        run("next", "16002");
        // Row 3 of the frequency categories is Monthly, and with 6 repeats the summary reads
        // Monthly, 6 times.
        assertEquals("Monthly, 6 times", shown("schedule"));
        run("confirm", "50005");
        assertEquals("Your transfer is scheduled.", message());
        // The next new payee and its transfer start empty.
        run("home", "1000");
        run("50000", "50000");
        run("newpayee", "16000");
        run("banks", "50006");
        run("bankid_1", "50002");
        // After going home, a second new payee must show none of the first payee's name, account,
        // save choice or alias.
        assertEquals("", shown("payeename"));
        assertEquals("", shown("accno"));
        assertEquals("", shown("savepayee"));
        assertEquals("", shown("alias"));
        set("accno", "0099-8877-66");
        run("next", "50003");
        // The transfer form that follows does not keep the earlier amount either.
        assertEquals("", shown("amt0"));
    }

    @Test
    public void nextWithoutAnAccountAsksForOne() throws Exception {
        run("50000", "50000");
        // The request count is taken before tapping next with no account chosen; an unchanged
        // count after settle shows the check ran on the device.
        int requests = server.requests.size();
        tap("next");
        settle();
        assertEquals(requests, server.requests.size());
        assertEquals("Please choose the account to transfer to.", message());
    }

    // AccountFormHandler

    @Test
    public void historyPagesOnUntilTheLastPage() throws Exception {
        run("CASADTL", "15001");
        assertEquals("Savings", shown("acctname"));
        // The first history page shows 5 transactions and the second shows 2; after that, more
        // sends nothing and only shows a toast.
        assertEquals(5, rows("txn"));
        run("more", "15001");
        assertEquals("2", sent(1, "page"));
        assertEquals(2, rows("txn"));
        int requests = server.requests.size();
        tap("more");
        assertEquals(requests, server.requests.size());
        assertEquals("No more transactions to show.", toast());
    }

    @Test
    public void nicknamesAreSavedPerAccount() throws Exception {
        run("CASADTL", "15001");
        run("nicknames", "22000");
        set("accAlias0", "Daily Cash");
        set("accAlias1", "Bills");
        run("save", "15001");
        // Nicknames and account numbers go out as two pipe-joined lists matched by position, so
        // Daily Cash belongs to the -01 account and Bills to the -02 account.
        assertEquals("Daily Cash|Bills", sent(1, "accAlias"));
        assertEquals("1001-2345-01|1001-2345-02", sent(1, "accNum"));
        // The details screen then shows the first account under its new nickname.
        assertEquals("Daily Cash", shown("acctname"));
    }

    @Test
    public void aNicknameWithPunctuationOrAPipeIsRefusedOnTheDevice() throws Exception {
        run("CASADTL", "15001");
        run("nicknames", "22000");
        set("accAlias1", "Bills!");
        int requests = server.requests.size();
        tap("save");
        settle();
        assertEquals(requests, server.requests.size());
        assertEquals("22000", ui.getApplicationCurrentScreenID());
        assertEquals("Please enter more characters.", message());
        // a pipe would split the joined nicknames and rename the next account
        set("accAlias1", "Bills");
        set("accAlias0", "Daily|Cash");
        tap("save");
        settle();
        assertEquals(requests, server.requests.size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPicturePickedInTheGalleryShowsOnTheNicknamesScreenCroppedToTheFrame() throws Exception {
        run("CASADTL", "15001");
        run("nicknames", "22000");
        // The picture button opens a dialog whose second item leads to the gallery pick simulated
        // by pickInGallery.
        tap("picture");
        settle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        // A single red pixel at (22, 33) marks where the crop should begin.
        picture.setPixel(22, 33, Color.RED);
        pickInGallery(picture);
        settle();
        assertEquals("22000", ui.getApplicationCurrentScreenID());
        // the handlers' frame, 56 x 33 %, about the middle
        Bitmap shown = ((BitmapDrawable) ((ImageView) ui.findComponent("perimage")).getDrawable()).getBitmap();
        // Cropping the 100 x 100 picture to the frame gives 56 x 33 pixels. The red pixel lands at
        // (0, 0), so the crop spans x 22 to 77 and y 33 to 65. That leaves 22 pixels on each side,
        // with 33 above and 34 below, and (55, 32) maps to (77, 65), which is still green.
        assertEquals(56, shown.getWidth());
        assertEquals(33, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(0, 0));
        assertEquals(Color.GREEN, shown.getPixel(55, 32));
    }

    @Test
    public void anAccountOpensAtABranchOfTheSecondPage() throws Exception {
        run("CASADTL", "15001");
        run("open", "15004");
        open("openact_0", "15006");
        assertEquals("Peso Savings", shown("product"));
        run("apply", "15005");
        assertEquals("738", sent(1, "openact"));
        // fundfrm_1 picks the second funding option before the deposit and the nickname are typed.
        tap("fundfrm_1");
        set("initdep", "2000");
        set("accalias", "Travel");
        run("pickbranch", "15010");
        run("more", "15010");
        assertEquals("2", sent(1, "page"));
        // This is the second row of the branch list's second page, whose id B07 goes out with the
        // confirmation.
        open("gridBiz_1", "15005");
        assertEquals("Cubao Branch", shown("branch"));
        open("next", "15007");
        assertEquals("Peso Savings", shown("product"));
        run("confirm", "15001");
        assertEquals("B07", sent(1, "aobranchid"));
        assertEquals("Travel", shown("acctname"));
        // The new account opens under its nickname, with the 2000 deposit as its balance.
        assertEquals("2000.00", shown("balance"));
    }

    // BankingFormHandler

    @Test
    public void moneyPaidToAMobileIsDepositedByItsReceiver() throws Exception {
        run("16008", "16008");
        run("money", "16009");
        set("receiverMobileNo", "9171234567");
        set("receiverFirstNam", "Lito");
        set("receiverLastName", "Lapid");
        set("amount", "1000");
        tap("receiveMode_1");
        run("next", "16010");
        assertEquals("Lito", sent(1, "receiverFirstName"));
        // The 10-digit mobile number typed is shown with the +63 country prefix, after the
        // receiver's names.
        assertEquals("Lito Lapid +639171234567", shown("to"));
        run("confirm", "16011");
        // The balance is 25000.00 less the 1000 sent, which is 24000.00.
        assertEquals("24000.00", shown("balance"));
        // The reference and passcode shown on the confirmation are what the receiver types in the
        // receive flow below.
        String reference = shown("ptmref"), passcode = shown("passcode");
        run("home", "1000");
        run("16008", "16008");
        open("receive", "1240");
        set("txnReferenceNo", reference);
        set("txnAmount", "1000");
        set("passcode", passcode);
        run("bank", "1242");
        // Picking the receiving bank returns to the receive form, and its next request still
        // carries the reference typed.
        run("bankid_0", "1240");
        assertEquals(reference, sent(1, "txnReferenceNo"));
        set("destAccountNo", "1001-2345-02");
        open("next", "1243");
        assertEquals("China Banking Corporation", shown("bankname"));
        run("confirm", "1241");
        // The money lands in the account typed, which is shown together with its balance.
        assertEquals("1001-2345-02 (balance 4200.50)", shown("to"));
    }

    @Test
    public void anEGiftAboveTheLimitGoesOutOnlyAfterOK() throws Exception {
        // 6000 is above the 5000.00 eGift limit, so next first asks for confirmation and sends
        // nothing.
        egiftOf("6000");
        int requests = server.requests.size();
        tap("next");
        settle();
        assertEquals(requests, server.requests.size());
        assertTrue(message().startsWith("An eGift above PHP 5000.00"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The request goes out only after OK, with the amount as typed.
        await(requests, "16010");
        assertEquals("6000", sent(1, "amount"));
    }

    @Test
    public void anEGiftAmountWithACommaAboveTheLimitAsksFirst() throws Exception {
        // The comma must not hide the amount from the limit check: 6,000 still counts as above
        // 5000.00.
        egiftOf("6,000");
        int requests = server.requests.size();
        tap("next");
        settle();
        assertEquals(requests, server.requests.size());
        assertTrue(message().startsWith("An eGift above PHP 5000.00"));
    }

    /**
     * Opens the eGift form with a receiver, the given amount and the second receive mode, and
     * stops before next.
     */
    private void egiftOf(String amount) throws Exception {
        run("16008", "16008");
        run("egift", "16009");
        set("receiverMobileNo", "9171234567");
        set("receiverFirstNam", "Lito");
        set("receiverLastName", "Lapid");
        set("amount", amount);
        tap("receiveMode_1");
    }

    @Test
    public void requestToPayIsRegisteredToAMobileThenMovedToAnEMailAndAnotherAccount() throws Exception {
        run("1205", "1205");
        run("rtp", "25000");
        // the type is chosen before the mandatory nickname is typed
        open("choosetype", "25004");
        open("mobile", "25000");
        assertEquals("Mobile Number", shown("type"));
        set("mobinpand", "9171234567");
        set("nicknameinput", "Juan");
        // Picking the source account submits the form and returns to screen 25000 with that
        // account shown.
        run("fromacc_1", "25000");
        assertEquals("1001-2345-02", shown("account"));
        open("next", "25001");
        // The 10-digit number is registered in its +63 form, which is also what the confirmation
        // sends.
        assertEquals("+639171234567", shown("typevalue"));
        run("confirm", "25003");
        assertEquals("+639171234567", sent(1, "confirmtypevaluertp"));
        assertEquals("Juan", shown("nickname"));
        // Update reopens the form filled from the registration: the number without +63, and the
        // nickname.
        run("update", "25005");
        assertEquals("9171234567", shown("mobinpand"));
        assertEquals("Juan", shown("nicknameinput"));
        // shown through the handler's refill, from the bank's MCACHE* answer
        assertEquals("Juan", ui.getSessionData("MCACHENAME"));
        open("choosetype", "25004");
        open("email", "25005");
        assertEquals("Email Address", shown("type"));
        set("emailinput", "juan@mail.com");
        run("fromacc_0", "25005");
        open("next", "25001");
        run("confirm", "25003");
        assertEquals("juan@mail.com", shown("typevalue"));
        assertEquals("1001-2345-01", shown("account"));
        // Moving the registration to an e-mail and the first account revokes the earlier mobile
        // registration.
        assertEquals("The registration of +639171234567 is revoked.", shown("revoked"));
        run("update", "25005");
        assertEquals("juan@mail.com", shown("emailinput"));
        // The mobile field is emptied while the nickname is kept.
        assertEquals("", shown("mobinpand"));
        assertEquals("Juan", shown("nicknameinput"));
    }

    @Test
    public void aShortMobileNumberIsRefusedOnTheDevice() throws Exception {
        run("1205", "1205");
        run("rtp", "25000");
        set("mobinpand", "91712");
        set("nicknameinput", "Juan");
        int requests = server.requests.size();
        // Tapping an account submits the form, but a 5-digit number is refused before any request
        // goes out.
        tap("fromacc_0");
        settle();
        assertEquals(requests, server.requests.size());
        assertTrue(message().startsWith("Invalid mobile number format."));
    }
}
