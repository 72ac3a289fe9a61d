/*
 * Bus event posted when the week pager moves; it stores no fields.
 */
package app.screen2;

import org.joda.time.DateTime;

public final class MonthChangeEvent {
    public MonthChangeEvent(DateTime anchor, boolean direction) {
    }
}
