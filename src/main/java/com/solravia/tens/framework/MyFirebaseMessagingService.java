package com.solravia.tens.framework;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.google.firebase.messaging.RemoteMessage;

import app.push.notify.MessageDataParser;
import app.push.notify.NotificationDispatcher;
import app.push.notify.PushData;
import app.util.AppUtils;

import java.io.InputStream;
import java.net.URL;

/**
 * Shows one notification per incoming message. When a banner URL is given, it first downloads the
 * banner image. FCM delivers to one service only, so new tokens reach MyFirebaseInstanceIDService
 * through this subclass.
 */
public class MyFirebaseMessagingService extends MyFirebaseInstanceIDService {

    /**
     * These fields belong to the service instance. ImageLoadTask copies the message data and id
     * when it is created.
     */
    public PushData messageData;

    public int notificationId = -1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        try {

            String log = "onMessageReceived() starts" + remoteMessage.getData().toString();

            // Pre-increment gives each message a fresh id, for example counter 4 gives id 5.
            // NotificationPublisher uses the same counter for the badge.
            notificationId = ++AppUtils.sharedFlags;
            messageData = new PushData();
            MessageDataParser.loadDataMessage2(messageData, remoteMessage, this);

            // Without a banner the notification is shown at once. Otherwise it is shown after the
            // image task completes.
            if (messageData.getBanner() == null || messageData.getBanner().equals("") ||
                    messageData.getBanner().equals(" ")) {

                NotificationDispatcher dispatcher = new NotificationDispatcher(this);
                dispatcher.showMessage(messageData, this, notificationId);

            } else {

                loadImage(messageData.getBanner());

            }

        } catch (Exception exception) {

            String log = "onMessageReceived() " + exception.toString();


        }
    }

    public void loadImage(String url) {

        new ImageLoadTask().execute(url);
    }

    // AsyncTask to load the bitmap in background
    public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

        private final PushData taskData = messageData;
        private final int taskId = notificationId;

        @Override
        public void onPreExecute() {
        }

        @Override
        public Bitmap doInBackground(String... strings) {

            // Only the first URL is used.
            String imageUrl = strings[0];
            InputStream input = null;
            Bitmap scaled = null;

            // Any network, decode or scaling failure is caught and leaves the result null.
            try {
                input = new URL(imageUrl).openStream();

                // Decode the InputStream to get the original image
                Bitmap originalImage = BitmapFactory.decodeStream(input);

                // Scale the image to 1024x512
                scaled = Bitmap.createScaledBitmap(originalImage, 1024, 512, true);

            } catch (Exception exception) {

                exception.printStackTrace();
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            return scaled;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            // Runs on the main thread. Both branches show the notification and differ only in the
            // large icon.
            if (result != null) {

                NotificationDispatcher dispatcher = new NotificationDispatcher(getApplicationContext());
                dispatcher.setCachedLargeIcon(result);
                dispatcher.showMessage(taskData, getApplicationContext(), taskId);

            } else {

                // Still need to display the notification to the user even if the image failed to load.
                NotificationDispatcher dispatcher = new NotificationDispatcher(getApplicationContext());
                dispatcher.setCachedLargeIcon(null);
                dispatcher.showMessage(taskData, getApplicationContext(), taskId);

            }
        }
    }
}
