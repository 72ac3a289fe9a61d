package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import com.github.anastr.speedviewlib.components.indicators.Indicator;

public final class LeafShape extends  Indicator<LeafShape> {

    public Path path;

    public LeafShape(final Context ctx) {
        super(ctx);
        path = new Path();
        updateIndicator();
    }

    @Override
    public final void updateIndicator() {
        path.reset();
        // Two quadratic curves leave (getCenterX(), getCenterY()), meet at 0.18 of getViewSize() below getPadding(), and return to the
        // start. Their control points sit indicatorWidth to each side at 0.34 of getViewSize().
        path.moveTo(getCenterX(), getCenterY());
            path.quadTo(getCenterX() - indicatorWidth, getPadding() + getViewSize() * .34f, getCenterX(),
                    getPadding() + getViewSize() * .18f);
        path.quadTo(getCenterX() + indicatorWidth, getPadding() + getViewSize() * .34f, getCenterX(), getCenterY());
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
        return dpToPx(16);
    }
}
