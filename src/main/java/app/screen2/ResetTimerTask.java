/*
 * Timer task that calls TouchHelper.resetTimeout when it fires; the helper passed in is not kept.
 */
package app.screen2;

import java.util.TimerTask;

public final class ResetTimerTask
extends TimerTask {
    public ResetTimerTask(TouchHelper touchHelper) {
    }

    @Override
    public final void run() {
        TouchHelper.resetTimeout();
    }
}
