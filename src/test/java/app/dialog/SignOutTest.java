package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.solravia.tens.common.DeleteTokenService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.screen.FlowRun;

/** Signing out from the menu deregisters the device: the token service deletes and renews the token. */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest extends FlowRun {

    @Test
    public void signOutDeletesThePushToken() throws Exception {
        run("LOGOUT", "100");
        assertEquals("LOGOUT", server.requests.get(server.requests.size() - 1).get("action").getAsString());
        assertEquals(DeleteTokenService.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedService().getComponent().getClassName());
    }
}
