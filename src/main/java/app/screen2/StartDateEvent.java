package app.screen2;

import com.c.a.a.a.b_2;

/**
 * Carries a date in a public field set by the constructor.
 */
public final class StartDateEvent {
    public b_2 date;
    public StartDateEvent(b_2 date) {
        this.date = date;
    }
}
