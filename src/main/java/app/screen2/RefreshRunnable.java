/*
 * Forwards a named screen event to the helper's processScreenEvent. The constructor fixes the
 * arguments to null and the first two flags to true and false, so only the event table, the name
 * and the third flag vary.
 */
package app.screen2;

public final class RefreshRunnable
implements Runnable {
    public final TouchHelper touchHelper;
    public final String[][] screenEvents;
    public final String eventName;
    public final String[] eventArgs;
    public final boolean flagA;
    public final boolean flagB;
    public final boolean flagC;

    public RefreshRunnable(TouchHelper helper, String[][] events, String name, boolean flagC) {
        this.touchHelper = helper;
        this.screenEvents = events;
        this.eventName = name;
        this.eventArgs = null;
        this.flagA = true;
        this.flagB = false;
        this.flagC = flagC;
    }

    @Override
    public final void run() {
        new StringBuilder().append("handleScreenEventStr() --> isJsCallDone : ").append(this.touchHelper.jsCallDone);
        TouchHelper helper = this.touchHelper;
        // The event is processed only while jsCallDone is false; once it is set, running this does
        // nothing.
        if (!helper.jsCallDone) {
            this.touchHelper.processScreenEvent(this.screenEvents, this.eventName, this.eventArgs, this.flagA, this.flagB, this.flagC);
        }
    }
}
