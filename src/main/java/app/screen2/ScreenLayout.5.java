package app.screen2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import app.secure.AnimationHelper;
import app.secure.ExtraProperties;
import com.alnemex.ui.ListGridView;
import com.alnemex.util.AlnemexUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Vector;

/**
 * A vertical LinearLayout that places the grids of a screen, either one by one or merged into a
 * shared holder. It also handles touch events for the screen.
 */
public final class ScreenLayout extends LinearLayout implements View.OnTouchListener {

    /**
     * Static fields are shared by every ScreenLayout instance and keep their values from one
     * screen to the next until code here resets them.
     */
    public static int screenHeight;
    public static int screenWidth;
    public static Context appContext;
    public static boolean layoutPending;
    public static ScreenState screenState;
    public static boolean refreshRequested;
    public static HashMap<String, HashMap<String, CellValue>> cellValues = new HashMap<>();
    public static HashMap<String, Object> floatingViews = new HashMap<>();
    public static Vector<Object> pendingObjects = new Vector<>();
    public static String[] gridIdList = null;
    public static boolean gridsInitialized = false;
    public static double positionX = 0.0;
    public static double positionY = 0.0;
    public static double positionZ = 0.0;
    public static int repeatCount = 0;
    public static HashMap<String, FloatingGridPager.GridEntry> gridIdToView = new HashMap<>();
    public static boolean hasViewPager = false;
    public static boolean scrollStarted = false;
    public static boolean flingStarted = false;
    public static boolean dragStarted = false;
    public boolean hasAbsoluteItems;
    public float touchStartX;
    public float touchStartY;
    public float touchDistance;
    public HeaderBar headerBar;
    public int touchDeltaX;
    public boolean isSwiping;
    public int swipeStartX;
    public int swipeStartY;
    public ExtraProperties extraProperties;
    public ScreenRenderer screenRenderer;
    public ViewFactory viewFactory;
    public FloatingGridPager.GridEntry currentGridEntry;
    public GridLayerHolder currentFragment;
    public final Vector<String> pendingIds = new Vector<>();
    public int hiddenIndex = -1;
    public float lastTouchY = -1.0F;
    public LinearLayout bottomLayout = null;
    public RelativeLayout overlayLayout = null;
    public ArrayList<AbsoluteLayout> absoluteLayouts = new ArrayList<>();
    public ArrayList<ElementSpec> items = new ArrayList<ElementSpec>();
    public LinearLayout headerLayout = null;
    public ArrayList<View> childViews2 = new ArrayList<>();
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginBottom = 0;
    public boolean layoutDone = false;
    public int selectedIndex = 0;
    public int defaultGridPadding = 0;
    public String[] headerIds = null;
    public LinearLayout contentLayout;
    public HashSet<String> loadedIds;
    public MenuHelper menuHelper;
    public Vector<String> visibleIds;
    public Vector<String> hiddenIds;
    public GestureDetector gestureDetector;

    // Adds the grid held by the screen state to the screen, wrapping it in a layout when
    // needed, or merges it into the current grid holder.
    public final void addFloatingGridView(View floatingView, ElementSpec itemSpec) {

        boolean isInvert = false;
        boolean isDisableAsFolder = false;
        boolean columnValue = false;
        int styleId = 0;
        String[] compositeIds = null;
        int leftMargin = 0;
        int topMargin = 0;
        int orientation = 0;
        boolean isHardcoded = false;

        if(itemSpec != null) {
            isInvert = itemSpec.isInvert;
            isDisableAsFolder = itemSpec.isDisableAsFolder;
            columnValue = itemSpec.columnValue;
            // styleId must be a decimal int string. This parse runs before the try block, so a
            // NumberFormatException here reaches the caller and is not swallowed.
            styleId = Integer.parseInt(itemSpec.styleId);
            compositeIds = itemSpec.compositeIds;
            leftMargin = itemSpec.leftMargin;
            topMargin = itemSpec.topMargin;
            orientation = itemSpec.orientation;
            isHardcoded = itemSpec.isHardcoded;
        }

        try
        {
            // Only the first matching grid is refreshed, checked in this order: list, scroll,
            // paged, confirm, main. A list grid wins even when alternate flags are also set.
            ListGridView rowGrid = screenState.listGrid;
            if (screenState.hasListGrid && rowGrid != null)
                rowGrid.refreshList();
            else if (!screenState.usePagedGrid && screenState.hasAlternateGrid && (screenState.scrollGrid != null))
                screenState.scrollGrid.refreshScrollGrid();
            else if (screenState.usePagedGrid && screenState.hasAlternateGrid && (screenState.pagedGrid != null))
                screenState.pagedGrid.refreshPagedGrid();
            else if (screenState.hasConfirmGrid)
            {
                // A confirm grid receives the view with topMargin as both its top and bottom
                // padding. A null view is not added.
                if(floatingView != null)
                {
                    floatingView.setPadding(0, topMargin, 0, topMargin);
                    screenState.confirmGrid.addConfirmView(floatingView);
                }
                else {
                    new StringBuilder("addFloatingGridView() --> delConfirmView : ").append(floatingView);
                }
            }
            else if (screenState.mainGrid != null)
                screenState.mainGrid.refreshGrid();


            // repeatCount is static, so it counts calls across every ScreenLayout. A grid is
            // placed only on the call where the count equals AlnemexUtils.repeatValue. List and
            // alternate grids skip this gate and are placed on every call.
            repeatCount = repeatCount + 1;

            if (repeatCount != AlnemexUtils.repeatValue
                    && !screenState.hasListGrid && !screenState.hasAlternateGrid) {
                return;
            }

            // A skipped grid also resets both counters, so the following call starts a new count.
            if (screenState.skipCheckEnabled && screenState.shouldSkipGrid()) {
                repeatCount = 0;
                AlnemexUtils.repeatValue = 0;
                return;
            }

            // When isDisableAsFolder is false the grid is placed on its own. Otherwise it goes
            // into the shared currentFragment holder, which is attached only when mergeValue
            // reaches 1.
            if (!isDisableAsFolder) {

                marginLeft = leftMargin;
                marginTop = topMargin;

                // marginBottom is an instance field. When neither condition sets it, it keeps the
                // value from an earlier call rather than going back to 0.
                if (!AlnemexUtils.USE_GRID_MARGIN_BOTTOM) {
                    if (screenState.usePagedGrid && screenState.hasAlternateGrid) {
                        marginBottom = topMargin;
                    }
                } else {
                    marginBottom = topMargin;
                }

                LayoutParams gridLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);


                // Both vertical margins use integer division: with topMargin 10 and a divider of 2
                // the grid gets 5 above. Left and right both use marginLeft, so horizontal margins
                // are always symmetric.
                gridLayoutParams.setMargins(marginLeft, marginTop / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER,
                                marginLeft, marginBottom / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);

                // Without invert and composite ids, list and alternate grids are wrapped in a
                // vertical LinearLayout with the margin params. The other path below wraps the
                // grid with padding taken from the grid itself.
                if (!isInvert && compositeIds == null) {

                    if (screenState.hasListGrid) {

                        LinearLayout swipeLayout = new LinearLayout(appContext);
                        // This one params object serves as the wrapper's params, the grid's params
                        // inside it and the params used when the wrapper is attached. Changing
                        // height changes all three.
                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        swipeLayout.setLayoutParams(gridLayoutParams);
                        swipeLayout.setOrientation(VERTICAL);
                        swipeLayout.addView(screenState.listGrid, gridLayoutParams);
                        updateRepeatorGridVisibility2(screenState.listGrid, itemSpec.repeatorVisible);

                        // Hardcoded grids are not attached to contentLayout here. They are only
                        // collected in childViews2 and flagged through hasAbsoluteItems.
                        if (isHardcoded) {
                            childViews2.add(swipeLayout);
                            hasAbsoluteItems = true;
                        }
                        else if (!hasViewPager) {
                            // 7: horizontal floating grid
                            if (orientation == 7) {
                                if(screenState.listGrid != null)
                                {
                                    int gridListNumber = 0;
                                    String gridId = screenState.listGrid.getGridId();
                                    // A grid id not yet in gridIdToView starts a fresh gridIdList
                                    // of HorizFloatTypeCount slots and takes slot 0. A known id
                                    // takes slot getCount() - HorizFloatTypeCount, so with 5
                                    // entries and a type count of 3 it lands in slot 2. Any slot
                                    // outside 0 to HorizFloatTypeCount - 1 throws, and the call
                                    // ends in the catch block.
                                    if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                        gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                                    } else if (currentGridEntry != null) {
                                        FloatingGridPager.GridEntryList currentGrid = currentGridEntry.entries;
                                        if (currentGrid != null)
                                            gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                                    }
                                    gridIdList[gridListNumber] = gridId;
                                    // floatingViews is keyed by grid id, so a later grid with the
                                    // same id replaces the earlier entry.
                                    floatingViews.put(screenState.listGrid.getGridId(), screenState.listGrid);
                                }
                                addHorizontalFloatingGrid(itemSpec, swipeLayout);
                            }
                            else
                                contentLayout.addView(swipeLayout, gridLayoutParams);
                        }
                        else
                            addGridToViewPager2(swipeLayout, itemSpec.isDisableAsFolder, itemSpec.getTitle(-1), itemSpec.pageWeight,
                                    itemSpec.getGridId(), screenState.gridProperties,
                                    itemSpec.showIndicator, itemSpec.indicatorColor, itemSpec.indicatorSize,
                                    itemSpec.isScrollable, hasViewPager);
                    }
                    else if (!screenState.usePagedGrid && screenState.hasAlternateGrid) {

                        LinearLayout swipeLayout = new LinearLayout(appContext);
                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        swipeLayout.setLayoutParams(gridLayoutParams);
                        swipeLayout.setOrientation(VERTICAL);
                        swipeLayout.addView(screenState.scrollGrid, gridLayoutParams);
                        updateRepeatorGridVisibility2(screenState.scrollGrid, itemSpec.repeatorVisible);

                        if (isHardcoded) {
                            childViews2.add(swipeLayout);
                            hasAbsoluteItems = true;
                        }
                        else if (!hasViewPager) {
                            if (orientation == 7) {
                                if (screenState.listGrid != null) {
                                    int gridListNumber = 0;
                                    String gridId = screenState.scrollGrid.getGridId();
                                    if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                        gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                                    } else if (currentGridEntry != null) {
                                        FloatingGridPager.GridEntryList currentGrid = currentGridEntry.entries;
                                        if (currentGrid != null)
                                            gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                                    }
                                    gridIdList[gridListNumber] = gridId;
                                    floatingViews.put(screenState.scrollGrid.getGridId(), screenState.scrollGrid);
                                }
                                addHorizontalFloatingGrid(itemSpec, swipeLayout);
                            } else
                                contentLayout.addView(swipeLayout, gridLayoutParams);
                        }
                        else
                            addGridToViewPager2(swipeLayout, itemSpec.isDisableAsFolder, itemSpec.getTitle(-1), itemSpec.pageWeight,
                                    itemSpec.getGridId(), screenState.gridProperties,
                                    itemSpec.showIndicator, itemSpec.indicatorColor, itemSpec.indicatorSize,
                                    itemSpec.isScrollable, hasViewPager);
                    }
                    else if (screenState.usePagedGrid && screenState.hasAlternateGrid) {

                        LinearLayout swipeLayout = new LinearLayout(appContext);
                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        swipeLayout.setLayoutParams(gridLayoutParams);
                        swipeLayout.setOrientation(VERTICAL);
                        swipeLayout.addView(screenState.pagedGrid, gridLayoutParams);
                        updateRepeatorGridVisibility2(screenState.pagedGrid, itemSpec.repeatorVisible);

                        if (isHardcoded) {
                            childViews2.add(swipeLayout);
                            hasAbsoluteItems = true;
                        }
                        else if (!hasViewPager) {
                            if (orientation == 7) {
                                if (screenState.listGrid != null) {
                                    int gridListNumber = 0;
                                    String gridId = screenState.pagedGrid.getGridId();
                                    if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                        gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                                    } else if (currentGridEntry != null) {
                                        FloatingGridPager.GridEntryList currentGrid = currentGridEntry.entries;
                                        if (currentGrid != null)
                                            gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                                    }
                                    gridIdList[gridListNumber] = gridId;
                                    floatingViews.put(screenState.pagedGrid.getGridId(), screenState.pagedGrid);
                                }
                                addHorizontalFloatingGrid(itemSpec, swipeLayout);
                            } else {
                                contentLayout.addView(swipeLayout, gridLayoutParams);
                            }
                        }
                        else
                            addGridToViewPager2(swipeLayout, itemSpec.isDisableAsFolder, itemSpec.getTitle(-1), itemSpec.pageWeight,
                                    itemSpec.getGridId(), screenState.gridProperties,
                                    itemSpec.showIndicator, itemSpec.indicatorColor, itemSpec.indicatorSize,
                                    itemSpec.isScrollable, hasViewPager);
                    }
                    else if (screenState.hasConfirmGrid) {
                        if (isHardcoded) {
                            childViews2.add(screenState.confirmGrid);
                            hasAbsoluteItems = true;
                        }
                        else if (hasViewPager)
                            addGridToViewPager2(screenState.confirmGrid, itemSpec.isDisableAsFolder,
                                    itemSpec.getTitle(-1), itemSpec.pageWeight, itemSpec.getGridId(),
                                    screenState.gridProperties, itemSpec.showIndicator, itemSpec.indicatorColor,
                                    itemSpec.indicatorSize, itemSpec.isScrollable, hasViewPager);
                        else {
                            if (orientation == 7)
                                addHorizontalFloatingGrid(itemSpec, screenState.confirmGrid);
                            else
                                contentLayout.addView(screenState.confirmGrid);
                        }

                        updateRepeatorGridVisibility2(screenState.confirmGrid, itemSpec.repeatorVisible);
                    }
                    else {

                        if (isHardcoded) {
                            childViews2.add(screenState.mainGrid);
                            hasAbsoluteItems = true;
                        }

                        else if (hasViewPager)
                            addGridToViewPager2(screenState.mainGrid, itemSpec.isDisableAsFolder,
                                    itemSpec.getTitle(-1), itemSpec.pageWeight, itemSpec.getGridId(),
                                    screenState.gridProperties, itemSpec.showIndicator, itemSpec.indicatorColor,
                                    itemSpec.indicatorSize, itemSpec.isScrollable, hasViewPager);

                        else {

                            ViewGroup con = null;
                            int index = -1;

                            if (screenState.mainGrid.getParent() != null) {
                                con = (ViewGroup) screenState.mainGrid.getParent();
                            }

                            // A horizontal main grid that already has a parent is only
                            // invalidated, not moved or re-added.
                            if (orientation == 7) {
                                if (con == null) {
                                    addHorizontalFloatingGrid(itemSpec,
                                            screenState.mainGrid);
                                } else {
                                    con.invalidate();
                                }
                            }
                            else {
                                // addView throws if the grid still has a parent, so mainGrid is
                                // detached first. Its old index is kept so re-adding puts it back
                                // in the same position. An index of -1 appends it at the end.
                                if (con != null) {
                                    index = con.indexOfChild(screenState.mainGrid);
                                    con.removeView(screenState.mainGrid);
                                }
                                else if (screenState.savedGridIndex != -1) {
                                    index = screenState.savedGridIndex;
                                    screenState.savedGridIndex = -1;
                                }

                                if (index != -1)
                                    contentLayout.addView(screenState.mainGrid, index,
                                                    gridLayoutParams);
                                else
                                    contentLayout.addView(screenState.mainGrid, gridLayoutParams);
                            }
                        }

                        updateRepeatorGridVisibility2(screenState.mainGrid, itemSpec.repeatorVisible);
                    }
                }

                else {

                    // The inner grid uses its own WRAP_CONTENT params, while gridLayoutParams,
                    // with its margins, is kept for attaching the outer layout.
                    LinearLayout gridLayout = new LinearLayout(appContext);

                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    gridLayout.setOrientation(VERTICAL);

                    if (screenState.hasListGrid && screenState.listGrid != null) {

                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        gridLayout.setLayoutParams(layoutParams);

                        gridLayout.setPadding(screenState.listGrid.gridPaddingLeft, screenState.listGrid.gridPaddingTop,
                                screenState.listGrid.gridPaddingRight, screenState.listGrid.gridPaddingBottom);
                        // If the grid already sits in a wrapper, the wrapper is moved instead of
                        // the bare grid, so the grid keeps its own container. That wrapper must
                        // itself have no parent, or addView throws.
                        gridLayout.addView((screenState.listGrid.getParent() != null)
                                        ? (ViewGroup) screenState.listGrid.getParent()
                                        : screenState.listGrid,
                                layoutParams);

                        updateRepeatorGridVisibility2(screenState.listGrid, itemSpec.repeatorVisible);


                        if (orientation == 7) {

                            if (screenState.listGrid != null) {
                                int gridListNumber = 0;
                                String gridId = screenState.listGrid.getGridId();
                                if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                    gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                                } else if (currentGridEntry != null) {
                                    FloatingGridPager.GridEntryList currentGrid = currentGridEntry.entries;
                                    if (currentGrid != null)
                                        gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                                }
                                gridIdList[gridListNumber] = gridId;
                                floatingViews.put(screenState.listGrid.getGridId(), screenState.listGrid);
                            }

                        }
                    }
                    else if (!screenState.usePagedGrid && screenState.hasAlternateGrid
                            && screenState.scrollGrid != null) {

                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        gridLayout.addView(
                                (screenState.scrollGrid.getParent() != null)
                                        ? (ViewGroup) screenState.scrollGrid.getParent()
                                        : screenState.scrollGrid);

                        updateRepeatorGridVisibility2(screenState.scrollGrid, itemSpec.repeatorVisible);

                        if (orientation == 7 && screenState.scrollGrid != null) {
                            int gridListNumber = 0;
                            String gridId = screenState.scrollGrid.getGridId();
                            if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                            } else if (currentGridEntry != null) {
                                FloatingGridPager.GridEntryList currentGrid = currentGridEntry.entries;
                                if (currentGrid != null)
                                    gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                            }
                            gridIdList[gridListNumber] = gridId;
                            floatingViews.put(screenState.scrollGrid.getGridId(), screenState.scrollGrid);
                        }
                    }
                    // same condition as the branch above, so never reached
                    else if (!screenState.usePagedGrid && screenState.hasAlternateGrid
                            && screenState.scrollGrid != null) {

                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        gridLayout.addView(
                                (screenState.scrollGrid.getParent() != null)
                                        ? (ViewGroup) screenState.scrollGrid.getParent()
                                        : screenState.scrollGrid);

                        updateRepeatorGridVisibility2(screenState.pagedGrid, itemSpec.repeatorVisible);

                        if (orientation == 7 && screenState.scrollGrid != null) {
                            int gridListNumber = 0;
                            String gridId = screenState.scrollGrid.getGridId();
                            if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                            } else if (currentGridEntry != null) {
                                FloatingGridPager.GridEntryList currentGrid = currentGridEntry.entries;
                                if (currentGrid != null)
                                    gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                            }
                            gridIdList[gridListNumber] = gridId;
                            floatingViews.put(screenState.scrollGrid.getGridId(), screenState.scrollGrid);
                        }
                    }
                    else if (screenState.usePagedGrid && screenState.hasAlternateGrid
                            && screenState.pagedGrid != null) {

                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        gridLayout.addView(
                                (screenState.pagedGrid.getParent() != null)
                                        ? (ViewGroup) screenState.pagedGrid.getParent()
                                        : screenState.pagedGrid);

                        updateRepeatorGridVisibility2(screenState.pagedGrid, itemSpec.repeatorVisible);
                        // gridLayoutParams already had its margins set above, so clearing
                        // marginBottom here only affects later calls that read the field.
                        marginBottom = 0;

                        if (orientation == 7 && screenState.pagedGrid != null) {
                            int gridListNumber = 0;
                            String gridId = screenState.pagedGrid.getGridId();
                            if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                            } else if (currentGridEntry != null) {
                                FloatingGridPager.GridEntryList currentGrid = currentGridEntry.entries;
                                if (currentGrid != null)
                                    gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                            }
                            gridIdList[gridListNumber] = gridId;
                            floatingViews.put(screenState.pagedGrid.getGridId(), screenState.pagedGrid);
                        }
                    }
                    else if (screenState.hasConfirmGrid && screenState.confirmGrid != null) {
                        gridLayout.setPadding(screenState.confirmGrid.gridPaddingLeft, screenState.confirmGrid.gridPaddingTop,
                                screenState.confirmGrid.gridPaddingRight, screenState.confirmGrid.gridPaddingBottom);
                        gridLayout.addView(screenState.confirmGrid);
                        updateRepeatorGridVisibility2(screenState.confirmGrid, itemSpec.repeatorVisible);
                    }
                    else if (screenState.mainGrid != null) {
                        gridLayout.setPadding(screenState.mainGrid.gridPaddingLeft, screenState.mainGrid.gridPaddingTop,
                                screenState.mainGrid.gridPaddingRight, screenState.mainGrid.gridPaddingBottom);
                        // When mainGrid is already attached, the method returns before the resets
                        // at the end of the try. repeatCount, repeatValue, hasListGrid and
                        // hasAlternateGrid then keep their current values for the next call.
                        if (screenState.mainGrid.getParent() != null) {
                            return;
                        }
                        gridLayout.addView(screenState.mainGrid);
                        updateRepeatorGridVisibility2(screenState.mainGrid, itemSpec.repeatorVisible);
                    }

                    if (!hasViewPager) {
                        if (isHardcoded) {
                            childViews2.add(gridLayout);
                            hasAbsoluteItems = true;
                        }
                        else if (screenState.hasListGrid) {
                            // List grids fill the parent's height and are attached without the
                            // entrance animation that other grids get below.
                            gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                            if (orientation == 7) {
                                addHorizontalFloatingGrid(itemSpec, gridLayout);
                            } else {
                                contentLayout.addView(gridLayout, gridLayoutParams);
                            }
                        }
                        else if (orientation == 7) {
                            // Non-list grids are animated with the grid padding of their style
                            // before being attached, whether horizontal or not.
                            AnimationHelper.animate(gridLayout, screenWidth, screenHeight,
                                    StyleParser.getGridPadding(String.valueOf(styleId)));
                            addHorizontalFloatingGrid(itemSpec, gridLayout);
                        } else {
                            AnimationHelper.animate(gridLayout, screenWidth, screenHeight,
                                    StyleParser.getGridPadding(String.valueOf(styleId)));
                            contentLayout.addView(gridLayout);
                        }
                    }
                    else {
                        // With a view pager present, the wrapper becomes a pager page instead of a
                        // child of contentLayout. The hardcoded and horizontal checks above are
                        // skipped.
                        addGridToViewPager2(gridLayout, itemSpec.isDisableAsFolder, itemSpec.getTitle(-1),
                                itemSpec.pageWeight, itemSpec.getGridId(), screenState.gridProperties,
                                itemSpec.showIndicator, itemSpec.indicatorColor, itemSpec.indicatorSize,
                                itemSpec.isScrollable, hasViewPager);
                    }
                }

            }
            else if (AlnemexUtils.mergeValue == 1)
            {

                if (screenState.hasListGrid) {
                    if (screenState.listGrid.getParent() != null)
                        currentFragment.addGrid((ViewGroup) screenState.listGrid.getParent());
                    else
                        currentFragment.addGrid(screenState.listGrid);

                    updateRepeatorGridVisibility2(screenState.listGrid, itemSpec.repeatorVisible);
                }
                else if (screenState.usePagedGrid && screenState.hasAlternateGrid) {

                    if (screenState.pagedGrid.getParent() != null)
                        currentFragment.addGrid((ViewGroup) screenState.pagedGrid.getParent());
                    else
                        currentFragment.addGrid(screenState.pagedGrid);

                    updateRepeatorGridVisibility2(screenState.pagedGrid,
                                        itemSpec.repeatorVisible);
                }
                else {
                    currentFragment.addGrid(screenState.mainGrid);
                    updateRepeatorGridVisibility2(screenState.mainGrid, itemSpec.repeatorVisible);
                }


                marginLeft = leftMargin;
                marginTop = topMargin;

                // Unlike the standalone path, a paged alternate grid gets no bottom margin here
                // unless USE_GRID_MARGIN_BOTTOM is set.
                if (AlnemexUtils.USE_GRID_MARGIN_BOTTOM) {
                    marginBottom = topMargin;
                }

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(marginLeft, marginTop / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER,
                                marginLeft, marginBottom / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);

                // A hardcoded holder is collected in childViews2 rather than attached, as with
                // single grids.
                if (isHardcoded) {
                    childViews2.add(currentFragment);
                    hasAbsoluteItems = true;
                }
                else {
                    // Holders with list or alternate grids fill the parent's height. Others are
                    // animated first and keep WRAP_CONTENT.
                    if (screenState.hasListGrid || screenState.hasAlternateGrid) {
                        layoutParams.height = LayoutParams.MATCH_PARENT;
                        if (orientation == 7)
                        {
                            addHorizontalFloatingGrid(itemSpec, currentFragment);
                        }
                        else
                            contentLayout.addView(currentFragment, layoutParams);
                    }
                    else
                    {
                        if (orientation == 7)
                        {
                            // defaultGridPadding was fixed when the holder was created, so the
                            // animation uses the first grid's style.
                            AnimationHelper.animate(currentFragment,screenWidth,screenHeight, defaultGridPadding);
                            addHorizontalFloatingGrid(itemSpec, currentFragment);
                        }
                        else {
                            AnimationHelper.animate(currentFragment,screenWidth,screenHeight, defaultGridPadding);
                            contentLayout.addView(currentFragment, layoutParams);
                        }
                    }
                }

                // Setting mergeValue to -1 stops the closing branch from matching again until
                // mergeValue is set anew. Clearing currentFragment makes the next merged grid
                // start a new holder.
                AlnemexUtils.mergeValue = -1;
                currentFragment = null;

            }

            else {

                // The holder is created by the first grid of a merge group. Its style id and
                // defaultGridPadding come from that grid's spec only. Later grids in the group use
                // their own styleId just for the divider.
                if (currentFragment == null) {
                    currentFragment = new GridLayerHolder(appContext, isInvert, columnValue);
                    currentFragment.setStyleID(String.valueOf(styleId));
                    defaultGridPadding
                            = StyleParser.getGridPadding(String.valueOf(styleId));
                }

                if (screenState.hasListGrid) {
                    // A zero alpha makes the grid's background fully transparent inside the
                    // holder. Every merged grid gets the same 2-pixel padding.
                    screenState.listGrid.setBackgroundColor(0x00000000);//trans
                    screenState.listGrid.setPadding(2, 2, 2, 2);

                    if (screenState.listGrid.getParent() != null)
                        currentFragment.addGrid((ViewGroup) screenState.listGrid.getParent());
                    else
                        currentFragment.addGrid(screenState.listGrid);

                    updateRepeatorGridVisibility2(screenState.listGrid, itemSpec.repeatorVisible);
                }
                else if (!screenState.usePagedGrid && screenState.hasAlternateGrid) {
                    screenState.scrollGrid.setBackgroundColor(0x00000000);//trans
                    screenState.scrollGrid.setPadding(2, 2, 2, 2);

                    if (screenState.scrollGrid.getParent() != null)
                        currentFragment.addGrid((ViewGroup) screenState.scrollGrid.getParent());
                    else
                        currentFragment.addGrid(screenState.scrollGrid);

                    updateRepeatorGridVisibility2(screenState.listGrid, itemSpec.repeatorVisible);

                }
                else if (screenState.usePagedGrid && screenState.hasAlternateGrid) {

                    screenState.pagedGrid.setBackgroundColor(0x00000000);//trans
                    screenState.pagedGrid.setPadding(2, 2, 2, 2);

                    if (screenState.pagedGrid.getParent() != null)
                        currentFragment.addGrid((ViewGroup) screenState.pagedGrid.getParent());
                    else
                        currentFragment.addGrid(screenState.pagedGrid);

                    updateRepeatorGridVisibility2(screenState.listGrid,
                                        itemSpec.repeatorVisible);
                }
                else {
                    screenState.mainGrid.setBackgroundColor(0x00000000);
                    screenState.mainGrid.setPadding(2, 2, 2, 2);

                    currentFragment.addGrid(screenState.mainGrid);

                    updateRepeatorGridVisibility2(screenState.mainGrid, itemSpec.repeatorVisible);
                }

                // Each grid added to the holder is followed by a 1-pixel divider. topMargin is
                // reused here as the divider's left and right inset from the style's line margin,
                // not as a vertical margin.
                TableRow selectedRowBorder = createLine(String.valueOf(styleId));
                topMargin = StyleParser.getLineMargin(String.valueOf(styleId));
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                params.height = 1;
                params.setMargins(topMargin, 0, topMargin, 0);
                selectedRowBorder.setMinimumHeight(1);
                currentFragment.addDivider(selectedRowBorder, params);

                // mergeValue counts down once per grid added to the holder. For example, with
                // mergeValue at 3 two calls fill the holder (3 to 2, 2 to 1), and the third call
                // takes the mergeValue == 1 branch, which adds its grid and attaches the holder.
                AlnemexUtils.mergeValue--;
            }

            // Resetting after a placement makes the next batch count from zero. Clearing
            // hasListGrid and hasAlternateGrid stops the next call from bypassing the repeat gate
            // or refreshing a list or alternate grid again.
            repeatCount = 0;
            AlnemexUtils.repeatValue = 0;
            screenState.hasListGrid = false;
            screenState.hasAlternateGrid = false;

        }
        catch (Exception e) {
            // Any exception ends the call here, including one from a divide by zero or a bad array
            // slot. The resets at the end of the try are skipped, so counters and flags stay as
            // they were.
            new StringBuilder("Exception in addFloatingGridView() : ").append(e);
        }

    }

}
