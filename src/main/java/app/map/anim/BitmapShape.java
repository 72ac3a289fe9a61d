package app.map.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.anastr.speedviewlib.components.indicators.Indicator;

import app.secure.DrawableLoader;

public final class BitmapShape extends Indicator<BitmapShape> {
    public Path path;
    public Context context;
    public Bitmap bitmap;
    public RectF destRect;

    public BitmapShape(final Context ctx) {
        super(ctx);
        path = new Path();
        destRect=new RectF();
        context = ctx;
        updateIndicator();
    }

    @Override
    public final void updateIndicator() {
        path.reset();
        path.moveTo(getCenterX(), getPadding());
        // The chord sits two thirds of getViewSize() below getPadding(). With getPadding() = 0 and getViewSize() = 30 it lies at y = 20,
        // and the arc adds the lower half circle under it.
        final float center = getPadding() + getViewSize() * 2 / 3f;
        path.lineTo(getCenterX() - indicatorWidth, center);
        path.lineTo(getCenterX() + indicatorWidth, center);
        final RectF rectF = new RectF(getCenterX() - indicatorWidth, center - indicatorWidth, getCenterX() + indicatorWidth, center + indicatorWidth);
        path.addArc(rectF, 0, 180);
        indicatorPaint.setColor(indicatorColor);
    }

    @Override
    public final void draw(final Canvas canvas, final float scale) {

        if (drawableName != null) {

            // The drawable is loaded and converted again on every draw call.
            bitmap = DrawableLoader.toBitmap(
					DrawableLoader.loadDrawable(this.context, drawableName));

            canvas.save();
            canvas.rotate(scale + 90, getCenterX(), getCenterY());
            // Each half-side is a third of the bitmap size, so a 90x60 bitmap draws as 60x40
            // centered on (getCenterX(), getCenterY()).
            destRect.set(getCenterX() - bitmap.getWidth() / 3f, getCenterY() - bitmap.getHeight() / 3f,
                    getCenterX() + bitmap.getWidth() / 3f, getCenterY() + bitmap.getHeight() / 3f);
            canvas.drawBitmap(bitmap,null,destRect,indicatorPaint);

        } else {
            // Both branches call save, and the single restore below balances them.
            canvas.save();
            canvas.rotate(scale + 90, getCenterX(), getCenterY());
			canvas.drawPath(path, indicatorPaint);
        }

        canvas.restore();
    }

    @Override
    public final float getDefaultIndicatorWidth() {
        return dpToPx(12);
    }
}
