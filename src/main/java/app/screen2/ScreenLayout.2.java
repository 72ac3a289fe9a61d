package app.screen2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import app.secure.AnimationHelper;
import com.alnemex.ui.ListGridView;
import com.alnemex.ui.ScrollGridView;
import com.alnemex.ui.PagedGridView;
import com.alnemex.util.AlnemexUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public final class ScreenLayout extends LinearLayout implements View.OnTouchListener
{
	public BackgroundFrame backgroundView;

    public RelativeLayout overlayLayout = null;

	public RelativeLayout containerLayout = null;


    public View[] childViews = null;

    public Vector<String> footerIds;


	public float touchStartX;

	public HashSet<String> dismissedIds;

    public ArrayList<AbsoluteLayout> absoluteLayers = new ArrayList<AbsoluteLayout>();

    public boolean consumeNextOnTapEvent;

	public float gridOffsetY = -1f;

	public static AppSettings screenState;

	public final Vector<String> columnIds = new Vector<String>();

	public static	int repeatCount = 0;

	public int areaLeft;

	public int areaTop;

	public int areaWidth;

	public int areaHeight;

	public static boolean hasFlipper = false;

	public static int gridHeight;
	public static int screenWidth;
	public static int screenHeight;
	public static int contentWidth;
	public static int displayMode;

	public static Context appContext;
	public static HashMap<String, HashMap<String, ValueHolder>> actionsByScreen = new HashMap<String, HashMap<String, ValueHolder>>();

    public PageIndicatorView currentTheme;

    public GridLayerHolder currentFragment;

	public static Vector<Object> pendingViews = new Vector<Object>();

	public boolean hasAbsoluteItems;

    public int screenId;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginBottom = 0;
    public boolean hasPendingRepeater = false;
	public static boolean isInitialised = false;
	public static int activeGridIndex = -1;

	public static double ratioPrimary 	= 0;

	public VerticalScroller scrollContainer;
    public LinearLayout contentLayout;
    public LinearLayout rightColumn;
    public LinearLayout bottomColumn;

    public static boolean childSwapPending;
    public static boolean refreshPending;
    public static boolean isDirty = false;
    public static boolean dialogShown = false;

    public int pageIndex = 0;

	/**
	 * 
	 * Collects all CacheComponent views below the given group, recursively.
	 * 
	 * @param viewGroup
	 * @return
	 */
	public final List<CacheComponent> collectGridChildren(ViewGroup viewGroup)
	{
		// The search does not descend into a CacheComponent, even if it is a ViewGroup. An empty
		// group gives an empty list.
		List<CacheComponent> items = new ArrayList<>();

		for (int i = 0; i < viewGroup.getChildCount(); i++)
		{
			View child = viewGroup.getChildAt(i);

			if (child instanceof CacheComponent)
			{
				items.add((CacheComponent) child);
			}
			else if (child instanceof ViewGroup)
			{
				items.addAll(collectGridChildren((ViewGroup) child));
			}
		}


		return items;
	}

	public final void addFlipperView(View view)
	{
		try
		{
		    // The flipper takes 80% of gridHeight. Multiplying before dividing keeps precision:
		    // 500 gives 400.
		    int height = (gridHeight* 80)/100;

            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, height);

            contentLayout.addView(view, layoutParams);
		    // The page indicator is added after the flipper, so it sits directly below it.
		    // hasFlipper is set only after both adds succeed.
		    currentTheme = new PageIndicatorView(appContext);
		    contentLayout.addView(currentTheme);
			hasFlipper = true;

		}
	    catch (Exception e)
	    {
	    	new StringBuilder("Exception in addFlipper() : ").append(e);
	    }
	}

	/**
	 * Places the current repeater grid into its column, grouping it into a shared holder when merging.
	 */
    public final void addGridItem(View view, ElementSpec spec)
    {
		boolean isFloating = false;
		boolean merge = false;
		boolean isSpecial = false;
		int colorValue = 0;
        // These locals shadow the fields of the same name. The fields are always written through
        // this. and keep the margins of the last placed grid.
        int marginLeft 	= 0, marginTop    = 0, columnIndex  = 0;
        String[] screenIds = null;

		if( spec != null)
        {
            isFloating    = spec.floating;
			merge         = spec.merge;
			isSpecial     = spec.special;
			// A non-numeric styleId throws here, before the try, so the exception reaches the
			// caller.
			colorValue    = Integer.parseInt(spec.styleId);
			screenIds     = spec.screenIds;
            marginLeft    = spec.horizontalMargin;
            marginTop     = spec.verticalMargin;

            columnIndex   = spec.column;


		}

		try
		{
			// The grid kinds are checked in a fixed priority order: list grid, paged grid (grid
			// without scroll), scroll grid (grid with scroll), delete-confirm view, cell view. The
			// same order is repeated in every branch below.
			if (screenState.listGridEnabled && screenState.listGrid != null)
			{
                screenState.listGrid.refresh();
			}
			else if (!screenState.scrollMode && screenState.gridMode && screenState.pagedGrid != null)
            {
                screenState.pagedGrid.reload();
            }
			else if ((screenState.scrollMode && screenState.gridMode) && screenState.scrollGrid != null)
			{
				screenState.scrollGrid.refresh();
			}
			else if (screenState.delConfirmEnabled && screenState.delConfirmView != null)
			{
				if (view != null)
				{
					// The same value pads both top and bottom.
					view.setPadding(0, marginTop, 0, marginTop);
					screenState.delConfirmView.setContentView(view);
				}
				else
				{
					new StringBuilder("addFixedGridView() --> delConfirmView : ").append(view);
				}

			}
			else if (screenState.cellView != null)
			{
				screenState.cellView.update();
			}
			
		
			
			// repeatCount counts the repeaters placed so far. Until it equals
			// AlnemexUtils.repeatValue, non-grid repeaters return early. List and grid modes always
			// go on to be placed.
			repeatCount++;
			
			if (repeatCount != AlnemexUtils.repeatValue && !(screenState.listGridEnabled || screenState.gridMode))
			{
				// More repeaters are remaining. Return to normal flow
				return ;
			}
			else if (screenState.resetNeeded && screenState.shouldReset())
			{
				// Nothing more repeaters are remaining. Force nullify.
				repeatCount = 0;
				AlnemexUtils.repeatValue = 0;
				return ;
			}
			else if (merge == false)
			{                
        		if (this.marginLeft != marginLeft)
        		{
        			this.marginLeft = marginLeft;        				
        		} 

        		if (this.marginTop != marginTop)
        		{
        			this.marginTop = marginTop;
        		}

            	
            	// The bottom margin copies the top margin only in these cases; otherwise it keeps
            	// the value from an earlier grid.
            	if (AlnemexUtils.USE_GRID_MARGIN_BOTTOM)
                {
                	this.marginBottom = marginTop; 
                }
            	else if(screenState.scrollMode && screenState.gridMode)
            	{
            		this.marginBottom = marginTop;
            	}

				LayoutParams currentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);					    
				// The left margin is reused as the right margin. Vertical margins are
				// integer-divided, so marginTop 20 with a divider of 3 gives 6.
				currentLayoutParams.setMargins(this.marginLeft, this.marginTop / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER, this.marginLeft, this.marginBottom / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);

				// Floating grids and grids restricted to screen ids are wrapped in a vertical
				// holder instead of being added directly.
				if ((isFloating || (screenIds != null)) == false)
				{          
                    if (screenState.listGridEnabled)
                    {
                        // Only column 1 (bottom) and 2 (right) receive the view. Any other index
                        // adds nothing, but visibility is still updated.
                        if (columnIndex == 1) { this.bottomColumn.addView(screenState.listGrid, currentLayoutParams); }
                        else if (columnIndex == 2) { this.rightColumn.addView(screenState.listGrid, currentLayoutParams); }
                		updateRepeatorGridVisibility2(screenState.listGrid, spec.visible);

                    }
					else if (!screenState.scrollMode && screenState.gridMode && screenState.pagedGrid != null)
					{
						if (columnIndex == 1) { this.bottomColumn.addView(screenState.pagedGrid, currentLayoutParams); }
						else if (columnIndex == 2) { this.rightColumn.addView(screenState.pagedGrid, currentLayoutParams); }
                		updateRepeatorGridVisibility2(screenState.pagedGrid, spec.visible);
					}
					else if ((screenState.scrollMode && screenState.gridMode) && screenState.scrollGrid != null)
					{
						if (columnIndex == 1) { this.bottomColumn.addView(screenState.scrollGrid, currentLayoutParams); }
						else if (columnIndex == 2) { this.rightColumn.addView(screenState.scrollGrid, currentLayoutParams); }
                		updateRepeatorGridVisibility2(screenState.scrollGrid, spec.visible);
					}
					else if (screenState.delConfirmEnabled && screenState.delConfirmView != null)
					{
						if (columnIndex == 1) { this.bottomColumn.addView(screenState.delConfirmView, currentLayoutParams); }
						else if (columnIndex == 2) { this.rightColumn.addView(screenState.delConfirmView, currentLayoutParams); }     
                		updateRepeatorGridVisibility2(screenState.delConfirmView, spec.visible);
					}
					else if (screenState.cellView != null)
					{
                        int cellIndex = -1;

						ViewGroup parent = null;
						
						// A cellView that is already attached is detached first and reinserted at
						// its former index. Otherwise a saved pendingIndex is used once and then
						// cleared.
						if (screenState.cellView.getParent() != null)
						{
							parent = (ViewGroup) screenState.cellView.getParent();
						}

						// Re-insert at the former position when the view is moved from another parent
						if (parent != null)
						{
							cellIndex = parent.indexOfChild(screenState.cellView);
							parent.removeView(screenState.cellView);
						
						}
						else if (screenState.pendingIndex != -1)
						{
							cellIndex = screenState.pendingIndex;
							screenState.pendingIndex = -1;
						}						
						if (columnIndex == 1) 
                        { 
                        	// A negative index appends the view at the end of the column.
                        	if (cellIndex < 0)
                        	{
	                        	AnimationHelper.animate(screenState.cellView, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(colorValue)));

								this.bottomColumn.addView(screenState.cellView, currentLayoutParams);
                        	} 
                        	else
                        	{
	                        	AnimationHelper.animate(screenState.cellView, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(colorValue)));

								this.bottomColumn.addView(screenState.cellView, cellIndex, currentLayoutParams);
							}
                        	
                        }
                        else if (columnIndex == 2) 
                        { 

                        	if (cellIndex < 0)
                        	{
	                        	AnimationHelper.animate(screenState.cellView, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(colorValue)));

	                        	this.rightColumn.addView(screenState.cellView, currentLayoutParams); 
                        	}
                        	else
                        	{
	                        	AnimationHelper.animate(screenState.cellView, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(colorValue)));

	                        	this.rightColumn.addView(screenState.cellView, cellIndex, currentLayoutParams); 
                        	}
                        	
                        }
                        
                		updateRepeatorGridVisibility2(screenState.cellView, spec.visible);
					}					

				}
				else
				{
                	LinearLayout holder = new LinearLayout(appContext);

                	LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);                	
                	
					holder.setOrientation(LinearLayout.VERTICAL);
					if (screenState.listGridEnabled && screenState.listGrid != null)
					{
						currentLayoutParams.height=LayoutParams.MATCH_PARENT;
						holder.setLayoutParams(layoutParams);						

						holder.setPadding(screenState.listGrid.paddingLeft, screenState.listGrid.paddingTop, screenState.listGrid.paddingRight, screenState.listGrid.paddingBottom);

						// When the grid already sits in a parent, that parent group is moved into
						// the holder instead. It must not have a parent of its own, or addView
						// throws and the catch below is reached.
						ViewGroup tempViewGroup = (ViewGroup) (screenState.listGrid.getParent() != null ? screenState.listGrid.getParent() : screenState.listGrid);
                		
						holder.addView(tempViewGroup, layoutParams);

                		updateRepeatorGridVisibility2(screenState.listGrid, spec.visible);
					}
					else if (!screenState.scrollMode && screenState.gridMode && screenState.pagedGrid != null)
					{
						currentLayoutParams.height=LayoutParams.MATCH_PARENT;
						
						ViewGroup tempViewGroup = (ViewGroup) (screenState.pagedGrid.getParent() != null ? screenState.pagedGrid.getParent() : screenState.pagedGrid);

                		holder.addView(tempViewGroup);

                		updateRepeatorGridVisibility2(screenState.pagedGrid, spec.visible);
					}
					else if ((screenState.scrollMode && screenState.gridMode) && screenState.scrollGrid != null)
					{
						currentLayoutParams.height=LayoutParams.MATCH_PARENT;
						
						ViewGroup tempViewGroup = (ViewGroup) (screenState.scrollGrid.getParent() != null ? screenState.scrollGrid.getParent() : screenState.scrollGrid);

                		holder.addView(tempViewGroup);

                		updateRepeatorGridVisibility2(screenState.scrollGrid, spec.visible);
					}
					else if (screenState.delConfirmEnabled && screenState.delConfirmView != null)
					{
						holder.setPadding(screenState.delConfirmView.paddingLeft, screenState.delConfirmView.paddingTop, screenState.delConfirmView.paddingRight, screenState.delConfirmView.paddingBottom);

                		holder.addView(screenState.delConfirmView);
                		updateRepeatorGridVisibility2(screenState.delConfirmView, spec.visible);
					}
					else if (screenState.cellView != null)
					{
						holder.setPadding(screenState.cellView.paddingLeft, screenState.cellView.paddingTop, screenState.cellView.paddingRight, screenState.cellView.paddingBottom);
						// An attached cellView ends the call here, before repeatCount, repeatValue
						// and the mode flags are reset below.
						if (screenState.cellView.getParent() != null) { return ; }
						
						holder.addView(screenState.cellView);
                		updateRepeatorGridVisibility2(screenState.cellView, spec.visible);
					}

                    // Grid modes are added with the computed margins. The other views are animated
                    // and added with the column's default parameters.
                    if (screenState.listGridEnabled || screenState.gridMode)
                    {
						if (columnIndex == 1)
						{
							this.bottomColumn.addView(holder, currentLayoutParams);
						}
						else if (columnIndex == 2)
						{
							this.rightColumn.addView(holder, currentLayoutParams);
						}	                
                    }
                    else
                    {
                    	if (columnIndex == 1)
                        {
                    		AnimationHelper.animate(holder, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(colorValue)));
							this.bottomColumn.addView(holder);
                        }
                    	else if (columnIndex == 2)
                    	{
                    		AnimationHelper.animate(holder, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(colorValue)));
                    		this.rightColumn.addView(holder);
                    	}
                    }
				}
			}
			else if (AlnemexUtils.mergeValue == 1)
			{		
				if (screenState.listGridEnabled)
				{
					if (screenState.listGrid.getParent() != null)
					{
						this.currentFragment.addView((ViewGroup) screenState.listGrid.getParent());
					}
					else
					{
						this.currentFragment.addView(screenState.listGrid);
					}

                    updateRepeatorGridVisibility2(screenState.listGrid, spec.visible);
				}
				else if (!screenState.scrollMode && screenState.gridMode && screenState.pagedGrid != null)
                {
                    if (screenState.pagedGrid.getParent() != null)
                    {
                    	this.currentFragment.addView((ViewGroup) screenState.pagedGrid.getParent());
                    }
                    else
                    {
                    	this.currentFragment.addView(screenState.pagedGrid);
                    }
                    
                    updateRepeatorGridVisibility2(screenState.pagedGrid, spec.visible);
                }
                else if ((screenState.scrollMode && screenState.gridMode) && screenState.scrollGrid != null)
				{
                    if (screenState.scrollGrid.getParent() != null)
                    {
                    	this.currentFragment.addView((ViewGroup) screenState.scrollGrid.getParent());
                    }
                    else
                    {
                    	this.currentFragment.addView(screenState.scrollGrid);
                    }
                    
                    updateRepeatorGridVisibility2(screenState.scrollGrid, spec.visible);
                }
				else if (screenState.delConfirmEnabled && screenState.delConfirmView != null)
				{
					if (screenState.delConfirmView.getParent() != null)
					{
						this.currentFragment.addView((ViewGroup) screenState.delConfirmView.getParent());
					}
					else
					{
						this.currentFragment.addView(screenState.delConfirmView);
					}

                    updateRepeatorGridVisibility2(screenState.delConfirmView, spec.visible);
				}
				else
				{
					this.currentFragment.addView(screenState.cellView);
                    updateRepeatorGridVisibility2(screenState.cellView, spec.visible);
				}				

        		/* Cache the margin for later use */
        		
        		if (this.marginLeft != marginLeft)
        		{
        			this.marginLeft = marginLeft;        				
        		} 

        		if (this.marginTop != marginTop)
        		{
        			this.marginTop   = marginTop;
        		}

            	if (AlnemexUtils.USE_GRID_MARGIN_BOTTOM)
                {
                	this.marginBottom = marginTop; 
                }
				
				LayoutParams currentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			    currentLayoutParams.setMargins(this.marginLeft, this.marginTop / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER, this.marginLeft, this.marginBottom / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);
						
            	if (screenState.listGridEnabled || screenState.gridMode)
                {
            		currentLayoutParams.height = LayoutParams.MATCH_PARENT;	            		
            		
            		if (columnIndex == 1)
                        {
							this.bottomColumn.addView(this.currentFragment, currentLayoutParams);
                        }
            		else if (columnIndex == 2)
            		{
						this.rightColumn.addView(this.currentFragment, currentLayoutParams);
            		}
                }
                else
                {
                	if (columnIndex == 1)
                    {
                		AnimationHelper.animate(this.currentFragment, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(colorValue)));
						this.bottomColumn.addView(this.currentFragment, currentLayoutParams);
                    }
                	else if (columnIndex == 2)
                	{
                		AnimationHelper.animate(this.currentFragment, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(colorValue)));
						this.rightColumn.addView(this.currentFragment, currentLayoutParams);
                	}               
                }

                AlnemexUtils.mergeValue = -1;

                this.currentFragment = null;
			}
			else
			{
				// Each call in this branch adds one member to the merge group and then lowers
				// mergeValue. The call that finds mergeValue at 1 closes the group. For example,
				// with mergeValue 3, the first two calls add members and dividers (3→2, 2→1) and
				// the third call places the finished holder.
				if (this.currentFragment == null)
            	{
                	// The holder is created lazily by the first member of a group, so that
                	// member's floating, special and style settings apply to the whole group.
                	this.currentFragment = new GridLayerHolder(appContext, isFloating, isSpecial);
                	
                	this.currentFragment.setStyleID(String.valueOf(colorValue));
                	
                }

                if (screenState.listGridEnabled)
                {
                    screenState.listGrid.setBackgroundColor(Color.TRANSPARENT);
                    // A transparent background and 2 px padding let the holder's style show around
                    // each merged member.
                    screenState.listGrid.setPadding(2, 2, 2, 2);
                    if (screenState.listGrid.getParent() != null)
					{
						this.currentFragment.addView((ViewGroup) screenState.listGrid.getParent());
					}
					else
					{
						this.currentFragment.addView(screenState.listGrid);
					}
                }
            	else if (!screenState.scrollMode && screenState.gridMode)
                {
                    screenState.pagedGrid.setBackgroundColor(Color.TRANSPARENT);
                    screenState.pagedGrid.setPadding(2, 2, 2, 2);
                    if (screenState.pagedGrid.getParent() != null)
					{
						this.currentFragment.addView((ViewGroup) screenState.pagedGrid.getParent());
					}
					else
					{
						this.currentFragment.addView(screenState.pagedGrid);
					}
                }
            	else if ((screenState.scrollMode && screenState.gridMode))
                {                    
                    screenState.scrollGrid.setBackgroundColor(Color.TRANSPARENT);
                    screenState.scrollGrid.setPadding(2, 2, 2, 2);

                    if (screenState.scrollGrid.getParent() != null)
					{
						this.currentFragment.addView((ViewGroup) screenState.scrollGrid.getParent());
					}
					else
					{
						this.currentFragment.addView(screenState.scrollGrid);
					}
                }
            	else
            	{ 
                    screenState.cellView.setBackgroundColor(Color.TRANSPARENT);
                    screenState.cellView.setPadding(2, 2, 2, 2);
                    this.currentFragment.addView(screenState.cellView); 
            	}

            	TableRow tplLine = createLine(String.valueOf(colorValue));               

                int padding = StyleParser.getSpacing(String.valueOf(colorValue));

                int horizontalMargin = padding;
                int dividerMarginTop = 0;
                int dividerMarginBottom = 0;

                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

                // The divider is a 1 px row inset on both sides by the spacing of the style.
                params.height = 1;
                params.setMargins(horizontalMargin, dividerMarginTop, horizontalMargin, dividerMarginBottom);
                tplLine.setMinimumHeight(1);

                this.currentFragment.addRow(tplLine, params);
                
                AlnemexUtils.mergeValue -= 1;
			}
			
			// Every path that places or groups a grid ends here. It resets both counters and
			// clears the mode flags so the next repeater starts from a clean state.
			repeatCount = 0;
			AlnemexUtils.repeatValue = 0;

            screenState.listGridEnabled = false;
			screenState.gridMode = false;
		}
		catch(Exception e)
		{
			new StringBuilder("Exception in addFixedGridView() : ").append(e);
		}
		
    }
   
	/**
	 * This handles a tap only when consumeNextOnTapEvent is set and actions exist. It returns true
	 * only if the tap falls outside the area, taps are not blocked, and the current screen has an
	 * action under key "13".
	 */
	public final boolean onScreenTap(float tempX, float tempY)
	{
		
		boolean rv = false;
		
		try
		{
			if (!consumeNextOnTapEvent)
			{
				return (rv);
			}
			else if (actionsByScreen == null || actionsByScreen.size() <= 0)
			{
				return (rv);
			}
			
			// Casting truncates toward zero, so 10.9 becomes 10.
			int x = (int) tempX;
			int y = (int) tempY;

			boolean tapOutside = false;

			// The edges count as inside. With areaLeft 10 and areaWidth 100, x 110 is inside and x
			// 111 is outside.
			if (x < areaLeft || x > (areaLeft + areaWidth) || y < areaTop || y > (areaTop +areaHeight))
			{
				tapOutside = true;
			}

			if (!tapOutside || AppSettings.tapBlocked)
			{
				return (rv);
			}
			else
			{				
				// Reset layout offset values
				
				this.setLayoutOffsets(false, -1, -1, 0, 0);
				
				HashMap<String, ValueHolder> actions = actionsByScreen.get(screenState.currentScreenKey());
	
				ValueHolder singleTapHolder = null;
				
				if (actions != null)
				{
					singleTapHolder = actions.get("13");
					
					new StringBuilder("Single tap : ").append(singleTapHolder);
					
					if (singleTapHolder != null && singleTapHolder.value != null)
					{
						new StringBuilder("Single tap - Action: ").append(singleTapHolder.value);
						screenState.actionDispatcher.dispatch(singleTapHolder.value, singleTapHolder.enabled, false, null, AlnemexUtils.vscreenPrimManager);
						rv = true;
					}
				}
			}
			
		}
		catch (Exception e)
		{
			new StringBuilder("Exception in checkForScreenLevelOnTapEvent() : ").append(e.getMessage());
			// Offsets are also reset when dispatch fails, so a failed tap leaves the same state as
			// a handled one.
			this.setLayoutOffsets(false, -1, -1, 0, 0);
		}
		
		return (rv);
	}

	/**
	 * overlayLayout is rebuilt from scratch and stays null when there are no absolute layers.
	 */
	public final void rebuildFloatingGrids()
	{
		try
		{
			overlayLayout = null;

			if (absoluteLayers != null && absoluteLayers.size() > 0)
			{
				overlayLayout = new RelativeLayout(appContext);
				LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

				overlayLayout.setLayoutParams(rootLayoutParams);
				// contentLayout is added first so the absolute layers, added after it, draw above
				// it. It must not already have a parent, or addView throws.
				overlayLayout.addView(contentLayout);

				if (absoluteLayers != null)
				{
					for (int i = 0; i < absoluteLayers.size(); i++)
					{
						overlayLayout.addView(absoluteLayers.get(i));
					}
				}

			}
		}
		catch (Exception e)
		{
			new StringBuilder("Exception in addGenericFloatingGrids() : ").append(e);
		}


		// The layers are cleared on every call, including after an exception, so each rebuild
		// needs a fresh list.
		absoluteLayers.clear();
	}

	public final void clearOverlay()
	{
		// The background's children are detached before the reference is dropped.
		if (backgroundView != null)
		{
			backgroundView.removeAllViews();
			backgroundView = null;
		}
	}

	public final void removeContainerView(RelativeLayout layout)
	{
        if (containerLayout != null && layout != null)
        {
            containerLayout.removeView(layout);            
        }
	}
	
	/**
	 * 
	 * Check for specific screen Id match
	 * 
	 * @param screenIds
	 * @return
	 */
	public final boolean containsScreenId(String[] screenIds)
	{
		boolean success = false;

		try
		{
			if (screenIds != null && screenIds.length > 0)
			{
				{
					for (int i = 0; screenIds != null && i < screenIds.length; i++)
					{
						if (this.screenId == Integer.parseInt(screenIds[i]))
						{
							success = true;
							break;
						}
					}
				}
				
			}
		}
		catch (Exception ex)
		{
			
		}

		return (success);
    }

	/**
	 * 
	 * Log all element ids and values for debugging
	 * 
	 */
	public final void logElementValues()
	{
		// columnIds holds key/value pairs at even and odd indices. The loop stops before size - 1,
		// so with size 5 only indices 0 and 2 are read and a trailing unpaired key is skipped.
		try
		{
			if (this.columnIds != null && !this.columnIds.isEmpty())
			{
				for (int index = 0; index < this.columnIds.size() - 1; index +=2)
				{
					if (this.columnIds.get(index)  != null)
					{		
						new StringBuilder("after encrypt velementvals..").append(this.columnIds.get(index)).append("::").append(this.columnIds.get(index + 1));
					}

				}
			}
		}
		catch (Exception e)
		{
			new StringBuilder("Exception in doScreenDataUpdate() : ").append(e);
			// Exceptions are rethrown to the caller after being caught.
			throw e;
		}

	}

}
