package app.screen2;

/** A grid pager of a screen: its view pager, page adapter and page indicator. */
public class GridEntry {
    public GridViewPager viewPager;
    public GridPagerAdapter gridPager;
    public CarouselPager carouselPager;
    public String gridId;
    public boolean isPaged;
    public int startIndex;
    public boolean gridMode;
}
