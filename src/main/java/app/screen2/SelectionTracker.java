/*
 * Holds a list view, its item source and a filtered copy of that source without header rows; the
 * copy is rebuilt from the source by refreshItems.
 */
package app.screen2;

import android.widget.ListView;

import java.util.ArrayList;

/** The selected row of an A-Z list, and the list's items sorted by title (without header rows). */
public class SelectionTracker {

    public final ListView listView;
    public final ArrayList<ListItem> source;
    public SectionedList<ListItem> sectionedItems = new SectionedList<ListItem>();
    public int selectedIndex = -1;

    public SelectionTracker(ListView listView, ArrayList<ListItem> source) {
        this.listView = listView;
        this.source = source;
        refreshItems();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void refreshItems() {
        // A fresh list is built each time, so changes to the source show only after another call;
        // an item is left out when it is flagged as a header or carries the header tag.
        sectionedItems = new SectionedList<ListItem>();
        for (ListItem item : source) {
            if (!item.isHeader && !com.alnemex.util.AlnemexUtils.IDENTIFIER_ALPHALIST_HEADER.equals(item.tag)) {
                sectionedItems.add(item);
            }
        }
    }
}
