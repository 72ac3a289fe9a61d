/*
 * Handles a tap on a marker's info window: it finds the marker's index in the overlay, opens the
 * popup for that index, then hides the info window.
 */
package app.map.directions;

import com.google.android.gms.maps.GoogleMap;

public final class MarkerClickListener implements GoogleMap.OnInfoWindowClickListener {

	public final DirectionsOverlay overlay;

	public MarkerClickListener(final DirectionsOverlay overlay) {
		this.overlay=overlay;
	}

	@Override
	public final void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
		try{
			final int arrowPosition=
					DirectionsOverlay.getMarkerIndex(
							overlay, marker);
			DirectionsOverlay.showPopup(
					overlay, arrowPosition);
		}catch (final Exception e){
			new StringBuilder("Exception in showCustomPopupViewOnMarkerClick() : ").append(e);
		}
		// Runs after the try, so the info window is hidden even when the lookup or the popup
		// throws.
		marker.hideInfoWindow();
	}
}
