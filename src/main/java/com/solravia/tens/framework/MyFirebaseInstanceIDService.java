package com.solravia.tens.framework;

import android.os.Handler;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.util.AppUtils;

import com.cbc.mobilebanking.UIController;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

  @Override
  public void onNewToken(String s) {
    super.onNewToken(s);
    UIController.keepPushToken(this, s);

    // The superclass handling runs first. When offline, the user only sees a toast, shown on the
    // main thread since FCM calls this on a worker thread.
    if (!AppUtils.isNetworkConnected(this)) {

      new Handler(Looper.getMainLooper()).post(() -> AppUtils.showOfflineToast(this));
    }


  }
}
