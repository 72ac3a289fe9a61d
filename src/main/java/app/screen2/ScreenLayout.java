/*
 * Builds and drives one screen's view tree. The root is a pull-to-refresh layout (rootLayout) that
 * stacks a top section (bottomColumn), the main content (contentLayout, optionally inside the
 * GridScrollView) and a bottom section (rightColumn); addGridsToScrLayout2 assembles it and
 * getScreen wraps it. Grids arrive one spec per call through the add* methods, which count calls
 * in static counters (repeatCount plus the utility class's repeatValue and mergeValue) and place a
 * row, merged group, stack grid or horizontal pager only when its last piece arrives, so calls for
 * one group must not interleave with calls for another. getScreenElementValues gathers name/value
 * pairs from the registered components and the stores, validates them and hands them to the screen
 * state through resetDataOnValidation. Touches, scrolls and flings map to actions looked up by the
 * current screen key in a shared static map, and reInit2 and clearScreen2 tear the screen down
 * before the next one is built.
 */
package app.screen2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.ViewAnimator;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.secure.ExtraProperties;
import app.secure.RmsStore;
import app.secure.TransitionState;
import com.alnemex.ui.FormData;
import com.alnemex.ui.AlnemexBaseActivity;
import com.alnemex.ui.PagerRepeaterListView;
import com.alnemex.ui.RepeaterGridView;
import com.alnemex.ui.RepeaterListView;
import com.alnemex.util.AlnemexUtils;
import com.cbc.mobilebanking.UIController;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import android.view.ViewGroup;
import app.secure.AnimationHelper;
import com.alnemex.ui.ListGridView;
import com.alnemex.ui.ScrollGridView;
import com.alnemex.ui.PagedGridView;
import android.view.Gravity;
import com.alnemex.ui.FormData.FormFieldData;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowInsets;
import android.view.WindowMetrics;
import android.widget.ScrollView;
import android.view.ViewTreeObserver;
import app.secure.DrawableLoader;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import app.action.ActionDispatcher;
import app.action.ResultListener;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import app.ar.ArOverlay;
import app.secure.TimeoutTask;
import java.util.Hashtable;

/**
 * Also serves as the root's OnTouchListener on screens that have no screen-level actions; onTouch
 * at the end of the class only hides the keyboard and lets the touch pass on.
 */
public final class ScreenLayout extends LinearLayout implements
        View.OnTouchListener {

    /**
     * Set to -1 by the constructor, the platform value of MATCH_PARENT; wrapContent below becomes
     * -2, the value of WRAP_CONTENT.
     */
    public static int matchParent;
    /**
     * The screen size statics are shared by every instance and overwritten by each constructor
     * call, together with the gridWidth, gridHeight, layoutWidth, layoutHeight and overlay size
     * copies.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int headerHeight;
    public static boolean headerVisible;
    public static int footerHeight;
    public static boolean footerVisible;
    public static int tabBarHeight;
    public static int statusBarHeight;
    public static int[][] gridDimensions;
    public static int selectedTabIndex;
    public static boolean tabSelected;
    public static int tabCount;
    public static String screenTitle;
    public static String screenSubtitle;
    public static String backgroundImage;
    public static String screenBackgroundColor;
    public static int leftMargin;
    public static int topMargin;
    public static int rightMargin;
    public static boolean marginsSet;
    public static String defaultTextSize = "10";
    public static String fontName;
    public static boolean useDefaultFont = true;
    public static String lastScreenId;
    public static String nextScreenId;
    public static byte screenMode;
    public static byte loadMode;
    public static String[] memoryKeysToDelete;
    public static String[] rmsKeysToDelete;
    public static String popupTitle;
    public static String popupMessage;
    public static String popupStyle;
    public static String currentGridId;
    public static boolean isPopupShown;
    public static boolean isDialogShown;
    public static Context appContext;
    public static boolean isFirstLoad;
    public static boolean isRefreshing;
    public static boolean isPaused;
    public static boolean isBackPressed;
    public static String lastActionKey;
    /**
     * The constructor stores the same helper object here and in screenState and appSettings, so
     * the three names are interchangeable throughout the class.
     */
    public static TouchHelper touchHelper;
    public static boolean isMenuOpen;
    public static String searchText = "";
    public static int searchIndex;
    public static String focusedFieldId = "";
    public static String focusedGridId = "";
    public static boolean hasFocus;
    public static boolean focusChanged;
    public static String selectedItemKey = "";
    public static int selectedItemIndex = -1;
    public static int scrollOffset;
    public static int wrapContent;
    /**
     * Maps each screen key to a map from action code to its holder. actionsByScreen is the very
     * same map object, so an entry put under either name is seen under both. Codes read in this
     * class include "9" (long press), "13" (tap outside the armed area), "7" (pull to refresh) and
     * "3" to "6" (flings and scroll end).
     */
    public static HashMap<String, HashMap<String, ValueHolder>> actionDetails = new HashMap<>();
    public static HashMap<String, Vector<Object>> gridDataCache = new HashMap<>();
    /**
     * Grid views by grid id for the horizontal pager; floatingViews is the same map.
     * updateCurrentRepeaterListInViewPager reads it, and reInit2 clears it unless the screen is
     * stopping.
     */
    public static HashMap<String, Object> viewPagerGrids = new HashMap<>();
    public static Vector<Object> gridList = new Vector<>();
    public static boolean gridsLoaded = false;
    public static boolean gridsRefreshed = false;
    // when not -1, overrides the animation requested in setScreenAnimation() once
    public static int activeGridIndex = -1;
    public static boolean isSwipeEnabled = false;
    public static boolean isSwiping = false;
    public static Vector<Object> pendingActions = new Vector<>();
    public static Vector<Object> completedActions = new Vector<>();
    public static TransitionState mHorizontalScrollUtil = null;
    public static double sensorX = 0.0;
    public static double sensorY = 0.0;
    public static double sensorZ = 0.0;
    public static double lastSensorX = 0.0;
    public static double lastSensorY = 0.0;
    public static double lastSensorZ = 0.0;
    public static boolean isSensorActive = false;
    public static boolean isLocationActive = false;
    public static String sessionCode = "00";
    public static boolean isOffline = false;
    public static boolean isSyncing = false;
    public static boolean isSynced = false;
    public static HashMap<String, GridEntry> sectionMap = new HashMap<>();
    public static boolean isEditMode = false;
    public static boolean isSelectMode = false;
    public static boolean isSortMode = false;
    public static boolean isFilterMode = false;
    public static boolean isExpanded = false;
    public static boolean isCollapsed = false;
    public static boolean isLocked = false;
    public static boolean isHidden = false;
    public static ViewAnimator screenAnimator = null;
    public static int animationIndex = 0;
    public static boolean holdScreenOn = false;
    public static boolean showProgress = true;
    public static boolean isProgressShown = false;
    public static boolean isSessionExpired = false;
    public static boolean isLoggedOut = false;
    public static boolean isRestarting = false;
    public static HashMap<String, Object> screenValues = new HashMap<>();
    public static HashMap<String, Object> gridValues = new HashMap<>();
    /**
     * Holds the state that saveScreenGridState copies and restorePivotScreen2 replaces. The popup
     * grid list lives under the "PGRIDSPOPUP" key (savePopupGrids, clearPopupGrids,
     * restorePGrids).
     */
    public static HashMap<String, Object> screenGridState = new HashMap<>();
    /**
     * Saved copies of screenGridState by screen id. pivotStates and storedGridsByScreen refer to
     * this same map, so when resetStoredScreen clears storedGridsByScreen it also empties what
     * restorePivotScreen2 reads.
     */
    public static HashMap<String, HashMap<String, Object>> savedGridStates = new HashMap<>();
    public static boolean isGridStateRestored = false;
    public Drawable backgroundDrawable;
    public boolean isTouching;
    public float lastTouchX;
    public float lastTouchY;
    public float currentTouchX;
    public float currentTouchY;
    public GestureHandler screenHelper;
    public ArrayList<View> focusableViews;
    public ArrayList<String> focusableIds;
    public boolean customPadding;
    public int paddingLeftValue;
    public int paddingTopValue;
    public int paddingRightValue;
    public int paddingBottomValue;
    public long lastTouchTime;
    public ExtraProperties extraProperties;
    public PageIndicatorView renderer;
    public GridEntry currentSection;
    public GridLayerHolder styledView;
    public int gridCount = 0;
    public boolean hasbeenDrawn = false;
    public final Vector<String> gridIds = new Vector<>();
    public int selectedIndex = -1;
    public float textScale = -1.0F;
    public LinearLayout outerFoll = null;
    public View classieModeView = null;
    public View[] childViews = null;
    public RelativeLayout overlayLayout = null;
    public ArrayList<AbsoluteLayout> absoluteLayouts = new ArrayList<>();
    public ArrayList<ElementSpec> gridContainers = new ArrayList<>();
    public LinearLayout footerLayout = null;
    public ArrayList<View> footerViews = new ArrayList<>();
    public boolean footerAdded = false;
    public int footerHeightValue = 0;
    public int footerWidthValue = 0;
    public int footerIndex = 0;
    public boolean isFooterVisible = false;
    public boolean isScrolling = false;
    public View.OnTouchListener gTouchListener = null;
    public RelativeLayout popupLayout = null;
    public HashMap<String, FormData.FormFieldData> formFields = new HashMap<>();
    public int pageIndex = 0;
    public boolean isFirstPage = true;
    public int pageCount = 0;
    public String[] pageIds = null;
    public int firstValue = -1;
    public LinearLayout.LayoutParams defaultParams;
    public LinearLayout.LayoutParams bottomParams;
    public LinearLayout.LayoutParams fillParams;
    public GridScrollView scrollableView;
    public LinearLayout gridFragHolderTop;
    public LinearLayout gridFragHolderMain;
    public LinearLayout gridFragHolderRight;
    public LinearLayout gridFragHolderBottom;
    public HashSet<String> fragIdTRollback;
    public StyleMap customErrorScreen;
    public Vector<String> alertList;
    public Vector<String> captchaImg;
    public GestureDetector mGestureDetector;
	public RelativeLayout containerLayout = null;
    public Vector<String> footerIds;
	public float touchStartX;
	public HashSet<String> dismissedIds;
    /**
     * Absolute layers waiting to be stacked over contentLayout; rebuildFloatingGrids moves them
     * into overlayLayout and then clears this list.
     */
    public ArrayList<AbsoluteLayout> absoluteLayers = new ArrayList<AbsoluteLayout>();
    /**
     * Armed together with the area fields below by setLayoutOffsets(true, ...). onScreenTap acts
     * only while this is true, and setLayoutOffsets(false, -1, -1, 0, 0) disarms it.
     */
    public boolean consumeNextOnTapEvent;
	public float gridOffsetY = -1f;
	/**
	 * Collected screen values in alternating slots: a name at each even index and its value at the
	 * following odd index. getScreenElementValues fills it and always clears it in its finally
	 * block.
	 */
	public final Vector<String> columnIds = new Vector<String>();
	/**
	 * Static, so the call count of the row or group being built is shared by every ScreenLayout.
	 * Each add* method resets it to 0 once it places the finished grid, and clearScreen2 resets it
	 * too.
	 */
	public static	int repeatCount = 0;
	public int areaLeft;
	public int areaTop;
	public int areaWidth;
	public int areaHeight;
	/**
	 * Set by addFlipperView. While it is true, addGridsToScrLayout2 does not wrap the content in
	 * the scroll view, and it clears the flag after use.
	 */
	public static boolean hasFlipper = false;
	public static int gridHeight;
	public static int contentWidth;
	public static int displayMode;
	/**
	 * Same map object as actionDetails.
	 */
	public static HashMap<String, HashMap<String, ValueHolder>> actionsByScreen = actionDetails;
    public PageIndicatorView currentTheme;
    public GridLayerHolder currentFragment;
	public static Vector<Object> pendingViews = new Vector<Object>();
	/**
	 * Set when a hardcoded grid is put into childViews2; getScreen then layers those views over
	 * rootLayout through addLayerToScreenAlsoWith.
	 */
	public boolean hasAbsoluteItems;
    public int screenId;
    public int marginLeft = 0;
    public int marginTop = 0;
    public int marginBottom = 0;
    /**
     * When set, the next getScreenElementValues sends ratioPrimary and ratioSecondary as loc0 and
     * loc1 and clears the flag.
     */
    public boolean hasPendingRepeater = false;
	public static boolean isInitialised = false;
	public static double ratioPrimary 	= 0;
    /**
     * Middle section; addGridsToScrLayout2 places it either inside scrollContainer or directly in
     * rootLayout.
     */
    public LinearLayout contentLayout;
    /**
     * Bottom section. addGridsToScrLayout2 adds it last to rootLayout with bottom gravity, and
     * getFixedBottomHeight measures it.
     */
    public LinearLayout rightColumn;
    /**
     * Top section, despite the name. addGridsToScrLayout2 adds it first to rootLayout, and
     * getFixedTopHeight measures it.
     */
    public LinearLayout bottomColumn;
    /**
     * Consumed by addChildInAnimatorView to choose the swap path, which reveals the new screen
     * with showPrevious.
     */
    public static boolean childSwapPending;
    public static boolean refreshPending;
    public static boolean isDirty = false;
    public static boolean dialogShown = false;
    public static int                                                         layoutHeight;
    public static int                                                         layoutWidth;
    public static String[]                                                    actionNames;
    public static String                                                      lastActionId;
    public static String                                                      currentScreenName;
    public static String                                                      pendingActionName;
    public static boolean                                                     busy;
    public static boolean                                                     isDirty2;
    public static boolean                                                     screenPivot;
    public static String                                                      activeScreenKey = "";
    public static boolean                                                     refreshPivot;
    public static String                                                      currentTitle = "";
    public static HashMap<String, Vector<Object>>                             gridEventsByScreen = new HashMap<String, Vector<Object>>();
    public static String[]                                                    menuActions = null;
    public static boolean                                                     isClearing = false;
    /**
     * Components whose values getScreenElementValues collects after pendingItemsCopy.
     * resetDataOnValidation resets the views in both lists, and reInit2 clears them.
     */
    public static Vector<Object>                                              dataComponents = new Vector<Object>();
    public static Vector<Object>                                              pendingItemsCopy = new Vector<Object>();
    public static TransitionState                                             transitionState = null;
    public static double                                                      ratioTertiary = 0.0;
    public static boolean                                                     isFixedBottom = false;
    public static String                                                      defaultColorCode = "00";
    public static boolean                                                     hasPendingMerge = false;
    public static boolean                                                     hasViewPager = false;
    public static boolean                                                     hasBottomGrid = false;
    public static boolean                                                     hasSideGrid = false;
    public static boolean                                                     isFullscreen = false;
    public static boolean                                                     hasFixedHeight = false;
    public static boolean                                                     isClickable = true;
    public static boolean                                                     pivotStatesPresent = false;
    public static boolean                                                     dynamicPivotKeyPresent = false;
    public static HashMap<String, Object>                                     tempCache = new HashMap<String, Object>();
    public static HashMap<String, Object>                                     tempCacheDS = new HashMap<String, Object>();
    /**
     * Same map as savedGridStates.
     */
    public static HashMap<String, HashMap<String, Object>>                    pivotStates = savedGridStates;
    public float                                                              touchX;
    public float                                                              touchY;
    public float                                                              touchScale;
    public GestureHandler                                                     gestureHandler;
    public ArrayList<View>                                                    stackViews;
    public ArrayList<String>                                                  idList;
    public boolean                                                            hasFlaggedItems;
    /**
     * The row of cells under construction. The first call for a row creates it, and it is set back
     * to null once the row is placed.
     */
    public CellBuilder                                                        activeGridView;
    /**
     * Vertical offset that addGridsToScrLayout2 applies to the scroll view once and then sets to
     * zero.
     */
    public int                                                                retryCount = 0;
    /**
     * Always a PullToRefreshLayout, and addGridsToScrLayout2 casts it as such; clearScreen2
     * replaces it with a new one.
     */
    public LinearLayout                                                       rootLayout = null;
    public LinearLayout                                                       bottomLayout = null;
    public boolean                                                            isHeaderVisible = false;
    public boolean                                                            isColumnDataGetAdded = false;
    public boolean                                                            isPivotDataGetAdded = false;
    public View.OnTouchListener                                               touchListener = null;
    public HashMap<String, FormFieldData>                                     formDataById = new HashMap<String, FormFieldData>();
    public int                                                                defaultGridPadding = 0;
    /**
     * Snapshot of the collected name/value pairs that resetDataOnValidation hands to
     * prepareRequest.
     */
    public String[]                                                           columnNames = null;
    public int                                                                lastPage = -1;
    /**
     * Holds the last vertical scroll position written by GridScrollView.onScrollChanged;
     * getScroolPos returns it as text.
     */
    public int                                                                lastPageIndex = -1;
    public GridScrollView                                                     scrollContainer;
    public LinearLayout                                                       topLayout;
    public HashSet<String>                                                    dismissedListLayers;
    public GestureDetector                                                    gestureDetector;
    public static int overlayHeight;
    public static int overlayWidth;
    public static boolean screenReady;
    public static TouchHelper appSettings;
    public static int currentScreenIndex;
    public static String currentScreenId = "";
    public static HashMap<String, HashMap<String, ValueHolder>> valuesByScreen = new HashMap<>();
    public static String[] gridIdList = null;
    public static boolean gridListReady = false;
    public static boolean screenChanged = false;
    public static HashMap<String, Object> screenObjects = new HashMap<>();
    public boolean isLaidOut;
    public View contentView = null;
    /**
     * Hardcoded grids gathered by addFloatingGridView, which getScreen layers over rootLayout.
     */
    public ArrayList<View> childViews2 = new ArrayList<>();
    public boolean isFirstLayout = true;
    public Vector<String> gridOrder;
    public static boolean layoutPending;
    public static boolean refreshRequested;
    public static HashMap<String, HashMap<String, ValueHolder>> cellValues = new HashMap<>();
    /**
     * Same map as viewPagerGrids.
     */
    public static HashMap<String, Object> floatingViews = viewPagerGrids;
    public static Vector<Object> pendingObjects = new Vector<>();
    public static boolean gridsInitialized = false;
    public static double positionX = 0.0;
    public static double positionY = 0.0;
    public static double positionZ = 0.0;
    public static boolean scrollStarted = false;
    public static boolean flingStarted = false;
    public static boolean dragStarted = false;
    public float touchStartY;
    public float touchDistance;
    public GestureHandler headerBar;
    public int touchDeltaX;
    public int swipeStartX;
    public int swipeStartY;
    public PageIndicatorView screenRenderer;
    public CellBuilder viewFactory;
    public final Vector<String> pendingIds = new Vector<>();
    public int hiddenIndex = -1;
    public ArrayList<ElementSpec> items = new ArrayList<ElementSpec>();
    public LinearLayout headerLayout = null;
    public boolean layoutDone = false;
    public String[] headerIds = null;
    public HashSet<String> loadedIds;
    public StyleMap menuHelper;
    public Vector<String> visibleIds;
    public Vector<String> hiddenIds;
	public static int gridWidth;
	public static boolean screenActive;
	public static boolean screenPaused;
	public static String previousScreenId = "";
	public static HashMap<String, Vector<Object>> screenElements = new HashMap<>();
	public static String[] screenIds = null;
	public static int selectedPosition = -1;
	public static boolean screenLoaded = false;
	public static HashMap<String, Object> screenDataStore = new HashMap<>();
	public static HashMap<String, Object> previousScreenData = new HashMap<>();
	public GestureHandler backgroundView;
	public PageIndicatorView controller;
	public Vector<String> activeKeys;
	public static double latitude = 0.0;
	public static double longitude = 0.0;
	public static double ratioSecondary = 0.0;
	public static boolean locationRequested = false;
	/**
	 * Pager entries by grid id. createViewPager2 registers an id only the first time it is seen,
	 * and addGridToViewPager and addHorizontalFloatingGrid test this map to decide whether a pager
	 * must be created.
	 */
	public static HashMap<String, GridEntry> gridIdToView = new HashMap<>();
	public static boolean flagTouched = false;
	public static boolean backgroundFlag = false;
	public static boolean idleFlag = false;
	public static boolean isScrollValidated = false;
	public static int currentScreenId2 = -1;
	public static int wrapContentSize;
	public static String currentScreenTitle = "";
	public static HashMap<String, Object> cacheMapB = new HashMap<>();
	/**
	 * Same map as savedGridStates.
	 */
	public static HashMap<String, HashMap<String, Object>> storedGridsByScreen = savedGridStates;
	public static String bufferedId;
	public boolean hasScrolled = false;
	public ArrayList<ElementSpec> itemList = new ArrayList<ElementSpec>();
	public static int gridHeight2;
	public static boolean isScrollLocked;
	public static boolean isClosing;
	public static String pendingAction;
	public static TouchHelper screenState;
	public static String currentScreenKey = "";
	/**
	 * The screen id that reInit2 leaves; restoreParentScreen loads it again.
	 */
	public static int layerIndex;
	public static HashMap<String, Object> cacheMapA = new HashMap<String, Object>();
	public static boolean isScrollEnd = false;
	public static boolean isScrollEndAction = false;
	public static int pendingPage = -1;
	public static TransitionState gestureState = null;
	public static boolean keepScreenOn = false;
	public static boolean isPagerVisible = false;
	/**
	 * While true, GridScrollView consumes every touch except up and cancel and keeps it from its
	 * children; an up or cancel clears it.
	 */
	public static boolean isTouchIntercepted = false;
	public float scaleFactor;
	public long lastEventTime;
	/**
	 * While it exists, recordScrollTime stamps lastEventTime; stopTimeOutTimer2 cancels it and
	 * drops it.
	 */
	public TimeoutTask watchdog;
	public PageIndicatorView pageIndicator;
	/**
	 * The entry of the pager created last by createViewPager2; setCurrentPage,
	 * addHorizontalFloatingGrid and reInit2 work on it.
	 */
	public GridEntry currentGridEntry;
	public boolean isContentVisible = true;
	public StyleMap caches;
	public GestureDetector mDetector;

    /**
     * Registers the helper object, the screen size and the default layout params, builds the
     * section layouts, style caches and gesture detector, and then chooses the root's touch
     * listener. screenId still holds its default 0 at this point, so the test for screen-level
     * actions looks up key "0". Any exception is caught, and the fields built before it stay in
     * place.
     */
    public ScreenLayout(Context context, TouchHelper touchhelper1) {
        super(context);
        try {
            // One object under three static names; a later instance replaces it for every existing
            // instance as well.
            screenState = appSettings = touchHelper = touchhelper1;
            // -2 and -1 are the platform WRAP_CONTENT and MATCH_PARENT values.
            wrapContent = -2;
            matchParent = -1;
            // In addGridsToScrLayout2, defaultParams lays out bottomColumn, bottomParams lays out
            // rightColumn and fillParams lays out the middle part; fillParams is given weight 1
            // there.
            defaultParams = new LinearLayout.LayoutParams(matchParent, wrapContent);
            bottomParams = new LinearLayout.LayoutParams(matchParent, wrapContent);
            fillParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
            appContext = context;
            try {
                // One chained assignment keeps all the width copies equal; the next line does the
                // same for the height copies.
                gridWidth = gridHeight2 = layoutWidth = overlayWidth = screenWidth = TouchHelper.getScreenWidth(context);
                gridHeight = layoutHeight = overlayHeight = screenHeight = TouchHelper.getScreenHeight(appContext);
                hasbeenDrawn = false;
            } catch (Exception exception) {
                new StringBuilder("Exception in initializeWidthHeight() : ").append(exception);
            }
            // Does nothing until addChildInAnimatorView has created the static animator.
            setScreenAnimation(animationIndex);
            // Each section layout is stored under two field names. clearScreen2 later replaces
            // only one name of each pair (scrollContainer, contentLayout, topLayout, rightColumn,
            // bottomColumn, rootLayout), so the other name keeps the first object.
            scrollContainer = scrollableView = new GridScrollView(appContext);
            contentView = classieModeView = new LinearLayout(appContext);
            new FrameLayout(appContext);
            topLayout = gridFragHolderTop = new LinearLayout(appContext);
            contentLayout = gridFragHolderMain = new LinearLayout(appContext);
            gridFragHolderMain.setOrientation(VERTICAL);
            rightColumn = gridFragHolderRight = new LinearLayout(appContext);
            gridFragHolderRight.setOrientation(VERTICAL);
            bottomColumn = gridFragHolderBottom = new LinearLayout(appContext);
            gridFragHolderBottom.setOrientation(VERTICAL);
            dismissedIds = fragIdTRollback = new HashSet<>();
            caches = customErrorScreen = new StyleMap(this);
            customErrorScreen.errorRelativeLayoutList = new Vector<>();
            customErrorScreen.errorRelativeLayoutId = new Vector<>();
            activeKeys = alertList = new Vector<>();
            footerIds = captchaImg = new Vector<>();
            gestureState = mHorizontalScrollUtil = new TransitionState();
            // The root is a PullToRefreshLayout so that addGridsToScrLayout2 can turn on
            // pull-to-refresh by casting it.
            rootLayout = outerFoll = new PullToRefreshLayout(appContext);
            gestureDetector = mGestureDetector = new GestureDetector(new GestureListener());
            // Forwards every touch to mGestureDetector, whose GestureListener maps flings, long
            // presses and taps to screen actions.
            touchListener = gTouchListener = new android.view.View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionevent) {
                    return createGestureDetector(ScreenLayout.this).onTouchEvent(motionevent);
                }
            };
            // screens with screen level actions route touches through the gesture detector
            if (actionDetails.get((new StringBuilder()).append(screenId).toString()) != null && !actionDetails.get((new StringBuilder()).append(screenId).toString()).isEmpty())
                outerFoll.setOnTouchListener(gTouchListener);
            else
                outerFoll.setOnTouchListener(this);
            // holdScreenOn keeps the display awake while this root is shown.
            if (holdScreenOn)
                outerFoll.setKeepScreenOn(true);
            outerFoll.setClickable(true);
            outerFoll.setOrientation(VERTICAL);
            return;
        } catch (Exception exception1) {
            new StringBuilder("Exception in Constructor : ").append(exception1);
            return;
        }
    }

    /**
     * Removes each key in memoryKeysToDelete from the in-memory store. Null entries and keys with
     * no stored data are skipped, and a null array does nothing.
     */
    public static void deleteDataFromMemory() {
        try {
            if (memoryKeysToDelete != null) {
                int index = 0;
                for (int i = 0; i < memoryKeysToDelete.length; i++) {
                    new StringBuilder(" dataTobeDeleted..").append(memoryKeysToDelete[i]);
                }
                while (true) {
                    String[] keys = memoryKeysToDelete;
                    if (index >= keys.length) {
                        return;
                    }
                    // hasMemoryData is checked first so that only entries that are present are
                    // removed.
                    if (keys[index] != null && RmsStore.hasMemoryData(keys[index])) {
                        RmsStore.removeMemoryData(memoryKeysToDelete[index]);
                    }
                    index++;
                }
            }
            return;
        } catch (Exception e) {
            new StringBuilder("Exception in dataTobeDeletedMemory() : ").append(e);
            return;
        }
    }

    /**
     * For each key in rmsKeysToDelete, deletes both the record and the record it points to.
     */
    public static void deleteDataFromRms() {
        try {
            if (rmsKeysToDelete != null) {
                int index = 0;
                for (int i = 0; i < rmsKeysToDelete.length; i++) {
                    new StringBuilder(" dataTobeDeletedRMS..").append(rmsKeysToDelete[i]);
                }
                while (true) {
                    String[] keys = rmsKeysToDelete;
                    if (index >= keys.length) {
                        return;
                    }
                    if (keys[index] != null) {
                        // the stored value is itself a record key that is deleted along with it
                        String linkedKey = RmsStore.readRecord(keys[index]);
                        // Both records are deleted only when the first one holds a value; a key
                        // whose record is empty or absent is left in place.
                        if (linkedKey != null) {
                            RmsStore.deleteRecord(linkedKey);
                            RmsStore.deleteRecord(rmsKeysToDelete[index]);
                        }
                    }
                    index++;
                }
            }
            return;
        } catch (Exception e) {
            new StringBuilder("Exception in dataTobeDeletedRMS() : ").append(e);
            return;
        }
    }

    /**
     * Performs the action stored under code "9" for the current screen key, passing its enabled
     * flag and the primary screen manager. A missing map, a missing entry or a null value does
     * nothing.
     */
    public static void checkScreenLongPressEvent() {
        try {
            if (actionDetails == null || actionDetails.size() <= 0) return;
            HashMap<String, ValueHolder> hashmap = actionDetails.get(touchHelper.getCurrentScreenKey());
            if (hashmap != null) {
                ValueHolder actionholder = hashmap.get("9");
                new StringBuilder("Screen Long Press : ").append(actionholder);
                if (actionholder != null && actionholder.value != null) {
                    new StringBuilder("Screen Long Press - Action: ").append(actionholder.value);
                    touchHelper.actionHandler.performAction(actionholder.value, actionholder.enabled, false, null, AlnemexUtils.vscreenPrimManager);
                }
            }
        } catch (Exception exception) {
            new StringBuilder("Exception in checkForScreenLevelLongClickEvent() : ").append(exception.getMessage());
        }
    }

    // scrolls the screen vertically and the table horizontally together while dragging
    public static boolean handleSyncScroll(ScreenLayout layout, MotionEvent event) {
        // Acts only while the active table row has sync scrolling on and a horizontal view;
        // otherwise it returns false and the touch is handled normally.
        CellBuilder table = layout.activeGridView;
        if (table != null && table.syncScrollEnabled && table.horizontalView != null) {
            layout.currentTouchX = event.getX();
            float y = layout.currentTouchY = event.getY();
            // Deltas are last minus current. A finger moving left by 10 px and up by 20 px gives
            // dx = 10 and dy = 20, which scrolls the table right and the screen down by those
            // amounts.
            int dx = (int) (layout.lastTouchX - layout.currentTouchX);
            int dy = (int) (layout.lastTouchY - y);
            int action = event.getAction();
            // 1 is ACTION_UP and 2 is ACTION_MOVE. The first move only sets isScrolling and
            // records the position, because lastTouchX and lastTouchY still hold the previous
            // gesture's point; later moves scroll by the delta. Up applies the final delta and
            // ends the drag, and down changes nothing.
            if (action != 1) {
                if (action == 2) {
                    if (layout.isScrolling) {
                        layout.scrollableView.scrollBy(0, dy);
                        layout.activeGridView.horizontalView.scrollBy(dx, 0);
                    } else {
                        layout.isScrolling = true;
                    }
                    layout.lastTouchX = layout.currentTouchX;
                    layout.lastTouchY = layout.currentTouchY;
                }
            } else {
                layout.scrollableView.scrollBy(0, dy);
                layout.activeGridView.horizontalView.scrollBy(dx, 0);
                layout.isScrolling = false;
            }
            return true;
        }
        return false;
    }

    /**
     * Returns false at the first listed component that reports a validation message. Ids with no
     * component are skipped, and an exception ends the check with true.
     */
    public static boolean validateScreenData2(ArrayList<String> arraylist) {
        try {
            for (int i = 0; i < arraylist.size(); i++) {
                Component component = touchHelper.findComponent(arraylist.get(i));
                if (component != null && component.getValidationMessage() != null)
                    return false;
            }
        } catch (Exception exception) {
            new StringBuilder("Exception in validateScreenData() ").append(exception);
        }
        return true;
    }

    /**
     * Accessor used by the inner GridScrollView; setFirstValue stores the scroll position at which
     * the scroll-end action fired.
     */
    public static int getFirstValue(ScreenLayout layout) {
        return layout.firstValue;
    }

    /**
     * Despite its name, stores the value in lastPageIndex, where GridScrollView keeps the current
     * scroll Y, and returns the value.
     */
    public static int setArrayListViewType(ScreenLayout layout, int viewType) {
        layout.lastPageIndex = viewType;
        return viewType;
    }

    /**
     * Builds a vertical slide measured in the view's own height (type 1 is RELATIVE_TO_SELF). flag
     * picks the direction and flag1 picks in or out: (false, true) enters from below (Y 1 to 0),
     * (false, false) leaves upward (0 to -1), (true, true) enters from above (-1 to 0), and (true,
     * false) leaves downward (0 to 1).
     */
    public static Animation getTopAnimation2(boolean flag, boolean flag1) {
        TranslateAnimation translateanimation = null;
        try {
            if (flag) {
                if (flag1)
                    translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1F, 1, 0.0F);
                else
                    translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
            } else if (flag1)
                translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            else
                translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1F);
            translateanimation.setDuration(AlnemexUtils.screenAnimationDuration);
        } catch (Exception e) {
            new StringBuilder("Exception in getTopAnimation() : ").append(e);
        }
        return translateanimation;
    }

    /**
     * Returns the grid id of a grid object, or of a grid that is the first child of a
     * LinearLayout. Any other type fails the cast, and that exception yields null, as does a
     * LinearLayout whose first child is not a grid.
     */
    public static String getGridId(Object obj) {
        if (obj != null) {
            try {
                if (obj instanceof ElementSpec) {
                    return ((ElementSpec) obj).getGridId();
                }
                if (obj instanceof GridListView) {
                    return ((GridListView) obj).getGridId();
                }
                if (obj instanceof RepeaterGridView) {
                    return ((RepeaterGridView) obj).getGridId();
                }
                if (obj instanceof GridPanelView) {
                    return ((GridPanelView) obj).getGridId();
                }
                View childAt = ((LinearLayout) obj).getChildAt(0);
                if (childAt instanceof GridListView) {
                    return ((GridListView) childAt).getGridId();
                }
                if (childAt instanceof RepeaterGridView) {
                    return ((RepeaterGridView) childAt).getGridId();
                }
                if (childAt instanceof GridPanelView) {
                    return ((GridPanelView) childAt).getGridId();
                }
            } catch (Exception e) {}
        }
        return null;
    }

    /**
     * Points the helper's current repeater at the grid shown on pager page index, taking the id
     * from gridIdList and the view from viewPagerGrids. A RepeaterGridView takes priority;
     * otherwise pagerListMode decides between the plain and the pager repeater list. An index
     * beyond the list, a null id or an empty map leaves the current repeater unchanged.
     */
    public static void updateCurrentRepeaterListInViewPager(int index) {
        try {
            String[] gridIds = gridIdList;
            if (gridIds != null && gridIds.length > index) {
                String gridId = gridIds[index];
                if (gridId != null) {
                    HashMap<String, Object> grids = viewPagerGrids;
                    if (grids != null && !grids.isEmpty()) {
                        if (viewPagerGrids.get(gridId) instanceof RepeaterGridView) {
                            touchHelper.currentRepeaterGrid = (RepeaterGridView) viewPagerGrids.get(gridId);
                            return;
                        }
                        if (!touchHelper.pagerListMode && viewPagerGrids.get(gridId) instanceof RepeaterListView) {
                            touchHelper.currentRepeaterList = (RepeaterListView) viewPagerGrids.get(gridId);
                            return;
                        }
                        if (touchHelper.pagerListMode && viewPagerGrids.get(gridId) instanceof PagerRepeaterListView) {
                            touchHelper.currentPagerRepeaterList = (PagerRepeaterListView) viewPagerGrids.get(gridId);
                        }
                    }
                }
            }
            return;
        } catch (Exception e) {
            new StringBuilder("Exception in updateCurrentRepeaterListInViewPager() : ").append(e);
            return;
        }
    }

    /**
     * Stores a shallow copy of screenGridState under key; the copy shares its values, so only the
     * key set is independent. An empty state stores nothing and leaves any earlier copy under the
     * key in place.
     */
    public static void saveScreenGridState(String key) {
        if (savedGridStates != null) {
            HashMap<String, Object> state = screenGridState;
            if (state != null && !state.isEmpty()) {
                savedGridStates.put(key, (HashMap) screenGridState.clone());
            }
        }
    }

    /**
     * appContext must be an Activity. Mode 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard also
     * stays hidden when the window next gains focus, and the keyboard is then closed for the
     * window that holds view. A null view does nothing.
     */
    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            ((Activity) appContext).getWindow().setSoftInputMode(2);
            ((InputMethodManager) appContext.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Stores value in firstValue and returns it, so the inner scroll view can record the position
     * at which the scroll-end action started.
     */
    public static int setFirstValue(ScreenLayout layout, int value) {
        layout.firstValue = value;
        return value;
    }

    /**
     * Accessor used by the anonymous touch listener built in the constructor.
     */
    public static GestureDetector createGestureDetector(ScreenLayout layout) {
        return layout.mGestureDetector;
    }

    /**
     * Stores a copy of the helper's popup grid list under "PGRIDSPOPUP" so that restorePGrids can
     * bring it back; clearPopupGrids puts null there instead.
     */
    public static void savePopupGrids() {
        HashMap<String, Object> state = screenGridState;
        if (state != null) {
            state.put("PGRIDSPOPUP", touchHelper.popupGrids.clone());
        }
    }

    /**
     * Horizontal counterpart of getTopAnimation2, with X measured in the view's own width: (true,
     * true) enters from the right (1 to 0), (true, false) leaves to the left (0 to -1), (false,
     * true) enters from the left (-1 to 0), and (false, false) leaves to the right (0 to 1).
     */
    public static Animation getAnimation2(boolean flag, boolean flag1) {
        Animation animation = null;
        try {
            if (flag) {
                if (flag1)
                    animation = new TranslateAnimation(1, 1.0F, 1, 0.0F, 0, 0.0F, 0, 0.0F);
                else
                    animation = new TranslateAnimation(1, 0.0F, 1, -1F, 0, 0.0F, 0, 0.0F);
            } else if (flag1)
                animation = new TranslateAnimation(1, -1F, 1, 0.0F, 0, 0.0F, 0, 0.0F);
            else
                animation = new TranslateAnimation(1, 0.0F, 1, 1.0F, 0, 0.0F, 0, 0.0F);

            animation.setDuration(AlnemexUtils.screenAnimationDuration);
        } catch (Exception e) {
            new StringBuilder("Exception in getAnimation() : ").append(e);
        }
        return animation;
    }

    /**
     * Builds a row filled with the style's colour. The hex string is read as RRGGBB, so "FF8000"
     * gives red 255, green 128 and blue 0. A null hex leaves all three at 0, which gives black,
     * and a parse failure returns the row without a colour set.
     */
    public static TableRow getLine(String color) {
        TableRow row = new TableRow(appContext);
        try {
            row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            String hex = StyleParser.getHexColor(color);
            int[] rgb = new int[3];
            if (hex != null) {
                rgb[0] = Integer.parseInt(hex.substring(0, 2), 16);
                rgb[1] = Integer.parseInt(hex.substring(2, 4), 16);
                rgb[2] = Integer.parseInt(hex.substring(4), 16);
            }
            // The minimum height of 1 makes the row a one-pixel line even though its layout height
            // is wrap_content.
            row.setMinimumHeight(1);
            row.setBackgroundColor(Color.rgb(rgb[0], rgb[1], rgb[2]));
        } catch (Exception e) {
            new StringBuilder("Exception in GetLine() : ").append(e);
        }
        return row;
    }

    public static ViewAnimator getScreenAnimator() {
        return screenAnimator;
    }

    private FragmentManager getSupportFragmentManager() {
        // appContext must be a AlnemexBaseActivity. Every attached fragment is marked not
        // user-visible before the manager is returned, so calling this getter has that side
        // effect.
        FragmentManager supportFragmentManager = ((AlnemexBaseActivity) appContext).getSupportFragmentManager();
        try {
            List<Fragment> list = supportFragmentManager.getFragments();
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Fragment fragment = list.get(i);
                    if (fragment != null) {
                        fragment.setUserVisibleHint(false);
                    }
                }
            }
        } catch (Exception e) {
            new StringBuilder("Exception in getSupportFragmentManager() : ").append(e);
        }
        return supportFragmentManager;
    }

    // source 3: app level memory, 2: screen level memory, 1: screen level record store
    public static String getCacheRMSData(int source, String key) {
        String data = null;
        // Source 0 and any other unlisted value return null without touching the store. Keys are
        // "N" + key for source 3 and "N" + screenId + "_" + key for sources 2 and 1, so screen 12
        // and key "amt" read "N12_amt", the same key updateCacheRmsData writes when it is given
        // screenId + "_". A stored value that is not a String, or any other failure, gives null.
        if (source != 0) {
            try {
                Object cached;
                if (source == 3) {
                    cached = RmsStore.load("N".concat(String.valueOf(key)));
                } else {
                    if (source != 2) {
                        if (source == 1) {
                            data = RmsStore.readRecord("N" + Integer.toString(AlnemexUtils.vscreenPrimManager.screenId) + "_" + key);
                        }
                        return data;
                    }
                    cached = RmsStore.load("N" + Integer.toString(AlnemexUtils.vscreenPrimManager.screenId) + "_" + key);
                }
                data = (String) cached;
            } catch (Exception e) {
                new StringBuilder("Exception getCacheRMSData : ").append(e);
                return null;
            }
        }
        return data;
    }

    /**
     * Turns "RRGGBB" or "#RRGGBB" into an opaque colour; "#336699" gives alpha 255, red 51, green
     * 102 and blue 153. Null, blank or unparsable input returns -1, which as a colour int is
     * opaque white.
     */
    public static int parseColor(String color) {
        int result = -1;
        if (color != null) {
            try {
                if (color.trim().length() > 0) {
                    if (color.startsWith("#")) {
                        color = color.substring(1);
                    }
                    if (color != null) {
                        result = Color.argb(255, Integer.parseInt(color.substring(0, 2), 16),
                                Integer.parseInt(color.substring(2, 4), 16), Integer.parseInt(color.substring(4), 16));
                    }
                }
            } catch (Exception e) {
                new StringBuilder("Exception in color() : ").append(e);
            }
        }
        return result;
    }

    /**
     * Like getGridId, but returns the style id and also accepts a GridLayerHolder. There is no
     * catch here, so an object that is none of these types and not a LinearLayout throws
     * ClassCastException to the caller.
     */
    public static String getStyleId(Object obj) {
        if (obj != null) {
            if (obj instanceof ElementSpec) {
                return ((ElementSpec) obj).style;
            }
            if (obj instanceof GridListView) {
                return ((GridListView) obj).getStyleId(0);
            }
            if (obj instanceof RepeaterGridView) {
                return ((RepeaterGridView) obj).getStyleId(0);
            }
            if (obj instanceof GridPanelView) {
                return ((GridPanelView) obj).getStyleId(0);
            }
            if (obj instanceof GridLayerHolder) {
                return ((GridLayerHolder) obj).getStyleID();
            }
            View childAt = ((LinearLayout) obj).getChildAt(0);
            if (childAt instanceof GridListView) {
                return ((GridListView) childAt).getStyleId(0);
            }
            if (childAt instanceof RepeaterGridView) {
                return ((RepeaterGridView) childAt).getStyleId(0);
            }
            if (childAt instanceof GridPanelView) {
                return ((GridPanelView) childAt).getStyleId(0);
            }
        }
        return null;
    }

    /**
     * Puts null rather than removing the key; restorePGrids treats null the same as an absent key.
     */
    public static void clearPopupGrids() {
        HashMap<String, Object> state = screenGridState;
        if (state != null) {
            state.put("PGRIDSPOPUP", null);
        }
    }

    /**
     * Sets the in and out animations of the static animator for the next screen change.
     * activeGridIndex, when it is not -1, replaces i for this one call and is reset to -1
     * afterwards. Without an animator nothing is set, and activeGridIndex is not reset either.
     */
    public static void setScreenAnimation(int i) {
        if (screenAnimator == null)
            return;
        try {
            if (activeGridIndex != -1)
                i = activeGridIndex;
            activeGridIndex = -1;
            // 2 and 3 slide sideways (2: the new screen enters from the left and the old one
            // leaves to the right; 3: the reverse). 4 and 5 slide vertically (4: in from below,
            // out upward; 5: in from above, out downward). 7 grows the new screen from its centre,
            // 8 shrinks the old one into its centre, and 6 or any other value turns animation off.
            switch (i) {
                case 2: // '\002'
                    screenAnimator.setOutAnimation(getAnimation2(false, false));
                    screenAnimator.setInAnimation(getAnimation2(false, true));
                    return;

                case 3: // '\003'
                    screenAnimator.setOutAnimation(getAnimation2(true, false));
                    screenAnimator.setInAnimation(getAnimation2(true, true));
                    return;

                case 4: // '\004'
                    screenAnimator.setOutAnimation(getTopAnimation2(false, false));
                    screenAnimator.setInAnimation(getTopAnimation2(false, true));
                    return;

                case 5: // '\005'
                    screenAnimator.setOutAnimation(getTopAnimation2(true, false));
                    screenAnimator.setInAnimation(getTopAnimation2(true, true));
                    return;

                case 6: // '\006'
                default:
                    screenAnimator.setOutAnimation(null);
                    screenAnimator.setInAnimation(null);
                    return;

                case 7: // '\007'
                    // The incoming screen scales from 0 to 1 about its centre (pivot 0.5, 0.5
                    // relative to self); the outgoing scale stays at 1, leaving the old screen
                    // unchanged for the same duration.
                    ScaleAnimation scaleanimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                    scaleanimation.setInterpolator(new LinearInterpolator());
                    scaleanimation.setDuration(AlnemexUtils.screenAnimationDuration);
                    screenAnimator.setInAnimation(scaleanimation);
                    scaleanimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                    scaleanimation.setInterpolator(new LinearInterpolator());
                    scaleanimation.setDuration(AlnemexUtils.screenAnimationDuration);
                    screenAnimator.setOutAnimation(scaleanimation);
                    return;

                case 8: // '\b'
                    // Reverse of case 7: the incoming screen keeps full size while the outgoing
                    // one shrinks from 1 to 0 about its centre.
                    scaleanimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                    scaleanimation.setDuration(AlnemexUtils.screenAnimationDuration);
                    scaleanimation.setInterpolator(new LinearInterpolator());
                    screenAnimator.setInAnimation(scaleanimation);
                    scaleanimation = new ScaleAnimation(1.0F, 0.0F, 1.0F, 0.0F, 1, 0.5F, 1, 0.5F);
                    scaleanimation.setInterpolator(new LinearInterpolator());
                    scaleanimation.setDuration(AlnemexUtils.screenAnimationDuration);
                    screenAnimator.setOutAnimation(scaleanimation);
                    return;
            }
        } catch (Exception e) {
            new StringBuilder("Exception in SetAnimation() : ").append(e);
        }
    }

	/**
	 * 
	 * Collects all CacheComponent views below the given group, recursively.
	 * 
	 * @param viewGroup
	 * @return
	 */
	public final List<CacheComponent> collectGridChildren(ViewGroup viewGroup)
	{
		// Searches depth-first in child order. A CacheComponent is collected but not searched
		// further, even when it is itself a ViewGroup; other ViewGroups are searched recursively.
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

	/**
	 * Adds the flipper at 80 % of the grid height (for example 1536 px when gridHeight is 1920),
	 * with a page indicator right below it. hasFlipper then makes addGridsToScrLayout2 keep the
	 * content out of the scroll view. An exception, such as from a view that already has a parent,
	 * is caught and leaves hasFlipper unchanged.
	 */
	public final void addFlipperView(View view)
	{
		try
		{
		    int height = (gridHeight* 80)/100;

            LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, height);

            contentLayout.addView(view, layoutParams);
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
		// Defaults used when spec is null. Reading spec.style is outside the try, so a style that
		// is not an integer string throws NumberFormatException to the caller.
		boolean isFloating = false;
		boolean merge = false;
		boolean isSpecial = false;
		int colorValue = 0;
        int marginLeft 	= 0, marginTop    = 0, columnIndex  = 0;
        String[] screenIds = null;

		if( spec != null)
        {
            isFloating    = spec.floating;
			merge         = spec.merged;
			isSpecial     = spec.special;
			colorValue    = Integer.parseInt(spec.style);
			screenIds     = spec.screenIds;
            marginLeft    = spec.marginLeft;
            marginTop     = spec.marginTop;

            columnIndex   = spec.column;


		}

		try
		{
			// Refreshes whichever grid the screen state is building. The tests run in a fixed
			// order (list grid, paged grid, scroll grid, delete-confirm view, cell view), and
			// every branch below uses the same order.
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
        		// Not merged: the grid is placed by itself. columnIndex 1 means bottomColumn (the
        		// top section) and 2 means rightColumn (the bottom section); any other value
        		// places nothing. The margins are kept in the instance fields, and marginBottom
        		// takes marginTop only when the bottom-margin flag is on or in scroll grid mode;
        		// otherwise it keeps its previous value.
        		if (this.marginLeft != marginLeft)
        		{
        			this.marginLeft = marginLeft;        				
        		} 

        		if (this.marginTop != marginTop)
        		{
        			this.marginTop = marginTop;
        		}

            	
            	if (AlnemexUtils.USE_GRID_MARGIN_BOTTOM)
                {
                	this.marginBottom = marginTop; 
                }
            	else if(screenState.scrollMode && screenState.gridMode)
            	{
            		this.marginBottom = marginTop;
            	}

				LayoutParams currentLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);					    
				// Vertical margins are divided by the shared divider: marginTop 20 with a divider
				// of 2 gives 10 px above, and 10 px below as well when marginBottom is also 20.
				currentLayoutParams.setMargins(this.marginLeft, this.marginTop / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER, this.marginLeft, this.marginBottom / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);

				// Floating grids and grids limited to screenIds are first wrapped in a vertical
				// holder (the else branch); all other grids are added to the column directly.
				if ((isFloating || (screenIds != null)) == false)
				{          
                    if (screenState.listGridEnabled)
                    {
                        if (columnIndex == 1) { this.bottomColumn.addView(screenState.listGrid, currentLayoutParams); }
                        else if (columnIndex == 2) { this.rightColumn.addView(screenState.listGrid, currentLayoutParams); }
                		// A spec that is not visible makes the grid GONE with zero margins; a
                		// visible spec leaves the grid as it is.
                		updateRepeatorGridVisibility(screenState.listGrid, !spec.visible);

                    }
					else if (!screenState.scrollMode && screenState.gridMode && screenState.pagedGrid != null)
					{
						if (columnIndex == 1) { this.bottomColumn.addView(screenState.pagedGrid, currentLayoutParams); }
						else if (columnIndex == 2) { this.rightColumn.addView(screenState.pagedGrid, currentLayoutParams); }
                		updateRepeatorGridVisibility(screenState.pagedGrid, !spec.visible);
					}
					else if ((screenState.scrollMode && screenState.gridMode) && screenState.scrollGrid != null)
					{
						if (columnIndex == 1) { this.bottomColumn.addView(screenState.scrollGrid, currentLayoutParams); }
						else if (columnIndex == 2) { this.rightColumn.addView(screenState.scrollGrid, currentLayoutParams); }
                		updateRepeatorGridVisibility(screenState.scrollGrid, !spec.visible);
					}
					else if (screenState.delConfirmEnabled && screenState.delConfirmView != null)
					{
						if (columnIndex == 1) { this.bottomColumn.addView(screenState.delConfirmView, currentLayoutParams); }
						else if (columnIndex == 2) { this.rightColumn.addView(screenState.delConfirmView, currentLayoutParams); }     
                		updateRepeatorGridVisibility(screenState.delConfirmView, !spec.visible);
					}
					else if (screenState.cellView != null)
					{
                        int cellIndex = -1;

						ViewGroup parent = null;
						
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
							// pendingIndex is a one-shot insert position: it is used for this call
							// only and then reset to -1.
							cellIndex = screenState.pendingIndex;
							screenState.pendingIndex = -1;
						}						
						if (columnIndex == 1) 
                        { 
                        	if (cellIndex < 0)
                        	{
	                        	// The style number, turned back into text and parsed by
	                        	// StyleParser, is passed as AnimationHelper's last argument
	                        	// together with the screen size.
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
                        
                		updateRepeatorGridVisibility(screenState.cellView, !spec.visible);
					}					

				}
				else
				{
                	// The holder copies the grid's own padding. For list, paged and scroll grids,
                	// the grid's parent is moved into the holder when it has one, so a wrapper
                	// around the grid travels with it.
                	LinearLayout holder = new LinearLayout(appContext);

                	LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);                	
                	
					holder.setOrientation(LinearLayout.VERTICAL);
					if (screenState.listGridEnabled && screenState.listGrid != null)
					{
						currentLayoutParams.height=LayoutParams.MATCH_PARENT;
						holder.setLayoutParams(layoutParams);						

						holder.setPadding(screenState.listGrid.paddingLeft, screenState.listGrid.paddingTop, screenState.listGrid.paddingRight, screenState.listGrid.paddingBottom);

						ViewGroup tempViewGroup = (ViewGroup) (screenState.listGrid.getParent() != null ? screenState.listGrid.getParent() : screenState.listGrid);
                		
						holder.addView(tempViewGroup, layoutParams);

                		updateRepeatorGridVisibility(screenState.listGrid, !spec.visible);
					}
					else if (!screenState.scrollMode && screenState.gridMode && screenState.pagedGrid != null)
					{
						currentLayoutParams.height=LayoutParams.MATCH_PARENT;
						
						ViewGroup tempViewGroup = (ViewGroup) (screenState.pagedGrid.getParent() != null ? screenState.pagedGrid.getParent() : screenState.pagedGrid);

                		holder.addView(tempViewGroup);

                		updateRepeatorGridVisibility(screenState.pagedGrid, !spec.visible);
					}
					else if ((screenState.scrollMode && screenState.gridMode) && screenState.scrollGrid != null)
					{
						currentLayoutParams.height=LayoutParams.MATCH_PARENT;
						
						ViewGroup tempViewGroup = (ViewGroup) (screenState.scrollGrid.getParent() != null ? screenState.scrollGrid.getParent() : screenState.scrollGrid);

                		holder.addView(tempViewGroup);

                		updateRepeatorGridVisibility(screenState.scrollGrid, !spec.visible);
					}
					else if (screenState.delConfirmEnabled && screenState.delConfirmView != null)
					{
						holder.setPadding(screenState.delConfirmView.paddingLeft, screenState.delConfirmView.paddingTop, screenState.delConfirmView.paddingRight, screenState.delConfirmView.paddingBottom);

                		holder.addView(screenState.delConfirmView);
                		updateRepeatorGridVisibility(screenState.delConfirmView, !spec.visible);
					}
					else if (screenState.cellView != null)
					{
						holder.setPadding(screenState.cellView.paddingLeft, screenState.cellView.paddingTop, screenState.cellView.paddingRight, screenState.cellView.paddingBottom);
						// A cell view that already has a parent is not moved; the method returns
						// here without resetting the counters or the mode flags.
						if (screenState.cellView.getParent() != null) { return ; }
						
						holder.addView(screenState.cellView);
                		updateRepeatorGridVisibility(screenState.cellView, !spec.visible);
					}

                    // In list and grid modes the holder is added with the match-parent height set
                    // above; other holders get the style's animation and default params.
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
				// Last member of a merged group (mergeValue 1). The grid joins currentFragment,
				// which is then placed in the column as one unit, and the group is closed by
				// setting mergeValue to -1 and currentFragment to null. For mergeValue 3, the
				// first two calls run the branch below and this branch runs on the third, giving
				// one holder with three grids and two divider lines.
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

                    updateRepeatorGridVisibility(screenState.listGrid, !spec.visible);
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
                    
                    updateRepeatorGridVisibility(screenState.pagedGrid, !spec.visible);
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
                    
                    updateRepeatorGridVisibility(screenState.scrollGrid, !spec.visible);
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

                    updateRepeatorGridVisibility(screenState.delConfirmView, !spec.visible);
				}
				else
				{
					this.currentFragment.addView(screenState.cellView);
                    updateRepeatorGridVisibility(screenState.cellView, !spec.visible);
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
				// A merged group that is still collecting. The first call creates the shared
				// GridLayerHolder with the spec's floating and special flags and its style id;
				// each member is made transparent with 2 px padding, added, and followed by a
				// divider line.
				if (this.currentFragment == null)
            	{
                	this.currentFragment = new GridLayerHolder(appContext, isFloating, isSpecial);
                	
                	this.currentFragment.setStyleID(String.valueOf(colorValue));
                	
                }

                if (screenState.listGridEnabled)
                {
                    screenState.listGrid.setBackgroundColor(Color.TRANSPARENT);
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

            	TableRow tplLine = getLine(String.valueOf(colorValue));               

                int padding = StyleParser.getSpacing(String.valueOf(colorValue));

                int horizontalMargin = padding;
                int dividerMarginTop = 0;
                int dividerMarginBottom = 0;

                LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);

                params.height = 1;
                params.setMargins(horizontalMargin, dividerMarginTop, horizontalMargin, dividerMarginBottom);
                tplLine.setMinimumHeight(1);

                this.currentFragment.addView(tplLine, params);
                
                // Counts down toward 1, which triggers the closing branch on the next call.
                AlnemexUtils.mergeValue -= 1;
			}
			
			// Every path that reaches here clears both counters and both mode flags, so the next
			// grid must set its mode again before calling.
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
	 * Handles a single tap while a tap area is armed. A tap inside the area is left alone; a tap
	 * outside it disarms the area and runs the action stored under code "13" for the current
	 * screen. Returns true only when that action was started.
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
			
			int x = (int) tempX;
			int y = (int) tempY;

			boolean tapOutside = false;

			// Edges count as inside: with areaLeft 100 and areaWidth 300, x = 100 and x = 400 are
			// inside and x = 401 is outside.
			if (x < areaLeft || x > (areaLeft + areaWidth) || y < areaTop || y > (areaTop +areaHeight))
			{
				tapOutside = true;
			}

			// The static tapBlocked flag also suppresses an outside tap, and the area stays armed.
			if (!tapOutside || TouchHelper.tapBlocked)
			{
				return (rv);
			}
			else
			{				
				// Reset layout offset values
				
				this.setLayoutOffsets(false, -1, -1, 0, 0);
				
				HashMap<String, ValueHolder> actions = actionsByScreen.get(screenState.getCurrentScreenKey());
	
				ValueHolder singleTapHolder = null;
				
				if (actions != null)
				{
					singleTapHolder = actions.get("13");
					
					new StringBuilder("Single tap : ").append(singleTapHolder);
					
					if (singleTapHolder != null && singleTapHolder.value != null)
					{
						new StringBuilder("Single tap - Action: ").append(singleTapHolder.value);
						screenState.actionHandler.performAction(singleTapHolder.value, singleTapHolder.enabled, false, null, AlnemexUtils.vscreenPrimManager);
						rv = true;
					}
				}
			}
			
		}
		catch (Exception e)
		{
			new StringBuilder("Exception in checkForScreenLevelOnTapEvent() : ").append(e.getMessage());
			// A failure also disarms the area, so a tap that throws cannot leave it armed.
			this.setLayoutOffsets(false, -1, -1, 0, 0);
		}
		
		return (rv);
	}

	/**
	 * When absolute layers are waiting, builds overlayLayout as a RelativeLayout that holds
	 * contentLayout with the layers stacked over it; addGridsToScrLayout2 then adds overlayLayout
	 * in place of contentLayout. contentLayout must not have a parent yet, or the add throws and
	 * is caught. Without layers, overlayLayout is left null.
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


		// Outside the try, so the pending layers are dropped whether or not the overlay was built.
		absoluteLayers.clear();
	}

	/**
	 * Empties and drops the background wrapper built by setScreenStyle, so getScreen afterwards
	 * returns containerLayout itself.
	 */
	public final void clearOverlay()
	{
		if (backgroundView != null)
		{
			backgroundView.removeAllViews();
			backgroundView = null;
		}
	}

	/**
	 * Acts only when both containerLayout and layout exist.
	 */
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
		// Compares this.screenId with each entry parsed as an integer. A null or empty array gives
		// false, and an entry that is not a number ends the search with the result found so far.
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
		try
		{
			if (this.columnIds != null && !this.columnIds.isEmpty())
			{
				// Walks columnIds two slots at a time, pairing each name with the value after it;
				// a trailing name with no value is not visited.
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
			// Only unchecked exceptions can reach here, and they are rethrown to the caller.
			throw e;
		}

	}

    /**
     * Builds a StackGridView for a single stack spec and adds it to contentLayout at the position
     * given by the style. stackViews and idList are replaced on every call, so they hold only this
     * spec and size is always 1. Any exception returns silently, leaving in place whatever was
     * added so far.
     */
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
            	// rebuildChildOrder moves the spec view to the front of this ScreenLayout's own
            	// children before it is handed to the stack grid.
            	for(int count=0;count<this.stackViews.size();count++)
            		this.rebuildChildOrder(stackViews.get(count));
                int spread = P_a.spread;
                int m_LBorder = StyleParser.getBorderWidth(
                                                                             P_a.style);
                int m_RBorder = StyleParser.getBorderWidth(
                        P_a.style);
                int space_around_Left = StyleParser.getSpaceAroundLeft(
                                                                             P_a.style);
                int space_around_Right = StyleParser.getSpaceAroundRight(
                                                                              P_a.style);
                String[] stackItems = P_a.stackItems;
                ArrayList<String> menuElementList = new ArrayList<String>();
                menuElementList.add(P_a.stackName);
                
                StackGrids.StackGridView stackGride = new StackGrids.StackGridView(appContext,
                                                                                            index, 
                                                                                                    size, 
                                                                                                                     stackViews, 
                                                                                                                                         spread, m_LBorder, 
                                                                                                                                                 m_RBorder,space_around_Left, space_around_Right,
                                                                                                                      stackItems,P_a.style, P_a.stackName,false,false,menuElementList,null);
                
                LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(-2, -2);
                stackGride.setLayoutParams(params);
                
                // Position is a percentage of the layout size: 25 % of a layoutWidth of 1080 puts
                // the grid at x = 270. The Y value becomes both a top margin and the grid's
                // initial Y.
                int horizontalAlign = (int) (StyleParser.getXPercent(
                                                                       P_a.
                                                                                    style) * layoutWidth / 100.0F);
                
                int verticalAlign = (int) (StyleParser.getYPercent(
                                                                       P_a.
                                                                                    style) * layoutHeight / 100.0F);
                stackGride.setX(horizontalAlign);
                params.setMargins(0,verticalAlign,0,0);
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
        // A null view argument means the spec itself is the view to add.
        View gridView = cd == null ? T_cc : cd;
        try
        {
        	boolean flag = T_cc.isCell ;
        	boolean mr = T_cc.merged;
        	String StyleString = T_cc.style;
        	String gridId = T_cc.getGridId();
        	// A cell spec is added as a page of its grid's pager. Any other spec is added to
        	// activeGridView, which the first call of a row creates with the row size taken from
        	// mergeValue or repeatValue.
        	if(flag)
        		addGridToViewPager(gridView,mr,StyleString,T_cc.gridWeight,gridId, T_cc.getJSEventsMap(),T_cc.layoutFlag,T_cc.layoutSpan,T_cc.layoutRatio,T_cc.layoutOption,false);
        	else if(this.activeGridView == null)//if row is not cell we dont need to initilise actGrid
        		activeGridView = new CellBuilder(appContext,flag,mr,gridId,(mr) ? AlnemexUtils.mergeValue : AlnemexUtils.repeatValue,T_cc.getGridId());
        	// Merged rows count down. With mergeValue 3, cells are added with indexes 3, 2 and 1,
        	// and the third call, seeing 1, places the row in rightColumn and sets mergeValue to
        	// -1.
        	if(mr)//----------------------Merging---------------------
            {     
        		if(!(flag))activeGridView.addCell(T_cc,AlnemexUtils.mergeValue);
                int mergeRowCount = AlnemexUtils.mergeValue;
                if(mergeRowCount == 1)
                {
                	if(!(flag)){
	                    activeGridView.setSelectionIndicator(0);
	                    rightColumn.addView(activeGridView);
	                    activeGridView.finishLayout();
                	}else{
                		// For cell rows, the finished pager is found in the view tree by grid id
                		// and added at match-parent width.
                		View fittedView = findGridView(gridId);
                		AnimationHelper.animate(fittedView, screenWidth, screenHeight,StyleParser.parseStyle(StyleString) );
                		rightColumn.addView(fittedView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
                	}
                    // Closing a row clears the pending flags and the current cell grid in the
                    // screen state as well as activeGridView, so the next row starts fresh.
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
            	// Repeated rows count up. With repeatValue 3, the cells get indexes 0, 1 and 2,
            	// and the third call brings repeatCount to 3, places the row and resets both
            	// counters.
            	if(!(flag))activeGridView.addCell(T_cc,repeatCount);
                
                if(++repeatCount == AlnemexUtils.repeatValue)
                {
                	if(!(flag)){
	                    activeGridView.setSelectionIndicator(0);
	                    rightColumn.addView(activeGridView);
	                    activeGridView.finishLayout();
                	}else{
                		View fittedView = findGridView(gridId);
                		AnimationHelper.animate(fittedView, screenWidth, screenHeight,StyleParser.parseStyle(StyleString) );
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

    /**
     * Collects the screen values without validation and goes straight to resetDataOnValidation;
     * any failure is swallowed.
     */
    public final void handleUIEventNoValidation(String event,boolean isView)
    {
        try
        {
            getScreenElementValues(false, event,isView);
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
        	// Gesture settings for the screen. A result with more than one entry turns on
        	// pull-to-refresh below, just as an action under code "7" does.
        	final String[] sc = screenState.imageSettings.actionForGestureForGridID("", screenState.getCurrentScreenKey());
	       	setScreenAnimation(ScreenLayout.animationIndex);	        	
     	   // A fresh scroll view on each build, so content from an earlier build is not carried
     	   // over.
     	   scrollContainer = new GridScrollView(appContext);
     	   
              // Touching the top section only hides the keyboard and lets the touch continue.
              bottomColumn.setOnTouchListener(new View.OnTouchListener(){
  				
  				@Override
  				public boolean onTouch(View v, MotionEvent event) {
  					hideSoftKeyboard(v);
  					return false;
  				}

  				    });
			// Order of children in rootLayout: bottomColumn first, then topLayout or the content,
			// then rightColumn with bottom gravity.
			rootLayout.addView(bottomColumn, defaultParams);
			// fillParams is one shared object, so weight 1 and any height set below stay for every
			// later view laid out with it. Weight 1 lets the middle part take the space left
			// between the two sections.
			fillParams.weight=1;
			// When topLayout has children, for example after addHorizontalFloatingGrid filled it,
			// it takes the middle slot and the content is not added at all.
			if (topLayout !=null && topLayout.getChildCount()>0)			
			{
				if(topLayout.getParent() != null)
					 ((ViewGroup) topLayout.getParent()).removeView(topLayout);
				rootLayout.addView(topLayout, fillParams);
			}
			else
			    {
				contentLayout.setOnTouchListener(new View.OnTouchListener(){
        				
    					@Override
    					public boolean onTouch(View v, MotionEvent event) {
    						hideSoftKeyboard(v);
    						return false;
    					}

    					    });
          	
          	// Screens without screen-level actions get a listener that hides the keyboard and
          	// drives the synchronized table scroll; screens with actions send the touches to the
          	// gesture detector instead.
          	if(!(actionsByScreen.get(""+screenId) != null && !(actionsByScreen.get(""+screenId).isEmpty())))
          		scrollContainer.setOnTouchListener(new View.OnTouchListener()
          		{
          			@Override
          			public boolean onTouch(View v, MotionEvent event)
          			{
          				hideSoftKeyboard(v);
          				if(activeGridView!= null && activeGridView.horizontalView != null)
          					handleSyncScroll(ScreenLayout.this,event);
          				return false;
          			}
          			
          		});
          	else
        	scrollContainer.setOnTouchListener(touchListener);
          	
        // Any of these flags keeps the content out of the scroll view, with one exception: a list,
        // paged or scroll grid that has no child grid under key "4" and nothing pending is still
        // scrolled. Without the flags, the content, or the overlay from rebuildFloatingGrids, goes
        // inside scrollContainer.
        if(hasFlipper || hasBottomGrid || hasSideGrid || !isClickable || isFullscreen || hasViewPager || hasFixedHeight || hasPendingMerge)
        {   
        	// A fixed height stretches the shared fillParams to match parent.
        	if(hasFixedHeight)
        		fillParams.height = matchParent;
        	// An overlay built by rebuildFloatingGrids already contains contentLayout, so the
        	// overlay is added instead.
        	if(overlayLayout != null)
	        	{
	            rootLayout.addView(overlayLayout,fillParams);
	        	}
        	else{
    			// The pager's adapter is set here, after all pages were added, and the pager opens
    			// at pageIndex, the start page chosen in createViewPager2.
    			if(hasViewPager && currentGridEntry != null && currentGridEntry.gridPager != null && currentGridEntry.viewPager != null){
    				currentGridEntry.viewPager.setAdapter(currentGridEntry.gridPager);
    			    currentGridEntry.viewPager.setCurrentItem(pageIndex);
    				contentLayout.addView(currentGridEntry.viewPager, new LinearLayout.LayoutParams(-2, -2));
    			}
        if(!(screenState.listGrid == null)&&screenState.listGrid.childGridMap.get("4") == null && screenState.listGrid.pendingCount == 0 && !(screenState.listGrid instanceof NestedListGridView))
	            {
        		try {
        			ListGridView.setListViewHeightBasedOnChildren(screenState.listGrid);
		         	           scrollContainer.addView(contentLayout , fillParams);
					           // retryCount is applied once as an initial vertical scroll and then
					           // cleared.
					           scrollContainer.scrollBy(0, retryCount);
					           retryCount=0;
					           rootLayout.addView(scrollContainer, fillParams);  
					} catch (Exception e) {
						System.out.println(
								"ScreenManager.addGridsToScrLayout() Exception:" + e);					} 
	            }
				else if(!screenState.scrollMode && !(screenState.pagedGrid == null) && screenState.pagedGrid.childGridMap.get("4") == null && screenState.pagedGrid.pendingCount == 0) 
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
				else if(screenState.scrollMode && !(screenState.scrollGrid == null) && screenState.scrollGrid.childGridMap.get("4") == null && screenState.scrollGrid.pendingCount == 0) 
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
        	// hasFlipper is cleared here, after it has chosen the layout.
        	hasFlipper = false;
        }
    	else{
    		// Without the flags, the overlay or the content is always scrolled. overlayLayout is
    		// dropped after use, so a later rebuild starts from null.
    		if(overlayLayout != null){
    			scrollContainer.addView(overlayLayout, fillParams);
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
		// Pull-to-refresh is set up only on a plain scrolling screen: none of the layout flags may
		// be set, and the screen must have a code "7" action or gesture settings with more than
		// one entry.
		if(!(isFixedBottom || hasFlipper || hasBottomGrid || hasSideGrid)&& isClickable && !(isFullscreen) && !hasFixedHeight&&!hasPendingMerge )
           {
            if((actionsByScreen.get(ScreenLayout.screenState.getCurrentScreenKey())!= null && actionsByScreen.get(ScreenLayout.screenState.getCurrentScreenKey()).get("7")!= null) || (sc!=null && sc.length>1))			
    		{
    			PullToRefreshLayout tr_l=(PullToRefreshLayout)this.rootLayout;
    			String screenId =""+this.screenId;
    			tr_l.refreshEnabled = true;
    			tr_l.screenId = screenId;
    			tr_l.textColor = ScreenLayout.parseColor(screenState.imageSettings.getColorForPullToRefreshText(screenId));
    			View header = tr_l.getHeader();
    			tr_l.headerView = header;
    			ViewGroup.LayoutParams layoutParams = header.getLayoutParams();
    			if(layoutParams == null)
    				layoutParams = new ViewGroup.LayoutParams(-1, -2);
    			// The header is measured before it is attached, with an unspecified height unless
    			// its params fix one, so its height is known.
    			int childMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
    			int height = layoutParams.height;
    			header.measure(childMeasureSpec,
    					height > 0 ? View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
    					: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    			tr_l.headerHeight = tr_l.headerView.getMeasuredHeight();
    			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-1, tr_l.headerHeight);
    			// the header starts hidden above the content
    			headerParams.topMargin = -tr_l.headerHeight;
    			tr_l.resetHeader();
    			tr_l.headerView.setVisibility(View.GONE);
    			tr_l.headerView.setClickable(false);
    			// The header goes in as the first child of the refresh layout's first content
    			// child; without that child, the header is not added.
    			LinearLayout firstChild = (LinearLayout) tr_l.contentView.getChildAt(0);
    			if(firstChild != null)
    				firstChild.addView(tr_l.headerView, 0, headerParams);
                ((PullToRefreshLayout)rootLayout).setOnHeaderRefreshListener(new PullToRefreshLayout.OnHeaderRefreshListener()
                    {
                        
                        @Override
                        public void onRefresh(){
                        	// With a code "7" action, the refresh runs that action unless a
                        	// refresh is already in progress, in which case nothing happens.
                        	// Without one, the gesture settings are tried through
                        	// hasGestureAction("7"), and transitionAnimation is turned off
                        	// whenever no action was started.
                        	if(actionsByScreen.get(""+ScreenLayout.this.screenId)!= null)
                        	{
                        		
                        		 ValueHolder t_vh = actionsByScreen.get(""+ScreenLayout.this.screenId).get("7");
                         		 if(t_vh != null )
                         		 {	        
	                        		 String actionId = t_vh.value;
		                        	 // refreshInProgress keeps a second pull from starting another
		                        	 // request while one is running, and scrolling is locked for
		                        	 // the same period. The flag is also cleared in
		                        	 // resetDataOnValidation when preparing the request fails.
		                        	 if(!(TouchHelper.refreshInProgress) &&actionId != null)
		                        	 {
		                        		 TouchHelper.refreshInProgress = true;
		                        		 ((PullToRefreshLayout)rootLayout).setScrollable(false);
		                        		 // transitionAnimation stays on only for actions whose id
		                        		 // starts with "mxshd_".
		                        		 if(!actionId.startsWith("mxshd_") )
		                        			 ScreenLayout.screenState.transitionAnimation = false;
		                        		 ScreenLayout.screenState.actionHandler.performAction( actionId, t_vh.enabled, false,null, null);
		                        		 return;
		                        	 }
		                        	 if(actionId != null) return;
                         		 }
                         		 else if(sc != null){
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

    /**
     * Moves to page indx of the current pager, preferring the carousel when one exists; without a
     * current entry nothing happens.
     */
    public final void setCurrentPage(int indx){
    	GridEntry entry = this.currentGridEntry;
    	if(entry == null)
    		return;
    	if(entry.carouselPager != null)
    		entry.carouselPager.setCurrentItem(indx);
    		else{
    		if(entry.viewPager != null)
    		entry.viewPager.setCurrentItem(indx);
    		}
    }

    /**
     * Adds a spec to the top section with its own margins, centred vertically. Left and right
     * margins equal marginLeft; the top is marginTop divided by the shared divider, and the bottom
     * equals the top only when the bottom-margin flag is on. With marginTop 20 and a divider of 2,
     * the grid gets 10 px above.
     */
    public final void addTopHGrid(ElementSpec T_cc)
    {   
        int m_LBorder = T_cc.marginLeft, m_TBorder = T_cc.marginTop ;
        int m_BBorder = AlnemexUtils.USE_GRID_MARGIN_BOTTOM ? m_TBorder : 0 ; 
        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(-2, -2);	
        params.setMargins(m_LBorder, m_TBorder/AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER,
                                        m_LBorder, m_BBorder/AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);
        T_cc.setGravity(Gravity.CENTER_VERTICAL);
        int animationType = StyleParser.parseStyle(T_cc.style);
        AnimationHelper.animate(T_cc, screenWidth, screenHeight,animationType);
        bottomColumn.addView(T_cc, params);
    }

   /**
    * Builds a repeated row for the content area. Cell specs go to their grid's pager, and other
    * specs go into activeGridView at index repeatCount. When repeatCount reaches repeatValue, the
    * row is animated and appended to contentLayout (for cells, the pager is found by grid id and
    * appended at match-parent width), and all row state is reset. Any exception is swallowed,
    * leaving the counters as they were.
    */
   public final void addHRepeatorGridsToFloatingView2(ElementSpec cc, View cd)
    {
        try
        {
        	boolean flag = cc.isCell ;
        	String StyleString = cc.style;
        	String gridId = cc.getGridId();
        	
        	if(flag)
        		addGridToViewPager(cd,cc.merged,StyleString,cc.gridWeight,gridId, cc.getJSEventsMap(),cc.layoutFlag,cc.layoutSpan,cc.layoutRatio,cc.layoutOption,false);
            else{
            	if(activeGridView == null)//if row is not cell we dont need to initilise actGrid 
            		activeGridView = new CellBuilder(appContext,flag,false,StyleString,AlnemexUtils.repeatValue,cc.getGridId());
                activeGridView.addCell(cd,repeatCount);
            }
            if(++repeatCount == AlnemexUtils.repeatValue)
            {
            	if(!(flag)){
	                activeGridView.setSelectionIndicator(0);
	                AnimationHelper.animate(activeGridView, screenWidth, screenHeight,StyleParser.parseStyle(StyleString));
	                contentLayout.addView(activeGridView);
	                activeGridView.finishLayout();
            	}else{
            		View fittedView = findGridView(gridId);
            		AnimationHelper.animate(fittedView, screenWidth, screenHeight,StyleParser.parseStyle(StyleString) );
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

    /**
     * Replaces screenGridState with a copy of the state saved for id. With nothing saved at all,
     * it loads the screen that was left last (restoreParentScreen). An id with no saved state
     * throws inside the try and leaves screenGridState unchanged.
     */
    public final void restorePivotScreen2(String id)
    {
        try
        {
            if(pivotStates == null || pivotStates.isEmpty())
            {
                restoreParentScreen();
                return;
            }
            screenGridState= (HashMap<String, Object>)((HashMap<String, Object>) pivotStates.get((String) id)).clone();
        }
        catch(Exception edt)
        {
        }
    }

    /**Resets the field views shown on screen and hands the action over
     * to the screen state.*/
    public final void resetDataOnValidation(String actionName,boolean entryModelRestriction)
    {
        // Each view that can be reset is reset in its own try, so one failure does not stop the
        // others. prepareRequest then receives columnNames, which the caller must already have
        // set.
        try
        {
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
            // Clearing refreshInProgress lets a new pull-to-refresh start after a failed request.
            TouchHelper.refreshInProgress = false;
        }
    }

    /**
     * Searches the helper's root container when it exists, and this screen's containerLayout
     * otherwise.
     */
    public final View findGridView(String gridId)
	{
	    if(screenState.rootContainer !=null)
	        return findGridViewInGroup(screenState.rootContainer, gridId);
	    else
	        return findGridViewInGroup(this.containerLayout, gridId);
	}

	/**
	 * Searches depth-first in child order and returns the first match. Components match by name
	 * and the other grid types by grid id. A Component or grid view that does not match is not
	 * searched inside, because the chain of else-ifs recurses only into plain ViewGroups.
	 * ElementSpec, CellView and CellPadding children must have a non-null grid id, since equals is
	 * called on it.
	 */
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

    /**
     * Returns the LayerHolder stored as a view tag. With the screen pager, page pn (or the current
     * page when pn is -1) is read: the tag comes from the second child's first child when the page
     * is a GestureHandler, and from the first child's first child otherwise. Without the pager,
     * rootLayout's tag is used. A missing view or a tag of another type gives null.
     */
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

    /**
     * Finds gridId below rootLayout2 and then nestedGridid inside it. The outer match must be a
     * ViewGroup, or the cast throws.
     */
    public final View findNestedGridView(ViewGroup rootLayout2, String gridId, String nestedGridid)
    {
        if(rootLayout2 == null)
            return null;
        ViewGroup testGrid = (ViewGroup) findGridViewInGroup(rootLayout2,gridId);
        if(testGrid == null)
            return null;
        return findGridViewInGroup(testGrid,nestedGridid);
    }

    /**
     * Undoes setFullScreenView: it removes element, clears the helper's frame references and shows
     * both sections again. In fixed header or footer mode, the top section and the content (or the
     * scroll view, chosen by the same flags as setFullScreenView) are added back; otherwise the
     * top section is refilled from contentView and childViews saved by replaceTopContent.
     * rightColumn is appended last in both cases.
     */
    public final void restoreAfterRemove(View element) {
        try {
            appSettings.resetFrameLayout();
            this.rootLayout.removeView(element);
            appSettings.currentFrameLayout = null;
            appSettings.currentFrameView = null;
            this.rightColumn.setVisibility(0);
            this.bottomColumn.setVisibility(0);
            if (TouchHelper.fixedHeaderMode || TouchHelper.fixedFooterMode) {
                this.rootLayout.addView(this.bottomColumn);
                if (ScreenLayout.isFixedBottom || hasFlipper || hasBottomGrid || hasSideGrid || !isClickable || isFullscreen || hasFixedHeight || hasViewPager) {
                    this.contentLayout.setVisibility(0);
                    this.rootLayout.addView(this.contentLayout);
                } else {
                    this.scrollContainer.setVisibility(0);
                    this.rootLayout.addView(this.scrollContainer);
                }
            } else {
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
        // Only one saved set is kept: the previous contentView is released before the current top
        // content is saved.
        if (this.contentView != null) {
            this.contentView.destroyDrawingCache();
            this.contentView = null;
            this.childViews = null;
        }
        if (this.bottomColumn.getChildCount() > 0) {
            this.contentView = this.bottomColumn.getChildAt(0);
            int totalContentCounter = this.bottomColumn.getChildCount();
            // childViews is sized to the full count and filled from index 1, leaving slot 0 null.
            // For three children it becomes [null, second, third], and restoreAfterRemove skips
            // the null.
            if (totalContentCounter > 1) {
                this.childViews = new View[totalContentCounter];
                for (i = 1; i < totalContentCounter; ++i) {
                    this.childViews[i] = this.bottomColumn.getChildAt(i);
                }
            }
            // The views are detached here so they can be added to a parent again later.
            this.bottomColumn.removeView(this.contentView);
            this.bottomColumn.removeAllViews();
        }
        this.bottomColumn.addView(gridSpecBuilder, -1);
    }

    /**
     * Adds one page of a horizontal floating pager. HorizFloatTypeCount holds the number of pages
     * still to come. The first call for an unknown grid creates the pager and a gridIdList of that
     * size; every call adds gridComponent as a page, wrapped in a ScrollView unless the helper
     * says otherwise; and the call that finds the count at 1 puts the pager into topLayout and
     * resets the floating state. For 3 pages the count goes 3, 2, 1, and the third call finishes.
     */
    public final void addHorizontalFloatingGrid(ElementSpec gridSpecBuilder, View gridComponent) {
        try {
            boolean bl = gridSpecBuilder.hasStyleGrid;
            String styleString = gridSpecBuilder.style;
            String id = gridSpecBuilder.getGridId();
            float height = gridSpecBuilder.gridHeight;
            String lookupId = id;
            // When the spec has a style grid and its style resolves to a grid id, that id is used
            // to look up an existing pager instead of the spec's own id.
            if (gridIdToView != null && id != null && bl && StyleParser.resolveGridId(styleString) != null) {
                lookupId = StyleParser.resolveGridId(styleString);
            }
            if (gridIdToView != null && lookupId != null && !gridIdToView.containsKey(lookupId)) {
                this.createViewPager2(bl, styleString, id, height, gridSpecBuilder.getJSEventsMap(), AlnemexUtils.HorizFloatTypeCount, true, gridSpecBuilder.isScrollable, gridSpecBuilder.columnCount, gridSpecBuilder.widthRatio, false);
                if (ScreenLayout.gridIdList == null) {
                    ScreenLayout.gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                }
            }
            if (this.currentGridEntry != null && this.currentGridEntry.gridPager != null) {
                if (appSettings.skipScrollWrapper) {
                    ((GridPagerAdapter)this.currentGridEntry.gridPager).addPage(gridComponent, AlnemexUtils.HorizFloatTypeCount);
                } else {
                    ScrollView scrolableArea = new ScrollView(appContext);
                    scrolableArea.addView(gridComponent);
                    ((GridPagerAdapter)this.currentGridEntry.gridPager).addPage(scrolableArea, AlnemexUtils.HorizFloatTypeCount);
                }
            }
            if (AlnemexUtils.HorizFloatTypeCount == 1) {
                LinearLayout viewGroup = this.topLayout;
                View gridView = this.findGridView(id);
                // defaultGridPadding, set from the style when addFloatingGridView creates a merged
                // holder, is used here as the animation value.
                AnimationHelper.animate(gridView, screenWidth, screenHeight, this.defaultGridPadding);
                viewGroup.addView(gridView, new LinearLayout.LayoutParams(-1, -2));
                appSettings.horizontalFloatStarted = false;
                appSettings.horizontalFloatShown = false;
                appSettings.horizontalFloatAnimated = false;
                AlnemexUtils.HorizFloatTypeCount = 0;
                this.activeGridView = null;
                // Once the pager is in place, the helper's current repeater is pointed at the grid
                // on the start page.
                updateCurrentRepeaterListInViewPager(this.pageIndex);
            } else if (AlnemexUtils.HorizFloatTypeCount > 0) {
                --AlnemexUtils.HorizFloatTypeCount;
            }
        }
        catch (Exception ex) {
            new StringBuilder().append("Exception in addGridsToHorizontalFloating() : ").append(ex);
        }
    }

    /**
     * Returns 0 until the section has been laid out; the same holds for getFixedTopHeight.
     */
    public final int getFixedBottomHeight() {
        return this.rightColumn.getHeight();
    }

    public final int getFixedTopHeight() {
        return this.bottomColumn.getHeight();
    }

    /**
     * Wraps rootLayout in a new containerLayout on each call. With a floating overlay, a touch on
     * the overlay closes the open action menu and any open floating button menus, and it is
     * consumed only if something was closed. Hardcoded grids are layered over the root through
     * addLayerToScreenAlsoWith; otherwise the root fills the container, except that screen type 2
     * with no content width gets a wrap-content height. When setScreenStyle built a background
     * wrapper, the container is added to it and the wrapper is returned.
     */
    public final ViewGroup getScreen() {
        this.containerLayout = new RelativeLayout(appContext);
        this.containerLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        if (appSettings.hasFloatingOverlay && appSettings.overlayLayout != null) {
            appSettings.overlayLayout.setOnTouchListener(new View.OnTouchListener(){

                @Override
                public final boolean onTouch(View view, MotionEvent motionEvent) {
                    boolean ret = false;
                    if (ScreenLayout.appSettings.actionMenuController != null && ScreenLayout.appSettings.actionMenuController.isOpen) {
                        ret = ScreenLayout.appSettings.actionMenuController.dismiss();
                    }
                    if (ScreenLayout.appSettings.fabs != null && ScreenLayout.appSettings.fabs.size() > 0) {
                        for (int fabCounter = 0; fabCounter < ScreenLayout.appSettings.fabs.size(); ++fabCounter) {
                            FloatingButton inlineActionBar = ScreenLayout.appSettings.fabs.get(fabCounter);
                            if (inlineActionBar.getFloatingActionMenu() == null || !inlineActionBar.getFloatingActionMenu().isOpen) continue;
                            ret = true;
                            inlineActionBar.getFloatingActionMenu().close();
                        }
                    }
                    return ret;
                }
            });
            if (this.hasAbsoluteItems && this.childViews2.size() > 0) {
                // For screen type 5, the helper can ask for the overlay to be left out.
                if (appSettings.screenType == 5 && appSettings.hideOverlayLayer) {
                    this.addLayerToScreenAlsoWith(null);
                } else {
                    this.addLayerToScreenAlsoWith(appSettings.overlayLayout);
                }
            } else {
                // Without absolute items, the overlay is still layered over the root, inside a
                // RelativeLayout sized to the overlay width and height.
                RelativeLayout fakeABSLaout = new RelativeLayout(appContext);
                fakeABSLaout.setLayoutParams(new LinearLayout.LayoutParams(overlayWidth, overlayHeight));
                fakeABSLaout.addView(this.rootLayout, new LinearLayout.LayoutParams(-1, -1));
                fakeABSLaout.addView(appSettings.overlayLayout);
                this.containerLayout.addView(fakeABSLaout);
            }
        } else if (!this.hasAbsoluteItems || this.childViews2.size() <= 0) {
            if (appSettings.screenType == 2 && contentWidth == 0) {
                this.containerLayout.addView(this.rootLayout, new LinearLayout.LayoutParams(-1, -2));
            } else {
                this.containerLayout.addView(this.rootLayout, new LinearLayout.LayoutParams(-1, -1));
            }
        } else {
            this.addLayerToScreenAlsoWith(null);
        }
        if (this.backgroundView != null) {
            this.backgroundView.addView(this.containerLayout, this.backgroundView.contentParams);
            return this.backgroundView;
        }
        return this.containerLayout;
    }

    /**
     * Returns lastPageIndex, which holds the last scroll Y, as text; it is "-1" before any scroll.
     */
    public final String getScroolPos() {
        return "" + this.lastPageIndex;
    }

    /**
     * For screens outside the extra-large size class (size bits under mask 0xF equal to 4),
     * returns the system status_bar_height dimension, or 0 when it is absent. Extra-large screens
     * use the window instead: in immersive mode the result is the real height minus the usable
     * height, e.g. 2560 - 2464 = 96, or 0 when the two are equal; otherwise it is the top of the
     * visible display frame.
     */
    public final int getStatusBarHeight() {
        int result = 0;
        int screenSize = appContext.getResources().getConfiguration().screenLayout;
        boolean isXLargeScreen = (screenSize & 0xF) == 4;
        if (!isXLargeScreen) {
            int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = this.getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            Rect rect = new Rect();
            ((Activity)appContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (RmsStore.immersiveMode) {
                int usableHeight;
                int realHeight;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowMetrics metrics = ((Activity)appContext).getWindowManager().getCurrentWindowMetrics();
                    WindowInsets windowInsets = metrics.getWindowInsets();
                    // On API 30 and later, the usable height is the window bounds minus the top
                    // and bottom navigation bar and cutout insets, counted even while hidden;
                    // older versions compare getMetrics with getRealMetrics.
                    Insets insets = windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars() | WindowInsets.Type.displayCutout());

                    int insetsWidth = insets.right + insets.left;
                    int insetsHeight = insets.top + insets.bottom;

                    Rect bounds = metrics.getBounds();
                    realHeight = bounds.height();
                    usableHeight = bounds.height() - insetsHeight;
                } else {
                    DisplayMetrics metrics = new DisplayMetrics();
                    ((Activity) appContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    usableHeight = metrics.heightPixels;
                    ((Activity) appContext).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
                    realHeight = metrics.heightPixels;
                }
                if (realHeight > usableHeight) {
                    return (realHeight - usableHeight);
                }
            } else {
                result = rect.top;
            }
        }
        return result;
    }

    /**
     * Same as collectGridChildren, applied to the direct children of root.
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

    /**
     * Shows view over the whole root. The bottom section is always removed, and in fixed header or
     * footer mode the top section and the content (or the scroll view) are removed too. The view
     * gets match-parent params and is stored in the helper; restoreAfterRemove reverses this.
     */
    public final void setFullScreenView(View view) {
        if (TouchHelper.fixedHeaderMode || TouchHelper.fixedFooterMode) {
            this.rootLayout.removeView(this.bottomColumn);
            if (ScreenLayout.isFixedBottom || hasFlipper || hasBottomGrid || hasSideGrid || !isClickable || isFullscreen || hasFixedHeight || hasViewPager) {
                this.rootLayout.removeView(this.contentLayout);
            } else {
                this.rootLayout.removeView(this.scrollContainer);
            }
        }
        this.rootLayout.removeView(this.rightColumn);
        LinearLayout.LayoutParams fullscreenParams = new LinearLayout.LayoutParams(-1, -1);
        appSettings.fullScreenView = view;
        this.rootLayout.addView(view, fullscreenParams);
    }

    /**
     * Adds a spec to the bottom section (rightColumn) with margins computed as in addTopHGrid,
     * animated according to its style.
     */
    public final void addBottomGrid(ElementSpec gridSpecBuilder) {
        int margineLeft = gridSpecBuilder.marginLeft;
        int margineTop = gridSpecBuilder.marginTop;
        int margineBottom = 0;
        if (AlnemexUtils.USE_GRID_MARGIN_BOTTOM) {
            margineBottom = margineTop;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        params.setMargins(margineLeft, margineTop /= AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER, margineLeft, margineBottom /= AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);
        LinearLayout layout = this.rightColumn;
        View gridView = gridSpecBuilder;
        AnimationHelper.animate(gridView, screenWidth, screenHeight, StyleParser.parseStyle(gridSpecBuilder.style));
        layout.addView(gridView, params);
    }

    // Puts the given view first and re-adds the existing children after it.
    public final void rebuildChildOrder(View childToPromote) {
        // Every child is re-added with the promoted view's params, and each is measured exactly to
        // this layout's current width and height, which are 0 before the first layout pass.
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
            // addViewInLayout does not request a new layout, so the new order appears after the
            // next layout pass.
            this.addViewInLayout(child, -1, params, true);
            child.measure(View.MeasureSpec.makeMeasureSpec(this.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(this.getHeight(), View.MeasureSpec.EXACTLY));
        }
    }

    // Adds the grid held by the screen state to the screen, wrapping it in a layout when
    // needed, or merges it into the current grid holder.
    public final void addFloatingGridView(View floatingView, ElementSpec itemSpec) {

        // Defaults for a null spec. The spec's style is parsed as an int outside the try, so a
        // non-numeric style throws to the caller.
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
            isDisableAsFolder = itemSpec.merged;
            columnValue = itemSpec.columnValue;
            styleId = Integer.parseInt(itemSpec.style);
            compositeIds = itemSpec.compositeIds;
            leftMargin = itemSpec.marginLeft;
            topMargin = itemSpec.marginTop;
            orientation = itemSpec.orientation;
            isHardcoded = itemSpec.isHardcoded;
        }

        try
        {
            // Refreshes the grid being built, testing the grid types in the same order as the
            // placement below.
            ListGridView rowGrid = screenState.listGrid;
            if (screenState.listGridEnabled && rowGrid != null)
                rowGrid.refresh();
            else if (!screenState.scrollMode && screenState.gridMode && (screenState.pagedGrid != null))
                screenState.pagedGrid.reload();
            else if (screenState.scrollMode && screenState.gridMode && (screenState.scrollGrid != null))
                screenState.scrollGrid.refresh();
            else if (screenState.delConfirmEnabled)
            {
                if(floatingView != null)
                {
                    floatingView.setPadding(0, topMargin, 0, topMargin);
                    screenState.delConfirmView.setContentView(floatingView);
                }
                else {
                    new StringBuilder("addFloatingGridView() --> delConfirmView : ").append(floatingView);
                }
            }
            else if (screenState.cellView != null)
                screenState.cellView.update();


            // repeatCount is static, so it counts calls across every ScreenLayout. A grid is
            // placed only on the call where the count equals AlnemexUtils.repeatValue. List and
            // alternate grids skip this gate and are placed on every call.
            repeatCount = repeatCount + 1;

            if (repeatCount != AlnemexUtils.repeatValue
                    && !screenState.listGridEnabled && !screenState.gridMode) {
                return;
            }

            if (screenState.resetNeeded && screenState.shouldReset()) {
                repeatCount = 0;
                AlnemexUtils.repeatValue = 0;
                return;
            }

            // Not merged: the grid is placed alone. In each mode the grid is wrapped in a vertical
            // LinearLayout with match-parent height and then sent to one of four places:
            // childViews2 when hardcoded (layered later by getScreen), the pager when
            // hasViewPager, a horizontal floating pager when orientation is 7, or contentLayout.
            if (!isDisableAsFolder) {

                marginLeft = leftMargin;
                marginTop = topMargin;

                if (!AlnemexUtils.USE_GRID_MARGIN_BOTTOM) {
                    if (screenState.scrollMode && screenState.gridMode) {
                        marginBottom = topMargin;
                    }
                } else {
                    marginBottom = topMargin;
                }

                LayoutParams gridLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);


                gridLayoutParams.setMargins(marginLeft, marginTop / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER,
                                marginLeft, marginBottom / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);

                if (!isInvert && compositeIds == null) {

                    if (screenState.listGridEnabled) {

                        LinearLayout swipeLayout = new LinearLayout(appContext);
                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        swipeLayout.setLayoutParams(gridLayoutParams);
                        swipeLayout.setOrientation(VERTICAL);
                        swipeLayout.addView(screenState.listGrid, gridLayoutParams);
                        updateRepeatorGridVisibility(screenState.listGrid, !itemSpec.repeatorVisible);

                        if (isHardcoded) {
                            childViews2.add(swipeLayout);
                            hasAbsoluteItems = true;
                        }
                        else if (!hasViewPager) {
                            // 7: horizontal floating grid
                            if (orientation == 7) {
                                if(screenState.listGrid != null)
                                {
                                    // When this grid id has no pager yet, gridIdList gets a fresh
                                    // array sized to the pages still to come and slot 0 is
                                    // written; otherwise the slot is the pager's page count minus
                                    // the pages still to come.
                                    int gridListNumber = 0;
                                    String gridId = screenState.listGrid.getGridId();
                                    if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                        gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                                    } else if (currentGridEntry != null) {
                                        GridPagerAdapter currentGrid = currentGridEntry.gridPager;
                                        if (currentGrid != null)
                                            gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                                    }
                                    gridIdList[gridListNumber] = gridId;
                                    floatingViews.put(screenState.listGrid.getGridId(), screenState.listGrid);
                                }
                                addHorizontalFloatingGrid(itemSpec, swipeLayout);
                            }
                            else
                                contentLayout.addView(swipeLayout, gridLayoutParams);
                        }
                        else
                            addGridToViewPager(swipeLayout, itemSpec.merged, itemSpec.getTitle(-1), itemSpec.pageWeight,
                                    itemSpec.getGridId(), screenState.gridProperties,
                                    itemSpec.showIndicator, itemSpec.indicatorColor, itemSpec.indicatorSize,
                                    itemSpec.isScrollable, hasViewPager);
                    }
                    else if (!screenState.scrollMode && screenState.gridMode) {

                        LinearLayout swipeLayout = new LinearLayout(appContext);
                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        swipeLayout.setLayoutParams(gridLayoutParams);
                        swipeLayout.setOrientation(VERTICAL);
                        swipeLayout.addView(screenState.pagedGrid, gridLayoutParams);
                        updateRepeatorGridVisibility(screenState.pagedGrid, !itemSpec.repeatorVisible);

                        if (isHardcoded) {
                            childViews2.add(swipeLayout);
                            hasAbsoluteItems = true;
                        }
                        else if (!hasViewPager) {
                            if (orientation == 7) {
                                if (screenState.pagedGrid != null) {
                                    int gridListNumber = 0;
                                    String gridId = screenState.pagedGrid.getGridId();
                                    if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                        gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                                    } else if (currentGridEntry != null) {
                                        GridPagerAdapter currentGrid = currentGridEntry.gridPager;
                                        if (currentGrid != null)
                                            gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                                    }
                                    gridIdList[gridListNumber] = gridId;
                                    floatingViews.put(screenState.pagedGrid.getGridId(), screenState.pagedGrid);
                                }
                                addHorizontalFloatingGrid(itemSpec, swipeLayout);
                            } else
                                contentLayout.addView(swipeLayout, gridLayoutParams);
                        }
                        else
                            addGridToViewPager(swipeLayout, itemSpec.merged, itemSpec.getTitle(-1), itemSpec.pageWeight,
                                    itemSpec.getGridId(), screenState.gridProperties,
                                    itemSpec.showIndicator, itemSpec.indicatorColor, itemSpec.indicatorSize,
                                    itemSpec.isScrollable, hasViewPager);
                    }
                    else if (screenState.scrollMode && screenState.gridMode) {

                        LinearLayout swipeLayout = new LinearLayout(appContext);
                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        swipeLayout.setLayoutParams(gridLayoutParams);
                        swipeLayout.setOrientation(VERTICAL);
                        swipeLayout.addView(screenState.scrollGrid, gridLayoutParams);
                        updateRepeatorGridVisibility(screenState.scrollGrid, !itemSpec.repeatorVisible);

                        if (isHardcoded) {
                            childViews2.add(swipeLayout);
                            hasAbsoluteItems = true;
                        }
                        else if (!hasViewPager) {
                            if (orientation == 7) {
                                if (screenState.scrollGrid != null) {
                                    int gridListNumber = 0;
                                    String gridId = screenState.scrollGrid.getGridId();
                                    if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                        gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                                    } else if (currentGridEntry != null) {
                                        GridPagerAdapter currentGrid = currentGridEntry.gridPager;
                                        if (currentGrid != null)
                                            gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                                    }
                                    gridIdList[gridListNumber] = gridId;
                                    floatingViews.put(screenState.scrollGrid.getGridId(), screenState.scrollGrid);
                                }
                                addHorizontalFloatingGrid(itemSpec, swipeLayout);
                            } else {
                                contentLayout.addView(swipeLayout, gridLayoutParams);
                            }
                        }
                        else
                            addGridToViewPager(swipeLayout, itemSpec.merged, itemSpec.getTitle(-1), itemSpec.pageWeight,
                                    itemSpec.getGridId(), screenState.gridProperties,
                                    itemSpec.showIndicator, itemSpec.indicatorColor, itemSpec.indicatorSize,
                                    itemSpec.isScrollable, hasViewPager);
                    }
                    else if (screenState.delConfirmEnabled) {
                        if (isHardcoded) {
                            childViews2.add(screenState.delConfirmView);
                            hasAbsoluteItems = true;
                        }
                        else if (hasViewPager)
                            addGridToViewPager(screenState.delConfirmView, itemSpec.merged,
                                    itemSpec.getTitle(-1), itemSpec.pageWeight, itemSpec.getGridId(),
                                    screenState.gridProperties, itemSpec.showIndicator, itemSpec.indicatorColor,
                                    itemSpec.indicatorSize, itemSpec.isScrollable, hasViewPager);
                        else {
                            if (orientation == 7)
                                addHorizontalFloatingGrid(itemSpec, screenState.delConfirmView);
                            else
                                contentLayout.addView(screenState.delConfirmView);
                        }

                        updateRepeatorGridVisibility(screenState.delConfirmView, !itemSpec.repeatorVisible);
                    }
                    else {

                        if (isHardcoded) {
                            childViews2.add(screenState.cellView);
                            hasAbsoluteItems = true;
                        }

                        else if (hasViewPager)
                            addGridToViewPager(screenState.cellView, itemSpec.merged,
                                    itemSpec.getTitle(-1), itemSpec.pageWeight, itemSpec.getGridId(),
                                    screenState.gridProperties, itemSpec.showIndicator, itemSpec.indicatorColor,
                                    itemSpec.indicatorSize, itemSpec.isScrollable, hasViewPager);

                        else {

                            // A cell view is moved, not copied: it is taken from its current
                            // parent and put into contentLayout at the same index, at the one-shot
                            // pendingIndex, or at the end. For orientation 7, a cell view that
                            // already has a parent is only invalidated.
                            ViewGroup con = null;
                            int index = -1;

                            if (screenState.cellView.getParent() != null) {
                                con = (ViewGroup) screenState.cellView.getParent();
                            }

                            if (orientation == 7) {
                                if (con == null) {
                                    addHorizontalFloatingGrid(itemSpec,
                                            screenState.cellView);
                                } else {
                                    con.invalidate();
                                }
                            }
                            else {
                                if (con != null) {
                                    index = con.indexOfChild(screenState.cellView);
                                    con.removeView(screenState.cellView);
                                }
                                else if (screenState.pendingIndex != -1) {
                                    index = screenState.pendingIndex;
                                    screenState.pendingIndex = -1;
                                }

                                if (index != -1)
                                    contentLayout.addView(screenState.cellView, index,
                                                    gridLayoutParams);
                                else
                                    contentLayout.addView(screenState.cellView, gridLayoutParams);
                            }
                        }

                        updateRepeatorGridVisibility(screenState.cellView, !itemSpec.repeatorVisible);
                    }
                }

                else {

                    // Floating or composite grids are wrapped in a vertical holder and then sent
                    // to the same four destinations as above.
                    LinearLayout gridLayout = new LinearLayout(appContext);

                    LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    gridLayout.setOrientation(VERTICAL);

                    if (screenState.listGridEnabled && screenState.listGrid != null) {

                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        gridLayout.setLayoutParams(layoutParams);

                        gridLayout.setPadding(screenState.listGrid.paddingLeft, screenState.listGrid.paddingTop,
                                screenState.listGrid.paddingRight, screenState.listGrid.paddingBottom);
                        gridLayout.addView((screenState.listGrid.getParent() != null)
                                        ? (ViewGroup) screenState.listGrid.getParent()
                                        : screenState.listGrid,
                                layoutParams);

                        updateRepeatorGridVisibility(screenState.listGrid, !itemSpec.repeatorVisible);


                        if (orientation == 7) {

                            if (screenState.listGrid != null) {
                                int gridListNumber = 0;
                                String gridId = screenState.listGrid.getGridId();
                                if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                    gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                                } else if (currentGridEntry != null) {
                                    GridPagerAdapter currentGrid = currentGridEntry.gridPager;
                                    if (currentGrid != null)
                                        gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                                }
                                gridIdList[gridListNumber] = gridId;
                                floatingViews.put(screenState.listGrid.getGridId(), screenState.listGrid);
                            }

                        }
                    }
                    else if (!screenState.scrollMode && screenState.gridMode
                            && screenState.pagedGrid != null) {

                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        gridLayout.addView(
                                (screenState.pagedGrid.getParent() != null)
                                        ? (ViewGroup) screenState.pagedGrid.getParent()
                                        : screenState.pagedGrid);

                        updateRepeatorGridVisibility(screenState.pagedGrid, !itemSpec.repeatorVisible);

                        if (orientation == 7 && screenState.pagedGrid != null) {
                            int gridListNumber = 0;
                            String gridId = screenState.pagedGrid.getGridId();
                            if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                            } else if (currentGridEntry != null) {
                                GridPagerAdapter currentGrid = currentGridEntry.gridPager;
                                if (currentGrid != null)
                                    gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                            }
                            gridIdList[gridListNumber] = gridId;
                            floatingViews.put(screenState.pagedGrid.getGridId(), screenState.pagedGrid);
                        }
                    }
                    // same condition as the branch above, so never reached
                    else if (!screenState.scrollMode && screenState.gridMode
                            && screenState.pagedGrid != null) {

                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        gridLayout.addView(
                                (screenState.pagedGrid.getParent() != null)
                                        ? (ViewGroup) screenState.pagedGrid.getParent()
                                        : screenState.pagedGrid);

                        updateRepeatorGridVisibility(screenState.scrollGrid, !itemSpec.repeatorVisible);

                        if (orientation == 7 && screenState.pagedGrid != null) {
                            int gridListNumber = 0;
                            String gridId = screenState.pagedGrid.getGridId();
                            if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                            } else if (currentGridEntry != null) {
                                GridPagerAdapter currentGrid = currentGridEntry.gridPager;
                                if (currentGrid != null)
                                    gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                            }
                            gridIdList[gridListNumber] = gridId;
                            floatingViews.put(screenState.pagedGrid.getGridId(), screenState.pagedGrid);
                        }
                    }
                    else if (screenState.scrollMode && screenState.gridMode
                            && screenState.scrollGrid != null) {

                        gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                        gridLayout.addView(
                                (screenState.scrollGrid.getParent() != null)
                                        ? (ViewGroup) screenState.scrollGrid.getParent()
                                        : screenState.scrollGrid);

                        updateRepeatorGridVisibility(screenState.scrollGrid, !itemSpec.repeatorVisible);
                        marginBottom = 0;

                        if (orientation == 7 && screenState.scrollGrid != null) {
                            int gridListNumber = 0;
                            String gridId = screenState.scrollGrid.getGridId();
                            if (gridIdToView != null && gridId != null && !gridIdToView.containsKey(gridId)) {
                                gridIdList = new String[AlnemexUtils.HorizFloatTypeCount];
                            } else if (currentGridEntry != null) {
                                GridPagerAdapter currentGrid = currentGridEntry.gridPager;
                                if (currentGrid != null)
                                    gridListNumber = currentGrid.getCount() - AlnemexUtils.HorizFloatTypeCount;
                            }
                            gridIdList[gridListNumber] = gridId;
                            floatingViews.put(screenState.scrollGrid.getGridId(), screenState.scrollGrid);
                        }
                    }
                    else if (screenState.delConfirmEnabled && screenState.delConfirmView != null) {
                        gridLayout.setPadding(screenState.delConfirmView.paddingLeft, screenState.delConfirmView.paddingTop,
                                screenState.delConfirmView.paddingRight, screenState.delConfirmView.paddingBottom);
                        gridLayout.addView(screenState.delConfirmView);
                        updateRepeatorGridVisibility(screenState.delConfirmView, !itemSpec.repeatorVisible);
                    }
                    else if (screenState.cellView != null) {
                        gridLayout.setPadding(screenState.cellView.paddingLeft, screenState.cellView.paddingTop,
                                screenState.cellView.paddingRight, screenState.cellView.paddingBottom);
                        // A cell view that already has a parent stays where it is, and the method
                        // returns before resetting the counters or the mode flags.
                        if (screenState.cellView.getParent() != null) {
                            return;
                        }
                        gridLayout.addView(screenState.cellView);
                        updateRepeatorGridVisibility(screenState.cellView, !itemSpec.repeatorVisible);
                    }

                    if (!hasViewPager) {
                        if (isHardcoded) {
                            childViews2.add(gridLayout);
                            hasAbsoluteItems = true;
                        }
                        else if (screenState.listGridEnabled) {
                            gridLayoutParams.height = LayoutParams.MATCH_PARENT;
                            if (orientation == 7) {
                                addHorizontalFloatingGrid(itemSpec, gridLayout);
                            } else {
                                contentLayout.addView(gridLayout, gridLayoutParams);
                            }
                        }
                        else if (orientation == 7) {
                            AnimationHelper.animate(gridLayout, screenWidth, screenHeight,
                                    StyleParser.parseStyle(String.valueOf(styleId)));
                            addHorizontalFloatingGrid(itemSpec, gridLayout);
                        } else {
                            AnimationHelper.animate(gridLayout, screenWidth, screenHeight,
                                    StyleParser.parseStyle(String.valueOf(styleId)));
                            contentLayout.addView(gridLayout);
                        }
                    }
                    else {
                        addGridToViewPager(gridLayout, itemSpec.merged, itemSpec.getTitle(-1),
                                itemSpec.pageWeight, itemSpec.getGridId(), screenState.gridProperties,
                                itemSpec.showIndicator, itemSpec.indicatorColor, itemSpec.indicatorSize,
                                itemSpec.isScrollable, hasViewPager);
                    }
                }

            }
            else if (AlnemexUtils.mergeValue == 1)
            {

                // Last member of a merged group. As in addGridItem, the grid joins
                // currentFragment, which is placed as a unit (into the hardcoded list, a
                // horizontal pager or contentLayout) before mergeValue goes back to -1.
                if (screenState.listGridEnabled) {
                    if (screenState.listGrid.getParent() != null)
                        currentFragment.addView((ViewGroup) screenState.listGrid.getParent());
                    else
                        currentFragment.addView(screenState.listGrid);

                    updateRepeatorGridVisibility(screenState.listGrid, !itemSpec.repeatorVisible);
                }
                else if (screenState.scrollMode && screenState.gridMode) {

                    if (screenState.scrollGrid.getParent() != null)
                        currentFragment.addView((ViewGroup) screenState.scrollGrid.getParent());
                    else
                        currentFragment.addView(screenState.scrollGrid);

                    updateRepeatorGridVisibility(screenState.scrollGrid,
                                        !itemSpec.repeatorVisible);
                }
                else {
                    currentFragment.addView(screenState.cellView);
                    updateRepeatorGridVisibility(screenState.cellView, !itemSpec.repeatorVisible);
                }


                marginLeft = leftMargin;
                marginTop = topMargin;

                if (AlnemexUtils.USE_GRID_MARGIN_BOTTOM) {
                    marginBottom = topMargin;
                }

                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(marginLeft, marginTop / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER,
                                marginLeft, marginBottom / AlnemexUtils.GRID_VERTICAL_MARGIN_DIVIDER);

                if (isHardcoded) {
                    childViews2.add(currentFragment);
                    hasAbsoluteItems = true;
                }
                else {
                    if (screenState.listGridEnabled || screenState.gridMode) {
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
                            AnimationHelper.animate(currentFragment,screenWidth,screenHeight, defaultGridPadding);
                            addHorizontalFloatingGrid(itemSpec, currentFragment);
                        }
                        else {
                            AnimationHelper.animate(currentFragment,screenWidth,screenHeight, defaultGridPadding);
                            contentLayout.addView(currentFragment, layoutParams);
                        }
                    }
                }

                AlnemexUtils.mergeValue = -1;
                currentFragment = null;

            }

            else {

                // The first member creates the holder. Its style value is also kept in
                // defaultGridPadding, which the closing branch and addHorizontalFloatingGrid pass
                // as the animation value.
                if (currentFragment == null) {
                    currentFragment = new GridLayerHolder(appContext, isInvert, columnValue);
                    currentFragment.setStyleID(String.valueOf(styleId));
                    defaultGridPadding
                            = StyleParser.parseStyle(String.valueOf(styleId));
                }

                if (screenState.listGridEnabled) {
                    screenState.listGrid.setBackgroundColor(0x00000000);//trans
                    screenState.listGrid.setPadding(2, 2, 2, 2);

                    if (screenState.listGrid.getParent() != null)
                        currentFragment.addView((ViewGroup) screenState.listGrid.getParent());
                    else
                        currentFragment.addView(screenState.listGrid);

                    updateRepeatorGridVisibility(screenState.listGrid, !itemSpec.repeatorVisible);
                }
                else if (!screenState.scrollMode && screenState.gridMode) {
                    screenState.pagedGrid.setBackgroundColor(0x00000000);//trans
                    screenState.pagedGrid.setPadding(2, 2, 2, 2);

                    if (screenState.pagedGrid.getParent() != null)
                        currentFragment.addView((ViewGroup) screenState.pagedGrid.getParent());
                    else
                        currentFragment.addView(screenState.pagedGrid);

                    updateRepeatorGridVisibility(screenState.pagedGrid, !itemSpec.repeatorVisible);

                }
                else if (screenState.scrollMode && screenState.gridMode) {

                    screenState.scrollGrid.setBackgroundColor(0x00000000);//trans
                    screenState.scrollGrid.setPadding(2, 2, 2, 2);

                    if (screenState.scrollGrid.getParent() != null)
                        currentFragment.addView((ViewGroup) screenState.scrollGrid.getParent());
                    else
                        currentFragment.addView(screenState.scrollGrid);

                    updateRepeatorGridVisibility(screenState.scrollGrid,
                                        !itemSpec.repeatorVisible);
                }
                else {
                    screenState.cellView.setBackgroundColor(0x00000000);
                    screenState.cellView.setPadding(2, 2, 2, 2);

                    currentFragment.addView(screenState.cellView);

                    updateRepeatorGridVisibility(screenState.cellView, !itemSpec.repeatorVisible);
                }

                TableRow selectedRowBorder = getLine(String.valueOf(styleId));
                // The divider is inset on each side by the style's line margin; topMargin is
                // reused here to hold that inset.
                topMargin = StyleParser.getLineMargin(String.valueOf(styleId));
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT);
                params.height = 1;
                params.setMargins(topMargin, 0, topMargin, 0);
                selectedRowBorder.setMinimumHeight(1);
                currentFragment.addView(selectedRowBorder, params);

                AlnemexUtils.mergeValue--;
            }

            // As in addGridItem, the counters and the mode flags are cleared after each grid that
            // is placed or collected.
            repeatCount = 0;
            AlnemexUtils.repeatValue = 0;
            screenState.listGridEnabled = false;
            screenState.gridMode = false;

        }
        catch (Exception e) {
            new StringBuilder("Exception in addFloatingGridView() : ").append(e);
        }

    }

	/**
	 * Runs the screen values through validation and submission, with screenId passed on as the
	 * action. When a redirection table exists, the first entry of currentScreen_ids equal to
	 * screenId is replaced by the entry at the same index of redirectedScreen_ids; a match at
	 * index 2 sends redirectedScreen_ids[2] instead. A validation error or other failure clears
	 * pressedFromHardware and is not passed on.
	 */
	public final void handleUIEvent(String screenId, boolean z) {
		try {
			if (AlnemexUtils.redirectedScreen_ids != null) {
				for (int i = 0; i < AlnemexUtils.currentScreen_ids.length; i++) {
					if (AlnemexUtils.currentScreen_ids[i].equals(screenId)) {
						screenId = AlnemexUtils.redirectedScreen_ids[i];
						break;
					}
				}
			}
		} catch (Exception e) {
			new StringBuilder("Exception in handleUIEvent() - redirectedScreen ").append(e);
		}
		try {
			getScreenElementValues(true, screenId, z);
		} catch (Exception ex) {
			TouchHelper.pressedFromHardware = false;
			new StringBuilder("Exception in handleUIEvent() : ").append(ex);
		}
	}

	/**
	 * Chooses the root background from the style in this order: a drawable resource (wrapped in a
	 * GestureHandler, which getScreen returns around the container), an image, a hex colour,
	 * transparency when the helper asks for it, and white otherwise.
	 */
	public final void setScreenStyle(String style) {
		try {
			String imageName = StyleParser.getBackgroundImage(style);
			String colorHex = StyleParser.getBackgroundColor(style);
			String resourceName = StyleParser.getBackgroundResource(style);
			// No resource means the background wrapper from an earlier style is dropped.
			if (resourceName == null) {
				this.backgroundView = null;
			}
			// The theme may swap the image name. The swap is kept only when the new name resolves
			// to a drawable; -1 and the platform ic_delete id count as not found.
			String updatedImageName = screenState.themeManager.updateimagename(imageName, null);
			if (updatedImageName != null) {
				int updatedId = screenState.getDrawableId(updatedImageName);
				if (!(updatedId == -1 || updatedId == android.R.drawable.ic_delete)) {
					imageName = updatedImageName;
				}
			}

			int resourceId;
			if (resourceName != null) {
				try {
					// resource ids are looked up without the file extension
					if (resourceName.contains(".")) {
						resourceName = resourceName.substring(0, resourceName.indexOf("."));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				resourceId = screenState.getDrawableId(resourceName);
			} else {
				resourceId = -1;
			}

			// With a usable resource, the root is made transparent and the resource is drawn by
			// the wrapper, so no image or colour is applied.
			if (resourceName != null && resourceId != -1 && resourceId != android.R.drawable.ic_delete) {
				this.rootLayout.setBackgroundColor((int) 0);
				this.backgroundView = null;
				this.backgroundView = new GestureHandler(appContext, resourceId);
				return;
			}

			int[] iArr;
			if (imageName != null) {
				// An image that fails to load leaves the root background unchanged; a loaded one
				// takes its alpha from the style.
				this.backgroundDrawable = DrawableLoader.loadDrawable(appContext, imageName);
				if (this.backgroundDrawable != null) {
					this.backgroundDrawable.setAlpha(StyleParser.getBackgroundAlpha(style));
					this.rootLayout.setBackgroundDrawable(this.backgroundDrawable);
				}
			} else if (colorHex != null) {
				// colorHex is read as RRGGBB without "#", so "204080" gives 32, 64 and 128.
				iArr = new int[]{Integer.parseInt(colorHex.substring(0, 2), 16), Integer.parseInt(colorHex.substring(2, 4), 16), Integer.parseInt(colorHex.substring(4), 16)};
				this.rootLayout.setBackgroundColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
			} else if (screenState.transparentBackground) {
				this.rootLayout.setBackgroundColor((int) 0);
			} else {
				iArr = new int[]{255, 255, 255};
				this.rootLayout.setBackgroundColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
			}
		} catch (Exception e) {
			new StringBuilder("Exception in setScreenStyle() : ").append(e);
		}
	}

	/**
	 * Same order as setScreenStyle without the resource and transparency steps: an image, then an
	 * RRGGBB colour, then white. An image that fails to load leaves the background as it was.
	 */
	public final void setScreenBackground(String imageId, String UIColor) {
		try {
			int[] iArr;
			if (imageId != null) {
				this.backgroundDrawable = DrawableLoader.loadDrawable(appContext, imageId);

				if (this.backgroundDrawable != null) {
					this.rootLayout.setBackgroundDrawable(this.backgroundDrawable);

				}
			} else if (UIColor != null) {
				iArr = new int[]{Integer.parseInt(UIColor.substring(0, 2), 16), Integer.parseInt(UIColor.substring(2, 4), 16), Integer.parseInt(UIColor.substring(4), 16)};
				this.rootLayout.setBackgroundColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
			} else {
				iArr = new int[]{255, 255, 255};
				this.rootLayout.setBackgroundColor(Color.rgb(iArr[0], iArr[1], iArr[2]));
			}
		} catch (Exception e) {
			new StringBuilder("Exception in setScreenBackground() : ").append(e);
		}
	}

	/**
	 * positionX only decides whether anything happens; the posted task scrolls to the top, 33
	 * being View.FOCUS_UP. Posting waits until the scroll view has been laid out.
	 */
	public final void setScrollPosition(final int positionX) {
		if (this.scrollContainer != null && positionX != -1) {
			this.scrollContainer.post(new Runnable() {
				public final void run() {
					ScreenLayout.this.scrollContainer.fullScroll(33);
				}
			});
		}
	}

	/**
	 * Scrolls the content down by positionX once, just before the next draw of the root. The
	 * listener returns false, which cancels that draw pass.
	 */
	public final void setToPrevExpandableScrollPosition(final int positionX) {
		if (this.scrollContainer != null && positionX != -1 && this.rootLayout != null) {
			this.rootLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				public final boolean onPreDraw() {
					ScreenLayout.this.scrollContainer.getViewTreeObserver().removeOnPreDrawListener(this);
					ScreenLayout.this.scrollContainer.post(new Runnable() {
						public final void run() {
							ScreenLayout.this.scrollContainer.scrollBy(ScreenLayout.this.scrollContainer.getLeft(), positionX);
						}
					});
					return false;
				}
			});
		}
	}

	/**
	 * Builds a stack grid one row per call. The first call (repeatCount 0) creates it from its
	 * spec; every call styles and appends a row, and the grid is completed when its row count
	 * reaches totalRows. The grid is placed in contentLayout, with its own bottom margin, when
	 * repeatCount reaches mergeValue (not repeatValue), and mergeValue then returns to -1. A null
	 * spec throws inside the try and is swallowed.
	 */
	public final void addGridToFloatingView(ElementSpec gridColumn) {
		int secondColumnYPosition = gridColumn != null ? Integer.parseInt(gridColumn.style) : 0;
		try {
			if (repeatCount == 0) {
				screenState.currentStackGrid = new StackGrids.StackGrid(appContext, gridColumn.merged, gridColumn.gridHeader, gridColumn.gridColumns, secondColumnYPosition, null, null, gridColumn.cellStyle, gridColumn.altCellStyle, gridColumn.borderStyle, null, null, null, gridColumn.stackIndex, gridColumn.elementAction, gridColumn.elementTarget, null, null, null, gridColumn.getJSEventsMap(), true);
			}
			screenState.currentStackGrid.setGridId(gridColumn.getGridId());

			if (screenState.currentStackGrid != null) {
				try {
					screenState.currentStackGrid.setGridStyle(screenState.currentStackGrid.rowCount);
					screenState.currentStackGrid.rowLayout = new LinearLayout(screenState.currentStackGrid.context);
					screenState.currentStackGrid.rowLayout.setOrientation(1);
					screenState.currentStackGrid.rowLayout.setMinimumWidth(screenState.currentStackGrid.gridWidth);
					screenState.currentStackGrid.rows.add(gridColumn);
				} catch (Exception e) {
					new StringBuilder("Exception in addGridRow() : ").append(e);
				}
				if (++screenState.currentStackGrid.rowCount == screenState.currentStackGrid.totalRows) {
					screenState.currentStackGrid.completeGrid();
				}
			}
			repeatCount++;
			if (repeatCount == AlnemexUtils.mergeValue) {
				AnimationHelper.animate(screenState.currentStackGrid, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(secondColumnYPosition)));
				this.contentLayout.addView(screenState.currentStackGrid);
				LayoutParams gridFloatingParams = new LayoutParams(-2, -2);
				gridFloatingParams.setMargins(0, 0, 0, screenState.currentStackGrid.bottomMargin);
				screenState.currentStackGrid.setLayoutParams(gridFloatingParams);
				repeatCount = 0;
				AlnemexUtils.mergeValue = -1;
				screenState.currentStackGrid = null;
			}
		} catch (Exception e) {
			new StringBuilder("Exception in addStackGridsToFloatingView() : ").append(e);
		}
	}

	/**
	 * Appends a row to the stack grid already held by the screen state. The grid is placed when
	 * repeatCount reaches repeatValue or a flush is requested. In dual-pane mode only the counters
	 * are reset: the grid is not placed and currentStackGrid is kept.
	 */
	public final void addStackGridRow(ElementSpec row) {
		int i = row != null ? Integer.parseInt(row.style) : 0;
		try {
			if (screenState.currentStackGrid != null) {
				try {
					screenState.currentStackGrid.dualPane = false;
					if (screenState.dualPaneEnabled && screenState.isDualPane()) {
						screenState.currentStackGrid.dualPane = true;
						if (screenState.isDualPane()) {
							screenState.currentStackGrid.dualPaneActive = true;
						}
					}

					screenState.currentStackGrid.setGridStyle(screenState.currentStackGrid.rowCount);
					screenState.currentStackGrid.rowLayout = new LinearLayout(screenState.currentStackGrid.context);
					screenState.currentStackGrid.rowLayout.setOrientation(1);
					screenState.currentStackGrid.rowLayout.setMinimumWidth(screenState.currentStackGrid.gridWidth);
					screenState.currentStackGrid.rows.add(row);
				} catch (Exception e) {
					new StringBuilder("Exception in addGridRow() : ").append(e);
					// If preparing the row fails, the row is built directly into the container
					// unless rows are deferred.
					if (!screenState.currentStackGrid.rowsDeferred) {
						screenState.currentStackGrid.container.addView(screenState.currentStackGrid.createRow(screenState.currentStackGrid.rowCount, row));
					}
				}
				if (++screenState.currentStackGrid.rowCount == screenState.currentStackGrid.totalRows) {
					screenState.currentStackGrid.completeGrid();
				}
			}
			repeatCount++;
			if (repeatCount == AlnemexUtils.repeatValue || screenState.flushStackGrid) {
				if (screenState.dualPaneEnabled && screenState.isDualPane()) {
					repeatCount = 0;
					AlnemexUtils.repeatValue = 0;
					return;
				}
				AnimationHelper.animate(screenState.currentStackGrid, screenWidth, screenHeight, StyleParser.parseStyle(String.valueOf(i)));
				this.contentLayout.addView(screenState.currentStackGrid);
				LayoutParams gridFloatingParams = new LayoutParams(-2, -2);
				gridFloatingParams.setMargins(0, 0, 0, screenState.currentStackGrid.bottomMargin);
				screenState.currentStackGrid.setLayoutParams(gridFloatingParams);
				repeatCount = 0;
				AlnemexUtils.repeatValue = 0;
				screenState.flushStackGrid = false;
				screenState.stackGridStarted = false;
			}
		} catch (Exception e2) {
			new StringBuilder("Exception in addStackGridsToFloatingView() : ").append(e2);
		}
	}

	/**
	 * Like addFixedBottomHGrid, but finished rows go to the top section (bottomColumn). Merged
	 * rows count mergeValue down to 1, and repeated rows count repeatCount up to repeatValue;
	 * pager cells are added to their pager, and the finished pager is found by grid id. The
	 * helper's full-width flags make the finished row as wide as the screen; for a merged pager,
	 * -1 means match parent.
	 */
	public final void addStackItem(ElementSpec itemValues, View addedView) {
		if (addedView == null) {
			addedView = itemValues;
		}
		boolean viewPager = itemValues.viewPager;
		boolean merged = itemValues.merged;
		String style = itemValues.style;
		String gridId = itemValues.getGridId();
		float uiX = itemValues.uiX;
		boolean rtlAsLtr = itemValues.rtlAsLtr;
		int noOfPages = itemValues.noOfPages;
		float pageGap = itemValues.pageGap;
		boolean showScrollBar = itemValues.showScrollBarOnPage;
		if (viewPager) {
			addGridToViewPager(addedView, merged, style, uiX, gridId, itemValues.getJSEventsMap(), rtlAsLtr, noOfPages, pageGap, showScrollBar, false);
		} else if (this.activeGridView == null) {
			this.activeGridView = new CellBuilder(appContext, viewPager, merged, gridId, merged ? AlnemexUtils.mergeValue : AlnemexUtils.repeatValue, itemValues.getGridId());
		}
		if (merged) {
			if (!viewPager) {
				this.activeGridView.addCell(addedView, AlnemexUtils.mergeValue);
			}
			if (AlnemexUtils.mergeValue == 1) {
				if (viewPager) {
					int width = screenState.fullWidthMergedGrid ? screenWidth : -1;
					View gridView = findGridView(gridId);
					AnimationHelper.animate(gridView, screenWidth, screenHeight, StyleParser.parseStyle(style));
					this.bottomColumn.addView(gridView, new LinearLayout.LayoutParams(width, -2));
				} else {
					this.activeGridView.setSelectionIndicator(0);
					this.bottomColumn.addView(this.activeGridView);
					this.activeGridView.finishLayout();
				}
				screenState.cellRowPending = false;
				screenState.cellMergePending = false;
				screenState.cellRepeatPending = false;
				AlnemexUtils.mergeValue = -1;
				this.activeGridView = null;
				screenState.currentCellGrid = null;
				return;
			} else if (AlnemexUtils.mergeValue > 0) {
				AlnemexUtils.mergeValue--;
				return;
			} else {
				return;
			}
		}
		if (!viewPager) {
			this.activeGridView.addCell(addedView, repeatCount);
		}
		repeatCount++;
		if (repeatCount == AlnemexUtils.repeatValue) {
			if (viewPager) {
				View gridView = findGridView(gridId);
				AnimationHelper.animate(gridView, screenWidth, screenHeight, StyleParser.parseStyle(style));
				this.bottomColumn.addView(gridView, new LinearLayout.LayoutParams(-1, -2));
			} else {
				this.activeGridView.setSelectionIndicator(0);
				if (screenState.fullWidthRepeatedGrid) {
					this.bottomColumn.addView(this.activeGridView, new LinearLayout.LayoutParams(screenWidth, -2));
				} else {
					this.bottomColumn.addView(this.activeGridView);
				}
				this.activeGridView.finishLayout();
			}
			screenState.cellRowPending = false;
			screenState.cellMergePending = false;
			screenState.cellRepeatPending = false;
			repeatCount = 0;
			AlnemexUtils.repeatValue = 0;
			this.activeGridView = null;
			screenState.currentCellGrid = null;
		}
	}

	/**
	 * Same pattern as addFloatingStackGrid, with sizes and gaps taken from the style, a position
	 * given as percentages of gridWidth and gridHeight, and the result added to the top section.
	 * An X of 50 % with gridWidth 720 gives x = 360.
	 */
	public final void addFixedTopStackGrid(ElementSpec stack) {
		this.stackViews = new ArrayList();
		this.idList = new ArrayList();
		this.stackViews.add(stack);
		this.idList.add(stack.elementId);
		if (this.stackViews != null) {
			try {
				int size = this.stackViews.size();
				int index = stack.stackIndex;
				for (int i = 0; i < this.stackViews.size(); i++) {
					rebuildChildOrder((View) this.stackViews.get(i));
				}
				int stackCount = stack.stackCount;
				int heightValue = StyleParser.getGridHeight(stack.style);
				int widthValue = StyleParser.getGridWidth(stack.style);
				int horizontalGap = StyleParser.getHorizontalGap(stack.style);
				int verticalGap = StyleParser.getVerticalGap(stack.style);
				String[] labels = stack.stackLabels;
				ArrayList gridNames = new ArrayList();
				gridNames.add(stack.gridName);
				StackGrids.StackGridView stackGridView = new StackGrids.StackGridView(appContext, index, size, this.stackViews, stackCount, heightValue, widthValue, horizontalGap, verticalGap, labels, stack.style, stack.gridName, false, false, gridNames, null);
				LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
				stackGridView.setLayoutParams(params);
				int xPosition = (int) (StyleParser.getXPercent(stack.style) * gridWidth / 100.0f);
				int ys = (int) (StyleParser.getYPercent(stack.style) * gridHeight / 100.0f);
				stackGridView.setX((float) xPosition);
				params.setMargins(0, ys, 0, 0);
				stackGridView.setInitialStackUIYPosiotion(ys);
				stackGridView.setLayoutParams(params);
				stackGridView.setPadding(stack.leftPadding, stack.topPadding, stack.rightPadding, stack.bottomPadding);
				this.bottomColumn.addView(stackGridView);
			} catch (Exception e) {
				new StringBuilder("ScreenManager.addFixedTopStackGrid() Exception:").append(e);
			}
		}
	}

	/**
	 * Runs the gesture action named action from the screen's gesture settings and reports whether
	 * one was started.
	 */
	public static boolean hasGestureAction(String action) {
		return checkClientGestureActions(action);
	}

	/**
	 * Mode 2 saves and mode 1 updates under "N" + screenId + nameValue; mode 3 saves under "N" +
	 * nameValue alone; other modes write nothing. Callers pass screenId with a trailing "_", so
	 * screen 12 and field "amt" become "N12_amt", the key getCacheRMSData reads for sources 2 and
	 * 1.
	 */
	public static void updateCacheRmsData(int cacheMode, String screenId, String nameValue, String dataValue) {
		try {
			if (cacheMode == 2) {
				RmsStore.save("N" + screenId + nameValue, dataValue);
			}
			if (cacheMode == 1) {
				RmsStore.update("N" + screenId + nameValue, dataValue);
			}
			if (cacheMode == 3) {
				RmsStore.save("N" + nameValue, dataValue);
			}
		} catch (Exception e) {
			new StringBuilder("Exception in updateCacheRMSData() : ").append(e).toString();
		}
	}

	/**
	 * Restores a copy of the popup grid list saved by savePopupGrids; a missing or null entry
	 * leaves the helper's list as it is.
	 */
	public static void restorePGrids() {
		try {
			if (screenGridState == null || screenGridState.isEmpty())
				return;
			if (screenGridState.get("PGRIDSPOPUP") != null) {
				touchHelper.popupGrids = (Vector) ((Vector) screenGridState.get("PGRIDSPOPUP")).clone();
			}
		} catch (Exception e) {
			new StringBuilder("Exception in restorePGrids() : ").append(e).toString();
		}
	}

	/**
	 * Shows childView as the new screen in the static ViewAnimator. The first call creates the
	 * animator, which shows the pending validation popup whenever an animation ends; later calls
	 * attach the same popup to the end of the current out animation. inAction stays true while the
	 * change runs.
	 */
	public static void addChildInAnimatorView(final View childView) {
		try {
			if (screenAnimator == null) {
				screenAnimator = new ViewAnimator(appContext) {
					@Override
					public final void onAnimationEnd() {
						super.onAnimationEnd();

						if (AlnemexUtils.showValidation)
							touchHelper.showValidationPopup(AlnemexUtils.valPopupMesg);
					}
				};
			} else if (screenAnimator.getOutAnimation() != null) {
				screenAnimator.getOutAnimation().setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation arg0) {
					}

					@Override
					public void onAnimationRepeat(Animation arg0) {
					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						if (AlnemexUtils.showValidation)
							touchHelper.showValidationPopup(AlnemexUtils.valPopupMesg);
					}
				});
			}

			if (childView != null) {
				TouchHelper.inAction = true;
				// With zoom animations, up to three children are kept and inAction is cleared
				// after one and a half animation durations (600 ms for a 400 ms duration). Without
				// them, the old screen is removed as soon as there are two children and inAction
				// is cleared at once.
				if (AlnemexUtils.USE_ZOOM_ANIMATIONS) {
					// Swap path: the new view is inserted before the old one, the old one is shown
					// at its new index, and showPrevious then reveals the new view, running the
					// animations in the backward direction. If the old view is the last child, at
					// index c, then after the removal and the two adds the new view is at c and
					// the old one at c + 1.
					if (childSwapPending) {
						childSwapPending = false;
						int curIndex = screenAnimator.getDisplayedChild();
						new StringBuilder("AnimatorView -> ChildCount1 : ").append(screenAnimator.getChildCount())
								.toString();

						View oldView = screenAnimator.getChildAt(curIndex);
						screenAnimator.removeViewAt(curIndex);
						screenAnimator.addView(childView);
						screenAnimator.addView(oldView);
						screenAnimator.setDisplayedChild(curIndex + 1);
						new StringBuilder("AnimatorView -> curIndex2 : ").append(screenAnimator.getDisplayedChild())
								.toString();
						new StringBuilder("AnimatorView -> ChildCount2 : ").append(screenAnimator.getChildCount())
								.toString();
						screenAnimator.showPrevious();

						new StringBuilder("AnimatorView -> curIndex3 : ").append(screenAnimator.getDisplayedChild())
								.toString();
						new StringBuilder("AnimatorView -> ChildCount3 : ").append(screenAnimator.getChildCount())
								.toString();
						// The Timer runs off the UI thread, so the view changes are posted back
						// with runOnUiThread. bringChildToFront moves the new view to the end
						// before the oldest child is removed.
						new Timer().schedule(new TimerTask() {

							@Override
							public void run() {
								((Activity) appContext).runOnUiThread(new Runnable() {

									@Override
									public void run() {
										screenAnimator.bringChildToFront(childView);
										int viewCount = screenAnimator.getChildCount();

										if (viewCount >= 3) {
											screenAnimator.removeViewAt(0);
										}
										TouchHelper.inAction = false;
									}
								});

							}
						}, AlnemexUtils.screenAnimationDuration + AlnemexUtils.screenAnimationDuration / 2);
					} else {

						screenAnimator.addView(childView);
						screenAnimator.showNext();
						int animatorViewCount = screenAnimator.getChildCount();

						new StringBuilder("AnimatorView -> curIndex : ").append(screenAnimator.getDisplayedChild())
								.toString();

						if (animatorViewCount >= 3) {
							screenAnimator.removeViewAt(0);

						}

						// On this path, inAction is cleared directly on the timer thread.
						new Timer().schedule(new TimerTask() {

							@Override
							public void run() {
								TouchHelper.inAction = false;
							}
						}, AlnemexUtils.screenAnimationDuration + AlnemexUtils.screenAnimationDuration / 2);
					}
				} else {
					screenAnimator.addView(childView);
					screenAnimator.showNext();
					if (screenAnimator.getChildCount() == 2) {
						screenAnimator.removeViewAt(0);
					}
					TouchHelper.inAction = false;
					childSwapPending = false;

				}
			}
		} catch (Exception e) {
			TouchHelper.inAction = false;
			new StringBuilder("Exception in AddChildInAnimatorView() : ").append(e).toString();
		}
	}

	/**
	 * A true hideView makes the view GONE and sets its margins to zero; a false one changes
	 * nothing, so showing the view again is left to the caller. Layout params that are not
	 * LinearLayout.LayoutParams fail the cast, which is caught after the view is already GONE.
	 */
	public static void updateRepeatorGridVisibility(final View view, final boolean hideView) {
		try {
			if (view == null)
				return;
			if (hideView) {
				view.setVisibility(View.GONE);
				if (view.getLayoutParams() != null) {
					LinearLayout.LayoutParams vParamsvv = (LayoutParams) view.getLayoutParams();
					vParamsvv.setMargins(0, 0, 0, 0);
					view.setLayoutParams(vParamsvv);

				}
			}
		} catch (Exception e) {
			new StringBuilder("Exception in updateRepeatorGridVisibility() : ").append(e).toString();
		}

	}

	/**
	 * Looks up the gesture settings for the current screen key and runs the first action whose
	 * gesture name matches, ignoring case and surrounding spaces. Nothing runs while inAction is
	 * set, and starting an action sets it. Returns true only when an action was started.
	 */
	public static boolean checkClientGestureActions(final String gestureName) {
		String[] gActionSettings = touchHelper.imageSettings
				.actionForGestureForGridID("", touchHelper.getCurrentScreenKey());
		try {
			if (gActionSettings != null && gActionSettings.length > 0) {
				if (gActionSettings.length > 1) {
					// The first entry is dropped before the triples are read: ["x", "tap", "a1",
					// "1"] becomes ["tap", "a1", "1"], so "TAP" runs a1 with skip true. A
					// single-entry array is kept as it is and yields no triple.
					gActionSettings = Arrays.copyOfRange(gActionSettings, 1, gActionSettings.length);
				}
				// Settings come in triples: gesture name, action, skip flag
				int index = 0;
				while (index + 2 < gActionSettings.length) {
					if (gActionSettings[index] != null
							&& gestureName.equalsIgnoreCase(gActionSettings[index].trim())) {
						String action = gActionSettings[index + 1];
						String skipStr = gActionSettings[index + 2];
						boolean skipVal = skipStr != null ? skipStr.equals("1") : false;

						if (!TouchHelper.inAction && action != null) {
							TouchHelper.inAction = true;
							// navigating is cleared for every action except those whose id starts
							// with "mxshd_".
							if (!action.startsWith("mxshd_")) {
								touchHelper.navigating = false;
							}
							touchHelper.actionHandler.performAction(action, skipVal,
									false, null, null);

							return true;
						}
					}
					index += 3;
				}
			}
		} catch (Exception ex) {
			new StringBuilder("Exception in checkClientGestureActions() : ").append(ex).toString();
		}
		return false;
	}

	/**
	 * Empties the saved grid states (the map shared with pivotStates and savedGridStates) and,
	 * unless the helper keeps stored screens, the current screenGridState.
	 */
	public static void resetStoredScreen() {
		try {
			if (storedGridsByScreen != null && !storedGridsByScreen.isEmpty())
				storedGridsByScreen.clear();
			if (screenGridState != null && !screenGridState.isEmpty()) {
				if (!touchHelper.keepStoredScreens)
					screenGridState.clear();
			}
		} catch (Exception e) {
			new StringBuilder("Exception in resetStoredScreen() : ").append(e).toString();
		}
	}

	/**
	 * Gathers the screen's values into columnIds as name/value pairs, in this order: pending
	 * repeater ratios, device location, pendingItemsCopy, dataComponents, a flagged item, stored
	 * values for activeKeys and footerIds, pager pages, and the helper's queued value. Empty
	 * values are then filled from the store. With defaultValidation the pairs go through
	 * validateAndSubmit, otherwise straight to resetDataOnValidation. A failed field check shows
	 * its message and throws; columnIds is cleared on every exit, and exceptions are rethrown with
	 * locationRequested turned off.
	 */
	public final void getScreenElementValues(boolean defaultValidation, final String nextAction, boolean isWeb)
			throws Exception {
		try {
			touchHelper.prepareScreen(nextAction);
			Component component;

			if (hasPendingRepeater) {
				this.columnIds.add("loc0");
				this.columnIds.add("" + ratioPrimary);
				this.columnIds.add("loc1");
				this.columnIds.add("" + ratioSecondary);
				hasPendingRepeater = false;
			}

			// Attach the device location when it was requested
			boolean requested = locationRequested;
			if (requested && latitude != 0.0 && longitude != 0.0) {
				this.columnIds.add("loc0");
				this.columnIds.add("" + latitude);
				this.columnIds.add("loc1");
				this.columnIds.add("" + longitude);
				locationRequested = false;
			}
			else if (requested && latitude == 0.0 && longitude == 0.0) {
				// With no coordinates yet, the last known location of the best provider is stored
				// for a later call but not sent now. The request is then dropped when neither GPS
				// nor network location is enabled, in airplane mode, or when there is no usable
				// network.
				LocationHelper locationHelper = touchHelper.locationHelper;
				LocationManager locationManager;
				boolean gpsEnabled;
				boolean networkEnabled;
				if (locationHelper != null && (locationManager = locationHelper.locationManager) != null) {
					Location lastKnownLocation = locationManager
							.getLastKnownLocation(locationManager.getBestProvider(new Criteria(), false));
					if (lastKnownLocation != null) {
						latitude = lastKnownLocation.getLatitude();
						longitude = lastKnownLocation.getLongitude();
					}
					gpsEnabled = locationManager.isProviderEnabled("gps");
					networkEnabled = locationManager.isProviderEnabled("network");
				}
				else {
					networkEnabled = false;
					gpsEnabled = false;
				}
				if (!gpsEnabled && !networkEnabled) {
					locationRequested = false;
				}
				// Airplane mode is read from the system setting airplane_mode_on.
				if (Settings.System.getInt(((Activity) appContext).getContentResolver(), "airplane_mode_on", 0) != 1) {
					ConnectivityManager connectivityManager = (ConnectivityManager) ((Activity) appContext)
							.getSystemService("connectivity");
					if (connectivityManager != null) {
						NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
						if (activeNetworkInfo == null || activeNetworkInfo != null && !activeNetworkInfo.isAvailable()
								&& !activeNetworkInfo.isConnected()) {
							locationRequested = false;
						}
					}
					else {
						locationRequested = false;
					}
				}
				else {
					locationRequested = false;
				}
			}

			if (!pendingItemsCopy.isEmpty()) {

				for (int i = 0; i < pendingItemsCopy.size(); i++) {
					component = (Component) pendingItemsCopy.get(i);
					if (component != null) {
						String[] cacheArr;
						// When the component names a send-length key, the length of its first
						// value is stored under screenId + "_" + key; on screen 12, a value
						// "12345" stores "5".
						if (component.getSendLength() != null && !component.getSendLength().equals("")) {
							RmsStore.save(Integer.toString(this.screenId) + "_" + component.getSendLength(),
									Integer.toString((component.getDataValue()[0].toString().length())));
						}
						// Validation stops at the first component that has a message and is not
						// skipped. A field that requires validation shows the error on itself;
						// otherwise a popup is shown unless isScrollValidated asks for a plain
						// message. inAction is set only for the popup, and the thrown exception
						// ends collection.
						if (defaultValidation) {

							String pendingValidationError = component.getValidationMessage();
							if (pendingValidationError != null && component.isSkipped() == false) {
								if (component instanceof ResettableView || component instanceof ValueCell) {
									if (touchHelper.imageSettings
											.isValidationRequiredOnComponent(component.getNameValue())) {
										touchHelper.showFieldError(pendingValidationError, component);
										TouchHelper.inAction = false;
									}
									else if (isScrollValidated == false) {
										TouchHelper.inAction = true;
										touchHelper.showValidationPopup(pendingValidationError);
									}
									else {
										touchHelper.showMessage(pendingValidationError);
										TouchHelper.inAction = false;
									}
								}
								else if (isScrollValidated == false) {
									TouchHelper.inAction = true;
									touchHelper.showValidationPopup(pendingValidationError);
								}
								else {
									touchHelper.showMessage(pendingValidationError);
									TouchHelper.inAction = false;
								}
								throw (new Exception("Validation Error :" + pendingValidationError));
							}
						}
						String fieldName = component.getNameValue();
						String[] values = component.getDataValue();
						// Skipped components and those without a name or values send nothing. A
						// repeater tag is marked not sendable once it has been collected.
						if (values != null && fieldName != null && component.isSkipped() == false) {
							if (component instanceof RepeatorTag) {
								((RepeatorTag) component).sendable = false;
							}

							// Several values become numbered names with a dot: "acct" with two
							// values gives "acct.0" and "acct.1". The dataComponents loop below
							// numbers them without the dot, as "acct0" and "acct1".
							if (values.length > 1) {
								cacheArr = component.getCacheDataValue();
								for (int x = 0; x < values.length; x++) {
									this.columnIds.add((component.getNameValue()) + "." + x);
									this.columnIds.add(values[x]);
									if (cacheArr != null)
										updateCacheRmsData(component.getCacheMode(),
												Integer.toString(this.screenId) + "_",
												component.getNameValue() + "." + x, cacheArr[0]);
								}
							}
							else {
								this.columnIds.add(fieldName);
								this.columnIds.add(values[0]);
								cacheArr = component.getCacheDataValue();
								if (cacheArr != null)
									updateCacheRmsData(component.getCacheMode(),
											Integer.toString(this.screenId) + "_", fieldName, cacheArr[0]);
							}
						}
					}
				}
			}
			for (int j = 0; j < dataComponents.size(); j++) {
				component = (Component) dataComponents.get(j);

				if (component != null) {
					String[] cacheArr;
					int cacheMode;
					if (component.getSendLength() != null && !component.getSendLength().equals("")) {
						RmsStore.save(Integer.toString(this.screenId) + "_" + component.getSendLength(),
								Integer.toString((component.getDataValue()[0].toString().length())));
					}
					if (defaultValidation) {

						String pendingValidationError = component.getValidationMessage();
						if (pendingValidationError != null && component.isSkipped() == false) {
							// A pending action in the helper is flushed before the error is shown.
							if (touchHelper.pendingAction != null)
								touchHelper.flushPending();

							if (component instanceof ResettableView || component instanceof ValueCell) {
								if (touchHelper.imageSettings
										.isValidationRequiredOnComponent(component.getNameValue())) {
									touchHelper.showFieldError(pendingValidationError, component);
								}
								else if (isScrollValidated == false) {
									touchHelper.showValidationPopup(pendingValidationError);
									locationRequested = false;
								}
								else {
									touchHelper.showMessage(pendingValidationError);
								}
							}
							else if (isScrollValidated == false) {
								touchHelper.showValidationPopup(pendingValidationError);
								locationRequested = false;
							}
							else {
								touchHelper.showMessage(pendingValidationError);
							}
							// In this loop, inAction is set whichever way the error was shown.
							TouchHelper.inAction = true;
							throw (new Exception("Validation Error :" + pendingValidationError));

						}
					}
					String[] values = component.getDataValue();
					String fieldName = component.getNameValue();
					if (values != null && fieldName != null && component.isSkipped() == false) {
						if (component instanceof RepeatorTag) {
							((RepeatorTag) component).sendable = false;
						}

						if (values.length > 1) {
							cacheArr = component.getCacheDataValue();
							for (int x = 0; x < values.length; x++) {
								this.columnIds.add((component.getNameValue()) + x);
								this.columnIds.add(values[x]);
								if (cacheArr != null)
									updateCacheRmsData(component.getCacheMode(),
											Integer.toString(this.screenId) + "_", component.getNameValue(),
											cacheArr[0]);
							}
						}
						else {
							cacheMode = component.getCacheMode();
							this.columnIds.add(fieldName);
							this.columnIds.add(values[0]);
							cacheArr = component.getCacheDataValue();
							if (cacheArr != null)
								updateCacheRmsData(cacheMode, Integer.toString(this.screenId) + "_", fieldName,
										cacheArr[0]);
						}

					}
				}

			}

			// A flagged item sends lastActionId with bufferedId and also stores that pair under
			// "N" + lastActionId.
			if (hasFlaggedItems) {
				hasFlaggedItems = false;
				if (lastActionId != null) {
					this.columnIds.add(lastActionId);
					this.columnIds.add(bufferedId);
					RmsStore.save("N" + lastActionId, bufferedId);
				}
			}

			String currentGridId;
			// Each activeKeys entry that has a stored value is sent with the part after its first
			// "-" as the name, so "scr-amount" is sent as "amount"; keys without "-" are sent
			// whole. The footerIds loop below does the same with record-store values.
			for (int sIndex = 0; sIndex < activeKeys.size(); sIndex++) {
				if (RmsStore.load(activeKeys.get(sIndex)) != null) {
					currentGridId = (String) RmsStore
							.load(activeKeys.get(sIndex));
					int markerIndex = activeKeys.get(sIndex).indexOf("-");
					if (markerIndex != -1) {

						this.columnIds.add(
								activeKeys.get(sIndex).substring(markerIndex + 1));
					}
					else {
						this.columnIds.add(activeKeys.get(sIndex));
					}
					this.columnIds.add(currentGridId);
				}

			}

			for (int pIndex = 0; pIndex < footerIds.size(); pIndex++) {
				if (RmsStore.readRecord(footerIds.get(pIndex)) != null) {
					String pageNumber = RmsStore.readRecord(footerIds.get(pIndex));
					int markerIndex = footerIds.get(pIndex).indexOf("-");
					if (markerIndex != -1) {

						this.columnIds.add(footerIds.get(pIndex).substring(markerIndex + 1));
					}
					else {
						this.columnIds.add(footerIds.get(pIndex));
					}
					this.columnIds.add(pageNumber);
				}

			}

			logElementValues();
			// A field that has no value yet takes the value stored for it, if there is one
			{
				int tempSize = columnIds.size();
				for (int loc = 0; loc < tempSize - 1; loc += 2) {
					if (columnIds.get(loc + 1) == null) {
						if (RmsStore.load(columnIds.get(loc)) != null) {
							columnIds.set(loc + 1, (String) RmsStore.load(columnIds.get(loc)));
						}
					}
				}
			}

			Set<Map.Entry<String, GridEntry>> gridEntries;
			Iterator<Map.Entry<String, GridEntry>> gridIterator;
			Map.Entry<String, GridEntry> viewEntry;
			GridEntry gridEntry = null;
			// For each registered pager: a carousel is synced to the pager's current page, and the
			// helper's pending name/value pair, if any, is sent once and cleared; a plain pager
			// sends its grid id with the current page index as text, such as "2".
			if (gridIdToView != null && !gridIdToView.isEmpty()) {
				gridEntries = gridIdToView.entrySet();
				gridIterator = gridEntries.iterator();
				while (gridIterator.hasNext()) {

					viewEntry = gridIterator.next();
					new StringBuilder(
							"getScreenElementValues() -> Key = ").append(viewEntry.getKey()).append(", Value = ")
													.append(viewEntry.getValue()).toString();
					if (viewEntry.getKey() != null) {
						gridEntry = viewEntry.getValue();
						if (gridEntry != null && gridEntry.viewPager != null) {
							if (gridEntry.carouselPager != null) {
								gridEntry.carouselPager.setCurrentItem(gridEntry.viewPager.getCurrentItem());
								if (touchHelper.pendingValue != null && touchHelper.pendingName != null) {
									this.columnIds.add(touchHelper.pendingName);
									this.columnIds.add(touchHelper.pendingValue);
									if (touchHelper.pendingValue != null) {
										updateCacheRmsData(touchHelper.pendingMode,
												Integer.toString(this.screenId) + "_", touchHelper.pendingName,
												touchHelper.pendingValue);
									}
									touchHelper.pendingValue = null;
									touchHelper.pendingName = null;
									touchHelper.pendingMode = 0;
								}
							}
							else {
								this.columnIds.add(gridEntry.gridId);
								this.columnIds.add(gridEntry.viewPager.getCurrentItem() + "");
								clearOverlay();
							}
						}
					}
				}
			}

			// The helper's queued pair is sent once, cached with its mode, and cleared.
			if (touchHelper.queuedValue != null && touchHelper.queuedName != null) {
				this.columnIds.add(touchHelper.queuedName);
				this.columnIds.add(touchHelper.queuedValue);
				if (touchHelper.queuedValue != null) {
					updateCacheRmsData(touchHelper.queuedMode,
							Integer.toString(this.screenId) + "_", touchHelper.queuedName,
							touchHelper.queuedValue);
				}
				touchHelper.queuedName = null;
				touchHelper.queuedValue = null;
				touchHelper.queuedMode = 0;
			}

			// The pairs are copied to an array here because the finally block clears columnIds
			// when this method returns.
			final String[] newColumnIds = new String[this.columnIds.size()];
			for (int k = 0; k < this.columnIds.size(); k++) {
				newColumnIds[k] = this.columnIds.get(k);
			}
			if (defaultValidation) {
				validateAndSubmit(newColumnIds, nextAction, isWeb);
			}
			else {
				this.columnNames = newColumnIds;
				resetDataOnValidation(nextAction, isWeb);
			}

		} catch (Exception e) {
			locationRequested = false;
			new StringBuilder("ScreenManager getScreenElementValues() : ").append(e).toString();
			throw e;
		} finally {
			this.columnIds.clear();
		}

	}

	/**
	 * When the hidden feature flag is on and an "onvalidation" handler is registered, the pairs go
	 * to that script as form JSON and the result arrives later: an empty or "undefined" answer
	 * continues with resetDataOnValidation, and anything else is shown as the error. Otherwise the
	 * helper validates the screen: a message is shown and thrown as a validation error, and no
	 * message continues with resetDataOnValidation.
	 */
	public final void validateAndSubmit(final String[] val, final String nextAction, final boolean isWeb)
			throws Exception {
		FormData fdata = new FormData(this.screenId + "", val, false);
		String jsCh = null;
		if (FeatureFlags.getIsHidden() != false && touchHelper.eventHandlers != null
				&& !touchHelper.eventHandlers.isEmpty()) {
			jsCh = touchHelper.eventHandlers.get("onvalidation");
		}

		if (jsCh != null && !jsCh.trim().isEmpty()) {
			// columnNames is set before dispatch because the callback later calls
			// resetDataOnValidation, which sends it.
			this.columnNames = val;
			ActionDispatcher.dispatch(new ResultListener() {
				@Override
				public void onResult(String hasError) {
					if (hasError != null && !hasError.trim().isEmpty() && !hasError.equals("undefined")) {
						if (isScrollValidated)
							touchHelper.showMessage(hasError);
						else
							touchHelper.showValidationPopup(hasError);
					}
					else
						resetDataOnValidation(nextAction, isWeb);

				}
			}, jsCh, fdata.getAsJSONString());

		}
		else {
			String msg = touchHelper.validateScreen(this.screenId + "", val);
			if (touchHelper.pendingAction != null)
				touchHelper.flushPending();

			if (msg != null) {
				if (isScrollValidated) {
					touchHelper.showMessage(msg);
					TouchHelper.inAction = false;
				}
				else {
					TouchHelper.inAction = true;
					touchHelper.showValidationPopup(msg);
				}
				throw (new Exception("Validation Error :" + msg));
			}

			this.columnNames = val;
			resetDataOnValidation(nextAction, isWeb);
		}

	}

	/**
	 * Tears the screen down before another one is shown. With clearUI, only the view tree and the
	 * background wrapper are reset. Otherwise saved state, caches, pagers, overlays and helper
	 * references are also cleared, to an extent that depends on whether the screen is stopping or
	 * persistent. In both cases the loading view is removed and the tap area is disarmed.
	 */
	public final void reInit2(boolean clearUI) {
		try {
			screenState.selectedFilterIndex = -1;
			if (!clearUI) {
				// A normal leave records the screen id in layerIndex and under "PRVSCR" for
				// restoreParentScreen, then sets screenId to -1.
				if (!screenState.isStopping && !screenState.isPersistent) {
					layerIndex = screenId;
					RmsStore.save("PRVSCR", "" + layerIndex);
					screenId = -1;
					if (screenState.pageState != null) {
						screenState.pageState.selectedPosition = -1;
					}
					TouchHelper.pendingScreen = null;
					screenState.pageCounter = 0;
				}

				// State is saved only when the screen is stopping or persistent, when screenId
				// still holds the real id; a normal leave with no validation showing clears the
				// saved states instead.
				if (screenState.isStopping || (screenState.isPersistent && screenState.actionMap == null && screenState.pendingRequest == null)) {
					saveScreenGridState("" + screenId);
				}
				else if (!screenState.isStopping && !screenState.isPersistent && !AlnemexUtils.showValidation && !screenState.isValidationShown) {
					resetStoredScreen();
				}

				// The old transition state is interrupted and a fresh one takes its place.
				if (gestureState != null) {
					gestureState.interrupt();
					gestureState = null;
					gestureState = new TransitionState();
				}

				screenState.isLoadingGrid = false;

				// Clear cache only if the application is not in Persistence
				boolean isRestoringPersistentScreen = screenState.isPersistent || screenState.isStopping;
				if (!isRestoringPersistentScreen) {
					if (screenState.itemCache != null && !screenState.itemCache.isEmpty()) {
						screenState.itemCache.clear();
					}
				}

				// The pager's parent is emptied so that the pager can be attached to a new parent
				// later.
				if (hasViewPager && currentGridEntry != null && currentGridEntry.viewPager != null) {
					if (currentGridEntry.viewPager.getParent() != null) {
						((ViewGroup) currentGridEntry.viewPager.getParent()).removeAllViews();
					}
				}

				clearScreen2();
				clearOverlay();

				currentScreenName = null;
				screenState.pendingKey = null;

				if (screenState.taskRunner != null) {
					screenState.taskRunner.shutdown();
					screenState.taskRunner = null;
				}
				ResourceCache.reset();

				// The AR overlay is stopped only when the screen is not stopping: sensor and
				// location updates are unregistered, its timer is cancelled and its view is
				// removed.
				if (screenState.arOverlay != null && !screenState.isStopping) {
					try {
						ArOverlay arInstance = screenState.arOverlay;
						ArOverlay.sensorsEnabled = false;
						ArOverlay.locationEnabled = false;
						ArOverlay.overlayVisible = false;
						ArOverlay.lastFrame = null;
						if (arInstance.sensorManager != null) {
							arInstance.sensorManager.unregisterListener(arInstance);
						}
						if (arInstance.locationManager != null) {
							arInstance.locationManager.removeUpdates(arInstance);
						}
						arInstance.stop();

						if (arInstance.timer != null) {
							arInstance.timer.cancel();
							arInstance.timer = null;
						}
						arInstance.overlayContainer.removeView(ArOverlay.overlayView);
					} catch (Exception arException) {
						new StringBuilder("Exception in ARUI stopARUI() ").append(arException);
					}
					screenState.arOverlay = null;
				}

				if (screenState.popupHolder != null && !screenState.isPersistent && !screenState.isStopping) {
					screenState.popupHolder = null;
				}
				if (!screenState.isPersistent && !screenState.isStopping) {
					screenState.headerA = null;
					screenState.headerB = null;
					screenState.headerC = null;
					screenState.headerD = null;
					screenState.headerE = null;
					screenState.headerF = null;
				}

				// Only a normal leave drops the heavy per-screen references and empties the
				// component lists, caches and style tables; a persistent screen only empties
				// pendingItemsCopy.
				if (!screenState.isStopping && !screenState.isPersistent) {
					if (screenState.focusLock != null) {
						screenState.focusLock = null;
					}

					screenState.isBusyMode = false;

					lastPageIndex = -1;
					if (screenState.pageState.activeRequest != null) {
						screenState.pageState.activeRequest = null;
					}
					// Clear cached heavy layouts and views to free memory
					if (screenState.rowA != null) {
						screenState.rowA = null;
					}
					if (screenState.isTopRowMode && screenState.rowB != null) {
						screenState.rowB = null;
					}
					if (!screenState.isTopRowMode && screenState.activeView != null) {
						screenState.activeView = null;
					}
					if (screenState.popupWindow != null) {
						screenState.popupWindow = null;
					}
					if (dataComponents != null) {
						dataComponents.clear();
					}

					// Clear grid lists and style caches
					if (screenState.pageState.gridsByKey != null) {
						screenState.pageState.gridsByKey.clear();
					}
					if (pendingItemsCopy != null)
						pendingItemsCopy.clear();
					if (dismissedIds != null)
						dismissedIds.clear();
					// caches is the same StyleMap as customErrorScreen.
					caches.entries.clear();
					caches.keys.clear();

					activeKeys.clear();
					footerIds.clear();
					screenState.screenData = null;
					if (screenState.layerView != null) {
						screenState.layerView.removeAllViews();
						screenState.layerView = null;
					}
					// The style tables are emptied, or created when they do not exist yet, so the
					// next screen starts with empty tables.
					if (AlnemexUtils.screenStyleHash != null) {
						AlnemexUtils.screenStyleHash.clear();
					} else {
						AlnemexUtils.screenStyleHash = new Hashtable<>();
					}
					if (AlnemexUtils.screenStylesMap != null) {
						AlnemexUtils.screenStylesMap.clear();
					} else {
						AlnemexUtils.screenStylesMap = new Hashtable<String, Vector<String>>();
					}

					if (screenState.screenCache != null) {
						screenState.screenCache = null;
					}
					if (screenState.pendingCache != null) {
						screenState.pendingCache = null;
					}
					if (screenState.pendingFilter != null) {
						screenState.pendingFilter = null;
					}
				}
				else if (screenState.isPersistent) {
					if (pendingItemsCopy != null)
						pendingItemsCopy.clear();
				}

				// The current overlay is detached unless a validation is showing or the screen is
				// persistent.
				if (screenState.overlays != null && screenState.overlays.get(screenState.currentIndex()) != null && !screenState.isValidationShown
						&& !screenState.isPersistent && screenState.overlays.get(screenState.currentIndex()).getParent() != null) {
					((ViewGroup) screenState.overlays.get(screenState.currentIndex()).getParent())
							.removeView(screenState.overlays.get(screenState.currentIndex()));
				}
				screenState.hasPendingChange = false;
				isScrollEnd = false;
				isScrollEndAction = false;
				// floatingViews is the same map as viewPagerGrids, so this also empties the pager
				// grid lookup.
				if (floatingViews != null && !floatingViews.isEmpty() && !screenState.isStopping) {
					floatingViews.clear();
				}

				if (cacheMapB != null && !cacheMapB.isEmpty()) {
					cacheMapB.clear();
				}

				screenState.pageIndicatorCount = null;
			}
			else {
				clearScreen2();
				clearOverlay();
			}

			if (screenState.loadingView != null) {
				if (screenState.loadingView.getParent() != null) {
					((ViewGroup) screenState.loadingView.getParent()).removeView(screenState.loadingView);
				}
				screenState.loadingView = null;
			}

			// Disarms the outside-tap area in every case.
			setLayoutOffsets(false, -1, -1, 0, 0);
		} catch (Exception e) {
			new StringBuilder("Exception in reInit() : ").append(e);
		}
	}

	/**
	 * Replaces rootLayout and the five section layouts with new empty ones and resets the layout
	 * flags and counters, so the next build starts clean. The aliases assigned in the constructor,
	 * such as outerFoll and gridFragHolderMain, are not updated and keep the first objects. The
	 * old views are only dropped from these fields; they are not removed from any parent.
	 */
	public final void clearScreen2() {

		try {
			rootLayout = new PullToRefreshLayout(appContext);
			ListGridView.clickSuppressed = false;
			// keepScreenOn is applied to the new root; the setting is not copied from the old
			// root.
			if (keepScreenOn) {
				rootLayout.setKeepScreenOn(true);
			}
			rootLayout.setClickable(true);
			rootLayout.setOrientation(LinearLayout.VERTICAL);

			scrollContainer = new GridScrollView(appContext);
			contentLayout = new LinearLayout(appContext);
			contentLayout.setOrientation(LinearLayout.VERTICAL);
			topLayout = new LinearLayout(appContext);
			topLayout.setOrientation(LinearLayout.VERTICAL);
			rightColumn = new LinearLayout(appContext);
			rightColumn.setOrientation(LinearLayout.VERTICAL);
			bottomColumn = new LinearLayout(appContext);
			bottomColumn.setOrientation(LinearLayout.VERTICAL);

			// Reset the screen layout flags and cached layout state
			hasAbsoluteItems = false;
			hasFlipper = false;
			isClickable = true;
			hasBottomGrid = false;
			hasSideGrid = false;
			isFullscreen = false;
			flagTouched = false;
			backgroundFlag = false;
			idleFlag = false;
			hasViewPager = false;
			isPagerVisible = false;
			// Both repeat counters are reset here, so a row left half-built is abandoned.
			AlnemexUtils.repeatValue = 0;
			repeatCount = 0;
			screenState.screenFormat = null;
			screenState.screenLayout = null;
			screenState.itemsLayout = null;
			ScreenLayout.isScrollEnd = false;
			ScreenLayout.isScrollEndAction = false;
			screenState.gridHidden = false;
			screenState.layerView = null;
			ScreenLayout.isDirty = false;
			ScreenLayout.isClearing = false;
			screenState.loadingView2 = null;
			screenState.loadingView3 = null;
			screenState.resetGridState();
		} catch (Exception e) {
			new StringBuilder("Exception in clearScreen() : ").append(e);
		}

	}

	/**
	 * Arms (isEvent true) or disarms the rectangle used by onScreenTap. The rectangle is given as
	 * left, top, width and height in the coordinates of the tap events.
	 */
	public final void setLayoutOffsets(boolean isEvent, int cleft, int ctop, int cwidth, int cheight) {
		consumeNextOnTapEvent = isEvent;
		areaLeft = cleft;
		areaTop = ctop;
		areaWidth = cwidth;
		areaHeight = cheight;
	}

	/**
	 * Stamps the time only while a watchdog exists.
	 */
	public final void recordScrollTime() {
		if (watchdog != null) {
			lastEventTime = System.currentTimeMillis();
		}
	}

	/**
	 * Creates a pager for gridId and registers it in gridIdToView. In display mode 1 a
	 * PagerListener is used and the entry gets no gridPager, so addGridToViewPager adds no pages
	 * to it. Otherwise a GridPagerAdapter built with the fragment manager (whose getter marks
	 * every fragment not user-visible) becomes the entry's gridPager. isContentVisible then
	 * decides between a carousel with an indicator offset and a plain bound pager.
	 */
	public final void createViewPager2(boolean dividerConfigMode, String dataSource, String gridId, float pageIndicatorOffset,
			HashMap<String, String> eventHandlers, int startPosition, boolean isLoop, boolean clipPages, int pageMargin, float pageOffset, boolean isFullScreen) {
		try {
			gridOffsetY = -1f;
			this.currentGridEntry = new GridEntry();
			GridViewPager viewPager = new GridViewPager(appContext, isFullScreen);
			viewPager.setId(RmsStore.newId());
			isContentVisible = true;

			if (screenState.displayMode == 1) {
				screenState.pagerListener = new PagerListener(appContext.getApplicationContext(), startPosition, dividerConfigMode, isLoop, clipPages, dataSource);

				if (dataSource != null) {
					isContentVisible = StyleParser.hasGridLayout(dataSource);
				}
			} else {

				GridPagerAdapter adapter = new GridPagerAdapter(appContext.getApplicationContext(),
						getSupportFragmentManager(), startPosition, dividerConfigMode, isLoop, clipPages, dataSource);
				isContentVisible = adapter.isLoaded;
				currentGridEntry.gridPager = adapter;
			}

			// Clipped pages get padding of pageMargin on both sides with padding clipping off, so
			// neighbouring pages show at the edges, and a scale transformer using pageOffset.
			if (clipPages) {
				viewPager.setClipToPadding(false);
				viewPager.setPadding(pageMargin, 0, pageMargin, 0);
				viewPager.setPageTransformer(true, new ScalePageTransformer(pageOffset));
			}

			// Full-screen pagers fade between pages; when both settings apply, this replaces the
			// scale transformer.
			if (isFullScreen) {
				viewPager.setPageTransformer(false, new FadePageTransformer());
			}
			if (isContentVisible) {

				// A configured indicator offset overrides the one passed in; -1 means none is
				// configured.
				float indPosition = screenState.gridLayoutHelper.getGridPageControlOffset(gridId);

				if (indPosition != -1) {
					pageIndicatorOffset = indPosition;
				}

				pageIndex = screenState.gridLayoutHelper.getHGridInitalIndex(AlnemexUtils.vscreenPrimManager.primaryIndex, gridId);

				// The offset is a percentage of gridHeight: 10 with gridHeight 1920 gives 192 px.
				gridOffsetY = (pageIndicatorOffset * ScreenLayout.gridHeight) / 100f;

				CarouselPager scrollView = new CarouselPager(ScreenLayout.appContext);
				scrollView.setGridId(gridId);
				scrollView.setEventMap(eventHandlers);
				scrollView.setDisableTouchEvents(false);

				this.currentGridEntry.carouselPager = scrollView;
			}
			else {
				pageIndex = screenState.gridLayoutHelper.getHGridInitalIndex(AlnemexUtils.vscreenPrimManager.primaryIndex, gridId);
				viewPager.bindGrid(gridId, eventHandlers);
			}

			viewPager.setPagerScreenID("" + TouchHelper.screenRequestId);

			// Keep track of the pager view for
			// later use.
			currentGridEntry.gridId = gridId;
			currentGridEntry.viewPager = viewPager;
			currentGridEntry.isPaged = isContentVisible;
			currentGridEntry.startIndex = pageIndex;
			currentGridEntry.gridMode = screenState.gridMode;

			// Only the first entry for an id is registered; a later call for the same id still
			// becomes currentGridEntry but cannot be found by id.
			if (gridIdToView != null && gridId != null) {
				if (!gridIdToView.containsKey(gridId) && gridIdToView.get(gridId) == null) {
					gridIdToView.put(gridId, currentGridEntry);
				}
			}
		}
		catch (Exception e) {
			new StringBuilder("Exception in createViewPager() : ").append(e);
		}
	}

	/**
	 * Cancels the watchdog once; later calls find it null and do nothing.
	 */
	public final void stopTimeOutTimer2() {
		try {
			if (watchdog != null) {
				watchdog.cancel();
				watchdog = null;
			}
		}
		catch (Exception e) {
			new StringBuilder("Exception in stopTimeOutTimer() : ").append(e);
		}
	}

	/**
	 * A RelativeLayout that moves the page indicator to mIndicatorOffSetY above its own bottom
	 * once its height is known.
	 */
	public final class PagerLayout extends RelativeLayout {

		public int[] mlocation = new int[2];
		public boolean isLayoutDone = false;
		public CarouselPager indicatorScroll = null;
		public int mIndicatorOffSetY;

		public PagerLayout(Context context, int indicatorOffSetY, CarouselPager scrollview) {
			super(context);
			mIndicatorOffSetY = indicatorOffSetY;
			indicatorScroll = scrollview;
			// Positions the page indicator once the layout height is known
			getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					try {
						RelativeLayout.LayoutParams indicatorParams = null;
						if (indicatorScroll != null && indicatorScroll.getLayoutParams() instanceof RelativeLayout.LayoutParams)
							indicatorParams = ((RelativeLayout.LayoutParams) indicatorScroll.getLayoutParams());
						// Runs once, only while the indicator's top margin is still 0 and
						// isLayoutDone is false. A height of 800 with an offset of 192 gives a top
						// margin of 608; an offset that is not below the height keeps 0. The
						// listener stays registered, and the flag makes later layouts do nothing.
						if (indicatorParams != null && indicatorParams.topMargin == 0 && !isLayoutDone) {
							getLocationOnScreen(mlocation);
							if (mIndicatorOffSetY < getHeight()) {
								indicatorParams.topMargin = getHeight() - (mIndicatorOffSetY);
							}
							else
								indicatorParams.topMargin = 0;
							if (indicatorScroll != null)
								indicatorScroll.setLayoutParams(indicatorParams);
							new StringBuilder("pagerLayout onGlobalLayout -> mIndicatorOffSetY :").append(mIndicatorOffSetY);
							new StringBuilder("pagerLayout onGlobalLayout -> PagerLayout.this.getHeight() :").append(getHeight());
							new StringBuilder("pagerLayout onGlobalLayout -> indicatorParams.topMargin :").append(indicatorParams.topMargin);

							requestLayout();
							isLayoutDone = true;
						}
					} catch (Exception e) {
						new StringBuilder("Exception in pagerLayout -> onGlobalLayout() : ").append(e);
					}
				}
			});
		}
	}

	/**
	 * Scroll view for the screen content. It auto-hides floating buttons, records the scroll
	 * position, runs the scroll-end action, and swallows touches while isTouchIntercepted is set.
	 */
	public final class GridScrollView extends ScrollView {

		public int lastScrollY;
		/**
		 * Minimum change of the scroll offset, in pixels, before floating buttons react.
		 */
		public int scrollThreshold = 30;
		public int fabIndex = 0;

		public GridScrollView(Context context) {
			super(context);
		}

		@Override
		public final void onScrollChanged(int l, int t, int oldl, int oldt) {
			try {
				HashMap<String, ValueHolder> gestureMap;
				boolean scrollDown = false;
				if (screenState.fabs != null) {
					// lastScrollY moves only when the change exceeds the threshold, so small
					// scrolls add up. From 100, an offset of 120 does nothing, while 140 counts as
					// a growth of 40, hides the auto-hide buttons and sets lastScrollY to 140; a
					// drop of more than 30 shows them again.
					if (Math.abs(t - lastScrollY) > this.scrollThreshold) {
						scrollDown = true;
					}
					FloatingButton fab;
					for (fabIndex = 0; fabIndex < screenState.fabs.size(); ++fabIndex) {
						fab = screenState.fabs.get(fabIndex);
						if (scrollDown && fab != null && fab.autoHide) {
							if (t > lastScrollY && fab.getFabVisibility()) {
								// An open menu on the button is closed before the button hides.
								if (fab.getFloatingActionMenu() != null && fab.getFloatingActionMenu().isOpen) {
									fab.getFloatingActionMenu().close();
								}
								fab.startAnimation(fab.getHideOnScrollUpAnimation());
								fab.setVisibility(false);
							} else if (t < lastScrollY && !fab.getFabVisibility()) {
								fab.startAnimation(fab.getShowOnScrollDownAnimation());
								fab.setVisibility(View.VISIBLE);
								fab.setVisibility(true);
							}
						}
					}

					if (scrollDown) {
						lastScrollY = t;
					}
				}

				gestureMap = actionsByScreen.get(screenState.getCurrentScreenKey());
				// Stores the current scroll Y in lastPageIndex on every change.
				setArrayListViewType(ScreenLayout.this, getScrollY());
				if (gestureMap != null && !gestureMap.isEmpty()) {
					final String CYCLE_START_ACTION = "6";
					// Distance from the bottom of the last child to the bottom of the visible
					// area; 0 or less means the end has been reached. A scroll view with no child
					// throws here, and the exception is caught.
					int bottomBuffer = getChildAt(getChildCount() - 1).getBottom() - (getHeight() + getScrollY());
					if (!isScrollEndAction && bottomBuffer <= 0) {
						ValueHolder startGesture = gestureMap.get(CYCLE_START_ACTION);
						if (startGesture != null && startGesture.value != null) {

							new StringBuilder("isScrollEnd : ").append(isScrollEnd).append("  isScrollEndAction = ").append(isScrollEndAction);

							// The code "6" action starts once per screen: isScrollEndAction stays
							// true until reInit2 or clearScreen2 resets it, and the static
							// isScrollRefreshing flag and the helper's block check can also hold
							// it back. setFirstValue keeps the scroll position before the action
							// runs.
							if (!TouchHelper.isScrollRefreshing && !isScrollEndAction
									&& !screenState.gridLayoutHelper.shouldBlockScrollToRefreshAction(startGesture.value, startGesture.enabled)) {
								if (startGesture.value.startsWith("mxshd_")) {
									screenState.hasPendingChange = true;
								}
								TouchHelper.isScrollRefreshing = true;
								setFirstValue(ScreenLayout.this, getScrollY());
								new StringBuilder("prevScrollPosition : ").append(getFirstValue(ScreenLayout.this));
								isScrollEndAction = true;
								screenState.pageState.performAction(startGesture.value,
										startGesture.enabled, false, null, ScreenLayout.this);
								// An upward fling action sets pendingPage to the same value 4.
								pendingPage = 4;
							}
						}
						// Gesture settings for code "6" are tried on every scroll event at the
						// end, independently of the action above.
						hasGestureAction(CYCLE_START_ACTION);
					}
				}
			} catch (Exception e) {
				new StringBuilder("Exception in onScrollChanged() -> ").append(e);
			}
			// Outside the try, so the platform's scroll handling always runs.
			super.onScrollChanged(l, t, oldl, oldt);
		}

		@Override
		public final boolean onTouchEvent(MotionEvent event) {

			// Up and cancel always end an interception and get normal handling, so the next
			// gesture is not swallowed.
			if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
				if (isTouchIntercepted) {
					isTouchIntercepted = false;
				}
				return super.onTouchEvent(event);
			}
			if (isTouchIntercepted) {
				return true;
			}

			return super.onTouchEvent(event);
		}

		@Override
		public final boolean onInterceptTouchEvent(MotionEvent event) {

			if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
				if (isTouchIntercepted) {
					isTouchIntercepted = false;
				}
				return super.onInterceptTouchEvent(event);
			}
			if (isTouchIntercepted) {
				return true;
			}

			return super.onInterceptTouchEvent(event);
		}

		@Override
		public final void requestChildFocus(View child, View focused) {
			// While the helper holds a focus lock, a child gaining focus does not make the scroll
			// view scroll to it.
			if (screenState.focusLock != null) {
				return;
			}
			super.requestChildFocus(child, focused);
		}
	}

	/**
	 * Maps gestures from mGestureDetector to the current screen's actions.
	 */
	public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public final boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY) {
			try {
				ValueHolder gesture;

				// No fling action runs when both caches are gone but a filter is pending.
				if (screenState.screenCache == null && screenState.pendingCache == null && screenState.pendingFilter != null) {
					return false;
				}

				HashMap<String, ValueHolder> gestureMap = actionsByScreen.get(screenState.getCurrentScreenKey());
				if (gestureMap == null || start == null || end == null) {
					return false;
				}

				// Thresholds are 120 px of travel and 200 px/s. Horizontal flings are tested first
				// and ignored, so a diagonal fling with enough horizontal travel and speed runs
				// nothing even when its vertical part also qualifies.
				if (start.getX() - end.getX() > 120 && Math.abs(velocityX) > 200) {
					return false;
				}

				if (end.getX() - start.getX() > 120 && Math.abs(velocityX) > 200) {
					return false;
				}

				// An upward fling (start Y minus end Y above 120, e.g. 900 to 700) uses code "6"
				// when the scroll end was reached, which then resets that flag and also tries the
				// gesture settings, and code "3" otherwise. A downward fling uses "5" at the end
				// and "4" otherwise.
				if (start.getY() - end.getY() > 120 && Math.abs(velocityY) > 200) {
					if (isScrollEnd) {
						gesture = gestureMap.get("6");
						isScrollEnd = false;
						hasGestureAction("6");
					} else {
						gesture = gestureMap.get("3");
					}
					new StringBuilder("swiped Bottom to Top : ").append(gesture);
					if (gesture != null && gesture.value != null) {
						new StringBuilder("swiped Bottom to Top - Action: ").append(gesture.value);
						screenState.pageState.performAction(gesture.value, gesture.enabled, false, null, ScreenLayout.this);
						// pendingPage records the direction: 4 after an upward fling action and 5
						// after a downward one.
						pendingPage = 4;
					}
				}
				else if (end.getY() - start.getY() > 120 && Math.abs(velocityY) > 200) {
					if (isScrollEnd) {
						gesture = gestureMap.get("5");
						isScrollEnd = false;
					} else {
						gesture = gestureMap.get("4");
					}
					new StringBuilder("swiped Top to Bottom : ").append(gesture);
					if (gesture != null && gesture.value != null) {
						new StringBuilder("swiped Top to Bottom - Action: ").append(gesture.value);
						screenState.pageState.performAction(gesture.value, gesture.enabled, false, null, ScreenLayout.this);
						pendingPage = 5;
					}
				}
			} catch (Exception e) {
				new StringBuilder("Exception in onFling : ").append(e.getMessage());
			}
			// Always false, so the fling is never reported as consumed.
			return false;
		}

		@Override
		public final void onLongPress(MotionEvent event) {
			super.onLongPress(event);
			ScreenLayout.checkScreenLongPressEvent();
		}

		@Override
		public final boolean onSingleTapUp(MotionEvent event) {

			// A tap that started the outside-tap action returns false; every other tap gets the
			// default result.
			if (onScreenTap(event.getX(), event.getY())) {
				return false;
			}
			return super.onSingleTapUp(event);
		}
	}

    public String currentUrlValue;
    public int primaryIndex;
    public static boolean rightToLeft;

    /**
     * Screens without screen-level actions route the root's touches here: the keyboard is hidden
     * and the touch is left to the views below.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        hideSoftKeyboard(view);
        return false;
    }

    // Adds a view as a page of the pager of gridId; the first page of a grid id creates the pager.
    public final void addGridToViewPager(View view, boolean merged, String style, float weight, String gridId, HashMap<String, String> events,
            boolean loop, int count, float offset, boolean scrollable, boolean fullScreen) {
        // The first page for a grid id creates the pager. merged, style, weight, count, loop,
        // scrollable, offset and fullScreen are passed as createViewPager2's mode, data source,
        // indicator offset, start position, loop, clip, page offset and full-screen arguments,
        // with a page margin of 0.
        if (gridId != null && !gridIdToView.containsKey(gridId))
            createViewPager2(merged, style, gridId, weight, events, count, loop, scrollable, 0, offset, fullScreen);
        GridEntry entry = gridId == null ? null : gridIdToView.get(gridId);
        // Pages are added only when the entry has an adapter; in display mode 1 it has none and
        // the view is not added.
        if (entry != null && entry.gridPager != null)
            entry.gridPager.addPage(view, count);
    }

    // The root layout first, then the absolute items over it, and the overlay on top of all.
    public final void addLayerToScreenAlsoWith(RelativeLayout overlay) {
        containerLayout.addView(rootLayout, new LinearLayout.LayoutParams(-1, -1));
        // Absolute items keep their own layout params.
        for (View item : childViews2)
            containerLayout.addView(item);
        if (overlay != null)
            containerLayout.addView(overlay);
    }

    // layerIndex holds the screen that reInit2 left, so this goes back to it.
    public final void restoreParentScreen() {
        loadScreen("" + layerIndex);
    }

    public final void setScreenId(int id) {
        screenId = id;
    }

    // The screen's file is laid out by the controller, which shows the result.
    public final void loadScreen(String id) {
        UIController.instance.showScreen(id);
    }

    // Any touch on the screen starts the session timeout again.
    public final void notifyUserActivity() {
        TouchHelper.resetTimeout();
    }
}
