package app.secure;

import java.util.TimerTask;

/** A watchdog tick: runs its action when the timer fires, until cancelled. */
public class TimeoutTask extends TimerTask {

    public final Runnable action;

    public TimeoutTask(Runnable action) {
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
    }
}
