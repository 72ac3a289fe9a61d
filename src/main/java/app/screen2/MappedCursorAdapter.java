/*
 * Lets a cursor-backed list be reordered by dragging and have rows removed without changing the
 * cursor, by translating each displayed position to a cursor position before delegating to
 * CursorAdapter. positionMap holds only the positions that differ, where an absent key means
 * identity, and removedPositions holds cursor rows hidden from getCount. drop and remove edit the
 * map, prune identity entries, then notify; changeCursor and swapCursor clear both because the
 * mappings describe the old cursor.
 */
package app.screen2;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import java.util.ArrayList;

public abstract class MappedCursorAdapter extends CursorAdapter implements DragSupport.DragListener {

  public SparseIntArray positionMap = new SparseIntArray();
  public ArrayList<Integer> removedPositions = new ArrayList<Integer>();

  public MappedCursorAdapter(Context context) {
    super(context, null, FLAG_AUTO_REQUERY);
  }

  public final void clearMappings() {
    positionMap.clear();
    removedPositions.clear();
  }

  @Override
  public void changeCursor(Cursor cursor) {
    super.changeCursor(cursor);
    clearMappings();
  }

  @Override
  public final void drop(int from, int to) {
    if (from != to) {
      // Example: moving 1 to 3 on an empty map saves 1, sets 1→2 and 2→3, then 3→1, so displayed
      // rows 1, 2, 3 show cursor rows 2, 3, 1.
      int temp = positionMap.get(from, from);

      // shift every mapping between the two positions by one
      if (from>to) {
        while (from > to) {
          positionMap.put(from, positionMap.get(from - 1, from - 1));
          from--;
        }
      } else {
        while (from < to) {
          positionMap.put(from, positionMap.get(from + 1, from + 1));
          from++;
        }
      }
      positionMap.put(to, temp);

      pruneIdentityMappings();
      notifyDataSetChanged();
    }
  }

  @Override
  public final void remove(int position) {
    int realPosition = positionMap.get(position, position);
    if (!removedPositions.contains(realPosition)) {
      removedPositions.add(realPosition);
    }
    // count is read after the row is recorded, so it already excludes it. Example with five rows,
    // removing 1: rows 1 to 3 map to 2, 3, 4, key 4 is deleted, and displayed 0 to 3 show cursor
    // 0, 2, 3, 4.
    int count = getCount();
    while (position < count) {
      positionMap.put(position, positionMap.get(position + 1, position + 1));
      position++;
    }

    positionMap.delete(count);

    pruneIdentityMappings();
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return super.getCount() - removedPositions.size();
  }

  @Override
  public View getDropDownView(int position, View convertView, ViewGroup parent) {
    position = positionMap.get(position, position);
    return super.getDropDownView(position, convertView, parent);
  }

  @Override
  public Object getItem(int position) {
    position = positionMap.get(position, position);
    return super.getItem(position);
  }

  @Override
  public long getItemId(int position) {
    position = positionMap.get(position, position);
    return super.getItemId(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    position = positionMap.get(position, position);
    return super.getView(position, convertView, parent);
  }

  public final void pruneIdentityMappings() {
    ArrayList<Integer> temp = new ArrayList<Integer>();

    int i = 0;
    // Keys are gathered first and deleted afterwards, since deleting while walking by index would
    // shift the remaining indexes.
    while (i < positionMap.size()) {
      if (positionMap.keyAt(i) == positionMap.valueAt(i)) {
        temp.add(positionMap.keyAt(i));
      }
      i++;
    }

    i = 0;
    while (i < temp.size()) {
      positionMap.delete(temp.get(i));
      i++;
    }
  }

  @Override
  public Cursor swapCursor(Cursor cursor) {
    Cursor old = super.swapCursor(cursor);
    clearMappings();
    return old;
  }

}
