package app.screen2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.screen.FlowChecks;

/** The two sliders as fields of a screen: a change is the field's value, cached and sent. */
@RunWith(RobolectricTestRunner.class)
public class SliderFieldTest extends FlowChecks {

    @Test
    public void aMovedSliderIsSentAndComesBackFromTheCache() throws Exception {
        run("99004", "99004");
        SliderView amount = (SliderView) ui.findComponent("amount");
        assertEquals("500", amount.getDataValue()[0]);
        amount.seekBar.setProgress(6);
        assertEquals("700", ui.getSessionData("N99004_amount"));
        app.ui.slider.SliderView term = (app.ui.slider.SliderView) ui.findComponent("term");
        term.seekBar.setProgress(3);
        assertEquals("24.0", ui.getSessionData("N99004_term"));
        run("save", "1000");
        assertEquals("700", sent(1, "amount"));
        assertEquals("Saved: 700.00.", message());
        // Laid out again, the slider starts from its cached value (min 100, step 100).
        run("99004", "99004");
        assertEquals("700", ((SliderView) ui.findComponent("amount")).getDataValue()[0]);
    }
}
