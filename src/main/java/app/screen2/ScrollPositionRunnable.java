/*
 * Restores the expandable view's earlier scroll position from the fifth parameter, but only when
 * an expandable view exists.
 */
package app.screen2;

import com.alnemex.util.AlnemexUtils;

public final class ScrollPositionRunnable
implements Runnable {
    public final TouchHelper touchHelper;
    public final String[] params;

    public ScrollPositionRunnable(TouchHelper helper, String[] params) {
        this.touchHelper = helper;
        this.params = params;
    }

    @Override
    public final void run() {
        // At least five params are needed. A value "120" at index 4 is parsed to 120, while a
        // non-numeric value makes parseInt throw.
        if (this.touchHelper.expandableView != null && this.params.length > 4) {
            AlnemexUtils.vscreenPrimManager.setToPrevExpandableScrollPosition(Integer.parseInt(this.params[4]));
        }
    }
}
