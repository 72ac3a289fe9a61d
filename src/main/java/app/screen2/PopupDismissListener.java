/*
 * Handles the popup dialog closing. When no popup remains active, it switches to any pending
 * screen, reloads and refreshes the screen, and applies a pending reload. Otherwise the helper
 * handles the dismissed popup. The activity interface is notified in both cases.
 */
package app.screen2;

import android.content.DialogInterface;

import app.secure.RmsStore;

import com.alnemex.util.AlnemexUtils;

public final class PopupDismissListener
implements DialogInterface.OnDismissListener {
    public final TouchHelper touchHelper;

    public PopupDismissListener(TouchHelper touchHelper) {
        this.touchHelper = touchHelper;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!TouchHelper.isPopupActive(this.touchHelper)) {
            // -1 means no pending screen; it is reset after use so a later dismiss does not switch
            // again.
            if (this.touchHelper.pendingScreenId != -1) {
                AlnemexUtils.vscreenPrimManager.setScreenId(RmsStore.toScreenId(Integer.toString(this.touchHelper.pendingScreenId)));
                this.touchHelper.pendingScreenId = -1;
                // The current screen id is copied back from the manager after the switch.
                ScreenLayout.currentScreenId = "" + AlnemexUtils.vscreenPrimManager.screenId;
            }
            // The screen is reloaded even when no switch happened.
            AlnemexUtils.vscreenPrimManager.loadScreen("" + AlnemexUtils.vscreenPrimManager.screenId);
            this.touchHelper.refreshScreen();
            if (this.touchHelper.pendingReload) {
                TouchHelper.applyPendingReload(this.touchHelper);
                // Cleared after applying, so each pending reload runs once.
                this.touchHelper.pendingReload = false;
            }
        } else {
            TouchHelper.handleDismissedPopup(this.touchHelper);
        }
        this.touchHelper.activityInterface.onPopupDismiss();
    }
}
