/*
 * Runs on the UI thread with the downscaled bitmap from BitmapCompressRunnable and chooses where
 * it goes by view attachment and mode.
 */
package app.screen2;

import android.graphics.Bitmap;

public final class BitmapShowRunnable
implements Runnable {
    public final BitmapCompressRunnable outer;
    public final Bitmap bitmap;

    public BitmapShowRunnable(BitmapCompressRunnable bitmapCompressRunnable, Bitmap bitmap) {
        this.outer = bitmapCompressRunnable;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        // An attached view takes the bitmap through the repeat path with the mode.
        if (TouchHelper.isViewAttached(this.outer.touchHelper)) {
            TouchHelper.applyBitmapToRepeat(this.outer.touchHelper, this.bitmap, this.outer.mode);
        } else if (this.outer.mode == 9) {
            ScreenLayout.screenState.imageCache.add(this.bitmap);
        } else {
            TouchHelper.applyBitmap(this.outer.touchHelper, this.bitmap);
        }
    }
}
