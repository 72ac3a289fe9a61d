/*
 * Checks each share button on a branch's detail screen, reached through the locator with
 * ListFlowChecks helpers, by reading the intent the activity started. Packages are installed on
 * the shadow package manager to switch between the install path and the share path. WhatsApp
 * without its package opens the store page, and with it gets the text directly. Twitter, not
 * installed here, brings up a dialog.
 */
package app.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import app.screen.ListFlowChecks;

/** Sharing a branch found by the locator, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareFlowTest extends ListFlowChecks {

    /**
     * The text every share carries: the branch name, its address and a maps link with its
     * coordinates.
     */
    private static final String TEXT = "Makati Main Branch, 8745 Paseo de Roxas, Makati https://maps.google.com/?q=14.5547,121.0244";

    @Test
    public void aBranchIsSharedBySmsEmailAndWhatsappOnceItIsThere() throws Exception {
        run("1045", "1045");
        run("branches", "11103");
        run("locate_br_gridrept_0", "11204");
        ShadowActivity activity = shadowOf(ui.getActivity());
        open("sms", "11204");
        Intent sms = activity.getNextStartedActivity();
        // SMS goes to an empty smsto: address with the text in sms_body, leaving the recipient for
        // the user to fill in.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(TEXT, sms.getStringExtra("sms_body"));
        open("email", "11204");
        // E-mail uses the branch name as its subject.
        assertEquals("Makati Main Branch", activity.getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
        open("whatsapp", "11204");
        assertEquals("market://details?id=com.whatsapp", activity.getNextStartedActivity().getDataString());
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        shadowOf(ui.getActivity().getPackageManager()).installPackage(whatsapp);
        open("whatsapp", "11204");
        Intent shared = activity.getNextStartedActivity();
        assertEquals("com.whatsapp", shared.getPackage());
        assertEquals(TEXT, shared.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lineInstagramAndGooglePlusGetTheTextInTheirOwnWay() throws Exception {
        // Only LINE and Instagram get installed. Google+ still receives the text as EXTRA_TEXT,
        // and Twitter gets a dialog.
        for (String app : new String[] { "jp.naver.line.android", "com.instagram.android" }) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = app;
            shadowOf(ui.getActivity().getPackageManager()).installPackage(installed);
        }
        run("1045", "1045");
        run("branches", "11103");
        run("locate_br_gridrept_0", "11204");
        ShadowActivity activity = shadowOf(ui.getActivity());
        open("line", "11204");
        assertEquals("line://msg/text/" + Uri.encode(TEXT), activity.getNextStartedActivity().getDataString());
        open("instagram", "11204");
        Intent instagram = activity.getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(TEXT, instagram.getStringExtra(Intent.EXTRA_TEXT));
        open("googleplus", "11204");
        assertEquals(TEXT, activity.getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
        open("twitter", "11204");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
