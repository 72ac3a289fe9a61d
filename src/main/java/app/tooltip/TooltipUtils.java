package app.tooltip;

import android.graphics.RectF;
import android.view.View;

/**
 * Helpers of the tooltip (SimpleTooltipUtils).
 */
public final class TooltipUtils {

    /** The view's frame in window coordinates. */
    public static RectF getFrameRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new RectF(location[0], location[1], location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
    }
}
