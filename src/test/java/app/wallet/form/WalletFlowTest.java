/*
 * Tests e-wallet add, edit and transfer from the wallet list on 52001 against the bank test
 * server. Each test starts with EWLLTLST. It fills fields with set and moves with run, and it
 * checks what is sent and what is shown afterwards.
 */
package app.wallet.form;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** E-wallets from the dashboard menu: add, edit and transfer, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WalletFlowTest extends FlowChecks {

    @Test
    public void anotherTypeKeepsTheNicknameAndAsksForItsNumberAgain() throws Exception {
        run("EWLLTLST", "52001");
        run("add", "52003");
        run("wallettype_0", "52004");
        set("walletnickname", "Mama");
        set("wallettoaccinput", "09181112222");
        // Going back to choose another type keeps the nickname but clears the number, so it has to
        // be typed again.
        run("type", "52003");
        run("wallettype_1", "52004");
        assertEquals("Maya", shown("wltype"));
        assertEquals("Mama", shown("walletnickname"));
        assertEquals("", shown("wallettoaccinput"));
        set("wallettoaccinput", "09181112222");
        run("save", "52001");
        // The nickname sent with the save is Mama, and the new wallet is listed second as
        // nickname, type and number.
        assertEquals("Mama", sent(1, "walletnickname"));
        assertEquals("Mama (Maya) 09181112222", shown("wallet_1"));
    }

    @Test
    public void editShowsTheWalletsNickname() throws Exception {
        run("EWLLTLST", "52001");
        run("wallet_0", "52004");
        assertEquals("My GCash", shown("walletnickname"));
        // When editing, the type is shown in a disabled field, and only the nickname is changed.
        assertEquals("GCash", shown("disabledType"));
        set("walletnickname", "Savings GCash");
        run("save", "52001");
        assertEquals("Savings GCash (GCash) 09171234567", shown("wallet_0"));
    }

    @Test
    public void transferKeepsTheAmountAfterARefusalAndChecksTheRemarks() throws Exception {
        run("EWLLTLST", "52001");
        open("transfer", "52005");
        tap("ftfrom_1");
        tap("ftto_0");
        set("ftamount", "5000");
        run("send", "52005");
        // A refused transfer keeps the typed amount of 5000.
        assertEquals("Insufficient balance.", message());
        assertEquals("5000", shown("ftamount"));
        int requests = server.requests.size();
        set("remarks", "gift~");
        tap("send");
        // Remarks containing ~ are refused on the device, and no request is sent.
        assertEquals(requests, server.requests.size());
        assertEquals(true, message().startsWith("Remarks may contain"));
        set("ftamount", "500");
        set("remarks", "Allowance");
        run("send", "52001");
        assertEquals("Sent 500.00 to My GCash. Reference WT100001.", message());
    }
}
