package app.screen2;

import android.content.Context;
import android.location.LocationManager;

/** The device location service, for screens that send the location. */
public final class LocationHelper {

    public final LocationManager locationManager;

    public LocationHelper(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }
}
