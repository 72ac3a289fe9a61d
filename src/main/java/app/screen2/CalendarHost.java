package app.screen2;

import org.joda.time.DateTime;

/** The calendar that a week pager shows: its event bus, the week on show and the selected day. */
public interface CalendarHost {
    MainThreadBus getBusProvider();
    void setRowStartDate(DateTime start);
    void setRowEndDate(DateTime end);
    DateTime getSelectedDateTime();
    void setSelectedDateTime(DateTime selected);
    CalendarHost getCalendarUIInstance();
    boolean isSelectable(DateTime day);
}
