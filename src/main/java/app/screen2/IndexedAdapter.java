/*
 * Builds list rows in code for an ArrayAdapter over ListItem objects, styling them from
 * StyleParser values looked up by key. The long constructor resolves padding, backgrounds, badge
 * and text styles once; getView then reuses rows through ViewHolder and sets each varying property
 * per position, since recycled rows keep old settings. Rows tagged "####" are drawn as headers,
 * the row at the SelectionTracker's selected index gets selected styles, and icons come from the
 * ImageLoader cache or its queue. ItemFilter matches titles into visibleItems, and getSections and
 * getPositionForSection supply the fixed letter index that FastScroller reads.
 */
package app.screen2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import app.secure.DrawableLoader;

import java.util.ArrayList;

/** A class for displaying the elements on listviews and the like. */
public final class IndexedAdapter<T> extends ArrayAdapter implements Filterable,SectionIndexer {
    /** The list items shown by this adapter. */
    public ArrayList<ListItem> items = null;
    
    /** The style key for this adapter. */
    public String key = null;

    public String highlightKey = null;
    
    public int textColor = 0;
    public int textSize = 0;
    public Typeface typeface = null;
    
    public int selectedTextColor = 0; 

    /**
     * Eight percent of ScreenLayout.gridHeight, multiplied before the integer divide: a gridHeight
     * of 800 gives 64. It is the minimum height of non-header rows.
     */
    public int rowHeight = ScreenLayout.gridHeight * 8 / 100;
    
    /** The parent context. */
    public Context context = null;
   
    /** The image to use for the list badge. */
    public BitmapDrawable badgeImage = null;
    
    /** The selection tracker. */
    public SelectionTracker selector = null;

    /**
     * Replaced by the selector's sectioned list on each non-empty search, and returned whole for
     * an empty one.
     */
    public SectionedList<ListItem> allItems = new SectionedList<ListItem>();
    public SectionedList<ListItem> searchResults = new SectionedList<ListItem>();
    
    /**
     * Static, so the last published filter result is shared by every instance of this adapter.
     */
    public static SectionedList<ListItem> visibleItems = new SectionedList<ListItem>(); 
    public String normalBackgroundKey; 
    public String selectedBackgroundKey;
    public String normalBackgroundColor; 
    public String selectedBackgroundColor;    
    public Drawable normalBackground;
    public Drawable selectedBackground;

    public int horizontalPadding;
    public int verticalPadding; 
    
    public ImageLoader imageLoader; 
    
    public Filter filter;
    
    /**
     * Filter runs performFiltering off the UI thread and publishResults on it, handing the result
     * across through results.values.
     */
    public final class ItemFilter extends Filter {
        @Override
        public final android.widget.Filter.FilterResults performFiltering(CharSequence constraint) {
            String filterString = constraint.toString().toLowerCase();
            FilterResults results = new FilterResults();
            
            // An empty text returns allItems as it stands, with its count.
            if(filterString == null || filterString.toString().length() <= 0) {
	            synchronized (allItems) {
	                results.values = allItems;
	                results.count = allItems.count;
	            }            	
            } else {

                // Refreshes the selector's sectioned list first, so a search sees the current
                // items and allItems is replaced by it.
                selector.refreshItems();
            	allItems = selector.sectionedItems; 
            	// Each search starts from no matches, so the matches of an earlier text do not stay.
            	searchResults = new SectionedList<ListItem>();

            	int itemCount = allItems.count;

            	// Keeps items whose title contains the text, ignoring case: "an" keeps "Anna" and
            	// "Dan" but not "Bob".
            	for (int i = 0; i < itemCount; i++) {
                    ListItem newitem = selector.sectionedItems.items.get(i);
                    if (newitem.title.toLowerCase().contains(filterString)) {
                        searchResults.add(newitem);
                    }
                }
                results.values = searchResults;
                results.count = searchResults.count;
            }
	        return results;
        }

        @Override
        @SuppressWarnings("unchecked")
		public final void publishResults(CharSequence constraint, FilterResults results) {
        	// Replaces the shared static list and tells observers to rebind.
        	visibleItems = (SectionedList<ListItem>)results.values;
        	IndexedAdapter.this.notifyDataSetChanged();        	        	
        }

    }

   @Override
   public final  android.widget.Filter getFilter() {
       // Created on first call; later calls return the same filter.
       if (filter == null)
           filter = new ItemFilter();
       return filter;
   }
    
    /** Holds references to commonly used elements from the UI. */
    public static final   class ViewHolder {
        public ImageView iconView    = null;
        public ImageView badgeView   = null;
        public TextView  titleView   = null;
        public TextView  subtitleView= null;
    }

    /** Constructor with data items.
     *  @param context The parent context.
     *  @param objects The list of items.
     */
    public IndexedAdapter(Context context, ArrayList<ListItem> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        
    }

    /** Constructor with custom layout and data items.
     *  @param context          The parent context.
     *  @param objects          The list of items.
     *  @param weights          Not used.
     *  @param textAligns       Not used.
     *  @param key              The look and feel key for this adapter.
     *  @param highlightKey     The style key to use for highlighted things.
     *  @param imageLoader      The image loader thread.
     *  @param selector 		the selection tracker.
     *  @param showindexes      if true, shows the badge image on each row.
     */
    public IndexedAdapter(Context context, ArrayList<ListItem> objects, Integer[] weights, String[] textAligns, String key, String highlightKey, ImageLoader imageLoader, SelectionTracker selector, boolean showindexes) {
        // Chains to the basic constructor, then keeps references and resolves all styling once so
        // getView only applies it.
        this(context, objects);
        
        // Padding scales with the screen grid, 3% of gridHeight2 horizontally and 1% of gridHeight
        // vertically: with both at 800 that is 24 and 8.
        horizontalPadding = ScreenLayout.gridHeight2 * 3 / 100;
        verticalPadding = ScreenLayout.gridHeight * 1 / 100;
        
        this.selector = selector;
        this.context = context;
        this.items   = objects;        
        this.key     = key;
        this.highlightKey = highlightKey;
        this.imageLoader = imageLoader;
    
        StyleParser.lookupStyle(this.key);
        int displayMode = ScreenLayout.displayMode;
       	            
        // A background image key, when present, loads a drawable with the style's alpha; the color
        // string is read only when no drawable was loaded, and getView picks between them the same
        // way.
        normalBackgroundKey = StyleParser.getBackgroundImage(this.key);
      	if(normalBackgroundKey!= null) {
       		normalBackground = DrawableLoader.loadDrawable(context, normalBackgroundKey, null);
           	normalBackground.setAlpha(StyleParser.getBackgroundAlpha(this.key));
       	}
      	
      	if(normalBackground == null) {
      		normalBackgroundColor = StyleParser.getBackgroundColor(this.key);
      	}
       	        
        // The selected background follows the same image-then-color rule and uses the same alpha
        // as the normal one.
        selectedBackgroundKey = StyleParser.getSelectedBackgroundImage(this.key);
       	if(selectedBackgroundKey!= null) {
       		selectedBackground = DrawableLoader.loadDrawable(context, selectedBackgroundKey, null);
       		selectedBackground.setAlpha(StyleParser.getBackgroundAlpha(this.key));           
       	}
       	
       	if(selectedBackground == null) {
       		selectedBackgroundColor = StyleParser.getSelectedBackgroundColor(this.key);
       	}
       	        
        // The badge is loaded only when showindexes is true; otherwise badgeImage stays null and
        // getView hides the badge on every row.
        if (showindexes) { 
        	String f2key = StyleParser.getBadgeImage(this.key);
            badgeImage = (BitmapDrawable) DrawableLoader.loadDrawable(
            		this.context, f2key
            );        
        }

        textColor = StyleParser.getTextColor(this.key);
        textSize  = StyleParser.getTextSize(this.key);
        typeface  = StyleParser.getTypeface(this.key);
        
        int highlightTextColor = StyleParser.getTextColor(highlightKey);
        int highlightTextSize = StyleParser.getTextSize(highlightKey);
        Typeface highlightTypeface = StyleParser.getTypeface(highlightKey);
        
        selectedTextColor = StyleParser.getSelectedTextColor(this.key);         
        
        int selectedTextColorLight = StyleParser.getSelectedTextColor(highlightKey);      	
       
    }
       
    @Override
    public final Object getItem(int position) {
      return this.getItemAt(position);
    }

    @Override
    public final int getCount() {
        // Counts items, the list passed to the constructor, which getItem and getView also read.
        return this.items.size();
    }

    public final ListItem getItemAt(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Row ids are positions, so an item's id changes when the items before it shift.
        return position;
    }

    /**
     * Builds a row once and rebinds it on every call. Because convertView may come from any
     * earlier position, each property that varies by row (background, minimum height, colors,
     * text, icon and badge visibility) is set on every path.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
           View rowView = convertView;

           ListItem item = this.items.get(position);
       
           ViewHolder holder;  
           // A tag of "####" marks a section header row; the tag must not be null or equals
           // throws.
           boolean isHeader = item.tag.equals("####");
              
           // this doesn't need to be done for every row
           if (rowView == null) {

               holder = new ViewHolder();              

    	       // A RelativeLayout with the icon on the left, the badge on the right and a vertical
    	       // title container between them.
    	       rowView = new RelativeLayout(context);
    	       rowView.setId(5);
    	       AbsListView.LayoutParams rowLayoutParams = new AbsListView.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
               rowView.setPadding(horizontalPadding,verticalPadding, horizontalPadding,verticalPadding);
   
               rowView.setLayoutParams(rowLayoutParams);            
               
               // add the icon
	           ImageView iconView = new ImageView(context);
	           // Ids 1 and 2 are what the container's RIGHT_OF and LEFT_OF rules refer to, so they
	           // must be set before those rules are added.
	           iconView.setId(1);
	           RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
	        		   RelativeLayout.LayoutParams.WRAP_CONTENT, 
	        		   RelativeLayout.LayoutParams.WRAP_CONTENT
	        		   );
	           iconParams.addRule(RelativeLayout.CENTER_VERTICAL);	           
	           iconView.setLayoutParams(iconParams);
	           ((RelativeLayout)rowView).addView(iconView);	           
	           holder.iconView = iconView;

               // add the badge indicator on the right.
	           ImageView badgeView = new ImageView(context);
	           badgeView.setId(2);
	           RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(
	        		   RelativeLayout.LayoutParams.WRAP_CONTENT, 
	        		   RelativeLayout.LayoutParams.WRAP_CONTENT
	        		   );

	           badgeParams.addRule(RelativeLayout.CENTER_VERTICAL);
	           
	           badgeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);	           
	           badgeView.setLayoutParams(badgeParams);
	           ((RelativeLayout)rowView).addView(badgeView);
	           holder.badgeView = badgeView;
	           
	           // add the title/subtitle container.
	           LinearLayout titleContainer = new LinearLayout(context);
	           RelativeLayout.LayoutParams titleContainerParams = new RelativeLayout.LayoutParams(
	        		   RelativeLayout.LayoutParams.WRAP_CONTENT , 
	        		   RelativeLayout.LayoutParams.WRAP_CONTENT 
	        	);
	           titleContainerParams.addRule(RelativeLayout.CENTER_VERTICAL);
	           titleContainerParams.addRule(RelativeLayout.RIGHT_OF, iconView.getId());
	           titleContainerParams.addRule(RelativeLayout.LEFT_OF, badgeView.getId());	
	           titleContainer.setPadding(horizontalPadding, 0, horizontalPadding, 0);
	           titleContainer.setOrientation(LinearLayout.VERTICAL);	           
	           ((RelativeLayout)rowView).addView(titleContainer, titleContainerParams);	           

	           LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
	        		   LinearLayout.LayoutParams.WRAP_CONTENT , 
	        		   LinearLayout.LayoutParams.WRAP_CONTENT
	        	);	           
	           // add the title text view
               TextView titleText = new TextView(context);
               titleText.setId(3);
               titleText.setLayoutParams(textParams);
               titleContainer.addView(titleText);
               holder.titleView = titleText;
                   
               // add the subtitle text view.
               TextView subtitleText = new TextView(context);
               subtitleText.setId(4);
               subtitleText.setLayoutParams(textParams);
               titleContainer.addView(subtitleText);
               holder.subtitleView = subtitleText;

               // store the handles to the lists/buttons
               rowView.setTag(holder);
           } else {
               // A recycled row already has its children; its tag holds their handles, so only
               // rebinding remains.
               holder = (ViewHolder)rowView.getTag();
           }

           // Headers get a fixed grey background and a height just above the text size; other rows
           // pick the selected or normal background by comparing the selector's index with this
           // position.
           if (isHeader) {
        	   rowView.setBackgroundColor(0xffcccccc);  
        	   rowView.setMinimumHeight(this.textSize+2);
           } else {
        	   
               rowView.setMinimumHeight(rowHeight);            
               if (selector.getSelectedIndex() == position ) {       	   
            	   if(selectedBackground != null) {
            	       rowView.setBackgroundDrawable(selectedBackground);
            	   } else {
            		   // With no color string the row stays opaque white.
            		   int selectedBackgroundColor2 = 0xffffffff;
            		   if(selectedBackgroundColor!=null) {
	            		   // The color string is read as six hex digits, two each for red, green
	            		   // and blue: "3366CC" gives rgb(51, 102, 204).
	            		   int f = Integer.parseInt(selectedBackgroundColor.substring(0,2),16);
	                	   int g = Integer.parseInt(selectedBackgroundColor.substring(2,4),16);
	                	   int b = Integer.parseInt(selectedBackgroundColor.substring(4),16);
	                	   selectedBackgroundColor2= Color.rgb(f, g, b);	            			 
            		   }
            		   rowView.setBackgroundColor(selectedBackgroundColor2);
            	   }
               } else { 
            	   if(normalBackground != null) {
            	       rowView.setBackgroundDrawable(normalBackground);            	   
            	   } else {
            		   int normalBackgroundColor2 = 0xffffffff;
            		   if(normalBackgroundColor!=null) {
	            		   int f = Integer.parseInt(normalBackgroundColor.substring(0,2),16);
	                	   int g = Integer.parseInt(normalBackgroundColor.substring(2,4),16);
	                	   int b = Integer.parseInt(normalBackgroundColor.substring(4),16);
	                	   normalBackgroundColor2 = Color.rgb(f, g, b);	            			 
            		   }
            		   rowView.setBackgroundColor(normalBackgroundColor2);
            	   }
               }
           }
           
           if (!isHeader) {
                // Shadow and text color are reset here because a recycled header row had them set
                // to white with no shadow.
                holder.titleView.setShadowLayer(StyleParser.getShadowRadius(this.key), StyleParser.getShadowDx(this.key), StyleParser.getShadowDy(this.key),StyleParser.getShadowColor(this.key));

                if (selector.getSelectedIndex() == position ) {      
                    holder.titleView.setTextColor(selectedTextColor);
                } else {                              
                    holder.titleView.setTextColor(textColor);
                }
           }

           if (isHeader) {
               // Headers draw white bold text without shadow, at the same size as other rows.
               holder.titleView.setShadowLayer(0, 0, 0, 0xffffffff);
        	   holder.titleView.setTextColor(0xffffffff);
        	   holder.titleView.setTextSize(textSize);
        	   holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
           } else {
        	   holder.titleView.setTextSize(textSize);
        	   holder.titleView.setTypeface(typeface);        	   
           }
           
           holder.titleView.setTag(item.tag);
           holder.titleView.setText(item.title);
           holder.titleView.setMinHeight(isHeader ? textSize+ 2 : rowHeight );
           holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
        
           // The subtitle is never filled, so it is hidden on every row.
           holder.subtitleView.setVisibility(View.GONE);
           
           // get the correct image
           if (!isHeader && item.imageUrl != null && item.imageUrl.trim().length() > 0  ) {                
        	   holder.iconView.setVisibility(View.VISIBLE);
        	   // The URL goes into the icon's tag before any request, since the loader thread
        	   // compares it with the URL when the download ends.
        	   holder.iconView.setTag(item.imageUrl);
        	   
        	   // use the cached bitmap, or queue a download and show the placeholder meanwhile
        	   ImageLoader loader = this.imageLoader;
        	   if (loader.bitmapCache.containsKey(item.imageUrl)) {
        	       holder.iconView.setImageBitmap(loader.bitmapCache.get(item.imageUrl));
        	   } else {
        	       ImageLoader.ImageRequest imgReq = loader.new ImageRequest(item.imageUrl, holder.iconView);
        	       // The push and notify share the stack's lock with the loader's wait; notifyAll
        	       // is sent only while the thread waits, and start runs only from state NEW, so
        	       // the thread is started once.
        	       synchronized(loader.queue.requests) {
        	           loader.queue.requests.push(imgReq);
        	           if (loader.loaderThread.getState() == Thread.State.WAITING) {
        	               loader.queue.requests.notifyAll();
        	           }
        	       }
        	       if (loader.loaderThread.getState() == Thread.State.NEW) {
        	           loader.loaderThread.start();
        	       }
        	       if (loader.placeholder != null) {
        	           holder.iconView.setImageBitmap(loader.placeholder.getBitmap());
        	       }
        	   }
           } else {
        	   // Hiding the icon keeps a recycled row's old image out of view for headers and rows
        	   // without a URL.
        	   holder.iconView.setVisibility(View.GONE);
           }

           // The badge shows on each non-header row once a badge image was loaded.
           if (!isHeader && this.badgeImage != null) {
        	   holder.badgeView.setVisibility(View.VISIBLE);
        	   holder.badgeView.setImageBitmap(this.badgeImage.getBitmap());           
           } else {
        	   holder.badgeView.setVisibility(View.GONE); 
           }
        
           
           TextView quoteLabel = holder.titleView;
           // 1 truncates at the end, 2 leaves the line settings unchanged, anything else wraps
           int truncation = StyleParser.getTextTruncation(this.key);
           if (truncation == 1) {
       		   quoteLabel.setSingleLine(true);
       		   quoteLabel.setEllipsize(TextUtils.TruncateAt.END);
           } else if (truncation != 2) {
       		   quoteLabel.setSingleLine(false);
           }
           
           return rowView;
    }
    
    /**
     * Looks for the first item whose title TextMatcher matches to section letter i, walking i down
     * from the requested section, so an empty section falls back to the nearest earlier one.
     * Section 0 ("#") tests titles against each digit 0 to 9. Example: asking for 3 ("C") with no
     * C titles but some B titles returns the first B item; with no match at all the result is 0. A
     * call may scan every item once per section, and ten times for section 0.
     */
    public final int getPositionForSection(int section) {
    	for (int i=section; i>=0; i--){
    		for (int j=0;j<getCount(); j++){
    			if (i == 0) {
					// for numeric section
					for (int k = 0; k <= 9; k++) {
						if (TextMatcher.matchesSection(String.valueOf(getItemAt(j).getTitle()), String.valueOf(k)))
							return j;
					}
				} else {
					if (TextMatcher.matchesSection(String.valueOf(getItemAt(j).getTitle()), String.valueOf(this.sectionLetters.charAt(i))))
						return j;
				}
    		}
    	}
    	return 0;
	
	}
    
    /**
     * Section 0 is "#" for numbers and sections 1 to 26 are A to Z; getSections and
     * getPositionForSection both index into it.
     */
    public String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    
    /**
     * Builds a fresh String[] on each call, one letter per entry, which is the type FastScroller's
     * bindAdapter casts to.
     */
    public final Object[] getSections() {
		String[] sections = new String[sectionLetters.length()];
		for (int i=0; i<sectionLetters.length(); i++)
			sections[i] = String.valueOf(sectionLetters.charAt(i));
		return sections;
	}	
 
    public final int getSectionForPosition(int position) {
    	// Every position maps to section 0.
    	return 0; 
	}	
}
