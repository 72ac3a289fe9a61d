package app.screen2;

import android.content.Context;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.alnemex.util.AlnemexUtils;

import java.util.ArrayList;

/**
 * An A-Z list field: a search box over a list of titles under letter headers, with an index strip
 * at the right edge (FastScroller). Rows show icons: drawable names (AlphaListAdapter) or image
 * addresses that ImageLoader fetches (IndexedAdapter). A tapped row's value is the field's value,
 * and the list's action runs.
 */
public class AzListView extends WidgetField {

    public final boolean indexed;
    public final EditText search;
    public final ListView list;
    public final SelectionTracker selector;
    public final ArrayAdapter adapter;
    public final FastScroller scroller;
    public final String[] values;

    public AzListView(Context context, String name, String[] titles, String[] values, String[] icons, String style,
            boolean indexed, String action) {
        super(context, name, action);
        this.values = values;
        this.indexed = indexed;
        search = new EditText(context);
        search.setTag(name + "_search");
        list = new ListView(context);
        list.setTag(name + "_list");
        addView(search, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenLayout.screenHeight / 2));
        SectionedList<ListItem> sorted = new SectionedList<ListItem>();
        for (int i = 0; i < titles.length; i++) {
            String icon = i < icons.length ? icons[i] : "";
            sorted.add(indexed ? new ListItem(titles[i], values[i], icon) : new ListItem(titles[i], "", icon, "", i));
        }
        ArrayList<ListItem> rows = indexed ? sorted.withSectionHeaders() : sorted.buildDisplayList(false);
        selector = new SelectionTracker(list, rows);
        adapter = indexed
                ? new IndexedAdapter(context, rows, null, null, style, style, new ImageLoader(context), selector, false)
                : new AlphaListAdapter(context, rows, style, style, selector, false, null, ScreenLayout.screenWidth);
        list.setAdapter(adapter);
        scroller = new FastScroller(context, list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListItem row = (ListItem) adapter.getItem(position);
                // Header rows: the flag (AlphaListAdapter) or the header tag (IndexedAdapter).
                if (row.isHeader || AlnemexUtils.IDENTIFIER_ALPHALIST_HEADER.equals(row.tag)) {
                    return;
                }
                selector.selectedIndex = position;
                adapter.notifyDataSetChanged();
                picked(AzListView.this.indexed ? row.tag : AzListView.this.values[row.index]);
            }
        });
        // A touch on the index strip jumps to the first row of the letter under the finger.
        list.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scroller.bounds = new RectF(list.getWidth() - scroller.indexWidth - scroller.edgeMargin, 0,
                        list.getWidth(), list.getHeight());
                if (!scroller.isTouchInside(event.getX(), event.getY())) {
                    return false;
                }
                scroller.setState(2);
                list.setSelection(((SectionIndexer) adapter).getPositionForSection(scroller.sectionAt(event.getY())));
                return true;
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
    }

    /** The rows whose title (or subtitle) holds the text; all rows for an empty text. */
    public void filter(String text) {
        adapter.getFilter().filter(text, new Filter.FilterListener() {
            @Override
            public void onFilterComplete(int count) {
                if (indexed) {
                    ((IndexedAdapter) adapter).items = IndexedAdapter.visibleItems.withSectionHeaders();
                } else {
                    ((AlphaListAdapter) adapter).items = AlphaListAdapter.cachedItems.buildDisplayList(false);
                }
                selector.selectedIndex = -1;
                adapter.notifyDataSetChanged();
            }
        });
    }

}
