// Stand-in for the gauge library's indicator base (SpeedView's Indicator; no registry serves it),
// with only the members the needles in app.map.anim use.
package com.alnemex.ui.f.a.b.a;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class a_2<I extends a_2<I>> {
    /** The needle's paint. */
    public final Paint a = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The needle's width in pixels. */
    public float c;
    /** The needle's colour. */
    public int f = 0xff2196F3;
    /** Key of the image drawn instead of the needle's shape, or null. */
    public String h;

    private final float density;
    private float viewWidth, viewHeight, gaugeWidth, padding;

    protected a_2(final Context context) {
        density = context.getResources().getDisplayMetrics().density;
        c = f();
    }

    /** Fits the needle to its gauge view (pixels) and rebuilds it. */
    public void onSizeChange(final int width, final int height, final float arcWidth, final int pad) {
        viewWidth = width;
        viewHeight = height;
        gaugeWidth = arcWidth;
        padding = pad;
        b();
    }

    /** dp to px. */
    public float a(final float dp) {
        return dp * density;
    }

    /** The gauge's size inside its padding. */
    public float i() {
        return Math.min(viewWidth, viewHeight) - 2 * padding;
    }

    public float l() {
        return viewWidth / 2f;
    }

    public float m() {
        return viewHeight / 2f;
    }

    public float n() {
        return padding;
    }

    /** Width of the gauge's arc. */
    public float o() {
        return gaugeWidth;
    }

    /** Rebuilds the needle from the gauge's size, width c and colour f. */
    public abstract void b();

    /** Draws the needle at the gauge's degree (0 points right). */
    public abstract void d(Canvas canvas, float degree);

    /** Default needle width. */
    public abstract float f();
}
