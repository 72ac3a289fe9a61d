/*
 * Cancels the notification whose id arrives as an extra, so a dismiss action removes it; without
 * the extra, id 0 is cancelled.
 */
package com.solravia.tens.broadcastreceivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.constants.AppConstants;

public class DismissNotification extends BroadcastReceiver {

    public int notificationId;

    @Override
    public void onReceive(Context context, Intent intent) {

        notificationId = intent.getIntExtra(AppConstants.notificationIdExtra, 0);

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Cancelling an id that is not showing has no effect.
        notificationManager.cancel(notificationId);
    }
}
