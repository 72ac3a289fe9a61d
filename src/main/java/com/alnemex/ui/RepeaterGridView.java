package com.alnemex.ui;

import android.content.Context;
import android.widget.LinearLayout;

/** A grid repeated once per record; each repetition may have its own style. */
public class RepeaterGridView extends LinearLayout {

    public final String gridId;
    public final String[] styleIds;

    public RepeaterGridView(Context context, String gridId, String[] styleIds) {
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
