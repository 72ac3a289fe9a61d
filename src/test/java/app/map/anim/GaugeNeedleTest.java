/*
 * Each needle shape is drawn at 0 degrees onto a transparent 200 by 200 bitmap with Robolectric's
 * native graphics. The test then reads one pixel on each side of the centre. A painted pixel must
 * appear on the right for every shape except EmptyShape, and the left side must stay clear for all
 * of them.
 */
package app.map.anim;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.github.anastr.speedviewlib.components.indicators.Indicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GaugeNeedleTest {
    @Test
    public void eachNeedleDrawsTowardsItsDegree() {
        Context ctx = RuntimeEnvironment.getApplication();
        Indicator<?>[] needles = {new BitmapShape(ctx), new GradientShape(ctx), new LeafShape(ctx),
                new LineShape(ctx, 1f), new PinShape(ctx), new EmptyShape(ctx)};
        for (Indicator<?> needle : needles) {
            Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
            // Sizes each needle to the bitmap before drawing; the test treats (100, 100) as the
            // centre, which is why it samples the two points 50 px either side of it on the same
            // row.
            needle.onSizeChange(200, 200, 30, 0);
            needle.draw(new Canvas(bitmap), 0); // 0 degrees: the needle points right of the centre
            String name = needle.getClass().getSimpleName();
            // Uses the class name as the failure message. EmptyShape is expected to leave (150,
            // 100) transparent, and every other shape must paint it.
            assertEquals(name, !(needle instanceof EmptyShape), Color.alpha(bitmap.getPixel(150, 100)) > 0);
            // A needle drawn towards 180 degrees, or one wide enough to reach the opposite side,
            // puts alpha at (50, 100) and fails here.
            assertEquals(name, 0, Color.alpha(bitmap.getPixel(50, 100)));
        }
    }
}
