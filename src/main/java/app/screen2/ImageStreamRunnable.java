/*
 * Reads an image chosen through an Intent on a worker thread. It opens the content URI, notes its
 * size, decodes it, and posts an ImageResultRunnable to the UI thread. The stream is closed in a
 * finally block whether or not decoding succeeds. An OutOfMemoryError is reported to the activity
 * interface and other exceptions are swallowed. The progress dialog closes in every case.
 */
package app.screen2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class ImageStreamRunnable
implements Runnable {
    public final TouchHelper touchHelper;
    public final Intent intent;
    public final int mode;
    public final ProgressDialog progressDialog;

    public ImageStreamRunnable(TouchHelper helper, Intent intent, int mode, ProgressDialog progressDialog) {
        this.touchHelper = helper;
        this.intent = intent;
        this.mode = mode;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        try {
            // With no data string nothing is read, and only the dialog is dismissed.
            if (this.intent.getDataString() != null) {
                InputStream is = this.touchHelper.context.getContentResolver().openInputStream(this.intent.getData());
                try {
                    // available() gives the bytes readable without blocking, which can be fewer
                    // than the whole content. Dividing by 1024 gives whole KB, so 307200 bytes
                    // gives 300.
                    int length = is.available() / 1024;
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // A stream that cannot be decoded yields null, so nothing is posted.
                    if (bitmap != null) {
                        ((Activity)this.touchHelper.context).runOnUiThread(new ImageResultRunnable(this, bitmap, length));
                    }
                } finally {
                    // The close still runs when decoding throws, and the error then reaches the
                    // outer catches.
                    if (is != null) {
                        is.close();
                    }
                }
            }
        }
        catch (Exception e) {
            new StringBuilder().append("Exception in getImageFromStream() : ").append(e);
        }
        catch (OutOfMemoryError e) {
            new StringBuilder().append("OutOfMemoryError in getImageFromStream() : ").append(e);
            // The report is keyed by the screen component's name when one is set, else by the page
            // state's component id.
            if (this.touchHelper.screenComponent != null) {
                this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.screenComponent.getNameValue());
            } else if (this.touchHelper.pageState != null) {
                this.touchHelper.activityInterface.onBitmapOutOfMemoryError(this.touchHelper.pageState.componentId);
            }
        }
        // Reached on every path, including after either catch.
        this.progressDialog.dismiss();
    }
}
