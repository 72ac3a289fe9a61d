package com.alnemex.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.HashMap;

/** A list grid of a screen: one row per record, padded as its grid style says. */
public class ListGridView extends ListView {

    /** Set while a row tap is being handled, so that a second tap is ignored. */
    public static boolean clickSuppressed;

    public final String gridId;
    public final HashMap<String, Object> childGridMap = new HashMap<String, Object>();
    public int pendingCount;
    public int paddingLeft, paddingTop, paddingRight, paddingBottom;

    public ListGridView(Context context, String gridId) {
        super(context);
        this.gridId = gridId;
    }

    public String getGridId() {
        return gridId;
    }

    public void refresh() {
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    /** Gives the list the height of all its rows, so that it can sit in a scroll view. */
    public static void setListViewHeightBasedOnChildren(ListGridView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(-1, -2);
        }
        params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
