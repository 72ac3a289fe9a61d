/*
 * Sets the overlay's loading flag to true; DirectionsFetcher posts it to the UI thread after
 * storing the route points.
 */
package app.map.directions;

public final class StartLoadingRunnable implements Runnable {

	public final DirectionsFetcher fetcher;

	public StartLoadingRunnable(final DirectionsFetcher fetcher) {

		this.fetcher =fetcher;

	}

	@Override
	public final void run() {

		DirectionsOverlay.setLoading(fetcher.overlay, true);

	}
}
