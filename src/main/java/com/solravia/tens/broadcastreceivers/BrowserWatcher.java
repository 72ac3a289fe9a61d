/*
 * Handles taps on a notification's actions by collapsing the status bar panel, opening one of two
 * URLs carried in the intent depending on the action, and then cancelling the notification. The
 * collapse goes through reflection on a platform status bar class, and any failure there is only
 * printed, so the rest of onReceive still runs.
 */
package com.solravia.tens.broadcastreceivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.constants.AppConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BrowserWatcher extends BroadcastReceiver {

    public int notificationId;
    public String url;
    public String actionTwoUrl;

    /**
     * Collapses the expanded notification panel by calling the status bar manager's collapse
     * method through reflection, and the method name it uses depends on the API level.
     */
    public static void resetBadge(Context context) {

        Object statusBarService = null;

        try {
            statusBarService = context.getSystemService(AppConstants.statusBarServiceName);
            Class clazz = Class.forName(AppConstants.statusBarManagerClass);

            Method collapse2 = null;

            // Chooses between the two method names by API level; a name that is missing on the
            // device raises NoSuchMethodException, which is printed and ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                collapse2 = clazz.getMethod(AppConstants.collapsePanelsMethod);
            } else {
                collapse2 = clazz.getMethod(AppConstants.collapseMethod);
            }

            collapse2.invoke(statusBarService);

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // A missing extra yields id 0, so the cancel below targets notification 0.
        notificationId = intent.getIntExtra(AppConstants.notificationIdExtra, 0);

        //collapse the notification panel
        resetBadge(context);

        Intent viewIntent;
        if (action.equals(AppConstants.browseActionOne)) {

            url = intent.getStringExtra("url");

            // An empty or single-space URL means there is no link, so nothing is opened but the
            // notification is still cancelled.
            if (!url.equals("") && !url.equals(" ")) {

                viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                viewIntent.addFlags(0x10000000);
                context.startActivity(viewIntent);
            }

        } else if (action.equals(AppConstants.browseActionTwo)) {

            actionTwoUrl = intent.getStringExtra("actiontwourl");

            if (!actionTwoUrl.equals("") && !actionTwoUrl.equals(" ")) {
                viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(actionTwoUrl));
                viewIntent.addFlags(0x10000000);
                context.startActivity(viewIntent);
            }
        }

        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.cancel(notificationId);
    }


}
