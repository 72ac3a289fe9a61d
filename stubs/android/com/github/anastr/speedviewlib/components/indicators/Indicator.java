// Stand-in for the gauge library's indicator base (SpeedView's Indicator; no registry serves it),
// with only the members the needles in app.map.anim use.
package com.github.anastr.speedviewlib.components.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class Indicator<I extends Indicator<I>> {
    /** The needle's paint. */
    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The needle's width in pixels. */
    public float indicatorWidth;
    /** The needle's colour. */
    public int indicatorColor = 0xff2196F3;
    /** Key of the image drawn instead of the needle's shape, or null. */
    public String drawableName;

    private final float density;
    private float viewWidth, viewHeight, gaugeWidth, padding;

    protected Indicator(final Context context) {
        density = context.getResources().getDisplayMetrics().density;
        indicatorWidth = getDefaultIndicatorWidth();
    }

    /** Fits the needle to its gauge view (pixels) and rebuilds it. */
    public void onSizeChange(final int width, final int height, final float arcWidth, final int pad) {
        viewWidth = width;
        viewHeight = height;
        gaugeWidth = arcWidth;
        padding = pad;
        updateIndicator();
    }

    /** dp to px. */
    public float dpToPx(final float dp) {
        return dp * density;
    }

    /** The gauge's size inside its padding. */
    public float getViewSize() {
        return Math.min(viewWidth, viewHeight) - 2 * padding;
    }

    public float getCenterX() {
        return viewWidth / 2f;
    }

    public float getCenterY() {
        return viewHeight / 2f;
    }

    public float getPadding() {
        return padding;
    }

    /** Width of the gauge's arc. */
    public float getSpeedometerWidth() {
        return gaugeWidth;
    }

    /** Rebuilds the needle from the gauge's size, width indicatorWidth and colour indicatorColor. */
    public abstract void updateIndicator();

    /** Draws the needle at the gauge's degree (0 points right). */
    public abstract void draw(Canvas canvas, float degree);

    /** Default needle width. */
    public abstract float getDefaultIndicatorWidth();
}
