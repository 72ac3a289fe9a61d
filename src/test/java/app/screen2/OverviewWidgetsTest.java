package app.screen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnemex.ui.RepeatFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.animation.Flip3dAnimation;
import app.menu.SideMenuLayout;
import app.screen.FlowRun;

/** The overview screen: account cards with page dots; below them a spacer, tips, a balance chart, the branch's street view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h300dp")
public class OverviewWidgetsTest extends FlowRun {

    private void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The part of the view of that tag that the window shows (empty when none). */
    private Rect seen(String tag) {
        Rect seen = new Rect();
        return ui.findComponent(tag).getGlobalVisibleRect(seen) ? seen : new Rect();
    }

    @Test
    public void theOverviewWidgetsShowTheAccounts() throws Exception {
        // The dashboard menu's More, then its row Overview.
        SideMenuLayout menu = (SideMenuLayout) ((ViewGroup) ui.findComponent("menu")).getChildAt(0);
        int more = menu.groupNames.indexOf("More");
        menu.menuList.performItemClick(null, more, more);
        shadowOf(Looper.getMainLooper()).idle();
        int sent = server.requests.size();
        menu.menuList.getChildAt(more + 5 - menu.menuList.getFirstVisiblePosition()).performClick();
        await(sent, "99006");
        RepeatFlipper cards = (RepeatFlipper) ui.findComponent("accounts");
        PageIndicatorView dots = ui.screenLayout.currentTheme;
        // On a phone 300 dp high the cards show their top; below them the overview's grid shows whole: the
        // tips, the chart and at its end the street view (which Robolectric gives no frame) with its height.
        assertTrue(seen("accounts").height() > 0);
        for (String tag : new String[] { "overview", "tips", "balances" }) {
            assertTrue(seen(tag).height() > 0 && seen(tag).height() == ui.findComponent(tag).getHeight());
        }
        WebView branch = (WebView) ui.findComponent("branch");
        assertTrue(branch.getMeasuredHeight() > 0);
        assertEquals(ui.findComponent("overview").getHeight(), ui.findComponent("balances").getBottom() + branch.getMeasuredHeight());
        // The swipe goes to the window, across the middle of the cards where the user sees them.
        View window = ui.getActivity().getWindow().getDecorView();
        int middle = seen("accounts").centerY();
        touch(window, MotionEvent.ACTION_DOWN, 200, middle);
        touch(window, MotionEvent.ACTION_MOVE, 150, middle);
        assertEquals(-50, Flip3dAnimation.forView(cards.getCurrentView()).translationX, 0);
        touch(window, MotionEvent.ACTION_UP, 150, middle);
        assertEquals("Checking", ((TextView) cards.getCurrentView()).getText().toString());
        assertEquals(1, com.alnemex.util.AlnemexUtils.repeatorFlipper.getCurrentScreen());
        // The dots slid in under the cards: from a margin of minus their height to 0.
        assertEquals(0, ((LinearLayout.LayoutParams) dots.getLayoutParams()).bottomMargin);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertSame(ui.screenLayout.contentLayout, cards.getParent());
        assertEquals(ScreenLayout.screenHeight * 5 / 100, ((SpaceView) ui.findComponent("gap")).height);
        Spanned tips = (Spanned) ((TextView) ui.findComponent("tips")).getText();
        assertEquals(28, tips.getSpans(0, tips.length(), BulletSpan.class)[1].getLeadingMargin(true));

        ChartView chart = (ChartView) ui.findComponent("balances");
        float x = chart.getWidth() / 2f + chart.getRadius() / 2, y = chart.getHeight() / 2f + chart.getRadius() / 4;
        touch(chart, MotionEvent.ACTION_DOWN, x, y);
        touch(chart, MotionEvent.ACTION_UP, x, y);
        assertEquals(0, chart.highlight.index);

        assertEquals("file:///android_asset/streetview.html", shadowOf(branch).getLastLoadedUrl());
        assertEquals(14.5547, ((StreetViewJsBridge) shadowOf(branch).getJavascriptInterface("stview")).getstviewLat(), 0);
        assertTrue(ui.getActivity().getAssets().list("").length > 0);
    }
}
