/*
 * Bus event carrying one date, held in the public date field.
 */
package app.screen2;

import org.joda.time.DateTime;

public final class StartDateEvent {
    public DateTime date;
    public StartDateEvent(DateTime date) {
        this.date = date;
    }
}
