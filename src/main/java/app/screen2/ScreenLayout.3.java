package app.screen2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.secure.AnimationHelper;
import app.secure.TransitionState;

import com.alnemex.ui.FormData.FormFieldData;
import com.alnemex.ui.ListGridView;
import com.alnemex.ui.PagedGridView;
import com.alnemex.ui.ScrollGridView;
import com.alnemex.util.AlnemexUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * Most screen-building state is held in static fields shared by every instance.
 */
@SuppressWarnings({ "deprecation", "rawtypes", "unchecked" })
public final class ScreenLayout extends LinearLayout implements View.OnTouchListener
{
    public static int                                                         matchParentSize;
    public static int                                                         layoutHeight;
    public static int                                                         layoutWidth;
    public static int                                                         screenHeight;
    public static int                                                         screenWidth;
    public static String[]                                                    actionNames;
    public static String                                                      lastActionId;
    public static String                                                      currentScreenName;
    public static String                                                      pendingActionName;
    public static boolean                                                     busy;
    public static Context                                                     appContext;
    public static boolean                                                     isDirty2;
    public static boolean                                                     childSwapPending;
    public static boolean                                                     screenPivot;
    public static AppSettings                                                 screenState;
    public static String                                                      activeScreenKey = "";
    public static int                                                         displayMode;
    public static boolean                                                     refreshPivot;
    public static String                                                      currentTitle = "";
    public static HashMap<String, HashMap<String, ValueHolder>>               actionsByScreen = new HashMap<String, HashMap<String, ValueHolder>>();
    public static HashMap<String, Vector<Object>>                             gridEventsByScreen = new HashMap<String, Vector<Object>>();
    public static Vector<Object>                                              pendingViews = new Vector<Object>();
    public static String[]                                                    menuActions = null;
    public static boolean                                                     isDirty = false;
    public static boolean                                                     isClearing = false;
    public static int                                                         selectedIndex = -1;
    public static Vector<Object>                                              dataComponents = new Vector<Object>();
    public static Vector<Object>                                              pendingItemsCopy = new Vector<Object>();
    public static TransitionState                                             transitionState = null;
    public static double                                                      ratioTertiary = 0.0;
    public static boolean                                                     isFixedBottom = false;
    public static String                                                      defaultColorCode = "00";
    public static int                                                         repeatCount = 0;
    public static boolean                                                     hasFlipper = false;
    public static boolean                                                     hasPendingMerge = false;
    public static boolean                                                     hasViewPager = false;
    public static boolean                                                     hasBottomGrid = false;
    public static boolean                                                     hasSideGrid = false;
    public static boolean                                                     isFullscreen = false;
    public static boolean                                                     hasFixedHeight = false;
    public static int                                                         animationDepth = 0;
    public static boolean                                                     isClickable = true;
    public static boolean                                                     pivotStatesPresent = false;
    public static boolean                                                     dynamicPivotKeyPresent = false;
    public static HashMap<String, Object>                                     tempCache = new HashMap<String, Object>();
    public static HashMap<String, Object>                                     tempCacheDS = new HashMap<String, Object>();
    public static HashMap<String, Object>                                     pivotData = new HashMap<String, Object>();
    public static HashMap<String, HashMap<String, Object>>                    pivotStates = new HashMap<String, HashMap<String, Object>>();

    public Drawable                                                           backgroundDrawable;
    public boolean                                                            hasAbsoluteItems;
    public float                                                              touchX;
    public float                                                              touchY;
    public float                                                              touchScale;
    public GestureHandler                                                     gestureHandler;
    public int                                                                screenId;
    public ArrayList<View>                                                    stackViews;
    public ArrayList<String>                                                  idList;
    public boolean                                                            hasFlaggedItems;
    public int                                                                gridWidth;
    public int                                                                gridHeight;
    public long                                                               lastTouchTime;
    public CellBuilder                                                        activeGridView;
    public PagerHolder                                                        currentGridEntry;
    public GridLayerHolder                                                    currentFragment;
    public int                                                                retryCount = 0;
    public LinearLayout                                                       rootLayout = null;
    public RelativeLayout                                                     overlayLayout = null;
    public ArrayList<AbsoluteLayout>                                          absoluteLayers = new ArrayList<AbsoluteLayout>();
    public LinearLayout                                                       bottomLayout = null;
    public boolean                                                            isHeaderVisible = false;
    public boolean                                                            isColumnDataGetAdded = false;
    public boolean                                                            isPivotDataGetAdded = false;
    public View.OnTouchListener                                               touchListener = null;
    public RelativeLayout                                                     containerLayout = null;
    public HashMap<String, FormFieldData>                                     formDataById = new HashMap<String, FormFieldData>();
    public int                                                                pageIndex = 0;
    public int                                                                defaultGridPadding = 0;
    public String[]                                                           columnNames = null;
    public int                                                                lastPage = -1;
    public int                                                                lastPageIndex = -1;
    public LinearLayout.LayoutParams                                          defaultParams;
    public LinearLayout.LayoutParams                                          bottomParams;
    public LinearLayout.LayoutParams                                          fillParams;
    public GridScrollView                                                     scrollContainer;
    public LinearLayout                                                       topLayout;
    public LinearLayout                                                       contentLayout;
    public LinearLayout                                                       rightColumn;
    public LinearLayout                                                       bottomColumn;
    public HashSet<String>                                                    dismissedListLayers;
    public GestureDetector                                                    gestureDetector;

    // Builds a stack grid for one element and adds it to contentLayout at a position given in
    // percent of the layout size. stackViews and idList are replaced on every call, so they hold
    // only this element. Any exception drops the grid silently.
    public final void addFloatingStackGrid(ElementSpec P_a)
    {
       this.stackViews = new ArrayList<View>();
       idList = new ArrayList<String>();
    	stackViews .add(P_a);
        idList.add(P_a.elementId);
        if(stackViews != null)
        {
            try
            {
                int size = stackViews.size();
            	int index = P_a.stackIndex;
            	for(int count=0;count<this.stackViews.size();count++)
            		this.rebuildChildOrder(stackViews.get(count));
                int spread = P_a.spread;
                int m_LBorder = StyleParser.getBorderWidth(
                                                                             P_a.styleString);
                int m_RBorder = StyleParser.getBorderWidth(
                        P_a.styleString);
                int space_around_Left = StyleParser.getSpaceAroundLeft(
                                                                             P_a.styleString);
                int space_around_Right = StyleParser.getSpaceAroundRight(
                                                                              P_a.styleString);
                String[] stackItems = P_a.stackItems;
                ArrayList<String> menuElementList = new ArrayList<String>();
                menuElementList.add(P_a.stackName);
                
                StackGrids.StackGridView stackGride = new StackGrids.StackGridView(appContext,
                                                                                            index, 
                                                                                                    size, 
                                                                                                                     stackViews, 
                                                                                                                                         spread, m_LBorder, 
                                                                                                                                                 m_RBorder,space_around_Left, space_around_Right,
                                                                                                                      stackItems,P_a.styleString, P_a.stackName,false,false,menuElementList,null);
                
                LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(-2, -2);
                stackGride.setLayoutParams(params);
                
                // Alignment is a percentage of the layout size. For example, 25 with layoutWidth
                // 1080 gives x = 270, and a vertical 10 with layoutHeight 1920 gives a top margin
                // of 192.
                int horizontalAlign = (int) (StyleParser.getHorizontalAlign(
                                                                       P_a.
                                                                                    styleString) * layoutWidth / 100.0F);
                
                int verticalAlign = (int) (StyleParser.getVerticalAlign(
                                                                       P_a.
                                                                                    styleString) * layoutHeight / 100.0F);
                stackGride.setX(horizontalAlign);
                params.setMargins(0,verticalAlign,0,0);
                // The stack grid is told the same vertical offset as its top margin, as its
                // starting y position.
                stackGride.setInitialStackUIYPosiotion(verticalAlign);
                stackGride.setLayoutParams(params);
                
                stackGride.setPadding(P_a.gridPaddingLeft,P_a.gridPaddingTop,P_a.gridPaddingRight,P_a.gridPaddingBottom);
                contentLayout.addView(stackGride);
                return;
            }
            catch (Exception e)
            {
                return;
            }
        }
    }

	// Collects the cells of one merged or repeated row and adds the finished row to rightColumn.
	// Row progress lives in static fields (AlnemexUtils.mergeValue, AlnemexUtils.repeatValue,
	// repeatCount) and in activeGridView. Calls for one row must therefore not be interleaved with
	// calls for another row.
	public final void addFixedBottomHGrid(ElementSpec T_cc, View cd)
    {   
        // With no separate content view, the element itself is placed.
        View gridView = cd == null ? T_cc : cd;
        try
        {
        	boolean flag = T_cc.isCell ;
        	boolean mr = T_cc.isMerged;
        	String StyleString = T_cc.styleString;
        	String gridId = T_cc.getGridId();
        	if(flag)
        		addGrid(gridView,mr,StyleString,T_cc.gridWeight,gridId, T_cc.getJSEventsMap(),T_cc.layoutFlag,T_cc.layoutSpan,T_cc.layoutRatio,T_cc.layoutOption);
        	else if(this.activeGridView == null)//if row is not cell we dont need to initilise actGrid
        		activeGridView = new CellBuilder(appContext,flag,mr,gridId,(mr) ? AlnemexUtils.mergeValue : AlnemexUtils.repeatValue,T_cc.getGridId());
        	if(mr)//----------------------Merging---------------------
            {     
        		if(!(flag))activeGridView.addCell(T_cc,AlnemexUtils.mergeValue);
                int mergeRowCount = AlnemexUtils.mergeValue;
                // mergeValue counts down the cells still expected. Starting at 3, the first two
                // calls leave 2 and then 1, and the third call finishes the row. Afterwards it is
                // set to -1, and a value of 0 or below is neither counted down nor finishes a row.
                if(mergeRowCount == 1)
                {
                	if(!(flag)){
	                    activeGridView.setSelectionIndicator(0);
	                    rightColumn.addView(activeGridView);
	                    activeGridView.finishLayout();
                	}else{
                		// For cells, the finished row is looked up by grid id and added at full
                		// width.
                		View fittedView = findGridView2(gridId);
                		AnimationHelper.animate(fittedView, screenWidth, screenHeight,StyleParser.getAnimationType(StyleString) );
                		rightColumn.addView(fittedView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                	}
                    // All row-pending flags and the current grid are cleared so the next element
                    // starts a new row.
                    screenState.cellRowPending = false;
                    screenState.cellMergePending = false;
                    screenState.cellRepeatPending = false;
                    AlnemexUtils.mergeValue = -1;
                    activeGridView = null;
                    screenState.currentCellGrid = null;
                    return;
                }
                else if(mergeRowCount > 0)
                {
                    AlnemexUtils.mergeValue = mergeRowCount-1;
                }
            }
            else//----------------------Repeated values---------------------
            {   
            	if(!(flag))activeGridView.addCell(T_cc,repeatCount);
                
                // repeatCount counts up. With repeatValue 3, the third call finishes the row and
                // both counters go back to 0.
                if(++repeatCount == AlnemexUtils.repeatValue)
                {
                	if(!(flag)){
	                    activeGridView.setSelectionIndicator(0);
	                    rightColumn.addView(activeGridView);
	                    activeGridView.finishLayout();
                	}else{
                		View fittedView = findGridView2(gridId);
                		AnimationHelper.animate(fittedView, screenWidth, screenHeight,StyleParser.getAnimationType(StyleString) );
                		rightColumn.addView(fittedView, new LinearLayout.LayoutParams(-1,-2));
                	}
                    screenState.cellRowPending = false;
                    screenState.cellMergePending = false;
                    screenState.cellRepeatPending = false;
                    repeatCount = 0;
                    AlnemexUtils.repeatValue = 0;
                    activeGridView = null;
                    screenState.currentCellGrid = null;
                }
            }
        }
        catch(Exception edt)
        { 
        }
    }
 	     
    // Any exception from collecting the values is swallowed.
    public final void handleUIEventNoValidation2(String event,boolean isView)
    {
        try
        {
            getScreenElementValues2(false, event,isView);
        }
        catch (Exception e)
        {
        }
    }
    
    /**Adds the top, scrolling and bottom parts of the screen to the root layout
     * and sets up pull-to-refresh when the screen has a refresh gesture.*/
    public final void addGridsToScrLayout2()
    {
        try
        {
        	// The empty grid id asks for the gestures of the whole screen. The array is final
        	// because the refresh listener reads it later.
        	final String[] sc = screenState.gestureConfig.actionForGestureForGridID("", screenState.getCurrentScreenId());
	       	setScreenAnimation(ScreenLayout.animationDepth);	        	
     	   scrollContainer = new GridScrollView(appContext);
     	   
              bottomColumn.setOnTouchListener(new View.OnTouchListener(){
  				
  				@Override
  				public boolean onTouch(View v, MotionEvent event) {
  					// Returning false leaves the touch unconsumed, so children still receive it
  					// after the keyboard is hidden.
  					hideKeyboard(v);
  					return false;
  				}

  				    });
			// Children go into rootLayout in this order: bottomColumn first, then the weighted
			// middle part, then rightColumn with bottom gravity.
			rootLayout.addView(bottomColumn, defaultParams);
			// Weight 1 lets the middle part take the height left after the other parts.
			fillParams.weight=1;
			if (topLayout !=null && topLayout.getChildCount()>0)			
			{
				// A view can have only one parent. addView throws IllegalStateException if
				// topLayout is still attached from an earlier build.
				if(topLayout.getParent() != null)
					 ((ViewGroup) topLayout.getParent()).removeView(topLayout);
				rootLayout.addView(topLayout, fillParams);
			}
			else
			    {
				contentLayout.setOnTouchListener(new View.OnTouchListener(){
        				
    					@Override
    					public boolean onTouch(View v, MotionEvent event) {
    						hideKeyboard(v);
    						return false;
    					}

    					    });
          	
          	// Screens with registered actions use the shared touchListener. Other screens get a
          	// listener that also forwards the event to handleScrollTouch while the active grid has
          	// a touch target.
          	if(!(actionsByScreen.get(""+screenId) != null && !(actionsByScreen.get(""+screenId).isEmpty())))
          		scrollContainer.setOnTouchListener(new View.OnTouchListener()
          		{
          			@Override
          			public boolean onTouch(View v, MotionEvent event)
          			{
          				hideKeyboard(v);
          				if(activeGridView!= null && activeGridView.touchTarget != null)
          					handleScrollTouch(ScreenLayout.this,event);
          				return false;
          			}
          			
          		});
          	else
        	scrollContainer.setOnTouchListener(touchListener);
          	
        // Any of these modes lays the content out without the outer scroll container. The
        // exception is a list, paged or scroll grid that has finished loading below.
        if(hasFlipper || hasBottomGrid || hasSideGrid || !isClickable || isFullscreen || hasViewPager || hasFixedHeight || hasPendingMerge)
        {   
        	// In fixed-height mode matchParentSize becomes the height of the middle part.
        	if(hasFixedHeight)
        		fillParams.height = matchParentSize;
        	if(overlayLayout != null)
	        	{
	            rootLayout.addView(overlayLayout,fillParams);
	        	}
        	else{
    			if(hasViewPager && currentGridEntry != null && currentGridEntry.pagerAdapter != null && currentGridEntry.viewPager != null){
    				currentGridEntry.viewPager.setAdapter(currentGridEntry.pagerAdapter);
    			    currentGridEntry.viewPager.setCurrentItem(pageIndex);
    				contentLayout.addView(currentGridEntry.viewPager, new LinearLayout.LayoutParams(-2, -2));
    			}
        // The list grid is wrapped in the scroll container only when it has no pending children
        // and no child grid under key "4". Nested list grids are left out.
        if(!(screenState.listGrid == null)&&screenState.listGrid.childGridMap.get("4") == null && screenState.listGrid.pendingCount == 0 && !(screenState.listGrid instanceof NestedListGridView))
	            {
        		try {
        			// The list gets an explicit height from its children before it goes inside the
        			// scroll container.
        			ListGridView.setListViewHeightBasedOnChildren(screenState.listGrid);
		         	           scrollContainer.addView(contentLayout , fillParams);
					           // retryCount holds a scroll offset to restore and is applied once,
					           // then set back to 0. For example, 300 scrolls the new container
					           // 300 px down.
					           scrollContainer.scrollBy(0, retryCount);
					           retryCount=0;
					           rootLayout.addView(scrollContainer, fillParams);  
					} catch (Exception e) {
						System.out.println(
								"ScreenManager.addGridsToScrLayout() Exception:" + e);					} 
	            }
				else if(!screenState.useScrollGrid && !(screenState.pagedGrid == null) && screenState.pagedGrid.childGridMap.get("4") == null && screenState.pagedGrid.pendingCount == 0) 
				{
					try {
						
						scrollContainer.addView(contentLayout , fillParams);
						scrollContainer.scrollBy(0, retryCount);
						retryCount=0;
					    rootLayout.addView(scrollContainer, fillParams);
					} catch (Exception e) {
						System.out.println(
						"ScreenManager.addGridsToScrLayout() Exception:" + e);
					}
				}
				else if(screenState.useScrollGrid && !(screenState.scrollGrid == null) && screenState.scrollGrid.childGridMap.get("4") == null && screenState.scrollGrid.pendingCount == 0) 
				{
					try {
						scrollContainer.addView(contentLayout , fillParams);
						scrollContainer.scrollBy(0, retryCount);
						retryCount=0;
						rootLayout.addView(scrollContainer, fillParams);
					} catch (Exception e) {
						System.out.println(
								"ScreenManager.addGridsToScrLayout() Exception:" + e);
					}
				}
				else
					rootLayout.addView(contentLayout,fillParams);
	            }
        	// hasFlipper is static, so it is cleared here and the next screen build does not
        	// inherit it.
        	hasFlipper = false;
        }
    	else{
    		if(overlayLayout != null){
    			scrollContainer.addView(overlayLayout, fillParams);
    			// Clearing overlayLayout keeps the next build from adding the same view to a
    			// second parent.
    			overlayLayout = null;
    	}
		else
			scrollContainer.addView(contentLayout , fillParams);
		scrollContainer.scrollBy(0, retryCount);
		retryCount=0;
		rootLayout.addView(scrollContainer, fillParams);  
    	}
			}
			bottomParams.gravity = Gravity.BOTTOM;
			rootLayout.addView(rightColumn, bottomParams);
		if(!(isFixedBottom || hasFlipper || hasBottomGrid || hasSideGrid)&& isClickable && !(isFullscreen) && !hasFixedHeight&&!hasPendingMerge )
           {
            // Pull-to-refresh is set up only for the plain scrolling layout. It also needs the
            // screen to register action "7", or the screen-level gesture lookup to return more
            // than one entry.
            if((actionsByScreen.get(""+ScreenLayout.screenState.getCurrentScreenId())!= null && actionsByScreen.get(""+ScreenLayout.screenState.getCurrentScreenId()).get("7")!= null) || (sc!=null && sc.length>1))			
    		{
    			// In this branch rootLayout must be a PullToRefreshLayout. Otherwise the cast
    			// throws, the outer catch swallows it, and none of the refresh setup below is
    			// applied.
    			PullToRefreshLayout tr_l=(PullToRefreshLayout)this.rootLayout;
    			// This local screenId shadows the field of the same name. For that reason the
    			// refresh listener below reads ScreenLayout.this.screenId.
    			String screenId =""+this.screenId;
    			tr_l.refreshEnabled = true;
    			tr_l.screenId = screenId;
    			tr_l.textColor = ScreenLayout.parseColor(screenState.gestureConfig.getColorForPullToRefreshText(screenId));
    			View header = tr_l.getHeader();
    			tr_l.headerView = header;
    			ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
    			if(layoutParams == null)
    				layoutParams = new ViewGroup.LayoutParams(-1, -2);
    			// Width is measured unconstrained. Height is measured exactly when the params give
    			// a positive height, else at its natural size. headerHeight needs a measured value
    			// before the header is first laid out.
    			int childMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
    			int height = layoutParams.height;
    			header.measure(childMeasureSpec,
    					height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    			tr_l.headerHeight = tr_l.headerView.getMeasuredHeight();
    			// For example, a header measured at 120 px gets params 120 px tall with a top
    			// margin of -120.
    			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, tr_l.headerHeight);
    			// the header starts hidden above the content
    			headerParams.topMargin = -tr_l.headerHeight;
    			tr_l.resetHeader();
    			tr_l.headerView.setVisibility(View.GONE);
    			tr_l.headerView.setClickable(false);
    			// The header goes in at index 0 of the content's first child. When there is no
    			// such child, the header is not added.
    			LinearLayout firstChild = (LinearLayout) tr_l.contentView.getChildAt(0);
    			if(firstChild != null)
    				firstChild.addView(tr_l.headerView, 0, headerParams);
                ((PullToRefreshLayout)rootLayout).setOnHeaderRefreshListener(new PullToRefreshLayout.OnHeaderRefreshListener()
                    {
                        
                        @Override
                        public void onRefresh(){
                        	if(actionsByScreen.get(""+ScreenLayout.this.screenId)!= null)
                        	{
                        		
                        		 ValueHolder t_vh = actionsByScreen.get(""+ScreenLayout.this.screenId).get("7");
                         		 if(t_vh != null )
                         		 {	        
	                        		 String actionId = t_vh.value;
		                        	 // refreshInProgress keeps a second pull from starting another
		                        	 // request while one is running, and scrolling is locked for
		                        	 // the same period. The flag is also cleared in
		                        	 // resetDataOnValidation2 when preparing the request fails.
		                        	 if(!(AppSettings.refreshInProgress) &&actionId != null)
		                        	 {
		                        		 AppSettings.refreshInProgress = true;
		                        		 ((PullToRefreshLayout)rootLayout).setScrollable(false);
		                        		 // Only action ids with the "mxshd_" prefix keep the
		                        		 // transition animation on a refresh.
		                        		 if(!actionId.startsWith("mxshd_") )
		                        			 ScreenLayout.screenState.transitionAnimation = false;
		                        		 ScreenLayout.screenState.actionHandler.performAction( actionId, t_vh.enabled, false,null, null);
		                        		 return;
		                        	 }
		                        	 // A refresh that arrives while one is already running is
		                        	 // dropped without touching the animation flag.
		                        	 if(actionId != null) return;
                         		 }
                         		 else if(sc != null){
                         			 // With no refresh action but a screen-level gesture config,
                         			 // the animation stays on only if hasGestureAction("7") finds
                         			 // action "7".
                         			 if(!(hasGestureAction("7")))
                         				 ScreenLayout.screenState.transitionAnimation = false;
                         			 return;
                         		 }
                        		 ScreenLayout.screenState.transitionAnimation = false;
                        		 return;
                        	}
                        	ScreenLayout.screenState.transitionAnimation = false;
                        }

                    });
        }
        }
        }
        catch(Exception edt)
        {
        }
    }

    // A carousel pager takes precedence over the plain view pager. With no current entry, nothing
    // happens.
    public final void setCurrentPage(int indx){
    	PagerHolder entry = this.currentGridEntry;
    	if(entry == null)
    		return;
    	if(entry.carouselPager != null)
    		entry.carouselPager.setCurrentItem(indx);
    		else{
    		if(entry.viewPager != null)
    		entry.viewPager.setCurrentItem(indx);
    		}
    }
    
    public final void addTopHGrid(ElementSpec T_cc)
    {   
        int m_LBorder = T_cc.marginHorizontal, m_TBorder = T_cc.marginVertical ;
        int m_BBorder = AlnemexUtils.USE_GRID_MARGIN_BOTTOM ? m_TBorder : 0 ; 
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(-2, -2);	
        // Vertical margins use integer division by GRID_VERTICAL_MARGIN_DIVIDER, which must not be
        // 0. For example, marginVertical 25 with a divider of 2 gives 12 on top. The bottom also
        // gets 12 only when USE_GRID_MARGIN_BOTTOM is set, else 0.
        params.setMargins(m_LBorder, m_TBorder/AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER,
                                        m_LBorder, m_BBorder/AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);
        T_cc.setGravity(Gravity.CENTER_VERTICAL);
        int animationType = StyleParser.getAnimationType(T_cc.styleString);
        AnimationHelper.animate(T_cc, screenWidth, screenHeight,animationType);
        // bottomColumn is the part that addGridsToScrLayout2 places first in rootLayout.
        bottomColumn.addView(T_cc, params);
    }
    
   // Uses the same repeat counting as the repeat branch of addFixedBottomHGrid. Here the finished
   // row is animated and added to contentLayout instead of rightColumn.
   public final void addHRepeatorGridsToFloatingView2(ElementSpec cc, View cd)
    {
        try
        {
        	boolean flag = cc.isCell ;
        	String StyleString = cc.styleString;
        	String gridId = cc.getGridId();
        	
        	if(flag)
        		addGrid(cd,cc.isMerged,StyleString,cc.gridWeight,gridId, cc.getJSEventsMap(),cc.layoutFlag,cc.layoutSpan,cc.layoutRatio,cc.layoutOption);
            else{
            	if(activeGridView == null)//if row is not cell we dont need to initilise actGrid 
            		activeGridView = new CellBuilder(appContext,flag,false,StyleString,AlnemexUtils.repeatValue,cc.getGridId());
                activeGridView.addCell(cd,repeatCount);
            }
            if(++repeatCount == AlnemexUtils.repeatValue)
            {
            	if(!(flag)){
	                activeGridView.setSelectionIndicator(0);
	                AnimationHelper.animate(activeGridView, screenWidth, screenHeight,StyleParser.getAnimationType(StyleString));
	                contentLayout.addView(activeGridView);
	                activeGridView.finishLayout();
            	}else{
            		View fittedView = findGridView2(gridId);
            		AnimationHelper.animate(fittedView, screenWidth, screenHeight,StyleParser.getAnimationType(StyleString) );
            		contentLayout.addView(fittedView, new LinearLayout.LayoutParams(-1,-2));
            	}
            	screenState.cellRowPending = false;
                screenState.cellMergePending = false;
                screenState.cellRepeatPending = false;
                repeatCount = 0;
                AlnemexUtils.repeatValue = 0;
                activeGridView = null;
                screenState.currentCellGrid = null;
            }
        }
        catch(Exception edt)
        {
        }
    }
    
    // Restores pivotData from the state saved for id. When no pivot states exist, the parent
    // screen is restored instead.
    public final void restorePivotScreen2(String id)
    {
        try
        {
            if(pivotStates == null || pivotStates.isEmpty())
            {
                restoreParentScreen2();
                return;
            }
            // clone() makes a shallow copy. Replacing entries in pivotData leaves the saved map as
            // it was, but the value objects are still shared. An id with no saved state throws
            // here and leaves pivotData unchanged.
            pivotData= (HashMap<String, Object>)((HashMap<String, Object>) pivotStates.get((String) id)).clone();
        }
        catch(Exception edt)
        {
        }
    }

    /**Resets the field views shown on screen and hands the action over
     * to the screen state.*/
    public final void resetDataOnValidation2(String actionName,boolean entryModelRestriction)
    {
        try
        {
            // Each view is reset inside its own try, so one failing reset does not stop the rest.
            // Only entries that are ResettableView are touched, and pending copies are reset
            // before dataComponents.
            for(int count = 0 ; count <ScreenLayout.pendingItemsCopy.size() ; count++)
            {
                try
                {
                    if(pendingItemsCopy.get(count) instanceof ResettableView)
                    {
                        ResettableView tempRstView = (ResettableView)ScreenLayout.pendingItemsCopy.get(count);
                        if(tempRstView != null)
                        {
                            tempRstView.reset();
                        }
                    }
                }
                catch (Exception e){}
            }
            for(int count = 0 ; count <ScreenLayout.dataComponents.size() ; count++)
            {
                try
                {
                    if(ScreenLayout.dataComponents.get(count) instanceof ResettableView)
                    {
                        ResettableView tempRstView = (ResettableView)ScreenLayout.dataComponents.get(count);
                        if(tempRstView != null)
                        {
                            tempRstView.reset();
                        }
                    }
                }
                catch (Exception e){}
            }
			 screenState.prepareRequest(actionName,this.columnNames,entryModelRestriction,false);
        }
        catch(Exception edt)
        {
            // Clearing the flag lets a later pull-to-refresh start again after this request fails.
            AppSettings.refreshInProgress = false;
        }
    }
   
    // Searches the shared root container when one exists, else this layout's container.
    public final View findGridView(String gridId)
	{
	    if(screenState.rootContainer !=null)
	        return findGridViewInGroup(screenState.rootContainer, gridId);
	    else
	        return findGridViewInGroup(this.containerLayout, gridId);
	}

	// Depth-first search that returns the first view, in child order, whose id matches. Views of
	// the grid types listed are compared but never searched inside; only other ViewGroups are
	// descended into. Returns null when vwg is null or nothing matches.
	public final View findGridViewInGroup(ViewGroup vwg, String id) {
		if (vwg == null)
			return null;
		int cc = vwg.getChildCount();
		View v = null;
		for (int c = 0; c < cc; c++) {
			View vv = vwg.getChildAt(c);
			if (vv instanceof Component) {
				if (((Component)vv).getNameValue() != null && ((Component)vv).getNameValue().equals(id)) {
					v = vv;
					return v;
				}
			} else if (vv instanceof ElementSpec) {
				// ElementSpec, CellView and CellPadding ids are compared without a null check, so
				// these views need a non-null grid id here.
				if (((ElementSpec) vv).getGridId().equals(id)) {
					v = vv;
					return v;
				}
			} else if (vv instanceof CellView) {
				if (((CellView) vv).getGridId().equals(id)) {
					v = vv;
					return v;
				}
			} else if (vv instanceof CellPadding) {
				if (((CellPadding) vv).getGridId().equals(id)) {
					v = vv;
					return v;
				}
			} else if (vv instanceof ListGridView) {
				if (((ListGridView) vv).getGridId() != null && ((ListGridView) vv).getGridId().equals(id)) {
					v = vv;
					return v;
				}
			}else if (vv instanceof ScrollGridView) {
				if (((ScrollGridView) vv).getGridId() != null && ((ScrollGridView) vv).getGridId().equals(id)) {
					v = vv;
					return v;
				}
			}
			else if (vv instanceof PagedGridView) {
				if (((PagedGridView) vv).getGridId() != null && ((PagedGridView) vv).getGridId().equals(id)) {
					v = vv;
					return v;
				}
			} else if (vv instanceof ViewGroup) {
				v = findGridViewInGroup((ViewGroup) vv, id);
				if (v != null)
					return v;
			}
		}
		return v;
	}
   
    // A pn of -1 means the pager's current page. Returns null when there is no tag or the view
    // tree does not have the expected shape.
    public final LayerHolder getLayerObjIfExists2(int pn)
    {
        LayerHolder layerObj = null;
        try
        {
            Object tag;
            if(screenState.usesScreenPager)
            {
                int page = pn == -1 ? screenState.screenPager.getCurrentItem() : pn;
                ViewGroup tempVg = (ViewGroup)screenState.screenPagerAdapter.getPageView(page);
                // A GestureHandler page wraps its content, so the layer tag sits under its second
                // child instead of its first.
                if(tempVg instanceof GestureHandler )
                	 tag = ((ViewGroup) tempVg.getChildAt(1)).getChildAt(0).getTag();
              	else 	
              		tag = ((ViewGroup)tempVg.getChildAt(0)).getChildAt(0).getTag();
            }
            else
            {
                if(rootLayout ==null || rootLayout.getTag()==null )
                    return layerObj;
                tag = rootLayout.getTag();
            }
            layerObj = (LayerHolder) tag;
        }
        catch (Exception edt)
        {
        }
        return layerObj;
    }
    
    // Finds gridId under rootLayout2, then searches for nestedGridid inside that match. Returns
    // null if either is missing. The outer match is cast, so it must be a ViewGroup.
    public final View findNestedGridView(ViewGroup rootLayout2, String gridId, String nestedGridid)
    {
        if(rootLayout2 == null)
            return null;
        ViewGroup testGrid = (ViewGroup) findGridViewInGroup(rootLayout2,gridId);
        if(testGrid == null)
            return null;
        return findGridViewInGroup(testGrid,nestedGridid);
    }
}
