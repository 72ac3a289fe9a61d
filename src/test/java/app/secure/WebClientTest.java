/*
 * Checks certificate pinning of the bank request over HTTPS. Each test starts a BankServer on port
 * 0 with a chosen keystore file and publishes its url through the bank.server system property. It
 * then builds MainActivity, fills the user id and password and performs LGN. await polls while
 * idling the main looper until the answer lands. stop shuts the server and clears the property
 * after every test, so a later test never sees an earlier server.
 */
package app.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.cbc.mobilebanking.MainActivity;

import org.junit.After;
import app.screen2.Component;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import bank.BankServer;

/** A bank request over HTTPS: the pinned certificate passes, any other ends in the pinning dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebClientTest {
    /**
     * Assigned in requestFrom, so stop expects every test to have called requestFrom first.
     */
    private BankServer server;

    @After
    public void stop() {
        server.stop();
        System.clearProperty("bank.server");
    }

    private MainActivity requestFrom(String keystore) throws Exception {
        // Port 0 lets the system pick a free port, and url reports the chosen one.
        server = new BankServer(0, keystore);
        // The property is set before the activity is built, so the request goes to this server.
        System.setProperty("bank.server", server.url());
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((Component) activity.getUIControllerObject().findComponent("userid")).setOptions(5, new String[] { "juan" });
        ((Component) activity.getUIControllerObject().findComponent("password")).setOptions(5, new String[] { "1234" });
        // LGN is run with the two values set just above.
        activity.getUIControllerObject().performAction("LGN", true, false, null);
        return activity;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about ten seconds. When the condition never holds it
        // returns quietly, and the assertions that follow fail instead.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // Idling runs the work posted to the main looper, where the reply is applied to the
            // session or the dialog is shown.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void thePinnedBankServerAnswers() throws Exception {
        MainActivity activity = requestFrom("bank.p12");
        await(() -> activity.getUIControllerObject().getSessionData("MCUSTNAME") != null);
        assertEquals("Juan Dela Cruz", activity.getUIControllerObject().getSessionData("MCUSTNAME"));
        // The server recorded LGN as its first request's action.
        assertEquals("LGN", server.requests.get(0).get("action").getAsString());
    }

    @Test
    public void anotherCertificateEndsInTheExitDialog() throws Exception {
        MainActivity activity = requestFrom("impostor.p12");
        // With the impostor keystore the test waits for a dialog instead of session data.
        await(() -> !ShadowDialog.getShownDialogs().isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Information", shadowOf(dialog).getTitle().toString());
        // The dialog cannot be cancelled, so Back does not dismiss it.
        assertFalse(shadowOf((Dialog) dialog).isCancelable());
        // No request reached the server handler and the session has no customer name, so the
        // handshake ended the exchange.
        assertTrue(server.requests.isEmpty());
        assertNull(activity.getUIControllerObject().getSessionData("MCUSTNAME"));
    }
}
