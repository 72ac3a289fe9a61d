package app.map.directions;

import g.f.b.c.i.c_2;

public final class MarkerClickListener implements c_2.b_2 {

	public final DirectionsOverlay overlay;

	public MarkerClickListener(final DirectionsOverlay overlay) {
		this.overlay=overlay;
	}

	@Override
	public final void a(g.f.b.c.i.k.c_2 marker) {
		try{
			final int arrowPosition=
					DirectionsOverlay.getMarkerIndex(
							overlay, marker);
			DirectionsOverlay.showPopup(
					overlay, arrowPosition);
		}catch (final Exception e){
			new StringBuilder("Exception in showCustomPopupViewOnMarkerClick() : ").append(e);
		}
		// This sits outside the try, so it runs even when the index lookup or the popup throws.
		marker.e();
	}
}
