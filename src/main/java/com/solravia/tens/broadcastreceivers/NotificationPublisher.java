/*
 * Posts a ready-built Notification carried as a parcelable extra, under the id from the intent (0
 * if missing). It then refreshes the app badge with AppUtils.sharedFlags, the value
 * MyFirebaseMessagingService increments for each message it shows.
 */
package com.solravia.tens.broadcastreceivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.badge.BadgeHelper;
import app.constants.AppConstants;
import app.util.AppUtils;

public class NotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(AppConstants.notificationKey);
        notificationManager.notify(intent.getIntExtra(AppConstants.notificationIdExtra, 0), notification);

        BadgeHelper.updateBadge(context, AppUtils.sharedFlags);

    }

}
