/*
 * Posted to the UI thread by BitmapComponentRunnable. It asks the current page state to load the
 * image for the stored component id and passes the replace flag on.
 */
package app.screen2;

public final class ComponentRefreshRunnable
implements Runnable {
    public final BitmapComponentRunnable outer;

    public ComponentRefreshRunnable(BitmapComponentRunnable bitmapComponentRunnable) {
        this.outer = bitmapComponentRunnable;
    }

    @Override
    public final void run() {
        // A null or empty id skips the load entirely.
        if (this.outer.componentId != null && !this.outer.componentId.equals("")) {
            ScreenLayout.screenState.pageState.loadImage(this.outer.componentId, this.outer.replaceExisting, false, null, null);
        }
    }
}
