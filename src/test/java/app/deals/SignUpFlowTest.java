package app.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.SessionState;
import com.facebook.model.GraphObject;

import java.lang.reflect.Constructor;
import java.net.HttpURLConnection;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import app.screen.BaseScreenHandler;
import app.screen.FlowChecks;

/** Sign-up by e-mail or with Facebook from the sign-in screen, and the PIN reset of the user registered. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignUpFlowTest.GraphAnswer.class, instrumentedPackages = "com.facebook")
public class SignUpFlowTest extends FlowChecks {

    /** Facebook's Graph server, which cannot be reached here, answers the "me" request with this user. */
    @Implements(Request.class)
    public static class GraphAnswer {
        @RealObject
        Request request;

        @Implementation
        protected RequestAsyncTask executeAsync() throws Exception {
            GraphObject me = GraphObject.Factory.create(new JSONObject("{\"id\":\"10203\",\"name\":\"Ana Reyes\","
                    + "\"email\":\"ana@example.com\",\"picture\":{\"data\":{\"url\":\"https://example.com/ana.jpg\"}}}"));
            Constructor<Response> answer = Response.class.getDeclaredConstructor(Request.class, HttpURLConnection.class,
                    String.class, GraphObject.class, boolean.class);
            answer.setAccessible(true);
            request.getCallback().onCompleted(answer.newInstance(request, null, null, me, false));
            return null;
        }
    }

    /** The Facebook SDK reports a state of the sign-up's session to its handler. */
    private void facebook(SessionState state) {
        for (BaseScreenHandler handler : ui.handlers) {
            if (handler instanceof FacebookFormHandler) {
                handler.onSessionError(null, state);
            }
        }
    }

    private void register(String name, String email, String mobile) throws Exception {
        set("name", name);
        set("email", email);
        set("mobilebanking", mobile);
    }

    @Test
    public void emailSignUpThenPinResetByEmail() throws Exception {
        run("100", "100");
        run("register", "10300");
        run("email", "10310");
        register("Ana Reyes", "ana@example.com", "09171234567");
        run("register", "10320");
        assertEquals("EMAIL", sent(1, "onboardchannel"));
        assertEquals("null", sent(1, "fbID"));
        assertEquals("We sent a one-time code to ana@example.com.", shown("sent"));
        run("10600", "10600");
        set("email", "ana@example.com");
        set("mobilebanking", "09171234567");
        run("reset", "10620");
        assertEquals("EMAIL", sent(1, "resetchannel"));
    }

    @Test
    public void facebookSignUpThenPinResetByFacebook() throws Exception {
        run("100", "100");
        run("register", "10300");
        facebook(SessionState.OPENING);
        assertEquals("10310", ui.getApplicationCurrentScreenID());
        facebook(SessionState.OPENED);
        assertEquals("Ana Reyes", ui.getSessionData("N10310_name0"));
        assertEquals("https://example.com/ana.jpg", ui.getSessionData("Nimage"));
        register("Ana Reyes", "ana@example.com", "09171234567");
        run("register", "10320");
        assertEquals("FACEBOOK", sent(1, "onboardchannel"));
        assertEquals("10203", sent(1, "fbID"));
        run("10600", "10600");
        run("reset", "10620");
        assertEquals("FACEBOOK", sent(1, "resetchannel"));
        assertNull(ui.getSessionData("FBID"));
    }

    @Test
    public void shortMobileNumberIsRefused() throws Exception {
        run("100", "100");
        run("register", "10300");
        run("email", "10310");
        register("Ana Reyes", "ana@example.com", "0917");
        open("register", "10310");
        assertEquals("The mobile number needs at least 8 digits.", message());
        assertEquals(1, server.requests.size());
    }
}
