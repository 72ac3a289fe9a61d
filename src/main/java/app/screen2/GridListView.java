package app.screen2;

import android.content.Context;
import android.widget.ListView;

/** A grid shown as a list, with a style per row kind. */
public class GridListView extends ListView {

    public final String gridId;
    public final String[] styleIds;

    public GridListView(Context context, String gridId, String[] styleIds) {
        super(context);
        this.gridId = gridId;
        this.styleIds = styleIds;
    }

    public String getGridId() {
        return gridId;
    }

    public String getStyleId(int index) {
        return styleIds == null || index >= styleIds.length ? null : styleIds[index];
    }
}
