/*
 * Runs off the UI thread after an image is chosen. It stores the bitmap, works out which component
 * should show it, and sets the image on that component if it is a RepeatorComponent. It then posts
 * a ComponentRefreshRunnable to the UI thread and dismisses the progress dialog. The row index
 * comes from the component named by the page state, or failing that from the page state itself,
 * and is appended to the helper's base component id.
 */
package app.screen2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.secure.RmsStore;

public final class BitmapComponentRunnable
implements Runnable {
    public final TouchHelper touchHelper;
    public final String imagePath;
    public final Bitmap bitmap;
    public final String componentId;
    public final boolean replaceExisting;
    public final ProgressDialog progressDialog;

    public BitmapComponentRunnable(TouchHelper helper, String imagePath, Bitmap bitmap, String componentId, boolean replaceExisting, ProgressDialog progressDialog) {
        this.touchHelper = helper;
        this.imagePath = imagePath;
        this.bitmap = bitmap;
        this.componentId = componentId;
        this.replaceExisting = replaceExisting;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        String baseId;
        int repeatorIndex;
        Component comp;
        block13 : {
            baseId = this.touchHelper.baseCompId;
            RmsStore.saveBitmap(this.touchHelper.context, this.imagePath, this.bitmap, "I");
            // The component named in the page state decides the row when it is a repeator
            // component or tag, since each reports its own index.
            comp = this.touchHelper.findComponent(this.touchHelper.pageState.componentId);
            if (comp instanceof RepeatorComponent) {
                repeatorIndex = ((RepeatorComponent)comp).getRepeatorIndex();
            } else if (comp instanceof RepeatorTag) {
                repeatorIndex = ((RepeatorTag)comp).getRepeatorIndex();
            } else {
                // Otherwise the page state's own index is kept; -1 means no row, so the base id is
                // used unchanged.
                repeatorIndex = this.touchHelper.pageState.repeatorIndex;
                if (repeatorIndex != -1) break block13;
                repeatorIndex = -1;
            }
        }
        // Components inside a repeator carry their row index as an id suffix
        if (repeatorIndex != -1) {
            // For example, a base id "img" with row 3 gives "img3".
            baseId = baseId + repeatorIndex;
        }
        // Only a RepeatorComponent found under the derived id gets the image; any other match or
        // no match skips setting it.
        comp = this.touchHelper.findComponent(baseId);
        if (comp instanceof RepeatorComponent) {
            ((RepeatorComponent)comp).setImage(new BitmapDrawable(this.touchHelper.context.getResources(), this.bitmap));
        }
        ((Activity)this.touchHelper.context).runOnUiThread(new ComponentRefreshRunnable(this));
        // The dialog is dismissed right after the refresh is posted, so the refresh may still be
        // pending when the dialog closes.
        this.progressDialog.dismiss();
    }
}
