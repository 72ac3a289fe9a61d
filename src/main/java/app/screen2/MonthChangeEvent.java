package app.screen2;

import com.c.a.a.a.b_2;

/**
 * Posted on each page turn: true from nextPage, false from previousPage.
 */
public final class MonthChangeEvent {
    public MonthChangeEvent(b_2 anchor, boolean direction) {
    }
}
