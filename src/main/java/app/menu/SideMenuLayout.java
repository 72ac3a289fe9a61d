/*
 * Builds the side menu: it inflates the container, reads the display width, turns the index-keyed
 * title and children maps into the header list and child map that SideMenuAdapter reads, and
 * places an ExpandableListView with that adapter inside. The list gets an explicit height computed
 * from measured rows, first from its visible rows and again on each group click and expansion.
 * Tapping a group without children runs its action straight away. Tapping a group with children
 * resizes the list for the toggled state, and the expand listener collapses the previously open
 * group so at most one stays expanded.
 */
package app.menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SideMenuLayout extends LinearLayout {

	public ArrayList<String> groupNames;
	public HashMap<String, List<String>> childMap;
	public int widthPixels;
	public int listWidth;
	public HashMap<Integer,String> itemTitles = new HashMap<Integer,String>();
	public HashMap<Integer,ArrayList<String>> itemChildren = new HashMap<Integer,ArrayList<String>>();
	public ExpandableListView menuList;
	public SideMenuAdapter menuAdapter;
	/**
	 * Static, so it refers to the container of the most recently built menu.
	 */
	public static RelativeLayout mainLayout;
	public View rootView;


	public SideMenuLayout(final Context context, HashMap<Integer,String> itemTitles,
			HashMap<Integer,ArrayList<String>> itemChildren) {		
		super(context);
		this.itemTitles = itemTitles;
		this.itemChildren = itemChildren;		
		initView(context);
		
	}

	public void initView(final Context context) {
		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mInflater.inflate(R.layout.leftmenu_main, this);
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

		int Height = dm.widthPixels / 12;
		int pLeft = dm.widthPixels / 12;
		this.widthPixels = dm.widthPixels;

		listWidth = dm.widthPixels;

		mainLayout = (RelativeLayout)rootView.findViewById(R.id.main_layout);	

		groupNames = new ArrayList<String>();
		childMap = new HashMap<String, List<String>>();
		// This must run before the adapter is created, because the adapter keeps these same list
		// and map objects rather than copies.
		loadMenuData();


		Typeface fontLight = Typeface.createFromAsset(context.getAssets(), "font/SF-UI-Text-Light.ttf");
		menuList = new ExpandableListView(context);
		menuList.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		// remove default divider
		menuList.setDivider(null);
		menuList.setGroupIndicator(null);
		menuList.setChildIndicator(null);

		mainLayout.addView(menuList);

		// Both dimension arguments come from the display width, so the adapter scales its vertical
		// padding by the width too.
		menuAdapter = new SideMenuAdapter(context, groupNames, childMap,widthPixels,listWidth);
		menuList.setAdapter(menuAdapter);

		setListViewHeight(menuList);
		menuList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener(){
			public boolean onGroupClick(ExpandableListView arg0, View arg1,int position, long id) {
				// A null entry in itemChildren means a leaf item: returning true consumes the
				// click so the group never expands. The title is split at its last '@', e.g.
				// "Home@12" gives label "Home" and action "12".
				if(itemChildren.get(position)==null) {
					((MainActivity)context).getUIControllerObject().setSessionData("MSELECTEDMENU", itemTitles.get(position).substring(0,itemTitles.get(position).lastIndexOf('@')));
					((MainActivity)context).getUIControllerObject().performAction(itemTitles.get(position).substring(itemTitles.get(position).lastIndexOf('@')+1), !isDigits(itemTitles.get(position).substring(itemTitles.get(position).lastIndexOf('@')+1)), false,null);
					return true;
				}
				else {				
					// The click is handled before the list toggles the group, so the resize counts
					// the clicked group in its upcoming state; returning false lets the list
					// perform the toggle.
					resizeExpandableListAt(arg0,position);								
					return false;
				}
			}
		});

		menuList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			int previousGroup = -1;


			public void onGroupExpand(int groupPosition) {
				if(groupPosition != previousGroup)
					menuList.collapseGroup(previousGroup);
				previousGroup = groupPosition;
				// The height is recomputed after the expansion so the newly shown children fit.
				setListViewHeight(menuList);

			}

		});


	}



	public final boolean isDigits(String string){
		return string.matches("\\d+");
	}

	public final void loadMenuData(){

		// Keys are read as 0 to size-1, so itemTitles must use contiguous keys from 0; a gap adds
		// a null title.
		for(int i=0; i<itemTitles.size();i++) {
			String title = itemTitles.get(i);
			groupNames.add(title);

		}

		for( int i=0;i<itemTitles.size();i++) {
			// Because the map is keyed by title, a repeated title keeps only the children of its
			// last occurrence.
			childMap.put(itemTitles.get(i), itemChildren.get(i));	
		}


	}	


	private void setListViewHeight(ListView plist) {
		ListAdapter adapter = plist.getAdapter(); 
		int totalHeight = 0;
		// For an ExpandableListView, getAdapter returns the flattened list of visible rows, so
		// expanded children are measured along with the groups.
		for (int i = 0; i < adapter.getCount(); i++) {
			View listItem = adapter.getView(i, null, plist);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams par = plist.getLayoutParams();
		// Dividers sit between rows, so there is one fewer than the row count.
		par.height = totalHeight + (plist.getDividerHeight() * (adapter.getCount() - 1)) ;
		plist.setLayoutParams(par);
		plist.requestLayout();			
	}


	public final void resizeExpandableListAt(ExpandableListView expandableListView,
			int position) {

		final int HEIGHT_THRESHOLD = 10;
		  
		int totalHeight = 0;
		SideMenuAdapter listAdapter = (SideMenuAdapter) expandableListView.getExpandableListAdapter();
		 
		// Correct the size to the parent's width, and allow unlimited height.
		int widthSize = expandableListView.getWidth();
		int wMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
		int hMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		 
		// Remeasure all the group/child views.
		for (int groupPos = 0; groupPos < listAdapter.getGroupCount(); groupPos++)
		{
		  View listItem = listAdapter.getGroupView(groupPos, false, null, expandableListView);
		  listItem.measure(wMeasureSpec, hMeasureSpec);
		  totalHeight += listItem.getMeasuredHeight();
		
		  // The expand state has not yet changed at this point: a group's children are counted if
		  // it is expanded and not the clicked one, or if it is the clicked one and still
		  // collapsed. Example: three 100-pixel groups, clicking collapsed group 1 with two
		  // 80-pixel children gives 300 + 160 = 460 before dividers.
		  if (((expandableListView.isGroupExpanded(groupPos)) && (groupPos != position))
		      || ((!expandableListView.isGroupExpanded(groupPos)) && (groupPos == position)))
		  {
		    for (int childPos = 0; childPos < listAdapter.getChildrenCount(groupPos); childPos++)
		    {
		      listItem = listAdapter.getChildView(groupPos, childPos, false, null, expandableListView);
		      listItem.measure(wMeasureSpec, hMeasureSpec);
		      totalHeight += listItem.getMeasuredHeight();
		    }
		  }
		}
		 
		ViewGroup.LayoutParams params = expandableListView.getLayoutParams();
		int height = totalHeight + (expandableListView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
		// A height below 10 pixels is replaced by a fixed 200.
		if (height < HEIGHT_THRESHOLD) {
		  height = 200;
		}
		params.height = height;
		
		expandableListView.setLayoutParams(params);
		expandableListView.requestLayout();

	}

}
