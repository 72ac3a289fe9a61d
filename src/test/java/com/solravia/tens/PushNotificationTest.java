/*
 * Robolectric tests hand FCM data messages to MyFirebaseMessagingService and check what it posts.
 * They cover the title, text, buttons and channel settings, the timeout, the receivers behind the
 * buttons, a banner message, the badge count set by NotificationPublisher, and the offline warning
 * shown for a new token. The helper push() builds a RemoteMessage from key/value pairs, delivers
 * it, idles the main looper and reads the notification posted under AppUtils.sharedFlags. The
 * tests share one NotificationManager, whose Robolectric shadow records every notification posted
 * or cancelled.
 */
package com.solravia.tens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.cbc.mobilebanking.MainActivity;
import com.cbc.mobilebanking.OfferDescriptionActivity;
import com.cbc.mobilebanking.R;
import com.google.firebase.messaging.RemoteMessage;
import com.solravia.tens.broadcastreceivers.NotificationPublisher;
import com.solravia.tens.framework.MyFirebaseMessagingService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = app.getSystemService(NotificationManager.class);

    /** Hands FCM's data message to the service and returns the notification it posted. */
    private Notification push(String... data) {
        RemoteMessage.Builder message = new RemoteMessage.Builder("tens@fcm.googleapis.com");
        // The arguments alternate key and value: STATEMENT's 16 strings become 8 data entries, and
        // an odd count would run past the end of the array.
        for (int i = 0; i < data.length; i += 2) message.addData(data[i], data[i + 1]);
        // setupService creates the service and runs onCreate, so onMessageReceived is called on a
        // service that has been fully set up.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
        shadowOf(Looper.getMainLooper()).idle();
        // AppUtils.sharedFlags is read only after the message has been handled, so the lookup uses
        // whatever value the service left there.
        return shadowOf(manager).getNotification(AppUtils.sharedFlags);
    }

    /**
     * This message has a URL button (actionone) and a button without a URL (actiontwo), plus
     * sound, priority and vibration values for the channel checks.
     */
    private static final String[] STATEMENT = {"header", "Your statement", "message", "May statement is ready",
            "actionone", "View", "actiononeurl", "http://127.0.0.1/statement", "actiontwo", "Later",
            "sound", "tens_alert", "priority", "high", "vibration", "on"};

    @Test
    public void messageIsPostedWithItsTitleTextAndButtons() {
        Notification n = push(STATEMENT);
        assertEquals("Your statement", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("May statement is ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("View", n.actions[0].title.toString());
        assertEquals("Later", n.actions[1].title.toString());
        // The "high" priority is expected to give both an IMPORTANCE_MAX channel and a
        // PRIORITY_HIGH notification (checked below).
        assertEquals(NotificationManager.IMPORTANCE_MAX, manager.getNotificationChannel(n.getChannelId()).getImportance());
        assertEquals(R.drawable.cbc_appicon, n.getSmallIcon().getResId());
        assertEquals(NotificationCompat.PRIORITY_HIGH, n.priority);
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void theMessagesSoundAndVibrationGoToItsChannel() {
        Notification n = push(STATEMENT);
        NotificationChannel channel = manager.getNotificationChannel(n.getChannelId());
        // The sound name "tens_alert" must end up as the raw resource's android.resource URI on
        // the channel, because from API 26 sound and vibration belong to the channel, not to the
        // notification.
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.raw.tens_alert, String.valueOf(channel.getSound()));
        assertTrue(channel.shouldVibrate());
    }

    @Test
    public void aMessageWithAnExpiryTimeIsCancelledAfterItNotAfterItsSchedule() {
        Notification n = push("header", "Offer", "message", "Ends soon", "exp_time", "60000", "schedule", "1");
        // exp_time is in milliseconds and becomes the notification's timeout; the schedule value
        // "1" must not change it.
        assertEquals(60000, n.getTimeoutAfter());
    }

    @Test
    public void buttonsReachTheirReceivers() throws Exception {
        Notification n = push(STATEMENT);
        int id = AppUtils.sharedFlags;
        n.actions[1].actionIntent.send();   // no URL: DismissNotification
        shadowOf(Looper.getMainLooper()).idle();
        // The button without a URL must cancel the notification that carries that id.
        assertNull(shadowOf(manager).getNotification(id));

        // The notification is posted again after the cancellation above, so the second button is
        // also tested against a notification that is showing.
        manager.notify(id, n);
        n.actions[0].actionIntent.send();   // BrowserWatcher
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1/statement", view.getDataString());
        // Opening the URL also has to cancel the notification.
        assertNull(shadowOf(manager).getNotification(id));
    }

    @Test
    public void customMessageStoresItsBannerAndShowsThePicture() throws Exception {
        File banner = File.createTempFile("banner", ".png");
        // Copies the app icon into a temporary PNG, so the banner's file: URI points to a real
        // image that can be decoded.
        Files.copy(app.getResources().openRawResource(R.drawable.cbc_appicon), banner.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // AsyncTask work started while the message is handled runs inline, so it is done before
        // push() reads the notification.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Notification n = push("header", "Cashback", "message", "5% back on fuel", "action", "custom",
                "banner", banner.toURI().toString(), "actionone", "Details", "param1", "001");
        assertEquals(Notification.BigPictureStyle.class.getName(), n.extras.getString(Notification.EXTRA_TEMPLATE));
        // The custom message must be saved, with its header, in the "bannerArray" of the
        // "FCM_Notifications" preferences.
        assertTrue(app.getSharedPreferences("FCM_Notifications", 0).getString("bannerArray", "").contains("Cashback"));
        Intent offer = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        assertEquals(OfferDescriptionActivity.class.getName(), offer.getComponent().getClassName());
        // The extra param1 from the message must be passed on to the offer screen.
        assertEquals("001", offer.getStringExtra("param1"));
    }

    @Test
    public void publisherPostsTheNotificationItIsHandedAndSetsTheBadge() {
        ResolveInfo launcher = new ResolveInfo();   // a launcher that takes badge counts
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.android.launcher3";
        launcher.activityInfo.name = "com.android.launcher3.BadgeReceiver";
        // Registers a launcher receiver for BADGE_COUNT_UPDATE, so the package manager reports a
        // handler for the badge broadcast.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"), launcher);
        Notification n = new NotificationCompat.Builder(app, "TENS").setSmallIcon(R.drawable.cbc_appicon).setContentTitle("Reminder").build();
        // The explicit intent gives NotificationPublisher the notification and id 77, and the
        // notification must then be posted under 77, not under AppUtils.sharedFlags.
        app.sendBroadcast(new Intent(app, NotificationPublisher.class).putExtra("notification", n).putExtra("notification_id", 77));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reminder", shadowOf(manager).getNotification(77).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Only the last broadcast is checked, and its badge_count must equal AppUtils.sharedFlags.
        assertEquals(AppUtils.sharedFlags, sent.get(sent.size() - 1).getIntExtra("badge_count", -1));
    }

    @Test
    public void newTokenWhileOfflineWarnsTheUser() throws Exception {
        // A null active network makes the device look offline to anything that asks
        // ConnectivityManager.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Thread fcmWorker = new Thread(() -> service.onNewToken("token-2"));   // as FCM calls it
        fcmWorker.start();
        fcmWorker.join();
        // The toast is checked only after the main looper is idled, because work posted there from
        // the worker thread runs only then.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internet is disconnected. Please check your internet settings", ShadowToast.getTextOfLatestToast());
    }
}
