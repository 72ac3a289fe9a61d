// Stand-in for the chart library that ChartGestureListener drives (no registry serves it): a plain
// round chart with only the members the listener calls.
package app.screen2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;

/**
 * A round chart: one slice per value, turned by rotationAngle (degrees); a drag turns it and a
 * tap highlights a slice (ChartGestureListener).
 */
public class ChartView extends View {

    public final ArrayList<Float> values = new ArrayList<Float>();
    public boolean rotationEnabled = true;
    public float rotationAngle;
    public float startAngle;
    public ChartHighlight highlight;
    public Object onChartGestureListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ChartView(Context context) {
        super(context);
        setOnTouchListener(new ChartGestureListener(this));
    }

    public Object getOnChartGestureListener() {
        return onChartGestureListener;
    }

    public float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    public float distanceToCenter(float x, float y) {
        return (float) Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f);
    }

    /** The angle of a point around the centre, clockwise from the right, less the rotation. */
    public float getAngleForPoint(float x, float y) {
        float angle = (float) Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        return ((angle - rotationAngle) % 360 + 360) % 360;
    }

    public float total() {
        float total = 0;
        for (float value : values) {
            total += value;
        }
        return total;
    }

    /** The slice at an angle; -1 when the chart has no values. */
    public int getIndexForAngle(float angle) {
        float end = 0;
        for (int i = 0; i < values.size(); i++) {
            end += values.get(i) / total() * 360;
            if (angle <= end) {
                return i;
            }
        }
        return -1;
    }

    public ArrayList<Float> getValuesAtIndex(int index) {
        ArrayList<Float> list = new ArrayList<Float>();
        list.add(values.get(index));
        return list;
    }

    public void highlightTouch(ChartHighlight highlight) {
        this.highlight = highlight;
        invalidate();
    }

    public void clearHighlight() {
        highlightTouch(null);
    }

    public void startRotation(float x, float y) {
        startAngle = getAngleForPoint(x, y);
    }

    public void updateRotation(float x, float y) {
        rotationAngle += getAngleForPoint(x, y) - startAngle;
    }

    /** While the chart turns, its parents may not scroll. */
    public void disableScroll() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    public void enableScroll() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getRadius();
        RectF oval = new RectF(getWidth() / 2f - radius, getHeight() / 2f - radius, getWidth() / 2f + radius, getHeight() / 2f + radius);
        float start = rotationAngle;
        for (int i = 0; i < values.size(); i++) {
            float sweep = values.get(i) / total() * 360;
            paint.setColor(highlight != null && highlight.index == i ? Color.DKGRAY : Color.HSVToColor(new float[] { i * 47 % 360, 0.6f, 0.9f }));
            canvas.drawArc(oval, start, sweep, true, paint);
            start += sweep;
        }
    }
}
