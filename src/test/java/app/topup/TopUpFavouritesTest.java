/*
 * Covers top-up branches past a first successful top-up. toMerchant is the shared start: the
 * merchant list on 70000, the first merchant on 70001, the target popup on 70011, a tap on one
 * target type, then closing back to 70001. The tests fill fields with set, move between screens
 * with run and read fields with shown.
 */
package app.topup;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** The top-up branches beyond the first run: a refusal on 70001, favourites on 2007, 71011 and 71008. */
@RunWith(RobolectricTestRunner.class)
public class TopUpFavouritesTest extends FlowChecks {

    /** The first merchant, to the target type of that row of 70011. */
    private void toMerchant(int type) throws Exception {
        run("MTULST", "70000");
        run("merchant_0", "70001");
        run("mxpop_target_70011", "70011");
        // The type is the row index in the popup. The tests use 0 with the mobile number field and
        // 2 with the pmiles field.
        tap("cToAcct2_" + type);
        run("mxclosepop", "70001");
    }

    @Test
    public void topUpSavedUnderANewAliasThenTheNextFavouriteFormStartsEmpty() throws Exception {
        toMerchant(0);
        tap("fromacct_0");
        set("accountnum", "09171234567");
        set("amount", "100");
        run("next", "70002");
        run("TOPCOM", "70003");
        // The completed top-up shows the server's reference 100001.
        assertEquals("100001", shown("topupref"));
        open("favourite", "2007");
        assertEquals("Globe Prepaid", shown("alias"));
        // The alias starts with the merchant's name, and quickflip_0 empties it.
        tap("quickflip_0");
        assertEquals("", shown("alias"));
        set("alias", "Mom");
        run("save", "71011");
        assertEquals("Mom 09171234567", shown("favs_0"));
        run("add", "71008");
        set("account", "09170000000");
        // A save with no merchant is refused on 71008, and the typed account stays.
        run("save", "71008");
        assertEquals("Please pick a merchant and enter the number.", message());
        assertEquals("09170000000", shown("account"));
        run("mxback", "71011");
        // After backing out to the list, a new add starts with an empty account field.
        run("add", "71008");
        assertEquals("", shown("account"));
    }

    @Test
    public void afterARefusalOnlyTheChosenTypesNumberShows() throws Exception {
        toMerchant(2);
        set("pmilesnum", "PAL123");
        set("amount", "999999");
        // The amount 999999 is refused, so the screen stays on 70001.
        run("next", "70001");
        // After the refusal only the pmiles number of type 2 is visible, and the mobile number
        // stays hidden.
        assertEquals(View.GONE, ui.findComponent("account").getVisibility());
        assertEquals(View.VISIBLE, ui.findComponent("pmiles").getVisibility());
    }
}
