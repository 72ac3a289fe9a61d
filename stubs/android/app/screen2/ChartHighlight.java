// Stand-in for the chart library that ChartGestureListener drives (no registry serves it): a plain
// round chart with only the members the listener calls.
package app.screen2;

/** A highlighted entry of a chart: its slice and its data set. */
public class ChartHighlight {

    public final int index;
    public final int dataSetIndex;

    public ChartHighlight(int index, int dataSetIndex) {
        this.index = index;
        this.dataSetIndex = dataSetIndex;
    }

    public boolean equalTo(ChartHighlight other) {
        return other != null && other.index == index && other.dataSetIndex == dataSetIndex;
    }
}
