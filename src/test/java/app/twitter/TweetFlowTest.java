/*
 * Shares an ATM location on Twitter against a TwitterServer started on port 0, whose url goes into
 * the twitter.server property. The flow reaches the detail screen 11204. tweet opens the editor
 * there, clicks its view with id 1 and polls for up to 400 rounds of 5 ms until the dialog closes.
 * It then returns the latest toast. The finally block stops the server and clears the property
 * even when an assertion fails.
 */
package app.twitter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.screen.FlowChecks;
import com.cbc.mobilebanking.R;
import twitter.TwitterServer;

/** A location shared on Twitter from its detail screen: the tweet editor posts to the Twitter stand-in with the app's key. */
@RunWith(RobolectricTestRunner.class)
public class TweetFlowTest extends FlowChecks {

    private String tweet(TwitterServer twitter) throws InterruptedException {
        open("twitter", "11204");
        Dialog editor = ShadowDialog.getLatestDialog();
        editor.findViewById(1).performClick();
        // About two seconds at most. If the editor is still showing after that, the toast read may
        // be an older one.
        for (int i = 0; i < 400 && editor.isShowing(); i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theLocationIsTweetedOnceAndADuplicateIsRefused() throws Exception {
        TwitterServer twitter = new TwitterServer(0);
        System.setProperty("twitter.server", twitter.url());
        try {
            run("1045", "1045");
            run("atms", "11102");
            run("locate_atm_gridrept_1", "11204");
            assertEquals("Message : Posted to Twitter", tweet(twitter));
            // The posted status is the session's MTWMSG text, and the token received is the app's
            // consumer key.
            assertEquals(ui.getSessionData("MTWMSG"), twitter.statuses.get(0));
            assertEquals(ui.getContext().getString(R.string.twitter_consumer_key), twitter.tokens.values().iterator().next());
            // Posting the same text again is refused, and the server keeps a single status.
            assertEquals("Message : Status is a duplicate.", tweet(twitter));
            assertEquals(1, twitter.statuses.size());
        } finally {
            twitter.stop();
            System.clearProperty("twitter.server");
        }
    }
}
