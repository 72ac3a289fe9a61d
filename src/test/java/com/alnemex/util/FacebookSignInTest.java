package com.alnemex.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import org.robolectric.shadows.ShadowDialog;

import app.screen.FlowChecks;

/** A location shared on Facebook: the sign-in runs through the Facebook SDK to Facebook's own sign-in page. */
@RunWith(RobolectricTestRunner.class)
public class FacebookSignInTest extends FlowChecks {

    @Test
    public void sharingAsksFacebookForThePublishPermissionOfTheApp() throws Exception {
        run("1045", "1045");
        run("atms", "11102");
        run("locate_atm_gridrept_1", "11204");
        open("facebook", "11204");
        // The SDK's login activity, as Android would start it for the app, opens Facebook's page.
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class,
                shadowOf(ui.getActivity()).getNextStartedActivityForResult().intent);
        shadowOf(login.get()).setCallingPackage(ui.getActivity().getPackageName());
        shadowOf(login.get().getApplication()).grantPermissions(Manifest.permission.INTERNET);
        login.setup();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayDeque<View> views = new ArrayDeque<>();
        views.add(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        while (!(views.peek() instanceof WebView)) {
            View view = views.poll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        Uri page = Uri.parse(shadowOf((WebView) views.peek()).getLastLoadedUrl());
        assertEquals("m.facebook.com", page.getHost());
        assertEquals(ui.getContext().getString(com.cbc.mobilebanking.R.string.app_id), page.getQueryParameter("client_id"));
        assertEquals("publish_actions", page.getQueryParameter("scope"));
    }
}
