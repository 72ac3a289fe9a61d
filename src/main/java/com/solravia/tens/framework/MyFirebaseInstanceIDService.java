package com.solravia.tens.framework;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.util.AppUtils;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

  @Override
  public void onNewToken(String s) {
    super.onNewToken(s);

    // The superclass handling runs first. When offline, the user only sees a toast.
    if (!AppUtils.isNetworkConnected(this)) {

      AppUtils.showOfflineToast(this);
    }


  }
}
