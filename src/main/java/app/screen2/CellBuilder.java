package app.screen2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Builds one row of cells of a merged or repeated grid. With synced scrolling the cells sit in
 * horizontalView, which scrolls along with the screen (ScreenLayout.handleSyncScroll).
 */
public class CellBuilder extends LinearLayout {

    public final boolean isCell;
    public final boolean merged;
    public final String gridId;
    public final int cellCount;
    public boolean syncScrollEnabled;
    public View horizontalView;
    public int selectedIndex = -1;

    public CellBuilder(Context context, boolean isCell, boolean merged, String styleId, int cellCount, String gridId) {
        super(context);
        this.isCell = isCell;
        this.merged = merged;
        this.cellCount = cellCount;
        this.gridId = gridId;
        setOrientation(HORIZONTAL);
    }

    /** Cells share the row's width equally. */
    public void addCell(View cell, int index) {
        if (cell.getParent() != null) {
            ((android.view.ViewGroup) cell.getParent()).removeView(cell);
        }
        addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setSelectionIndicator(int index) {
        selectedIndex = index;
    }

    public void finishLayout() {
        requestLayout();
    }
}
