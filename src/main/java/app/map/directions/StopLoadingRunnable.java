/*
 * Clears the loading flag on the given overlay when run, undoing what StartLoadingRunnable sets.
 */
package app.map.directions;

public final class StopLoadingRunnable implements Runnable {

	public final DirectionsOverlay overlay;

	public StopLoadingRunnable(final DirectionsOverlay overlay) {
		this.overlay=overlay;
	}

	@Override
	public final void run() {

		DirectionsOverlay.setLoading(overlay, false);

	}
}
