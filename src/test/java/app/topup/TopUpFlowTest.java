package app.topup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.UIController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.screen2.Component;
import bank.BankServer;

/** The top-up flow from the sign-in screen, through the screens, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TopUpFlowTest {
    private BankServer server;
    private UIController ui;

    @Before
    public void signIn() throws Exception {
        server = new BankServer(0);
        System.setProperty("bank.server", server.url());
        ui = Robolectric.setupActivity(MainActivity.class).getUIControllerObject();
        set("userid", "juan");
        set("password", "1234");
        run("LGN", "1000");
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("bank.server");
    }

    private void set(String field, String value) {
        ((Component) ui.findComponent(field)).setOptions(5, new String[] { value });
    }

    private void tap(String tag) {
        ui.findComponent(tag).performClick();
    }

    /** Runs an action (or taps a view) and waits for its reply, then for the screen it leads to. */
    private void run(String action, String screen) throws InterruptedException {
        int sent = server.requests.size();
        if (ui.findComponent(action) != null) {
            tap(action);
        } else {
            ui.performAction(action, ui.isNonNumeric(action), false, null);
        }
        boolean request = ui.isNonNumeric(action) && !action.startsWith("mx");
        for (int i = 0; i < 500 && (request && server.requests.size() == sent
                || !screen.equals(ui.getApplicationCurrentScreenID()) || i < 20); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen, ui.getApplicationCurrentScreenID());
    }

    private String sent(int last, String field) {
        return server.requests.get(server.requests.size() - last).getAsJsonObject("data").get(field).getAsString();
    }

    @Test
    public void listPagesThenTargetTypeHidesAndShowsTheNumbers() throws Exception {
        run("70000", "70000");
        run("MTULST", "70000");
        assertEquals("1", sent(1, "page"));
        assertEquals(BankServer.PAGE_SIZE, ((android.view.ViewGroup) ui.findComponent("merchant")).getChildCount());
        run("MTULST", "70000");
        assertEquals("2", sent(1, "page"));

        run("merchant_0", "70001");
        run("mxpop_target_70011", "70011");
        tap("cToAcct2_1");
        run("mxclosepop", "70001");
        // A plate number top-up: only the plate number is asked for.
        assertEquals(View.GONE, ui.findComponent("account").getVisibility());
        assertEquals(View.VISIBLE, ui.findComponent("plate").getVisibility());
        assertEquals(View.GONE, ui.findComponent("pmiles").getVisibility());
    }

    @Test
    public void confirmedTopUpDebitsTheAccountOnce() throws Exception {
        run("70000", "70000");
        run("MTULST", "70000");
        run("merchant_0", "70001");
        run("next", "70001");
        assertEquals(3, server.requests.size());
        tap("fromacct_1");
        set("amount", "500");
        run("next", "70002");
        run("TOPCOM", "70003");
        assertEquals("2700.50", ((android.widget.TextView) ((android.view.ViewGroup) ui.findComponent("balance")).getChildAt(0)).getText().toString());
        assertEquals("100001", ui.getSessionData("MTUREF"));
    }
}
