/*
 * Supplies week rows to a ViewPager. anchorDate is the week at centerPosition, and createView
 * gives each page that week, the one before or the one after, through a Bundle to a
 * CalendarRowView. previousPage and nextPage shift the anchor seven days, move centerPosition and
 * post a MonthChangeEvent. Because getItemPosition reports every page as gone, a data change
 * rebuilds all pages with the new anchor.
 */
package app.screen2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.screen2.CalendarHost;
import app.screen2.MainThreadBus;
import app.screen2.MonthChangeEvent;
import app.screen2.CalendarConstants;
import app.screen2.CalendarRowView;

import org.joda.time.DateTime;

public final class CalendarPagerAdapter extends ViewRecyclingPagerAdapter {
    public MainThreadBus bus;

    /**
     * Page index that shows anchorDate; it starts at half of PAGE_COUNT.
     */
    public int centerPosition = CalendarConstants.PAGE_COUNT / 2;
    public CalendarHost host;
    public DateTime anchorDate;
    /**
     * Never changed after construction; createView checks whether it fell on a Sunday.
     */
    public DateTime initialDate;
    public Context context;

    public CalendarPagerAdapter(DateTime todayDateTime, Context context, CalendarHost host) {
        this.anchorDate = todayDateTime;
        this.initialDate = todayDateTime;
        this.context = context;
        this.host = host;
        this.bus = host.getBusProvider();
    }


    public final DateTime previousWeek() {
        return anchorDate.plusDays(-7);
    }

    public final DateTime nextWeek() {
        return anchorDate.plusDays(7);
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public final View createView(View view, int position) {
        CalendarRowView calendarView = null;
        if (view == null) {
            calendarView = new CalendarRowView(context, host);
        } else {
            calendarView = (CalendarRowView)view;
        }
        Bundle data = new Bundle();
        // Joda day 7 is Sunday. With a non-Sunday start but a Sunday anchor, every page gets the
        // next week, because rows span the Monday-to-Sunday week of their date.
        if(initialDate.getDayOfWeek() != 7) {
            if(anchorDate.getDayOfWeek() == 7) {
                data.putSerializable(CalendarRowView.DATE_KEY, nextWeek());
            } else {
                if (position < centerPosition) {
                    data.putSerializable(CalendarRowView.DATE_KEY, previousWeek());
                }else if (position > centerPosition) {
                    data.putSerializable(CalendarRowView.DATE_KEY, nextWeek());
                } else {
                    data.putSerializable(CalendarRowView.DATE_KEY, anchorDate);
                }
            }
        } else {
            // With a Sunday start and a Sunday anchor, the left page shows the anchor's week, the
            // centre shows the next week, and the right shows the week after.
            if(anchorDate.getDayOfWeek() == 7) {
                if (position < centerPosition) {
                    data.putSerializable(CalendarRowView.DATE_KEY, anchorDate);
                } else if (position > centerPosition) {
                    data.putSerializable(CalendarRowView.DATE_KEY, nextWeek().plusDays(7));
                } else {
                    data.putSerializable(CalendarRowView.DATE_KEY, nextWeek());
                }
            } else {
                if (position < centerPosition) {
                    data.putSerializable(CalendarRowView.DATE_KEY, previousWeek());
                } else if (position > centerPosition) {
                    data.putSerializable(CalendarRowView.DATE_KEY, nextWeek());
                } else {
                    data.putSerializable(CalendarRowView.DATE_KEY, anchorDate);
                }
            }
        }

        calendarView.loadRows(data);
        return calendarView;
    }

    public final void previousPage() {
        DateTime previous = anchorDate;
        anchorDate = previous.plusDays(-7);
        // Steps back one slot and snaps to the middle at 1 or lower. With a PAGE_COUNT of 5, 2
        // becomes 1 and resets to 2.
        centerPosition = (--centerPosition <= 1) ? CalendarConstants.PAGE_COUNT / 2 : centerPosition;
        // Posts the Sunday of the new anchor's week; false marks a backward move.
        bus.post(new MonthChangeEvent(anchorDate.withDayOfWeek(7), false));
    }

    public final void nextPage() {
        DateTime next = anchorDate;
        anchorDate = next.plusDays(7);
        // Mirror of previousPage, resetting at PAGE_COUNT - 1 or above; true marks a forward move.
        centerPosition = (++centerPosition >= CalendarConstants.PAGE_COUNT - 1) ? CalendarConstants.PAGE_COUNT / 2 : centerPosition;
        bus.post(new MonthChangeEvent(anchorDate.withDayOfWeek(7), true));
    }

    @Override
    public final int getCount() {
        return CalendarConstants.PAGE_COUNT;
    }

    @Override
    public final boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public final int getItemPosition(Object object) {
        // -2 is PagerAdapter.POSITION_NONE, so pages are recreated on notifyDataSetChanged.
        return -2;
    }

}
