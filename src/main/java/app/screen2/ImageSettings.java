package app.screen2;

import java.util.HashMap;
import java.util.HashSet;

/** The settings of the screen on show, as its screen file gives them (gestures, grid pagers, validation, fonts). */
public class ImageSettings {

    /** Gesture actions by grid id ("" for the screen) and screen id: gesture, action, skip, ... */
    public final HashMap<String, String[]> gestureActions = new HashMap<String, String[]>();
    public final HashSet<String> validatedComponents = new HashSet<String>();
    public final HashMap<String, String> refreshTextColors = new HashMap<String, String>();
    public final HashMap<String, Float> pageControlOffsets = new HashMap<String, Float>();
    public final HashMap<String, Integer> initialPages = new HashMap<String, Integer>();
    public final HashSet<String> blockedRefreshActions = new HashSet<String>();
    public final HashMap<String, String> customFonts = new HashMap<String, String>();

    public String[] actionForGestureForGridID(String gridId, String screenId) {
        return gestureActions.get(gridId + "_" + screenId);
    }

    /** A field whose errors show beside it rather than in a popup. */
    public boolean isValidationRequiredOnComponent(String name) {
        return validatedComponents.contains(name);
    }

    public String getColorForPullToRefreshText(String screenId) {
        return refreshTextColors.get(screenId);
    }

    /** -1 when the grid sets no offset for its page control. */
    public float getGridPageControlOffset(String gridId) {
        Float offset = pageControlOffsets.get(gridId);
        return offset == null ? -1 : offset;
    }

    public int getHGridInitalIndex(int primaryIndex, String gridId) {
        Integer page = initialPages.get(gridId);
        return page == null ? Math.max(primaryIndex, 0) : page;
    }

    public boolean shouldBlockScrollToRefreshAction(String action, boolean enabled) {
        return blockedRefreshActions.contains(action);
    }

    /** The font that a list's header rows of this key use; null for the default bold. */
    public String getCustomFontForAlphalist(String key, boolean header) {
        return customFonts.get(key);
    }
}
