/*
 * Drives the app from the branch list to a branch's directions, with a fixed last-known GPS fix
 * and a local DirectionsServer. The test then checks the overlay's step list, route points and
 * step popup. The `directions` helper must run after the server is created. It points the overlay
 * at the server through the `directions.server` system property and clears that property once the
 * fetch has ended. The second test stops the server first, so the fetch fails.
 */
package app.map.directions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.screen.FlowChecks;
import app.screen2.ScreenLayout;
import directions.DirectionsServer;

/** Directions from the device's place to a location the locator found, from the directions stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DirectionsFlowTest extends FlowChecks {

    /**
     * Returns the overlay shown at the current screen index once its fetch is no longer running
     * and the main looper has run whatever the fetch posted.
     */
    private DirectionsOverlay directions(DirectionsServer maps) throws Exception {
        System.setProperty("directions.server", maps.url());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(10.3157);
        here.setLongitude(123.8854);
        // The route's first point is asserted to be this fix, so it must be in place before the
        // directions screen opens.
        shadowOf((LocationManager) ui.getContext().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // A branch from the list, without "Near me" first.
        run("1045", "1045");
        run("branches", "11103");
        run("locate_br_gridrept_0", "11204");
        open("direction_0", "11204");
        DirectionsOverlay overlay = (DirectionsOverlay) ScreenLayout.screenState.overlays.get(ScreenLayout.screenState.currentIndex());
        // The fetch runs off the main thread: this polls for up to 400 × 5 ms = 2 s while
        // `fetching` is true, and it returns at once if the fetch has already ended.
        for (int i = 0; i < 400 && overlay.fetching; i++) {
            Thread.sleep(5);
        }
        // Runs the UI work the finished fetch posted to the main thread, such as filling
        // `stepsView`; without it the views may still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        // Cleared so that the port of this test's server does not carry over to later tests.
        System.clearProperty("directions.server");
        return overlay;
    }

    @Test
    public void theRouteFromHereToTheBranchComesWithItsSteps() throws Exception {
        DirectionsServer maps = new DirectionsServer(0);
        DirectionsOverlay overlay = directions(maps);
        // Stopped only after `directions` returns, because the overlay has finished fetching by
        // then.
        maps.stop();
        assertEquals(DirectionsServer.STEPS, overlay.stepsView.getChildCount());
        assertEquals("3. Continue northwest to your destination", ((TextView) overlay.stepsView.getChildAt(2)).getText().toString());
        // Counts the device's place and the destination, plus STEPS × (POINTS + 2) points for the
        // steps. With the layout given below, points 2 to 5 are the first step's polyline and
        // point 6 is its end.
        assertEquals(2 + DirectionsServer.STEPS * (DirectionsServer.POINTS + 2), overlay.routePoints.size());
        assertEquals("10.3157,123.8854 " + ui.getSessionData("MLOCPOS"), overlay.routePoints.get(0).latitude + ","
                + overlay.routePoints.get(0).longitude + " " + overlay.routePoints.get(overlay.routePoints.size() - 1).latitude
                + "," + overlay.routePoints.get(overlay.routePoints.size() - 1).longitude);
        // The first step's decoded polyline (points 2 to 5) ends at the step's end (point 6).
        assertEquals(overlay.routePoints.get(6).longitude, overlay.routePoints.get(5).longitude, 1e-5);
        // Tapping a step row opens `popup`, and its content is that step's instruction text.
        overlay.stepsView.getChildAt(0).performClick();
        assertEquals("Head northwest", ((TextView) overlay.popup.getContentView()).getText().toString());
    }

    @Test
    public void anUnreachableServiceShowsTheFetchersToast() throws Exception {
        // The server is stopped before the flow, so the request cannot connect and the overlay
        // falls back to the toast.
        DirectionsServer maps = new DirectionsServer(0);
        maps.stop();
        DirectionsOverlay overlay = directions(maps);
        // A failed fetch adds no step rows.
        assertEquals(0, overlay.stepsView.getChildCount());
        assertEquals("Unable to retrieve directions.", ShadowToast.getTextOfLatestToast());
    }
}
