package app.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.widget.ViewAnimator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.screen.FlowChecks;
import app.screen2.ScreenLayout;

/**
 * The screen change animation: a slide, but none between the pairs of screens that the handlers list
 * (setAnimation(-1), such as a transfer's payees and its form) and none for an mxsh_ list's end.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationFlowTest extends FlowChecks {

    @Test
    @Config(qualifiers = "w320dp-h300dp")
    public void aListedPairAndAnMxshListEndHaveNoAnimationAndOtherChangesSlide() throws Exception {
        run("MTULST", "70000");
        ViewAnimator animator = ScreenLayout.getScreenAnimator();
        // The new screen came in through the animator with the slide.
        assertSame(ui.screenLayout, animator.getCurrentView());
        assertNotNull(animator.getInAnimation());
        assertNotNull(animator.getOutAnimation());
        run("mxback", "1000");
        run("50000", "50000");
        run("others", "50008");
        // the list's end (mxsh_FTTXNTO_tootheracc), scrolled to on a phone 300 dp high
        int sent = server.requests.size();
        scrollDown();
        await(sent, "50008");
        assertEquals("FTTXNTO", server.requests.get(sent).get("action").getAsString());
        assertNull(animator.getInAnimation());
        run("tootheracc_0", "50003");
        assertSame(ui.screenLayout, animator.getCurrentView());
        assertNull(animator.getInAnimation());
        assertNull(animator.getOutAnimation());
        // the next change, which NavigationScreen does not list, slides
        set("amt0", "500");
        run("freqbtn", "50013");
        assertNotNull(animator.getInAnimation());
    }
}
