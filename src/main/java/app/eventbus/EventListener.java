/*
 * Callback for handling an Event; the shared NOOP instance ignores every event.
 */
package app.eventbus;

public interface EventListener {
    void onEvent(Event event);

    EventListener NOOP = new EventListener() {
        @Override
        public final void onEvent(final Event event) {
            // noop
        }
    };
}
