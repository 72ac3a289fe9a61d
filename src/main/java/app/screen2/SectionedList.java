/*
 * Holds ListItems for a sectioned list along with optional section labels and per-section counts,
 * and builds display lists with header rows inserted. add keeps items sorted by title, ignoring
 * case, whenever no labels are set, and raises count on each call. buildDisplayList uses the given
 * labels and counts when both are set and the counts add up to the item total; otherwise it groups
 * items by their initial letter.
 */
package app.screen2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.TreeMap;

public final class SectionedList<T extends Object> {
   public int  count =0;
   public String[] sectionLabels = null;
   public int[] sectionCounts = null;
   public ArrayList<ListItem> items = new ArrayList<ListItem>();
  /**
   * Class constructor without parameter
   *
   */
  public SectionedList() {
  }

  /**
   * Returns the item at the given index
   *
   * @param i Index of the item
   */
  public final ListItem get(int i) {
    return items.get(i);
  }

  // Builds the rows to show; unless isScalable is set, heading rows are inserted before each section
  public final ArrayList<ListItem> buildDisplayList(boolean isScalable) {
    ArrayList<ListItem> LIs = new ArrayList<ListItem>();
    ListItem item;
    ListItem rowItem;
    String currentHeading = null;
    int total = 0;
    int i = 0;
    int s = 0; // current section;
    int cSum = 0; // current sum
    boolean h = true;
    boolean skipSection = true;
    // The given sections are used only if these counts sum exactly to items.size(); any other
    // total falls back to grouping by initial.
    if(sectionCounts != null){
      for(int k=0;k<sectionCounts.length;k++){
        total += sectionCounts[k];
      }
    }
    while (i < items.size()) {
      item = items.get(i);
      if(!isScalable)
      {
      if(sectionLabels != null && sectionCounts != null && total==items.size())
      {
        // Steps past every section that ends at this index, so zero-size sections get no header.
        // E.g. counts {2, 3} with labels {"X", "Y"} give X, item0, item1, Y, item2, item3, item4.
        while( i == sectionCounts[s]+cSum) {
          cSum = cSum + sectionCounts[s];
          s++;
          skipSection = true;
        }
        // A null label, or a section index past the end of the labels, adds no header.
        if(skipSection==true && (sectionLabels.length > s ) && sectionLabels[s] != null)
        {
          skipSection = false;
          currentHeading = sectionLabels[s];
          // Each header row carries the index of the first item it precedes.
          rowItem = new ListItem(currentHeading, "", "", "",item.index);
          rowItem.isHeader =true;
          LIs.add(rowItem);
        }
      }else {
        // items starting with a letter are grouped by that letter, all others under "#"
        if (item.getInitial().matches("[A-Z]") || item.getInitial().matches("[a-z]")) {
          if (currentHeading == null || !item.getInitial().toUpperCase().equalsIgnoreCase(currentHeading)) {
            currentHeading = item.getInitial().toUpperCase();
            rowItem = new ListItem(currentHeading, "", "", "", item.index);
            rowItem.isHeader =true;
            LIs.add(rowItem);
          }
        } else if (h) {
          rowItem = new ListItem("#", "", "", "", item.index);
          rowItem.isHeader =true;
          LIs.add(rowItem);
          currentHeading = "#";
          h = false;
        }
      }

    }
      new StringBuilder("adding").append(item.toString());
      // Every item is added in its original order; in scalable mode nothing else is added, so the
      // result matches items.
      LIs.add(item);

      i++;
    }
    return LIs;
  }

	/** Returns the items with a header item before each new letter and a single "#" header for the other items. */
	public final ArrayList<ListItem> withSectionHeaders() {		
		TreeMap<String, Integer> letters = new TreeMap<String, Integer>();		
		boolean firstAddition =true;
		String currentTag = null;		
		ArrayList<ListItem> retItems = new ArrayList<ListItem>();		
		for (int i=0; i<items.size();i++) {
			ListItem cur  = items.get(i);
			 if (cur.getTitle().matches("[A-Z]") || cur.getTitle().matches("[a-z]")) {
				// A new letter header is added only when the letter differs, ignoring case, from
				// the previous one.
				if (currentTag == null ||	!cur.getTitle().toUpperCase().equalsIgnoreCase(currentTag)) {					
					currentTag = cur.getTitle();					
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
  /**
   * Add Item
   *
   * @param item Item to add
   */
  public final void add(ListItem item) {
    items.add(item);
    if(sectionLabels == null) {
      // Once sectionLabels is set, items keep insertion order; until then the whole list is
      // re-sorted on each add.
      Collections.sort(items, new Comparator() {
        public final int compare(Object item1, Object item2) {
          ListItem v1 = (ListItem) item1;
          ListItem v2 = (ListItem) item2;
          int result = v1.title.compareToIgnoreCase(v2.title);
          return result;
        }
      });
    }
    // count rises only through add; ItemFilter loops up to it when reading items.
    count++;
  }
}
