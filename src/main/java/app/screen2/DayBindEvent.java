package app.screen2;

import android.view.View;
import android.widget.TextView;

import com.c.a.a.a.b_2;

/**
 * Posted by DayRowAdapter each time a day cell binds.
 */
public final class DayBindEvent {
    public DayBindEvent(View container, TextView dayText, b_2 firstDayByWeek, b_2 firstDayOfMonth, b_2 selectedDateTime) {
    }
}
