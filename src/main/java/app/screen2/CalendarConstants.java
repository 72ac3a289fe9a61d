package app.screen2;

/** The week pager has this many pages; it starts in the middle, so the user can go both ways. */
public final class CalendarConstants {
    public static final int PAGE_COUNT = 1000;
}
