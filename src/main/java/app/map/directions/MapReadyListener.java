/*
 * Stores the GoogleMap on the overlay when the map reports ready; overlay.googleMap is filled in
 * by this callback.
 */
package app.map.directions;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;

public final class MapReadyListener implements OnMapReadyCallback {

	public final DirectionsOverlay overlay;

	public MapReadyListener(final DirectionsOverlay overlay) {
		this.overlay=overlay;
	}

	@Override
	public final void onMapReady(GoogleMap gmap) {
		overlay.googleMap = gmap;
	}
}
