package app.screen2;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Every new row is the widget's view, which the caller sets before each row; every drop-down view
 * is a new view of the layout given.
 */
public abstract class CursorViewAdapter extends MappedCursorAdapter {
  public ListWidget widget = null;
  public int layout;

  public CursorViewAdapter(Context context, int anInt, ListWidget aWidget) {
    super(context);
    widget = aWidget;
    layout = anInt;
  }

  public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
    return LayoutInflater.from(context).inflate(layout, parent, false);
  }

  public View newView(Context context, Cursor cursor, ViewGroup parent) {
    return widget.view;
  }

}
