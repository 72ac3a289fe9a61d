package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;

import com.alnemex.ui.f.a.b.a.a_2;

public final class GradientShape extends  a_2<GradientShape> {
    public Path path;

    public GradientShape(final Context ctx) {
        super(ctx);
        path = new Path();
        b();
    }

    @Override
    public final void b() {
        // Every call builds a fresh Path and discards the one made in the constructor.
        this.path = new Path();

        final float leftY = n() + o() + a(5);

        path.moveTo(l(), leftY);

        this.path.lineTo(l() - c, leftY + c);  // Left
        this.path.lineTo(l() + c, leftY + c);  // Right

        this.path.moveTo(0, 0);
        // This is the same RGB as f with alpha 0, so the fill fades from f to transparent over c
        // pixels below the apex; CLAMP holds the end colors.
        final int gradientEndColor = Color.argb(0, Color.red(f), Color.green(f), Color.blue(f));
        final Shader gradientShader = new LinearGradient(l(), leftY, l(), leftY + c,
                f, gradientEndColor,
                Shader.TileMode.CLAMP);

        a.setShader(gradientShader); // Gradient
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
        return a(25);
    }
}
