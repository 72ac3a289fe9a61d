/*
 * Keeps the geometry and fade state of a section index strip drawn over a ListView. The
 * constructor reads display density, takes the section names from the list's adapter and sizes the
 * strip in density-scaled pixels. sectionAt and isTouchInside test touches against bounds, which
 * must be set before either is called. setState, scheduleAnimationStep and animationHandler share
 * state and scrollProgress: a fade-in steps toward 1 every 10 ms, the strip then holds for about 3
 * seconds, and a fade-out steps toward 0, each step invalidating the list so it redraws with the
 * new value.
 */
package app.screen2;

import android.content.Context;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

public final class FastScroller {

    /** Don't draw, not visible. */
    private static final int STATE_HIDDEN = 0;
    /** Fade in animation running. */
    private static final int STATE_VISIBLE_FADING = 1;
    /** Shown, no animations. */
    private static final int STATE_VISIBLE_STILL = 2;
    /** Fade out animation running. */
    private static final int STATE_HIDDEN_FADING = 3;

    public int state = STATE_HIDDEN;
    public int lastSection = -1;
    public int lastY;
    public int startY;
    public boolean showing = false;
    public ListView listView = null;
    public SectionIndexer indexer = null;
    public String[] sections = null;
    public RectF bounds;
    public float density;
    public float scaledDensity;
    public float indexWidth;
    public float edgeMargin;
    public float thumbRadius;
    public float scrollProgress;

	public FastScroller(Context context, ListView listView) {
        this.density = context.getResources().getDisplayMetrics().density;
        this.scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;

        this.listView = listView;
        this.bindAdapter(listView.getAdapter());

        this.indexWidth = 20 * this.density;
        this.edgeMargin = 10 * this.density;
        this.thumbRadius = 5 * this.density;
	}

    /**
     * Splits the height of bounds, minus edgeMargin at both ends, into one equal band per section;
     * touches in the margins clamp to the first or last section. Example: top 0, height 520,
     * margin 10 and 27 sections give bands of 500 / 27 ≈ 18.5, so y = 100 gives (100 - 10) / 18.5
     * = 4.86, truncated to section 4.
     */
    public final int sectionAt(float y) {
        if (this.sections == null || this.sections.length == 0) {
            return 0;
        }
        if (y < this.bounds.top + this.edgeMargin) {
            return 0;
        }
        if (y >= this.bounds.top + this.bounds.height() - this.edgeMargin) {
            return this.sections.length - 1;
        }
        return (int)((y - this.bounds.top - this.edgeMargin) / ((this.bounds.height() - 2 * this.edgeMargin) / this.sections.length));
    }

    /**
     * Bound to the looper of the thread that builds this object. Both fading cases reschedule even
     * after changing state, so one extra message follows: in STATE_HIDDEN it is ignored, and in
     * STATE_VISIBLE_STILL it begins the fade-out. Fading out from 1 drops below 0.1 on the 11th
     * step (0.8^11 ≈ 0.086) and snaps to 0.
     */
    public Handler animationHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (state) {
                case STATE_HIDDEN:
                    break;

                case STATE_HIDDEN_FADING:
                    // Move 20% of the way towards fully hidden.
                    scrollProgress = (float) (scrollProgress - scrollProgress * 0.2);

                    if (scrollProgress < 0.1) {
                        scrollProgress = 0;
                        setState(STATE_HIDDEN);
                    }
                    listView.invalidate();
                    scheduleAnimationStep(10);
                    break;

                case STATE_VISIBLE_FADING:
                    // Move 20% of the way towards fully visible.
                    scrollProgress = (float) (scrollProgress + (1 - scrollProgress) * 0.2);

                    if (scrollProgress > 0.9) {
                        scrollProgress = 1;
                        setState(STATE_VISIBLE_STILL);
                    }
                    listView.invalidate();
                    scheduleAnimationStep(10);
                    break;

                case STATE_VISIBLE_STILL:
                    setState(STATE_HIDDEN_FADING);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Values outside 0 to 3 are ignored. Still states cancel the pending step; fades reset
     * scrollProgress to their starting end and schedule the first step, at once for fade-in and
     * after 3000 ms for fade-out.
     */
    public final void setState(int state) {
        if (state < 0 || state > 3) {
            return;
        }
        this.state = state;
        switch (state) {
            // === Hidden ===
            case STATE_HIDDEN:
                animationHandler.removeMessages(0);
                break;

            // === STATE_VISIBLE_STILL ===
            case STATE_VISIBLE_STILL:
                animationHandler.removeMessages(0);
                break;

            // === STATE_VISIBLE_FADING ===
            case STATE_VISIBLE_FADING:
                scrollProgress = 0;
                scheduleAnimationStep(0);
                break;

            // === STATE_HIDDEN_FADING ===
            case STATE_HIDDEN_FADING:
                scrollProgress = 1;
                scheduleAnimationStep(3000);
                break;
        }
    }

    /**
     * Clearing first keeps at most one step queued, so restarting a fade never runs two step
     * chains at once.
     */
    public final void scheduleAnimationStep(long delay)
    {
        animationHandler.removeMessages(0);
        animationHandler.sendEmptyMessageAtTime(0, SystemClock.uptimeMillis() + delay);
    }

    /**
     * Adapters without SectionIndexer leave indexer and sections unchanged. The cast needs
     * getSections to return a real String[], as IndexedAdapter's does.
     */
    public final void bindAdapter(Adapter adapter) {
        if (adapter instanceof SectionIndexer) {
            this.indexer  = (SectionIndexer)adapter;
            this.sections = (String[])this.indexer.getSections();
        }
    }

    /**
     * A point at or right of the left edge and within the vertical span, both edges included,
     * counts as inside.
     */
    public final boolean isTouchInside(float x, float y) {
        return x >= this.bounds.left && y >= this.bounds.top && y <= this.bounds.top + this.bounds.height();
    }

}
