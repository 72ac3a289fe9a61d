package app.screen;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A handler's reDesignGrid builds the grid again from the session it has changed. */
@RunWith(RobolectricTestRunner.class)
public class ReDesignGridTest extends FlowChecks {

    @Test
    public void aRedesignedGridShowsTheNewSessionValue() throws Exception {
        assertEquals("Juan Dela Cruz", shown("name"));
        ui.setSessionData("MCUSTNAME", "Maria Santos");
        ui.reDesignGrid("welcome");
        assertEquals("Maria Santos", shown("name"));
    }
}
