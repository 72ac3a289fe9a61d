/*
 * On each click of the view it is attached to, opens the overlay's popup at the index set when the
 * listener was built.
 */
package app.map.directions;

import android.view.View;

public final class PositionClickListener
		implements View.OnClickListener {

	public final DirectionsOverlay overlay;
	public final int index;

	public PositionClickListener(final DirectionsOverlay overlay,
	                      final int index) {
		this.overlay =overlay;
		this.index=index;
	}

	@Override
	public final void onClick(final View view) {
		DirectionsOverlay.showPopup(overlay,
				index);
	}
}
