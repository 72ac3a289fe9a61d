/*
 * Turns a PushData payload into an unposted NotificationCompat.Builder on the "TENS" channel,
 * either as expanded text (createTicket) or as an expanded picture (createBitmapTicket). Icons,
 * title, sound, vibration, colors, priority and the three PendingIntents come from the inherited
 * NotificationSettings getters, while the payload supplies the body text and the button labels.
 * Each method picks one of four branches from the first and second action labels, and the branch
 * decides how many buttons are added. Callers get the builder back and must build and show it
 * themselves.
 */
package app.push.notify;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.core.app.NotificationCompat;

/**
 * Builds the notifications shown for incoming push data.
 */
public class TicketViewFactory extends NotificationSettings {

    /**
     * Passes the context straight to NotificationSettings, whose getters every builder below
     * reads.
     */
    public TicketViewFactory(Context context) {
        super(context);
    }

    /**
     * Returns a builder whose body is the payload message, shown both as collapsed text and in a
     * BigTextStyle. A null or empty first label gives no buttons; a non-empty first label gives
     * one button, or two when the second label is also non-empty. For example, labels "Open" and
     * "" yield only the Open button. The id argument is not read here.
     */
    public NotificationCompat.Builder createTicket(Context context, String id, PushData pushData) {
        // The expanded view repeats the payload message so long text can be shown in full.
        NotificationCompat.BigTextStyle textLayer = new NotificationCompat.BigTextStyle();
        textLayer.bigText(pushData.getMessage());
        // Both actions are built before the branch is chosen, with icon 0, so every call fetches
        // both action PendingIntents even when no button is added.
        NotificationCompat.Action actionOneLayer = new NotificationCompat.Action.Builder(
                0,
                pushData.getActionOne(),
                getActionOnePendingIntent()
        ).build();
        NotificationCompat.Action actionTwoLayer = new NotificationCompat.Action.Builder(
                0,
                pushData.getActionTwo(),
                getActionTwoPendingIntent()
        ).build();

        // Stays null only until a branch runs; the last else-if matches any non-empty first label,
        // so each path that does not throw assigns it.
        NotificationCompat.Builder ticket = null;
        // Without buttons, the setPriority call gets 0 instead of getPriority(), unlike the branches that
        // add actions.
        if (pushData.getActionOne() == null) {
            // The title comes from the inherited getMessage(), not from the payload, which
            // supplies only the body text.
            ticket = new NotificationCompat.Builder(context, "TENS");
            ticket.setSmallIcon(getIcon());
            ticket.setLargeIcon(getLargeIcon());
            ticket.setContentTitle(getMessage());
            ticket.setAutoCancel(true);
            ticket.setSound(getSound());
            ticket.setVibrate(getVibrationPattern());
            ticket.setColor(getBackgroundColor());
            // The LED blinks in the accent color, 500 ms on and 500 ms off.
            ticket.setLights(getAccentColor(), 500, 500);
            ticket.setPriority(0);
            ticket.setContentText(pushData.getMessage());
            ticket.setStyle(textLayer);
            ticket.setContentIntent(getContentPendingIntent());
        } else {
            // An empty first label is treated like a missing one: the same settings, no buttons
            // and priority 0.
            if (pushData.getActionOne().equals("")) {
                ticket = new NotificationCompat.Builder(context, "TENS");
                ticket.setSmallIcon(getIcon());
                ticket.setLargeIcon(getLargeIcon());
                ticket.setContentTitle(getMessage());
                ticket.setAutoCancel(true);
                ticket.setSound(getSound());
                ticket.setVibrate(getVibrationPattern());
                ticket.setColor(getBackgroundColor());
                ticket.setLights(getAccentColor(), 500, 500);
                ticket.setPriority(0);
                ticket.setContentText(pushData.getMessage());
                ticket.setStyle(textLayer);
                ticket.setContentIntent(getContentPendingIntent());
            } else if (!pushData.getActionOne().equals("") && !pushData.getActionTwo().equals("")) {
                // getActionTwo() is dereferenced by the condition above, so the payload must carry
                // a non-null second label whenever the first one is non-empty.
                ticket = new NotificationCompat.Builder(context, "TENS");
                ticket.setSmallIcon(getIcon());
                ticket.setLargeIcon(getLargeIcon());
                ticket.setContentTitle(getMessage());
                ticket.setAutoCancel(true);
                ticket.setSound(getSound());
                ticket.setVibrate(getVibrationPattern());
                ticket.setColor(getBackgroundColor());
                ticket.setLights(getAccentColor(), 500, 500);
                ticket.addAction(actionOneLayer);
                ticket.addAction(actionTwoLayer);
                ticket.setPriority(getPriority());
                ticket.setContentText(pushData.getMessage());
                ticket.setStyle(textLayer);
                ticket.setContentIntent(getContentPendingIntent());
            } else if (!pushData.getActionOne().equals("")) {
                // Reached when the first label is non-empty and the second is empty, so only the
                // first button is added.
                ticket = new NotificationCompat.Builder(context, "TENS");
                ticket.setSmallIcon(getIcon());
                ticket.setLargeIcon(getLargeIcon());
                ticket.setContentTitle(getMessage());
                ticket.setAutoCancel(true);
                ticket.setSound(getSound());
                ticket.setVibrate(getVibrationPattern());
                ticket.setColor(getBackgroundColor());
                ticket.setLights(getAccentColor(), 500, 500);
                ticket.addAction(actionOneLayer);
                ticket.setPriority(getPriority());
                ticket.setContentText(pushData.getMessage());
                ticket.setStyle(textLayer);
                ticket.setContentIntent(getContentPendingIntent());
            }
        }
        return ticket;
    }

    /**
     * Follows the same branching as createTicket but uses the bitmap layer, and every branch
     * passes getPriority() to setPriority.
     */
    public NotificationCompat.Builder createBitmapTicket(Context context, String id, Bitmap bitmap, PushData pushData) {
        // The picture fills the expanded view, and the payload message becomes its summary text.
        NotificationCompat.BigPictureStyle bitLayer = new NotificationCompat.BigPictureStyle();
        bitLayer.bigPicture(bitmap);
        bitLayer.setSummaryText(pushData.getMessage());
        NotificationCompat.Action actionOneLayer = new NotificationCompat.Action.Builder(
                0,
                pushData.getActionOne(),
                getActionOnePendingIntent()
        ).build();
        NotificationCompat.Action actionTwoLayer = new NotificationCompat.Action.Builder(
                0,
                pushData.getActionTwo(),
                getActionTwoPendingIntent()
        ).build();

        NotificationCompat.Builder ticket = null;
        // Only this branch passes id to setGroup and calls setGroupSummary(true); the other branches never use id.
        if (pushData.getActionOne() == null) {
            ticket = new NotificationCompat.Builder(context, "TENS");
            ticket.setSmallIcon(getIcon());
            ticket.setLargeIcon(getLargeIcon());
            ticket.setContentTitle(getMessage());
            ticket.setAutoCancel(true);
            ticket.setSound(getSound());
            ticket.setVibrate(getVibrationPattern());
            ticket.setColor(getBackgroundColor());
            ticket.setLights(getAccentColor(), 500, 500);
            ticket.setPriority(getPriority());
            ticket.setGroup(id);
            ticket.setGroupSummary(true);
            ticket.setStyle(bitLayer);
            ticket.setContentText(pushData.getMessage());
            ticket.setContentIntent(getContentPendingIntent());
        } else {
            // An empty first label yields no buttons, as in createTicket.
            if (pushData.getActionOne().equals("")) {
                ticket = new NotificationCompat.Builder(context, "TENS");
                ticket.setSmallIcon(getIcon());
                ticket.setLargeIcon(getLargeIcon());
                ticket.setContentTitle(getMessage());
                ticket.setAutoCancel(true);
                ticket.setSound(getSound());
                ticket.setVibrate(getVibrationPattern());
                ticket.setColor(getBackgroundColor());
                ticket.setLights(getAccentColor(), 500, 500);
                ticket.setPriority(getPriority());
                ticket.setContentText(pushData.getMessage());
                ticket.setStyle(bitLayer);
                ticket.setContentIntent(getContentPendingIntent());
            } else if (!pushData.getActionOne().equals("") && !pushData.getActionTwo().equals("")) {
                // Adds both buttons, and needs a non-null second label, as in createTicket.
                ticket = new NotificationCompat.Builder(context, "TENS");
                ticket.setSmallIcon(getIcon());
                ticket.setLargeIcon(getLargeIcon());
                ticket.setContentTitle(getMessage());
                ticket.setAutoCancel(true);
                ticket.setSound(getSound());
                ticket.setVibrate(getVibrationPattern());
                ticket.setColor(getBackgroundColor());
                ticket.setLights(getAccentColor(), 500, 500);
                ticket.addAction(actionOneLayer);
                ticket.addAction(actionTwoLayer);
                ticket.setContentText(pushData.getMessage());
                ticket.setPriority(getPriority());
                ticket.setStyle(bitLayer);
                ticket.setContentIntent(getContentPendingIntent());
            } else if (!pushData.getActionOne().equals("")) {
                ticket = new NotificationCompat.Builder(context, "TENS");
                ticket.setSmallIcon(getIcon());
                ticket.setLargeIcon(getLargeIcon());
                ticket.setContentTitle(getMessage());
                ticket.setAutoCancel(true);
                ticket.setSound(getSound());
                ticket.setVibrate(getVibrationPattern());
                ticket.setColor(getBackgroundColor());
                ticket.setLights(getAccentColor(), 500, 500);
                ticket.addAction(actionOneLayer);
                ticket.setContentText(pushData.getMessage());
                ticket.setPriority(getPriority());
                ticket.setStyle(bitLayer);
                ticket.setContentIntent(getContentPendingIntent());
            }
        }
        return ticket;
    }
}
