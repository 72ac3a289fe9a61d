/*
 * Posts a built notification. notifyWithImage and notifyPlain get a builder from the inherited
 * ticket factory methods and pass it, with the notification id and expiry flag, to
 * postNotification. postNotification applies the timeout, builds the notification, registers the
 * channel on Android 8 and later, and posts it.
 */
package app.push.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import app.badge.BadgeHelper;
import app.util.AppUtils;

public class NotificationPoster extends TicketViewFactory {
    public Context appContext;
    public NotificationPoster(Context context) {
        super(context);
        appContext = context.getApplicationContext();
    }

    public final void postNotification(int msgId, NotificationCompat.Builder ticketView, boolean isExpiry) {

        NotificationManager notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (isExpiry) {
            // The expiry time is milliseconds from posting, after which the system cancels the
            // notification.
            ticketView.setTimeoutAfter(getExpiryTime());
        }
        // Built before the channel so the channel's sound can reuse this notification's audio
        // attributes.
        Notification notification = ticketView.build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created on every post. Once a channel with this id exists, the system keeps its
            // original sound, vibration and importance, so changes here only reach a channel not
            // created before.
            NotificationChannel notificationChannel = new NotificationChannel("TENS", "TENS_NOTIFICATION_CHANNEL",
                    NotificationManager.IMPORTANCE_MAX);

            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setShowBadge(true);
            if (getSound() != null) {
                notificationChannel.setSound(getSound(), notification.audioAttributes);
            }
            if (getVibrationPattern() != null) {
                notificationChannel.enableVibration(true);
                notificationChannel.setVibrationPattern(getVibrationPattern());
            }

            notificationManager.createNotificationChannel(notificationChannel);
        }


        // Posting again with the same id replaces the earlier notification.
        notificationManager.notify(msgId, notification);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            BadgeHelper.updateBadge(appContext, AppUtils.sharedFlags);
        }
    }

    public void notifyWithImage(Context context, String groupKey,
                                Bitmap picture, PushData pushData) {
        NotificationCompat.Builder ticketView = createBitmapTicket(context, groupKey, picture, pushData);

        postNotification(getNotificationId(), ticketView, isExpiryEnabled());

    }

    public void notifyPlain(Context context, String groupKey, PushData pushData) {
        NotificationCompat.Builder ticketView = createTicket(context, groupKey, pushData);

        postNotification(getNotificationId(), ticketView, isExpiryEnabled());
    }
}
