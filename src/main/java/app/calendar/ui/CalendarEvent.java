package app.calendar.ui;

import java.util.Date;

/**
 * Holds one event's fields. Dates and times are kept as separate Date values, and
 * CalendarEventWriter adds their milliseconds together to get each event boundary.
 */
public class CalendarEvent {
    public String title;
    public String description;
    /**
     * startTime and endTime carry a time of day as a millisecond offset, which the writer adds to
     * the matching date. None of these fields may be null when the event is written.
     */
    public Date startDate, endDate, startTime, endTime ;
    /**
     * This is a boxed Boolean that stays null until setHasAlarm is called. The writer stores it in
     * the event's HAS_ALARM column as it is.
     */
    public Boolean hasAlarm;

    public Date getEndDate() {
        return endDate;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getHasAlarm() {
        return hasAlarm;
    }

    public Date getEndTime() {
        return endTime;
    }

    public Date getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }


    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public void setHasAlarm(Boolean hasAlarm) {
        this.hasAlarm = hasAlarm;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(Date startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
