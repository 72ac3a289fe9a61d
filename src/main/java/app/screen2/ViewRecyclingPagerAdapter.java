package app.screen2;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pager adapter that reuses the views of destroyed pages; the subclass
 * creates and fills the views itself.
 */
public abstract class ViewRecyclingPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    /**
     * Last view handed out for each position. Entries are overwritten, never removed.
     */
    public SparseArray<View> positionViews = new SparseArray<View>();
    /**
     * Detached views waiting for reuse, held without duplicates.
     */
    public List<View> recycledViews = new ArrayList<View>();

    /**
     * Create a new View for the specified position, or reuse a previous one.
     * To reuse a previous view, return it from the method. Otherwise, create a new view and return that.
     *
     * @param previousView A view that was previously created, or null.
     * @return A view for the specified position.
     */
    public abstract View createView(View previousView, int position);

    /** The view shown for a position, or null while none is. */
    public View getPageView(int position) {
        return positionViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = positionViews.get(position);
        // Keeps a view out of the pool twice when the same position is destroyed again.
        if (!recycledViews.contains(view)) {
            recycledViews.add(view);
        }
        container.removeView(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Iterator<View> iterator = recycledViews.iterator();
        // Takes the first pooled view, if any, and removes it before createView so it cannot be
        // handed out twice.
        View previousView = iterator.hasNext() ? iterator.next() : null;
        if (previousView != null) {
            recycledViews.remove(previousView);
        }
        View createdView = createView(previousView, position);

        positionViews.put(position, createdView);

        container.addView(createdView);

        return createdView;
    }

}
