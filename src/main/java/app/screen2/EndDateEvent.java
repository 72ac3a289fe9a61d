/*
 * Bus event carrying one date, held in the public date field.
 */
package app.screen2;

import org.joda.time.DateTime;

public final class EndDateEvent {
    public DateTime date;
    public EndDateEvent(DateTime date) {
        this.date = date;
    }
}
