/*
 * Keeps a GridView tied to a grid id, with a public map of child grids and a pending count for
 * outside code to fill; refresh redraws the cells after their data changed.
 */
package com.alnemex.ui;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.HashMap;

/** A grid of cells that scrolls as one. */
public class ScrollGridView extends GridView {

    public final String gridId;
    public final HashMap<String, Object> childGridMap = new HashMap<String, Object>();
    public int pendingCount;

    public ScrollGridView(Context context, String gridId) {
        super(context);
        this.gridId = gridId;
    }

    public String getGridId() {
        return gridId;
    }

    /**
     * Only a BaseAdapter can be told its data changed; any other adapter, or none, leaves the grid
     * as it is.
     */
    public void refresh() {
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }
}
