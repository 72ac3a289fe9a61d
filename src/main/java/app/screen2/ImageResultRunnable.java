/*
 * Runs on the UI thread with the bitmap and KB size decoded by ImageStreamRunnable, and dispatches
 * on that runnable's mode.
 */
package app.screen2;

import android.graphics.Bitmap;

public final class ImageResultRunnable
implements Runnable {
    public final ImageStreamRunnable outer;
    public final Bitmap bitmap;
    public final int sizeKb;

    public ImageResultRunnable(ImageStreamRunnable imageStreamRunnable, Bitmap bitmap, int sizeKb) {
        this.outer = imageStreamRunnable;
        this.bitmap = bitmap;
        this.sizeKb = sizeKb;
    }

    @Override
    public final void run() {
        // Mode 3 processes the bitmap without the size, modes 7 and 9 apply it to the screen with
        // its size, and any other mode drops it.
        if (this.outer.mode != 3) {
            if (this.outer.mode != 7) {
                if (this.outer.mode == 9) {
                    // Modes 7 and 9 make the same call; only the mode value passed differs.
                    TouchHelper.applyImageToScreen(this.outer.touchHelper, this.bitmap, this.outer.mode, this.sizeKb);
                }
            } else {
                TouchHelper.applyImageToScreen(this.outer.touchHelper, this.bitmap, this.outer.mode, this.sizeKb);
            }
        } else {
            TouchHelper.processImageBitmap(this.outer.touchHelper, this.bitmap, this.outer.mode);
        }
    }
}
