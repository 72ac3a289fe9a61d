/*
 * Draws a pin-shaped speedometer needle: a triangle with its tip up and its base on a lower half
 * circle, rotated about the gauge center to the current scale. updateIndicator sizes the shape
 * from getViewSize(), getPadding() and indicatorWidth. The constructor calls it once, after the
 * path exists.
 */
package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.anastr.speedviewlib.components.indicators.Indicator;

public final class PinShape extends  Indicator<PinShape> {
    public Path path;

    public PinShape(final Context ctx) {
        super(ctx);
        path = new Path();
        updateIndicator();
    }

    @Override
    public final void updateIndicator() {
        path.reset();
        // The tip starts a fifth of getViewSize() down and the chord three fifths down. With getViewSize() = 50 these
        // are 10 and 30 below getPadding().
        path.moveTo(getCenterX(), getPadding() + getViewSize() / 5f);
        final float topRectY = getPadding() + getViewSize() * 3 / 5f;
        // The base corners lie indicatorWidth to each side of the center on the chord line, which
        // is also the arc's diameter, so the arc's radius is indicatorWidth.
        path.lineTo(getCenterX() - indicatorWidth, topRectY);
        path.lineTo(getCenterX() + indicatorWidth, topRectY);
        float left = getCenterX() - indicatorWidth;
        float top = topRectY - indicatorWidth;
        float right = getCenterX() + indicatorWidth;
        float bottom = topRectY + indicatorWidth;
        final RectF rectF = new RectF(left, top, right, bottom);
        // Sweeping 180 degrees clockwise from the chord's right end traces the half circle below
        // it, giving the pin its round lower end.
        path.addArc(rectF, 0, 180);

        indicatorPaint.setColor(indicatorColor);
    }

    @Override
    public final void draw(final Canvas canvas, final float scale) {
        canvas.save();
        canvas.rotate(scale + 90, getCenterX(), getCenterY());
			canvas.drawPath(path, indicatorPaint);
        canvas.restore();
    }

    @Override
    public final float getDefaultIndicatorWidth() {
        return dpToPx(12);
    }
}
