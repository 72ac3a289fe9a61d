package app.screen2;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list field whose rows the user drags to reorder (DragSupport.DragListener.drop) or swipes
 * aside to remove (remove): rows of a cursor over the labels, shown through ColumnCursorAdapter;
 * the dragged row floats as ListItemImageLoader's snapshot. The value is the values in the order
 * shown, joined by "@".
 */
public class DragSortList extends WidgetField {

    public final ListView list;
    public final ColumnCursorAdapter adapter;
    public final ListItemImageLoader floatLoader;
    public final String style;
    public View floatView;
    public int dragFrom = -1;
    public float dragX;

    public DragSortList(final Context context, String name, String[] labels, String[] values, String style) {
        super(context, name, null);
        this.style = style;
        list = new ListView(context);
        list.setTag(name + "_list");
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenLayout.screenHeight / 2));
        MatrixCursor rows = new MatrixCursor(new String[] { "_id", "label", "value" });
        for (int i = 0; i < labels.length; i++) {
            rows.addRow(new Object[] { i, labels[i], i < values.length ? values[i] : labels[i] });
        }
        final ListWidget widget = new ListWidget(context, null);
        adapter = new ColumnCursorAdapter(context, android.R.layout.simple_list_item_1, new String[] { "label" },
                new int[] { android.R.id.text1 }, widget) {
            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                // Each new row is a fresh row: a label in a frame that the drag snapshot colours.
                TextView label = new TextView(context);
                label.setId(android.R.id.text1);
                label.setPadding(24, 24, 24, 24);
                LinearLayout row = new LinearLayout(context);
                row.addView(label);
                widget.view = row;
                return super.newView(context, cursor, parent);
            }
        };
        adapter.swapCursor(rows);
        list.setAdapter(adapter);
        floatLoader = new ListItemImageLoader(list);
        fieldValue = order();
        list.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return drag(event);
            }
        });
    }

    /** Down on a row lifts it; up drops it on the row under the finger, or removes it when swiped aside. */
    public boolean drag(MotionEvent event) {
        int position = list.pointToPosition((int) event.getX(), (int) event.getY());
        if (event.getAction() == MotionEvent.ACTION_DOWN && position >= 0) {
            dragFrom = position;
            dragX = event.getX();
            floatView = floatLoader.createItemView(position, style, getContext());
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_CANCEL && dragFrom >= 0) {
            if (floatView != null) {
                floatLoader.recycle(floatView);
            }
            dragFrom = -1;
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && dragFrom >= 0) {
            if (Math.abs(event.getX() - dragX) > list.getWidth() / 2) {
                adapter.remove(dragFrom);
            } else if (position >= 0) {
                adapter.drop(dragFrom, position);
            }
            if (floatView != null) {
                floatLoader.recycle(floatView);
            }
            dragFrom = -1;
            fieldValue = order();
            return true;
        }
        return dragFrom >= 0;
    }

    /** The values of the rows as shown. */
    public String order() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            Cursor row = (Cursor) adapter.getItem(i);
            out.append(i == 0 ? "" : "@").append(row.getString(2));
        }
        return out.toString();
    }
}
