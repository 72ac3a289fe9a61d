/*
 * Cancel listener that keeps no state; the helper argument is ignored and onCancel does nothing.
 */
package app.screen2;

import android.content.DialogInterface;

public final class PopupCancelListener
implements DialogInterface.OnCancelListener {
    public PopupCancelListener(TouchHelper touchHelper) {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
    }
}
