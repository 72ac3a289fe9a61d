package app.screen2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * Keeps its items sorted by title, ignoring case, and counts every add in addCount.
 */
public final class SectionedList<T extends ListItem> {

    /** The sorted items. */
    public ArrayList<ListItem> items;
    /** Number of items added so far. */
    public int addCount = 0;
    public SectionedList() {
    	this.items = new ArrayList<ListItem>();
	}

	/** Returns the items with a header item before each new letter and a single "#" header for the other items. */
	public final ArrayList<ListItem> withSectionHeaders() {		
		TreeMap<String, Integer> letters = new TreeMap<String, Integer>();		
		boolean firstAddition =true;
		String currentTag = null;		
		ArrayList<ListItem> retItems = new ArrayList<ListItem>();		
		for (int i=0; i<items.size();i++) {
			ListItem cur  = items.get(i);
			 // matches() tests the whole title, so only a title that is exactly one ASCII letter
			 // gets a letter header; every other title falls under the single "#" header.
			 if (cur.getTitle().matches("[A-Z]") || cur.getTitle().matches("[a-z]")) {
				// Compared ignoring case, so "a" and "A" share one header.
				if (currentTag == null ||	!cur.getTitle().toUpperCase().equalsIgnoreCase(currentTag)) {					
					currentTag = cur.getTitle();					
					// The "####" tag marks a header row; IndexedAdapter.getView checks it.
					retItems.add(new ListItem(currentTag.toUpperCase(), "####", ""));
				}                
		    } else {
		    	if (firstAddition) {
		    		firstAddition = false;
		    		currentTag ="#";
		    		retItems.add(new ListItem(currentTag.toUpperCase(), "####", ""));		
		    		firstAddition = false;
		    	}
			}
			 new StringBuilder("adding").append(cur.toString());
			 retItems.add(cur);
		}					
		return retItems;
	}
	public final void add(ListItem item) {
		this.items.add(item);
		 // The list is sorted again after every add, so items stay ordered by title.
		 Collections.sort(this.items, new Comparator() {
			 @Override
			 public final int compare(Object obj, Object obj1) {
					ListItem l1 = (ListItem)obj;
					ListItem l2 = (ListItem)obj1;
					return l1.title.compareToIgnoreCase(l2.title);
				}
		 });
		addCount++;
	}
	
}
