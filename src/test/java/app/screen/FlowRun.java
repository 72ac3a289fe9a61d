package app.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.UIController;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import app.screen2.Component;
import bank.BankServer;

/** A flow as a user runs it: the app started against the bank stand-in and signed in. */
public abstract class FlowRun {
    protected BankServer server;
    protected UIController ui;

    @Before
    public void signIn() throws Exception {
        start();
        set("userid", "juan");
        set("password", "1234");
        run("LGN", "1000");
    }

    /** The app started on its sign-in screen, nothing typed. */
    protected void start() throws Exception {
        server = new BankServer(0);
        System.setProperty("bank.server", server.url());
        ui = Robolectric.setupActivity(MainActivity.class).getUIControllerObject();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty("bank.server");
    }

    protected void set(String field, String value) {
        ((Component) ui.findComponent(field)).setOptions(5, new String[] { value });
    }

    protected void tap(String tag) {
        ui.findComponent(tag).performClick();
    }

    /** Taps the view of that tag, or runs that action, then waits for the reply and the screen. */
    protected void run(String action, String screen) throws InterruptedException {
        int sent = server.requests.size();
        if (ui.findComponent(action) != null) {
            tap(action);
        } else {
            ui.performAction(action, ui.isNonNumeric(action), false, null);
        }
        await(ui.isNonNumeric(action) && !action.startsWith("mx") ? sent : -1, screen);
    }

    /** Waits for a request beyond the sent count (none awaited for -1), its reply and the screen. */
    protected void await(int sent, String screen) throws InterruptedException {
        for (int i = 0; i < 1000 && (server.requests.size() == sent
                || !screen.equals(ui.getApplicationCurrentScreenID()) || i < 20); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen, ui.getApplicationCurrentScreenID());
    }

    /** A field of the request sent that many requests ago (1: the last). */
    protected String sent(int last, String field) {
        return server.requests.get(server.requests.size() - last).getAsJsonObject("data").get(field).getAsString();
    }
}
