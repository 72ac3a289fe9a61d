package app.map.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.alnemex.ui.f.a.b.a.a_2;

import app.secure.DrawableLoader;

public final class BitmapShape extends a_2<BitmapShape> {
    public Path path;
    public Context context;
    public Bitmap bitmap;
    public RectF destRect;

    public BitmapShape(final Context ctx) {
        super(ctx);
        path = new Path();
        destRect=new RectF();
        context = ctx;
        b();
    }

    @Override
    public final void b() {
        path.reset();
        path.moveTo(l(), n());
        // The chord sits two thirds of i() below n(). With n() = 0 and i() = 30 it lies at y = 20,
        // and the arc adds the lower half circle under it.
        final float center = n() + i() * 2 / 3f;
        path.lineTo(l() - c, center);
        path.lineTo(l() + c, center);
        final RectF rectF = new RectF(l() - c, center - c, l() + c, center + c);
        path.addArc(rectF, 0, 180);
        a.setColor(f);
    }

    @Override
    public final void d(final Canvas canvas, final float scale) {

        if (h != null) {

            // The drawable is loaded and converted again on every draw call.
            bitmap = DrawableLoader.toBitmap(
					DrawableLoader.loadDrawable(this.context, h));

            canvas.save();
            canvas.rotate(scale + 90, l(), m());
            // Each half-side is a third of the bitmap size, so a 90x60 bitmap draws as 60x40
            // centered on (l(), m()).
            destRect.set(l() - bitmap.getWidth() / 3f, m() - bitmap.getHeight() / 3f,
                    l() + bitmap.getWidth() / 3f, m() + bitmap.getHeight() / 3f);
            canvas.drawBitmap(bitmap,null,destRect,a);

        } else {
            // Both branches call save, and the single restore below balances them.
            canvas.save();
            canvas.rotate(scale + 90, l(), m());
			canvas.drawPath(path, a);
        }

        canvas.restore();
    }

    @Override
    public final float f() {
        return a(12);
    }
}
