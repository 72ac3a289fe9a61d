// Stand-in for the chart library that ChartGestureListener drives (no registry serves it): a plain
// round chart with only the members the listener calls.
package app.screen2;

import android.content.Context;

/** A chart whose values are drawn as distances from the centre (a radar chart). */
public class ScalableChartView extends ChartView {

    public ScalableChartView(Context context) {
        super(context);
    }

    /** Pixels per unit of value: the largest value reaches the radius. */
    public float getFactor() {
        float max = 0;
        for (float value : values) {
            max = Math.max(max, value);
        }
        return max == 0 ? 1 : getRadius() / max;
    }
}
