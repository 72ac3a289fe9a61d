package app.screen2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import app.secure.AnimationHelper;
import app.secure.ExtraProperties;
import app.secure.RmsStore;
import com.alnemex.util.AlnemexUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public final class ScreenLayout
extends LinearLayout
implements View.OnTouchListener {
    public static int overlayHeight;
    public static int overlayWidth;
    public static int screenHeight;
    public static int contentWidth;
    public static int screenWidth;
    public static Context actionsByScreen;
    public static boolean screenReady;
    public static AppSettings appSettings;
    public static int currentScreenIndex;
    public static String currentScreenId = "";
    public static HashMap<String, HashMap<String, ValueHolder>> valuesByScreen = new HashMap<>();
    public static HashMap<String, Vector<Object>> gridEventsByScreen = new HashMap<>();
    public static String[] gridIdList = null;
    public static boolean gridListReady = false;
    public static int activeGridIndex = -1;
    public static boolean isFixedBottom = false;
    public static boolean hasFlipper = false;
    public static HashMap<String, GridEntry> gridEntriesById = new HashMap<>();
    public static boolean hasViewPager = false;
    public static boolean hasBottomGrid = false;
    public static boolean hasSideGrid = false;
    public static boolean isFullscreen = false;
    public static boolean hasFixedHeight = false;
    public static boolean isClickable = true;
    public static boolean screenChanged = false;
    public static HashMap<String, Object> screenObjects = new HashMap<>();
    public boolean hasAbsoluteItems;
    public BackgroundLayout backgroundView;
    public int screenId;
    public boolean isLaidOut;
    public int areaLeft;
    public int areaTop;
    public int areaWidth;
    public ExtraProperties extraProperties;
    public ScreenTheme currentTheme;
    public CellBuilder activeGridView;
    public GridEntry currentGridEntry;
    public GridLayerHolder currentFragment;
    public LinearLayout rootLayout = null;
    public View contentView = null;
    public View[] childViews = null;
    public ArrayList<AbsoluteLayout> absoluteLayouts = new ArrayList<>();
    public ArrayList<View> childViews2 = new ArrayList<>();
    public int marginLeft = 0;
    public int marginTop = 0;
    public RelativeLayout containerLayout = null;
    public int pageIndex = 0;
    public boolean isFirstLayout = true;
    public int defaultGridPadding = 0;
    public String[] columnNames = null;
    public int lastPageIndex = -1;
    public VerticalScroller scrollContainer;
    public LinearLayout topLayout;
    public LinearLayout contentLayout;
    public LinearLayout rightColumn;
    public LinearLayout bottomColumn;
    public HashSet<String> dismissedIds;
    public Vector<String> gridOrder;
    public GestureDetector gestureDetector;

    public final void restoreAfterRemove(View element) {
        try {
            appSettings.resetFrameLayout();
            this.rootLayout.removeView(element);
            appSettings.currentFrameLayout = null;
            appSettings.currentFrameView = null;
            this.rightColumn.setVisibility(0);
            this.bottomColumn.setVisibility(0);
            // Re-adds the regions in their original order: bottomColumn above, then the content
            // area, then rightColumn below. This undoes setFullScreenView.
            if (AppSettings.fixedHeaderMode || AppSettings.fixedFooterMode) {
                this.rootLayout.addView(this.bottomColumn);
                if (ScreenLayout.isFixedBottom || hasFlipper || hasBottomGrid || hasSideGrid || !isClickable || isFullscreen || hasFixedHeight) {
                    this.contentLayout.setVisibility(0);
                    this.rootLayout.addView(this.contentLayout);
                } else {
                    this.scrollContainer.setVisibility(0);
                    this.rootLayout.addView(this.scrollContainer);
                }
            } else {
                // Without fixed header or footer, bottomColumn is refilled from the views saved by
                // replaceTopContent.
                int childIndex;
                this.bottomColumn.removeAllViews();
                if (this.contentView != null) {
                    this.bottomColumn.addView(this.contentView);
                }
                if (this.childViews != null) {
                    childIndex = 0;
                    while (childIndex < this.childViews.length) {
                        if (this.childViews[childIndex] != null) {
                            this.bottomColumn.addView(this.childViews[childIndex]);
                        }
                        ++childIndex;
                    }
                }
            }
            this.rootLayout.addView(this.rightColumn);
        }
        catch (Exception ex) {
            new StringBuilder().append("Exception in removeFrameLayout() : ").append(ex);
        }
    }

    // Keeps the current top content so it can be put back later, then shows the given grid.
    public final void replaceTopContent(ElementSpec gridSpecBuilder) {
        int i;
        if (this.contentView != null) {
            // The previously saved view is released before a new one is captured.
            this.contentView.destroyDrawingCache();
            this.contentView = null;
            this.childViews = null;
        }
        if (this.bottomColumn.getChildCount() > 0) {
            this.contentView = this.bottomColumn.getChildAt(0);
            int totalContentCounter = this.bottomColumn.getChildCount();
            // With a single child, childViews is not filled here and only contentView is kept.
            if (totalContentCounter > 1) {
                // Slot 0 is left null because that first child is held in contentView.
                // restoreAfterRemove skips null slots, so the first child is not added twice. For
                // example, 3 children give contentView = child 0 and childViews = [null, child 1,
                // child 2].
                this.childViews = new View[totalContentCounter];
                for (i = 1; i < totalContentCounter; ++i) {
                    this.childViews[i] = this.bottomColumn.getChildAt(i);
                }
            }
            this.bottomColumn.removeView(this.contentView);
            this.bottomColumn.removeAllViews();
        }
        this.bottomColumn.addView(gridSpecBuilder, -1);
    }

    public final void addHorizontalFloatingGrid(ElementSpec gridSpecBuilder, View gridComponent) {
        try {
            boolean bl = gridSpecBuilder.hasStyleGrid;
            String styleString = gridSpecBuilder.style;
            String id = gridSpecBuilder.getGridId();
            float height = gridSpecBuilder.gridHeight;
            String lookupId = id;
            // A grid with hasStyleGrid whose style resolves to an id is registered under the
            // resolved id rather than its own.
            if (gridEntriesById != null && id != null && bl && StyleParser.resolveGridId(styleString) != null) {
                lookupId = StyleParser.resolveGridId(styleString);
            }
            // The pager is created only for the first grid of an id not yet in gridEntriesById.
            // gridIdList is sized from the count at that moment.
            if (gridEntriesById != null && lookupId != null && !gridEntriesById.containsKey(lookupId)) {
                this.createViewPager2(bl, styleString, id, height, gridSpecBuilder.getJSEventsMap(), AlnemexUtils.HorizFloatTypeCount, true, gridSpecBuilder.isScrollable, gridSpecBuilder.columnCount, gridSpecBuilder.widthRatio, false);
                if (ScreenLayout.gridIdList == null) {
                    ScreenLayout.gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                }
            }
            if (this.currentGridEntry != null && this.currentGridEntry.gridPager != null) {
                // Pages are wrapped in a ScrollView unless skipScrollWrapper is set.
                if (appSettings.skipScrollWrapper) {
                    ((GridPagerAdapter)this.currentGridEntry.gridPager).addPage(gridComponent, AlnemexUtils.HorizFloatTypeCount);
                } else {
                    ScrollView scrolableArea = new ScrollView(actionsByScreen);
                    scrolableArea.addView(gridComponent);
                    ((GridPagerAdapter)this.currentGridEntry.gridPager).addPage(scrolableArea, AlnemexUtils.HorizFloatTypeCount);
                }
            }
            // HorizFloatTypeCount counts down the grids still to come for this pager. For example,
            // starting at 3, the calls take it 3→2, 2→1, and the call that sees 1 attaches the
            // pager and sets it to 0.
            if (AlnemexUtils.HorizFloatTypeCount == 1) {
                // This is the last grid, so the pager view is attached to topLayout and the float
                // flags are cleared for the next group.
                LinearLayout viewGroup = this.topLayout;
                View gridView = this.findGridView2(id);
                AnimationHelper.animate(gridView, screenWidth, screenHeight, this.defaultGridPadding);
                viewGroup.addView(gridView, new LinearLayout.LayoutParams(-1, -2));
                appSettings.horizontalFloatStarted = false;
                appSettings.horizontalFloatShown = false;
                appSettings.horizontalFloatAnimated = false;
                AlnemexUtils.HorizFloatTypeCount = 0;
                this.activeGridView = null;
                updateCurrentRepeaterList(this.pageIndex);
            } else if (AlnemexUtils.HorizFloatTypeCount > 0) {
                --AlnemexUtils.HorizFloatTypeCount;
            }
        }
        catch (Exception ex) {
            new StringBuilder().append("Exception in addGridsToHorizontalFloating() : ").append(ex);
        }
    }

    /**
     * rightColumn is added after the content, so it forms the fixed bottom region.
     */
    public final int getFixedBottomHeight() {
        return this.rightColumn.getHeight();
    }

    /**
     * bottomColumn is the region placed above the content, so its height is the fixed top height.
     */
    public final int getFixedTopHeight() {
        return this.bottomColumn.getHeight();
    }

    public final ViewGroup getScreen() {
        // A new container is built on every call.
        this.containerLayout = new RelativeLayout(actionsByScreen);
        this.containerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        if (appSettings.hasFloatingOverlay && appSettings.overlayLayout != null) {
            appSettings.overlayLayout.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    boolean ret = false;
                    // The touch is consumed only if a menu was dismissed or an expanded floating
                    // menu was collapsed. Otherwise false lets it pass to the views underneath.
                    if (ScreenLayout.appSettings.actionMenuController != null && ScreenLayout.appSettings.actionMenuController.isOpen) {
                        ret = ScreenLayout.appSettings.actionMenuController.dismiss();
                    }
                    if (ScreenLayout.appSettings.inlineActionBars != null && ScreenLayout.appSettings.inlineActionBars.size() > 0) {
                        for (int fabCounter = 0; fabCounter < ScreenLayout.appSettings.inlineActionBars.size(); ++fabCounter) {
                            InlineActionBar inlineActionBar = ScreenLayout.appSettings.inlineActionBars.get(fabCounter);
                            if (inlineActionBar.getFloatingActionMenu() == null || !inlineActionBar.getFloatingActionMenu().isExpanded) continue;
                            ret = true;
                            inlineActionBar.getFloatingActionMenu().collapse(true);
                        }
                    }
                    return ret;
                }
            });
            if (this.hasAbsoluteItems && this.childViews2.size() > 0) {
                // Screen type 5 with hideOverlayLayer gets no overlay layer.
                if (appSettings.screenType == 5 && appSettings.hideOverlayLayer) {
                    this.addLayerToScreenAlsoWith2(null);
                } else {
                    this.addLayerToScreenAlsoWith2(appSettings.overlayLayout);
                }
            } else {
                // Without absolute items, the overlay is added after the root layout, so it is
                // drawn on top of it.
                RelativeLayout fakeABSLaout = new RelativeLayout(actionsByScreen);
                fakeABSLaout.setLayoutParams(new LinearLayout.LayoutParams(overlayWidth, overlayHeight));
                fakeABSLaout.addView(this.rootLayout, new LinearLayout.LayoutParams(-1, -1));
                fakeABSLaout.addView(appSettings.overlayLayout);
                this.containerLayout.addView(fakeABSLaout);
            }
        } else if (!this.hasAbsoluteItems || this.childViews2.size() <= 0) {
            // Screen type 2 with no content width wraps its height instead of filling the parent.
            if (appSettings.screenType == 2 && contentWidth == 0) {
                this.containerLayout.addView(this.rootLayout, new LinearLayout.LayoutParams(-1, -2));
            } else {
                this.containerLayout.addView(this.rootLayout, new LinearLayout.LayoutParams(-1, -1));
            }
        } else {
            this.addLayerToScreenAlsoWith2(null);
        }
        // When a background view exists, it wraps the container and is what callers receive.
        if (this.backgroundView != null) {
            this.backgroundView.addView(this.containerLayout, this.backgroundView.contentParams);
            return this.backgroundView;
        }
        return this.containerLayout;
    }

    public final String getScroolPos() {
        // Returns "-1" while no page index has been recorded.
        return "" + this.lastPageIndex;
    }

    public final int getStatusBarHeight() {
        int result = 0;
        int screenSize = actionsByScreen.getResources().getConfiguration().screenLayout;
        // The low 4 bits of screenLayout are the screen size class, and 4 is the extra-large size.
        boolean isXLargeScreen = (screenSize & 0xF) == 4;
        if (!isXLargeScreen) {
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            // An id of 0 means the platform dimension was not found, so the result stays 0.
            if (resourceId > 0) {
                result = this.getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            Rect rect = new Rect();
            ((Activity)actionsByScreen).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (RmsStore.immersiveMode) {
                int usableHeight;
                int realHeight;
                if (Build.VERSION.SDK_INT >= 30) {
                    WindowMetrics metrics = ((Activity)actionsByScreen).getWindowManager().getCurrentWindowMetrics();
                    WindowInsets windowInsets = metrics.getWindowInsets();
                    Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());

                    int insetsWidth = insets.right + insets.left;
                    int insetsHeight = insets.top + insets.bottom;

                    Rect bounds = metrics.getBounds();
                    realHeight = bounds.height();
                    usableHeight = bounds.height() - insetsHeight;
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) actionsByScreen).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    usableHeight = metrics.heightPixels;
                    ((Activity) actionsByScreen).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                    realHeight = metrics.heightPixels;
                }
                // Returns the height taken by system bars. For example, real 2560 and usable 2464
                // give 96. When nothing is hidden it falls through and returns 0.
                if (realHeight > usableHeight) {
                    return (realHeight - usableHeight);
                }
            } else {
                // Outside immersive mode, the top of the visible frame is the space left for the
                // status bar.
                result = rect.top;
            }
        }
        return result;
    }

    /**
     * CacheComponent views are collected without looking inside them. Other view groups are handed
     * to collectGridChildren. A root with no children gives an empty list.
     */
    public final List<CacheComponent> findGridChildren(ViewGroup root) {
        ArrayList<CacheComponent> gridItems = new ArrayList<CacheComponent>();
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; ++i) {
            View child = root.getChildAt(i);
            if (child instanceof CacheComponent) {
                gridItems.add((CacheComponent) child);
                continue;
            }
            if (!(child instanceof ViewGroup)) continue;
            gridItems.addAll(this.collectGridChildren((ViewGroup) child));
        }
        return gridItems;
    }

    public final void setFullScreenView(View view) {
        // The content area removed here depends on the same flags used when it was added, plus
        // hasViewPager.
        if (AppSettings.fixedHeaderMode || AppSettings.fixedFooterMode) {
            this.rootLayout.removeView(this.bottomColumn);
            if (ScreenLayout.isFixedBottom || hasFlipper || hasBottomGrid || hasSideGrid || !isClickable || isFullscreen || hasFixedHeight || hasViewPager) {
                this.rootLayout.removeView(this.contentLayout);
            } else {
                this.rootLayout.removeView(this.scrollContainer);
            }
        }
        this.rootLayout.removeView(this.rightColumn);
        LinearLayout.LayoutParams fullscreenParams = new LinearLayout.LayoutParams(-1, -1);
        // The full-screen view is recorded so restoreAfterRemove can take it out again.
        appSettings.fullScreenView = view;
        this.rootLayout.addView(view, fullscreenParams);
    }

    public final void addBottomGrid(ElementSpec gridSpecBuilder) {
        int margineLeft = gridSpecBuilder.marginLeft;
        int margineTop = gridSpecBuilder.marginTop;
        int margineBottom = 0;
        if (AlnemexUtils.USE_GRID_MARGIN_BOTTOM) {
            margineBottom = margineTop;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        // USE_GRID_MARGIN_BOTTOM copies the undivided top margin into the bottom before either is
        // divided, so both end up equal. For example, marginTop 20 with a divider of 2 gives 10 on
        // top and 10 below, or 0 below when the flag is off. Integer division truncates, and a
        // zero divider throws.
        params.setMargins(margineLeft, margineTop /= AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER, margineLeft, margineBottom /= AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);
        LinearLayout layout = this.rightColumn;
        View gridView = gridSpecBuilder;
        AnimationHelper.animate(gridView, screenWidth, screenHeight, StyleParser.getGridPadding(gridSpecBuilder.style));
        layout.addView(gridView, params);
    }

    // Puts the given view first and re-adds the existing children after it.
    public final void rebuildChildOrder(View childToPromote) {
        ViewGroup.LayoutParams params = childToPromote.getLayoutParams();
        if (params == null) {
            params = new LinearLayout.LayoutParams(-2, -2);
        }
        ArrayList<View> children = new ArrayList<View>();
        children.add(childToPromote);
        for (int i = 0; i < this.getChildCount(); ++i) {
            children.add(this.getChildAt(i));
        }
        this.removeAllViews();
        for (View child : children) {
            // addViewInLayout does not request a new layout. Each child is measured to exactly
            // this view's current size, which is 0 before the first layout.
            this.addViewInLayout(child, -1, params, true);
            child.measure(View.MeasureSpec.makeMeasureSpec(this.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.getHeight(), View.MeasureSpec.EXACTLY));
        }
    }
}
