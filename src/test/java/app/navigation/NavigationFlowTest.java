package app.navigation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowRun;

/** The screen change animation: off between the listed pairs of screens, such as a payment's confirmation and the billers. */
@RunWith(RobolectricTestRunner.class)
public class NavigationFlowTest extends FlowRun {

    @Test
    public void confirmationBackToBillersHasNoAnimation() throws Exception {
        run("BPLIST", "21000");
        tap("payeelist_0");
        run("pay", "21002");
        set("amount", "100");
        run("next", "51007");
        set("calendarschedmain", "01/01/2099");
        run("next", "21003");
        assertEquals(0, ui.animation);
        run("other", "21000");
        assertEquals(-1, ui.animation);
    }
}
