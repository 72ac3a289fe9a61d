/*
 * Builds two kinds of stacked grid views for a screen. StackGridView puts the given views in a
 * FrameLayout, pushes each one further down by a multiple of spread, insets it by border plus
 * space on each side, and then raises one view to the top. StackGrid is a vertical LinearLayout
 * filled a row at a time: callers put ElementSpecs in rows, and completeGrid wraps each spec in
 * its own row layout, coloured from the alternating style. Both kinds pass a view through detach
 * before adding it.
 */
package app.screen2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alnemex.util.AlnemexUtils;

import java.util.ArrayList;
import java.util.HashMap;

/** The stacked grids of a screen. */
public final class StackGrids {

    /**
     * Android's addView throws IllegalStateException when the child already has a parent, so the
     * view is first removed from any parent it has.
     */
    public static void detach(View view) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Grids stacked like cards, each spread px below the one before; the one at index is on top. */
    public static class StackGridView extends FrameLayout {

        public final String[] labels;
        public final String name;
        public int initialY;

        public StackGridView(Context context, int index, int size, ArrayList<View> views, int spread, int leftBorder, int rightBorder,
                int leftSpace, int rightSpace, String[] labels, String style, String name, boolean flagA, boolean flagB,
                ArrayList<String> names, Object extra) {
            super(context);
            this.labels = labels;
            this.name = name;
            for (int i = 0; i < views.size(); i++) {
                detach(views.get(i));
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each view spans the frame's
                // width and keeps its own height.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                // The top margin grows with the position: with spread 20 the third view (i = 2)
                // starts 40 px down, so the top of each earlier view shows above the one after it.
                params.setMargins(leftBorder + leftSpace, i * spread, rightBorder + rightSpace, 0);
                addView(views.get(i), params);
            }
            // The raise is skipped when index is negative or past the last child; bringToFront
            // moves that child to the end of the drawing order so it draws over the others.
            if (index >= 0 && index < getChildCount()) {
                getChildAt(index).bringToFront();
            }
        }

        public void setInitialStackUIYPosiotion(int y) {
            initialY = y;
        }
    }

    /** A grid built a row at a time; rows alternate between the cell and the alternate cell style. */
    public static class StackGrid extends LinearLayout {

        public final Context context;
        public final String cellStyle, altCellStyle;
        public final ArrayList<ElementSpec> rows = new ArrayList<ElementSpec>();
        public final ViewGroup container = this;
        public LinearLayout rowLayout;
        public String gridId, rowStyle;
        public int gridWidth = ScreenLayout.screenWidth;
        public int rowCount;
        /**
         * Read once, when the grid is created, as the larger of the two shared values.
         */
        public int totalRows = Math.max(AlnemexUtils.mergeValue, AlnemexUtils.repeatValue);
        public int bottomMargin;
        public boolean dualPane, dualPaneActive, rowsDeferred;

        public StackGrid(Context context, boolean merged, String[] header, int columns, int style, Object a, Object b, String cellStyle,
                String altCellStyle, String borderStyle, Object c, Object d, Object e, int stackIndex, String action, String target,
                Object f, Object g, Object h, HashMap<String, String> events, boolean floating) {
            super(context);
            this.context = context;
            this.cellStyle = cellStyle;
            this.altCellStyle = altCellStyle;
            // 0 when the border style is unset or its spacing is not an integer.
            bottomMargin = StyleParser.getSpacing(borderStyle);
            setOrientation(VERTICAL);
        }

        public void setGridId(String gridId) {
            this.gridId = gridId;
        }

        public void setGridStyle(int row) {
            // Even rows, and every row when no alternate style is given, use cellStyle, so rows 0,
            // 1 and 2 get cell, alternate and cell styles.
            rowStyle = row % 2 == 0 || altCellStyle == null ? cellStyle : altCellStyle;
        }

        /**
         * Sets rowStyle as a side effect before reading its colour; a row whose style has no
         * background colour keeps the layout's default background.
         */
        public View createRow(int row, ElementSpec spec) {
            setGridStyle(row);
            LinearLayout layout = new LinearLayout(context);
            String color = StyleParser.getBackgroundColor(rowStyle);
            if (color != null) {
                layout.setBackgroundColor(ScreenLayout.parseColor(color));
            }
            // The spec may still sit in an earlier row layout, so it is detached before it moves
            // into the new one.
            detach(spec);
            layout.addView(spec, new LinearLayout.LayoutParams(-1, -2));
            return layout;
        }

        public void completeGrid() {
            for (int i = 0; i < rows.size(); i++) {
                // The loop index drives the style alternation, so the order of rows fixes which
                // rows are shaded.
                container.addView(createRow(i, rows.get(i)));
            }
        }
    }
}
