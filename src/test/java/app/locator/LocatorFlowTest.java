/*
 * Tests the branch and ATM locator through ListFlowChecks helpers, using Robolectric shadows for
 * GPS and installed apps. The ATM test checks the paged list, and that directions go to Waze once
 * its package is installed. The near-me tests switch the GPS provider on or off through gps. On a
 * small screen they scroll to the end of the list to make it load the next page, until no more
 * remain.
 */
package app.locator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import app.screen.ListFlowChecks;

/** The branch and ATM locator from the dashboard menu, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LocatorFlowTest extends ListFlowChecks {

    private ShadowLocationManager gps(boolean on) {
        // Enables or disables the GPS provider on the shadow location manager and returns the
        // shadow, so a test can also set a last known place.
        ShadowLocationManager gps = shadowOf((LocationManager) ui.getContext().getSystemService(Context.LOCATION_SERVICE));
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        return gps;
    }

    @Test
    public void anAtmIsFoundByChannelAndReachedByWaze() throws Exception {
        run("1045", "1045");
        run("atms", "11102");
        assertEquals("11102", sent(1, "toscreen"));
        assertEquals("1", sent(1, "page"));
        // The first page of ATMs holds five rows.
        assertEquals(5, rows("locate_atm_gridrept"));
        run("locate_atm_gridrept_1", "11204");
        assertEquals("A02", sent(1, "code"));
        PackageInfo waze = new PackageInfo();
        waze.packageName = "com.waze";
        shadowOf(ui.getActivity().getPackageManager()).installPackage(waze);
        open("direction_0", "11204");
        // With the package installed, directions open a waze: link carrying the ATM's coordinates
        // and navigate=yes.
        assertEquals("waze://?ll=14.5849,121.0563&navigate=yes", shadowOf(ui.getActivity()).getNextStartedActivity().getDataString());
    }

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void nearMeSendsTheDevicesPlaceAndPagesNearestFirstToTheEnd() throws Exception {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.3185);
        here.setLongitude(123.9052);
        gps(true).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        run("1045", "1045");
        // After the ATMs, near me still lists every place nearby.
        run("atms", "11102");
        run("1045", "1045");
        run("nearby", "1042");
        // loc0 carries the latitude of the last known place set above.
        assertEquals("10.3185", sent(1, "loc0"));
        assertTrue(((TextView) ui.findComponent("locate_all_gridrept_0")).getText().toString().startsWith("ATM Ayala Center Cebu"));
        // On a phone 300 dp high the user scrolls to the list's end, which asks for the next page.
        int sent = server.requests.size();
        scrollDown();
        // await gets the request count from before the scroll and the screen to stay on. The page
        // then sent is 2, and keyword goes out as <empty>.
        await(sent, "1042");
        assertEquals("2", sent(1, "page"));
        assertEquals("<empty>", sent(1, "keyword"));
        int requests = server.requests.size();
        // This uses open because nothing more should be sent: the count stays the same and a toast
        // says so.
        open("more", "1042");
        assertEquals(requests, server.requests.size());
        assertEquals("No more locations to display", toast());
    }

    @Test
    public void nearMeWithoutGpsAsksForLocationServices() throws Exception {
        gps(false);
        run("1045", "1045");
        tap("nearby");
        shadowOf(Looper.getMainLooper()).idle();
        // signed in: the locator of a signed-in user
        assertEquals("1042", ui.getApplicationCurrentScreenID());
        // With GPS off, the locator screen is still reached and MNOALLGC is 1, with a prompt to
        // turn on location services.
        assertEquals("1", ui.getSessionData("MNOALLGC"));
        assertEquals("Please turn on location services.", message());
    }
}
