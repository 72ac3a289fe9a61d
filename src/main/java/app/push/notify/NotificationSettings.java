/*
 * Holds every value the notification needs in static fields, so all subclasses and instances read
 * and write one shared set; only context, pushData and pushHelper belong to each instance. Setters
 * turn raw push strings into platform values: resource names into ids and URIs, words into
 * priorities and patterns, colour strings into ints. The constructor loads a stored PushData from
 * NotificationStore, and getIcon and getBackgroundColor re-apply that stored data on each read.
 * Because the state is static, the last notification prepared overwrites the values of any earlier
 * one.
 */
package app.push.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.app.NotificationCompat;

import app.constants.AppConstants;
import app.prefs.BasePrefs;
import app.prefs.NotificationStore;

public class NotificationSettings extends BasePrefs {
    public static Uri sound;
    public static int icon;
    public static int backgroundColor;
    public static int accentColor;
    public static long[] vibrationPattern;
    public static Bitmap largeIcon;
    public static PendingIntent contentPendingIntent;
    public static PendingIntent actionOnePendingIntent;
    public static PendingIntent actionTwoPendingIntent;
    public static String message;
    public static int priority;
    public static int notificationId;
    public Context context;
    public static boolean expiryEnabled;
    public static long expiryTime;
    /**
     * A snapshot read from NotificationStore at construction, not the PushData being posted.
     */
    public PushData pushData;
    public NotificationStore pushHelper;

    public NotificationSettings(Context context) {

        this.context = context.getApplicationContext();

        this.pushHelper = new NotificationStore(context.getApplicationContext());
        this.pushData = pushHelper.getPushData();
    }

    /**
     * The name is lowercased and looked up among raw resources; no match, including "", falls back
     * to the default notification sound. Example: "Chime" looks up "chime" and, if its id is N,
     * gives the resource URI prefix, the package name, "/" and N.
     */
    public void setSound(String isSound) {

        if (isSound != null) {

            int soundResId = context.getResources().getIdentifier(isSound.toLowerCase(), AppConstants.rawResourceType, context.getPackageName());

            if (soundResId == 0) {

                sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            } else {

                sound = Uri.parse(AppConstants.resourceUriPrefix + context.getPackageName() + "/" + soundResId);
            }
        } else {
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }
    }

    /**
     * Case-insensitive "on" gives a pattern read as wait, vibrate, pause, vibrate, pause in
     * milliseconds: a 50 ms delay, two 100 ms pulses 100 ms apart, then 1000 ms. Any other text,
     * including "", gives all zeros, and null throws NullPointerException.
     */
    public void setVibrationPattern(String isVibrationOn) {
        if (isVibrationOn.equalsIgnoreCase("on")) {
            vibrationPattern = new long[]{50, 100, 100, 100, 1000};
        } else {
            vibrationPattern = new long[]{0, 0, 0, 0, 0};
        }
    }

    public PendingIntent getActionOnePendingIntent() {
        return actionOnePendingIntent;
    }

    public PendingIntent getActionTwoPendingIntent() {
        return actionTwoPendingIntent;
    }

    public int getAccentColor() {
        return accentColor;
    }

    /**
     * When the stored PushData has a non-empty icon name, each call resolves it again and
     * overwrites the static icon. The stored data thus takes over from the value set for the
     * current push.
     */
    public int getIcon() {

        if (pushData != null) {
            String logpushData = "pushData : " + pushData.toString();
            String test = pushData.getIcon();

            if (test != null && !test.isEmpty()) {
                String testLog = "pushData getIcon : " + test;
                setIcon(test);
            }
        }
        return icon;
    }

    /**
     * Same rule as getIcon, applied to the stored ibc colour string.
     */
    public int getBackgroundColor() {

        if (pushData != null) {
            String logpushData = "pushData : " + pushData.toString();
            String testBackgroung = pushData.getIbc();

            if (testBackgroung != null && !testBackgroung.isEmpty()) {
                String testLog = "pushData getImagebackgroundcolor : " + testBackgroung;
                setBackgroundColor(testBackgroung);
            }

        }
        return backgroundColor;
    }

    public Bitmap getLargeIcon() {
        return largeIcon;
    }

    public int getNotificationId() {
        return notificationId;
    }

    public String getMessage() {
        return message;
    }

    public PendingIntent getContentPendingIntent() {
        return contentPendingIntent;

    }

    public int getPriority() {
        return priority;
    }

    public Uri getSound() {
        return sound;
    }

    public boolean isExpiryEnabled() {
        return expiryEnabled;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public long[] getVibrationPattern() {
        return vibrationPattern;
    }

    public void setActionOnePendingIntent(PendingIntent actionOneIntent) {

        actionOnePendingIntent = actionOneIntent;
    }

    public void setActionTwoPendingIntent(PendingIntent actionTwoIntent) {
        actionTwoPendingIntent = actionTwoIntent;
    }

    /**
     * An empty string turns expiry off. Any other value must parse as a long, the milliseconds
     * after which the posted notification is cancelled, or NumberFormatException leaves this
     * method. Null throws before either branch.
     */
    public void setExpiry(String exp) {
        if (!exp.equals("")) {
            setExpiryEnabled(true);
            expiryTime = Long.parseLong(exp);
        } else {
            setExpiryEnabled(false);
        }
    }

    /**
     * Colour strings go to Color.parseColor only after isValidColor accepts them; null or rejected
     * text gives 0. Example: "#FF0000", if accepted, becomes 0xFFFF0000.
     */
    public void setAccentColor(String ledColor) {
        accentColor = ledColor != null && isValidColor(ledColor) ?
                Color.parseColor(ledColor) : 0;
    }

    /**
     * Lowercases the name and looks it up as a drawable. An unknown name or null uses the
     * cbc_appicon drawable, and if that is missing too the icon becomes 0.
     */
    public void setIcon(String appIcon) {
        if (appIcon != null) {

            int iconRes = context.getResources().getIdentifier(appIcon.toLowerCase(), "drawable", context.getPackageName());

            if (iconRes == 0) {
                icon = context.getResources().getIdentifier("cbc_appicon", "drawable", context.getPackageName());
            } else {

                icon = context.getResources().getIdentifier(appIcon.toLowerCase(), "drawable", context.getPackageName());
            }
            String testiCon = "setIcon and resID : " + appIcon + ", " + iconRes;

        } else {
            String testicon = "setIcon : " + appIcon;
            icon = context.getResources().getIdentifier("cbc_appicon", "drawable", context.getPackageName());
        }
    }

    public void setBackgroundColor(String materialColor) {
        backgroundColor = materialColor != null && isValidColor(materialColor) ?
                Color.parseColor(materialColor) : 0;
    }

    /**
     * Unlike setIcon, the name is looked up exactly as given, without lowercasing. The result is
     * decoded into a Bitmap here, with the same cbc_appicon fallback.
     */
    public void setLargeIcon(String largeIconBitmap) {

        if (largeIconBitmap != null) {
            int logoBitmapIdentifier = context.getResources().getIdentifier(largeIconBitmap, "drawable",
                    context.getPackageName());

            if (logoBitmapIdentifier != 0) {
                largeIcon = BitmapFactory.decodeResource(context.getResources(),
                        logoBitmapIdentifier);

            } else {
                largeIcon = BitmapFactory.decodeResource(context.getResources(),
                        context.getResources().getIdentifier("cbc_appicon", "drawable",
                                context.getPackageName()));
            }
        } else {
            largeIcon = BitmapFactory.decodeResource(context.getResources(),
                    context.getResources().getIdentifier("cbc_appicon", "drawable",
                            context.getPackageName()));
        }
    }

    public void setNotificationId(int Id) {
        notificationId = Id;
    }

    /**
     * Null, "" and a single space give the fallback text; other whitespace, such as two spaces, is
     * kept as the message.
     */
    public void setMessage(String messageText) {
        if (messageText != null && !(messageText.equals("")) && !(messageText.equals(" "))) {
            message = messageText;
        } else {
            message = "Message from " + AppConstants.tensLabel +" app";
        }
    }

    public void setExpiryEnabled(boolean status) {
        expiryEnabled = status;
    }

    public void setContentPendingIntent(PendingIntent pendingIntent) {
        contentPendingIntent = pendingIntent;
    }

    /**
     * Matches max, high, min and low ignoring case; anything else, including "", gives
     * PRIORITY_DEFAULT, and null throws NullPointerException.
     */
    public void setPriority(String lpriority) {
        if (lpriority.equalsIgnoreCase("max")) {
            priority = NotificationCompat.PRIORITY_MAX;
        } else if (lpriority.equalsIgnoreCase("high")) {
            priority = NotificationCompat.PRIORITY_HIGH;
        } else if (lpriority.equalsIgnoreCase("min")) {
            priority = NotificationCompat.PRIORITY_MIN;
        } else if (lpriority.equalsIgnoreCase("low")) {
            priority = NotificationCompat.PRIORITY_LOW;
        } else {
            priority = NotificationCompat.PRIORITY_DEFAULT;
        }
    }
}
