/*
 * Loads an image file on a worker thread into the helper's shared scaledBitmap field, then applies
 * it on the UI thread. The image is applied as loaded, or, when a side exceeds the limit, after a
 * PNG round trip that decodes it at half the grid dimensions. Both posted tasks use the repeat
 * path with the mode when the view is attached, and the plain path otherwise. A null downscale and
 * an OutOfMemoryError are reported to the activity interface. The report is keyed by the screen
 * component's name, else by the page state's component id. Other exceptions are swallowed, and the
 * progress dialog is dismissed in every case.
 */
package app.screen2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ScaledBitmapLoader
implements Runnable {
    public final TouchHelper touchHelper;
    public final String imagePath;
    public final int mode;
    public final ProgressDialog progressDialog;

    public ScaledBitmapLoader(TouchHelper helper, String imagePath, int mode, ProgressDialog progressDialog) {
        this.touchHelper = helper;
        this.imagePath = imagePath;
        this.mode = mode;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        try {
            // The result is stored on the helper rather than in a local, so the first UI task
            // reads it from there. If decodeBitmap returns null, the size check throws and the
            // Exception catch ends the work.
            this.touchHelper.scaledBitmap = TouchHelper.decodeBitmap(this.imagePath);
            // Images larger than 2048px on a side are downscaled before use
            if (this.touchHelper.scaledBitmap.getWidth() <= 2048 && this.touchHelper.scaledBitmap.getHeight() <= 2048) {
                ((Activity)this.touchHelper.context).runOnUiThread(new Runnable(){
                    @Override
                    public final void run() {
                        // This task reads touchHelper.scaledBitmap when it runs, not when it is
                        // posted, so any change to that field in between changes what is applied.
                        if (TouchHelper.isViewAttached(ScaledBitmapLoader.this.touchHelper)) {
                            TouchHelper.applyBitmapToRepeat(ScaledBitmapLoader.this.touchHelper, ScaledBitmapLoader.this.touchHelper.scaledBitmap, ScaledBitmapLoader.this.mode);
                        } else {
                            TouchHelper.applyBitmap(ScaledBitmapLoader.this.touchHelper, ScaledBitmapLoader.this.touchHelper.scaledBitmap);
                        }
                    }
                });
            } else {
                // For example, a 3000x2000 image comes here because its width exceeds 2048, while
                // a 2048x2048 one takes the direct path.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                this.touchHelper.scaledBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                // The result is held in a final local so the anonymous task can capture it, while
                // the oversized original stays in scaledBitmap.
                final Bitmap scaled = TouchHelper.decodeScaledBytes(baos.toByteArray(), ScreenLayout.gridHeight2 / 2, ScreenLayout.gridHeight / 2);
                // A null result is reported as running out of memory, and nothing is applied.
                if (scaled == null) {
                    if (this.touchHelper.screenComponent != null) {
                        this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.screenComponent.getNameValue());
                    } else if (this.touchHelper.pageState != null) {
                        this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.pageState.componentId);
                    }
                } else {
                    ((Activity)this.touchHelper.context).runOnUiThread(new Runnable(){
                        @Override
                        public final void run() {
                            if (TouchHelper.isViewAttached(ScaledBitmapLoader.this.touchHelper)) {
                                TouchHelper.applyBitmapToRepeat(ScaledBitmapLoader.this.touchHelper, scaled, ScaledBitmapLoader.this.mode);
                            } else {
                                TouchHelper.applyBitmap(ScaledBitmapLoader.this.touchHelper, scaled);
                            }
                        }
                    });
                }
            }
        }
        catch (OutOfMemoryError e) {
            new StringBuilder().append("OutOfMemoryError compressAndCustomCrop() :").append(e.toString());
            // Nothing is reported when neither the screen component nor the page state is set.
            if (this.touchHelper.screenComponent != null) {
                this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.screenComponent.getNameValue());
            } else if (this.touchHelper.pageState != null) {
                this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.pageState.componentId);
            }
        }
        catch (Exception e) {
            new StringBuilder().append("Exception compressAndCustomCrop() :").append(e.toString());
        }
        // The UI tasks have only been posted at this point, so the dialog may close before the
        // image appears.
        this.progressDialog.dismiss();
    }
}
