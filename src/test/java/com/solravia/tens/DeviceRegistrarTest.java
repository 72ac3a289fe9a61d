/*
 * Robolectric tests drive DeviceRegistrar against a local TensServer: one device is registered,
 * has its profile updated and is deregistered, and registration is held back while the
 * notification permission is missing. Each test starts a fresh server in startTens and stops it in
 * stopTens. AsyncTask work runs inline on the calling thread, so by the time each test idles the
 * main looper, the server's records and the app's preferences already show the result of each
 * call.
 */
package com.solravia.tens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.solravia.tens.common.DeleteTokenService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.dialog.DeviceRegistrar;
import tens.TensServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceRegistrarTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private TensServer tens;

    @Before
    public void startTens() throws Exception {
        // Each test gets its own server; registrar() later points the client at tens.port(), so
        // the test never needs to know the port in advance.
        tens = new TensServer(0);
        // Fixes ANDROID_ID in Robolectric's secure settings before any registrar is built, so the
        // device identity is the same in every run.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2c9a01d4e7b3a8");
        // Makes AsyncTask background work run on the calling thread, so requests are finished
        // before the looper is idled and the asserts run.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopTens() {
        // Stopping the server here lets the next test's new server start without the old one still
        // running.
        tens.stop();
    }

    /** The registrar as the app makes it, with the stand-in's port in place of the configured one. */
    private DeviceRegistrar registrar(Context context) throws Exception {
        DeviceRegistrar registrar = new DeviceRegistrar(context);
        // Only the trailing ":digits" of domain_name is swapped, e.g. "host:8443" becomes
        // "host:51234" when tens.port() is 51234; a domain with no trailing port is left as it is.
        registrar.clientConfig.put("domain_name", registrar.clientConfig.getString("domain_name").replaceAll(":\\d+$", ":" + tens.port()));
        return registrar;
    }

    @Test
    public void registersUpdatesAndDeregistersTheDevice() throws Exception {
        // With POST_NOTIFICATIONS granted, registration goes straight to the server instead of
        // asking for the permission, as it does in the second test.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        DeviceRegistrar registrar = registrar(app);
        registrar.sendRegistration(app, new JSONObject().put("customerId", "C100").put("userName", "ana"), "fcm-token-1");
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one device has been registered at this point, so the order in which the map is
        // iterated does not matter.
        JsonObject device = tens.devices.values().iterator().next();
        SharedPreferences info = app.getSharedPreferences("Device_Info", 0);
        assertEquals("fcm-token-1", device.get("deviceToken").getAsString());
        assertEquals("VANILLA_ICE_CREAM", device.get("platform").getAsString());
        // The auth token the server received must equal the requestId the registrar saved in
        // "Device_Info", so both sides hold the same value.
        assertEquals(device.get("appsAuthToken").getAsString(), info.getString("requestId", ""));
        // The default here is false, so the assert passes only if true was actually written.
        assertTrue(info.getBoolean("isPushEnabled", false));

        registrar.updateUserProfile("ana", "5550100", "ana@example.com", "C100", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Profile updated", ShadowToast.getTextOfLatestToast());
        // The same device object is read again after the update, so the server is expected to
        // change that JsonObject in place rather than replace it.
        assertEquals("5550100", device.get("phoneNumber").getAsString());

        registrar.deleteDeviceToken(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Inactive", device.get("deviceRegistrationStatus").getAsString());
        // The default here is true, so this passes only if false was actually stored on
        // deregistration.
        assertFalse(info.getBoolean("isPushEnabled", true));
        assertEquals(DeleteTokenService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void registrationWaitsForTheNotificationPermission() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        registrar(activity).sendRegistration(activity, new JSONObject(), "fcm-token-1");
        shadowOf(Looper.getMainLooper()).idle();
        // The activity was never granted the permission, so the registrar is expected to ask for
        // it with request code 502 and send nothing, which leaves tens.devices empty.
        assertEquals(502, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertTrue(tens.devices.isEmpty());
    }
}
