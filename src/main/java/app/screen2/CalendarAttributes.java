/*
 * Bundles a calendar's look settings as a CalendarOptions; the constructor takes colours, text
 * size, circle size, drawables, week titles, font paths and a host but stores none of them.
 */
package app.screen2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.screen2.CalendarHost;

import java.util.ArrayList;

public final class CalendarAttributes implements CalendarOptions {

    public CalendarAttributes(Context context, int pastDateColor, int textColor, int textSize, float dateCircleSize, int eventMarkerColor, Drawable calendarBackground, Drawable monthNameBackground, Drawable selectedDate, Drawable unselectedDate, Drawable todayLayoutBackground, ArrayList<String> weekTitles, Drawable weekTitleBackground, String defaultFontPath, String defaultBoldFontPath, CalendarHost host) {

    }
}
