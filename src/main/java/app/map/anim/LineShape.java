package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.alnemex.ui.f.a.b.a.a_2;

/**
 * Draws one stroked straight path whose far end is scaled by lengthRatio, rotated by scale + 90
 * degrees.
 */
public final class LineShape extends  a_2<LineShape> {

    public float lengthRatio;

    public Path path;

    public LineShape(final Context ctx, final float lengthRatio) {
        super(ctx);
        this.path = new Path();
        // b() reads path and lengthRatio, so both must be assigned before it is called.
        this.lengthRatio = lengthRatio;
        this.b();
    }

    @Override
    public final void b() {
        path.reset();
        path.moveTo(l(), n());
        path.lineTo(l(), m() * lengthRatio);

        a.setStyle(Paint.Style.STROKE);
        a.setStrokeWidth(c);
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
        return a(8);
    }
}
