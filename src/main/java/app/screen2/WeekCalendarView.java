package app.screen2;

import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.viewpager.widget.ViewPager;

import app.constants.AppConstants;

import com.cbc.mobilebanking.UIController;
import com.squareup.otto.Subscribe;

import org.joda.time.DateTime;

/**
 * A date field: a week calendar whose pages turn a week at a time (CalendarPagerAdapter, one
 * CalendarRowView each) and whose days are picked with a tap (DayRowAdapter), over the events of
 * its MainThreadBus. A picked day (from today on) is the field's value and the controller's
 * lastPayload, in the app's date format; a tap on the label then picks a time within the field's
 * hours (TimeRangePickerDialog), sent as the field's second value.
 */
public class WeekCalendarView extends WidgetField implements CalendarHost {

    public final MainThreadBus bus = new MainThreadBus();
    public final ViewPager pager;
    public final CalendarPagerAdapter adapter;
    public final TextView label;
    public final int minHour, maxHour;
    public DateTime rowStart, rowEnd, selected;
    public String time;

    public WeekCalendarView(final Context context, String name, int minHour, int maxHour, String action) {
        super(context, name, action);
        this.minHour = minHour;
        this.maxHour = maxHour;
        label = new TextView(context);
        label.setTag(name + "_label");
        label.setPadding(24, 24, 24, 24);
        pager = new ViewPager(context);
        pager.setTag(name + "_pager");
        addView(label);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, ScreenLayout.screenHeight / 10));
        adapter = new CalendarPagerAdapter(DateTime.now(), context, this);
        pager.setAdapter(adapter);
        pager.setCurrentItem(adapter.centerPosition, false);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position > adapter.centerPosition) {
                    adapter.nextPage();
                } else if (position < adapter.centerPosition) {
                    adapter.previousPage();
                }
                adapter.notifyDataSetChanged();
            }
        });
        label.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickTime();
            }
        });
        bus.register(this);
    }

    /** The time of the picked day, within the field's hours. */
    public TimeRangePickerDialog pickTime() {
        TimeRangePickerDialog dialog = new TimeRangePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                time = String.format("%02d:%02d", hourOfDay, minute);
                label.setText(fieldValue + " " + time);
            }
        }, minHour, 0, true);
        dialog.minHour = minHour;
        dialog.maxHour = maxHour;
        dialog.show();
        return dialog;
    }

    @Subscribe
    public void onSelectionDone(SelectionDoneEvent event) {
        String day = selected.toString(AppConstants.dateFormatPattern);
        UIController.instance.lastPayload = day;
        label.setText(day);
        picked(day);
    }

    @Override
    public void clearState() {
        super.clearState();
        time = null;
    }

    @Override
    public String[] getDataValue() {
        return time == null ? new String[] { fieldValue } : new String[] { fieldValue, time };
    }

    @Override
    public MainThreadBus getBusProvider() {
        return bus;
    }

    @Override
    public void setRowStartDate(DateTime start) {
        rowStart = start;
    }

    @Override
    public void setRowEndDate(DateTime end) {
        rowEnd = end;
    }

    @Override
    public DateTime getSelectedDateTime() {
        return selected;
    }

    @Override
    public void setSelectedDateTime(DateTime selected) {
        this.selected = selected;
    }

    @Override
    public CalendarHost getCalendarUIInstance() {
        return this;
    }

    /** No day before today can be picked. */
    @Override
    public boolean isSelectable(DateTime day) {
        return !day.toLocalDate().isBefore(DateTime.now().toLocalDate());
    }
}
