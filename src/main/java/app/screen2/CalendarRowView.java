/*
 * One week row: a seven-column grid RecyclerView whose DayRowAdapter is rebuilt by loadRows from a
 * Bundle date, which also reports the row's first and last days to the host. The row stays
 * registered on the host's bus only while it is attached to a window.
 */
package app.screen2;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.screen2.CalendarHost;
import app.screen2.DayRowAdapter;
import app.screen2.MainThreadBus;

import org.joda.time.DateTime;

import java.util.ArrayList;

public final class CalendarRowView extends RelativeLayout  {
    public MainThreadBus bus;
    public CalendarHost host;
    public RecyclerView recycler;
    public DayRowAdapter adapter;
    /**
     * Bundle key under which CalendarPagerAdapter passes the row's date.
     */
    public static String DATE_KEY = "date_key";
    public int padding = 3;

    public CalendarRowView(Context context, CalendarHost host) {
        super(context);
        this.host = host;
        this.bus = host.getBusProvider();

        this.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        recycler = new RecyclerView(getContext());
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        recycler.setLayoutManager(layoutManager);
        recycler.setPadding(-padding, 0, -padding, 0);
        recycler.setLayoutParams(rowParams);

        this.addView(recycler);
    }

    public final void loadRows(Bundle extra) {
        ArrayList<DateTime> dateArr = new ArrayList<DateTime>();
        DateTime firstDay = null;
        if(extra.getSerializable(DATE_KEY) != null) {
            // ISO day 3 is Wednesday, and the loop takes three days on each side, so it yields
            // Monday through Sunday of the given date's week.
            firstDay = ((DateTime) extra.getSerializable(DATE_KEY)).withDayOfWeek(3);
        }
        for(int i = -3; i <= 3; ++i) {
            // Without a date all seven entries are null, and the host gets null start and end
            // dates.
            dateArr.add((firstDay != null) ? firstDay.plusDays(i):null);
        }
        host.setRowStartDate(dateArr.get(0));
        host.setRowEndDate(dateArr.get(dateArr.size() - 1));
        adapter = new DayRowAdapter(dateArr, host);
        recycler.setAdapter(adapter);
        recycler.getAdapter().notifyDataSetChanged();
    }

    @Override
    public final void onAttachedToWindow() {
        // Paired with unregister on detach, so the bus only holds attached rows.
        bus.register(this);
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        bus.unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
