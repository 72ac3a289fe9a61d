package app.screen2;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.HashMap;

/**
 * One grid of a screen file as the screen lays it out: the grid's view, with the attributes that
 * place it (column, margins, merge and repeat groups, pager, stack).
 */
public class ElementSpec extends LinearLayout {

    public final String gridId;
    public final HashMap<String, String> jsEvents = new HashMap<String, String>();
    public String style, elementId, elementAction, elementTarget, gridName, stackName;
    public String cellStyle, altCellStyle, borderStyle;
    public String[] screenIds, compositeIds, stackItems, stackLabels, gridHeader, titles;
    public boolean merged, floating, special, visible = true, repeatorVisible = true, isCell, viewPager;
    public boolean isInvert, columnValue, isHardcoded, isScrollable, hasStyleGrid, showIndicator;
    public boolean layoutFlag, layoutOption, rtlAsLtr, showScrollBarOnPage;
    public int column, orientation, marginLeft, marginTop, columnCount, layoutSpan, noOfPages, gridColumns;
    public int stackIndex, stackCount, spread, indicatorColor, indicatorSize;
    public int gridPaddingLeft, gridPaddingTop, gridPaddingRight, gridPaddingBottom;
    public int leftPadding, topPadding, rightPadding, bottomPadding;
    public float gridHeight, gridWeight, widthRatio, layoutRatio, uiX, pageGap, pageWeight;

    public ElementSpec(Context context, String gridId) {
        super(context);
        this.gridId = gridId;
    }

    public String getGridId() {
        return gridId;
    }

    /** Script handlers of the grid by event name ("onchange", ...). */
    public HashMap<String, String> getJSEventsMap() {
        return jsEvents;
    }

    /** The title of a page; -1 for the grid's own. */
    public String getTitle(int index) {
        return titles == null || titles.length == 0 ? null : titles[Math.max(index, 0)];
    }
}
