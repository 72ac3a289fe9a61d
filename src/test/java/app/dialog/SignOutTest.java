/*
 * Starts a local TENS server and points the app at it through a system property before the sign-in
 * inherited from FlowRun runs. The device registration the app makes after sign-in therefore lands
 * in tens.devices. The tests grant the notification permission the sign-in asked for, which sets
 * off that registration, and then follow sign-out. The record turns Inactive, DeleteTokenService
 * is run by hand on a worker thread to renew the Firebase token, and the next LGN request must
 * carry the renewed token.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.solravia.tens.common.DeleteTokenService;
import com.solravia.tens.framework.MyFirebaseMessagingService;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.screen.FlowRun;
import tens.TensServer;

/**
 * Signing in registers the device with TENS under its push token once notifications are allowed;
 * signing out from the menu deregisters it, and the token service deletes and renews the token, which
 * the next sign-in sends.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends FlowRun {
    private TensServer tens;

    @Before
    @Override
    public void signIn() throws Exception {
        // Port 0 lets the server take any free port, and the property then names that port. It
        // must be set before super.signIn so the sign-in already uses it.
        tens = new TensServer(0);
        System.setProperty("tens.server", "http://127.0.0.1:" + tens.port());
        // Gives the registration record a fixed device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a01d4e7b3a8");
        // Android binds Firebase's delivery of new tokens to the app's service
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName(
                RuntimeEnvironment.getApplication(), MyFirebaseMessagingService.class),
                Robolectric.setupService(MyFirebaseMessagingService.class).onBind(null));
        super.signIn();
    }

    @After
    public void stopTens() {
        tens.stop();
        // Clearing the property keeps one test's port from reaching the next test.
        System.clearProperty("tens.server");
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1000 times at 5 ms, about 5 seconds in all, running queued main-looper work
        // each round so callbacks posted there can finish. On timeout it returns quietly and
        // leaves the assertions that follow to fail.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String token() throws InterruptedException {
        Task<String> token = FirebaseMessaging.getInstance().getToken();
        // getResult is read only after the task completes; a task still running would throw.
        waitFor(token::isComplete);
        return token.getResult();
    }

    /** The user allows the notifications that the sign-in asked for; Android tells the activity. */
    private JsonObject grant() throws InterruptedException {
        // The request code must match the one the activity asked with, because the same code is
        // passed back to onRequestPermissionsResult.
        assertEquals(502, shadowOf(ui.getActivity()).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ui.getActivity().onRequestPermissionsResult(502, new String[] { Manifest.permission.POST_NOTIFICATIONS },
                new int[] { PackageManager.PERMISSION_GRANTED });
        waitFor(() -> !tens.devices.isEmpty());
        // Returns the first registered record; these tests expect one device.
        return tens.devices.values().iterator().next();
    }

    @Test
    public void theGrantOfNotificationsSendsTheRegistration() throws Exception {
        // The permission is requested asynchronously after sign-in, and no device is registered
        // before the grant.
        waitFor(() -> shadowOf(ui.getActivity()).getLastRequestedPermission() != null);
        assertTrue(tens.devices.isEmpty());
        JsonObject device = grant();
        assertEquals(token(), device.get("deviceToken").getAsString());
        assertEquals("1.0", device.get("appVersion").getAsString());
        assertEquals("Active", device.get("deviceRegistrationStatus").getAsString());
    }

    @Test
    public void signOutDeregistersTheDeviceAndRenewsItsTokenWhichTheNextSignInSends() throws Exception {
        waitFor(() -> shadowOf(ui.getActivity()).getLastRequestedPermission() != null);
        JsonObject device = grant();
        String token = token();
        run("LOGOUT", "100");
        // The JsonObject is the server's own record, so polling it sees the change that the
        // deregistration makes.
        waitFor(() -> device.get("deviceRegistrationStatus").getAsString().equals("Inactive"));
        assertEquals("Inactive", device.get("deviceRegistrationStatus").getAsString());
        // The service that the app started, as Android runs it: on its own thread.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
                .filter(intent -> intent.getComponent() != null).findFirst().get();
        assertEquals(DeleteTokenService.class.getName(), started.getComponent().getClassName());
        DeleteTokenService service = Robolectric.buildIntentService(DeleteTokenService.class, started).create().get();
        // The handler runs off the main thread, as on a device, and join makes the deletion and
        // renewal finish before the new token is read.
        Thread worker = new Thread(() -> service.onHandleIntent(started));
        worker.start();
        worker.join();
        String renewed = token();
        assertNotEquals(token, renewed);
        // the next sign-in sends the new token, which the app kept as Firebase handed it over
        waitFor(() -> renewed.equals(ui.getContext().getSharedPreferences("PUSH_TOKEN_FILE", 0).getString("PUSHTOKEN", "")));
        set("userid", "juan");
        set("password", "1234");
        run("LGN", "1000");
        assertEquals(renewed, sent(1, "psc"));
    }
}
