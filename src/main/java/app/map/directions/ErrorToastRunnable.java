/*
 * Shows a short toast saying directions could not be retrieved, using the overlay's context;
 * DirectionsFetcher posts it with runOnUiThread.
 */
package app.map.directions;

import android.widget.Toast;

public final class ErrorToastRunnable implements Runnable {

	public final DirectionsFetcher fetcher;

	public ErrorToastRunnable(final DirectionsFetcher fetcher) {
		this.fetcher=fetcher;
	}

	@Override
	public final void run() {

		Toast.makeText(DirectionsOverlay.contextOf(fetcher.overlay),
				"Unable to retrieve directions.",
				Toast.LENGTH_SHORT).show();

	}
}
