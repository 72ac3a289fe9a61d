/*
 * Builds a triangular speedometer needle filled with a fade from indicatorColor to transparent.
 * updateIndicator rebuilds the path and shader from the padding, the speedometer width and
 * indicatorWidth. draw rotates the canvas about the gauge center and then fills that path with the
 * shared indicatorPaint.
 */
package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

import com.github.anastr.speedviewlib.components.indicators.Indicator;

public final class GradientShape extends  Indicator<GradientShape> {
    public Path path;

    public GradientShape(final Context ctx) {
        super(ctx);
        path = new Path();
        updateIndicator();
    }

    @Override
    public final void updateIndicator() {
        // A new Path is created on each call instead of reset, so the Path made in the constructor
        // is replaced at once.
        this.path = new Path();

        // The apex sits 5 dp inside the inner edge of the arc track: padding plus speedometer
        // width plus 5 dp.
        final float leftY = getPadding() + getSpeedometerWidth() + dpToPx(5);

        path.moveTo(getCenterX(), leftY);

        // The base corners lie indicatorWidth below the apex and indicatorWidth to each side; with
        // the default 25 dp width the triangle is 50 dp wide and 25 dp tall.
        this.path.lineTo(getCenterX() - indicatorWidth, leftY + indicatorWidth);  // Left
        this.path.lineTo(getCenterX() + indicatorWidth, leftY + indicatorWidth);  // Right

        this.path.moveTo(0, 0);
        // This is the same RGB as indicatorColor with alpha 0, so the fill fades from indicatorColor to transparent over indicatorWidth
        // pixels below the apex; CLAMP holds the end colors.
        final int gradientEndColor = Color.argb(0, Color.red(indicatorColor), Color.green(indicatorColor), Color.blue(indicatorColor));
        final Shader gradientShader = new LinearGradient(getCenterX(), leftY, getCenterX(), leftY + indicatorWidth,
                indicatorColor, gradientEndColor,
                Shader.TileMode.CLAMP);

        indicatorPaint.setShader(gradientShader); // Gradient
    }

    @Override
    public final void draw(final Canvas canvas,
                          final float scale) {
        canvas.save();
        // The shape is built pointing straight up; adding 90 turns it clockwise, so a scale of 0
        // points it right, pivoting on the gauge center.
        canvas.rotate(scale + 90, getCenterX(), getCenterY());
			canvas.drawPath(path, indicatorPaint);
        canvas.restore();
    }

    @Override
    public final float getDefaultIndicatorWidth() {
        return dpToPx(25);
    }
}
