package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;

import com.alnemex.ui.f.a.b.a.a_2;

public final class LeafShape extends  a_2<LeafShape> {

    public Path path;

    public LeafShape(final Context ctx) {
        super(ctx);
        path = new Path();
        b();
    }

    @Override
    public final void b() {
        path.reset();
        // Two quadratic curves leave (l(), m()), meet at 0.18 of i() below n(), and return to the
        // start. Their control points sit c to each side at 0.34 of i().
        path.moveTo(l(), m());
            path.quadTo(l() - c, n() + i() * .34f, l(),
                    n() + i() * .18f);
        path.quadTo(l() + c, n() + i() * .34f, l(), m());
        a.setColor(f);
    }

    @Override
    public final void d(final Canvas canvas,
                          final float scale) {
        canvas.save();
        canvas.rotate(scale + 90, l(), m());
			canvas.drawPath(path, a);
        canvas.restore();
    }

    @Override
    public final float f() {
        return a(16);
    }
}
