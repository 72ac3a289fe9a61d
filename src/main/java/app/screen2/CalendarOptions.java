/*
 * Empty marker type for calendar options; CalendarAttributes implements it.
 */
package app.screen2;

public interface CalendarOptions {
}
