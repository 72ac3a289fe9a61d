/*
 * Reads screen style attributes from the shared table AlnemexUtils.styleHash. Each getter names an
 * index into AlnemexUtils.elements. value turns a style id and that index into the raw string, and
 * intValue, floatValue and color convert the string with a fallback. A null style id, an unknown
 * style or an unset attribute gives null from value and the fallback from the converters, so
 * callers can pass unstyled ids without checks.
 */
package app.screen2;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;

import com.alnemex.util.AlnemexUtils;

import engine.core.model.Style;

/**
 * The attributes of a screen style, by style id. A style's values are kept by the codes of
 * AlnemexUtils.elements (the index of each code is named here); colours are RRGGBB hex.
 */
public final class StyleParser {

    /**
     * A null id returns null at once, without a lookup in the table.
     */
    public static Style lookupStyle(String styleId) {
        return styleId == null ? null : AlnemexUtils.styleHash.get(styleId);
    }

    public static String value(String styleId, int code) {
        Style style = lookupStyle(styleId);
        // The code selects the key in AlnemexUtils.elements, and that key is looked up in the
        // style.
        return style == null ? null : style.get(AlnemexUtils.elements[code]);
    }

    public static int intValue(String styleId, int code, int defaultValue) {
        try {
            // A missing value makes trim throw, and text that is not a number makes parseInt
            // throw; both are caught. " 12 " gives 12, but "12px" or "12.5" gives defaultValue.
            return Integer.parseInt(value(styleId, code).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static float floatValue(String styleId, int code) {
        try {
            return Float.parseFloat(value(styleId, code).trim());
        } catch (Exception e) {
            // 0 covers both an unset and a non-numeric value, so a caller cannot tell either of
            // these from an explicit "0".
            return 0;
        }
    }

    public static int color(String styleId, int code, int defaultColor) {
        String hex = value(styleId, code);
        // Only a missing value falls back to defaultColor; any string that is present, even a
        // blank one, goes to ScreenLayout.parseColor.
        return hex == null ? defaultColor : ScreenLayout.parseColor(hex);
    }

    /** The entrance animation of a grid (AnimationHelper's types); 0 for none. */
    public static int parseStyle(String styleId) {
        return intValue(styleId, AlnemexUtils.FOCUS_GAIN_EFFECT, 0);
    }

    public static String getBackgroundColor(String styleId) {
        return value(styleId, 0);
    }

    public static String getBackgroundImage(String styleId) {
        return value(styleId, 1);
    }

    public static String getSelectedBackgroundColor(String styleId) {
        return value(styleId, 2);
    }

    public static String getSelectedBackgroundImage(String styleId) {
        return value(styleId, 84);
    }

    /** A drawable resource as the whole screen's background. */
    public static String getBackgroundResource(String styleId) {
        return value(styleId, 148);
    }

    public static int getBackgroundAlpha(String styleId) {
        // Unset means 255, which is fully opaque.
        return intValue(styleId, 94, 255);
    }

    public static String getHexColor(String styleId) {
        return value(styleId, AlnemexUtils.GRID_LINE_SEPERATOR_COLOR);
    }

    public static String getImageKey(String styleId) {
        return value(styleId, 181);
    }

    public static String getBadgeImage(String styleId) {
        return value(styleId, 182);
    }

    public static String getHeaderBgColor(String styleId) {
        return value(styleId, 152);
    }

    public static int getHeaderTextColor(String styleId) {
        return color(styleId, 153, Color.BLACK);
    }

    public static int getTextColor(String styleId) {
        return color(styleId, AlnemexUtils.TXT_COLOR, Color.BLACK);
    }

    public static int getSelectedTextColor(String styleId) {
        return color(styleId, AlnemexUtils.FTXT_COLOR, Color.BLACK);
    }

    public static int getTextSize(String styleId) {
        // 14 when the style is unset or its value is not an integer.
        return intValue(styleId, AlnemexUtils.TXT_FONT_SIZE, 14);
    }

    /** Font style 0 normal, 1 bold, 2 italic, 3 bold italic. */
    public static Typeface getTypeface(String styleId) {
        // An unset or non-numeric value gives Typeface.NORMAL, which is 0.
        return Typeface.defaultFromStyle(intValue(styleId, AlnemexUtils.TXT_FONT_STYLE, Typeface.NORMAL));
    }

    public static int getTextTruncation(String styleId) {
        return intValue(styleId, AlnemexUtils.TEXT_LINE_BREAK_STYLE, 0);
    }

    public static int getShadowColor(String styleId) {
        // With the transparent default no shadow is visible unless the style sets a colour.
        return color(styleId, 90, Color.TRANSPARENT);
    }

    public static float getShadowDx(String styleId) {
        // The shadow offsets and radius default to 0 through floatValue.
        return floatValue(styleId, 91);
    }

    public static float getShadowDy(String styleId) {
        return floatValue(styleId, 92);
    }

    public static float getShadowRadius(String styleId) {
        return floatValue(styleId, 93);
    }

    /** "1" or "c" centres, "2" or "r" aligns right, else left. */
    public static int getHorizontalAlign(String styleId) {
        String align = value(styleId, AlnemexUtils.TEXT_HORIZONTAL_ALLIGNMENT);
        // The match is exact and case-sensitive, so "C" or " c" falls through to left.
        return "1".equals(align) || "c".equals(align) ? Gravity.CENTER_HORIZONTAL
                : "2".equals(align) || "r".equals(align) ? Gravity.RIGHT : Gravity.LEFT;
    }

    /** "1" or "c" centres, "2" or "b" aligns to the bottom, else the top. */
    public static int getVerticalAlign(String styleId) {
        String align = value(styleId, 63);
        return "1".equals(align) || "c".equals(align) ? Gravity.CENTER_VERTICAL
                : "2".equals(align) || "b".equals(align) ? Gravity.BOTTOM : Gravity.TOP;
    }

    /** Width and height in percent of the screen. */
    public static float getWidthPercent(String styleId) {
        return floatValue(styleId, AlnemexUtils.COMP_WIDTH);
    }

    public static float getHeightPercent(String styleId) {
        return floatValue(styleId, AlnemexUtils.COMP_HEIGHT);
    }

    public static int getGridWidth(String styleId) {
        // Reads the same attribute as getWidthPercent, but as an int: "12.5" gives 12.5 there and
        // 0 here, because parseInt rejects decimals.
        return intValue(styleId, AlnemexUtils.COMP_WIDTH, 0);
    }

    public static int getGridHeight(String styleId) {
        return intValue(styleId, AlnemexUtils.COMP_HEIGHT, 0);
    }

    /** Position in percent of the layout. */
    public static float getXPercent(String styleId) {
        return floatValue(styleId, AlnemexUtils.COMP_XPOS);
    }

    public static float getYPercent(String styleId) {
        return floatValue(styleId, AlnemexUtils.COMP_YPOS);
    }

    public static int getSpacing(String styleId) {
        return intValue(styleId, AlnemexUtils.GRIDMENU_SPACING, 0);
    }

    public static int getLineMargin(String styleId) {
        return intValue(styleId, AlnemexUtils.TABLE_CELL_PADDING, 0);
    }

    public static int getBorderWidth(String styleId) {
        return intValue(styleId, AlnemexUtils.BORDER_WIDTH, 0);
    }

    public static int getSpaceAroundLeft(String styleId) {
        return intValue(styleId, AlnemexUtils.GRID_L_CELL_PADDING, 0);
    }

    public static int getSpaceAroundRight(String styleId) {
        return intValue(styleId, 98, 0);
    }

    public static int getHorizontalGap(String styleId) {
        return intValue(styleId, AlnemexUtils.GRID_RECT_HOR_PADDING, 0);
    }

    public static int getVerticalGap(String styleId) {
        return intValue(styleId, AlnemexUtils.GRID_RECT_VER_PADDING, 0);
    }

    /** The grid that a grid of this style belongs to. */
    public static String resolveGridId(String styleId) {
        return value(styleId, AlnemexUtils.PARENT_GRID_ID);
    }

    /** True when the style lays its grid out as a group (a pager with its indicator). */
    public static boolean hasGridLayout(String styleId) {
        // Only presence counts, so any value, even "0", gives true.
        return value(styleId, AlnemexUtils.GRID_GROUP_STYLE) != null;
    }

    public static boolean isDisabled(String styleId) {
        // Only the exact string "1" disables; "true" or " 1" does not.
        return "1".equals(value(styleId, 60));
    }

    public static String getValueFormat(String styleId) {
        return value(styleId, 64);
    }

    // the slider's drawables
    public static String parseThumbKey(String styleId) {
        // Each drawable key is null when the style leaves it unset.
        return value(styleId, 3);
    }

    public static String parseProgressKey(String styleId) {
        return value(styleId, 4);
    }

    public static String parseProgressBgKey(String styleId) {
        return value(styleId, 5);
    }
}
