/*
 * Takes over a downward drag from the top of its content, shows a header once the drag passes
 * headerHeight, and calls the listener when the finger lifts past that height. The start point is
 * recorded on ACTION_DOWN in onInterceptTouchEvent and shared with onTouchEvent, so every distance
 * is measured from it.
 */
package app.screen2;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screen's root. When refresh is on, pulling down from the top shows the header above the
 * content, and letting go past its height asks for a refresh.
 */
public class PullToRefreshLayout extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onRefresh();
    }

    public boolean refreshEnabled;
    public String screenId;
    public int textColor;
    public View headerView;
    public int headerHeight;
    public final LinearLayout contentView = this;
    public boolean scrollable = true;
    public OnHeaderRefreshListener listener;
    public float downY;

    public PullToRefreshLayout(Context context) {
        super(context);
    }

    /**
     * Builds a new header on each call without keeping it; headerView must be set by the caller,
     * or the pull never starts.
     */
    public View getHeader() {
        TextView header = new TextView(getContext());
        header.setText("\u21bb");
        header.setTextColor(textColor);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, 24, 0, 24);
        return header;
    }

    public void resetHeader() {
        if (headerView != null) {
            headerView.setVisibility(View.GONE);
        }
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        this.listener = listener;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        if (scrollable) {
            resetHeader();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        // Takes the gesture only on a move more than headerHeight below the down point while no
        // child can still scroll up. After that, the rest of the gesture goes to onTouchEvent.
        return refreshEnabled && scrollable && headerView != null && event.getAction() == MotionEvent.ACTION_MOVE
                && event.getY() - downY > headerHeight && !canChildScrollUp();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!refreshEnabled || headerView == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Example: with headerHeight 100 and a down at y 50, moving to 180 is a pull of 130,
            // so the header shows; moving back to 120 hides it.
            headerView.setVisibility(event.getY() - downY > headerHeight ? View.VISIBLE : View.GONE);
        } else if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > headerHeight
                && headerView.getVisibility() == View.VISIBLE && listener != null) {
            listener.onRefresh();
        }
        return true;
    }

    /** True while a scrolling child is not at its top. */
    public boolean canChildScrollUp() {
        for (int i = 0; i < getChildCount(); i++) {
            // canScrollVertically(-1) is true while the child still has content above its visible
            // top.
            if (getChildAt(i).canScrollVertically(-1)) {
                return true;
            }
        }
        return false;
    }
}
