/*
 * Draws the speedometer needle as a straight stroked line from the top padding toward the gauge
 * center, rotated to the current scale. The constructor stores lengthRatio, which sets where the
 * line ends. updateIndicator rebuilds the path and sets stroke style, width and color on
 * indicatorPaint.
 */
package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.anastr.speedviewlib.components.indicators.Indicator;

public final class LineShape extends  Indicator<LineShape> {

    public float lengthRatio;

    public Path path;

    public LineShape(final Context ctx, final float lengthRatio) {
        super(ctx);
        this.path = new Path();
        // updateIndicator() reads path and lengthRatio, so both must be assigned before it is called.
        this.lengthRatio = lengthRatio;
        this.updateIndicator();
    }

    @Override
    public final void updateIndicator() {
        path.reset();
        path.moveTo(getCenterX(), getPadding());
        // The end is getCenterY() times lengthRatio, not a fraction of the radius: with center Y
        // 200, padding 20 and ratio 0.5 the line runs from y = 20 to y = 100, and ratio 1 reaches
        // the center.
        path.lineTo(getCenterX(), getCenterY() * lengthRatio);

        indicatorPaint.setStyle(Paint.Style.STROKE);
        indicatorPaint.setStrokeWidth(indicatorWidth);
        indicatorPaint.setColor(indicatorColor);
    }

    @Override
    public final void draw(final Canvas canvas,
                        final float scale) {
        canvas.save();
        canvas.rotate(scale + 90, getCenterX(), getCenterY());
			canvas.drawPath(path, indicatorPaint);
        canvas.restore();
    }

    @Override
    public final float getDefaultIndicatorWidth() {
        return dpToPx(8);
    }
}
