/*
 * Copies the string fields of a Firebase data message into the given PushData and returns that
 * same object. Most keys go through PushData setters that turn a missing key into "". Icon, ibc
 * and the five params are written only when their key is present, so values already in the passed
 * PushData survive. A message whose action is "custom" also has its banner details saved through
 * NotificationStore. Any exception stops the copying at that point, and the partly filled PushData
 * is still returned.
 */
package app.push.notify;

import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import app.prefs.NotificationStore;

public class MessageDataParser {
    public static PushData loadDataMessage2(PushData pushData, RemoteMessage remoteMessage, Context context) {
        try {

            if (remoteMessage.getData().containsKey("icon")) {
                pushData.setIcon(remoteMessage.getData().get("icon"));
            }
            pushData.setLargeIcon(remoteMessage.getData().get("largeicon"));
            pushData.setHeader(remoteMessage.getData().get("header"));
            pushData.setMessage(remoteMessage.getData().get("message"));
            pushData.setBanner(remoteMessage.getData().get("banner"));

            pushData.setAction(remoteMessage.getData().get("action"));
            pushData.setActionOne(remoteMessage.getData().get("actionone"));
            pushData.setActionTwo(remoteMessage.getData().get("actiontwo"));
            pushData.setPriority(remoteMessage.getData().get("priority"));
            pushData.setSound(remoteMessage.getData().get("sound"));
            pushData.setUrl(remoteMessage.getData().get("url"));
            pushData.setActionOneUrl(remoteMessage.getData().get("actiononeurl"));
            pushData.setActionTwoUrl(remoteMessage.getData().get("actiontwourl"));
            pushData.setVideo(remoteMessage.getData().get("video"));
            pushData.setVibration(remoteMessage.getData().get("vibration"));

            pushData.setBadge(remoteMessage.getData().get("badge"));
            // exp_time stays a string here; NotificationSettings.setExpiry later parses it as
            // milliseconds.
            pushData.setExpiryTime(remoteMessage.getData().get("exp_time"));
            pushData.setSchedule(remoteMessage.getData().get("schedule"));
            pushData.setLed(remoteMessage.getData().get("led"));

            if (remoteMessage.getData().containsKey("ibc")) {
                pushData.setIbc(remoteMessage.getData().get("ibc"));
            }

            // Params are read here so the header, message and banner set above can be saved with
            // param3 to param5 in one call; param1 and param2 are not part of the saved record.
            if (remoteMessage.getData().containsKey("action") && (remoteMessage.getData().get("action").equals("custom"))) {
                pushData.setParam1(remoteMessage.getData().get("param1"));
                pushData.setParam2(remoteMessage.getData().get("param2"));
                pushData.setParam3(remoteMessage.getData().get("param3"));
                pushData.setParam4(remoteMessage.getData().get("param4"));
                pushData.setParam5(remoteMessage.getData().get("param5"));

                NotificationStore mPushData = new NotificationStore(context);

                mPushData.saveBanner(pushData.getHeader(), pushData.getMessage(), pushData.getBanner(), remoteMessage.getData().get("param3")
                        , remoteMessage.getData().get("param4") , remoteMessage.getData().get("param5"));
            }

            // For a custom action these repeat the values just set. For other actions they are the
            // only place params are read, and absent ones keep the PushData's prior value,
            // possibly null.
            if (remoteMessage.getData().containsKey("param1")) {
                pushData.setParam1(remoteMessage.getData().get("param1"));
            }
            if (remoteMessage.getData().containsKey("param2")) {
                pushData.setParam2(remoteMessage.getData().get("param2"));
            }
            if (remoteMessage.getData().containsKey("param3")) {
                pushData.setParam3(remoteMessage.getData().get("param3"));
            }
            if (remoteMessage.getData().containsKey("param4")) {
                pushData.setParam4(remoteMessage.getData().get("param4"));
            }
            if (remoteMessage.getData().containsKey("param5")) {
                pushData.setParam5(remoteMessage.getData().get("param5"));
            }

        } catch (Exception e) {
            String notificationErrorMessage = "loadDataMessage() " + e.toString();
        }

        return pushData;
    }
}
