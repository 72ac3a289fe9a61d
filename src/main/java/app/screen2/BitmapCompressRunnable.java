/*
 * Re-encodes a bitmap as PNG and decodes it back at half the grid dimensions on a worker thread.
 * It then passes the result and the mode to a BitmapShowRunnable on the UI thread. A null decode
 * result and an OutOfMemoryError are both reported to the activity interface. The report is keyed
 * by the screen component's name when one is set, else by the page state's component id.
 */
package app.screen2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class BitmapCompressRunnable
implements Runnable {
    public final TouchHelper touchHelper;
    public final Bitmap bitmap;
    public final int mode;
    public final ProgressDialog progressDialog;

    public BitmapCompressRunnable(TouchHelper helper, Bitmap bitmap, int mode, ProgressDialog progressDialog) {
        this.touchHelper = helper;
        this.bitmap = bitmap;
        this.mode = mode;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            this.bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            // The sizes passed are gridHeight2 / 2 and gridHeight / 2; for example, grids of 800
            // and 1200 pass 400 and 600.
            Bitmap scaled = TouchHelper.decodeScaledBytes(baos.toByteArray(), ScreenLayout.gridHeight2 / 2, ScreenLayout.gridHeight / 2);
            // A null result is treated the same as running out of memory, and nothing is posted.
            if (scaled == null) {
                if (this.touchHelper.screenComponent != null) {
                    this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.screenComponent.getNameValue());
                } else if (this.touchHelper.pageState != null) {
                    this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.pageState.componentId);
                }
            } else {
                ((Activity)this.touchHelper.context).runOnUiThread(new BitmapShowRunnable(this, scaled));
            }
        }
        catch (OutOfMemoryError e) {
            new StringBuilder().append("OutOfMemoryError compressAndCustomCrop() :").append(e.toString());
            // This is the same reporting as the null case; if neither the screen component nor the
            // page state is set, nothing is reported.
            if (this.touchHelper.screenComponent != null) {
                this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.screenComponent.getNameValue());
            } else if (this.touchHelper.pageState != null) {
                this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.pageState.componentId);
            }
        }
        catch (Exception e) {
            new StringBuilder().append("Exception compressAndCustomCrop() :").append(e.toString());
        }
        // This line is also reached after either catch, so the dialog closes even when decoding
        // fails or throws.
        this.progressDialog.dismiss();
    }
}
