/*
 * Checks the fingerprint screen's sign-in paths. enrolled runs before each test: it installs the
 * keystore provider, reports sensor hardware with one enrolled fingerprint and marks the lock
 * screen secure. Tests simulate the finger through the shadow sensor with authenticationSucceeds
 * or authenticationFails. Each test compares the size of server.requests before and after, so a
 * count saved before a sensor event is the index of the request that event causes.
 * touchOnThenSignedOut is the common start for the dialog tests: a finger on 1084 turns touch
 * sign-in on, then LOGOUT leads to 100.
 */
package app.security.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import app.screen.FlowChecks;
import keystore.AndroidKeyStore;

/** The fingerprint screen: the sensor's answer runs the action the code gives it; the sign-in options it leads to. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest extends FlowChecks {

    private ShadowFingerprintManager sensor() {
        // Shadow.extract returns Robolectric's shadow of the activity's FingerprintManager,
        // through which sensor answers are simulated.
        return Shadow.extract(ui.getActivity().getSystemService(FingerprintManager.class));
    }

    @Before
    public void enrolled() {
        AndroidKeyStore.install();
        sensor().setIsHardwareDetected(true);
        sensor().setDefaultFingerprints(1);
        // Together with the enrolled print, this makes the device report both a secure lock screen
        // and a fingerprint.
        shadowOf(ui.getActivity().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
    }

    @Test
    public void aRecognisedFingerTurnsTouchSignInOnThenSignsIn() throws Exception {
        run("1084", "1084");
        // The count before the finger is the index at which its request will appear.
        int sent = server.requests.size();
        sensor().authenticationSucceeds();
        // The sensor's answer is handled asynchronously, so the test waits before reading the
        // request at index sent.
        await(sent, "1000");
        // On 1084 a recognised finger sends the touch activation action, not a sign-in.
        assertEquals("SUCRPL_touchActivate", server.requests.get(sent).get("action").getAsString());
        run("LOGOUT", "100");
        // The count is taken again after logout so the later checks cover only sign-in attempts.
        sent = server.requests.size();
        // Sign In on the empty form is stopped on the device; the finger signs in without them.
        tap("signin");
        assertEquals("Please fill in all required fields.", message());
        // Dismissing the required-fields message; the unchanged count shows that the blocked Sign
        // In sent nothing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(sent, server.requests.size());
        sensor().authenticationSucceeds();
        await(sent, "1000");
        // After logout the same finger sends LGNVALID.
        assertEquals("LGNVALID", server.requests.get(sent).get("action").getAsString());
    }

    @Test
    public void anEnrolledFingerIsOneOfTheSignInOptions() throws Exception {
        run("1084", "1084");
        open("options", "1089");
        // Three sign-in types are listed, and the one at index 1 is Touch with its description.
        assertEquals(3, rows("logintype"));
        assertEquals("Touch", shown("logintype_1"));
        assertEquals("Sign in with your fingerprint.", shown("logindesc_1"));
    }

    @Test
    public void aFailedFingerTurnsNothingOn() throws Exception {
        run("1084", "1084");
        int sent = server.requests.size();
        // A failed finger only shows the toast. It sends no request, and the screen stays on 1084.
        sensor().authenticationFails();
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, server.requests.size());
        assertEquals("1084", ui.getApplicationCurrentScreenID());
    }

    @Test
    public void backOnTheFingerprintDialogStopsTheSensor() throws Exception {
        touchOnThenSignedOut();
        int sent = server.requests.size();
        // The user closes the fingerprint dialog with Back; a finger on the sensor then signs in no more.
        ShadowAlertDialog.getLatestAlertDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // authenticationSucceeds throws IllegalStateException when no authentication is pending.
        // Either outcome is acceptable here, since the check is only that no request follows.
        try {
            sensor().authenticationSucceeds();
        } catch (IllegalStateException noRequest) {
            // the sensor has no authentication to answer
        }
        // The test waits as it would for a sign-in, then expects the request count unchanged.
        await(sent, "100");
        assertEquals(sent, server.requests.size());
    }

    @Test
    public void aMissedFingerLeavesTheDialogForAnotherTry() throws Exception {
        touchOnThenSignedOut();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        int sent = server.requests.size();
        sensor().authenticationFails();
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        // After a failure the dialog is still showing, and the next success on it signs in.
        assertTrue(dialog.isShowing());
        sensor().authenticationSucceeds();
        await(sent, "1000");
        assertEquals("LGNVALID", server.requests.get(sent).get("action").getAsString());
    }

    /** Touch sign-in turned on by a finger on 1084, then signed out to 100, where the fingerprint dialog waits. */
    private void touchOnThenSignedOut() throws Exception {
        // The count is saved before the finger, so the await below waits for the activation
        // request.
        run("1084", "1084");
        int sent = server.requests.size();
        sensor().authenticationSucceeds();
        await(sent, "1000");
        run("LOGOUT", "100");
    }
}
