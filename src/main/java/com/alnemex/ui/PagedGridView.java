/*
 * A ViewPager that shows a grid one page at a time, known by its grid id; its pages come from an
 * adapter set on it.
 */
package com.alnemex.ui;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/** A grid shown a page at a time. */
public class PagedGridView extends ViewPager {

    public final String gridId;
    public final HashMap<String, Object> childGridMap = new HashMap<String, Object>();
    public int pendingCount;

    public PagedGridView(Context context, String gridId) {
        super(context);
        this.gridId = gridId;
    }

    public String getGridId() {
        return gridId;
    }

    public void reload() {
        // Before an adapter is set, reload does nothing.
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }
}
