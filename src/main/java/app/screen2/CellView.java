package app.screen2;

import android.content.Context;
import android.widget.LinearLayout;

/** A grid of plain cells; its padding is what its style gives. */
public class CellView extends LinearLayout {

    public final String gridId;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public CellView(Context context, String gridId) {
        super(context);
        this.gridId = gridId;
        setOrientation(VERTICAL);
    }

    public String getGridId() {
        return gridId;
    }

    public void update() {
        requestLayout();
        invalidate();
    }
}
