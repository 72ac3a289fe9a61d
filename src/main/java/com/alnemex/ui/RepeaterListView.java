package com.alnemex.ui;

import android.content.Context;

/** A repeated grid that shows its records as a list. */
public class RepeaterListView extends ListGridView {

    public RepeaterListView(Context context, String gridId) {
        super(context, gridId);
    }
}
