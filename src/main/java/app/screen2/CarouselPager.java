/*
 * Draws a centred row of page dots sized from the view's height, redrawn when setCurrentItem moves
 * the highlight. pageCount is set directly by callers, and gridId and eventMap are only stored
 * here.
 */
package app.screen2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.HashMap;

/** The page indicator of a grid pager: a dot per page, the current one filled. */
public class CarouselPager extends View {

    public String gridId;
    public HashMap<String, String> eventMap;
    public boolean touchDisabled;
    public int pageCount;
    public int currentItem;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CarouselPager(Context context) {
        super(context);
    }

    public void setGridId(String gridId) {
        this.gridId = gridId;
    }

    public void setEventMap(HashMap<String, String> eventMap) {
        this.eventMap = eventMap;
    }

    public void setDisableTouchEvents(boolean disabled) {
        touchDisabled = disabled;
    }

    public void setCurrentItem(int item) {
        currentItem = item;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While touch is disabled, this returns false without calling super, so the view takes no
        // events.
        return !touchDisabled && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each dot's diameter is half the view's height.
        float radius = getHeight() / 4f;
        // A pageCount of 0 draws nothing, and a currentItem outside the range leaves every dot
        // light.
        for (int i = 0; i < pageCount; i++) {
            paint.setColor(i == currentItem ? Color.DKGRAY : Color.LTGRAY);
            // Centres sit three radii apart around the middle. With 3 pages and a height of 40,
            // the radius is 10 and the offsets are -30, 0 and 30 px.
            canvas.drawCircle(getWidth() / 2f + (i - (pageCount - 1) / 2f) * radius * 3, getHeight() / 2f, radius, paint);
        }
    }
}
