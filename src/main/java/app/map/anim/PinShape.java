package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import com.alnemex.ui.f.a.b.a.a_2;

public final class PinShape extends  a_2<PinShape> {
    public Path path;

    public PinShape(final Context ctx) {
        super(ctx);
        path = new Path();
        b();
    }

    @Override
    public final void b() {
        path.reset();
        // The tip starts a fifth of i() down and the chord three fifths down. With i() = 50 these
        // are 10 and 30 below n().
        path.moveTo(l(), n() + i() / 5f);
        final float topRectY = n() + i() * 3 / 5f;
        path.lineTo(l() - c, topRectY);
        path.lineTo(l() + c, topRectY);
        float left = l() - c;
        float top = topRectY - c;
        float right = l() + c;
        float bottom = topRectY + c;
        final RectF rectF = new RectF(left, top, right, bottom);
        // A sweep from 0 to 180 degrees traces the lower half circle, closing the shape below the
        // chord.
        path.addArc(rectF, 0, 180);

        a.setColor(f);
    }

    @Override
    public final void d(final Canvas canvas, final float scale) {
        canvas.save();
        canvas.rotate(scale + 90, l(), m());
			canvas.drawPath(path, a);
        canvas.restore();
    }

    @Override
    public final float f() {
        return a(12);
    }
}
