package app.screen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowAlertDialog;

/** Flow checks with the rows of a list and the answer to the dialog on show. */
public abstract class ListFlowChecks extends FlowChecks {

    protected int rows(String list) {
        return ((ViewGroup) ui.findComponent(list)).getChildCount();
    }

    /** Presses that button of the dialog on show, then waits for the request it sends and the screen of the reply. */
    protected void press(int button, String screen) throws InterruptedException {
        int sent = server.requests.size();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        for (int i = 0; i < 500 && (server.requests.size() == sent || !screen.equals(ui.getApplicationCurrentScreenID()) || i < 20); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(screen, ui.getApplicationCurrentScreenID());
    }
}
