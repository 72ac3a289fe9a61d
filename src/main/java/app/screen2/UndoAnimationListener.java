/*
 * Ends a slide-undo animation on one cell of a CellPadding. At start the cell is made visible. At
 * end the listener marks the animation done, clears it and moves the cell with slideTo to a target
 * chosen from the slide mode, direction and offset. The TouchHelper undo flag is reset in every
 * case.
 */
package app.screen2;

import android.view.View;
import android.view.animation.Animation;

public final class UndoAnimationListener implements Animation.AnimationListener {
    public final CellPadding cellPadding;
    public final int direction;
    public final int index;
    public final int offset;
    public final int scrollMeter;

    public UndoAnimationListener(CellPadding cellPadding, int index, int scrollMeter, int offset, int direction) {
        this.cellPadding = cellPadding;
        this.index = index;
        this.scrollMeter = scrollMeter;
        this.offset = offset;
        this.direction = direction;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        try {
            // Debug messages are built but never logged
            StringBuilder sb = new StringBuilder("slide_undo -> onAnimationEnd index : ");
            sb.append(this.index);
            StringBuilder sb2 = new StringBuilder("slide_undo -> onAnimationEnd left : ");
            sb2.append(this.cellPadding.getCells()[this.index].getLeft());
            StringBuilder sb3 = new StringBuilder("slide_undo -> onAnimationEnd scrollMeter : ");
            sb3.append(this.scrollMeter);
            this.cellPadding.setAnimationDone(true);
            // The finished animation is removed from the cell before slideTo moves it.
            this.cellPadding.getCells()[this.index].clearAnimation();
            // Mode 1 slides to -offset. Mode 2 slides to 0 if the cell's left edge is already 0,
            // otherwise to +offset. Mode 3 slides to +offset for direction 2 and to -offset for
            // direction 1. With offset 120, mode 3 and direction 1, slideTo gets -120. Any other
            // combination leaves the cell where it is.
            if (this.cellPadding.getSlideMode() == 1) {
                this.cellPadding.slideTo(this.index, -this.offset);
            } else if (this.cellPadding.getSlideMode() == 2) {
                if (this.cellPadding.getCells()[this.index].getLeft() == 0) {
                    this.cellPadding.slideTo(this.index, 0);
                } else {
                    this.cellPadding.slideTo(this.index, this.offset);
                }
            } else if (this.cellPadding.getSlideMode() == 3 && this.direction == 2) {
                this.cellPadding.slideTo(this.index, this.offset);
            } else if (this.cellPadding.getSlideMode() == 3 && this.direction == 1) {
                this.cellPadding.slideTo(this.index, -this.offset);
            }
        } catch (Exception exception) {
            StringBuilder sb4 = new StringBuilder("Exception in callUndoAnimation() -> slide_undo : ");
            sb4.append(exception);
        } finally {
            // Because this is in finally, an exception swallowed by the catch, such as an index
            // outside getCells(), still clears the undo flag.
            TouchHelper.setUndoInProgress(false);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // The cell is shown as the animation starts, so it is visible while it animates; an
        // out-of-range index throws here.
        this.cellPadding.getCells()[this.index].setVisibility(View.VISIBLE);
    }
}
