/*
 * Drives one notification from parsed PushData to the system. It fills the shared static settings,
 * builds the tap and button intents, and sets the colours. It then hands off to
 * NotificationPoster, which runs last, after every setting and intent has been stored.
 */
package app.push.notify;

import android.content.Context;
import android.graphics.Bitmap;

public class NotificationDispatcher extends ContentRouter {

    /**
     * Static, so one bitmap set by setCachedLargeIcon serves every dispatcher; while it is null,
     * showMessage posts the plain layout.
     */
    public static Bitmap cachedLargeIcon;

    public NotificationDispatcher(Context context) {
        super(context);
        context.getApplicationContext();
    }

    public static Bitmap getCachedLargeIcon() {
        return cachedLargeIcon;
    }

    public void showMessage(PushData pushData, Context context, int notificationId) {


        // Any exception ends the method silently and nothing is posted. A null priority or
        // vibration string, for instance, throws inside the settings setters.
        try {
            NotificationSettings notificationSettings = new NotificationSettings(context);
            ActionRouter actionRouterSettings = new ActionRouter(context);

            notificationSettings.setMessage(pushData.getHeader());
            notificationSettings.setIcon(pushData.getIcon());
            notificationSettings.setSound(pushData.getSound());
            notificationSettings.setPriority(pushData.getPriority());
            notificationSettings.setExpiry(pushData.getExpiryTime());
            notificationSettings.setVibrationPattern(pushData.getVibration());

            notificationSettings.setLargeIcon(pushData.getLargeIcon());
            notificationSettings.setNotificationId(notificationId);

            showContentIntent(pushData, notificationSettings.getNotificationId());

            actionRouterSettings.showActionIntent(pushData, notificationSettings.getNotificationId());

            actionRouterSettings.showPushAction(pushData, notificationSettings.getNotificationId());

            setBackgroundColor(pushData.getIbc());
            setAccentColor(pushData.getLed());

            NotificationPoster notificationPoster = new NotificationPoster(context);
            String groupKey = "group_key_fcm";

            // Needs a non-null banner. Banner "" or " " posts the plain layout even when a bitmap
            // is cached.
            if (!pushData.getBanner().equals("") && !pushData.getBanner().equals(" ") && getCachedLargeIcon() != null) {
                notificationPoster.notifyWithImage(context, groupKey, getCachedLargeIcon(), pushData);
            } else {
                notificationPoster.notifyPlain(context, groupKey, pushData);
            }
        } catch (Exception e) {
            String notificationErrorMessage = "chooseMessageView() : " + e.toString();
        }
    }

    public void setCachedLargeIcon(Bitmap largeIcon) {
        cachedLargeIcon = largeIcon;
    }
}
