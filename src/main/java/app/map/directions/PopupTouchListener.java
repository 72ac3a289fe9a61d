/*
 * Opens the overlay's popup at a fixed index when a touch ends on the view, as long as text is not
 * null.
 */
package app.map.directions;

import android.view.MotionEvent;
import android.view.View;

public final class PopupTouchListener implements View.OnTouchListener {

	public final DirectionsOverlay overlay;
	public final String text;
	public final int index;

	public PopupTouchListener(final DirectionsOverlay overlay,
	                   final String text,
	                   final int index) {
		this.overlay=overlay;
		this.text=text;
		this.index=index;
	}

	@Override
	public final boolean onTouch(final View view,
	                             final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP
		&&text!=null) {
			DirectionsOverlay.showPopup(overlay,
					index);
		}
		// Returning true consumes every event, down and move included, so the view's own click
		// handling never runs.
		return true;
	}
}
