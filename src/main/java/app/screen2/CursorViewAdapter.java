package app.screen2;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every new row and drop-down view is the widget's single view, so all of them get that same
 * instance.
 */
public abstract class CursorViewAdapter extends MappedCursorAdapter {
  public ListWidget widget = null;

  public CursorViewAdapter(Context context, int anInt, ListWidget aWidget) {
    super(context);
    widget = aWidget;
  }

  public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
    return widget.view;
  }

  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return widget.view;
  }

}
