package app.screen2;

import android.content.Context;
import android.view.View;

/** A list component: the row view it shows and the context that loads its images. */
public class ListWidget {

    public View view;
    public Context context;

    public ListWidget(Context context, View view) {
        this.context = context;
        this.view = view;
    }
}
