/*
 * Turns touches on a round chart into tap highlights and drag rotation. onTouch passes every event
 * to the GestureDetector first. Only when the detector does not consume the event, and rotation is
 * enabled, does it track down, move and up events. The mode field stays 0 until the finger moves
 * more than 8dp from the down point, then switches to 1 and rotates until up. Taps are resolved in
 * onSingleTapUp, and lastHighlight remembers the current selection so tapping the same entry again
 * clears it.
 */
package app.screen2;

import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.screen2.ChartView;
import app.screen2.ScalableChartView;
import app.screen2.ChartHighlight;
import app.screen2.ChartMath;

import java.util.ArrayList;

/**
 * Handles taps for highlighting and drags for rotating a round chart.
 */
public final class ChartGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener
{

    /**
     * Created in the constructor with this listener, so tap callbacks arrive here.
     */
    public GestureDetector detector;

    public ChartView chartView;

    /**
     * Holds the ACTION_DOWN position only; moves do not update it, so the drag threshold is
     * measured from where the finger first landed.
     */
    public PointF lastTouch = new PointF();

    /**
     * 0 means no rotation drag has started yet and 1 means rotating; ACTION_UP resets it to 0.
     */
    public int mode = 0;

    /**
     * Null when nothing is highlighted; compared with each new tap so a repeated tap toggles the
     * highlight off.
     */
    public ChartHighlight lastHighlight = null;

    public ChartGestureListener(ChartView ch)
    {

        this.chartView = ch;

        detector = new GestureDetector(ch.getContext(), this);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {

        chartView.getOnChartGestureListener();

        return super.onDoubleTap(e);
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

        chartView.getOnChartGestureListener();
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {

        chartView.getOnChartGestureListener();

        float distance = chartView.distanceToCenter(e.getX(), e.getY());

        // A tap farther from the center than the radius lands outside the chart and clears any
        // highlight.
        if (distance > chartView.getRadius())
        {
            chartView.clearHighlight();
            lastHighlight = null;
        }
        else
        {

            float angle = chartView.getAngleForPoint(e.getX(), e.getY());

            // A negative index means the angle matches no entry, which falls through to clearing
            // the highlight.
            int index = chartView.getIndexForAngle(angle);

            if (index >= 0)
            {

                ArrayList valCount = chartView.getValuesAtIndex(index);

                // Non-scalable charts always use data set 0.
                int val = 0;

                // scalable charts pick the closest data set by distance
                if (chartView instanceof ScalableChartView)
                {
                    // The pixel distance is divided by the chart's factor before the closest data
                    // set is chosen.
                    val = ChartMath.getClosestDataSetIndex(valCount, distance / ((ScalableChartView) chartView).getFactor());
                }

                ChartHighlight high = new ChartHighlight(index, val);

                // A tap that matches the previous highlight clears it instead of setting it again.
                if (!high.equalTo(lastHighlight))
                {
                    chartView.highlightTouch(high);
                    lastHighlight = high;
                }
                else
                {
                    chartView.highlightTouch(null);
                    lastHighlight = null;
                }
            }
            else
            {
                chartView.clearHighlight();
                lastHighlight = null;
            }
        }

        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {

        // When the detector reports the event as handled, rotation tracking skips that event.
        if (detector.onTouchEvent(event))
        {
            return true;
        }

        if (chartView.rotationEnabled)
        {
            float currentX = event.getX();
            float currentY = event.getY();

            switch (event.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    chartView.startRotation(currentX, currentY);
                    lastTouch.x = currentX;
                    lastTouch.y = currentY;
                    break;

                case MotionEvent.ACTION_UP:
                    chartView.enableScroll();
                    mode = 0;
                    break;

                case MotionEvent.ACTION_MOVE:

                    if (mode == 0)
                    {

                        float dx = currentX - lastTouch.x;
                        float dy = currentY - lastTouch.y;

                        float distance = (float) Math.sqrt(dx * dx + dy * dy);

                        // Example: a move of 6dp right and 6dp down gives about 8.49dp, which
                        // exceeds 8dp and starts rotation; the triggering move returns early, so
                        // rotation first updates on the next move.
                        if (distance > ChartMath.dpToPx(8f))
                        {
                            mode = 1;
                            // Stops scrolling while the drag rotates the chart; ACTION_UP turns
                            // scrolling back on.
                            chartView.disableScroll();
                            return true;
                        }
                    }

                    if (mode == 1)
                    {
                        chartView.updateRotation(currentX, currentY);
                        // Redraws the chart at the new angle.
                        chartView.invalidate();
                    }
                    break;
            }
        }
        // Returning true keeps the rest of the gesture coming to this listener.
        return true;
    }
}
