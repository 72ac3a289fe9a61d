package com.alnemex.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.deals.SignUpFlowTest;
import app.screen.FlowChecks;

/**
 * A location shared on Facebook: the sign-in runs through the Facebook SDK to Facebook's own sign-in
 * page, and the session it opens shows the feed dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest extends FlowChecks {

    @Test
    public void sharingSignsInWithThePublishPermissionAndOpensTheFeedDialog() throws Exception {
        run("1045", "1045");
        run("atms", "11102");
        run("locate_atm_gridrept_1", "11204");
        open("facebook", "11204");
        Uri signIn = SignUpFlowTest.facebookSignIn(ui.getActivity());
        assertEquals("m.facebook.com", signIn.getHost());
        assertEquals(ui.getContext().getString(com.cbc.mobilebanking.R.string.app_id), signIn.getQueryParameter("client_id"));
        assertEquals("publish_actions", signIn.getQueryParameter("scope"));
        Uri feed = Uri.parse(shadowOf(SignUpFlowTest.page()).getLastLoadedUrl());
        assertEquals("m.facebook.com", feed.getHost());
        assertTrue(feed.getPath().endsWith("/dialog/feed"));
        assertEquals("TOKEN1", feed.getQueryParameter("access_token"));
        // The sign-up's profile request is not sent: the sign-up form gets no name.
        assertNull(ui.getSessionData("N10310_name0"));
    }
}
