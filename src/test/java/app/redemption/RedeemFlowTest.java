/*
 * Redeems fund holdings from the fund list: picking a fund, choosing partial or full from a dialog
 * list and, for partial, amount or units, then next asks for a preview and redeem confirms. The
 * screen labels are checked first, then the one-letter codes that the request carries.
 */
package app.redemption;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.ListFlowChecks;

/** Fund redemption from the dashboard menu, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RedeemFlowTest extends ListFlowChecks {

    @Test
    public void aPartialRedemptionByAmountSellsItsWorthInUnits() throws Exception {
        run("TSRACLST", "15049");
        run("fund_0", "15053");
        assertEquals("EQF", sent(1, "fund"));
        // The type list has two rows, full at index 0 and partial at index 1.
        open("partful", "15056");
        assertEquals(2, rows("gpartful2"));
        open("gpartful2_1", "15053");
        assertEquals("Partial Redemption", shown("rdmtype"));
        open("amtunit", "15057");
        open("gamtunit2_1", "15053");
        assertEquals("Amount", shown("rdmunit"));
        set("redeemuVal", "1000");
        run("next", "15054");
        // Partial goes out as P and amount as A, with the value as typed.
        assertEquals("P", sent(1, "redeemType"));
        assertEquals("A", sent(1, "redeemInput"));
        assertEquals("1000", sent(1, "redeemVal"));
        // The 400.00 sold and the 800.00 left make 1200.00, the units held before.
        assertEquals("400.00", shown("units"));
        run("redeem", "15055");
        assertEquals("800.00", shown("left"));
    }

    @Test
    public void aFullRedemptionTakesEveryUnit() throws Exception {
        run("TSRACLST", "15049");
        run("fund_1", "15053");
        open("partful", "15056");
        open("gpartful2_0", "15053");
        run("next", "15054");
        // A full redemption sends F and needs no amount or unit choice.
        assertEquals("F", sent(1, "redeemType"));
        assertEquals("5000.00", shown("units"));
    }
}
