/*
 * Bus event for a tapped selectable date; the constructor stores nothing.
 */
package app.screen2;

import org.joda.time.DateTime;

public final class DateSelectedEvent {
    public DateSelectedEvent(DateTime selectedDateTime) {
    }
}
