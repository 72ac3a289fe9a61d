/*
 * Turns a week's seven dates into day cells, each a vertical LinearLayout wrapping one TextView
 * with the day of month. Binding posts a DayBindEvent so bus subscribers can style the cell.
 * Tapping a selectable day posts DateSelectedEvent, stores the date as the host's selection, then
 * posts SelectionDoneEvent.
 */
package app.screen2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.screen2.CalendarHost;
import app.screen2.DateSelectedEvent;
import app.screen2.DayBindEvent;
import app.screen2.MainThreadBus;
import app.screen2.SelectionDoneEvent;

import org.joda.time.DateTime;

import java.util.ArrayList;

public final class DayRowAdapter extends RecyclerView.Adapter<DayRowAdapter.DayViewHolder> {
    public MainThreadBus bus;
    /**
     * Reset to the row's first date on every bind.
     */
    public DateTime firstDay;

    public ArrayList<DateTime> days;
    public CalendarHost host;

    public DayRowAdapter(ArrayList<DateTime> days, CalendarHost host) {
        this.days = days;
        this.host = host;
        this.bus = host.getBusProvider();
    }

    @Override
    public final int getItemCount() {
        return days.size();
    }

    @Override
    public final void onBindViewHolder(DayViewHolder holder, int position) {
        holder.dayText.setText(String.valueOf(days.get(position).getDayOfMonth()));
        // Midnight of the bound date, made by zeroing millis-of-day in its own chronology. It
        // fills DayBindEvent's firstDayByWeek slot, and the row's first date fills
        // firstDayOfMonth.
        DateTime firstDayOfMonth = days.get(position).withMillis(days.get(position).getChronology().millisOfDay().set(days.get(position).getMillis(), 0));

        firstDay = days.get(0);
        bus.post(new DayBindEvent(holder.container, holder.dayText, firstDayOfMonth, firstDay, host.getSelectedDateTime()));
    }


    @Override
    public final DayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout cellContainer = new LinearLayout(parent.getContext());
        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        cellContainer.setOrientation(LinearLayout.VERTICAL);
        cellContainer.setLayoutParams(cellParams);

        TextView dayText = new TextView(parent.getContext());
        dayText.setLayoutParams(cellParams);
        cellContainer.addView(dayText);

        return new DayViewHolder(cellContainer);
    }



    public final class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ViewGroup container;
        public TextView dayText;

        public DayViewHolder(ViewGroup container) {
            super(container);
            this.container = container;
            this.container.setOnClickListener(this);
            // The TextView is the container's only child, added in onCreateViewHolder.
            dayText = (TextView)this.container.getChildAt(0);
        }
        @Override
        public final void onClick(View view) {
            // Read at click time so it matches the current binding; the host's calendar UI decides
            // whether the date can be picked.
            final int tappedDay = getAdapterPosition();

            if(host.getCalendarUIInstance().isSelectable(days.get(tappedDay))) {
                bus.post(new DateSelectedEvent(days.get(tappedDay)));
                // Stored between the two posts, so SelectionDoneEvent subscribers can read the new
                // selection from the host.
                host.setSelectedDateTime(days.get(tappedDay));
                bus.post(new SelectionDoneEvent());
            }
        }
    }
}
