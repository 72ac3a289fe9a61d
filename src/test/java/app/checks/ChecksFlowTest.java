/*
 * Drives the three check services through the screen helpers inherited from FlowChecks. Each test
 * starts from the same screen and fills a form by picking dropdown rows and typing. It then either
 * expects a request, whose fields it reads back with sent, or expects a refusal message with no
 * new request. The pick helper wraps the two-step dropdown choice, so each test reads as a list of
 * form fields.
 */
package app.checks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** The check services from the dashboard: checkbook request, check status and stop payment. */
@RunWith(RobolectricTestRunner.class)
public class ChecksFlowTest extends FlowChecks {

    /** Opens a dropdown of the form and picks that row. */
    private void pick(String button, String dropdown, String row, String form) {
        // Two steps, because a row only exists once its dropdown screen is up; the second open
        // takes the row and should land back on the form.
        open(button, dropdown);
        open(row, form);
    }

    @Test
    public void checkbookRequestSendsTheCodesPicked() throws Exception {
        run("1205", "1205");
        run("request", "90201");
        pick("pickquantity", "90206", "gquantity1_1", "90201");
        assertEquals("50 checks", shown("quantity"));
        pick("picktype", "90203", "gchecktype2_0", "90201");
        pick("pickpickup", "90204", "gpicktype2_1", "90201");
        set("cchkrep", "Maria Santos");
        run("request", "90202");
        // The form shows labels such as 50 checks and Personal, but the request carries codes: 50,
        // PER and R.
        assertEquals("50", sent(1, "quantity"));
        assertEquals("PER", sent(1, "checktype"));
        assertEquals("R", sent(1, "pickuptype"));
        assertEquals("50 checks, Personal, Send a representative (Maria Santos)", shown("summary"));
    }

    @Test
    public void representativeNameWithOtherCharactersIsRefused() throws Exception {
        run("1205", "1205");
        run("request", "90201");
        pick("pickpickup", "90204", "gpicktype2_1", "90201");
        set("cchkrep", "Maria <Santos>");
        // This uses open, not run, because the name check should refuse before anything is sent.
        // The two earlier runs account for both requests, so a count of 2 means the refused form
        // sent none.
        open("request", "90201");
        assertTrue(message().startsWith("Name of Representative may contain"));
        assertEquals(2, server.requests.size());
    }

    @Test
    public void statusOfARangeListsItsChecksAndShowsOne() throws Exception {
        run("1205", "1205");
        run("status", "90220");
        pick("picknoofchecks", "90223", "gnoofcheck1_1", "90220");
        set("chkStatFromNo", "1001");
        set("chkStatToNo", "1003");
        // A range from 1001 to 1003 gives three rows in cnocimage, one for each check. cnocimage_2
        // is the third row, so 1003 goes out.
        run("inquire", "90221");
        assertEquals("R", sent(1, "noOfChecks"));
        assertEquals(3, ((ViewGroup) ui.findComponent("cnocimage")).getChildCount());
        run("cnocimage_2", "90222");
        assertEquals("1003", sent(1, "cnocimage"));
        assertEquals("2400.00", shown("amount"));
        // The check's picture stays for the screen that shows it.
        assertTrue(new java.io.File(ui.getContext().getFilesDir(), "bisecureimage.png").exists());
        // and the screen shows it
        assertEquals(240, ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) ui.findComponent("checkimage"))
                .getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void rangeStartingAtZeroIsRefused() throws Exception {
        run("1205", "1205");
        run("status", "90220");
        pick("picknoofchecks", "90223", "gnoofcheck1_1", "90220");
        set("chkStatFromNo", "0");
        set("chkStatToNo", "1003");
        // A from number of 0 counts as none entered, so the message asks for the from number
        // rather than naming the range.
        open("inquire", "90220");
        assertEquals("Please enter the from check number.", message());
    }

    @Test
    public void stopPaymentOfAnOutstandingCheck() throws Exception {
        run("1205", "1205");
        run("stop", "90210");
        // The row picked here makes checkno go out as S, and the number comes from cfrchno. The
        // reply then lists 1003 under checks.
        pick("pickcheckno", "90213", "gcheckno2_0", "90210");
        set("cfrchno", "1003");
        pick("pickreason", "90214", "gdropreason3_1", "90210");
        assertEquals("Stolen", shown("creason"));
        run("stop", "90211");
        assertEquals("S", sent(1, "checkno"));
        assertEquals("STL", sent(1, "reason"));
        assertEquals("1003", shown("checks"));
    }

    @Test
    public void stopWithoutCheckNumberIsRefused() throws Exception {
        run("1205", "1205");
        run("stop", "90210");
        pick("pickreason", "90214", "gdropreason3_0", "90210");
        // With no check number, the stop stays on the form; both requests come from the runs
        // before it.
        open("stop", "90210");
        assertEquals("Please enter the check number.", message());
        assertEquals(2, server.requests.size());
    }
}
