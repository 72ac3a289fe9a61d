package app.screen2;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/** Follows the page of a grid pager in display mode 1; the page shown is the screen's page index. */
public class PagerListener extends ViewPager.SimpleOnPageChangeListener {

    public int currentPage;

    public PagerListener(Context context, int startPosition, boolean divider, boolean isLoop, boolean clipPages, String dataSource) {
        currentPage = startPosition;
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }
}
