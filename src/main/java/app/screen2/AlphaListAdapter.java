/*
 * Renders a list of ListItem rows, each built in code as a RelativeLayout holding a left icon, a
 * right accessory icon and a vertical title and subtitle column, styled from two style names that
 * the constructor reads once through StyleParser. getView treats header rows (flat colour, bold or
 * custom font, no icons) apart from ordinary rows, whose background and text colours depend on
 * whether the row's position equals the SelectionTracker's selected index. The adapter also acts
 * as a SectionIndexer over "#" and the letters, and its ItemFilter searches the tracker's
 * sectioned items and publishes matches into the static cachedItems. getCount and getView read
 * only the items list passed to the constructor.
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
import android.view.ViewGroup.LayoutParams;
import android.view.ViewParent;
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

import com.alnemex.util.AlnemexUtils;

import java.util.ArrayList;

public final class AlphaListAdapter<T> extends ArrayAdapter implements Filterable, SectionIndexer {

  /**
   * Static, so every adapter instance shares the one list that publishResults last assigned.
   */
  public static SectionedList<ListItem> cachedItems = new SectionedList<ListItem>();


  /**
   * Set only by the longer constructor, to the same list handed to the super constructor;
   * getCount, getItemAt and getView all read it.
   */
  public ArrayList<ListItem> items = null;


  public String style = null, altStyle = null;
  public int normalColor = 0;
  public int textSize = 0;
  public Typeface typeface = null;
  public int secondaryNormalColor =0;
  public Typeface secondaryTypeface = null;
  public int secondaryTextSize = 0;
  public int selectedColor =0;
  public int secondarySelectedColor=0;
  /**
   * Minimum height of an ordinary row, 8% of ScreenLayout.screenHeight in integer math, e.g. 1920
   * gives 153; computed when the adapter is created.
   */
  public int itemHeight = ((ScreenLayout.screenHeight * 8)/100);
  public Context context = null;
  public int horizontalPadding;
  public int verticalPadding;
  public int width = 0;

  public BitmapDrawable iconDrawable = null;
  public SelectionTracker selector = null;

  public SectionedList<ListItem> allItems = new SectionedList<ListItem>();
  public Filter filter;
  public SectionedList<ListItem> filteredItems = new SectionedList<ListItem>();
  public boolean matchSecondary;

  public String normalBgImageName;
  public Drawable normalBgImage;
  public String normalBgColor;
  public String selectedBgImageName;
  public Drawable selectedBgImage;
  public String selectedBgColor;
  public String fontKey  = null;
  /**
   * Section labels in index order: index 0 is "#" for rows starting with a digit, and the
   * following indexes are the letters; getSections and getPositionForSection both index into it.
   */
  public String sectionLetters = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";

  public AlphaListAdapter(Context context, ArrayList<ListItem> images) {
    super(context, android.R.layout.simple_list_item_1, images);
  }
  public AlphaListAdapter(Context context, ArrayList<ListItem> objects,
                   String style, String altStyle, SelectionTracker selector,
                   boolean matchSecondary, String fontKey, int width) {
    this(context, objects);
    // 3% of screen width, e.g. 1080 gives 32; used as the left and right padding of both the row
    // and its text column.
    horizontalPadding = ((ScreenLayout.screenWidth * 3)/100);
    verticalPadding =0;
    this.selector = selector;
    this.context = context;
    items = objects;
    this.style = style;
    this.altStyle = altStyle;
    this.width = width;
    this.matchSecondary = matchSecondary;
    this.fontKey = fontKey ;
    //BgImage Or BgColor
    normalBgImageName = StyleParser.getBackgroundImage(style);
    if(normalBgImageName != null) {
      normalBgImage = DrawableLoader.loadDrawable(context, normalBgImageName, null);
      // The normal and selected images both take their alpha from the primary style.
      normalBgImage.setAlpha(StyleParser.getBackgroundAlpha(this.style));
    }
    // The colour is looked up only when no image exists, which is why getView tests the image
    // first and the colour second.
    if(normalBgImage == null){
      normalBgColor = StyleParser.getBackgroundColor(this.style);
    }
    selectedBgImageName = StyleParser.getSelectedBackgroundImage(this.style);
    if(selectedBgImageName != null) {
      selectedBgImage = DrawableLoader.loadDrawable(context, selectedBgImageName, null);
      selectedBgImage.setAlpha(StyleParser.getBackgroundAlpha(this.style));
    }
    if(selectedBgImage == null){
      selectedBgColor = StyleParser.getSelectedBackgroundColor(this.style);
    }

    String icon = StyleParser.getBadgeImage(this.style);
    // The cast requires the badge drawable to be a BitmapDrawable; this one drawable is shown on
    // the right of every row with a non-empty accessory.
    this.iconDrawable = (BitmapDrawable) DrawableLoader.loadDrawable(this.context, icon);

    // The primary style drives the title's colours, size and font; altStyle drives the subtitle's.
    normalColor = StyleParser.getTextColor(this.style);
    textSize = StyleParser.getTextSize(this.style);
    typeface = StyleParser.getTypeface(this.style);
    secondaryNormalColor = StyleParser.getTextColor(this.altStyle);
    secondaryTextSize = StyleParser.getTextSize(this.altStyle);
    secondaryTypeface = StyleParser.getTypeface(this.altStyle);
    selectedColor = StyleParser.getSelectedTextColor(this.style);
    secondarySelectedColor = StyleParser.getSelectedTextColor(this.altStyle);
  }
  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return getItemAt(position);
  }

  public final ListItem getItemAt(int position) {
    return items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    // Ids are the positions themselves, so they change whenever items shifts.
    return position;
  }

  /**
   * Builds the row tree once per new view and keeps its children in a ViewHolder tag; a recycled
   * convertView reuses them and may still carry an earlier row's settings, so each branch below
   * sets every property it relies on.
   */
  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    RelativeLayout relativeLayout;
    RelativeLayout.LayoutParams params = null;
    int imageViewWidth = 0;
    ListItem row = items.get(position) ;

    if (convertView == null) {
      holder = new ViewHolder();
      relativeLayout = new RelativeLayout(this.context);
      // Fixed ids: 1 left icon, 2 right icon, 333 text column, 3 title, 4 subtitle; the RIGHT_OF
      // rule and findViewById(333) depend on them.
      relativeLayout.setId(5);
      convertView = relativeLayout;
      LayoutParams paramsInfo = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
      convertView.setLayoutParams(paramsInfo);
      ImageView imageView = new ImageView(context);
      imageView.setId(1);
      params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
      imageView.setLayoutParams(params);
      relativeLayout.addView(imageView);
      holder.leftIcon = imageView;

      imageView = new ImageView(context);
      imageView.setId(2);
      params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      imageView.setLayoutParams(params);
      relativeLayout.addView(imageView);
      holder.rightIcon =imageView;

      LinearLayout layout = new LinearLayout(this.context);
      imageViewWidth  = selectedBgImage != null ? selectedBgImage.getMinimumWidth() : 0;
      // The text column is width minus the horizontal padding and the selected image's minimum
      // width, e.g. 720 - (21 + 40) = 659; with no selected image only the padding is subtracted.
      params = new RelativeLayout.LayoutParams(width - ((horizontalPadding )+imageViewWidth), LayoutParams.WRAP_CONTENT);
      params.addRule(RelativeLayout.CENTER_VERTICAL);
      params.addRule(RelativeLayout.RIGHT_OF, holder.leftIcon.getId());
      layout.setOrientation(LinearLayout.VERTICAL);
      layout.setId(333);
      relativeLayout.addView(layout, params);

      LinearLayout.LayoutParams innerParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      TextView textView = new TextView(context);
      textView.setId(3);
      textView.setLayoutParams(innerParams);
      layout.addView(textView);
      holder.titleView =textView;

      textView = new TextView(context);
      textView.setId(4);
      textView.setLayoutParams(innerParams);
      layout.addView(textView);
      holder.subtitleView =textView;
      relativeLayout.setTag(holder);
    } else
    {
      holder = (ViewHolder) convertView.getTag();
    }
    // Restores symmetric padding on each call, because the header branch and the no-accessory
    // branch overwrite it through the left icon's parent, which is this same row.
    convertView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    View tempLay = convertView.findViewById(333);
    if(tempLay != null){
      tempLay.setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }
    boolean isHeader = row.isHeader;
    // The title carries the item's own index as its tag, independent of its list position.
    holder.titleView.setTag(Integer.valueOf(row.index));
    holder.titleView.setText(row.title);
    holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
    if(isHeader == true){
      //BG
      String bgColor = StyleParser.getHeaderBgColor(this.style);
      int bgColorValue = Color.LTGRAY;
      int red;
      int green;
      int blue;
      // The header colour is a hex string read in pairs, e.g. "3366CC" gives 51, 102, 204; without
      // one the header is light grey, and a string that is not plain hex makes parseInt throw.
      if (bgColor != null) {
        int[] colorArr = new int[]{Integer.parseInt(bgColor.substring(0, 2), 16), Integer.parseInt(bgColor.substring(2, 4), 16),
          Integer.parseInt(bgColor.substring(4), 16)};
        red = colorArr[0];
        green = colorArr[1];
        blue = colorArr[2];
        bgColorValue = Color.rgb(red, green, blue);
      }
      convertView.setBackgroundColor(bgColorValue);
      // Headers are only slightly taller than their text size, unlike items, which use itemHeight.
      convertView.setMinimumHeight(textSize + 2);

      //SHADOW
      holder.titleView.setShadowLayer(0.0F, 0, 0,-1);
      //TEXT
      int fontColor = StyleParser.getHeaderTextColor(this.style);
      holder.titleView.setTextColor(fontColor);
      holder.titleView.setTextSize(textSize);
      // A custom font applies only when the setting is not blank or "None" and maps to a non-blank
      // path; if the name is set but the path is blank, the title keeps the typeface it already
      // had.
      String repositoryRef = ScreenLayout.screenState.fontSettings.getCustomFontForAlphalist(fontKey, true);
      if (repositoryRef != null && !repositoryRef.trim().equals("") && !repositoryRef.trim().equalsIgnoreCase("None")) {
        String path = ScreenLayout.screenState.fontPaths.get(repositoryRef);
        if(path != null && !path.trim().equals("")) {
          Typeface font = ScreenLayout.screenState.loadedFonts.get(path);
          holder.titleView.setTypeface(font);
        }
      }else{
        holder.titleView.setTypeface(Typeface.DEFAULT_BOLD);
      }
      holder.titleView.setMinHeight(textSize + 2);
      // Headers hide both icons and the subtitle; the item branch sets visibility again, so a
      // recycled header view shows correctly as an item.
      holder.leftIcon.setVisibility(View.GONE);
      holder.subtitleView.setVisibility(View.GONE);
      holder.rightIcon.setVisibility(View.GONE);
      holder.highlighted = true;
      ViewParent parentLayout = holder.leftIcon.getParent();
      // The left icon's parent is the row itself, so this replaces the padding set above: left
      // becomes the row's left coordinate and right becomes zero.
      if(parentLayout instanceof RelativeLayout) {
        RelativeLayout lay = ((RelativeLayout) parentLayout) ;
        int paddingLeft  = lay.getLeft();
        lay.setPadding(paddingLeft, verticalPadding, 0, verticalPadding);
      }
    } else{
      convertView.setMinimumHeight(this.itemHeight);
      //Code for Selection
      if (selector.getSelectedIndex() == position) {
        if(selectedBgImage == null) {
          if(selectedBgColor != null) {
          int[] colorArr = new int[]{Integer.parseInt(selectedBgColor.substring(0, 2), 16), Integer.parseInt(selectedBgColor.substring(2, 4), 16),
            Integer.parseInt(selectedBgColor.substring(4), 16)};
            convertView.setBackgroundColor(Color.rgb(colorArr[0],colorArr[1],colorArr[2]));
          } else {
            convertView.setBackgroundColor(Color.WHITE);
          }
        } else {
          convertView.setBackgroundDrawable(selectedBgImage);
        }
      } else {
        if(normalBgImage == null) {
          if(normalBgColor != null) {
            int[] colorArr = new int[]{Integer.parseInt(normalBgColor.substring(0, 2), 16), Integer.parseInt(normalBgColor.substring(2, 4), 16),
              Integer.parseInt(normalBgColor.substring(4), 16)};
            convertView.setBackgroundColor(Color.rgb(colorArr[0],colorArr[1],colorArr[2]));
          } else {
            convertView.setBackgroundColor(Color.WHITE);
          }
        } else {
          convertView.setBackgroundDrawable(normalBgImage);
        }
      }

      // Code for Shadow
      holder.titleView.setShadowLayer(StyleParser.getShadowRadius(this.style),
        StyleParser.getShadowDx(this.style), StyleParser.getShadowDy(this.style), StyleParser.getShadowColor(this.style));

      if (selector.getSelectedIndex() == position) {
        holder.titleView.setTextColor(this.selectedColor);
      } else {
        holder.titleView.setTextColor(this.normalColor);
      }

      holder.titleView.setTextSize(this.textSize);
      holder.titleView.setTypeface(this.typeface);
      holder.titleView.setMinHeight(this.itemHeight);

      // iconName, subtitle and accessory are compared with equals, so none of them may be null at
      // this point; an empty string hides the matching view.
      if(!row.iconName.equals("")) {
        holder.leftIcon.setVisibility(View.VISIBLE);
      }
      else {
        holder.leftIcon.setVisibility(View.GONE);
      }
      if(!row.subtitle.equals("")) {
        holder.subtitleView.setVisibility(View.VISIBLE);
        holder.subtitleView.setTypeface(this.secondaryTypeface);
        holder.subtitleView.setTextSize(this.secondaryTextSize);
        holder.subtitleView.setText(row.subtitle);
        // The subtitle uses altStyle's selected colour only on the selected position.
        if(selector.getSelectedIndex() == position) {
          holder.subtitleView.setTextColor(this.secondarySelectedColor);
        } else {
          holder.subtitleView.setTextColor(this.secondaryNormalColor);
        }
      }
      else {
        holder.subtitleView.setVisibility(View.GONE);

      }
      if(!row.accessory.equals("")) {
        holder.rightIcon.setVisibility(View.VISIBLE);
        holder.rightIcon.setImageDrawable(iconDrawable);
      }
      else {
        holder.rightIcon.setVisibility(View.GONE);
        // With no accessory the right padding drops to zero and the left becomes the row's left
        // coordinate plus horizontalPadding, e.g. 0 + 32 = 32.
        ViewParent parentLayout = holder.leftIcon.getParent();
        if(parentLayout instanceof RelativeLayout) {
           RelativeLayout lay = ((RelativeLayout) parentLayout) ;
           int paddingLeft  = lay.getLeft();
           paddingLeft =paddingLeft + horizontalPadding;
           lay.setPadding(paddingLeft, verticalPadding, 0, verticalPadding);
        }
      }

      if(!row.iconName.equals("")){
         // The icon drawable is loaded again on every bind rather than kept.
         Drawable bitMap = DrawableLoader.loadDrawable(this.context, row.iconName,  AlnemexUtils.IMG_ALPHALIST_ITEM);
         holder.leftIcon.setImageDrawable(bitMap);
      }
      // highlighted is true for header rows and false for item rows.
      holder.highlighted = false;
    }
    TextView view = holder.titleView;
    // The truncation mode comes from the primary style and applies to the title only.
    int truc = StyleParser.getTextTruncation(style);
    switch (truc) {
      case 1:
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);
        break;
      case 2:
        // mode 2 leaves the line settings as they are
        break;
      default:
        view.setSingleLine(false);
        break;
    }
    return convertView;
  }

  /**
   * One ItemFilter is created on first use and returned on every later call.
   */
  public final Filter getFilter() {
    if (filter == null)
      filter = new ItemFilter();
    return filter;
  }


  /**
   * Returns the first row whose initial matches the section's label, falling back to earlier
   * sections when none does; section 0 matches any digit 0 to 9 rather than "#". E.g. with rows
   * starting A, A, C, section 4 (D) finds nothing, then section 3 (C) gives row 2; if nothing
   * matches down to 0 it returns 0.
   */
  @Override
  public final int getPositionForSection(int section) {
    int i,j;
    for (i = section; i >= 0; i--) {
      for (j = 0; j < getCount(); j++) {
        if (i == 0) {
          for (int k = 0; k <= 9; k++) {
            if (TextMatcher.matchesSection(String.valueOf(getItemAt(j).getInitial()), String.valueOf(k)))
              return j;
          }
        } else {
          if (TextMatcher.matchesSection(String.valueOf(getItemAt(j).getInitial()), String.valueOf(sectionLetters.charAt(i)))) {
            return j;
          }
        }
      }
    }

    return 0;
  }


  /**
   * Every position reports section 0.
   */
  @Override
  public final int getSectionForPosition(int position) {

    return 0;
  }


  @Override
  public final Object[] getSections() {
    // One single-character label for each character of sectionLetters, in order.
    String[] sections = new String[sectionLetters.length()];
    for (int i = 0; i < sectionLetters.length(); i++) {
      sections[i] = String.valueOf(sectionLetters.charAt(i));
    }
    return sections;
  }

  /**
   * The views of one row, stored as the row's tag so that a rebind skips building or searching the
   * tree.
   */
  public static final class ViewHolder {
   public ImageView leftIcon = null, rightIcon = null;
    public TextView titleView = null, subtitleView = null;
    public boolean highlighted = false;

  }

  /**
   * Android's Filter runs performFiltering on a worker thread and publishResults on the UI thread,
   * passing the FilterResults between them.
   */
  public final class ItemFilter extends Filter {
    @Override
    public final FilterResults performFiltering(CharSequence constraints) {
      String filterString = constraints != null ? constraints.toString().toLowerCase() : null;
      FilterResults results = new FilterResults();
      // A non-empty text scans every item of the tracker's sectioned list; titles are matched
      // case-insensitively, and subtitles too when matchSecondary is set, but header rows are
      // never kept. E.g. "ap" keeps "Apple" and, with matchSecondary, a row subtitled "Grape".
      if (constraints != null && constraints.toString().length() > 0) {
        int count = 0;
        // allItems is replaced with the tracker's list on each non-empty search, so the empty-text
        // branch returns the list taken at the last search, or the initial empty list.
        allItems = selector.sectionedItems;
        // Each search starts from no matches, so the matches of an earlier text do not stay.
        filteredItems = new SectionedList<ListItem>();
        count = allItems.count;
        // Iterate through all the items in List View Adapter
        for (int i = 0; i < count; i++) {
          ListItem item = selector.sectionedItems.get(i);
          // check filtered string is matching
          if (item.title.toLowerCase().contains(filterString) || (matchSecondary && (item.subtitle != null && item.subtitle.toLowerCase().contains(filterString)))) {
            if (!item.isHeader) {
              filteredItems.add(item);
            }
          }
        }
        results.count = filteredItems.count;
        results.values = filteredItems;
      } else {
        // Locks the list while its reference and count are read together.
        synchronized (allItems) {
          results.values = allItems;
          results.count = allItems.count;
        }
      }
      return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void publishResults(CharSequence constraint,
                                        FilterResults result) {
      // Clears the list selection for a non-empty search text.
      if (constraint != null && constraint.length() > 0) {
        selector.listView.setSelection(-1);
      }
      // Replaces the list shared by all instances; notifyDataSetChanged redraws the list, but this
      // adapter's own rows still come from items.
      cachedItems = (SectionedList<ListItem>) result.values;
      notifyDataSetChanged();
    }
  }

}
