/*
 * Picks the single PendingIntent opened when the notification body is tapped. It matches
 * PushData's action against url, video, deeplink and richmedia in that order, and falls back to
 * the app's MainActivity for anything else. The chosen intent is stored with
 * setContentPendingIntent in a static field shared with the other NotificationSettings subclasses.
 * The notification id is the request code of each PendingIntent, so taps on different
 * notifications keep separate intents.
 */
package app.push.notify;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.constants.AppConstants;
import app.util.AppUtils;

public class ContentRouter extends NotificationSettings {

    public Context appContext;

    public ContentRouter(Context context) {
        super(context);

        this.appContext = context.getApplicationContext();
    }

    /**
     * Requires a non-null action, plus a non-null url or video for the branch being tested; a null
     * there throws NullPointerException out of this method. Example: action "url" with url " "
     * fails the first test, matches no other action, and so opens MainActivity.
     */
    public void showContentIntent(PushData pushData, int notificationId) {
        Intent urlIntent;
        Intent videoIntent;
        Intent customTentIntent;
        Intent resultIntent;
        Intent richMediaIntent;
        PendingIntent pendingIntentDefault;
        String tentUrl;
        String videoUrl;
        String pkgname = appContext.getPackageName();

        if (pushData.getAction().equals("url") && !(pushData.getUrl().equals("")) && !(pushData.getUrl().equals(" "))) {
            tentUrl = pushData.getUrl();

            // The link goes to whatever app handles ACTION_VIEW for it; no app class is named.
            urlIntent = new Intent(Intent.ACTION_VIEW);
            urlIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            urlIntent.setData(Uri.parse(tentUrl));

            pendingIntentDefault = PendingIntent.getActivity(appContext,
                    notificationId, urlIntent, AppUtils.immutableFlags());
            setContentPendingIntent(pendingIntentDefault);
        } else if (pushData.getAction().equals("video") && !(pushData.getVideo().equals("")) && !(pushData.getVideo().equals(" "))) {

            try {
                videoUrl = pushData.getVideo();
                // Activities are loaded by name under the app's package. If the class is missing,
                // the exception is printed and no content intent is stored, leaving an earlier one
                // in place.
                videoIntent = new Intent(appContext, Class.forName(pkgname + ".VideoActivity"));
                videoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                videoIntent.putExtra(AppConstants.videoUrlExtra, videoUrl);

                videoIntent.putExtra(AppConstants.titleExtra, pushData.getHeader());
                videoIntent.putExtra(AppConstants.messageExtra, pushData.getMessage());

                // The id is an int extra here and in the default branch, but a String in the
                // deeplink and rich media branches.
                videoIntent.putExtra(AppConstants.notificationIdExtra, notificationId);
                videoIntent.putExtra(appContext.getPackageName(), notificationId);
                PendingIntent pendingIntentVideo = PendingIntent.getActivity(appContext,
                        notificationId, videoIntent, AppUtils.immutableFlags());
                setContentPendingIntent(pendingIntentVideo);
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        } else if (pushData.getAction().equals("deeplink")) {
            try {

                customTentIntent = new Intent(appContext, Class.forName(pkgname + ".OfferActivity"));
                customTentIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                customTentIntent.putExtra(AppConstants.notificationIdExtra, String.valueOf(notificationId));
                customTentIntent.putExtra(appContext.getPackageName(), notificationId);

                PendingIntent pendingIntentOffer = PendingIntent.getActivity(appContext, notificationId, customTentIntent, AppUtils.mutableFlags());
                setContentPendingIntent(pendingIntentOffer);

            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }

        } else if (pushData.getAction().equals("richmedia") && !(pushData.getUrl().equals("")) && !(pushData.getUrl().equals(" "))) {
            try {
                richMediaIntent = new Intent(appContext, Class.forName(pkgname + ".WebviewActivity"));
                richMediaIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                richMediaIntent.putExtra(AppConstants.htmlUrlExtra, pushData.getUrl());

                richMediaIntent.putExtra(AppConstants.notificationIdExtra, String.valueOf(notificationId));
                richMediaIntent.putExtra(appContext.getPackageName(), notificationId);

                PendingIntent pendingIntentRichMedia = PendingIntent.getActivity(appContext, notificationId, richMediaIntent, AppUtils.mutableFlags());
                setContentPendingIntent(pendingIntentRichMedia);
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        } else {

            try {

                // Default for any other action, including "url", "video" or "richmedia" whose link
                // is empty or a single space.
                resultIntent = new Intent(appContext, Class.forName(pkgname + ".MainActivity"));
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);


                resultIntent.putExtra(AppConstants.notificationIdExtra, notificationId);

                resultIntent.putExtra(appContext.getPackageName(), notificationId);

                PendingIntent pendingIntentLaunchApp = PendingIntent.getActivity(appContext, notificationId, resultIntent, AppUtils.immutableFlags());
                setContentPendingIntent(pendingIntentLaunchApp);
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }
}
