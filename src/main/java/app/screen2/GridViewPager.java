package app.screen2;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;

/** The view pager of a grid pager. */
public class GridViewPager extends ViewPager {

    public final boolean fullScreen;
    public String gridId;
    public String screenId;
    public HashMap<String, String> eventHandlers;

    public GridViewPager(Context context, boolean fullScreen) {
        super(context);
        this.fullScreen = fullScreen;
    }

    /** A pager without an indicator keeps its grid's id and script handlers itself. */
    public void bindGrid(String gridId, HashMap<String, String> eventHandlers) {
        this.gridId = gridId;
        this.eventHandlers = eventHandlers;
    }

    public void setPagerScreenID(String screenId) {
        this.screenId = screenId;
    }
}
