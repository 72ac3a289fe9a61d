package app.banking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.screen.FlowChecks;

/** Steps of the transfer, account, mobile payment and remittance flows beyond FlowChecks. */
public abstract class FlowSteps extends FlowChecks {

    /** Waits for the request that something other than a tap sent, and its reply's screen. */
    protected void await(int requests, String screen) throws InterruptedException {
        for (int i = 0; i < 500 && (server.requests.size() == requests || !screen.equals(ui.getApplicationCurrentScreenID())
                || i < 20); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen, ui.getApplicationCurrentScreenID());
    }

    /** Lets a request that should not go out have the time to go, and the screen settle. */
    protected void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected boolean shows(String tag) {
        return ui.findComponent(tag).isShown();
    }

    protected int rows(String list) {
        return ((ViewGroup) ui.findComponent(list)).getChildCount();
    }

    /** dd/MM/yyyy, days from today. */
    protected static String day(int days) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }
}
