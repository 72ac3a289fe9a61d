/*
 * Draws a solid triangle that fills the drawable's bounds and points in one of four directions, in
 * the paint's color. The triangle is kept as a Path that is rebuilt whenever the bounds change, or
 * built lazily on the first draw if the bounds never changed. Color, alpha and filter calls all go
 * to the one Paint, and getOpacity reads that Paint's alpha.
 */
package app.tooltip;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class ArrowDrawable extends ColorDrawable {

    /**
     * Direction codes for arrowDirection; any other value makes updatePath leave the path empty,
     * so nothing is drawn.
     */
    static final int LEFT = 0;
    static final int TOP = 1;
    static final int RIGHT = 2;
    static final int BOTTOM = 3;
    public final Paint paint;
    public final int arrowDirection;
    public @ColorInt
    final int fillColor = Color.TRANSPARENT;

    public Path path;

    public ArrowDrawable(@ColorInt int color, int arrowDirection) {
        super();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.arrowDirection = arrowDirection;
    }

    /**
     * Builds the triangle in coordinates starting at (0,0), not at bounds.left/top; the base spans
     * one full edge and the tip sits at the middle of the opposite edge. For BOTTOM with 20x10
     * bounds the points are (0,0), (10,10) and (20,0). Halves use int division, so a width of 21
     * puts the tip at 10.
     */
    public final synchronized void updatePath(Rect bounds) {
        path = new Path();
        switch (arrowDirection) {
            case BOTTOM: {
                path.moveTo(0, 0);
                path.lineTo(bounds.width() / 2, bounds.height());
                path.lineTo(bounds.width(), 0);
                path.lineTo(0, 0);
                break;
            }
            case TOP: {
                path.moveTo(0, bounds.height());
                path.lineTo(bounds.width() / 2, 0);
                path.lineTo(bounds.width(), bounds.height());
                path.lineTo(0, bounds.height());
                break;
            }
            case RIGHT: {
                path.moveTo(0, 0);
                path.lineTo(bounds.width(), bounds.height() / 2);
                path.lineTo(0, bounds.height());
                path.lineTo(0, 0);
                break;
            }
            case LEFT: {
                path.moveTo(bounds.width(), bounds.height());
                path.lineTo(0, bounds.height() / 2);
                path.lineTo(bounds.width(), 0);
                path.lineTo(bounds.width(), bounds.height());
                break;
            }
        }
        path.close();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        canvas.drawColor(fillColor);
        // Builds the path from the current bounds if onBoundsChange has not run yet.
        if (path == null) {
            updatePath(getBounds());
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        if (paint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }
        // The top byte of the color is its alpha: 0xFF gives OPAQUE, 0x00 gives TRANSPARENT, and
        // any value in between, such as 0x80, gives TRANSLUCENT; a color filter forces TRANSLUCENT
        // before this check.
        switch (paint.getColor() >>> 24) {
            case 255:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
        }
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }


}
