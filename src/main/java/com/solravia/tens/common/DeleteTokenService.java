package com.solravia.tens.common;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Intent service that resets the Firebase messaging token in the background.
 */
public class DeleteTokenService extends IntentService {
  public static final String serviceName = DeleteTokenService.class.getSimpleName();

  public DeleteTokenService() {
    super(serviceName);
  }

  @Override
  public void onHandleIntent(Intent intent) {

  // Failures from either call are logged and dropped. The second call runs only if the first
  // returns normally.
  try {
      // deleteToken answers later; until it has, getToken would hand back the old token.
      Tasks.await(FirebaseMessaging.getInstance().deleteToken());
      FirebaseMessaging.getInstance().getToken();
    } catch (Exception exception) {

      exception.printStackTrace();

    }

  }
}
