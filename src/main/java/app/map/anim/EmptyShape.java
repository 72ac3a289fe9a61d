/*
 * Supplies a speedometer indicator that renders nothing, so a gauge using it shows no needle at
 * all.
 */
package app.map.anim;

import android.content.Context;
import android.graphics.Canvas;

import com.github.anastr.speedviewlib.components.indicators.Indicator;

/**
 * Draws nothing: updateIndicator and draw are empty, and getDefaultIndicatorWidth reports 0.
 */
public final class EmptyShape extends Indicator<EmptyShape> {

  /**
   * Only forwards the context to Indicator; there is no path or paint state to prepare, so no
   * updateIndicator call is needed.
   */
  public EmptyShape(final Context ctx) {
        super(ctx);
    }

    @Override
    public final void updateIndicator() {

    }

    @Override
    public final void draw(final Canvas canvas,
                          final float scale) {
        
    }

    @Override
    public final float getDefaultIndicatorWidth() {
        return 0;
    }
}
