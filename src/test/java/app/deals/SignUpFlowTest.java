package app.deals;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.LoginActivity;
import com.facebook.widget.WebDialog;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.screen.FlowChecks;

/** Sign-up by e-mail or with Facebook from the sign-in screen, and the PIN reset of the user registered. */
@RunWith(RobolectricTestRunner.class)
public class SignUpFlowTest extends FlowChecks {

    /** The page of Facebook's dialog shown last. */
    public static WebView page() throws Exception {
        Method webView = WebDialog.class.getDeclaredMethod("getWebView");
        webView.setAccessible(true);
        return (WebView) webView.invoke(ShadowDialog.getLatestDialog());
    }

    /**
     * Facebook's sign-in as the SDK's login activity runs it for the app: Facebook's page redirects
     * with a token, and the login activity answers the app. Returns the sign-in page's address.
     */
    public static Uri facebookSignIn(Activity app) throws Exception {
        Intent request = shadowOf(app).getNextStartedActivityForResult().intent;
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, request);
        shadowOf(login.get()).setCallingPackage(app.getPackageName());
        shadowOf(login.get().getApplication()).grantPermissions(Manifest.permission.INTERNET);
        login.setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = page();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "fbconnect://success#access_token=TOKEN1&expires_in=3600");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).receiveResult(request, shadowOf(login.get()).getResultCode(), shadowOf(login.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return Uri.parse(shadowOf(page).getLastLoadedUrl());
    }

    /** A new user: the app on its sign-in screen. */
    @Before
    @Override
    public void signIn() throws Exception {
        start();
    }

    /** Back, as the phone's back key goes, to the sign-in screen. */
    private void backToSignIn() {
        for (int i = 0; i < 5 && !"100".equals(ui.getApplicationCurrentScreenID()); i++) {
            ui.getActivity().onBackPressed();
        }
    }

    private void register(String name, String email, String mobile) throws Exception {
        set("name", name);
        set("email", email);
        set("mobilebanking", mobile);
    }

    @Test
    public void emailSignUpThenPinResetByEmail() throws Exception {
        // Sign In needs the user id and the password; Register and Forgot PIN open with nothing typed
        set("userid", "ana");
        open("signin", "100");
        assertEquals("Please fill in all required fields.", message());
        set("userid", "");
        open("register", "10300");
        assertTrue(server.requests.isEmpty());
        run("email", "10310");
        register("Ana Reyes", "ana@example.com", "09171234567");
        run("register", "10320");
        assertEquals("EMAIL", sent(1, "onboardchannel"));
        assertEquals("null", sent(1, "fbID"));
        assertEquals("We sent a one-time code to ana@example.com.", shown("sent"));
        backToSignIn();
        open("forgotpin", "10600");
        set("email", "ana@example.com");
        set("mobilebanking", "09171234567");
        run("reset", "10620");
        assertEquals("EMAIL", sent(1, "resetchannel"));
    }

    @Test
    public void facebookSignUpThenPinResetByFacebook() throws Exception {
        open("register", "10300");
        open("facebook", "10310");
        facebookSignIn(ui.getActivity());
        // Facebook's Graph server (stubs/facebook) answers the profile request for the sign-in's token
        for (int i = 0; i < 1000 && ui.getSessionData("FBID") == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(shadowOf(page()).getLastLoadedUrl().contains("/dialog/feed"));
        assertEquals("Ana Reyes", shown("name"));
        assertEquals("ana@example.com", shown("email"));
        set("mobilebanking", "09171234567");
        run("register", "10320");
        assertEquals("FACEBOOK", sent(1, "onboardchannel"));
        assertEquals("10203", sent(1, "fbID"));
        backToSignIn();
        open("forgotpin", "10600");
        run("reset", "10620");
        assertEquals("FACEBOOK", sent(1, "resetchannel"));
        assertNull(ui.getSessionData("FBID"));
    }

    @Test
    public void shortMobileNumberIsRefused() throws Exception {
        open("register", "10300");
        run("email", "10310");
        register("Ana Reyes", "ana@example.com", "0917");
        open("register", "10310");
        assertEquals("The mobile number needs at least 8 digits.", message());
        assertTrue(server.requests.isEmpty());
    }
}
