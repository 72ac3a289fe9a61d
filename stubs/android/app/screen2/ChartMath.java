// Stand-in for the chart library that ChartGestureListener drives (no registry serves it): a plain
// round chart with only the members the listener calls.
package app.screen2;

import android.content.res.Resources;

import java.util.ArrayList;

/** Sizes and look-ups of the charts. */
public final class ChartMath {

    /** The data set whose value at a slice is nearest the given value. */
    public static int getClosestDataSetIndex(ArrayList values, float value) {
        int closest = 0;
        for (int i = 1; i < values.size(); i++) {
            if (Math.abs(((Number) values.get(i)).floatValue() - value) < Math.abs(((Number) values.get(closest)).floatValue() - value)) {
                closest = i;
            }
        }
        return closest;
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
