package app.screen2;

import android.content.Context;
import android.widget.LinearLayout;

/** A grid shown as a panel of fields, with a style per row kind. */
public class GridPanelView extends LinearLayout {

    public final String gridId;
    public final String[] styleIds;

    public GridPanelView(Context context, String gridId, String[] styleIds) {
        super(context);
        this.gridId = gridId;
        this.styleIds = styleIds;
        setOrientation(VERTICAL);
    }

    public String getGridId() {
        return gridId;
    }

    public String getStyleId(int index) {
        return styleIds == null || index >= styleIds.length ? null : styleIds[index];
    }
}
