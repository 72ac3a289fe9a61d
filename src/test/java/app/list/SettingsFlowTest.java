/*
 * Walks the FAQ, feedback and settings screens through FlowChecks helpers, checking what each
 * request carries and what the screen shows afterwards. Line breaks in feedback must go out
 * encoded, and a switch change is sent at once. The login type choices depend on the device's
 * sensors. The push switch value rides on the later device-settings request, together with the
 * Firebase token.
 */
package app.list;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** The FAQ pages and the settings from the dashboard menu, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest extends FlowChecks {

    @Test
    public void aTopicOpensItsPage() throws Exception {
        run("FAQLST", "1018");
        open("faq_1", "1019");
        // The expected page address is the server address with /bank swapped for /faq/cards.
        assertEquals(server.url().replace("/bank", "/faq/cards"), shadowOf((WebView) ui.findComponent("webview")).getLastLoadedUrl());
    }

    @Test
    public void feedbackOfTwoLinesReachesTheBankWhole() throws Exception {
        run("FAQLST", "1018");
        open("feedback", "90010");
        set("cfeedMsg", "Great app.\nPlease add dark mode.");
        run("send", "1018");
        // The newline goes out as %0A, its percent-encoding, so both lines arrive in one field.
        // The reply counts the lines: here, 2.
        assertEquals("Great app.%0APlease add dark mode.", sent(1, "cfeedMsg"));
        assertEquals("Thank you. Your feedback of 2 lines is number 1.", message());
        open("feedback", "90010");
        assertEquals("", shown("cfeedMsg"));
    }

    @Test
    public void aSwitchIsSavedAtOnceAndTheLoginTypeIsOneOfTheDevicesOwn() throws Exception {
        run("800", "800");
        // Tapping emailswitch_1 sends the switch at once with EMAIL_NOTIFY_OFF, and the value
        // shown becomes 0.
        run("emailswitch_1", "800");
        assertEquals("emailswitch", sent(1, "switchtype"));
        assertEquals("EMAIL_NOTIFY_OFF", sent(1, "emailswitch"));
        assertEquals("0", shown("emailswitch"));
        open("logintype", "813");
        // No fingerprint sensor here: facial or passcode.
        assertEquals(2, ((ViewGroup) ui.findComponent("logintype")).getChildCount());
        tap("logintype_1");
        run("save", "800");
        assertEquals("Passcode", sent(1, "paccess"));
        // The stored login type is the code 2, while the request carries the name Passcode.
        assertEquals("2", ui.getPreferenceString("MDEVICELOGINTYPE"));   // the passcode's code, as sent
        assertEquals("You will sign in with Passcode.", message());
    }

    @Test
    public void thePushSwitchGoesOutWithTheNextDeviceSettingsAndTheToken() throws Exception {
        run("800", "800");
        run("pushswitch_0", "800");
        // The tap on the push switch leaves a CHGSETP request last. The pushswitch value itself is
        // checked in the savedevice request that follows.
        assertEquals("CHGSETP", server.requests.get(server.requests.size() - 1).get("action").getAsString());
        run("savedevice", "800");
        assertEquals("TOUCH_ID_ON", sent(1, "pushswitch"));
        // the token that Firebase handed the app at sign-in
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        while (!token.isComplete()) {
            Thread.sleep(5);
        }
        assertEquals(token.getResult(), sent(1, "pdevicetkn"));
    }
}
