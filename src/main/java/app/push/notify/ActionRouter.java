/*
 * Builds the PendingIntents for a notification's two action buttons from a PushData and stores
 * them through inherited setters. Those setters write static fields of NotificationSettings, so a
 * value stored here is seen by any other instance that reads it later. showActionIntent fills the
 * first slot and showPushAction the second, each picking one branch from the action strings and
 * URLs. Each PendingIntent uses the notification id as its request code, so intents for different
 * notifications do not collide. If no branch matches, or the activity class cannot be loaded, the
 * slot keeps whatever an earlier call stored.
 */
package app.push.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.constants.AppConstants;
import app.util.AppUtils;

public class ActionRouter extends NotificationSettings {
    public Context appContext;

    public ActionRouter(Context context) {
        super(context);

        this.appContext = context.getApplicationContext();
    }

    /**
     * Branch order matters: an action of "custom" wins even when action-one fields are present.
     * Example: action "" with actionOne "Open" and actionOneUrl " " matches neither later branch.
     * The second rejects " ", and the third accepts only an exactly empty URL, so nothing is set.
     */
    public void showActionIntent(PushData pushData, int messageId) {
        PushData pushData1 = pushData;
        Intent customTentIntent;
        String pkgname = appContext.getPackageName();

        if (pushData.getAction() != null && (pushData1.getAction().equals("custom"))) {
            try {
                // The result is not used; the offer screen opens either way.
                boolean offerEnable = "001".equals(pushData1.getParam1());
                // The activity class is looked up by name under the app's package at run time. If
                // it is missing, the exception is printed and no intent is stored for this slot.
                customTentIntent = new Intent(appContext, Class.forName(pkgname + ".OfferDescriptionActivity"));
                customTentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The id is a String extra in the activity branches but an int in the broadcast
                // branches, so a reader must use the matching getter.
                customTentIntent.putExtra(AppConstants.notificationIdExtra, String.valueOf(messageId));

                customTentIntent.putExtra(AppConstants.extraParam1, pushData1.getParam1());
                customTentIntent.putExtra(AppConstants.extraParam2, pushData1.getParam2());
                customTentIntent.putExtra(AppConstants.extraParam3, pushData1.getParam3());
                customTentIntent.putExtra(AppConstants.extraParam4, pushData1.getParam4());
                customTentIntent.putExtra(AppConstants.extraParam5, pushData1.getParam5());

                customTentIntent.putExtra(AppConstants.titleExtra, pushData1.getHeader());
                customTentIntent.putExtra(AppConstants.messageExtra, pushData1.getMessage());
                customTentIntent.putExtra(AppConstants.bannerExtra, pushData1.getBanner());
                customTentIntent.putExtra(appContext.getPackageName(), messageId);

                PendingIntent pendingIntentOffer = PendingIntent.getActivity(appContext, messageId, customTentIntent, AppUtils.mutableFlags());
                setActionOnePendingIntent(pendingIntentOffer);

            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        } else if (pushData.getActionOne() != null && !(pushData1.getActionOne().equals("")) && pushData1.getActionOneUrl() != null
                && !(pushData1.getActionOneUrl().equals("")) && !(pushData1.getActionOneUrl().equals(" "))) {
            // Any non-empty actionOne with a non-blank URL lands here, a single-space label
            // included, unlike the next branch.
            String actionOneUrl = pushData1.getActionOneUrl();
            Intent actionOneIntent = new Intent();
            actionOneIntent.setAction(AppConstants.browseActionOne);
            // From Android 8 a manifest receiver gets only broadcasts sent to its own package.
            actionOneIntent.setPackage(pkgname);

            actionOneIntent.putExtra(AppConstants.notificationIdExtra, messageId);
            actionOneIntent.putExtra(AppConstants.urlExtra, actionOneUrl);
            PendingIntent pendingIntentActionOne = PendingIntent.getBroadcast(appContext, messageId,
                    actionOneIntent, AppUtils.immutableFlags());
            setActionOnePendingIntent(pendingIntentActionOne);
        } else if (pushData.getActionOne() != null && !(pushData1.getActionOne().equals(""))
                && !(pushData1.getActionOne().equals(" "))
                && pushData1.getActionOneUrl() != null && pushData1.getActionOneUrl().equals("")) {
            try {
                // Reached only when the URL is exactly ""; it opens the offer screen with just the
                // two id extras.
                customTentIntent = new Intent(appContext, Class.forName(pkgname + ".OfferActivity"));
                customTentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                customTentIntent.putExtra(AppConstants.notificationIdExtra, String.valueOf(messageId));

                customTentIntent.putExtra(appContext.getPackageName(), messageId);

                PendingIntent pendingIntentOffer = PendingIntent.getActivity(appContext, messageId, customTentIntent, AppUtils.mutableFlags());
                setActionOnePendingIntent(pendingIntentOffer);

            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Fills the second button slot. A non-blank URL sends the browse broadcast with the URL, while
     * an exactly empty URL sends the test action broadcast carrying only the id in a Bundle. An
     * actionTwo of a single space passes both conditions.
     */
    public void showPushAction(PushData pushData, int msgId) {
        if (pushData.getActionTwo() != null && !(pushData.getActionTwo().equals("")) && pushData.getActionTwoUrl() != null &&
                !(pushData.getActionTwoUrl().equals("")) && !(pushData.getActionTwoUrl().equals(" "))) {
            String actionTwoUrl = pushData.getActionTwoUrl();

            Intent actionTwoIntent = new Intent();
            actionTwoIntent.setAction(AppConstants.browseActionTwo);
            actionTwoIntent.setPackage(appContext.getPackageName());
            actionTwoIntent.putExtra(AppConstants.notificationIdExtra, msgId);
            actionTwoIntent.putExtra(AppConstants.actionTwoUrlExtra, actionTwoUrl);
            PendingIntent pendingIntentActionTwo = PendingIntent.getBroadcast(appContext, msgId,
                    actionTwoIntent, AppUtils.immutableFlags());
            setActionTwoPendingIntent(pendingIntentActionTwo);
        } else if (pushData.getActionTwo() != null && !(pushData.getActionTwo().equals("")) && pushData.getActionTwoUrl() != null &&
                pushData.getActionTwoUrl().equals("")) {

            Intent actionTwoIntent = new Intent(AppConstants.testIntentAction);
            actionTwoIntent.setPackage(appContext.getPackageName());
            Bundle testBundle = new Bundle();
            testBundle.putInt(AppConstants.notificationIdExtra, msgId);
            actionTwoIntent.putExtras(testBundle);
            PendingIntent pendingIntentActionTwo = PendingIntent.getBroadcast(appContext, msgId, actionTwoIntent, AppUtils.immutableFlags());
            setActionTwoPendingIntent(pendingIntentActionTwo);
        }
    }
}
