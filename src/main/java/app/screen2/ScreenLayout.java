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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

/**
 * Layout for one screen whose static fields hold state shared by every instance. Constructing a
 * new one rebinds touchHelper and appContext and measures the screen again, so any earlier
 * instance sees the new values from then on.
 */
public final class ScreenLayout extends LinearLayout implements
        View.OnTouchListener {

    public static int matchParent;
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
    public static HashMap<String, HashMap<String, ValueHolder>> actionDetails = new HashMap<>();
    public static HashMap<String, Vector<Object>> gridDataCache = new HashMap<>();
    public static HashMap<String, Object> viewPagerGrids = new HashMap<>();
    public static Vector<Object> gridList = new Vector<>();
    public static String[] viewPagerGridIds = null;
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
    public static int retryCount = 0;
    public static boolean isOffline = false;
    public static boolean isSyncing = false;
    public static boolean isSynced = false;
    public static HashMap<String, PageBuilder.Section> sectionMap = new HashMap<>();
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
    public static HashMap<String, Object> screenGridState = new HashMap<>();
    public static HashMap<String, HashMap<String, Object>> savedGridStates = new HashMap<>();
    public static boolean isGridStateRestored = false;
    public Drawable backgroundDrawable;
    public boolean isTouching;
    public float lastTouchX;
    public float lastTouchY;
    public float currentTouchX;
    public float currentTouchY;
    public ScreenHelper screenHelper;
    public int currentScreenPrimKey;
    public ArrayList<View> focusableViews;
    public ArrayList<String> focusableIds;
    public boolean customPadding;
    public int paddingLeftValue;
    public int paddingTopValue;
    public int paddingRightValue;
    public int paddingBottomValue;
    public long lastTouchTime;
    public ExtraProperties extraProperties;
    public ScreenRenderer renderer;
    public SyncScrollTable syncScrollTable;
    public PageBuilder.Section currentSection;
    public StyledView styledView;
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
    public ArrayList<GridContainer> gridContainers = new ArrayList<>();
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
    public HashMap<String, FormData.FormField> formFields = new HashMap<>();
    public int pageIndex = 0;
    public boolean isFirstPage = true;
    public int pageCount = 0;
    public String[] pageIds = null;
    public int firstValue = -1;
    public int arrayListViewType = -1;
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

    public ScreenLayout(Context context, TouchHelper touchhelper1) {
        super(context);
        try {
            touchHelper = touchhelper1;
            // These match LayoutParams WRAP_CONTENT (-2) and MATCH_PARENT (-1). They must be set
            // before the params below are built.
            wrapContent = -2;
            matchParent = -1;
            defaultParams = new LinearLayout.LayoutParams(matchParent, wrapContent);
            bottomParams = new LinearLayout.LayoutParams(matchParent, wrapContent);
            fillParams = new LinearLayout.LayoutParams(wrapContent, wrapContent);
            appContext = context;
            try {
                screenWidth = TouchHelper.getScreenWidth(context);
                screenHeight = TouchHelper.getScreenHeight(appContext);
                hasbeenDrawn = false;
            } catch (Exception exception) {
                // If measuring fails, screenWidth and screenHeight keep whatever values an earlier
                // instance stored.
                new StringBuilder("Exception in initializeWidthHeight() : ").append(exception);
            }
            // This runs with the shared animationIndex and also consumes any pending
            // activeGridIndex override.
            setScreenAnimation(animationIndex);
            scrollableView = new GridScrollView(appContext);
            classieModeView = new LinearLayout(appContext);
            new FrameLayout(appContext);
            gridFragHolderTop = new LinearLayout(appContext);
            gridFragHolderMain = new LinearLayout(appContext);
            gridFragHolderMain.setOrientation(VERTICAL);
            gridFragHolderRight = new LinearLayout(appContext);
            gridFragHolderRight.setOrientation(VERTICAL);
            gridFragHolderBottom = new LinearLayout(appContext);
            gridFragHolderBottom.setOrientation(VERTICAL);
            fragIdTRollback = new HashSet<>();
            customErrorScreen = new StyleMap(this);
            customErrorScreen.errorRelativeLayoutList = new Vector<>();
            customErrorScreen.errorRelativeLayoutId = new Vector<>();
            alertList = new Vector<>();
            captchaImg = new Vector<>();
            mHorizontalScrollUtil = new TransitionState();
            outerFoll = new PullToRefreshLayout(appContext);
            // The detector must exist before gTouchListener runs, since that listener only
            // forwards events to it.
            mGestureDetector = new GestureDetector(new GestureListener());
            gTouchListener = new android.view.View.OnTouchListener() {
                @Override
                public final boolean onTouch(View view, MotionEvent motionevent) {
                    return createGestureDetector(ScreenLayout.this).onTouchEvent(motionevent);
                }
            };
            // screens with screen level actions route touches through the gesture detector
            if (actionDetails.get((new StringBuilder()).append(currentScreenPrimKey).toString()) != null && !actionDetails.get((new StringBuilder()).append(currentScreenPrimKey).toString()).isEmpty())
                outerFoll.setOnTouchListener(gTouchListener);
            else
                outerFoll.setOnTouchListener(this);
            // holdScreenOn only ever turns keep-screen-on on here. A false value leaves the view's
            // setting as it is.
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

    public static void deleteDataFromMemory() {
        try {
            if (memoryKeysToDelete != null) {
                int index = 0;
                for (int i = 0; i < memoryKeysToDelete.length; i++) {
                    new StringBuilder(" dataTobeDeleted..").append(memoryKeysToDelete[i]);
                }
                // The array is re-read on every pass. Null entries and keys with nothing in memory
                // are skipped. An exception ends the loop, and the remaining keys are not deleted.
                while (true) {
                    String[] keys = memoryKeysToDelete;
                    if (index >= keys.length) {
                        return;
                    }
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
                        // The linked record is deleted before the key's own record. When the read
                        // gives null, both are left in place.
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

    public static void checkScreenLongPressEvent() {
        try {
            if (actionDetails == null || actionDetails.size() <= 0) return;
            HashMap<String, ValueHolder> hashmap = actionDetails.get(touchHelper.getCurrentScreenKey());
            if (hashmap != null) {
                // Only the action stored under "9" in the current screen's map is run. A missing
                // map, entry or value does nothing.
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
        // Consumes the event only while a synced table with a horizontal view is present. A false
        // return leaves the event to the caller's normal handling.
        SyncScrollTable table = layout.syncScrollTable;
        if (table != null && table.syncScrollEnabled && table.horizontalView != null) {
            layout.currentTouchX = event.getX();
            float y = layout.currentTouchY = event.getY();
            // The deltas are last minus current, so content follows the finger. For example, last
            // (100, 200) and current (80, 230) give dx 20 and dy -30: the table scrolls 20 px
            // right and the screen 30 px up.
            int dx = (int) (layout.lastTouchX - layout.currentTouchX);
            int dy = (int) (layout.lastTouchY - y);
            int action = event.getAction();
            // Action 1 is ACTION_UP and 2 is ACTION_MOVE. The first move only arms isScrolling and
            // records the position, so nothing scrolls until a second move arrives.
            if (action != 1) {
                if (action == 2) {
                    if (layout.isScrolling) {
                        layout.scrollableView.scrollBy(0, dy);
                        layout.syncScrollTable.horizontalView.scrollBy(dx, 0);
                    } else {
                        layout.isScrolling = true;
                    }
                    layout.lastTouchX = layout.currentTouchX;
                    layout.lastTouchY = layout.currentTouchY;
                }
            } else {
                layout.scrollableView.scrollBy(0, dy);
                layout.syncScrollTable.horizontalView.scrollBy(dx, 0);
                layout.isScrolling = false;
            }
            return true;
        }
        return false;
    }

    public static boolean validateScreenData2(ArrayList<String> arraylist) {
        // Returns false at the first component that has an error message. Ids with no component
        // count as valid. An empty list, or an exception, yields true.
        try {
            for (int i = 0; i < arraylist.size(); i++) {
                Component component = touchHelper.getComponent(arraylist.get(i));
                if (component != null && component.getErrorMessage() != null)
                    return false;
            }
        } catch (Exception exception) {
            new StringBuilder("Exception in validateScreenData() ").append(exception);
        }
        return true;
    }

    public static int getFirstValue(ScreenLayout layout) {
        return layout.firstValue;
    }

    /**
     * Both setters return the value they store, so a call can be used inline as an expression.
     */
    public static int setArrayListViewType(ScreenLayout layout, int viewType) {
        layout.arrayListViewType = viewType;
        return viewType;
    }

    public static Animation getTopAnimation2(boolean flag, boolean flag1) {
        TranslateAnimation translateanimation = null;
        try {
            // Offsets are relative to the view's own height. flag true moves content downward: the
            // incoming view comes in from one height above and the outgoing view leaves one height
            // down. flag false does the reverse. flag1 picks the incoming (true) or outgoing
            // (false) half.
            if (flag) {
                if (flag1)
                    translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, -1F, 1, 0.0F);
                else
                    translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, 1.0F);
            } else if (flag1)
                translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
            else
                translateanimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 0.0F, 1, -1F);
            // If construction throws, null is returned, and setScreenAnimation then installs no
            // animation for that half.
            translateanimation.setDuration(AlnemexUtils.screenAnimationDuration);
        } catch (Exception e) {
            new StringBuilder("Exception in getTopAnimation() : ").append(e);
        }
        return translateanimation;
    }

    public static String getGridId(Object obj) {
        if (obj != null) {
            try {
                if (obj instanceof GridContainer) {
                    return ((GridContainer) obj).getGridId();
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
                // Anything not matched above is treated as a LinearLayout whose first child is the
                // grid. A failed cast or an empty layout falls through to null.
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

    public static void updateCurrentRepeaterListInViewPager(int index) {
        try {
            String[] gridIds = viewPagerGridIds;
            // A negative index throws and is swallowed by the catch. A RepeaterGridView takes
            // precedence, and pagerListMode decides which list type is accepted. Only the one
            // matching current* field is changed.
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

    public static void saveScreenGridState(String key) {
        if (savedGridStates != null) {
            HashMap<String, Object> state = screenGridState;
            // An empty state leaves any earlier snapshot under key untouched. HashMap.clone is
            // shallow, so the stored values are shared with screenGridState.
            if (state != null && !state.isEmpty()) {
                savedGridStates.put(key, (HashMap) screenGridState.clone());
            }
        }
    }

    public static void hideSoftKeyboard(View view) {
        if (view != null) {
            ((Activity) appContext).getWindow().setSoftInputMode(2);
            ((InputMethodManager) appContext.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static int setFirstValue(ScreenLayout layout, int value) {
        layout.firstValue = value;
        return value;
    }

    public static GestureDetector createGestureDetector(ScreenLayout layout) {
        return layout.mGestureDetector;
    }

    public static void savePopupGrids() {
        HashMap<String, Object> state = screenGridState;
        if (state != null) {
            // A clone is stored, so later additions to popupGrids do not reach the saved state.
            // The clone is shallow.
            state.put("PGRIDSPOPUP", touchHelper.popupGrids.clone());
        }
    }

    public static Animation getAnimation2(boolean flag, boolean flag1) {
        Animation animation = null;
        try {
            // X is relative to the view's own width and Y is absolute 0, so only horizontal motion
            // occurs. flag true moves content leftward: in from the right, out to the left. flag
            // false moves it rightward.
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

    public static TableRow getLine(String color) {
        TableRow row = new TableRow(appContext);
        try {
            row.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            // The value is read as six hex digits with no leading '#'. For example, "FF8000" gives
            // rgb 255, 128, 0. A null hex leaves all three at 0, which gives a black line. A parse
            // failure skips setBackgroundColor, and the row keeps no color.
            String hex = ColorUtil.resolveHex(color);
            int[] rgb = new int[3];
            if (hex != null) {
                rgb[0] = Integer.parseInt(hex.substring(0, 2), 16);
                rgb[1] = Integer.parseInt(hex.substring(2, 4), 16);
                rgb[2] = Integer.parseInt(hex.substring(4), 16);
            }
            // The row fills the width and is at least 1 px tall, so it draws as a thin divider.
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
        // Source 0 or any value other than 1, 2 or 3 yields null. The screen-scoped keys embed the
        // current screen's prim key; for example, prim key 12 and key "amt" give "N12_amt". A
        // stored value that is not a String fails the cast and yields null.
        String data = null;
        if (source != 0) {
            try {
                Object cached;
                if (source == 3) {
                    cached = RmsStore.getMemoryData("N".concat(String.valueOf(key)));
                } else {
                    if (source != 2) {
                        if (source == 1) {
                            data = RmsStore.readRecord("N" + Integer.toString(AlnemexUtils.vscreenPrimManager.screenPrimKey) + "_" + key);
                        }
                        return data;
                    }
                    cached = RmsStore.getMemoryData("N" + Integer.toString(AlnemexUtils.vscreenPrimManager.screenPrimKey) + "_" + key);
                }
                data = (String) cached;
            } catch (Exception e) {
                new StringBuilder("Exception getCacheRMSData : ").append(e);
                return null;
            }
        }
        return data;
    }

    public static int parseColor(String color) {
        // A -1 result is 0xFFFFFFFF, which is opaque white. It is returned for null, blank or
        // unparseable input. For example, "#1E90FF" gives argb(255, 30, 144, 255). Alpha is always
        // 255.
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

    public static String getStyleId(Object obj) {
        if (obj != null) {
            if (obj instanceof GridContainer) {
                return ((GridContainer) obj).styleId;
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
            if (obj instanceof StyledView) {
                return ((StyledView) obj).getStyleID();
            }
            // Unlike getGridId, this has no try block, so an object that is neither a listed type
            // nor a LinearLayout throws ClassCastException to the caller.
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

    public static void clearPopupGrids() {
        HashMap<String, Object> state = screenGridState;
        if (state != null) {
            // This stores null rather than removing the key, so the key remains present with a
            // null value.
            state.put("PGRIDSPOPUP", null);
        }
    }

    /**
     * With no animator this returns before activeGridIndex is read, so a pending override stays
     * set until a call finds an animator. Otherwise the override is used for this call and reset
     * to -1 before the switch runs.
     */
    public static void setScreenAnimation(int i) {
        if (screenAnimator == null)
            return;
        try {
            if (activeGridIndex != -1)
                i = activeGridIndex;
            activeGridIndex = -1;
            // Cases 2 and 3 slide horizontally and 4 and 5 slide vertically. The even case of each
            // pair moves content right or up, the odd one left or down. Case 6 and any unlisted
            // value clear both animations.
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

                // Zoom in: the new screen grows from zero at its centre, while the old one keeps a
                // 1-to-1 scale for the same duration so it stays in place underneath.
                case 7: // '\007'
                    ScaleAnimation scaleanimation = new ScaleAnimation(0.0F, 1.0F, 0.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                    scaleanimation.setInterpolator(new LinearInterpolator());
                    scaleanimation.setDuration(AlnemexUtils.screenAnimationDuration);
                    screenAnimator.setInAnimation(scaleanimation);
                    scaleanimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 1.0F, 1, 0.5F, 1, 0.5F);
                    scaleanimation.setInterpolator(new LinearInterpolator());
                    scaleanimation.setDuration(AlnemexUtils.screenAnimationDuration);
                    screenAnimator.setOutAnimation(scaleanimation);
                    return;

                // Zoom out is the mirror of case 7: the new screen is shown at full size and the
                // old one shrinks to its centre.
                case 8: // '\b'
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
}
