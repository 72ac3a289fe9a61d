/*
 * Holds a vertical stack of child views and shifts any one of them sideways by index.
 * setContentView replaces all children with one view, while the slide mode, grid id and animation
 * flag are only stored and returned.
 */
package app.screen2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A list whose rows slide aside to show a delete action (swipe to delete, with undo). Slide mode
 * 1 slides left, 2 right, 3 either way.
 */
public class CellPadding extends LinearLayout {

    public final String gridId;
    public final int slideMode;
    public boolean animationDone = true;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public CellPadding(Context context, String gridId, int slideMode) {
        super(context);
        this.gridId = gridId;
        this.slideMode = slideMode;
        setOrientation(VERTICAL);
    }

    public String getGridId() {
        return gridId;
    }

    public void setContentView(View content) {
        // Clearing first leaves content as the only child.
        removeAllViews();
        addView(content);
    }

    public View[] getCells() {
        // The array is a snapshot of the children at call time.
        View[] cells = new View[getChildCount()];
        for (int i = 0; i < cells.length; i++) {
            cells[i] = getChildAt(i);
        }
        return cells;
    }

    public void setAnimationDone(boolean done) {
        animationDone = done;
    }

    public int getSlideMode() {
        return slideMode;
    }

    public void slideTo(int index, int offset) {
        // Translation moves only the drawing, not the layout. An index out of range throws
        // ArrayIndexOutOfBoundsException.
        getCells()[index].setTranslationX(offset);
    }
}
