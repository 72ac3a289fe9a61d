/*
 * Keeps the views of one grid pager in the order they were added and hands them to a ViewPager on
 * demand, with each view serving as its own page key. A page stays in the list when the pager
 * drops it, so it can be shown again.
 */
package app.screen2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/** The pages of a grid pager: one view per grid added to it. */
public class GridPagerAdapter extends PagerAdapter {

    public final ArrayList<View> pages = new ArrayList<View>();
    public final boolean isLoop;
    /** True when the grid's style lays its pages out with an indicator. */
    public final boolean isLoaded;

    public GridPagerAdapter(Context context, FragmentManager manager, int startPosition, boolean divider, boolean isLoop, boolean clipPages, String dataSource) {
        this.isLoop = isLoop;
        // True only when a data source is given and the style parser finds a grid layout for it.
        this.isLoaded = dataSource != null && StyleParser.hasGridLayout(dataSource);
    }

    public void addPage(View page, int index) {
        pages.add(page);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view can have only one parent, so a page still attached elsewhere is detached first;
        // adding it while attached would throw.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity check matches a
        // page to its view.
        return view == object;
    }
}
