package app.screen2;

import com.c.a.a.a.b_2;

/**
 * Posted by DayRowAdapter when a selectable day is tapped.
 */
public final class DateSelectedEvent {
    public DateSelectedEvent(b_2 selectedDateTime) {
    }
}
