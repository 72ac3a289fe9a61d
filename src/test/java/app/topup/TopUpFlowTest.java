package app.topup;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;
import bank.BankServer;

/** The top-up flow from the sign-in screen, through the screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopUpFlowTest extends FlowChecks {

    @Test
    public void listPagesThenTargetTypeHidesAndShowsTheNumbers() throws Exception {
        run("70000", "70000");
        run("MTULST", "70000");
        assertEquals("1", sent(1, "page"));
        assertEquals(BankServer.PAGE_SIZE, ((ViewGroup) ui.findComponent("merchant")).getChildCount());
        run("MTULST", "70000");
        assertEquals("2", sent(1, "page"));

        run("merchant_0", "70001");
        tap("fromacct_0");
        set("amount", "750");
        run("mxpop_target_70011", "70011");
        tap("cToAcct2_1");
        run("mxclosepop", "70001");
        // What was typed before the popup is there after it.
        assertEquals("750", shown("amount"));
        assertEquals("1001-2345-01", shown("fromacct"));
        // A plate number top-up: only the plate number is asked for.
        assertEquals(View.GONE, ui.findComponent("account").getVisibility());
        assertEquals(View.VISIBLE, ui.findComponent("plate").getVisibility());
        assertEquals(View.GONE, ui.findComponent("pmiles").getVisibility());
    }

    @Test
    public void pullOnTheListRunsItsRefresh() throws Exception {
        run("70000", "70000");
        int sent = server.requests.size();
        // The user pulls the screen down from the top and lets go.
        for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 400 },
                { MotionEvent.ACTION_MOVE, 420 }, { MotionEvent.ACTION_UP, 420 } }) {
            ui.getActivity().dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
        await(sent, "70000");
        assertEquals("MTULST", server.requests.get(sent).get("action").getAsString());
        assertEquals(BankServer.PAGE_SIZE, ((ViewGroup) ui.findComponent("merchant")).getChildCount());
    }

    @Test
    public void listEndsAtTheLastPageAndANewVisitStartsAtPageOne() throws Exception {
        run("70000", "70000");
        run("more", "70000");
        run("more", "70000");
        assertEquals("2", sent(1, "page"));
        int sent = server.requests.size();
        tap("more");
        assertEquals(sent, server.requests.size());
        run("more", "70000");
        assertEquals("No more billers.", message());
        assertEquals(2, ((ViewGroup) ui.findComponent("merchant")).getChildCount());
        run("mxback", "1000");
        run("70000", "70000");
        run("more", "70000");
        assertEquals("1", sent(1, "page"));
    }

    @Test
    public void confirmedTopUpDebitsTheAccountOnce() throws Exception {
        run("70000", "70000");
        run("MTULST", "70000");
        run("merchant_0", "70001");
        assertEquals("Globe Prepaid", shown("merchant"));
        run("next", "70001");
        assertEquals(3, server.requests.size());
        tap("fromacct_1");
        set("amount", "500");
        run("next", "70001");
        assertEquals("Please choose Top Up To and enter the number.", message());
        run("mxpop_target_70011", "70011");
        tap("cToAcct2_0");
        run("mxclosepop", "70001");
        set("accountnum", "09171234567");
        run("next", "70002");
        run("confirm", "70003");
        assertEquals("2700.50", shown("balance"));
        assertEquals("100001", ui.getSessionData("MTUREF"));
    }
}
