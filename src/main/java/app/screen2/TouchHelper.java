package app.screen2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import app.ar.ArOverlay;
import com.alnemex.ui.ListGridView;
import com.alnemex.ui.PagedGridView;
import com.alnemex.ui.PagerRepeaterListView;
import com.alnemex.ui.RepeaterGridView;
import com.alnemex.ui.RepeaterListView;
import com.alnemex.ui.ScrollGridView;
import com.alnemex.util.AlnemexUtils;
import com.cbc.mobilebanking.UIController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

/**
 * The controller of the screen on show: what is placed and pending on it, its popups and
 * messages, its settings, and the page state through which its actions leave it. UIController
 * creates one and hands it to each ScreenLayout.
 */
public class TouchHelper {

    /** Set while an action or transition runs: touches wait until it is cleared. */
    public static boolean inAction;
    public static String pendingScreen;
    public static int screenRequestId;
    public static boolean isScrollRefreshing;
    public static boolean pressedFromHardware;
    public static boolean tapBlocked;
    public static boolean refreshInProgress;
    public static boolean fixedHeaderMode;
    public static boolean fixedFooterMode;
    public static boolean callRequested;
    public static boolean undoInProgress;
    public static long lastUserActivity;

    public interface SliderListener {
        void onSliderProgressChanged(String name, String value);
    }

    public final Context context;
    public final PageState pageState, actionHandler;
    public final ImageSettings imageSettings, gridLayoutHelper, fontSettings;
    public final HashMap<String, String> fontPaths = new HashMap<String, String>();
    public final HashMap<String, Typeface> loadedFonts = new HashMap<String, Typeface>();
    public final TouchHelper activityInterface = this;
    public final ThemeManager themeManager = new ThemeManager();
    public SliderListener sliderListener;
    public LocationHelper locationHelper;

    // the grids being placed (ScreenLayout.addGridItem and the other adders)
    public boolean listGridEnabled, gridMode, scrollMode, delConfirmEnabled, resetNeeded;
    public ListGridView listGrid;
    public PagedGridView pagedGrid;
    public ScrollGridView scrollGrid;
    public CellPadding delConfirmView;
    public CellView cellView;
    public int pendingIndex = -1;
    public HashMap<String, String> gridProperties = new HashMap<String, String>();
    public boolean cellRowPending, cellMergePending, cellRepeatPending;
    public CellBuilder currentCellGrid;
    public StackGrids.StackGrid currentStackGrid;
    public boolean dualPaneEnabled, flushStackGrid, stackGridStarted, fullWidthMergedGrid, fullWidthRepeatedGrid;
    public boolean horizontalFloatStarted, horizontalFloatShown, horizontalFloatAnimated, skipScrollWrapper;
    public boolean pagerListMode;
    public RepeaterGridView currentRepeaterGrid;
    public RepeaterListView currentRepeaterList;
    public PagerRepeaterListView currentPagerRepeaterList;
    public int displayMode;
    public PagerListener pagerListener;

    // the screen's views
    public ViewGroup rootContainer;
    public boolean usesScreenPager;
    public ViewPager screenPager;
    public ViewRecyclingPagerAdapter screenPagerAdapter;
    public boolean hasFloatingOverlay, hideOverlayLayer, transparentBackground, transitionAnimation = true;
    public RelativeLayout overlayLayout;
    public FloatingActionMenu actionMenuController;
    public List<FloatingButton> fabs = new ArrayList<FloatingButton>();
    public int screenType;
    public View fullScreenView, currentFrameLayout, currentFrameView, expandableView;
    public View headerA, headerB, headerC, headerD, headerE, headerF, rowA, rowB, activeView;
    public View loadingView, loadingView2, loadingView3;
    public ViewGroup layerView;
    public SparseArray<View> overlays = new SparseArray<View>();
    public PopupWindow popupWindow;
    public Object popupHolder, focusLock, screenData, screenCache, pendingCache, pendingFilter;
    public Object screenFormat, screenLayout, itemsLayout, pendingRequest;
    public String pageIndicatorCount, pendingKey;
    public HashMap<String, String> actionMap;
    public HashMap<String, Object> itemCache = new HashMap<String, Object>();
    public ArrayList<Bitmap> imageCache = new ArrayList<Bitmap>();
    public ExecutorService taskRunner;
    public ArOverlay arOverlay;
    public int selectedFilterIndex = -1, pageCounter;
    public boolean isStopping, isPersistent, isValidationShown, isLoadingGrid, isBusyMode, isTopRowMode, hasPendingChange, gridHidden;
    public boolean navigating, keepStoredScreens, jsCallDone;

    // values waiting to be submitted with the screen (ScreenLayout.getScreenElementValues)
    public Vector<Object> popupGrids = new Vector<Object>();
    public String pendingAction, pendingValue, pendingName, queuedValue, queuedName;
    public int pendingMode, queuedMode;
    public Map<String, String> eventHandlers = new HashMap<String, String>();

    // a picked image on its way to its component
    public Component screenComponent;
    public String baseCompId;
    public Bitmap scaledBitmap;
    public int pendingScreenId = -1;
    public boolean pendingReload;

    public TouchHelper(Context context) {
        this.context = context;
        actionHandler = pageState = new PageState(context);
        fontSettings = gridLayoutHelper = imageSettings = new ImageSettings();
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    /** The id of the screen on show, the key of its actions and cached values. */
    public String getCurrentScreenKey() {
        return UIController.instance.getApplicationCurrentScreenID();
    }

    /** A component of the screen by its name. */
    public Component findComponent(String name) {
        for (Vector<Object> list : new Vector[] { ScreenLayout.pendingItemsCopy, ScreenLayout.dataComponents }) {
            for (Object item : list) {
                if (item instanceof Component && name != null && name.equals(((Component) item).getNameValue())) {
                    return (Component) item;
                }
            }
        }
        return null;
    }

    /** True when there is nothing left to place for the current repeater. */
    public boolean shouldReset() {
        return listGrid == null && pagedGrid == null && scrollGrid == null && delConfirmView == null && cellView == null;
    }

    public void resetGridState() {
        listGridEnabled = gridMode = delConfirmEnabled = false;
        listGrid = null;
        pagedGrid = null;
        scrollGrid = null;
        delConfirmView = null;
        cellView = null;
        currentCellGrid = null;
        currentStackGrid = null;
        pendingIndex = -1;
    }

    /** Empties the frame of the full-screen view before the screen's regions come back. */
    public void resetFrameLayout() {
        if (currentFrameLayout instanceof ViewGroup) {
            ((ViewGroup) currentFrameLayout).removeAllViews();
        }
        fullScreenView = null;
    }

    public int currentIndex() {
        return pageState.selectedPosition;
    }

    public boolean isDualPane() {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The id of a drawable resource; android.R.drawable.ic_delete when there is none. */
    public int getDrawableId(String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? android.R.drawable.ic_delete : id;
    }

    /** The action the screen is about to run, until its values are sent or refused. */
    public void prepareScreen(String action) {
        pendingAction = action;
    }

    public void flushPending() {
        pendingAction = null;
    }

    /** The screen's own rules; the handlers validate each request in UIController.submit. */
    public String validateScreen(String screenId, String[] values) {
        return null;
    }

    /** Sends the screen's values with the action, as the controller's request. */
    public void prepareRequest(String action, String[] values, boolean entryModelRestriction, boolean webRequest) {
        UIController.instance.submit(action, values, UIController.instance.isNonNumeric(action));
    }

    /** A popup that blocks touches until it is dismissed. */
    public void showValidationPopup(String message) {
        isValidationShown = true;
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isValidationShown = false;
                        inAction = false;
                    }
                }).show();
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** The error shows on the field itself when it is a text field. */
    public void showFieldError(String message, Component component) {
        if (component instanceof TextView) {
            ((TextView) component).setError(message);
        } else {
            showMessage(message);
        }
    }

    /** Replays the actions that the screen's events name for this event. */
    public void processScreenEvent(String[][] events, String name, String[] args, boolean param1, boolean param2, boolean animate) {
        for (int i = 0; events != null && i < events.length; i++) {
            if (events[i].length > 1 && events[i][0].equals(name)) {
                actionHandler.performAction(events[i][1], param1, param2, null, null);
            }
        }
    }

    public void refreshScreen() {
        ((Activity) context).findViewById(android.R.id.content).requestLayout();
    }

    /** A picked image that is too large for the memory: the user is told so. */
    public void onBitmapOutOfMemoryError(String componentId) {
        showMessage(UIController.instance.getMessage(AlnemexUtils.IMG_ERR_MSGID_FILESIZE));
    }

    public void onPopupDismiss() {
        popupWindow = null;
    }

    /** Set while the tweet editor (app.twitter.TweetComposer) is open. */
    public static boolean isTextComposerOpen;

    /** The tweet editor's outcome (its own toast tells the user): the editor is done. */
    public void onTweetResult(boolean posted, String status) {
        isTextComposerOpen = false;
    }

    public static void setInterceptEnabled(boolean enabled) {
        ScreenLayout.isTouchIntercepted = enabled;
    }

    /** Any touch of the user counts as activity for the session's timeout. */
    public static void resetTimeout() {
        lastUserActivity = System.currentTimeMillis();
    }

    public static void setUndoInProgress(boolean inProgress) {
        undoInProgress = inProgress;
    }

    public static boolean isPopupActive(TouchHelper helper) {
        return helper.popupWindow != null && helper.popupWindow.isShowing();
    }

    public static void applyPendingReload(TouchHelper helper) {
        helper.refreshScreen();
    }

    public static void handleDismissedPopup(TouchHelper helper) {
        helper.popupWindow.dismiss();
    }

    /** True when the image goes to a component of a repeated grid on show. */
    public static boolean isViewAttached(TouchHelper helper) {
        return helper.screenComponent instanceof View && ((View) helper.screenComponent).isAttachedToWindow();
    }

    public static void applyBitmapToRepeat(TouchHelper helper, Bitmap bitmap, int mode) {
        if (helper.screenComponent instanceof RepeatorComponent) {
            ((RepeatorComponent) helper.screenComponent).setImage(new BitmapDrawable(helper.context.getResources(), bitmap));
        }
    }

    public static void applyBitmap(TouchHelper helper, Bitmap bitmap) {
        Component component = helper.findComponent(helper.pageState.componentId);
        if (component instanceof RepeatorComponent) {
            ((RepeatorComponent) component).setImage(new BitmapDrawable(helper.context.getResources(), bitmap));
        }
    }

    public static void applyImageToScreen(TouchHelper helper, Bitmap bitmap, int mode, int sizeKb) {
        applyBitmap(helper, bitmap);
    }

    /** A picked photo is shrunk to the grid's size before it is shown. */
    public static void processImageBitmap(TouchHelper helper, Bitmap bitmap, int mode) {
        int width = Math.max(1, ScreenLayout.gridHeight2 / 2);
        applyBitmap(helper, Bitmap.createScaledBitmap(bitmap, width, Math.max(1, width * bitmap.getHeight() / Math.max(1, bitmap.getWidth())), true));
    }

    public static Bitmap decodeBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** The image decoded at a size near width x height; null when it does not fit in memory. */
    public static Bitmap decodeScaledBytes(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        options.inSampleSize = 1;
        while (width > 0 && height > 0 && (options.outWidth / (options.inSampleSize * 2) >= width || options.outHeight / (options.inSampleSize * 2) >= height)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        try {
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
