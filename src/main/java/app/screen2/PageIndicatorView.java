/*
 * Draws one circle per page in a row near the top of a strip 10 percent of the screen high. The
 * current page is painted red and the others blue. Sizes come from ScreenLayout, and the page
 * count and current screen come from AlnemexUtils, which are read again on each draw.
 */
package app.screen2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.alnemex.util.AlnemexUtils;

public final class PageIndicatorView extends View {

    public Paint paint;

    public PageIndicatorView(Context context) {
        super(context);
        setMinimumHeight(((ScreenLayout.gridHeight) * 10) / 100);
        setMinimumWidth(ScreenLayout.gridHeight2);
        paint = new Paint();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec,
            int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's measure specs and always takes the full screen width by 10 percent
        // of the screen height.
        setMeasuredDimension(ScreenLayout.screenWidth,
                (ScreenLayout.screenHeight * 10) / 100);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            paint.setAntiAlias(true);
            float radius = (ScreenLayout.screenWidth * 2) / 100;
            // space between two circles = radius/2
            float space = (ScreenLayout.screenWidth * 1) / 100;
            // Offsets by half the width left after subtracting the circles' diameters, not the
            // gaps. For example, width 1000 and 3 pages give radius 20, space 10 and a start of
            // 440, then centers at 490 and 540.
            float startDrawingX = (ScreenLayout.screenWidth - AlnemexUtils.noOfPages
                    * (2 * radius)) / 2;
            float startDrawingY = (ScreenLayout.screenWidth * 5) / 100;

            for (int i = 0; i < AlnemexUtils.noOfPages; i++) {

                // Reset to blue on each pass so only the current page's circle is red.
                paint.setColor(Color.BLUE);
                {
                    if (i == AlnemexUtils.repeatorFlipper.getCurrentScreen())
                        paint.setColor(Color.RED);
                }

                canvas.drawCircle(startDrawingX, startDrawingY, radius, paint);
                startDrawingX += 2 * radius + space;
            }
        } catch (Exception e) {
            // drawing errors are ignored
        }
    }
}
