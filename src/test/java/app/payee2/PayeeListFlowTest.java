/*
 * Drives the payee, biller and merchant lists from the payee list screen 1600. The first test
 * pages the payees, edits one and deletes one. The second test cancels a merchant deletion, then
 * confirms one. The list pages hold five rows, and the page number and row indexes sent to the
 * bank follow from that.
 */
package app.payee2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.screen.ListFlowChecks;

/** The payee, biller and merchant lists from the dashboard menu, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayeeListFlowTest extends ListFlowChecks {

    @Test
    public void payeesPageOnAndAreEditedAndDeleted() throws Exception {
        run("MFTPLST", "1600");
        assertEquals("1", sent(1, "page"));
        // Page 1 shows five payee rows.
        assertEquals(5, rows("tootheracc"));
        run("more", "1600");
        assertEquals("2", sent(1, "page"));
        run("tootheracc_0", "1601");
        // After `more`, the first row shown is the sixth payee, index 5, since page 1 held indexes
        // 0 to 4.
        assertEquals("5", sent(1, "payeeindex"));
        set("alias", "Fe G. Garcia");
        run("save", "1600");
        assertEquals("Saved.", message());
        open("delpayee_0", "1600");
        // `press` clicks the dialog's positive button and waits for screen 1600.
        press(AlertDialog.BUTTON_POSITIVE, "1600");
        // The deleted row is sent by its index on the shown page, here 0.
        assertEquals("0", sent(1, "delpayee"));
        assertEquals("Ana Reyes is deleted.", message());
    }

    @Test
    public void aMerchantIsDeletedOnlyOnYes() throws Exception {
        run("MFTPLST", "1600");
        run("merchants", "1604");
        assertEquals("1", sent(1, "page"));
        open("delmerchant_2", "1604");
        // The negative button sends nothing to the bank: only the main looper is run, and the
        // session flag MISDELETEMERCHANT records NO.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("NO", ui.getSessionData("MISDELETEMERCHANT"));
        open("delmerchant_2", "1604");
        press(AlertDialog.BUTTON_POSITIVE, "1604");
        assertEquals("YES", sent(1, "isdelete"));
        // `payeelist` 2 is the index of the deleted third merchant row, and two rows remain
        // afterwards.
        assertEquals("2", sent(1, "payeelist"));
        assertEquals(2, rows("payeelist"));
        run("payeelist_0", "1603");
        // Selecting the first remaining row opens the biller screen 1603 with `billerindex` 0.
        assertEquals("0", sent(1, "billerindex"));
    }
}
