/*
 * Binds the cursor columns named in from to the child views whose ids are in viewIds. Text views
 * get the column string, and image views get a drawable or a URI made from it. Column positions
 * are looked up by name into columnIndices each time swapCursor installs a cursor, so bindView
 * reads positions that match the current cursor. convertToString takes its text from a provider,
 * then from a fixed column, then from the base class.
 */
package app.screen2;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.secure.DrawableLoader;

public class ColumnCursorAdapter extends CursorViewAdapter {
    /**
     * Supplies the text returned by {@link #convertToString}.
     */
    public interface TextProvider {
        CharSequence getText();
    }
    /**
     * Consulted once for every child view found in bindView; when it returns true, that view keeps
     * its previous contents.
     */
    public SkipCheck skipChecker;
    public static interface SkipCheck {
        boolean shouldSkip();
    }
    public TextProvider textFormatter;
    /**
     * Column index used by convertToString when no textFormatter is set; a negative value defers
     * to the base class.
     */
    public int textColumn = -1;

    /**
     * Parallel to from and viewIds: entry i holds the cursor position of column from[i], which is
     * bound to view viewIds[i].
     */
    public int[] columnIndices;
    public int[] viewIds;
    public String[] from;
    public ListWidget loader=null;

    public ColumnCursorAdapter(Context context, int layout,
                                String[] from, int[] to,
                                ListWidget binder) {
        super(context, layout, binder);
        this.viewIds = to;
        this.from = from;
        this.loader = binder;
        // With a null cursor this only clears columnIndices; positions are filled in when a cursor
        // is swapped in.
        initializeCursorIndices(null, from);
    }

    @Override
    public void bindView(final View view, Context context, Cursor cursor) {
        final SkipCheck skipChecker = this.skipChecker;
        final int count = viewIds.length;
        final int[] columnIndices = this.columnIndices;

        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(viewIds[i]);
            if (v != null) {
                boolean skip = false;
                if (skipChecker != null) {
                    skip = skipChecker.shouldSkip();
                }
                if (skip) {
                    continue;
                }

                // A null column value is bound as empty text rather than null.
                String bindText = cursor.getString(columnIndices[i]);
                if (bindText == null) {
                    bindText = "";
                }

                if (v instanceof TextView) {
                    ((TextView) v).setText(bindText);
                } else if (v instanceof ImageView ) {

                    ImageView iv = (ImageView)v;
                    // The text is first passed to DrawableLoader; if that throws
                    // NumberFormatException, the same text is parsed as a URI instead.
                    try
                    {
                        iv.setBackgroundDrawable(DrawableLoader.loadDrawable(loader.context, bindText));
                    }
                    catch(NumberFormatException e)
                    {
                        iv.setImageURI(Uri.parse(bindText));
                    }
                } else {
                    // Any view that is neither a TextView nor an ImageView, including their
                    // subclasses, ends binding with an exception.
                    throw new IllegalStateException(v.getClass().getName() + " is not a "
                            + " view that can be bounds by this SimpleCursorAdapter");
                }
            }
        }
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        final TextProvider formatter = this.textFormatter;
        // The provider's text is returned without reading the cursor.
        if (formatter != null) {
            return formatter.getText();
        } else {
            final int column = this.textColumn;
            if (column >= 0) {
                return cursor.getString(column);
            } else {
                return super.convertToString(cursor);
            }
        }
    }

    public final void initializeCursorIndices(Cursor cursor, String[] from) {
        if (cursor != null) {
            final int count = from.length;
            int[] colIdx = columnIndices;
            // The existing array is reused when its length matches. For example, from =
            // {"title","icon"} gives a two-element array of those columns' positions, and a name
            // the cursor lacks makes getColumnIndexOrThrow throw IllegalArgumentException.
            if (colIdx == null || colIdx.length != count) {
                colIdx = columnIndices = new int[count];
            }
            for (int i = 0; i < count; i++) {
                colIdx[i] = cursor.getColumnIndexOrThrow(from[i]);
            }
        } else {
            columnIndices = null;
        }
    }

    @Override
    public Cursor swapCursor(Cursor cursor) {
        // Indices are computed before the base swap so they match the new cursor by the time it
        // becomes current; a null cursor leaves columnIndices null.
        initializeCursorIndices(cursor, from);
        return super.swapCursor(cursor);
    }
}
