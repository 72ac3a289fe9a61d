package app.map.directions;

import g.f.b.c.i.c_2;
import g.f.b.c.i.e_2;

public final class MapReadyListener implements e_2 {

	public final DirectionsOverlay overlay;

	public MapReadyListener(final DirectionsOverlay overlay) {
		this.overlay=overlay;
	}

	@Override
	public final void a(c_2 gmap) {
		overlay.googleMap = gmap;
	}
}
