package com.alnemex.ui;

import android.content.Context;

/** A repeated list that sits on a page of a grid pager. */
public class PagerRepeaterListView extends RepeaterListView {

    public PagerRepeaterListView(Context context, String gridId) {
        super(context, gridId);
    }
}
