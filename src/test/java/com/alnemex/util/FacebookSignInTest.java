package com.alnemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.facebook.LoginActivity;

import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.deals.SignUpFlowTest;
import app.screen.FlowChecks;

/**
 * A location shared on Facebook: the sign-in runs through the Facebook SDK to Facebook's own sign-in
 * page, and the session it opens shows the feed dialog (Facebook's Graph server answers as in SignUpFlowTest).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SignUpFlowTest.GraphAnswer.class, instrumentedPackages = "com.facebook")
public class FacebookSignInTest extends FlowChecks {

    /** The web view of the dialog shown last. */
    private static WebView page() {
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!(views.peek() instanceof WebView)) {
            View view = views.poll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return (WebView) views.peek();
    }

    @Test
    public void sharingSignsInWithThePublishPermissionAndOpensTheFeedDialog() throws Exception {
        run("1045", "1045");
        run("atms", "11102");
        run("locate_atm_gridrept_1", "11204");
        open("facebook", "11204");
        // The SDK's login activity, as Android would start it for the app, opens Facebook's page.
        Intent request = shadowOf(ui.getActivity()).getNextStartedActivityForResult().intent;
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, request);
        shadowOf(login.get()).setCallingPackage(ui.getActivity().getPackageName());
        shadowOf(login.get().getApplication()).grantPermissions(Manifest.permission.INTERNET);
        login.setup();
        shadowOf(Looper.getMainLooper()).idle();
        Uri signIn = Uri.parse(shadowOf(page()).getLastLoadedUrl());
        assertEquals("m.facebook.com", signIn.getHost());
        assertEquals(ui.getContext().getString(com.cbc.mobilebanking.R.string.app_id), signIn.getQueryParameter("client_id"));
        assertEquals("publish_actions", signIn.getQueryParameter("scope"));
        // Facebook's server redirects the signed-in user with a token; the login activity answers the app.
        shadowOf(page()).getWebViewClient().shouldOverrideUrlLoading(page(), "fbconnect://success#access_token=TOKEN1&expires_in=3600");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(ui.getActivity()).receiveResult(request, shadowOf(login.get()).getResultCode(), shadowOf(login.get()).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Uri feed = Uri.parse(shadowOf(page()).getLastLoadedUrl());
        assertEquals("m.facebook.com", feed.getHost());
        assertTrue(feed.getPath().endsWith("/dialog/feed"));
        assertEquals("TOKEN1", feed.getQueryParameter("access_token"));
    }
}
