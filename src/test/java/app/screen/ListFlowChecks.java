package app.screen;



import org.robolectric.shadows.ShadowAlertDialog;

/** Flow checks with the rows of a list and the answer to the dialog on show. */
public abstract class ListFlowChecks extends FlowChecks {

    /** Presses that button of the dialog on show, then waits for the request it sends and the screen of the reply. */
    protected void press(int button, String screen) throws InterruptedException {
        int sent = server.requests.size();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        await(sent, screen);
    }
}
