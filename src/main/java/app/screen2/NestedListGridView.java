package app.screen2;

import android.content.Context;

import com.alnemex.ui.ListGridView;

/** A list grid inside another list grid's row; it scrolls with its parent. */
public class NestedListGridView extends ListGridView {

    public NestedListGridView(Context context, String gridId) {
        super(context, gridId);
    }
}
