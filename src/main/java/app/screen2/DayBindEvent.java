/*
 * Bus event posted on each day-cell bind; the constructor stores no arguments.
 */
package app.screen2;

import android.view.View;
import android.widget.TextView;

import org.joda.time.DateTime;

public final class DayBindEvent {
    public DayBindEvent(View container, TextView dayText, DateTime firstDayByWeek, DateTime firstDayOfMonth, DateTime selectedDateTime) {
    }
}
