package app.screen2;

import android.content.Context;
import android.view.View;

/** The parts of a list whose rows are dragged to reorder or remove them. */
public final class DragSupport {

    /** Makes the floating image of the row being dragged. */
    public interface ItemViewCallback {
        View createItemView(int position, String style, Context context);
        void recycle(View view);
    }

    /** Hears where a row was dropped, or that it was removed. */
    public interface DragListener {
        void drop(int from, int to);
        void remove(int position);
    }
}
