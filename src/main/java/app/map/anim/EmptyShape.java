package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;

import com.alnemex.ui.f.a.b.a.a_2;

/**
 * Draws nothing: b and d are empty, and f reports 0.
 */
public final class EmptyShape extends a_2<EmptyShape> {

  public EmptyShape(final Context ctx) {
        super(ctx);
    }

    @Override
    public final void b() {

    }

    @Override
    public final void d(final Canvas canvas,
                          final float scale) {
        
    }

    @Override
    public final float f() {
        return 0;
    }
}
