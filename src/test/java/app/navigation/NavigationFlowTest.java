package app.navigation;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowRun;
import app.screen2.ScreenLayout;

/** The screen change animation: on between the pairs of screens that NavigationScreen lists, such as a transfer's payees and its form. */
@RunWith(RobolectricTestRunner.class)
public class NavigationFlowTest extends FlowRun {

    @Test
    public void listedScreenChangeRunsTheAnimationOnce() throws Exception {
        run("50000", "50000");
        run("others", "50008");
        ViewAnimator animator = ScreenLayout.getScreenAnimator();
        assertSame(ui.screenLayout, animator.getCurrentView());
        assertNull(animator.getInAnimation());
        run("tootheracc_0", "50003");
        // The new screen came in through the animator with the slide.
        assertSame(ui.screenLayout, animator.getCurrentView());
        assertNotNull(animator.getInAnimation());
        assertNotNull(animator.getOutAnimation());
        // used once: the next change, which NavigationScreen does not list, has none
        set("amt0", "500");
        run("freqbtn", "50013");
        assertNull(animator.getInAnimation());
    }
}
