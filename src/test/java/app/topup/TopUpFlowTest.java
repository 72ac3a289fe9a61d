/*
 * Walks the top-up flow from the dashboard against the bank test server. openTopUp reaches the
 * merchant list through the side menu row "Top Up@MTULST". It checks that this first MTULST
 * request carries no page and that one page of PAGE_SIZE rows shows. Tests then page with more,
 * scroll a short screen to its end, or pull down to refresh. field reaches the server's private
 * bank JSON by reflection so a biller can be added between two pulls.
 */
package app.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.menu.SideMenuLayout;
import app.screen.FlowChecks;
import bank.BankServer;

/** The top-up flow from the sign-in screen, through the screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopUpFlowTest extends FlowChecks {

    /** The dashboard menu's Top Up row, tapped: the list's first page. */
    private void openTopUp() throws InterruptedException {
        // The menu component's first child is the SideMenuLayout holding the group names and the
        // list.
        SideMenuLayout menu = (SideMenuLayout) ((ViewGroup) ui.findComponent("menu")).getChildAt(0);
        // Each group name carries its action after the @, so this row runs MTULST.
        int row = menu.groupNames.indexOf("Top Up@MTULST");
        // The count is saved before the click so the request at index sent is the list request.
        int sent = server.requests.size();
        // The click is simulated with a null view, passing the row as both position and id.
        menu.menuList.performItemClick(null, row, row);
        await(sent, "70000");
        // outside 70000 the list request carries no page, so the bank starts at 1
        assertEquals("MTULST", server.requests.get(sent).get("action").getAsString());
        assertFalse(server.requests.get(sent).getAsJsonObject("data").has("page"));
        assertEquals(BankServer.PAGE_SIZE, rows("merchant"));
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void theListScrollsToItsLastRowAndShowBillersAndItsEndAsksForTheNextPage() throws Exception {
        openTopUp();
        assertFalse(inWindow("more"));
        int sent = server.requests.size();
        // Scrolling to the bottom shows merchant_4 and the more row. Reaching the end also sends
        // the next list request, page 2.
        scrollDown();
        assertTrue(inWindow("merchant_4"));
        assertTrue(inWindow("more"));
        await(sent, "70000");
        assertEquals("2", sent(1, "page"));
    }

    @Test
    public void listPagesThenTargetTypeHidesAndShowsTheNumbers() throws Exception {
        openTopUp();
        // Running MTULST again on 70000 asks for page 2.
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

    /** The user pulls the screen down from the top and lets go. */
    private void pull() throws InterruptedException {
        int sent = server.requests.size();
        // Each pair is an action and a y position at x 100: down at 100, moves to 400 and 420, and
        // up at 420, a downward drag of 320 pixels.
        for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 400 },
                { MotionEvent.ACTION_MOVE, 420 }, { MotionEvent.ACTION_UP, 420 } }) {
            // obtain takes down time, event time, action, x, y and meta state, with both times 0.
            ui.getActivity().dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], 100, touch[1], 0));
        }
        await(sent, "70000");
        // A pull's request carries no page, so the list restarts from page 1.
        assertFalse(server.requests.get(sent).getAsJsonObject("data").has("page"));
    }

    @Test
    public void aPullShowsTheListAfreshFromItsStart() throws Exception {
        openTopUp();
        pull();
        assertEquals("Globe Prepaid", shown("merchant_0"));
        // The bank gains a biller at the head of its list; the next pull shows it on page 1.
        JsonObject bank = (JsonObject) field(server, "bank");
        JsonArray merchants = new JsonArray();
        JsonObject biller = new JsonObject();
        biller.addProperty("id", "DTG");
        biller.addProperty("name", "DITO Load");
        biller.addProperty("type", "acctNum");
        merchants.add(biller);
        // The existing billers follow DTG, so DTG is first and page 1 still fills PAGE_SIZE rows.
        merchants.addAll(bank.getAsJsonArray("merchants"));
        bank.add("merchants", merchants);
        pull();
        assertEquals("DITO Load", shown("merchant_0"));
        assertEquals(BankServer.PAGE_SIZE, rows("merchant"));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField only finds fields declared on the object's own runtime class, not
        // inherited ones.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        // setAccessible allows reading a private field.
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void listEndsAtTheLastPageAndANewVisitStartsAtPageOne() throws Exception {
        openTopUp();
        run("more", "70000");
        assertEquals("2", sent(1, "page"));
        int sent = server.requests.size();
        tap("more");
        // Tapping more right after page 2 adds no request.
        assertEquals(sent, server.requests.size());
        run("more", "70000");
        // Running more once more gets the no-more answer, and the list holds two children.
        assertEquals("No more billers.", message());
        assertEquals(2, ((ViewGroup) ui.findComponent("merchant")).getChildCount());
        run("mxback", "1000");
        openTopUp();
        run("more", "70000");
        // A new visit starts counting again, so its first more asks for page 2 again.
        assertEquals("2", sent(1, "page"));
    }

    @Test
    public void confirmedTopUpDebitsTheAccountOnce() throws Exception {
        openTopUp();
        run("merchant_0", "70001");
        assertEquals("Globe Prepaid", shown("merchant"));
        run("next", "70001");
        // next without an account or target sends nothing, so the count stays at three.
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
        // The confirmed top-up shows the balance after the debit and keeps the reference in the
        // session as MTUREF.
        assertEquals("2700.50", shown("balance"));
        assertEquals("100001", ui.getSessionData("MTUREF"));
    }
}
